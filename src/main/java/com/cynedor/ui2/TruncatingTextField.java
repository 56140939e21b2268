package com.cynedor.ui2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.text.Bidi;

import javax.swing.text.BadLocationException;

/**
 * Text field that paints its text truncated to fit its width, optionally
 * underlined.
 */
class TruncatingTextField extends EditableTextField {
	private int charWidth;
	private Dimension viewSize = getSize();
	private boolean underlined;
	final ResultTable owner;
	private FontMetrics metrics;

	private static final String[] lookupStrings2;

	static {
		String[] strings = new String[3];
		int index = 0;
		String string = "oC,\u00121@\u0005fH%\u001d8K\u000caQ>\u0004'R\u0017xV7\u000f.\u0003 \u000fa\u0003 \u000fa";
		int length = "oC,\u00121@\u0005fH%\u001d8K\u000caQ>\u0004'R\u0017xV7\u000f.\u0003 \u000fa\u0003 \u000fa".length();
		char c = '\u001a';
		int i = -1;
		for (;;) {
			i++;
			char[] chars = string.substring(i, i + c).toCharArray();
			int modulus = 0;
			do {
				int mask;
				switch (modulus % 7) {
				case 0:
					mask = 55;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 118;
					break;
				case 3:
					mask = 79;
					break;
				case 4:
					mask = 109;
					break;
				case 5:
					mask = 31;
					break;
				default:
					mask = 91;
					break;
				}
				chars[modulus] = (char) (chars[modulus] ^ (57 ^ mask));
				modulus++;
			} while (modulus < chars.length);
			strings[index++] = new String(chars).intern();
			if ((i += c) < length) {
				c = string.charAt(i);
				continue;
			}
			lookupStrings2 = strings;
			break;
		}
	}

	/**
	 * Creates the field for the given owner table.
	 */
	public TruncatingTextField(ResultTable owner) {
		this.owner = owner;
	}

	/**
	 * Caches the font metrics and an average character width for the new
	 * font.
	 */
	@Override
	public void setFont(Font font) {
		super.setFont(font);
		metrics = getFontMetrics(font);
		charWidth = metrics.stringWidth(lookupStrings2[0]) / 26;
	}

	/**
	 * Set flag indicating that the text should be underlined when drawn.
	 */
	public void setUnderlined(boolean enabled) {
		underlined = enabled;
	}

	/**
	 * Override painting so that the text is shortened to fit the field width.
	 */
	@Override
	protected void paintComponent(Graphics graphics) {
		String[] metadata = MainFrame.getArguments();
		if (graphics == null) {
			return;
		}
		Graphics2D g = (Graphics2D) graphics;
		try {
			Rectangle rect;
			String text;
			viewSize = getSize(viewSize);
			g.setColor(getBackground());
			g.fillRect(0, 0, viewSize.width, viewSize.height);
			rect = modelToView(0);
			int x = rect.x;
			// a right-to-left text starts on its right: it is drawn from the cell's left (it was drawn from there, out of the cell)
			if (!new Bidi(getText(), Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight())
				x = getInsets().left;
			int y = rect.y + metrics.getAscent();
			g.setColor(getForeground());
			text = getText();
			String toPaint = text;
			if (text != null && !text.equals("")) {
				String trimString = text;
				// Size string down to size estimate.
				int maxChars = (viewSize.width / charWidth) * 3;
				if (trimString.length() > maxChars) {
					trimString = trimString.substring(0, maxChars);
					toPaint = trimString + lookupStrings2[1];
				}
				try {
					while (metrics.stringWidth(toPaint) > viewSize.width) {
						trimString = trimString.substring(0, trimString.length() - 1);
						toPaint = trimString + lookupStrings2[2];
						if (metadata != null)
							continue;
						break;
					}
				} catch (StringIndexOutOfBoundsException oobe) {
					toPaint = text.substring(0, 1);
				}
				if (toPaint.equals(lookupStrings2[2])) {
					toPaint = text.substring(0, 1);
				}
			}
			g.setRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
			g.drawString(toPaint, x, y);
			if (underlined) {
				rect = modelToView(text.length());
				int width = rect.x - x;
				if (width != 0) {
					g.drawLine(x, y + 1, x + width, y + 1);
				}
			}
		} catch (BadLocationException e) {
		}
	}
}
