package com.cynedor.ui;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import com.cynedor.ui2.EditableTextField;
import com.cynedor.util.Settings2;

/**
 * One record of a catalogue (a book, a video, an album): its row key in its table, its user key
 * (ISBN, UPC) and its cover pictures (front and back, each small and large). The product classes
 * (chapter.BookObject, frame.VideoObject, track.AlbumObject) add their fields and give their
 * values by column key.
 */
public abstract class MediaObject {

	/** Key of the blank small picture (icons/<key>.png). */
	public static final String SMALL_IMAGE_KEY = "cover.small";

	/** Key of the blank large picture (icons/<key>.png). */
	public static final String LARGE_IMAGE_KEY = "cover.large";

	private static ImageIcon smallDefaultImage;
	private static ImageIcon largeDefaultImage;

	/** Row key in the record table, -1 for a record not saved yet. */
	protected long rowKey = -1;

	/** Code the user knows the record by (ISBN, UPC ...). */
	protected String userKey;

	/** Code of the record at the web look-up site. */
	protected String asin;

	protected ImageIcon image1;
	protected ImageIcon largeImage1;
	protected ImageIcon image2;
	protected ImageIcon largeImage2;

	/**
	 * @return the picture shown where a record has no small cover
	 */
	public static ImageIcon getSmallDefaultImage() {
		if (smallDefaultImage == null)
			smallDefaultImage = Settings2.getInstance().getIcon(SMALL_IMAGE_KEY);
		return smallDefaultImage;
	}

	/**
	 * @return the picture shown where a record has no large cover
	 */
	public static ImageIcon getLargeDefaultImage() {
		if (largeDefaultImage == null)
			largeDefaultImage = Settings2.getInstance().getIcon(LARGE_IMAGE_KEY);
		return largeDefaultImage;
	}

	/**
	 * @return whether an icon is a picture of a record, not missing and not a blank default
	 */
	public static boolean isMediaImage(ImageIcon icon) {
		if (icon == null || icon.getImage() == null || icon.getIconWidth() <= 0)
			return false;
		if (smallDefaultImage != null && icon.getImage() == smallDefaultImage.getImage())
			return false;
		if (largeDefaultImage != null && icon.getImage() == largeDefaultImage.getImage())
			return false;
		return true;
	}

	public long getRowKey() {
		return rowKey;
	}

	public void setRowKey(long rowKey) {
		this.rowKey = rowKey;
	}

	/**
	 * @return the row key as text, as the views and the loan table hold it
	 */
	public String getRowKeyStr() {
		return Long.toString(rowKey);
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	/**
	 * @return how many items the look-up site showed for the record's code; a record a script
	 *         filled is one
	 */
	public int getResultCount() {
		return 1;
	}

	public String getASIN() {
		return asin;
	}

	public void setASIN(String asin) {
		this.asin = asin;
	}

	/**
	 * @return the value of a column of the record, by its column key, as the views sort and show it
	 */
	public abstract Object getColumnSortValue(String column);

	/**
	 * @return the component that edits a column of the record (the field defaults page shows it); a
	 *         text field where the product's record gives no other
	 */
	public JComponent getColumnComponent(String column) {
		return new EditableTextField(20);
	}

	/**
	 * @return the template with each {column key} replaced by the record's value of that column
	 */
	public String expandTemplate(String template) {
		return expandTemplate(template, false);
	}

	/** @return the template with each {column key} replaced by the record's value, written as HTML text where markup is set */
	public String expandTemplate(String template, boolean markup) {
		StringBuffer text = new StringBuffer();
		int start = 0;
		while (true) {
			int open = template.indexOf('{', start);
			int close = open == -1 ? -1 : template.indexOf('}', open);
			if (close == -1) {
				text.append(template.substring(start));
				return text.toString();
			}
			text.append(template.substring(start, open));
			Object value = getColumnSortValue(template.substring(open + 1, close));
			if (value != null)
				// (a value's line breaks as the views show them, as the web page export writes them: they ran into one line)
				text.append(markup ? ImageExportPanel.escapeMarkup(value.toString()).replace("\n", "<br />") : value);
			start = close + 1;
		}
	}

	public ImageIcon getImage1() {
		return image1;
	}

	public ImageIcon getLargeImage1() {
		return largeImage1;
	}

	public ImageIcon getImage2() {
		return image2;
	}

	public ImageIcon getLargeImage2() {
		return largeImage2;
	}

	public void setImage1(Image image) {
		image1 = toIcon(image);
	}

	public void setLargeImage1(Image image) {
		largeImage1 = toIcon(image);
	}

	public void setImage2(Image image) {
		image2 = toIcon(image);
	}

	public void setLargeImage2(Image image) {
		largeImage2 = toIcon(image);
	}

	public byte[] getImage1Data(boolean evenDefault) {
		return toBytes(image1, evenDefault);
	}

	public byte[] getLargeImage1Data(boolean evenDefault) {
		return toBytes(largeImage1, evenDefault, true);
	}

	public byte[] getImage2Data(boolean evenDefault) {
		return toBytes(image2, evenDefault);
	}

	public byte[] getLargeImage2Data(boolean evenDefault) {
		return toBytes(largeImage2, evenDefault, true);
	}

	/** A blank picture is no picture: the record keeps null. */
	private static ImageIcon toIcon(Image image) {
		if (image == null)
			return null;
		ImageIcon icon = new ImageIcon(image);
		return isMediaImage(icon) ? icon : null;
	}

	/**
	 * @return the picture as PNG bytes, or null where there is none (or only the blank one, unless evenDefault)
	 */
	private static byte[] toBytes(ImageIcon icon, boolean evenDefault) {
		return toBytes(icon, evenDefault, false);
	}

	/**
	 * @return the picture as PNG bytes, or null where there is none (or only the blank one, unless
	 *         evenDefault); the blank one is the large one where large is set
	 */
	private static byte[] toBytes(ImageIcon icon, boolean evenDefault, boolean large) {
		if (!isMediaImage(icon)) {
			if (!evenDefault)
				return null;
			icon = large ? getLargeDefaultImage() : getSmallDefaultImage();
		}
		BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		image.getGraphics().drawImage(icon.getImage(), 0, 0, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			return null;
		}
		return out.toByteArray();
	}
}
