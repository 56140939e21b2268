/*
 * Puts one piece of content on the clipboard in two forms: the html string for the HTML flavor and
 * the text string for plain text. The flavors are listed HTML first, so a receiver that reads both
 * takes the HTML.
 */
package com.cynedor.util;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Clipboard content offered twice: as HTML, and as plain text.
 */
public class ClipboardContent implements Transferable {

	/**
	 * The class parameter makes the HTML come back as a String, not a stream.
	 */
	private static final DataFlavor HTML = new DataFlavor("text/html;class=java.lang.String", "HTML");

	private final String html;
	private final String text;

	public ClipboardContent(String html, String text) {
		this.html = html;
		this.text = text;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { HTML, DataFlavor.stringFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return HTML.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (HTML.equals(flavor))
			return html;
		if (DataFlavor.stringFlavor.equals(flavor))
			return text;
		// Any other flavor, such as a stream or a file list, is refused.
		throw new UnsupportedFlavorException(flavor);
	}
}
