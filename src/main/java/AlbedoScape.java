import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * The surface view beside the elevation map: the globe's current texture sampled for the same
 * cells as the map, so that colours and heights match cell for cell.
 */
public class AlbedoScape extends JPanel {
    public static BufferedImage mImage;

    public AlbedoScape() {
        setPreferredSize(new Dimension(300, 300));
        load();
    }

    /**
     * Samples the texture for the cells of the elevation map last made.
     */
    public void load() {
        // The texture is sampled for the rows and columns of the elevation map last made, so that
        // map must already exist.
        CannedMap map = TopoScape.showOff.map;
        BufferedImage texture = planetscape.globe.mImage;
        mImage = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            int r = map.row(y);
            // The +0.5 samples each map cell at its centre. With a 1440-row map and a 720-pixel
            // texture, row 100 gives texture row 50.
            int ty = (int) ((r + 0.5) * texture.getHeight() / map.mapHeight);
            for (int x = 0; x < 300; x++) {
                // Columns are scaled by the row's own sample count index[r], since rows hold
                // different numbers of samples.
                mImage.setRGB(x, y, texture.getRGB((int) ((map.column(x, r) + 0.5) * texture.getWidth() / map.index[r]), ty));
            }
        }
        repaint();
    }

    public void paint(Graphics g) {
        g.drawImage(mImage, 0, 0, this);
    }
}
