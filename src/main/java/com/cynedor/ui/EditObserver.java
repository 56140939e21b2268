package com.cynedor.ui;

/**
 * Hears when the user asks a search view to search. The frames name the hook differently; each
 * name hands on to the next, so that {@link #runSearch(CommandSource)} reaches the one a frame
 * implements.
 */
public interface EditObserver {

	/** Runs the search the source holds. */
	default void runSearch(CommandSource source) {
		saveRecord(source);
	}

	default void saveRecord(CommandSource source) {
		openFromDialog(source);
	}

	default void openFromDialog(CommandSource source) {
		onSave(source);
	}

	default void onSave(CommandSource source) {
	}
}
