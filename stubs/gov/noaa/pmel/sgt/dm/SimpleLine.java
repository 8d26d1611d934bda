// Stands in for the Scientific Graphics Toolkit, which no registry serves, and hands the drawing on to JFreeChart.
package gov.noaa.pmel.sgt.dm;

/** A line through the points (x[i], y[i]); the plot names it. */
public class SimpleLine implements SGTData {
  private final double[] x, y;
  private SGTMetaData xMeta, yMeta;

  /**
   * This stub drops the title. SGT's SimpleLine keeps it for getTitle.
   */
  public SimpleLine(double[] x, double[] y, String title) { this.x = x; this.y = y; }

  public double[] getXArray() { return x; }

  public double[] getYArray() { return y; }

  public SGTMetaData getXMetaData() { return xMeta; }

  public SGTMetaData getYMetaData() { return yMeta; }

  public void setXMetaData(SGTMetaData m) { xMeta = m; }

  public void setYMetaData(SGTMetaData m) { yMeta = m; }
}
