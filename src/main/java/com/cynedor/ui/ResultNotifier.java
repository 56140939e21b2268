/*
 * A Runnable that copies the database's current progress message into the status bar each time it
 * runs.
 */
package com.cynedor.ui;

import com.cynedor.ui2.StatusBar;

class ResultNotifier implements Runnable {

	ResultNotifier(ReaderDatabase aReaderDatabase,StatusBar callback) {
		owner=aReaderDatabase;
		this.callback=callback;
	}

	final StatusBar callback;
	final ReaderDatabase owner;

	@Override
	public void run() {
		callback.setMessage(ReaderDatabase.getProgressMessage(owner));
		
	}

}
