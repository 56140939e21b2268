package com.cynedor.chapter;

/**
 * Sets the search view for the first books shown, on the event thread: all the books, in the view
 * the settings keep (startup.view, 51 all books).
 */
class SelectionLoader implements Runnable {

	final MainWindow window;

	SelectionLoader(MainWindow window) {
		this.window = window;
	}

	public void run() {
		window.getSearchView().setView(com.cynedor.util.Settings2.getInstance().getInt("startup.view", 51));
		window.getSearchView().setSearchText("");
	}
}
