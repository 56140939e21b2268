package com.cynedor.ui;

import java.awt.Point;

/**
 * Shows the clipboard button's menu where something was dropped on it.
 */
class PopupTask implements Runnable {

	final ClipboardButton owner;
	final Point point;

	PopupTask(ClipboardButton owner, Point point) {
		this.owner = owner;
		this.point = point;
	}

	public void run() {
		owner.showPopup(point);
	}
}
