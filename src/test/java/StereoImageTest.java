/*
 * Checks that a red-green colour StereoImage composes from the latest pair: after both images are
 * replaced, pixel (1, 1) reads 0x112233, red from the new left image and green and blue from the
 * new right one.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class StereoImageTest {
    static BufferedImage img(int rgb) {
        BufferedImage b = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        b.setRGB(1, 1, rgb);
        return b;
    }

    @Test
    void secondCallComposesTheNewImages() {
        StereoImage s = new StereoImage(StereoImage.MODE_STEREO_REDGREEN_COLOR);
        s.setLeftImage(img(0xff0000));
        s.setRightImage(img(0x00ff00));
        s.setLeftImage(img(0x110000));
        assertEquals(0x112233, s.setRightImage(img(0x002233)).getRGB(1, 1) & 0xffffff);
    }
}
