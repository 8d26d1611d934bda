import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener, der das Scape-Fenster oeffnet
 */
class ScapeListener implements ActionListener {

    /**
     * Oeffnet das Scape-Fenster.
     * @param e ActionEvent des Buttons
     */
    public void actionPerformed(ActionEvent e) {
        // getInstance is called only to open the window. Its return value is not used.
        BothScape.getInstance();
    }
}
