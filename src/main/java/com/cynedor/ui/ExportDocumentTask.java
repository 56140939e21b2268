package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

/**
 * Builds the export wizard on the records the loan client shows, then shows it.
 */
class ExportDocumentTask extends BackgroundTask {

	final MainWindow owner;

	private OptionsDialog2 dialog;

	ExportDocumentTask(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public Object construct() {
		dialog = new OptionsDialog2(owner, owner.getRecordPanel());
		return null;
	}

	@Override
	public void finished() {
		AppContext.setBusy(false);
		dialog.setVisible(true);
		dialog.dispose();
	}
}
