/*
 * Shows a 300×300 elevation grid as a colour-coded image, with a green selection rectangle and a
 * yellow line drawn over it. doIt builds the grid through TopoMap and colours it with the planet's
 * colour code. The filter methods replace the displayed image, and zoomIn upsamples the middle of
 * the grid. The "play" action exports the selected rectangle to a point-and-face text file in the
 * user's home directory. Most state is static, so the latest instance's image, grid, colour code
 * and selection are what every caller sees.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TopoScape extends JPanel implements ActionListener, ChangeListener
{
    TopoMap map;
    public static ColorCodeInterface colorCode;
    static JLabel label;
    boolean OK;
    public static TopoScape showOff=null;
    
    public static BufferedImage mImage;
    public static short[][] elevArray;
    /**
     * Copy of the last generated grid, used by doIt to restore elevArray without regenerating it.
     */
    private short [][] savedElevArray = new short [300][300];
    public static String currentPlanet="";
    static JMenuBar mMenuBar;
    public static String str;

    
    /**
     * Corners (ax,ay)-(bx,by) of the green rectangle; send exports the area around its centre.
     */
    public static int ax=100;// selects part of image, start x pos
    public static int ay=100;// y pos
    public static int bx=200;
    public static int by=200;
    /**
     * Endpoints of the yellow line drawn by paint.
     */
    public static int lax=50;
    public static int lay=150;
    public static int lbx=250;
    public static int lby=150;
    /**
     * Doubles on each zoomIn and divides the reported size of the area.
     */
    public static int zoomState=1;
    public static int ccState=0; //  0: no cc, 1: cc
    public static int height;
    public static int width;
    
    private Font mFont;
    private String mMessage;
    private int mSplit;
    private TextLayout mLayout;

    public static Coordinates center;
    
    private BufferedImage bufImage;
    private BufferedImage saveImage;
    
    private BothScape mParent;
    
    /**
     * Threshold chosen with the slider, range 1–255.
     */
    int param=125;
    
    /**
     * Set in doIt as pixKm*1000/8; generate divides elevations by it. For Mars this is 1853/8 =
     * 231.625.
     */
    public double pixM;
    public static double pixKm;//kilometers per picture element
    public static int mLegLength;//length of color legend per kilometer
    
    /**
     * Runs on every slider move, but the threshold operator only receives param after the dialog
     * closes.
     */
    public void stateChanged(ChangeEvent e)
    {
        param=mSlider.getValue();
    }
    
// end of stateChanged method
    JDialog dialog;
    JSlider mSlider;
// methods for filtering images

    public BufferedImage createCompatibleDestImage(BufferedImage bimage)
    {
        ColorModel colormodel = bimage.getColorModel();
        int i = bimage.getWidth();
        int j = bimage.getHeight();
        return new BufferedImage(colormodel, colormodel.createCompatibleWritableRaster(i, j), colormodel.isAlphaPremultiplied(), null);
    }

    /**
     * Draws the image first so that the rectangle and line stay on top. drawRect draws nothing if
     * bx<ax or by<ay.
     */
    public void paint(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.drawImage(mImage, 0, 0, this);
        g2.setColor(Color.green);
        g2.drawRect(ax,ay,bx-ax,by-ay);
        g2.setColor(Color.yellow);
        g2.drawLine(lax,lay,lbx,lby);
    }

/**
 * Kernel weights: the blur kernel averages nine pixels. The edge kernel sums to 0, so flat areas
 * turn black. The sharpen kernel sums to 1, which is the edge kernel plus the original pixel.
 */
float ninth = 1.0f/9.0f;
  float[] blurKernel = {
    ninth, ninth, ninth, 
    ninth, ninth, ninth, 
    ninth, ninth, ninth
  };

  float[] edge = {
    0.0f, -1.0f, 0.0f, 
    -1.0f, 4.f, -1.0f, 
    0.0f, -1.0f, 0.0f
   };

