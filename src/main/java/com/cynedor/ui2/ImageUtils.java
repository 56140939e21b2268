package com.cynedor.ui2;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.cynedor.util.Settings2;

/**
 * Fits the pictures that are pasted or dropped on an ImageLabel to its size and size limit.
 */
class ImageUtils {

	private ImageUtils() {
	}

	/**
	 * Scales a picture down to a size and checks it against a limit.
	 *
	 * @param image the picture
	 * @param target the size to scale to, or null to keep the picture's size
	 * @param limit the most bytes the picture may take as a JPEG, or -1 for no limit
	 * @param preserveAspect whether the picture keeps its proportions (it then fits inside target)
	 * @return the picture, scaled; null where it is larger than the limit
	 */
	static BufferedImage scaleToLimit(BufferedImage image, Dimension target, int limit, boolean preserveAspect) {
		BufferedImage result = image;
		// the Sizes page's limit: the picture fits inside its size
		if (target == null && Settings2.getInstance().getBoolean("image.max.limit")) {
			target = Settings2.getInstance().getDimension("image.max.size");
			preserveAspect = true;
		}
		if (target != null && (image.getWidth() > target.width || image.getHeight() > target.height)) {
			int width = target.width;
			int height = target.height;
			if (preserveAspect) {
				double scale = Math.min((double) target.width / image.getWidth(), (double) target.height / image.getHeight());
				width = Math.max(1, (int) Math.round(image.getWidth() * scale));
				height = Math.max(1, (int) Math.round(image.getHeight() * scale));
			}
			// a picture's clear parts stay clear (they turned black)
			result = new BufferedImage(width, height, image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
			Graphics2D g = result.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(image, 0, 0, width, height, null);
			g.dispose();
		}
		if (limit > 0 && jpegSize(result) > limit)
			return null;
		return result;
	}

	/** @return the number of bytes the picture takes as a JPEG */
	private static int jpegSize(BufferedImage image) {
		BufferedImage rgb = image;
		if (image.getType() != BufferedImage.TYPE_INT_RGB) {
			rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = rgb.createGraphics();
			g.drawImage(image, 0, 0, null);
			g.dispose();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(rgb, "jpg", out);
		} catch (IOException e) {
			return Integer.MAX_VALUE;
		}
		return out.size();
	}
}
