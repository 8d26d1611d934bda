/*
 * Reprojects an equirectangular map image onto globe views centred on a latitude/longitude held in
 * mPhy and mTheta. filter sizes the output through createCompatibleDestImage and paints a disk for
 * the view point. Unless resolution is 2, it also paints a second disk: the opposite hemisphere,
 * or the same view sampled from planetscape.m2Image when pair is set. It then overlays frames,
 * labels and crosses. filter leaves rho, centrum, kozep and the pixel offsets in fields, and
 * mouse, dynCross and dynNoCross read them, so those methods assume filter has already run.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;

/**
 * Class for 3D rendering
 */
public class GlobeOp implements BufferedImageOp {
  /**
   * View centre in radians: mTheta is the longitude and mPhy the angle taken from position[0] of
   * the spherical result.
   */
  protected double mTheta, mPhy;
  /**
   * Margin factors: margo is cons times the source height and cropSize cons2 times it, e.g. height
   * 900 gives margo 163 and cropSize 81.
   */
  float cons, cons2;
  int cropSize, margo;

  Coordinates coor;
  double doublePi = 2 * Math.PI;
  double halfPi = Math.PI / 2;

  /**
   * Static so the static dynCross and dynNoCross project with the radius and view centre of the
   * latest filter call.
   */
  static double rho;

  int widthD, heightD;
  double disp, position[], halfPix;

  static Coordinates centrum;
  int rho2, rho3, rho1, halfMargo;
  static int kozep;

  public GlobeOp(double latitude, double longitude) {
    mTheta = longitude;
    mPhy = latitude;
    cons = (float) (1.1415926535897931 / doublePi);
    cons2 = (float) (1.1415926535897931 / (2 * doublePi));
  }

  /**
   * Mouse coordinates to spherical coordinates of the view center
   */
  public boolean mouse(int xM, int yM) {
    // A click right of the middle is read against the second disk only in the non-pair layout that
    // shows the opposite side; every other click is read against the first disk.
    if (xM > widthD / 2 && !planetscape.pair && planetscape.resolution != 2) {
      // Offsets rho3 and rho2 take the click relative to the second disk, and y is negated to undo
      // the vertical flip used when that disk is drawn.
      position = centrum.convertRectToSpher(xM - rho3 - halfMargo + halfPix,
                                           -(yM - rho2 - halfMargo + halfPix),
                                           rho);
      // null means the point lies off the sphere, so the view is left unchanged and the caller
      // gets false.
      if (position == null) return false;
      // The second disk shows the far side, so the clicked point is mirrored to its antipode:
      // angle π − φ and longitude π + θ.
      position[0] = Math.PI - position[0];
      position[1] = Math.PI + position[1];
      if (position[1] < 0) position[1] = doublePi + position[1];
    } else {
      position = centrum.convertRectToSpher(xM - disp - halfMargo + halfPix,
                                           yM - disp - halfMargo + halfPix,
                                           rho);
      if (position == null) return false;
      if (position[1] < 0) position[1] = doublePi + position[1];
    }
    // centrum is built with the view longitude plus π, so π is subtracted to turn the clicked
    // longitude back into a view longitude; e.g. 0.5 rad gives 0.5 − π, wrapped to about 3.64.
    mTheta = position[1] - Math.PI;
    if (mTheta < 0) {
      mTheta = doublePi + mTheta;
    }
    mPhy = position[0];
    planetscape.t = mTheta;
    planetscape.f = position[0];
    return true;
  }

