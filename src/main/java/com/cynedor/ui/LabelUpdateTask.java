/*
 * Copies a StatusHolder's progress value and status text, read through its static accessors, onto
 * its host's progress panel.
 */
package com.cynedor.ui;

class LabelUpdateTask implements Runnable  {
	final StatusHolder holder;
	
	LabelUpdateTask(StatusHolder h) {
		holder = h;
	}
	
	@Override
	public void run() {
			holder.host.progressPanel.setValue(StatusHolder.getProgress(holder));
			holder.host.progressPanel.setMessage(StatusHolder.getStatusText(holder));
	}
}
