/*
 * Opens a window that plots one x/y series, such as the elevation profile built by
 * HistoActionAdaptor, with the SGT plotting library. The constructor builds the plot through
 * makeGraph and createData, then adds a toolbar whose three buttons reset the zoom, open an
 * attribute tree for the plot and print it. Batch mode is on while the frame is assembled and
 * switched off once it is shown.
 */
import gov.noaa.pmel.sgt.JPane;
import gov.noaa.pmel.sgt.dm.SGTData;
import gov.noaa.pmel.sgt.dm.SGTMetaData;
import gov.noaa.pmel.sgt.dm.SimpleLine;
import gov.noaa.pmel.sgt.swing.JClassTree;
import gov.noaa.pmel.sgt.swing.JPlotLayout;
import gov.noaa.pmel.util.Dimension2D;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

public class HistoPane
    extends JFrame
    implements ActionListener {
  JPane graph;
  JToolBar mToolBar;

  /**
   * The arrays are kept by reference, not copied.
   */
  double xloc[], yloc[];

  public HistoPane(double x[], double y[]) {
    xloc = x;
    yloc=y;
    mToolBar = new JToolBar();
    mToolBar.setBorder(new EmptyBorder(3, 3, 3, 3));
    graph = makeGraph();
    graph.setBatch(true);
    URL us = HistoPane.class.getResource("icons/Redo16.gif");
    JButton button1 = new JButton(new ImageIcon(us));
    button1.addActionListener(new ResetAction(graph));
    us = HistoPane.class.getResource("icons/objects.gif");
    JButton button2 = new JButton(new ImageIcon(us));
    button2.addActionListener(this);
    us = HistoPane.class.getResource("icons/print.gif");
    JButton button3 = new JButton(new ImageIcon(us));
    button3.addActionListener(new PrintAction(graph));
    mToolBar.add(button1);
    mToolBar.add(button2);
    mToolBar.add(button3);
    getContentPane().add(mToolBar, BorderLayout.SOUTH);
    getContentPane().add(graph, BorderLayout.CENTER);
    pack();
    setVisible(true);
    graph.setBatch(false);
  }

  /**
   * Field initializers run before the constructor body, so these labels are already set when
   * makeGraph reads them.
   */
  String title="Elevation on "+planetscape.planet;
  String comment;

  String yLabel="Elevation in ";
  String xLabel="Length in ";
  String yUnit="meter";
  String xUnit="km";

  JPlotLayout makeGraph() {
    SGTData data = createData();

    // The first heading line is the comment text from BothScape.bothscape.
    comment = BothScape.bothscape.getComment();

    JPlotLayout pl = new JPlotLayout(data, title, null, false);
    pl.addData(data, title);
    pl.setTitles(comment, "", "");
    pl.setSize(new Dimension(600, 400));
    // Layer size and key location are in the plot's physical units, 8 by 6, while the component
    // itself is 600 by 400 pixels.
    pl.setLayerSizeP(new Dimension2D(8, 6));
    pl.setKeyLocationP(new gov.noaa.pmel.util.Point2D.Double(8, 6));
    return pl;
  }

  JClassTree tree = null;

  /**
   * Handler for the middle toolbar button: opens a JClassTree bound to this plot for editing its
   * attributes.
   */
  public void actionPerformed(ActionEvent e) {
    tree = new JClassTree("Classes for Attribute setting");
    tree.setJPane(graph);
    tree.setVisible(true);
  }

  private SGTData createData() {

    SGTMetaData xMeta, yMeta;
    SGTData line;
    xMeta = new SGTMetaData(xLabel, xUnit);
    yMeta = new SGTMetaData(yLabel, yUnit);
    // x becomes the horizontal axis labelled "Length in km" and y the vertical one labelled
    // "Elevation in meter".
    line = new SimpleLine(xloc, yloc, "Series");
    ( (SimpleLine) line).setXMetaData(xMeta);
    ( (SimpleLine) line).setYMetaData(yMeta);
    return line;
  }

  class ResetAction
      implements ActionListener {
    JPane pane;

    public ResetAction(JPane gr) {
      pane = gr;
    }

    /**
     * The cast holds because graph is the JPlotLayout returned by makeGraph.
     */
    public void actionPerformed(ActionEvent e) {
      ( (JPlotLayout) pane).resetZoom();
    }
  }

  class PrintAction
      implements ActionListener, Printable {
    JPane pane;

    public PrintAction(JPane gr) {
      pane = gr;
    }

    public int print(Graphics g, PageFormat pf, int pi) {
      // Only page index 0 exists; it prints the pane in landscape.
      if (pi == 0) {
        pf.setOrientation(PageFormat.LANDSCAPE);
        pane.print(g, pf, pi);
        return Printable.PAGE_EXISTS;
      } else {
        return Printable.NO_SUCH_PAGE;
      }
    }

    public void actionPerformed(ActionEvent e) {
      PrinterJob prnJob = PrinterJob.getPrinterJob();
      prnJob.setPrintable(this);
      // Prints only if the user confirms the dialog; failures are written to the error stream and
      // not rethrown.
      if (prnJob.printDialog()) {
        try {
          prnJob.print();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
  }

  class TreeAction
      implements ActionListener {
    JPane pane;
    JClassTree tree = null;

    public TreeAction(JPane gr) {
      pane = gr;
    }

    /**
     * Like the middle button, but first marks the pane as modified.
     */
    public void actionPerformed(ActionEvent e) {
      tree = new JClassTree("Classes for Attribute setting");
      pane.setModified(true, "");
      tree.setJPane(pane);
      tree.setVisible(true);
    }
  }

}
