// Stands in for the Scientific Graphics Toolkit, which no registry serves, and hands the drawing on to JFreeChart.
package gov.noaa.pmel.sgt;

import java.awt.*;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import javax.swing.JPanel;
import org.jfree.chart.*;

/** A panel showing a chart. */
public class JPane extends JPanel {
  protected final JFreeChart chart;
  protected final ChartPanel panel;

  public JPane(JFreeChart chart) {
    super(new BorderLayout());
    this.chart = chart;
    add(panel = new ChartPanel(chart));
  }

  public JFreeChart getChart() { return chart; }

  /** Suspends (true) or resumes and redraws (false) updates. */
  public void setBatch(boolean batch) { chart.setNotify(!batch); }

  /** Redraws the chart if modified. */
  public void setModified(boolean mod, String mess) { if (mod) chart.fireChartChanged(); }

  /** Draws the chart into the page's imageable area. */
  public void print(Graphics g, PageFormat pf, int pi) {
    chart.draw((Graphics2D) g, new Rectangle2D.Double(pf.getImageableX(), pf.getImageableY(),
        pf.getImageableWidth(), pf.getImageableHeight()));
  }
}
