package com.cynedor.ui;

import com.cynedor.ui2.ProgressEvent;

/** Shows the progress of the import wizard's run on its page, on the event thread. */
class ConvertRunnable implements Runnable {

	final ProgressPanel owner;
	final ProgressEvent event;

	ConvertRunnable(ProgressPanel owner, ProgressEvent event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public void run() {
		if (owner.owner.progressBar != null) {
			owner.owner.progressBar.setMessage("import.progress", new Object[] { new Integer(event.getCurrent()), new Integer(event.getTotal()) });
			owner.owner.progressBar.setMaximum(event.getTotal());
			owner.owner.progressBar.setValue(event.getCurrent());
		}
	}
}
