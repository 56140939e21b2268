package javax.media.jai;

import java.awt.image.renderable.ParameterBlock;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import com.sun.media.jai.codec.FileSeekableStream;

/**
 * Stand-in for the JAI class of Java Advanced Imaging, which is not served. It knows the one
 * operation the program asks for: reading the image from the FileSeekableStream that is the first
 * parameter. The reading is done by javax.imageio.ImageIO.
 */
public final class JAI {

	private JAI() {
	}

	/**
	 * Reads an image.
	 *
	 * @param operation the name of the JAI operation (not looked at)
	 * @param parameters its first parameter is the FileSeekableStream to read
	 * @return the image read, or one holding null where ImageIO knows no reader for the file
	 */
	public static RenderedOp create(String operation, ParameterBlock parameters) {
		FileSeekableStream stream = (FileSeekableStream) parameters.getObjectParameter(0);
		try {
			return new RenderedOp(ImageIO.read(stream.getFile()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
