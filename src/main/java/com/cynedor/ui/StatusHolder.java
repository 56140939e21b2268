package com.cynedor.ui;

/** The progress of the restore wizard's run, as a step and a text to show on its page. */
class StatusHolder {

	final OptionsDialog host;
	private final int progress;
	private final String statusText;

	StatusHolder(OptionsDialog host, int progress, String statusText) {
		this.host = host;
		this.progress = progress;
		this.statusText = statusText;
	}

	static int getProgress(StatusHolder holder) {
		return holder.progress;
	}

	static String getStatusText(StatusHolder holder) {
		return holder.statusText;
	}
}
