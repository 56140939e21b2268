package com.cynedor.ui;

import com.cynedor.ui2.ProgressCallback;

class ResultNotifier implements Runnable {

	ResultNotifier(ReaderDatabase aReaderDatabase,ProgressCallback callback) {
		owner=aReaderDatabase;
		this.callback=callback;
	}

	final ProgressCallback callback;
	final ReaderDatabase owner;

	@Override
	public void run() {
		callback.setMessage(ReaderDatabase.getProgressMessage(owner));
		
	}

}
