// Stands in for the Scientific Graphics Toolkit, which no registry serves, and hands the drawing on to JFreeChart.
package gov.noaa.pmel.util;

/** A size in inches. */
public class Dimension2D {
  private final double w, h;

  public Dimension2D(double width, double height) { w = width; h = height; }

  public double getWidth() { return w; }

  public double getHeight() { return h; }
}