float[] sharp = {
    0.0f, -1.0f, 0.0f, 
    -1.0f, 5.f, -1.0f, 
    0.0f, -1.0f, 0.0f
   };

  /**
   * EDGE_NO_OP copies border pixels unchanged. convolvS uses the default EDGE_ZERO_FILL, so its
   * one-pixel border becomes zero.
   */
  ConvolveOp convolvB = 
      new ConvolveOp(new Kernel(3, 3,blurKernel),
                     ConvolveOp.EDGE_NO_OP, null);
ConvolveOp convolvS = 
      new ConvolveOp(new Kernel(3, 3, sharp));
ConvolveOp convolvE = 
      new ConvolveOp(new Kernel(3, 3, edge),
                     ConvolveOp.EDGE_NO_OP, null);

ThresholdOp threshold = 
      new ThresholdOp(param, 0, 255);

BufferedImageOp op;

    /**
     * setVisible blocks because the dialog is modal; it returns only after the OK button's
     * "destroy" command disposes it.
     */
    public void parameters()
    {
        dialog=new JDialog();
        dialog.setModal(true);
        dialog.setTitle(" Set Threshold");
        dialog.setBounds(100,100,300,100);
        dialog.getContentPane().setLayout(new BorderLayout());
        mSlider=new JSlider(JSlider.HORIZONTAL,1,255,param);
        mSlider.setMajorTickSpacing(50);
        mSlider.setMinorTickSpacing(10);
        mSlider.setPaintTicks(true);
        mSlider.setPaintLabels(true);
        mSlider.addChangeListener(this);
        dialog.getContentPane().add("North",mSlider);
        JButton but=new JButton("OK");
        but.setActionCommand("destroy");
        but.addActionListener(this);
        dialog.getContentPane().add("South",but);
        dialog.setVisible(true);
        threshold.setThreshold(param);
    }
    
  /**
   * Each filter replaces both bufImage and mImage with its output, so repeated filters build on
   * each other; elevArray is not changed.
   */
  public void blurring()
  {
    createCompatibleDestImage(bufImage);
    op=convolvB;
    mImage = bufImage = op.filter(bufImage,null);
  }

  public void thresholding()
  {
    createCompatibleDestImage(bufImage);
    op=threshold;
    mImage = bufImage = op.filter(bufImage,null);
    // Switches the legend to its non-elevation form, as edge also does.
    ccState=1;
      mParent.setColorLegend(ccState);
      BothScape.elevLabel.setText(" With parameter: "+param);
  }

  public void sharpening()
  {
    createCompatibleDestImage(bufImage);
    op=convolvS;
    mImage = bufImage = op.filter(bufImage,null);
  }

  public void edge()
  {
    createCompatibleDestImage(bufImage);
    op=convolvE;
    mImage = bufImage = op.filter(bufImage,null);
    ccState=1;
      mParent.setColorLegend(ccState);
      BothScape.elevLabel.setText(" ");
 }

int [][] rgbs = new int [153][153];
int [][] rgbav = new int [152][152];
int [][] rgbavH = new int [152][152];
int [][] rgbavV = new int [152][152];
int [][] rgbavHV = new int [151][151];

static JToolBar mToolBar;

short [][] bufElevArray = new short [300][300];

