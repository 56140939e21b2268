package com.cynedor.util;

import com.cynedor.ui2.Dialogs;

/**
 * Downloads the codes a portable scanner holds, for a SerialDownloadDialog, and writes them to a
 * file (its temp file path), one a line; then says how many were read.
 */
class DownloadTask extends BackgroundTask {

	final SerialDownloadDialog owner;

	DownloadTask(SerialDownloadDialog owner) {
		this.owner = owner;
	}

	@Override
	public Object construct() {
		return Boolean.valueOf(owner.downloadFromPort() && owner.writeBufferToFile());
	}

	@Override
	public void finished() {
		owner.setBusy(false);
		owner.progressBar.setValue(100);
		if (!((Boolean) getResult()).booleanValue())
			return;
		Settings2 settings = SerialDownloadDialog.getResources();
		Dialogs.showMessage(owner, null, settings.format("serial.downloaded", new Object[] { new Integer(owner.countRecords()) }),
				settings.getText("serial.title"));
	}
}
