import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Pressing starts the area rectangle (left button) or the profile line (right button) at the
 * mouse; releasing puts the rectangle's corners in order.
 */
class MZMouseListener extends MouseAdapter {
    TopoScape scape;

    MZMouseListener(TopoScape scape) {
        this.scape = scape;
    }

    public void mousePressed(MouseEvent e) {
        // Either shape starts as a single point at the clamped mouse position.
        if (SwingUtilities.isRightMouseButton(e)) {
            TopoScape.lax = TopoScape.lbx = inView(e.getX());
            TopoScape.lay = TopoScape.lby = inView(e.getY());
        } else {
            TopoScape.ax = TopoScape.bx = inView(e.getX());
            TopoScape.ay = TopoScape.by = inView(e.getY());
        }
        scape.repaint();
    }

    public void mouseReleased(MouseEvent e) {
        // The corners are sorted so (ax, ay) is top left and (bx, by) bottom right, whichever way
        // the drag went.
        int x = TopoScape.ax, y = TopoScape.ay;
        TopoScape.ax = Math.min(x, TopoScape.bx);
        TopoScape.bx = Math.max(x, TopoScape.bx);
        TopoScape.ay = Math.min(y, TopoScape.by);
        TopoScape.by = Math.max(y, TopoScape.by);
        scape.repaint();
    }

    /**
     * Keeps a mouse position inside the 300 x 300 view.
     */
    static int inView(int v) {
        // For example, -5 gives 0 and 320 gives 299.
        return Math.max(0, Math.min(299, v));
    }
}
