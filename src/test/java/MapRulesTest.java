/*
 * Checks the map arithmetic: screen offsets to sphere angles and back, latitude and longitude
 * text, reading elevation rows around a centre, the colour code of a height and the threshold
 * filter.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class MapRulesTest {

    @Test
    void screenOffsetsAndSpherePointsConvertBothWays() {
        Coordinates equator = new Coordinates(Math.PI / 2, 0);
        // Sphere radius 100, centre on the equator at longitude 0: the centre maps to itself.
        assertArrayEquals(new double[] {Math.PI / 2, 0}, equator.convertRectToSpher(0, 0, 100), 1e-9);
        assertArrayEquals(new double[] {Math.PI / 2, Math.PI / 2}, equator.convertRectToSpher(100, 0, 100), 1e-9);
        assertEquals(0, equator.convertRectToSpher(0, -100, 100)[0], 1e-6);
        // x of -50 is asin(0.5) = π/6 west, reported as 11π/6, so longitude stays within 0 to 2π.
        assertArrayEquals(new double[] {Math.PI / 2, 11 * Math.PI / 6}, equator.convertRectToSpher(-50, 0, 100), 1e-9);
        // (80, 80) is about 113 from the centre, off the disc of radius 100, so null comes back.
        assertNull(equator.convertRectToSpher(80, 80, 100));

        Coordinates centre = new Coordinates(1.0, 2.0);
        double[] p = centre.convertRectToSpher(30, -40, 100);
        IntPoint back = Coordinates.findRectPosition(new Coordinates(p[0], p[1]), centre, 100);
        // Going back gives z = sqrt(100² - 30² - 40²) ≈ 86.6, rounded to 87, and y with the
        // opposite sign to the one given.
        assertArrayEquals(new int[] {30, 40, 87}, new int[] {back.getiX(), back.getiY(), back.getiZ()});
        // The antipode of the centre lies on the far side, with negative z.
        assertTrue(Coordinates.findRectPosition(new Coordinates(Math.PI - 1.0, 2.0 + Math.PI), centre, 100).getiZ() < 0);

        assertEquals("30.00 N", new Coordinates(Math.PI / 3, 0).getFormattedLatitudeString());
        assertEquals("30.00 S", new Coordinates(2 * Math.PI / 3, 0).getFormattedLatitudeString());
        assertEquals("270.00 E", new Coordinates(0, -Math.PI / 2).getFormattedLongitudeString());
    }

    @Test
    void elevationMapReadsRowsAroundTheCentreWrappingAndStoppingAtThePoles() throws Exception {
        // Four rows of 2, 4, 4 and 2 shorts; row r holds 100r + c, except row 1, which holds -(100
        // + c); sum gives each row's first index.
        int[] index = {2, 4, 4, 2};
        File file = File.createTempFile("elev", ".dat");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            for (int r = 0; r < 4; r++) {
                for (int c = 0; c < index[r]; c++) out.writeShort(r == 1 ? -(100 + c) : 100 * r + c);
            }
        }
        RandomAccessFile elev = new RandomAccessFile(file, "r");
        CannedMap map = new CannedMap(new JPanel()) {
            public RandomAccessFile getElevFile() {
                return elev;
            }
        };
        map.mapHeight = 4;
        map.index = index;
        map.sum = new long[] {0, 2, 6, 10};
        map.createElevArray(new Coordinates(Math.PI / 2, 0));
        short[][] a = map.getElevArray();
        // The first index is the column and the second the row: the centre column is 2 in row 2,
        // and column 152 wraps round to 0.
        assertEquals(202, a[150][150]);
        assertEquals(203, a[151][150]);
        assertEquals(200, a[152][150]);
        assertEquals(-102, a[150][149]);
        // Rows beyond the poles repeat the top and bottom rows, here column 1 of rows 0 and 3.
        assertEquals(1, a[150][0]);
        assertEquals(301, a[150][299]);
        assertEquals(new Coordinates(Math.PI / 2, Math.PI), map.getCenter());
    }

    @Test
    void colourCodeGivesBackTheHeightItEncodes() {
        LunaColorCode code = new LunaColorCode();
        // The code is lossy, so 1000 need only come back within 50.
        assertEquals(1000, code.getValue(code.setCodeRGB(1000)), 50);
    }

    @Test
    void thresholdSetsEachComponentToMinOrMax() {
        BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        // Components 16, 200 and 255: threshold 100 sends them to 0, 255, 255; threshold 220 also
        // sends 200 to 0, leaving only blue.
        img.setRGB(0, 0, 0x10c8ff);
        ThresholdOp op = new ThresholdOp(100, 0, 255);
        assertEquals(0x00ffff, op.filter(img, null).getRGB(0, 0) & 0xffffff);
        op.setThreshold(220);
        assertEquals(0x0000ff, op.filter(img, null).getRGB(0, 0) & 0xffffff);
    }
}