//ATLAG MATRIX KOZEPRE

    public void zoomIn()
    {
        zoomState*=2;
        // Casts to int before dividing. For example, a 100-pixel side with pixKm 1.853 and
        // zoomState 2 gives (int)185.3/2 = 92 km.
        int sx=(int)((bx-ax)*pixKm)/zoomState;//the size of the new displayed area in km
        int sy=(int)((by-ay)*pixKm)/zoomState;
        str="Size of the chosen territory is "+sx+" x "+sy+" km";
        BothScape.bothscape.setTitle(str);
        createCompatibleDestImage(bufImage);
        int xcenter=75;
        int ycenter=75;
        int r=2;
        for(int i=0; i<151; i++)
            for(int j=0; j<151; j++)
             {
                rgbs[i][j] = elevArray[xcenter+i][ycenter+j];
             }
        
        for(int i=0; i<150; i++)
            for(int j=0; j<150; j++)
             {
                // Integer division truncates the average.
                rgbav[i][j] = (rgbs[i][j] + rgbs[i+1][j] + rgbs[i][j+1] + rgbs[i+1][j+1])/4;
                // The first row has no previous cell average, so only the two samples are
                // averaged.
                if(i==0)
                   rgbavH[i][j] = (rgbs[i][j] + rgbs[i][j+1])/2;
                else
                   rgbavH[i][j] = (rgbs[i][j] + rgbs[i][j+1]+ rgbav[i][j]+ rgbav[i-1][j])/4;
                if(j==0)
                   rgbavV[i][j] = (rgbs[i][j] + rgbs[i+1][j])/2;
                else
                   rgbavV[i][j] = (rgbs[i][j] + rgbs[i+1][j]+ rgbav[i][j]+ rgbav[i][j-1])/4;
             }
        for(int i=0; i<150; i++)
            for(int j=0; j<150; j++)
             {
                bufElevArray[r*i][r*j] = elevArray[xcenter+i][ycenter+j];
                bufElevArray[r*i+1][r*j+1] = (short)rgbav[i][j];
                bufElevArray[r*i][r*j+1] = (short)rgbavH[i][j];
                bufElevArray[r*i+1][r*j] = (short)rgbavV[i][j];
             }
        // Overwrites the shared grid, so the sample at (75,75) becomes index 0.
        for(int i=0; i<300; i++)
            for(int j=0; j<300; j++)
                elevArray[i][j] = bufElevArray[i][j];


        for(int i=0; i<300; i++)
            for(int j=0; j<300; j++)
             {
                int rgb=colorCode.setCodeRGB(elevArray[i][j]);
                bufImage.setRGB(i,j,rgb);
                mImage.setRGB(i,j,rgb);
             }

    }

    public void zoomOut()
    {
        System.out.println("zoom out not implemented");

    }
    
    /**
     * "play" rebuilds bufImage from the displayed image and exports; "destroy" closes the
     * threshold dialog.
     */
    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        if (cmd.equals("play"))
        {
        bufImage = Utilities.makeBufferedImage(mImage);
        BufferedImage bufAlbedo = Utilities.makeBufferedImage (AlbedoScape.mImage);
        send(bufImage, bufAlbedo);
        }
        else if(cmd.equals("destroy"))
            dialog.dispose();
        else
            System.out.println("Egyik sem");
    }
    
    public void send (BufferedImage bufImage, BufferedImage bufAlbedo)
    {
        try
        {
            // The rectangle's centre and half sizes. For example, ax=100 and bx=200 give x=150 and
            // dx=50.
            int x=ax+(bx-ax)/2;
            int y=ay+(by-ay)/2;
            float dx=(bx-ax)/2.0f;
            float dy=(by-ay)/2.0f;
            String wd= System.getProperty("user.home")
                +System.getProperty("file.separator");  
            // Row and column are passed swapped, so inside generate the column offsets span ±dy
            // around y. The getRGB(yy,xx) call then reads pixel x in [ax,bx] and y in [ay,by].
            generate(y,x,-dy,dy,-dx,dx, bufAlbedo, wd+"planet.dta");
        }
        catch(IOException e)
        {
            System.out.println(e);
        }
    }

    /**
     * Returns true once per change of planet and records the new one.
     */
    public boolean newPlanet()
    {
        if (currentPlanet.equals(planetscape.planet))
            return false;
        currentPlanet = planetscape.planet;
        return true;
    }

    /**
     * Colours columns 1–299 with h = min + i*step, where step = range/299 in integer division. A
     * tick and a label in thousands go on the first column past each multiple of 5000. With min
     * −8000 and max 22000, step is 100, i=30 gives "-5", and i=80 gives "0 km". If range < 299,
     * step is 0 and no ticks are drawn.
     */
    public ImageIcon getColorLegend()
    {
        int[] minmax = colorCode.getMinmax();
        int range = minmax[1] - minmax[0];
        int step = range / 299;
        BufferedImage bi = new BufferedImage(300, 42, BufferedImage.TYPE_INT_RGB);
        Graphics2D big = bi.createGraphics();
        
        big.setFont(new Font("Helvetica" ,Font.PLAIN,9));
        FontRenderContext frc = big.getFontRenderContext();

        for (int i=1; i<300; ++i)
        {
            int h = minmax[0] + i*step;
            big.setColor (colorCode.setCodeColor(h));
            big.draw (new Line2D.Double (i,1,i,26));
            big.setColor (Color.white);
            int g = Math.abs(h);
            if(g%5000 < step) {
               big.draw (new Line2D.Double (i,27,i,30));
               String hds = Integer.toString(h/1000);
               if(g < step) { hds+=" km"; }
               big.drawString (hds,i-(int)big.getFont().getStringBounds(hds, frc).getWidth()/2,40);
            }
        }
        
        return new ImageIcon (bi);
    }

    /**
     * Writes three header lines: planet, title, image type. Then come the numbered grid points as
     * "adr col row lev rgb", six axis points, "Faces:" with four lines per grid cell, and three
     * cap lines.
     */
    void generate(int x, int y, float minx, float maxx, float miny, float maxy, BufferedImage bufAlbedo, String filename) throws IOException {
       
        int stepx,stepy;
        int adr=0;
        float lev;

        FileWriter f = new FileWriter(filename);
       
        //write first 3 lines
        f.write(planetscape.planet + "\r\n");
        f.write(str + "\r\n");
        f.write(planetscape.imgType + "\r\n");

        // With dy=50, stepx is 100, giving 101 columns.
        stepx=Math.round(maxx-minx); 
        stepy=Math.round(maxy-miny);

        float heightmin=1E30f,heightmax=-1E30f;
        
        rows:
        for(int i=0;i<=stepy;i++)                                 //y irany
            {
            float row=miny+i;
            for(int j=0;j<=stepx;j++)                             //x irany
                {
                float col=minx+j;
                // Row-major numbering from 1; with stepx=100, i=1 and j=0 give 102.
                adr=i*(stepx+1)+j+1;                           //numbering of points starts with 1
                int xx=x+Math.round(col);
                int yy=y+Math.round(row);
                
                int rgb=bufImage.getRGB(yy,xx);//coord. of Terrain Object point
                // In height units of pixM; for Mars, 4632/231.625 = 20.0.
                lev=(float)(elevArray[yy][xx]/pixM);//in histogram unit
                OK=true;
                // Image type 0 takes the colour from the albedo image; otherwise the topographic
                // colour is kept.
                if (planetscape.imgType == 0)
                {
                    rgb=bufAlbedo.getRGB(yy,xx);
                }
                 
                if (!OK) {Toolkit.getDefaultToolkit().beep();break rows;}
                if(lev<heightmin)
                    heightmin=lev;
                if(lev>heightmax)
                    heightmax=lev;
                f.write(adr+" "+col+" "+row+" "+lev+" "+rgb+"\r\n");
                }
            }

//extend the bounding box to include (0,0); write corner points of object coordinate system
        float h=(heightmax-heightmin)/10.0f;                        //one tenth of the height range
        float ominx=Math.min(minx-2.0f,0.0f);
        float omaxx=Math.max(maxx+2.0f,0.0f);
        float ominy=Math.min(miny-2.0f,0.0f);
        float omaxy=Math.max(maxy+2.0f,0.0f);
        float ominh=Math.min(heightmin-2.0f*h,0.0f);
        float omaxh=Math.max(heightmax+2.0f*h,0.0f);
        f.write(++adr+" "+ominx  +" 0 0 0\r\n");
        f.write(++adr+" "+omaxx  +" 0 0 0\r\n");
        f.write(++adr+" 0 "+ominy  +" 0 0\r\n");
        f.write(++adr+" 0 "+omaxy  +" 0 0\r\n");
        f.write(++adr+" 0 0 "+ominh+" 0\r\n");
        f.write(++adr+" 0 0 "+omaxh+" 0\r\n");

//write faces; write w/in loop
        f.write("Faces:\r\n");
        for(int j=0;j<stepx;j++)
            for(int i=0;i<stepy;i++)
            {
            // p1 and p3 are neighbours in one row, p2 and p4 are below them in the next. For
            // stepx=100, the first cell gives 1, 102, 2, 103. Two triangles share the p1–p4
            // diagonal, and each is written in two forms.
            int p1=i*(stepx+1)+j+1;
            int p2=p1+(stepx+1);
            int p3=p1+1;
            int p4=p2+1;
//the sign - is negation
            f.write("" +p1+" " +-p4+" " +p3+".\r\n");
            f.write(""+p3+" " + p4+" "+-p1+".\r\n");
            f.write("" +p1+" " +-p4+" " +p2+".\r\n");
            f.write(""+p2+" " + p4+" "+-p1+".\r\n");
            }

//write cap
        int p=stepx*stepy+stepx+stepy+1;
        f.write("" + ++p+" " + ++p+".\r\n");
        f.write("" + ++p+" " + ++p+".\r\n");
        f.write("" + ++p+" " + ++p+".\r\n");
        f.close();
        System.out.println("Ready!!");
    }

    /**
     * Stores the given colour code before doIt, which replaces it for Mars or Luna.
     */
    public TopoScape (BothScape par, ColorCodeInterface cc) throws IOException
    {

        this.colorCode = cc;
        showOff=this;

        this.mParent=par;
        this.doIt();
        addMouseListener(new MZMouseListener(this));
        addMouseMotionListener(new MZMouseMotionListener());
     }

    public void doIt ()
    {

        center = new Coordinates(planetscape.f,planetscape.t);
        currentPlanet = planetscape.planet;
        map = new TopoMap(this);

        mImage = new BufferedImage(300, 300,
                                                                BufferedImage.TYPE_INT_RGB);
        if(planetscape.planet.equals("Mars"))
        {
            colorCode = new MarsColorCode();
            pixKm = 1.853;
            mLegLength=500;
        }
        else if(planetscape.planet.equals("Luna"))
        {
            colorCode = new LunaColorCode();
            pixKm = 1.8952094015;
            mLegLength=500;
        }

        mParent.colLegIcon = getColorLegend();

        pixM = (pixKm*1000)/8.0;
        
        // Regenerates unless the new map's centre equals the requested one turned by π in theta;
        // otherwise it restores the saved grid and image.
        if(!map.getCenter().equals (new Coordinates(center.getPhi(),center.getTheta()+Math.PI)))
        {
            map.createElevArray(center);
            elevArray=map.getElevArray();
            for (int x=0; x < 300; ++x)
            {
                for (int y=0; y < 300; ++y)
                {
                    savedElevArray[x][y]=elevArray[x][y];
                    // Colour is read at [y][x] and written at pixel (y,x), so the pixel's x is
                    // always the grid's first index.
                    int rgb=colorCode.setCodeRGB(elevArray[y][x]);
                    mImage.setRGB(y,x,rgb);
                }
            }
            saveImage=Utilities.makeBufferedImage(mImage);
        }
        else
        {
                mImage = Utilities.makeBufferedImage(saveImage);

            for (int x=0; x < 300; ++x)
            {
                for (int y=0; y < 300; ++y)
                {
                    elevArray[x][y]=savedElevArray[x][y];
                }
            }
        }

      bufImage = Utilities.makeBufferedImage(mImage);

        setSize(width=mImage.getWidth(this), height=mImage.getHeight(this));
        setPreferredSize(this.getSize());
    }
}
