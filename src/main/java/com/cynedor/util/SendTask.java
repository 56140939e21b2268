package com.cynedor.util;

/**
 * Clears the codes a portable scanner holds, for a SerialDownloadDialog.
 */
class SendTask extends BackgroundTask {

	final SerialDownloadDialog owner;

	SendTask(SerialDownloadDialog owner) {
		this.owner = owner;
	}

	@Override
	public Object construct() {
		return Boolean.valueOf(owner.sendToPort());
	}

	@Override
	public void finished() {
		owner.setBusy(false);
		owner.progressBar.setValue(100);
	}
}
