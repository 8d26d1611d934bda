/**
 * A point of the sphere: phi is the angle from the north pole (0..pi), theta the longitude angle
 * east, both in radians.
 */
public class Coordinates {
    private double phi, theta;

    public Coordinates(double phi, double theta) {
        this.phi = phi;
        this.theta = theta;
    }

    public double getPhi() {
        return phi;
    }

    public double getTheta() {
        return theta;
    }

    public boolean equals(Object o) {
        // Both angles are compared exactly, so points differing by rounding or by a full turn of
        // theta are unequal.
        return o instanceof Coordinates && ((Coordinates) o).phi == phi && ((Coordinates) o).theta == theta;
    }

    /**
     * Latitude in degrees with N or S, so phi = PI/3 gives "30.00 N".
     */
    public String getFormattedLatitudeString() {
        double lat = 90 - Math.toDegrees(phi);
        return String.format("%.2f %s", Math.abs(lat), lat < 0 ? "S" : "N");
    }

    /**
     * Longitude in degrees east, 0..360.
     */
    public String getFormattedLongitudeString() {
        // Java's % keeps the sign, so -90 degrees stays -90 here and prints as 270 E.
        double lon = Math.toDegrees(theta) % 360;
        return String.format("%.2f E", lon < 0 ? lon + 360 : lon);
    }

    /**
     * With this point at the centre of the view of a sphere of radius rho, the point under the
     * screen offset x (to the right) and y (downwards) from the disc's centre, as {phi, theta}
     * with theta in [0, 2pi); null outside the disc.
     */
    public double[] convertRectToSpher(double x, double y, double rho) {
        // v flips y because screen y grows downwards. w is the depth towards the viewer on the
        // unit sphere.
        double u = x / rho, v = -y / rho, w = 1 - u * u - v * v;
        // A negative w means the offset lies outside the disc of radius rho.
        if (w < 0) return null;
        w = Math.sqrt(w);
        double[][] f = frame(this);
        double[] p = new double[3];
        for (int i = 0; i < 3; i++) p[i] = u * f[0][i] + v * f[1][i] + w * f[2][i];
        double theta = Math.atan2(p[1], p[0]);
        if (theta < 0) theta += 2 * Math.PI;
        // Clamping keeps acos defined when rounding pushes p[2] just past 1.
        return new double[] {Math.acos(Math.max(-1, Math.min(1, p[2]))), theta};
    }

    /**
     * The screen offset of point in the view centred on viewCentre: x to the right, y upwards,
     * z above 0 where the point is on the visible side.
     */
    public static IntPoint findRectPosition(Coordinates point, Coordinates viewCentre, double rho) {
        double[][] f = frame(viewCentre);
        double[] p = frame(point)[2];
        double[] r = new double[3];
        // The point's outward unit vector, scaled by rho, is projected onto the view's east, north
        // and outward axes.
        for (int k = 0; k < 3; k++)
            for (int i = 0; i < 3; i++) r[k] += rho * p[i] * f[k][i];
        return new IntPoint((int) Math.round(r[0]), (int) Math.round(r[1]), (int) Math.round(r[2]));
    }

    /**
     * The unit vectors east, north and outwards at c, with z towards the north pole.
     */
    private static double[][] frame(Coordinates c) {
        double sf = Math.sin(c.phi), cf = Math.cos(c.phi), st = Math.sin(c.theta), ct = Math.cos(c.theta);
        return new double[][] {{-st, ct, 0}, {-cf * ct, -cf * st, sf}, {sf * ct, sf * st, cf}};
    }
}
