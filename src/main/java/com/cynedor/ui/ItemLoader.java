package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

/**
 * Opens the record dialog of a people list box for a new entry, then gives the box its button back.
 */
class ItemLoader extends BackgroundTask {

	final EntityComboBox owner;

	ItemLoader(EntityComboBox owner) {
		this.owner = owner;
	}

	@Override
	public Object load() {
		owner.editSelected();
		((ComboEditor) owner.getEditor()).getButton().setEnabled(true);
		return null;
	}
}
