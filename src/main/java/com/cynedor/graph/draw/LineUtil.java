package com.cynedor.graph.draw;

import java.awt.geom.Point2D;

/** Lines between nodes. */
public class LineUtil {

	/** Whether the nodes are drawn as bare outlines, without labels. */
	public static boolean fastMode = false;

	public static void drawLine(Canvas canvas, Point2D from, Point2D to) {
		canvas.getGraphics().drawLine(canvas.toPixels(from.getX()), canvas.toPixels(from.getY()),
			canvas.toPixels(to.getX()), canvas.toPixels(to.getY()));
	}
}
