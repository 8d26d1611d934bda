// Stands in for the Scientific Graphics Toolkit, which no registry serves, and hands the drawing on to JFreeChart.
package gov.noaa.pmel.util;

/** Points in inches. */
public class Point2D {
  /** A point with double coordinates. */
  public static class Double {
    private final double x, y;

    public Double(double x, double y) { this.x = x; this.y = y; }

    public double getX() { return x; }

    public double getY() { return y; }
  }
}
