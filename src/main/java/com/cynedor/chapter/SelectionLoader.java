package com.cynedor.chapter;

/**
 * Sets the search view for the first books shown, on the event thread: all the books, in the
 * all-books view (51).
 */
class SelectionLoader implements Runnable {

	final MainWindow window;

	SelectionLoader(MainWindow window) {
		this.window = window;
	}

	public void run() {
		window.getSearchView().setView(51);
		window.getSearchView().setSearchText("");
	}
}
