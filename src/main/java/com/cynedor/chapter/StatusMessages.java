package com.cynedor.chapter;

import com.cynedor.ui.AppContext;

/**
 * Shows messages in the status bar of the program's window.
 */
class StatusMessages {

	/** Shows a message, by its text key. */
	static void show(String key) {
		AppContext frame = AppContext.getDatabaseManager();
		if (frame != null)
			frame.getStatusBar().setMessage(key);
	}
}
