package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

/**
 * Merges the selected people of the people editor into the entry whose number was typed: the
 * records that name them name that entry instead. Then the list is read again.
 */
class ApplyCodeTask extends BackgroundTask {

	final EntryEditDialog owner;

	final Object[] selected;

	ApplyCodeTask(EntryEditDialog owner, Object[] selected) {
		this.owner = owner;
		this.selected = selected;
	}

	@Override
	public Object construct() {
		long code = ((Long) getInput()).longValue();
		for (int i = 0; i < selected.length; i++) {
			long id = ((KeywordEntry) selected[i]).getId();
			if (id != code)
				owner.model.replaceId(id, code);
		}
		return null;
	}

	@Override
	public void finished() {
		owner.setBusy(false);
		owner.model.load();
		owner.reload();
	}
}
