package com.cynedor.ui2;

import java.awt.Component;

import javax.swing.JScrollPane;

import com.cynedor.command.SelectionView;

/**
 * A scroll pane whose view is scrolled by dragging it with the mouse, and goes on with inertia
 * when the mouse is let go (DragScroller). A controller, where one is set, hears of each drag.
 */
public class GridScrollPane extends JScrollPane {

	private final DragScroller scroller;

	private SelectionView controller;

	public GridScrollPane(Component view) {
		super(view);
		scroller = new DragScroller(this, view);
		listen(view);
	}

	public GridScrollPane(Component view, int verticalPolicy, int horizontalPolicy) {
		super(view, verticalPolicy, horizontalPolicy);
		scroller = new DragScroller(this, view);
		listen(view);
	}

	private void listen(Component view) {
		view.addMouseListener(scroller);
		view.addMouseMotionListener(scroller);
	}

	/**
	 * Sets how fast the inertia scroll slows down (0.05 by default).
	 */
	public void setScrollSpeed(double friction) {
		scroller.setFriction(friction);
	}

	/**
	 * Sets the directions a drag scrolls: 1 horizontal, 2 vertical, 3 both.
	 */
	public void setScrollMode(int axes) {
		scroller.setAxes(axes);
	}

	public void setController(SelectionView controller) {
		this.controller = controller;
	}

	/**
	 * Tells the controller of a change the drag scroller made (type 1: the view scrolled).
	 */
	public void scheduleTask(RepaintTask task) {
		if (controller != null)
			controller.onStateChange(task);
	}
}
