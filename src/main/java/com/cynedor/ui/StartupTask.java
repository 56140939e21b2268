package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

/**
 * Puts the cursor in the loan dialog's due date once the dialog shows.
 */
class StartupTask extends BackgroundTask {

	final LoanDateDialog dialog;

	StartupTask(LoanDateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public Object construct() {
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
		}
		return null;
	}

	@Override
	public void finished() {
		dialog.resetDueDate();
	}
}
