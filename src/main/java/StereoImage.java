/*
 * Merges a left and a right view into one red/green stereo image of int pixels. The constructor
 * fixes the mode. setLeftImage must be called before setRightImage, which reads both rasters,
 * fills the output and returns it. The output image is reused while the size stays the same, and
 * getLastStereoImage returns it.
 */
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class StereoImage{
	public static final int MODE_STEREO_NONE = 0x01;
	public static final int MODE_STEREO_REDGREEN = 0x02;
	public static final int MODE_STEREO_REDGREEN_COLOR = 0x03;
	
	private BufferedImage left, stereo = null;
	private int StereoMode;
	
	private int stereoData[];
	private int rightData[];
	private int leftData[];

	
	public StereoImage(int StereoMode){
		this.StereoMode = StereoMode;

	}
	public void setLeftImage(BufferedImage image){
		left = image;		
	}
	
	public BufferedImage setRightImage(BufferedImage right){
		int w = right.getWidth();
		int h = right.getHeight();
		// The output image is made anew only when the size changes. left must be set first.
		if (stereo==null || w!=stereo.getWidth() || h!=stereo.getHeight()){
			stereo = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);		
			// Writes to stereoData go straight into stereo's pixels; the casts need int-backed
			// rasters.
			stereoData = ((DataBufferInt)stereo.getRaster().getDataBuffer()).getData();
		}
		leftData = ((DataBufferInt)left.getRaster().getDataBuffer()).getData();
		rightData = ((DataBufferInt)right.getRaster().getDataBuffer()).getData();
		
		switch(StereoMode){
		
			case MODE_STEREO_REDGREEN:{
				// Helligkeit beider Bilder: links -> Rot, rechts -> Gruen
				int leftPixel, rightPixel;
				// The loop runs over the output length, so both inputs need at least w*h pixels.
				for(int pixel=0;pixel<stereoData.length;++pixel){
					// The byte weights sum to 1.4, so white gives 357, which is clamped to 255.
					leftPixel=(int)(0.30*(leftData[pixel]&0xFF)+0.95*((leftData[pixel]&0xFF00)>>8)+0.15*((leftData[pixel]&0xFF0000)>>16));
					if(leftPixel>255) leftPixel = 255;
					rightPixel=(int)(0.30*(rightData[pixel]&0xFF)+0.95*((rightData[pixel]&0xFF00)>>8)+0.15*((rightData[pixel]&0xFF0000)>>16));
					if(rightPixel>255) rightPixel = 255;
					// Blue is a sixth of the sum: 255 and 255 give 85.
					stereoData[pixel]=(leftPixel<<16)+(rightPixel<<8)+(int)((leftPixel+rightPixel)/6.0);
				}
				break;
			}
			case MODE_STEREO_REDGREEN_COLOR:{
				int leftPixel;
				int rightPixelG, rightPixelB;
				for(int pixel=0;pixel<stereoData.length;++pixel){
					// The masks keep channel positions, so red comes from left and green and blue
					// from right without shifting.
					leftPixel = (leftData[pixel]&0xFF0000);
					rightPixelG = rightData[pixel]&0xFF00;
					rightPixelB = rightData[pixel]&0xFF;
					stereoData[pixel]=leftPixel+rightPixelG+rightPixelB;
				}
				break;
			}
			default: {
				throw new RuntimeException("Illegal stereo mode");
			}
		}
		
		return stereo;
	}
	public BufferedImage getLastStereoImage() {
		return stereo;
	}	
}
