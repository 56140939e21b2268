package javax.media.jai;

import java.awt.image.BufferedImage;

/**
 * Stand-in for the RenderedOp of Java Advanced Imaging (JAI), which is not served: the result of
 * JAI.create (also a stand-in), an image already read with javax.imageio.ImageIO. It holds only
 * what the program calls.
 */
public class RenderedOp {

	private final BufferedImage image;

	RenderedOp(BufferedImage image) {
		this.image = image;
	}

	/** @return the image, or null where none could be read */
	public BufferedImage getAsBufferedImage() {
		return image;
	}
}
