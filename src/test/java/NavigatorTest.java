/*
 * Checks the main window: its startup layout, the toolbar's turning steps, clicks on the two
 * globes, typed coordinates, the planet and option menus, saving and the about dialog. assertAngle
 * compares angles modulo 2π: the sine of their difference must be near zero and its cosine
 * positive. Most tests start from App.start and read planetscape's static fields after each action
 * on the event thread.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class NavigatorTest {

    static void assertAngle(double expected, double actual) {
        assertEquals(0, Math.sin(actual - expected), 0.02);
        assertTrue(Math.cos(actual - expected) > 0);
    }

    @Test
    void startsWithToolbarTreeAndBothGlobes() throws Exception {
        planetscape ps = App.start();
        assertTrue(ps.isShowing() && planetscape.buttons1[2].isShowing() && planetscape.latText.isShowing());
        assertTrue(planetscape.tree.isShowing() && planetscape.tree.getRowCount() > 0);
        BufferedImage img = planetscape.mDstImage;
        int c = GlobeOp.kozep;
        // A point inside the first globe and one inside the second, which is drawn rho2 across and
        // rho1 down from the first, are both lit.
        assertNotEquals(0, img.getRGB(c + 10, c + 10) & 0xffffff);
        assertNotEquals(0, img.getRGB(c + planetscape.op.rho2 + 10, c + planetscape.op.rho1 + 10) & 0xffffff);
        assertEquals(0, img.getRGB(img.getWidth() - 1, 0) & 0xffffff);
        boolean caption = false;
        // Some pixel 8 rows from the bottom is pure blue, the caption's colour.
        for (int x = 0; x < img.getWidth(); x++) caption |= img.getRGB(x, img.getHeight() - 8) == Color.blue.getRGB();
        assertTrue(caption);
    }

    @Test
    void startsFromAFolderWithASpaceInItsPath() throws Exception {
        Path classes = Path.of(planetscape.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // A symbolic link named "a b" gives the class folder a path with a space in it.
        Path link = Files.createSymbolicLink(Files.createTempDirectory("ps").resolve("a b"), classes);
        // Only the platform loader is the parent, so this copy of planetscape is loaded afresh
        // with its own static fields.
        Class<?> c = new URLClassLoader(new URL[] {new URL(link.toUri() + "/")}, ClassLoader.getPlatformClassLoader())
                .loadClass("planetscape");
        App.edt(() -> c.getMethod("main", String[].class).invoke(null, (Object) new String[0]));
        JFrame globe = (JFrame) c.getField("globe").get(null);
        Field texture = c.getDeclaredField("mImage");
        texture.setAccessible(true);
        assertTrue(globe.isShowing());
        // The private texture is read by reflection to show the images were found through the path
        // with the space.
        assertNotNull(texture.get(globe));
        App.edt(globe::dispose);
    }

    @Test
    void directionButtonsTurnByTheSliderStep() throws Exception {
        planetscape ps = App.start();
        App.edt(() -> {
            // The slider gives the step in degrees, so one click of button 3 adds π/6 to t.
            ps.mSlider.setValue(30);
            planetscape.f = Math.PI / 2;
            planetscape.t = 0;
            planetscape.buttons1[3].doClick();
        });
        assertEquals(Math.PI / 6, planetscape.t, 1e-9);
        App.edt(() -> {
            planetscape.buttons1[2].doClick();
            planetscape.buttons1[2].doClick();
            planetscape.buttons1[4].doClick();
        });
        // Two steps back from π/6 give -π/6, kept as 11π/6; button 4 takes f from π/2 down to π/3.
        assertEquals(11 * Math.PI / 6, planetscape.t, 1e-9);
        assertEquals(Math.PI / 3, planetscape.f, 1e-9);
        App.edt(() -> {
            for (int i = 0; i < 6; i++) planetscape.buttons1[5].doClick();
        });
        // Six steps from π/3 would reach 4π/3, but f stops at π, the pole.
        assertEquals(Math.PI, planetscape.f, 1e-9);
    }

    @Test
    void clickOnEitherGlobeCentresThere() throws Exception {
        planetscape ps = App.start();
        int c = GlobeOp.kozep, r = (int) Math.round(GlobeOp.rho);
        App.edt(() -> {
            // Recentres on the equator at longitude 0 so the click position has a known meaning.
            ps.getGlobe(Math.PI / 2, 0);
            // Half a radius above the centre gives colatitude π/2 - asin(0.5) = π/3.
            planetscape.globePanel.dispatchEvent(new MouseEvent(planetscape.globePanel, MouseEvent.MOUSE_PRESSED, 0, 0, c, c - r / 2, 1, false));
        });
        assertEquals(Math.PI / 3, planetscape.f, 0.02);
        assertAngle(0, planetscape.t);
        App.edt(() -> planetscape.globePanel.dispatchEvent(new MouseEvent(planetscape.globePanel, MouseEvent.MOUSE_PRESSED, 0, 0,
                c + planetscape.op.rho2, c + planetscape.op.rho1, 1, false)));
        assertEquals(2 * Math.PI / 3, planetscape.f, 0.02);
        assertAngle(Math.PI, planetscape.t);
    }

    /**
     * Presses each button in the panel holding the latitude field.
     */
    static void goThere() {
        for (java.awt.Component c : planetscape.latText.getParent().getComponents()) {
            if (c instanceof javax.swing.JButton) ((javax.swing.JButton) c).doClick();
        }
    }

    @Test
    void goThereTurnsToTypedCoordinatesOrComplains() throws Exception {
        App.start();
        App.edt(() -> {
            planetscape.latText.setText("30");
            planetscape.latDir.setSelectedIndex(0);
            planetscape.longText.setText("90");
            planetscape.longDir.setSelectedIndex(1);
            goThere();
        });
        assertEquals(Math.PI / 3, planetscape.f, 1e-9);
        // 90 with the second longitude direction gives 3π/2, as 270 east.
        assertEquals(3 * Math.PI / 2, planetscape.t, 1e-9);
        App.edt(() -> {
            planetscape.latText.setText("");
            goThere();
        });
        // Empty text gives the numberI message.
        assertEquals(planetscape.resources.getString("numberI"), planetscape.label.getText());
        App.edt(() -> {
            planetscape.latText.setText("abc");
            goThere();
        });
        assertEquals(planetscape.resources.getString("numberI"), planetscape.label.getText());
        // Text that is not a number also gives numberI and leaves the view where it was.
        assertEquals(Math.PI / 3, planetscape.f, 1e-9);
    }

    @Test
    void planetsMenuLoadsEachBodyAndEnablesScapeForMarsAndLuna() throws Exception {
        planetscape ps = App.start();
        for (String body : new String[] {"Geos", "Luna", "Venus", "Callisto", "Europa", "Ganymede", "Io", "Mars"}) {
            BufferedImage before = ps.mImage;
            App.edt(() -> App.menu(2, body).doClick());
            assertEquals(body, planetscape.planet);
            assertNotSame(before, ps.mImage);
            assertTrue(ps.getTitle().contains(body));
            // Only Mars and Luna enable the first toolbar button.
            assertEquals(body.equals("Mars") || body.equals("Luna"), planetscape.buttons1[0].isEnabled());
        }
    }

    @Test
    void optionsSetResolutionPairingAndColourType() throws Exception {
        planetscape ps = App.start();
        App.edt(() -> App.menu(1, "lores").doClick());
        assertEquals(0, planetscape.resolution);
        // Low resolution loads a texture 512 wide and high resolution one 2048 wide.
        assertEquals(512, ps.mImage.getWidth());
        App.edt(() -> App.menu(1, "hires").doClick());
        assertEquals(2048, ps.mImage.getWidth());
        assertEquals(planetscape.mDstImage.getWidth(), planetscape.mDstImage.getHeight());
        App.edt(() -> {
            App.menu(1, "mires").doClick();
            App.menu(1, "paired").doClick();
        });
        assertNotNull(planetscape.m2Image);
        assertEquals(" ", planetscape.label.getText());
        App.edt(() -> App.menu(2, "Venus").doClick());
        // Venus has no paired file, so the second image is dropped and the no2fileI message shown.
        assertNull(planetscape.m2Image);
        assertEquals(planetscape.resources.getString("no2fileI"), planetscape.label.getText());
        App.edt(() -> App.menu(1, "surface").doClick());
        assertEquals(0, planetscape.imgType);
        App.edt(() -> App.menu(1, "topo").doClick());
        assertEquals(1, planetscape.imgType);
    }

    @Test
    void saveWritesTheViewAsPngOrSaysNoFileWasChosen() throws Exception {
        App.start();
        File file = Files.createTempDirectory("save").resolve("view.png").toFile();
        // invokeLater, because the save dialog is modal and would block the test thread.
        javax.swing.SwingUtilities.invokeLater(() -> App.menu(0, "save").doClick());
        JFileChooser fc = App.find(App.window(JDialog.class, d -> App.find(d, JFileChooser.class) != null), JFileChooser.class);
        App.edt(() -> {
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
        // The pause gives the save time to finish before the file is read.
        Thread.sleep(500);
        assertEquals(planetscape.mDstImage.getWidth(), ImageIO.read(file).getWidth());
        javax.swing.SwingUtilities.invokeLater(() -> App.menu(0, "save").doClick());
        JFileChooser fc2 = App.find(App.window(JDialog.class, d -> App.find(d, JFileChooser.class) != null), JFileChooser.class);
        App.edt(fc2::cancelSelection);
        Thread.sleep(500);
        // Cancelling the chooser leaves the no-file message in the label.
        assertEquals("File was not choosen ", planetscape.label.getText());
    }

    @Test
    void aboutOpensItsDialog() throws Exception {
        App.start();
        javax.swing.SwingUtilities.invokeLater(() -> App.menu(3, "about").doClick());
        JDialog d = App.window(JDialog.class, w -> w.getTitle().equals(planetscape.resources.getString("about")));
        App.edt(d::dispose);
    }
}
