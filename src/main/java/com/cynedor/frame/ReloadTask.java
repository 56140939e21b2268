package com.cynedor.frame;

import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;

/**
 * Reads the records again after the data wizard changed the collection, then shows them in the
 * browse panel and reads the settings and lists again.
 */
class ReloadTask extends BackgroundTask {

	final ConfigTask owner;

	ReloadTask(ConfigTask owner) {
		this.owner = owner;
	}

	public Object construct() {
		try {
			BackgroundTask task = owner.owner.loadSelection();
			if (task != null)
				task.waitFor();
		} catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
		}
		return null;
	}

	public void finished() {
		owner.owner.showListPanel(owner.owner.getDocumentView().getPosition(), false);
		owner.owner.refreshAll();
		owner.owner.setBusy(false);
	}
}
