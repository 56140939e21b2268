package com.cynedor.dialogs;

import com.cynedor.util.BackgroundTask;

/**
 * The Class FocusDelayTask. Waits briefly in the background, then moves the
 * focus to the connection dialog's user field.
 */

class FocusDelayTask extends BackgroundTask {

	final ConnectionDialog2 owner;

	FocusDelayTask(ConnectionDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public Object d() {
		// wait half a second before requesting the focus
		try {
			Thread.sleep(500L);
		}
		catch (InterruptedException e) {
			// ignore
		}
		return null;
	}

	@Override
	public void c() {
		ConnectionDialog2.userFieldOf(owner).requestFocus();
	}
}
