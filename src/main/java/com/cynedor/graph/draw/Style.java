package com.cynedor.graph.draw;

import java.awt.Color;
import java.awt.geom.Point2D;

/** Where and how a node is drawn: its centre, its size (a diameter), its colour and fill,
 *  in the units of the tree (one unit from one ring of nodes to the next). */
public class Style {

	public final Point2D.Double position = new Point2D.Double();
	public double x;
	public double y;
	public double size;
	public Color color;
	public boolean outlineOnly;
	private Paint paint;

	public Style() {
		this(null, 0.4, Color.lightGray, false);
	}

	public Style(Paint paint, double size, Color color, boolean outlineOnly) {
		this.paint = paint;
		this.size = size;
		this.color = color;
		this.outlineOnly = outlineOnly;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/** Moves the centre of the node. */
	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
		position.setLocation(x, y);
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	/** Sets the canvas up to fill this node. */
	public void prepare(Canvas canvas) {
		canvas.setPaint(paint);
	}

	/** @return whether the point lies on the node. */
	public boolean contains(double px, double py) {
		return position.distance(px, py) <= size / 2;
	}
}
