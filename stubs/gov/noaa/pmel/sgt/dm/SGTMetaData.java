// Stands in for the Scientific Graphics Toolkit, which no registry serves, and hands the drawing on to JFreeChart.
package gov.noaa.pmel.sgt.dm;

/** Name and units of a coordinate. */
public class SGTMetaData {
  private final String name, units;

  public SGTMetaData(String name, String units) { this.name = name; this.units = units; }

  /** Returns the name followed by the units, as an axis label. */
  public String getLabel() { return name + units; }
}
