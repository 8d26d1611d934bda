import java.awt.Color;

/**
 * Colours for heights in metres.
 */
public interface ColorCodeInterface {
    int setCodeRGB(int value);

    /**
     * The range of heights the colours span: minimum, then maximum.
     */
    int[] getMinmax();

    Color setCodeColor(int value);
}
