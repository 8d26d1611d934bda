// Stands in for the Scientific Graphics Toolkit, which no registry serves, and hands the drawing on to JFreeChart.
package gov.noaa.pmel.sgt.swing;

import gov.noaa.pmel.sgt.JPane;
import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;

/** A window listing the parts of a pane as a tree. */
public class JClassTree extends JFrame {
  public JClassTree(String title) { super(title); }

  /** Lists the title, axes and lines of the pane's chart. */
  public void setJPane(JPane pane) {
    JFreeChart c = pane.getChart();
    XYPlot p = c.getXYPlot();
    XYDataset d = p.getDataset();
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("Pane"), lines = new DefaultMutableTreeNode("Lines");
    root.add(new DefaultMutableTreeNode("Title: " + (c.getTitle() == null ? "" : c.getTitle().getText())));
    root.add(new DefaultMutableTreeNode("X axis: " + p.getDomainAxis().getLabel()));
    root.add(new DefaultMutableTreeNode("Y axis: " + p.getRangeAxis().getLabel()));
    root.add(lines);
    for (int i = 0; i < d.getSeriesCount(); i++) lines.add(new DefaultMutableTreeNode(d.getSeriesKey(i)));
    setContentPane(new JScrollPane(new JTree(root)));
    pack();
  }
}
