import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

/**
 * Dragging moves the far corner of the area rectangle (left button) or the end of the profile
 * line (right button).
 */
class MZMouseMotionListener extends MouseMotionAdapter {

    public void mouseDragged(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            // Clamping keeps the end inside the view even when the drag leaves it.
            TopoScape.lbx = MZMouseListener.inView(e.getX());
            TopoScape.lby = MZMouseListener.inView(e.getY());
        } else {
            TopoScape.bx = MZMouseListener.inView(e.getX());
            TopoScape.by = MZMouseListener.inView(e.getY());
        }
        // This repaints the component the drag started on.
        e.getComponent().repaint();
    }
}
