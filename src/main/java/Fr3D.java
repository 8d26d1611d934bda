/*
 * Builds a viewer window around a given CvZBuf, with a File menu to open a terrain file or close
 * the window and a Stereo menu of radio items that sets how the canvas composes its eye images.
 * Loading goes through load, which keeps the title as the base title plus the file name.
 */
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

/**
 * Viewer frame: a CvZBuf canvas with a File and a Stereo menu.
 */
public class Fr3D extends JFrame {
    CvZBuf cv;
    String base;

    Fr3D(String fileName, CvZBuf canvas, String title) {
        super(title);
        cv = canvas;
        base = title;
        JMenuBar mb = new JMenuBar();
        JMenu m = mb.add(new JMenu("File"));
        m.add("Open...").addActionListener(e -> {
            JFileChooser fc = new JFileChooser(".");
            if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) load(fc.getSelectedFile().getPath());
        });
        m.add("Exit").addActionListener(e -> dispose());
        m = mb.add(new JMenu("Stereo"));
        ButtonGroup bg = new ButtonGroup();
        String[] names = {"None", "Red-green", "Red-green colour"};
        int[] modes = {StereoImage.MODE_STEREO_NONE, StereoImage.MODE_STEREO_REDGREEN, StereoImage.MODE_STEREO_REDGREEN_COLOR};
        for (int i = 0; i < 3; i++) {
            int mode = modes[i];
            JMenuItem r = m.add(new JRadioButtonMenuItem(names[i], i == 0));
            bg.add(r);
            r.addActionListener(e -> {
                // None clears stereo so the canvas paints one plain view; each other choice gets a
                // fresh StereoImage in that mode.
                cv.stereo = mode == StereoImage.MODE_STEREO_NONE ? null : new StereoImage(mode);
                cv.repaint();
            });
        }
        setJMenuBar(mb);
        add(canvas);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        // loaded before the frame shows, so no paint sees a half-loaded model
        if (fileName != null) load(fileName);
        setVisible(true);
        // Focus lets the canvas's arrow keys turn the view straight away.
        canvas.requestFocusInWindow();
    }

    /** Shows the named terrain file, or tells the user it cannot be read. */
    void load(String name) {
        try {
            cv.load(name);
            setTitle(base + " - " + new File(name).getName());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Cannot read terrain file:\n" + name, base, JOptionPane.ERROR_MESSAGE);
        }
    }
}
