package com.sun.media.jai.codec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Stand-in for the FileSeekableStream of Java Advanced Imaging (JAI), which is not served. It only
 * names the file that javax.media.jai.JAI (also a stand-in) reads the image from with
 * javax.imageio.ImageIO.
 */
public class FileSeekableStream {

	private final File file;

	public FileSeekableStream(File file) throws IOException {
		if (!file.isFile())
			throw new FileNotFoundException(file.getPath());
		this.file = file;
	}

	/** @return the file of the stream */
	public File getFile() {
		return file;
	}
}
