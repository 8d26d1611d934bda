import javax.swing.SwingUtilities;

/**
 * Starts a ListenerThread, which opens a viewer for each file name a client sends.
 */
public class Launcher {
    public static void main(String[] args) {
        new ListenerThread().start();
    }

    /** Opens the viewer on the named file, on the Swing event thread. */
    static void go(String name) {
        // Each name gets its own frame and canvas, built on the event thread because Swing is not
        // thread-safe.
        SwingUtilities.invokeLater(() -> new Fr3D(name, new CvZBuf(), "ZBuf"));
    }
}
