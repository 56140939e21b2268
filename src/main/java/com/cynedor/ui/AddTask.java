package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

/**
 * Saves the entries of the people editor, then closes it.
 */
class AddTask extends BackgroundTask {

	final EntryEditDialog owner;

	AddTask(EntryEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public Object construct() {
		owner.saveAll(false);
		return null;
	}

	@Override
	public void finished() {
		owner.setBusy(false);
		owner.dispose();
	}
}
