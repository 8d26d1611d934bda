import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The Scape window: the elevation map of the globe's centre beside the surface view, the colour
 * legend, and the tools that work on the map.
 */
public class BothScape extends JFrame {
    public static BothScape bothscape;
    public static JLabel elevLabel = new JLabel(" ");
    public ImageIcon colLegIcon;
    private JLabel legend = new JLabel();
    private TopoScape topo;
    private AlbedoScape albedo;

    private BothScape() throws IOException {
        topo = new TopoScape(this, new MarsColorCode());
        albedo = new AlbedoScape();
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        // topo itself listens to Export and receives the command "play".
        addButton(bar, "Export", topo).setActionCommand("play");
        addButton(bar, "Zoom in", new ZoomActionListener(topo));
        addButton(bar, "Profile", new HistoActionAdaptor());
        addButton(bar, "Blur", e -> { topo.blurring(); topo.repaint(); });
        addButton(bar, "Sharpen", e -> { topo.sharpening(); topo.repaint(); });
        addButton(bar, "Edge", e -> { topo.edge(); topo.repaint(); });
        addButton(bar, "Threshold", e -> { topo.parameters(); topo.thresholding(); topo.repaint(); });
        JPanel maps = new JPanel(new GridLayout(1, 2, 4, 0));
        maps.add(topo);
        maps.add(albedo);
        JPanel south = new JPanel(new BorderLayout());
        south.add(legend, BorderLayout.NORTH);
        south.add(elevLabel, BorderLayout.SOUTH);
        getContentPane().add(bar, BorderLayout.NORTH);
        getContentPane().add(maps, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
    }

    private JButton addButton(JToolBar bar, String text, ActionListener l) {
        JButton b = new JButton(text);
        b.addActionListener(l);
        bar.add(b);
        return b;
    }

    /**
     * Shows the window for the globe's current planet and centre; a new planet gets a new window.
     */
    public static BothScape getInstance() {
        try {
            // A new planet disposes the old window and builds a new one. Otherwise the same window
            // redraws for the new centre.
            if (bothscape == null || TopoScape.showOff.newPlanet()) {
                if (bothscape != null) bothscape.dispose();
                bothscape = new BothScape();
            } else {
                // doIt runs before albedo.load, because load samples the texture for the elevation
                // map last made.
                bothscape.topo.doIt();
                bothscape.albedo.load();
            }
        } catch (IOException e) {
            System.out.println(e);
        }
        // Every showing starts unzoomed with the legend shown. ccState 0 and legend state 0 go
        // together.
        TopoScape.zoomState = 1;
        bothscape.setColorLegend(TopoScape.ccState = 0);
        // TopoScape.str keeps a copy of the same title text.
        bothscape.setTitle(TopoScape.str = "PlanetScape: " + bothscape.getComment());
        // This clears the height read-out left over from the previous view.
        elevLabel.setText(" ");
        bothscape.pack();
        bothscape.setVisible(true);
        bothscape.repaint();
        return bothscape;
    }

    /**
     * 0 shows the colour legend; 1 takes it away, since the colours then no longer mean heights.
     */
    public void setColorLegend(int state) {
        // Any state other than 0 removes the icon.
        legend.setIcon(state == 0 ? colLegIcon : null);
    }

    /**
     * The planet and the centre's latitude and longitude.
     */
    public String getComment() {
        return planetscape.planet + " " + TopoScape.center.getFormattedLatitudeString() + " "
                + TopoScape.center.getFormattedLongitudeString();
    }
}
