/*
 * Opens ZBuf viewers on small terrain files and checks what their canvas draws as the view is
 * turned, reloaded, given a bad file and switched between stereo modes. terrain writes a file in
 * the viewer's text format, find polls the open windows for up to about ten seconds, viewer picks
 * the Fr3D window by its title, and shot paints the canvas into an offscreen image on the event
 * thread and returns its pixels. LauncherTest reuses terrain and viewer.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.file.*;
import java.util.Arrays;
import java.util.function.Predicate;
import javax.swing.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Fr3DTest {
    /** Writes a 3x3 grid and its axes as TopoScape.generate does, heights times k. */
    static String terrain(Path dir, String name, int k) throws Exception {
        // Three header lines come first; ax holds the two ends of each of the three axes.
        String s = "Mars\r\nt\r\n1\r\n", ax[] = {"-3 0 0", "3 0 0", "0 -3 0", "0 3 0", "0 0 -1", "0 0 4"};
        for (int i = 0; i < 9; i++)
            s += i + 1 + " " + (i % 3 - 1) + " " + (i / 3 - 1) + " " + k * (i % 2 + i / 4) + " " + (0xff0030c8 | i * 0x1c0000) + "\r\n";
        // The axis end points are numbered 10 to 15, each with colour 0.
        for (int i = 0; i < 6; i++) s += 10 + i + " " + ax[i] + " 0\r\n";
        s += "Faces:\r\n";
        // Each p is the lower-left corner of one grid cell; the cell is split along the diagonal p
        // to p+4 into two triangles, each written in both windings, e.g. p=1 gives "1 -5 2." and
        // "2 5 -1.".
        for (int p : new int[] {1, 2, 4, 5})
            s += p + " " + -(p + 4) + " " + (p + 1) + ".\r\n" + (p + 1) + " " + (p + 4) + " " + -p + ".\r\n"
                + p + " " + -(p + 4) + " " + (p + 3) + ".\r\n" + (p + 3) + " " + (p + 4) + " " + -p + ".\r\n";
        // The last three face lines join 10-11, 12-13 and 14-15 as the axes; the file's path is
        // returned as a string.
        return Files.writeString(dir.resolve(name), s + "10 11.\r\n12 13.\r\n14 15.\r\n").toString();
    }

    /** Waits for a showing window that passes t. */
    static Window find(Predicate<Window> t) throws Exception {
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w.isShowing() && t.test(w)) return w;
        throw new AssertionError("no window");
    }

    static Fr3D viewer(String file) throws Exception {
        // The title carries only the file name, not its directory.
        return (Fr3D) find(w -> w instanceof Fr3D && ((Fr3D) w).getTitle().equals("ZBuf - " + file));
    }

    /** What the canvas shows. */
    static int[] shot(Fr3D fr) throws Exception {
        BufferedImage b = new BufferedImage(fr.cv.getWidth(), fr.cv.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Painting happens on the event thread so it does not race the viewer's own repaints.
        SwingUtilities.invokeAndWait(() -> fr.cv.paint(b.getGraphics()));
        return b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
    }

    @Test
    void showsTurnsOpensAndComplains(@TempDir Path dir) throws Exception {
        ZBuf.main(new String[] {terrain(dir, "a.dta", 1)});
        Fr3D fr = viewer("a.dta");
        int[] a = shot(fr);
        assertTrue(Arrays.stream(a).distinct().count() > 5);
        // getRGB returns opaque white as -1 (0xffffffff).
        assertTrue(Arrays.stream(a).anyMatch(p -> p == -1), "white axes");
        SwingUtilities.invokeAndWait(() -> fr.cv.dispatchEvent(
            new KeyEvent(fr.cv, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED)));
        int[] turned = shot(fr);
        assertFalse(Arrays.equals(a, turned));
        String b = terrain(dir, "b.dta", 2);
        SwingUtilities.invokeAndWait(() -> fr.load(b));
        assertEquals("ZBuf - b.dta", fr.getTitle());
        assertFalse(Arrays.equals(turned, shot(fr)));
        String bad = Files.writeString(dir.resolve("bad.dta"), "x\ny\nz\nno vertex\n").toString();
        // invokeLater rather than invokeAndWait, because the error dialog is modal and would block
        // until it is closed.
        SwingUtilities.invokeLater(() -> fr.load(bad));
        find(w -> w instanceof JDialog && ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0))
            .getMessage().toString().contains("bad.dta")).dispose();
        fr.dispose();
    }

    @Test
    void stereoModesShowRedGreen(@TempDir Path dir) throws Exception {
        ZBuf.main(new String[] {terrain(dir, "s.dta", 1)});
        Fr3D fr = viewer("s.dta");
        JMenu m = fr.getJMenuBar().getMenu(1);
        int[] plain = shot(fr);
        // Plain mode keeps the vertex colours, whose blue of 0xc8 beats red plus green for the low
        // vertex numbers.
        assertTrue(Arrays.stream(plain).anyMatch(p -> (p & 255) > (p >> 16 & 255) + (p >> 8 & 255)));
        SwingUtilities.invokeAndWait(() -> m.getItem(1).doClick());
        int[] rg = shot(fr);
        assertTrue(Arrays.stream(rg).anyMatch(p -> (p & 0xffff00) != 0));
        // In red-green mode some pixels have red or green, and blue is at most a sixth of red plus
        // green, plus one.
        assertTrue(Arrays.stream(rg).allMatch(p -> (p & 255) <= ((p >> 16 & 255) + (p >> 8 & 255)) / 6 + 1));
        SwingUtilities.invokeAndWait(() -> m.getItem(2).doClick());
        int[] col = shot(fr);
        assertFalse(Arrays.equals(plain, col) || Arrays.equals(rg, col));
        SwingUtilities.invokeAndWait(() -> m.getItem(0).doClick());
        // Going back to the first item draws exactly the plain picture again.
        assertArrayEquals(plain, shot(fr));
        fr.dispose();
    }
}
