package com.idautomation.linear.encoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.idautomation.linear.BarCode;

/**
 * Stands in for barCodeEncoder of IDAutomation's linear barcode package, which is commercial and
 * not served: its constructor writes a barcode's picture to a file. The bars come from the served
 * ZXing package (com.google.zxing:javase 3.5.4); the picture has one pixel a printer's point
 * (bars 1 cm high, the text under them), and is written by javax.imageio.ImageIO.
 */
public class barCodeEncoder {

	/** Pixels a centimetre: the picture is printed at one pixel a point. */
	private static final double PIXELS_PER_CM = 72 / 2.54;

	/**
	 * Writes the picture of a barcode.
	 *
	 * @param barCode the barcode
	 * @param format the picture format (an ImageIO name, e.g. png)
	 * @param file the file written
	 */
	public barCodeEncoder(BarCode barCode, String format, String file) {
		try {
			BarcodeFormat barFormat = formatOf(barCode.getSymbologyID());
			String data = barCode.getDataToEncode();
			if (barFormat == BarcodeFormat.CODE_128)
				data = latin1Of(data);
			BitMatrix bars = new MultiFormatWriter().encode(data, barFormat, 0, (int) Math.round(PIXELS_PER_CM));
			BufferedImage barImage = MatrixToImageWriter.toBufferedImage(bars);
			int top = (int) Math.round(barCode.getTopMarginCM() * PIXELS_PER_CM);
			int left = (int) Math.round(barCode.getLeftMarginCM() * PIXELS_PER_CM);
			int gap = (int) Math.round(barCode.getTextMarginCM() * PIXELS_PER_CM);
			Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
			BufferedImage image = new BufferedImage(left + barImage.getWidth(), top + barImage.getHeight() + gap + 12,
				BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.drawImage(barImage, left, top, null);
			g.setColor(Color.BLACK);
			g.setFont(font);
			FontMetrics metrics = g.getFontMetrics();
			String text = barCode.getDataToEncode();
			g.drawString(text, left + (barImage.getWidth() - metrics.stringWidth(text)) / 2,
				top + barImage.getHeight() + gap + metrics.getAscent());
			g.dispose();
			ImageIO.write(image, format, new File(file));
		} catch (WriterException e) {
			throw new IllegalArgumentException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * @return the text as Code 128 writes a Latin-1 letter past ASCII: FNC4 (ZXing's escape \u00f4), then the letter less
	 *         128
	 */
	private static String latin1Of(String text) {
		StringBuilder data = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c > 127 && c < 256)
				data.append('\u00f4').append((char) (c - 128));
			else
				data.append(c);
		}
		return data.toString();
	}

	/** @return ZXing's format for an IDAutomation symbology number */
	private static BarcodeFormat formatOf(int symbology) {
		switch (symbology) {
		case 0:
		case 1:
			return BarcodeFormat.CODE_39;
		case 6:
			return BarcodeFormat.UPC_A;
		case 10:
			return BarcodeFormat.EAN_13;
		case 11:
			return BarcodeFormat.EAN_8;
		case 12:
			return BarcodeFormat.UPC_E;
		default:
			return BarcodeFormat.CODE_128;
		}
	}
}
