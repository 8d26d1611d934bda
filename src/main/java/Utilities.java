import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

/**
 * Small helpers shared by the windows.
 */
public class Utilities {

    /**
     * Centres the frame on the screen and shows it.
     */
    public static void centerFrame(JFrame frame) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = frame.getSize();
        // A frame larger than the screen is placed at the top left rather than off screen.
        frame.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
        frame.setVisible(true);
    }

    /**
     * Shows the UI bundle's text for key in the message line.
     */
    public static void message(String key) {
        planetscape.label.setText(planetscape.iso2utf(planetscape.resources.getString(key)));
    }

    /**
     * An RGB copy of image.
     */
    public static BufferedImage makeBufferedImage(Image image) {
        // The image must be loaded: getWidth(null) returns -1 while the size is unknown, and the
        // constructor then throws.
        BufferedImage copy = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
        // Transparent pixels come out black in the RGB copy.
        copy.createGraphics().drawImage(image, 0, 0, null);
        return copy;
    }
}
