package com.cynedor.ui;

/**
 * Shows the step a ScriptLoadTask has reached in its scraper's progress dialog (run on the event
 * thread).
 */
class ProgressRefresher implements Runnable {

	final ScriptLoadTask task;

	ProgressRefresher(ScriptLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.host.progressDialog.setProgress(ScriptLoadTask.getProgress(task));
		task.host.progressDialog.setMessage(ScriptLoadTask.getStatusText(task));
	}
}
