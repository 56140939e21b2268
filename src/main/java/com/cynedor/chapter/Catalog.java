package com.cynedor.chapter;

/**
 * Puts the focus on the template list of the reports window once it shows.
 */
class Catalog implements Runnable {

	final MainWindow window;

	Catalog(MainWindow window) {
		this.window = window;
	}

	public void run() {
		window.getEditorFrame().focusFileList();
	}
}
