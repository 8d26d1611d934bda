import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Shows the rendered globe at its own size. In the one-globe high-resolution view it also marks
 * the feature chosen in the tree.
 */
public class MyScrollingImagePanel extends JPanel {
    private BufferedImage image;

    public MyScrollingImagePanel(BufferedImage image) {
        setImagePanel(image);
    }

    public void setImagePanel(BufferedImage image) {
        this.image = image;
        // The preferred size follows the image, so an enclosing scroll pane can reach all of it.
        setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
        revalidate();
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawImage(image, 0, 0, this);
        if (planetscape.resolution == 2) {
            // ff and tt are passed as phi and pi + theta, the same theta shift CannedMap gives its
            // centre.
            GlobeOp.dynCross((Graphics2D) g, new Coordinates(planetscape.ff, Math.PI + planetscape.tt), 0);
        }
    }
}
