/**
 * ZBuffer Viewer.
 */
public class ZBuf {

	/**
	 * Without an argument the viewer gets a null file name.
	 */
	public static void main (String[] args) {
		// file name for data file is optional parameter 1
		new Fr3D (args.length>0 ? args[0] : null, new CvZBuf (), "ZBuf");
	}

} // ZBuf
