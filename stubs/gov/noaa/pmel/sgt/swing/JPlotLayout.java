// Stands in for the Scientific Graphics Toolkit, which no registry serves, and hands the drawing on to JFreeChart.
package gov.noaa.pmel.sgt.swing;

import gov.noaa.pmel.sgt.JPane;
import gov.noaa.pmel.sgt.dm.*;
import gov.noaa.pmel.util.*;
import java.awt.Dimension;
import java.awt.Image;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.*;
import org.jfree.chart.ui.RectangleAnchor;
import org.jfree.data.xy.DefaultXYDataset;

/** An XY line plot; lines are shown through addData. */
public class JPlotLayout extends JPane {
  private Dimension2D layer = new Dimension2D(1, 1);

  public JPlotLayout(SGTData data, String title, Image icon, boolean isGrid) {
    super(ChartFactory.createXYLineChart(title, null, null, new DefaultXYDataset()));
  }

  /** Plots a line under the given name, labelling the axes from its metadata. */
  public void addData(SGTData data, String name) {
    SimpleLine l = (SimpleLine) data;
    XYPlot p = chart.getXYPlot();
    ((DefaultXYDataset) p.getDataset()).addSeries(name, new double[][] {l.getXArray(), l.getYArray()});
    if (l.getXMetaData() != null) p.getDomainAxis().setLabel(l.getXMetaData().getLabel());
    if (l.getYMetaData() != null) p.getRangeAxis().setLabel(l.getYMetaData().getLabel());
  }

  /** Sets the title; non-empty second and third lines become subtitles. */
  public void setTitles(String t1, String t2, String t3) {
    chart.setTitle(t1);
    for (Object t : chart.getSubtitles()) if (t instanceof TextTitle) chart.removeSubtitle((Title) t);
    for (String s : new String[] {t2, t3}) if (s != null && !s.isEmpty()) chart.addSubtitle(new TextTitle(s));
  }

  /** Sets the size in inches (72 pixels per inch). */
  public void setLayerSizeP(Dimension2D d) {
    layer = d;
    setPreferredSize(new Dimension((int) (d.getWidth() * 72), (int) (d.getHeight() * 72)));
  }

  /** Moves the legend into the plot, at a point in inches within the layer size. */
  public void setKeyLocationP(Point2D.Double pt) {
    double x = pt.getX() / layer.getWidth(), y = pt.getY() / layer.getHeight();
    XYPlot p = chart.getXYPlot();
    chart.removeLegend();
    p.clearAnnotations();
    p.addAnnotation(new XYTitleAnnotation(x, y, new LegendTitle(p),
        RectangleAnchor.valueOf((y < .5 ? "BOTTOM_" : "TOP_") + (x < .5 ? "LEFT" : "RIGHT"))));
  }

  /** Shows the whole line again after zooming. */
  public void resetZoom() { panel.restoreAutoBounds(); }
}
