import java.awt.Cursor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import javax.swing.JComponent;

/**
 * An elevation map stored as big-endian 16-bit heights in metres, row after row from the north;
 * row r holds index[r] samples around the whole circle from longitude 180 degrees and starts at
 * sample sum[r].
 */
public abstract class CannedMap {
    protected int mapHeight, mapWidth;
    protected int[] index;
    protected long[] sum;
    private JComponent component;
    private Coordinates center = new Coordinates(0, 0);
    private short[][] elevArray = new short[300][300];

    public CannedMap(JComponent c) {
        component = c;
    }

    public abstract RandomAccessFile getElevFile();

    /**
     * Fills the 300 x 300 heights around centre, [x][y] with x east and y south, one map sample a
     * cell.
     */
    public void createElevArray(Coordinates centre) {
        // Theta is shifted by pi because rows start at longitude 180 degrees. Theta 0 then falls
        // in the middle of a row.
        center = new Coordinates(centre.getPhi(), centre.getTheta() + Math.PI);
        component.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            for (int y = 0; y < 300; y++) {
                int r = row(y);
                // The whole row is read, 2 bytes a sample, since the 300 columns may wrap past its
                // end.
                ByteBuffer b = ByteBuffer.allocate(2 * index[r]);
                // seek counts bytes, hence twice the sample offset. sum is long, so this product
                // does not overflow.
                getElevFile().seek(2 * sum[r]);
                getElevFile().readFully(b.array());
                // ByteBuffer is big-endian by default, matching the file.
                for (int x = 0; x < 300; x++) elevArray[x][y] = b.getShort(2 * column(x, r));
            }
        } catch (IOException e) {
            // After a read error, the remaining cells keep their earlier heights.
            System.out.println(e);
        }
        // The catch falls through, so the cursor is reset even after an error.
        component.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * The map row of cell row y; rows past a pole repeat the pole's row.
     */
    int row(int y) {
        // The centre's row lands in cell row 150. For example, phi = pi/2 on a 1000-row map gives
        // row 500 + y - 150.
        int r = (int) (center.getPhi() / Math.PI * mapHeight) + y - 150;
        return Math.max(0, Math.min(mapHeight - 1, r));
    }

    /**
     * The sample of cell column x in map row r.
     */
    int column(int x, int r) {
        // floorMod wraps positions before the row start round to its end: -3 in a 1000-sample row
        // gives 997.
        return Math.floorMod((int) (center.getTheta() / (2 * Math.PI) * index[r]) + x - 150, index[r]);
    }

    public short[][] getElevArray() {
        return elevArray;
    }

    /**
     * The centre of the last createElevArray, with theta + pi.
     */
    public Coordinates getCenter() {
        return center;
    }
}
