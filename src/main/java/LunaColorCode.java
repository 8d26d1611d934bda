/*
 * Maps lunar elevations in metres to colours by hue and back: hue falls linearly from hue0 by
 * 1/coeff per metre of elevation, with saturation 0.9.
 */
import java.awt.Color;

class LunaColorCode implements ColorCodeInterface {
  int[] vminmax;
  float hue0, coeff;

  public LunaColorCode() {
    vminmax = new int[2];
    vminmax[0] = -8500;
    vminmax[1] = 10350;
    hue0 = 350f / 900f;
    coeff = 22440f;
  }

  public String getPlanet() {
    return "Luna";
  }

  public String getUnit() {
    return "m";
  }

  public String getWhat() {
    return "Elevation";
  }

  public int getValue(int rgb) {
    int b = rgb & 0xff;
    int g = (rgb >> 8) & 0xff;
    int r = (rgb >> 16) & 0xff;
    System.out.println("Red:" + r + " Green:" + g + " Blue:" + b);
    float hsb[] = Color.RGBtoHSB(r, g, b, null);
    // Inverse of setCodeRGB; e.g. a hue equal to hue0 reads as 0 m.
    return (int) ( (hue0 - hsb[0]) * coeff);

  }

  public int setCodeRGB(int value) {
    return Color.HSBtoRGB( -(float) value / coeff + hue0, 0.9f, 1);
  }

  public int[] getMinmax() {
    return vminmax;
  }

  public Color setCodeColor(int value) {
    Color newClr;
    float fel;
    int nu, bt;
    // bt is 18850 / 299 = 63 in integer division, so when |value| mod 2500 is below 63, e.g. 2530,
    // brightness drops to 0.75, giving darker contour bands every 2500 m.
    bt = (vminmax[1] - vminmax[0]) / 299;
    fel = 1f;
    if (Math.abs(value) % 2500 < bt) fel = .75f;
    nu = Color.HSBtoRGB( -(float) value / coeff + hue0, 0.9f, fel);
    newClr = new Color(nu);
    return newClr;
  }
}
