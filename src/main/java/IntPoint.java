/**
 * A point in whole screen units.
 */
public class IntPoint {
    /**
     * Screen offsets as Coordinates.findRectPosition rounds them; z above 0 marks the visible
     * side.
     */
    private int x, y, z;

    public IntPoint(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getiX() {
        return x;
    }

    public int getiY() {
        return y;
    }

    public int getiZ() {
        return z;
    }
}
