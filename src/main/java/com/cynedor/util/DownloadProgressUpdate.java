package com.cynedor.util;

/**
 * Shows the step a SerialDownloadDialog has reached with its scanner in its progress bar (run on
 * the event thread, for a download or for clearing the scanner).
 */
class DownloadProgressUpdate implements Runnable {

	final SerialDownloadDialog owner;

	DownloadProgressUpdate(SerialDownloadDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.progressBar.setMessage(owner.statusMessage);
		owner.progressBar.setValue(owner.progress);
	}
}
