package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

/**
 * Puts the focus on the date range dialog's first button once the dialog shows.
 */
class DateRangeDialogTask extends BackgroundTask {

	final DateRangeDialog dialog;

	DateRangeDialogTask(DateRangeDialog dialog) {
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
		dialog.focusFirst();
	}
}
