/*
 * Draws one graph node on a canvas: it outlines or fills the node's shape from its style, then,
 * unless fast mode is on, centres the label in one of ten font sizes picked from the node's pixel
 * size. The fonts are built once in the static block, setFonts can replace them, and largest keeps
 * the tenth default font for deriving sizes.
 */
package com.cynedor.graph;

import com.cynedor.graph.draw.Canvas;
import com.cynedor.graph.draw.LineUtil;
import com.cynedor.graph.draw.Style;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class NodeRenderer implements Visitor {
	private static Font[] fonts;
	static {
		// Decodes the font name
		char[] chars = "lX\u001e$&\u0011\nV_".toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 22;
					break;
				case 1:
					mask = 16;
					break;
				case 2:
					mask = 89;
					break;
				case 3:
					mask = 126;
					break;
				case 4:
					mask = 92;
					break;
				case 5:
					mask = 93;
					break;
				default:
					mask = 81;
					break;
			}
			// Each char is XORed with 41 combined with a mask that cycles through seven values by
			// position.
			chars[index] = (char) (chars[index] ^ (41 ^ mask));
			index++;
		} while (index < chars.length);
		String fontName = new String(chars).intern();
		fonts = new Font[10];
		for (int i = 0; i < 10; i++) {
			// Slot i holds size i+1, so fonts[9] is the 10-point font kept as largest.
			fonts[i] = new Font(fontName, Font.PLAIN, i + 1);
		}
		largest = fonts[9];
	}

	/** The largest of the default fonts (a font set replaces those the nodes are drawn in). */
	private static Font largest;

	public NodeRenderer() {
    	
    }

	@Override
	public void render(Canvas canvas, GraphNode node, MediaTree tree) {
		int i;
		int level;
		Style style = node.getStyle();
		int[] flags = GraphNode.getFlags();
		canvas.setColor(style.color);
		// With flags null, fast mode or an outline-only style draws just the outline and leaves
		// the block; otherwise the shape is outlined, filled, and a selected node gets a black
		// outline on top.
		shapes: {
			if (LineUtil.fastMode) {
				canvas.drawOutline(style.x, style.y, style.size);
				if (flags == null) {
					break shapes;
				}
			}
			if (style.outlineOnly) {
				canvas.drawOutline(style.x, style.y, style.size);
				if (flags == null) {
					break shapes;
				}
			}
			canvas.drawOutline(style.x, style.y, style.size);
			canvas.fillShape(style.x, style.y, style.size);
			if (node.isSelected()) {
				canvas.setColor(Color.black);
				canvas.drawOutline(style.x, style.y, style.size);
			}
		}

		if (!LineUtil.fastMode) {
			Graphics g = canvas.getGraphics();
			g.setColor(Color.black);
			level = canvas.toPixels(style.size);
			// Nodes under three pixels get no label; the index is capped at 9, so a 25-pixel node
			// uses fonts[9].
			if (level >= 3) {
				i = Math.min(fonts.length - 1, level);
				g.setFont(fonts[i]);
				FontMetrics fm = g.getFontMetrics();
				int fontHeight = fm.getHeight() + fm.getMaxDescent();
				int stringWidth = fm.stringWidth(node.getLabel());
				// Text is shifted left by half its width and down by half of height plus max
				// descent to centre it on the node.
				int xStart = (canvas.toPixels(style.x) - stringWidth / 2);
				int yStart = (canvas.toPixels(style.y) + fontHeight / 2);
				g.drawString(node.getLabel(), xStart, yStart);
			}
		}
	}
	
	public static Font getLargestFont() 
	{
		// the default's (the font set was taken for the default: the Fonts page removed it, and Default fonts kept it)
		return largest;
	}
	
	
	public static void setFonts(Font font)
	{
		int[] flags = GraphNode.getFlags();
		int i = 0;
		
		while (i < 10) {
			// A null font refills slots from largest at sizes 1 to 10; any other font goes into
			// every slot, and with flags set only slot 0 is written.
			fonts[i] = font != null ? font : largest.deriveFont(i + 1f);
			i++;
			if (flags != null) break;
		}		
		
	}
	


}
