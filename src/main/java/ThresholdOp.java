/*
 * A LookupOp with one byte table for every band: entries under the threshold hold min, the rest
 * max.
 */
import java.awt.image.ByteLookupTable;
import java.awt.image.LookupOp;

/**
 * Each colour component below the threshold becomes min, the others max.
 */
public class ThresholdOp extends LookupOp {
    private int min, max;

    public ThresholdOp(int threshold, int min, int max) {
        super(new ByteLookupTable(0, new byte[256]), null);
        this.min = min;
        this.max = max;
        setThreshold(threshold);
    }

    /**
     * Rewrites the shared table in place, so the op can be retuned.
     */
    public void setThreshold(int threshold) {
        byte[] table = ((ByteLookupTable) getTable()).getTable()[0];
        // Threshold 0 makes every entry max; 256 or more makes every entry min.
        for (int i = 0; i < 256; i++) table[i] = (byte) (i < threshold ? min : max);
    }
}
