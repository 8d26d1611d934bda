/*
 * A Swing window that shows a textured globe of one selected body and lets the user turn it, pick
 * features from a tree and save the view. main builds the frame, then runManager does the setup.
 * It reads the body's resource bundle, loads the texture for the selected resolution, parses the
 * body's XML, builds the toolbars, tree and split pane, and draws the first globe. Each redraw
 * goes through getGlobe: a new GlobeOp for the centre (f, t) filters mImage into mDstImage, which
 * the globe panel shows. Menus, sliders and other listener classes share state through the public
 * static fields, so runManager must finish before any redraw or image reload runs.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class planetscape extends JFrame implements ActionListener, ChangeListener, ItemListener {

    /**
     * Name of the current body; it forms both the bundle name and the data directory, and it
     * matches the action command of the initially selected planet menu item.
     */
    public static String planet = "Mars";
    public static String filename;
    public static String filename2;
    /**
     * Centre of the current view, handed to GlobeOp on each getGlobe() call and reset to 0
     * whenever a body's data is rebuilt.
     */
    public static double f = 0;
    public static double t = 0;
    public static double ff = 0;
    public static double tt = 0;
    /**
     * Operator for the latest redraw; the panel's mouse handler always uses whichever instance
     * this field holds at click time.
     */
    public static GlobeOp op = null;
    /**
     * Slider angle converted to radians, with 0 degrees raised to 1 degree by stateChanged.
     */
    public static double grade;
    public static BufferedImage m2Image;
    /**
     * True while the paired option is selected; newImage then also loads the second image named by
     * fname2.
     */
    public static boolean pair = false;
    public static int resolution = 1; // lores, mires, hires 

    JSlider mSlider;
 
    public static JLabel label;
    public static planetscape globe;
    public static planetscape ps;
    public static MyScrollingImagePanel globePanel;

    public JPanel middlePanel;
    public static JTextField latText;
    public static JTextField longText;
    private JButton goThere;
    public static String FS;
    public static JComboBox latDir;
    public static JComboBox longDir;
    private JLabel latLabel;
    private JLabel longLabel;

    BufferedImage mImage;
    static BufferedImage mDstImage = null;
    static JFrame frame;
    static int imgType = BufferedImage.TYPE_INT_RGB;
    JScrollPane scrollPane;
    static JButton[] buttons1;
    public static TreeModel treeModel;
    DocumentBuilderFactory factory;
    DocumentBuilder builder; // for parsing XML with DOM
    public static JTree tree;
    public static String[] curNames;
    public static String[] curValues;
    public static JLabel treeLabel;
    public static java.util.ResourceBundle resources;
    public static java.util.ResourceBundle planetResources;
    public static ButtonGroup resGroup;
    public static Document document;
    String s;
    /**
     * File name read from the bundle key made of the resolution command plus "2"; an empty value
     * means there is no second image.
     */
    public static String fname2;

    /**
     * Loads the UI text bundle, sets the Metal look and feel and creates the DOM parser; the UI
     * itself is built later by runManager.
     */
    public planetscape() throws IOException {

        try {
            // If this bundle is missing, only a message is printed, and resources stays null for
            // every later getString call.
            resources = java.util.ResourceBundle.getBundle("PlanetScape", java.util.Locale.getDefault());
        } catch (java.util.MissingResourceException e) {
            System.err.println("MyData.properties not found");
        }

        String systemLookAndFeel = "javax.swing.plaf.metal.MetalLookAndFeel";
        if (systemLookAndFeel != null) {
            try {
                UIManager.setLookAndFeel(systemLookAndFeel);
            } catch (Exception e) {
                System.out.println("UIManager problem");
                e.printStackTrace();
            }
        }
        FS = System.getProperty("file.separator");
        // Static handle to this frame so code without a reference can reach it.
        ps = this;
        setVisible(false);
// XML
        factory = DocumentBuilderFactory.newInstance();
        try {
            // builder stays null if the factory cannot build one; runManager relies on it to parse
            // the body's XML.
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            // Parser with specified options can't be built
            e.printStackTrace();
        }
// XML
        curNames = new String[13];
        curValues = new String[13];

    }

    /**
     * Takes each character's ISO-8859-1 byte and decodes the resulting bytes as UTF-8. A two-byte
     * UTF-8 sequence that was read as two separate characters therefore comes back as one
     * character. If either charset is unsupported, the input is returned unchanged.
     */
    public static String iso2utf(String s) {
        try {
            return new String(s.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return s;
        }
    }

    /**
     * Builds the coordinate entry bar: latitude and longitude fields, each with a direction combo,
     * and a button whose NavListener2 handles the jump.
     */
    public JToolBar createToolBar2() {
        JToolBar toolBar2 = new JToolBar();

        latLabel = new javax.swing.JLabel("  " + iso2utf(resources.getString("latitude")) + ": ");
        longLabel = new javax.swing.JLabel("  " + iso2utf(resources.getString("longitude")) + ": ");
        latText = new javax.swing.JTextField(5);
        // Capping the maximum width at the preferred width keeps the toolbar's layout from
        // stretching the field across the bar; the two combos below get the same treatment.
        Dimension dim = latText.getMaximumSize();
        dim.width = latText.getPreferredSize().width;
        latText.setMaximumSize(dim);

        longText = new javax.swing.JTextField(5);
        dim = longText.getMaximumSize();
        dim.width = longText.getPreferredSize().width;
        longText.setMaximumSize(dim);

        String longDirNames[] = {
                iso2utf(resources.getString("east_")),
                iso2utf(resources.getString("west_")) };
        longDir = new JComboBox(longDirNames);
        longDir.setEditable(false);
        dim = longDir.getMaximumSize();
        dim.width = longDir.getPreferredSize().width;
        longDir.setMaximumSize(dim);
        String latDirNames[] = { iso2utf(resources.getString("north_")),
                iso2utf(resources.getString("south_")) };
        latDir = new JComboBox(latDirNames);
        latDir.setEditable(false);
        dim = latDir.getMaximumSize();
        dim.width = latDir.getPreferredSize().width;
        latDir.setMaximumSize(dim);

        java.net.URL imgURL = planetscape.class.getResource("icons/Refresh16.gif");

        goThere = new JButton(new ImageIcon(imgURL));
        goThere.addActionListener(new NavListener2());
        goThere.setToolTipText(iso2utf(resources.getString("goThereTT")));

        // The bar is created again here, and only this second instance is filled and returned.
        toolBar2 = new JToolBar();
        toolBar2.setFloatable(false);

        toolBar2.add(latLabel);
        toolBar2.add(latText);
        toolBar2.add(latDir);
        toolBar2.add(longLabel);
        toolBar2.add(longText);
        toolBar2.add(longDir);
        toolBar2.addSeparator();
        toolBar2.add(goThere);
        toolBar2.setFloatable(false);
        toolBar2.setOrientation(JToolBar.HORIZONTAL);
        toolBar2.setMaximumSize(toolBar2.getMinimumSize());

        return toolBar2;
    }

    /**
     * Builds the main toolbar: load, four direction buttons, the step-angle slider and a
     * decorative icon.
     */
    public JToolBar createToolBar() {
        JButton button;
        JToolBar toolBar = new JToolBar();
        // ikonlerin okunması
        java.net.URL imgURL = planetscape.class.getResource("icons/Search24.gif");
        // Null slots (indices 1 and 6) are turned into separators by the loop below, so the array
        // order is the on-screen order.
        buttons1 = new JButton[7];
        buttons1[0] = new JButton(iso2utf(resources.getString("load")), new ImageIcon(imgURL));
        buttons1[0].setVerticalTextPosition(AbstractButton.BOTTOM);
        buttons1[0].setHorizontalTextPosition(AbstractButton.CENTER);
        buttons1[0].setBorderPainted(false);
        buttons1[0].setActionCommand("send");
        buttons1[0].setToolTipText(iso2utf(resources.getString("loadTT"))); 
        buttons1[0].addActionListener(new ScapeListener());
        
        buttons1[1] = null;

        // One NavListener serves all four direction buttons and tells them apart by their action
        // commands w5, e5, n5 and s5.
        NavListener l = new NavListener();
        imgURL = planetscape.class.getResource("icons/Back24.gif");
        buttons1[2] = new JButton(iso2utf(resources.getString("west")), new ImageIcon(imgURL));
        buttons1[2].setVerticalTextPosition(AbstractButton.BOTTOM);
        buttons1[2].setHorizontalTextPosition(AbstractButton.CENTER);
        buttons1[2].setActionCommand("w5");
        buttons1[2].addActionListener(l);
        buttons1[2].setBorderPainted(false);

        imgURL = planetscape.class.getResource("icons/Forward24.gif");
        buttons1[3] = new JButton(iso2utf(resources.getString("east")), new ImageIcon(imgURL));
        buttons1[3].setVerticalTextPosition(AbstractButton.BOTTOM);
        buttons1[3].setHorizontalTextPosition(AbstractButton.CENTER);
        buttons1[3].setActionCommand("e5");
        buttons1[3].addActionListener(l);
        buttons1[3].setBorderPainted(false);

        imgURL = planetscape.class.getResource("icons/Up24.gif");
        buttons1[4] = new JButton(iso2utf(resources.getString("north")), new ImageIcon(imgURL));
        buttons1[4].setVerticalTextPosition(AbstractButton.BOTTOM);
        buttons1[4].setHorizontalTextPosition(AbstractButton.CENTER);
        buttons1[4].setActionCommand("n5");
        buttons1[4].addActionListener(l);
        buttons1[4].setBorderPainted(false);

        imgURL = planetscape.class.getResource("icons/Down24.gif");
        buttons1[5] = new JButton(iso2utf(resources.getString("south")), new ImageIcon(imgURL));
        buttons1[5].setVerticalTextPosition(AbstractButton.BOTTOM);
        buttons1[5].setHorizontalTextPosition(AbstractButton.CENTER);
        buttons1[5].setActionCommand("s5");
        buttons1[5].addActionListener(l);
        buttons1[5].setBorderPainted(false);
        buttons1[6] = null;

        for (int i = 0; i < buttons1.length; i++) {
            if (buttons1[i] == null) {
                toolBar.addSeparator();
            } else {
                toolBar.add(buttons1[i]);
            }
        }
        int slidMin = 0;
        int slidMax = 90;
        int slidInt = 15;
        // Slider covers 0 to 90 degrees and starts at 15, so grade starts at 15 * pi / 180, about
        // 0.2618 radians, before any change event.
        mSlider = new JSlider(JSlider.HORIZONTAL, slidMin, slidMax, slidInt);
        grade = slidInt * Math.PI / 180;
        mSlider.setMajorTickSpacing(30);
        mSlider.setMinorTickSpacing(10);
        mSlider.setPaintTicks(true);
        mSlider.setPaintLabels(true);
        mSlider.addChangeListener(this);
        mSlider.setToolTipText(iso2utf(resources.getString("sliderTT")));
        Dimension dim = mSlider.getMaximumSize();
        dim.width = mSlider.getPreferredSize().width;
        mSlider.setMaximumSize(dim);
        toolBar.add(mSlider);
        imgURL = planetscape.class.getResource("icons/asteroi3_sm.gif");
        button = new javax.swing.JButton(new javax.swing.ImageIcon(imgURL));
        button.setBorderPainted(false);
        button.setHorizontalAlignment(AbstractButton.RIGHT);
        toolBar.add(button);
        toolBar.setFloatable(false);
        return toolBar;
    }

    /**
     * Builds the File, Options, Planets and Help menus. Each group of radio items sits in a
     * ButtonGroup, so only one item per group can be selected.
     */
    private JMenuBar createMenu() {
        JMenuBar menuBar;
        JMenu menu, options, planets, help;
        JMenuItem menu_save, menu_about;
        JRadioButtonMenuItem isPaired, oneGlobe, topo, surface, lores, mires, hires, mars, luna, venus, geos,
                callisto, europa, ganymede, io;

//Create the menu bar.
        menuBar = new JMenuBar();
//Build the first menu.
        menu = new JMenu(iso2utf(resources.getString("file")));
        menuBar.add(menu);
        menu_save = new JMenuItem(iso2utf(resources.getString("save")));
        menu_save.setActionCommand("save");
        // Save is the only item routed to this frame's actionPerformed, which is why that method
        // does not check the command.
        menu_save.addActionListener(this);
        menu.add(menu_save);

//Build menu2
        options = new JMenu(iso2utf(resources.getString("options")));
        planets = new JMenu(iso2utf(resources.getString("planets")));

//COLOR
        TypeListener l2 = new TypeListener();
        topo = new JRadioButtonMenuItem(iso2utf(resources.getString("elevationColor")));
        topo.addItemListener(l2);
        topo.setActionCommand("topo");
        // Default colour mode; TypeListener handles changes between the two colour items.
        topo.setSelected(true);
        surface = new JRadioButtonMenuItem(iso2utf(resources.getString("surfaceColor")));
        surface.addItemListener(l2);
        surface.setActionCommand("surface");
        ButtonGroup group = new ButtonGroup();
        group.add(topo);
        group.add(surface);
// PAIRED
        isPaired = new JRadioButtonMenuItem(iso2utf(resources.getString("paired")));
        // Both pairing items report to itemStateChanged, which acts only on the item becoming
        // selected.
        isPaired.addItemListener(this);
        isPaired.setActionCommand("paired");
        oneGlobe = new JRadioButtonMenuItem(iso2utf(resources.getString("oneGlobe")));
        oneGlobe.setSelected(true);
        oneGlobe.addItemListener(this);
        oneGlobe.setActionCommand("oneGlobe");
        ButtonGroup grp = new ButtonGroup();
        grp.add(oneGlobe);
        grp.add(isPaired);
// RESOLUTION
        ResListener rL = new ResListener();
        lores = new JRadioButtonMenuItem(iso2utf(resources.getString("lores")));
        // Resolution commands double as keys into the body's bundle. For example, "mires" names
        // the texture and "mires2" names the paired image.
        lores.setActionCommand("lores");
        lores.addItemListener(rL);
        mires = new JRadioButtonMenuItem(iso2utf(resources.getString("mires")));
        mires.setActionCommand("mires");
        // A selected default is required: runManager reads resGroup.getSelection() right after
        // this menu is built, and with no selection that call would return null.
        mires.setSelected(true);
        mires.addItemListener(rL);
        hires = new JRadioButtonMenuItem(iso2utf(resources.getString("hires")));
        hires.setActionCommand("hires");
        hires.addItemListener(rL);
        // Kept static so runManager and itemStateChanged can read the current resolution without
        // holding the menu items.
        resGroup = new ButtonGroup();
        resGroup.add(lores);
        resGroup.add(mires);
        resGroup.add(hires);
// PLANETS
        PlanetItemListener pl = new PlanetItemListener();
        mars = new JRadioButtonMenuItem(iso2utf(resources.getString("mars")));
        mars.setActionCommand("Mars");
        mars.setSelected(true);
        mars.addItemListener(pl);
        luna = new JRadioButtonMenuItem(iso2utf(resources.getString("luna")));
        luna.setActionCommand("Luna");
        luna.addItemListener(pl);
        venus = new JRadioButtonMenuItem(iso2utf(resources.getString("venus")));
        venus.setActionCommand("Venus");
        venus.addItemListener(pl);
        geos = new JRadioButtonMenuItem(iso2utf(resources.getString("geos")));
        geos.setActionCommand("Geos");
        geos.addItemListener(pl);
        callisto = new JRadioButtonMenuItem(iso2utf(resources.getString("callisto")));
        callisto.setActionCommand("Callisto");
        callisto.addItemListener(pl);
        europa = new JRadioButtonMenuItem(iso2utf(resources.getString("europa")));
        europa.setActionCommand("Europa");
        europa.addItemListener(pl);
        ganymede = new JRadioButtonMenuItem(iso2utf(resources.getString("ganymede")));
        ganymede.setActionCommand("Ganymede");
        ganymede.addItemListener(pl);
        io = new JRadioButtonMenuItem(iso2utf(resources.getString("io")));
        io.setActionCommand("Io");
        io.addItemListener(pl);
        ButtonGroup g = new ButtonGroup();
        g.add(geos);
        g.add(mars);
        g.add(luna);
        g.add(venus);
        g.add(callisto);
        g.add(europa);
        g.add(ganymede);
        g.add(io);
        planets.add(geos);
        planets.add(mars);
        planets.add(luna);
        planets.add(venus);
        planets.add(callisto);
        planets.add(europa);
        planets.add(ganymede);
        planets.add(io);

// COMPLETION
        options.add(topo);
        options.add(surface);
        options.addSeparator();
        options.add(oneGlobe);
        options.add(isPaired);
        options.addSeparator();
        options.add(lores);
        options.add(mires);
        options.add(hires);
        menuBar.add(options);
        menuBar.add(planets);
        help = new JMenu(iso2utf(resources.getString("help")));
        menuBar.add(help);
        menu_about = new JMenuItem(iso2utf(resources.getString("about")));
        menu_about.setActionCommand("about");
        menu_about.addActionListener(new AboutActionAdapter(this));
        help.add(menu_about);
        return menuBar;
    }

    /**
     * Redraws at the shared centre (f, t) and repacks the frame.
     */
    public void getGlobe() {
        getGlobe(f, t);
        pack();
    }

    /**
     * Only refreshes the scroll pane's look; it does not recompute the globe.
     */
    public void getGlobe2() {
        scrollPane.updateUI();
    }

    /**
     * The parameters shadow the static f and t. Only the values passed in are used, and the fields
     * are not updated here.
     */
    public void getGlobe(double f, double t) {
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The Coordinates instance is not kept; only its construction happens here.
        new Coordinates(f, t);
        op = new GlobeOp(f, t);
        // On this path the filter gets a null destination, while the mouse handler passes the
        // previous image back in.
        mDstImage = null;
        mDstImage = op.filter(mImage, mDstImage);

        // The panel and its mouse listener are created only once, on the first call. That first
        // call comes from runManager before scrollPane exists, so only the else branch touches
        // scrollPane.
        if (globePanel == null) {
            globePanel = new MyScrollingImagePanel(mDstImage);

            globePanel.addMouseListener(new MouseAdapter() {

                int x, y;

                @Override
                public void mousePressed(MouseEvent e) {
                    x = e.getX();
                    y = e.getY();
                    // op.mouse decides whether the click changes the view; on false nothing is
                    // redrawn and the cursor is left alone.
                    if (!op.mouse(x, y)) {
                        return;
                    }
                    planetscape.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    // Re-filters with the same op after the click, reusing mDstImage as the
                    // destination.
                    mDstImage = op.filter(mImage, mDstImage);
                    globePanel.setImagePanel(mDstImage);
                    scrollPane.updateUI();
                    planetscape.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                }
            });
        } else {
            globePanel.setImagePanel(mDstImage);
            // Re-installing the panel as the viewport view makes the scroll pane pick up the new
            // image size.
            scrollPane.setViewportView(globePanel);
            scrollPane.updateUI();
        }

        //restore  cursor
        setTitle(" PlanetScape: " + planet + " " + iso2utf(resources.getString("navigator")));
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

    /**
     * Convenience form that always rebuilds the body's data and only prints an IOException.
     */
    public void newImage(String filename) {
        try {
            newImage(filename, true);
        } catch (IOException r) {
            System.out.println(r);
        }
    }

    /**
     * Reloads the texture from filename and, in paired mode, the second image, then redraws. A
     * failed read is printed and leaves the previous mImage in place.
     */
    public void newImage(String filename, boolean rebuild) throws java.io.IOException {
        try {
            mImage = ImageIO.read(new File(filename));
        } catch (IOException e) {
            System.out.println(filename + " newimage-filename " + e);
        }
        if (pair) {
            // An empty name from the bundle means the body has no second image at this resolution.
            if (fname2.equals("")) {
                m2Image = null;
            } else {
                filename2 = s + planet + FS + "globus" + FS + fname2;

                try {
                    m2Image = ImageIO.read(new File(filename2));
                } catch (IOException e) {
                    System.out.println(filename2 + " newimage-filename2 " + e);
                }
            }
        }
        // rebuild resets the view to (0, 0), reparses the body's XML and replaces the tree model.
        // itemStateChanged passes false so that the view position and tree survive the change.
        if (rebuild == true) {
            f = 0;
            t = 0;
            try {
                document = builder.parse(new File(s + planet + "/xml/" + planet + ".xml"));
            } catch (SAXException sxe) {
                System.out.println(sxe);
            }

            treeModel = new DomToTreeModelAdapter(document);
            tree.setModel(treeModel);
            // After a new model is set, row 0 is expanded again so the feature list is visible.
            tree.expandPath(tree.getPathForRow(0));
        }
        // Redraws at the static f and t, which is 0, 0 after a rebuild or the unchanged view
        // otherwise.
        getGlobe(f, t);
        pack();
    }

    /**
     * Second setup step after the constructor. It finds the data directory, builds the menu, loads
     * the body's bundle, XML and images, then lays out the window. The order matters: the menu
     * must exist before resGroup is read, and getGlobe must run before scrollPane wraps
     * globePanel.
     */
    public void runManager(String[] args) throws IOException {
        java.net.URL xmlURL = planetscape.class.getResource("./");
        // s is the directory holding this class, taken as a decoded URI path; every data path
        // below is built as s + planet + subpath.
        s = java.net.URI.create(xmlURL.toString()).getPath();
// JMENU BAR
        getRootPane().setJMenuBar(createMenu());
// -----IMAGE & FIXED PLANET & XML--

// BUNDLE
        try {
            // Bundle name is planet/planet, for example "Mars/Mars" for the default body; if it is
            // missing, the method returns before any UI is built.
            planetResources = java.util.ResourceBundle.getBundle(planet + "/" + planet);
        } catch (java.util.MissingResourceException e) {
            System.err.println("MyData.properties not found");
            return;
        }
        // With the default selection "mires", the texture comes from key "mires" and the paired
        // image name from key "mires2".
        String res = resGroup.getSelection().getActionCommand();
        String texture = planetResources.getString(res);
        fname2 = planetResources.getString(res + "2");

        try {
            document = builder.parse(new File(s + planet + "/xml/" + planet + ".xml"));
            filename = s + planet + FS + "globus" + FS + texture;
            filename2 = s + planet + FS + "globus" + FS + fname2;

            try {
                mImage = ImageIO.read(new File(filename));
            } catch (IOException e) {
                System.out.println(filename + " docu " + e);
            }
            // m2Image is loaded at startup even though pair starts false.
            if (!fname2.equals("")) {
                try {
                    m2Image = ImageIO.read(new File(filename2));
                } catch (IOException e) {
                    System.out.println(filename2 + " docu " + e);
                }
            } else {
                m2Image = null;
            }
        } catch (Exception sxe) {
            // Error generated during parsing or loading
            System.out.println(sxe);
            System.exit(0);
        }
        f = 0;
        t = 0;
// CENTER PANEL
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
// MIDDLE PANEL
        this.middlePanel = new JPanel();
        middlePanel.setLayout(new BorderLayout());
//MESSAGE BELOW
        this.label = new JLabel("place of messages");
        // Main toolbar on top, message label at the bottom; the middle panel holds the coordinate
        // bar above the split pane.
        this.getContentPane().add(createToolBar(), BorderLayout.NORTH);
        this.getContentPane().add(middlePanel, BorderLayout.CENTER);
        this.getContentPane().add(label, BorderLayout.SOUTH);
        middlePanel.add(createToolBar2(), BorderLayout.NORTH);
// DRAWING
        getGlobe(f, t);

// SCROLLPANE
        scrollPane = new JScrollPane(globePanel);
// XML tree      
        treeModel = new DomToTreeModelAdapter(document);
        tree = new JTree(treeModel);
        // The selection is set before the selection listener is attached, so this initial
        // selection triggers no listener call.
        tree.setSelectionRow(1);
        // With the root hidden, row 0 is its first child, which is then expanded.
        tree.setRootVisible(false);
        tree.expandPath(tree.getPathForRow(0));
//Custom icons
        DefaultTreeCellRenderer renderer = new MyCellRenderer();
        java.net.URL imgURL = planetscape.class.getResource("icons/ClosedBook.gif");
        renderer.setClosedIcon(new ImageIcon(imgURL));
        imgURL = planetscape.class.getResource("icons/OpenBook.gif");
        renderer.setOpenIcon(new ImageIcon(imgURL));
        imgURL = planetscape.class.getResource("icons/Leaf.gif");
        renderer.setLeafIcon(new ImageIcon(imgURL));
        tree.setCellRenderer(renderer);
// Listen for when a node is clicked.
        tree.addTreeSelectionListener(new XmlTreeSelectionListener());
// Register tree so tooltips are displayed.
        ToolTipManager.sharedInstance().registerComponent(tree);
// SCROLL PANE FOR TREE
        JScrollPane treeView = new JScrollPane(tree);
        treeLabel = new JLabel(iso2utf(resources.getString("Features")));
        Box vb = Box.createVerticalBox();
        Dimension x = vb.getPreferredSize();
        // Fixes the preferred width of the tree column at 220 pixels while keeping the computed
        // height.
        x.width = 220;
        vb.setPreferredSize(x);
        vb.add(treeLabel);
        vb.add(treeView);


        JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
        imgURL = planetscape.class.getResource("icons/ready.gif");
        tabbedPane.addTab(iso2utf(resources.getString("tree")), new ImageIcon(imgURL), vb, iso2utf(resources.getString("treeTT")));
// SPLIT PANE-TAB, SCROLL
        JSplitPane splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                false, tabbedPane, scrollPane);
        splitpane.setDoubleBuffered(true);
        splitpane.setBorder(new BevelBorder(BevelBorder.RAISED));
        splitpane.setOneTouchExpandable(true);
        middlePanel.add(splitpane, BorderLayout.CENTER);
// END SPLIT PANE
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the window ends the whole process, not just this frame.
                planetscape.this.dispose();
                System.exit(0);
            }
        });

        pack();
        Utilities.centerFrame(this);
    }

    /**
     * Turns the slider value into radians in grade. A value of 0 is raised to 1, so grade is never
     * zero. For example, 0 becomes 1 degree, about 0.01745 radians, and 30 gives about 0.5236.
     */
    public void stateChanged(ChangeEvent e) {
        int angle = mSlider.getValue();
        if (angle == 0) {
            angle += 1;
        }
        grade = angle * Math.PI / 180;
    }

    /**
     * Handles the one-globe/paired pair. Only SELECTED events act, because switching items in the
     * group also fires a DESELECTED event for the other one.
     */
    public void itemStateChanged(ItemEvent e) {
        label.setText(" ");

        if (e.getStateChange() == ItemEvent.SELECTED) {
            String a = ((JRadioButtonMenuItem) e.getItem()).getActionCommand();
            if (a.equals("paired")) {
                pair = true;
                // Image names are recomputed for the current resolution, so pairing picks up any
                // resolution change made since startup.
                String res = resGroup.getSelection().getActionCommand();
                String texture = planetResources.getString(res);
                String filename = s + planet + FS + "globus" + FS + texture;
                fname2 = planetResources.getString(res + "2");
                m2Image = null;
                try {
                    // Goes through the static globe set by main and reloads without a rebuild, so
                    // the view position and tree stay as they are.
                    globe.newImage(filename, false);
                } catch (IOException _e) {
                    System.out.println("ItenStateChanged " + _e);
                }
            } else {
                pair = false;
                // Turning pairing off only redraws at the current centre; m2Image is not cleared
                // here.
                globe.getGlobe(f, t);
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        label.setText(" ");
        JFileChooser fc = new JFileChooser();
        int returnVal = fc.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {

            File file = fc.getSelectedFile();
            try {
                ImageIO.write(mDstImage, "png", file);
            } catch (IOException _e) {
                System.out.println(_e);
            }
        } else {
            label.setText("File was not choosen ");
        }
    } // actionPerformed

    /**
     * Builds the frame and runs setup on the calling thread; only an IOException is caught, and it
     * is printed.
     */
    public static void main(String[] args) {
        try {
            globe = new planetscape();
            globe.runManager(args);
        } catch (IOException r) {
            System.out.println(r);
        }
    }
}
