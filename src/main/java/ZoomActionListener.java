/*
 * Logs the action, asks the owning TopoScape to zoom in, then repaints it so the new view appears.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomActionListener implements ActionListener {
     TopoScape parent;
   
     public ZoomActionListener(TopoScape parent) {
        this.parent = parent;
    }
    
    public void actionPerformed(ActionEvent e) {
        System.out.println("Zoom:" + parent);
        parent.zoomIn();
        parent.repaint();
    }

}
