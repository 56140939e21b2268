package com.cynedor.track;

/** Shows on the splash that the views are being made. */
class UiUpdater implements Runnable {

	final StartupTask owner;

	UiUpdater(StartupTask owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.getSplash().setProgress(80, "splash.views");
	}
}