  /**
   * Main loop - calculating image data
   */
  public final BufferedImage filter(BufferedImage src, BufferedImage dest) {
    int i, j, size, x2, y2, i1, j1, rgb1;

    int width = src.getWidth();
    int halfWidth = width / 2, alt;
    int height = src.getHeight();
    // Source rows span π radians, so rho is pixels per radian and serves as the globe radius; k
    // maps an angle in [0, π] onto rows 0..height−1.
    rho = height / Math.PI;
    // The same k scales longitudes up to 2π to columns up to 2(height−1), so lookups stay in range
    // only for a source at least that wide; e.g. height 900 gives k ≈ 286.2, and longitude π lands
    // on column 899.
    double k = (height - 1) / Math.PI;
    halfPix = Math.PI / width;
    coor = new Coordinates(mPhy, mTheta);
    // rho must be set first because createCompatibleDestImage sizes the output from it; that call
    // also sets margo, used next.
    dest = createCompatibleDestImage(src, null);
    centrum = new Coordinates(mPhy, mTheta + Math.PI);
    // The disk fits a square of side 2·ceil(rho); e.g. rho ≈ 286.5 gives size 574 and disp 286,
    // the shift that puts the disk centre at the square's middle.
    size = (int) Math.ceil(rho) ;
    rho2 = (int) Math.round(rho * 2.0);
    rho3 = (int) Math.round(rho * 3.0);
    rho1 = (int) Math.round(rho);
    halfMargo = margo / 2;
    size *= 2;
    disp = Math.round(rho);
    //No file selected
    if (planetscape.pair && planetscape.m2Image == null &&
        planetscape.resolution != 2) Utilities.message("no2fileI");
    for (i = 0; i < size; i++) {
      for (j = 0; j < size; j++) {
        // halfPix is added here and in mouse so both conversions use the same pixel offset.
        position = centrum.convertRectToSpher(j - disp + halfPix,
                                             i - disp + halfPix, rho);
        // Corners of the square lie outside the disk and stay unpainted.
        if (position == null) continue;
        y2 = (int) Math.round(k * position[0]);
        x2 = (int) Math.round(k * position[1]);
        rgb1 = src.getRGB(x2, y2);
        dest.setRGB(j + halfMargo, i + halfMargo, rgb1);
        if (planetscape.resolution != 2) {
          if (!planetscape.pair) {
            // Antipodal sample: half a width further in longitude, wrapped, with the row mirrored;
            // e.g. width 1800, height 900 and (x2, y2) = (100, 200) read (1000, 699).
            i1 = x2 + width / 2;
            if (i1 >= width) i1 -= width;
            j1 = height - 1 - y2;
            rgb1 = src.getRGB(i1, j1);
            // Drawn rho2 to the right with i reversed, so the opposite hemisphere appears flipped
            // vertically.
            dest.setRGB(rho2 + halfMargo + j, rho3 + halfMargo - i, rgb1);
          } else {
            // With no second image the right disk is filled with 255, pure blue as a packed RGB
            // value.
            if (planetscape.m2Image == null) rgb1 = 255;
            else rgb1 = planetscape.m2Image.getRGB(x2, y2);
            dest.setRGB(rho2 + halfMargo + j, rho1 + halfMargo + i, rgb1);
          }
        }
      }
    }
    Font font = new Font("Helvetica", Font.PLAIN, 14);
    // The frame side is about a fifth of the height; e.g. height 900 and margo 163 give alatt8
    // 187, alt 275 and kozep 368, roughly the first disk's centre.
    int alatt8 = (int) (0.20833333f * height);
    alt = (height - margo - alatt8) / 2;
    kozep = (height - margo)/2;
    Graphics2D g2d = dest.createGraphics();
    g2d.setColor(Color.green);
    g2d.drawRect(alt, alt, alatt8, alatt8);
    g2d.drawRect(alt + alatt8 / 4, alt + alatt8 / 4, alatt8 / 2, alatt8 / 2);
    // Same frame shifted by rho2 and rho1, the offset the pair layout uses for its second disk.
    g2d.drawRect(alt + rho2, alt + rho1, alatt8, alatt8);
    g2d.setFont(font);
    // Labels sit near the bottom edge, measured from heightD as set by createCompatibleDestImage.
    g2d.drawString(planetscape.planet + " by PlanetScape", 10, heightD - 18);
    font = new Font("Helvetica", Font.PLAIN, 12);
    g2d.setFont(font);
    g2d.setColor(Color.blue);
    g2d.drawString(planetscape.iso2utf(planetscape.resources.getString(
        "latitude")) + ": "
                   + coor.getFormattedLatitudeString() + "   "
                   + planetscape.iso2utf(planetscape.resources.getString(
        "longitude")) + ": "
                   + coor.getFormattedLongitudeString(), 10, heightD - 5);
    cross(g2d, kozep, kozep);
    cross(g2d, kozep + rho2, kozep + rho1);
    return dest;
  }

