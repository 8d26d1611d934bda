/*
 * Opens the terrain window from the globe and checks its map, mouse selection, filters, zoom,
 * profile and export. load sets the globe centre and presses the first toolbar button, returning
 * the shared BothScape window; button searches a container tree depth-first for a button with the
 * given text, and click presses it on the event thread. mouse sends events straight to
 * TopoScape.showOff, whose area, line and arrays the tests read from TopoScape's static fields.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.jfree.chart.plot.XYPlot;
import org.junit.jupiter.api.Test;

class ScapeTest {

    static BothScape load(double f, double t) throws Exception {
        App.start();
        App.edt(() -> {
            planetscape.f = f;
            planetscape.t = t;
            planetscape.buttons1[0].doClick();
        });
        return BothScape.bothscape;
    }

    static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
            AbstractButton b = k instanceof Container ? button((Container) k, text) : null;
            if (b != null) return b;
        }
        return null;
    }

    static void click(String text) throws Exception {
        App.edt(() -> button(BothScape.bothscape, text).doClick());
    }

    static void mouse(int id, int mask, int x, int y) throws Exception {
        App.edt(() -> TopoScape.showOff.dispatchEvent(new MouseEvent(TopoScape.showOff, id, 0, mask, x, y, 1, false,
                id == MouseEvent.MOUSE_DRAGGED ? 0 : mask == InputEvent.BUTTON3_DOWN_MASK ? 3 : 1)));
    }

    @Test
    void loadShowsTheMapOfTheGlobeCentre() throws Exception {
        BothScape w = load(Math.PI / 2, 0);
        assertTrue(w.isShowing());
        assertEquals("PlanetScape: Mars 0.00 N 0.00 E", w.getTitle());
        // The map pixel at (40, 200) is the colour code of the height with the same indices.
        assertEquals(TopoScape.colorCode.setCodeRGB(TopoScape.elevArray[40][200]), TopoScape.mImage.getRGB(40, 200));
        assertSame(w.colLegIcon, App.find(w.getContentPane(), JLabel.class).getIcon());
        assertEquals(300, AlbedoScape.mImage.getWidth());
        short centre = TopoScape.elevArray[150][150];
        // A second load reuses the same window and reads heights for the new centre.
        assertSame(w, load(Math.PI / 2, Math.PI / 2));
        assertEquals("PlanetScape: Mars 0.00 N 90.00 E", w.getTitle());
        assertNotEquals(centre, TopoScape.elevArray[150][150]);
    }

    @Test
    void draggingSetsTheAreaAndTheProfileLine() throws Exception {
        load(Math.PI / 2, 0);
        mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, 20, 30);
        mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK, 10, 400);
        mouse(MouseEvent.MOUSE_RELEASED, 0, 10, 400);
        // Corners are sorted into ax..bx and ay..by, and the drag below the map is clamped to 299.
        assertArrayEquals(new int[] {10, 30, 20, 299}, new int[] {TopoScape.ax, TopoScape.ay, TopoScape.bx, TopoScape.by});
        mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON3_DOWN_MASK, 50, 60);
        mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON3_DOWN_MASK, 70, -5);
        // The line keeps its end points in order, with the point above the map clamped to 0.
        assertArrayEquals(new int[] {50, 60, 70, 0}, new int[] {TopoScape.lax, TopoScape.lay, TopoScape.lbx, TopoScape.lby});
    }

    @Test
    void filtersChangeTheMapShown() throws Exception {
        BothScape w = load(Math.PI / 2, 0);
        for (String filter : new String[] {"Blur", "Sharpen", "Edge"}) {
            int[] before = TopoScape.mImage.getRGB(0, 0, 300, 300, null, 0, 300);
            click(filter);
            assertFalse(java.util.Arrays.equals(before, TopoScape.mImage.getRGB(0, 0, 300, 300, null, 0, 300)), filter);
        }
        // After filtering, the colour legend icon is taken away.
        assertNull(App.find(w.getContentPane(), JLabel.class).getIcon());
        // invokeLater, because the threshold dialog is modal.
        SwingUtilities.invokeLater(() -> button(w, "Threshold").doClick());
        JDialog d = App.window(JDialog.class, x -> x.getTitle().equals(" Set Threshold"));
        App.edt(() -> {
            App.find(d.getContentPane(), JSlider.class).setValue(200);
            button(d, "OK").doClick();
        });
        Thread.sleep(500);
        assertEquals(" With parameter: 200", BothScape.elevLabel.getText());
        for (int rgb : TopoScape.mImage.getRGB(0, 0, 300, 300, null, 0, 300)) {
            // After the threshold every byte of every pixel is 0 or 255.
            for (int shift = 0; shift < 24; shift += 8) assertTrue(List.of(0, 255).contains(rgb >> shift & 0xff));
        }
    }

    @Test
    void zoomDoublesTheScale() throws Exception {
        BothScape w = load(Math.PI / 2, 0);
        TopoScape.ax = TopoScape.ay = 100;
        TopoScape.bx = TopoScape.by = 200;
        short v = TopoScape.elevArray[75 + 10][75 + 20];
        click("Zoom in");
        // Zoom doubles the scale about the map centre, so old index 75 + i/2 becomes new index i:
        // (85, 95) moves to (20, 40).
        assertEquals(v, TopoScape.elevArray[20][40]);
        assertEquals("Size of the chosen territory is 92 x 92 km", w.getTitle());
    }

    @Test
    void profilePlotsTheHeightsAlongTheLine() throws Exception {
        load(Math.PI / 2, 0);
        TopoScape.lax = 50;
        TopoScape.lay = TopoScape.lby = 150;
        TopoScape.lbx = 250;
        click("Profile");
        HistoPane h = App.window(HistoPane.class, x -> true);
        XYPlot plot = h.graph.getChart().getXYPlot();
        assertEquals(200, plot.getDataset().getItemCount(0));
        // The line from (50, 150) to (250, 150) gives 200 samples; sample 10 lies 10 pixels along,
        // 10·pixKm km, at the height of (60, 150).
        assertEquals(10 * TopoScape.pixKm, plot.getDataset().getXValue(0, 10), 1e-9);
        assertEquals(TopoScape.elevArray[60][150], plot.getDataset().getYValue(0, 10));
        assertEquals("Length in km", plot.getDomainAxis().getLabel());
        App.edt(h::dispose);
    }

    @Test
    void exportWritesTheTerrainInTheChosenColours() throws Exception {
        String home = System.getProperty("user.home");
        File dir = Files.createTempDirectory("home").toFile();
        // Export writes planet.dta into user.home, so it points to a temporary folder and is set
        // back in finally.
        System.setProperty("user.home", dir.getPath());
        try {
            load(Math.PI / 2, 0);
            TopoScape.ax = TopoScape.ay = 100;
            TopoScape.bx = 104;
            TopoScape.by = 102;
            App.edt(() -> App.menu(1, "surface").doClick());
            click("Export");
            List<String> lines = Files.readAllLines(new File(dir, "planet.dta").toPath());
            // The first three lines are the planet name, TopoScape.str and 0.
            assertEquals(List.of("Mars", TopoScape.str, "0"), lines.subList(0, 3));
            // Heights are written as the elevation divided by showOff.pixM.
            String lev = " " + (float) (TopoScape.elevArray[100][100] / TopoScape.showOff.pixM) + " ";
            // In surface mode the vertex colour comes from the albedo map.
            assertEquals("1 -1.0 -2.0" + lev + AlbedoScape.mImage.getRGB(100, 100), lines.get(3));
            assertEquals("Faces:", lines.get(3 + 15 + 6));
            // A 5 × 3 area gives 15 vertices, 6 axis points and then Faces:, followed by 8 cells ×
            // 4 faces plus 3 axis lines, 60 lines in all.
            assertEquals(60, lines.size());
            App.edt(() -> App.menu(1, "topo").doClick());
            click("Export");
            lines = Files.readAllLines(new File(dir, "planet.dta").toPath());
            // In topo mode the colour comes from the topographic map instead.
            assertEquals("1 -1.0 -2.0" + lev + TopoScape.mImage.getRGB(100, 100), lines.get(3));
        } finally {
            System.setProperty("user.home", home);
        }
    }
}
