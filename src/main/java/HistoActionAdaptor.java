/*
 * Samples TopoScape.elevArray along the segment from (lax, lay) to (lbx, lby), one step per pixel
 * along the longer axis, pairing each step's distance in km with its elevation, and opens a
 * HistoPane plot of that profile.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HistoActionAdaptor implements ActionListener {

  public void actionPerformed(ActionEvent e) {
    int w, h, point;
    float angle;
    w = Math.abs(TopoScape.lbx - TopoScape.lax);
    h = Math.abs(TopoScape.lby - TopoScape.lay);
    double x[], y[];
    // Full segment length in pixels, later divided by the step count; e.g. w 3 and h 4 give 5, so
    // each of the 4 steps covers 1.25 pixels.
    float angleStep = (float) Math.sqrt(w * w + h * h);
    if (w > h) {
      x = new double[w];
      y = new double[w];
      // Either 1 or −1, the direction along x; angle is the slope used to advance along y.
      point = (TopoScape.lbx - TopoScape.lax) / w; //pozitiv, vagy negativ!
      angle = (float) (TopoScape.lby - TopoScape.lay) /
          (TopoScape.lbx - TopoScape.lax);
      angleStep /= w;
      for (int i = 0; i < w; i++) {
        x[i] = i * TopoScape.pixKm * angleStep / TopoScape.zoomState;
        y[i] = TopoScape.elevArray[
            TopoScape.lax + i * point][TopoScape.lay + Math.round(i * point * angle)];
      }
    } else {
      x = new double[h];
      y = new double[h];
      point = (TopoScape.lby - TopoScape.lay) / Math.max(h, 1); // 0 for a line of no length
      angle = (float) (TopoScape.lbx - TopoScape.lax) /
          (TopoScape.lby - TopoScape.lay);
      angleStep /= h;
      for (int i = 0; i < h; i++) {
        //Kell az "i" is el lépcsôzéshez a számolás
        x[i] = i * TopoScape.pixKm * angleStep / TopoScape.zoomState;
        y[i] = TopoScape.elevArray[
            TopoScape.lax + Math.round(i * point * angle)][TopoScape.lay + i * point];
      }
    }
    new HistoPane(x, y);
  }
}