  /**
   * Drawing crosses  - x,y pixel units
   */
  static public void cross(Graphics2D g2d, int x1, int y1) {
    // Four arms three pixels long leave a two-pixel gap, so the marked point itself stays visible.
    g2d.setPaint(Color.white);
    g2d.draw(new Line2D.Double(x1, y1 - 5, x1, y1 - 2));
    g2d.draw(new Line2D.Double(x1, y1 + 2, x1, y1 + 5));
    g2d.draw(new Line2D.Double(x1 - 5, y1, x1 - 2, y1));
    g2d.draw(new Line2D.Double(x1 + 2, y1, x1 + 5, y1));
  }

  /**
   * Yellow form of cross, with black copies of each arm shifted one pixel to either side so the
   * mark shows on light and dark ground.
   */
  static public void cross2(Graphics2D g2d, int x1, int y1) {
    g2d.setPaint(Color.yellow);
    g2d.draw(new Line2D.Double(x1, y1 - 5, x1, y1 - 2));
    g2d.draw(new Line2D.Double(x1, y1 + 2, x1, y1 + 5));
    g2d.draw(new Line2D.Double(x1 - 5, y1, x1 - 2, y1));
    g2d.draw(new Line2D.Double(x1 + 2, y1, x1 + 5, y1));

    g2d.setPaint(Color.black);
    g2d.draw(new Line2D.Double(x1 + 1, y1 - 5, x1 + 1, y1 - 2));
    g2d.draw(new Line2D.Double(x1 + 1, y1 + 2, x1 + 1, y1 + 5));
    g2d.draw(new Line2D.Double(x1 - 5, y1 + 1, x1 - 2, y1 + 1));
    g2d.draw(new Line2D.Double(x1 + 2, y1 + 1, x1 + 5, y1 + 1));

    g2d.draw(new Line2D.Double(x1 - 1, y1 - 5, x1 - 1, y1 - 2));
    g2d.draw(new Line2D.Double(x1 - 1, y1 + 2, x1 - 1, y1 + 5));
    g2d.draw(new Line2D.Double(x1 - 5, y1 - 1, x1 - 2, y1 - 1));
    g2d.draw(new Line2D.Double(x1 + 2, y1 - 1, x1 + 5, y1 - 1));
  }

  /**
   * Show object by crosses in the moving visualization
   */
  static public void dynCross(Graphics2D g2d, Coordinates center, int flux) {
    IntPoint position2 = Coordinates.findRectPosition(center,
        centrum,rho);
    // Drawn only for a positive depth, on the visible face; y is subtracted because screen rows
    // grow downward.
    if (position2.getiZ() > 0) cross2(g2d, kozep + position2.getiX(),
                                      kozep - position2.getiY());
  }

  /**
   * If the center is beyond the visible part, a message will be given.
   */
  static public void dynNoCross(Coordinates center) {
    IntPoint position2 = Coordinates.findRectPosition(center,
        centrum,rho);
    if (position2.getiZ() <= 0) Utilities.message("othersideI");
  }

  public BufferedImage createCompatibleDestImage(BufferedImage src,
                                                 ColorModel destCM) {
    int width = src.getWidth(), height = src.getHeight();
    BufferedImage gr;
    // margo and cropSize are recomputed from the source height on every call.
    margo = (int) (cons * height);
    cropSize = (int) (cons2 * height);
    // The three-panel layout keeps the source width minus three margins and stacks 3·round(rho)
    // plus a margin vertically; resolution 2 gives one square, e.g. 1800×900 yields 1311×1021 or
    // 736×736.
    if (planetscape.resolution != 2) gr = new BufferedImage(widthD =
        width - 3 * margo, heightD = (int) (3 * Math.round(rho) + margo),
        BufferedImage.TYPE_INT_RGB);
    else gr = new BufferedImage(widthD = (int) (2 * Math.round(rho) + margo),
                                heightD = (int) (2 * Math.round(rho) + margo),
                                BufferedImage.TYPE_INT_RGB);
    return gr;
  }

  public final Rectangle2D getBounds2D(BufferedImage src) {
    return src.getRaster().getBounds();
  }

  public final Point2D getPoint2D(Point2D srcPt, Point2D dstPt) {
    // Points map to themselves; a new Point2D.Float is made only when dstPt is null.
    if (dstPt == null) dstPt = new Point2D.Float();
    dstPt.setLocation(srcPt.getX(), srcPt.getY());
    return dstPt;
  }

  public final RenderingHints getRenderingHints() {
    return null;
  }

}
