package com.cynedor.ui;

import com.cynedor.ui2.ProgressEvent;

/** Shows the progress of the setup wizard's copy on its run page, on the event thread. */
class ProgressEventRunnable implements Runnable {

	final ImportProgressPage owner;
	final ProgressEvent event;

	ProgressEventRunnable(ImportProgressPage owner, ProgressEvent event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public void run() {
		if (owner.owner.progressPanel != null) {
			if (event.getMessage() != null)
				owner.owner.progressPanel.setMessage(event.getMessage());
			owner.owner.progressPanel.setMaximum(event.getTotal());
			owner.owner.progressPanel.setValue(event.getCurrent());
		}
	}
}
