package com.cynedor.ui;

import java.awt.Window;

/**
 * Sizes a window to what it holds and centres it on its owner.
 */
class WindowAdjuster {

	final Window window;

	WindowAdjuster(Window window) {
		this.window = window;
	}

	void adjust() {
		window.pack();
		window.setLocationRelativeTo(window.getOwner());
	}
}
