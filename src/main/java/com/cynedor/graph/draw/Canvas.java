package com.cynedor.graph.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/** Draws in the units of a tree onto graphics whose origin is the tree's centre. */
public class Canvas {

	private final Graphics2D graphics;
	private final double scale;
	private java.awt.Paint fill;

	/** @param scale pixels a unit */
	public Canvas(Graphics graphics, double scale) {
		this.graphics = (Graphics2D) graphics;
		this.scale = scale;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	/** @return the length in pixels. */
	public int toPixels(double length) {
		return (int) Math.round(length * scale);
	}

	public void setColor(Color color) {
		graphics.setColor(color);
	}

	/** Sets the fill of the shapes that follow; null fills them with the colour. */
	public void setPaint(Paint paint) {
		fill = paint == null ? null : paint.getFill();
	}

	/** Draws the outline of a node's circle. */
	public void drawOutline(double x, double y, double size) {
		int d = toPixels(size);
		graphics.drawOval(toPixels(x) - d / 2, toPixels(y) - d / 2, d, d);
	}

	/** Fills a node's circle. */
	public void fillShape(double x, double y, double size) {
		if (fill != null)
			graphics.setPaint(fill);
		int d = toPixels(size);
		graphics.fillOval(toPixels(x) - d / 2, toPixels(y) - d / 2, d, d);
	}
}
