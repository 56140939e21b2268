package com.cynedor.ui;

import javax.swing.DefaultListModel;

import com.cynedor.util.BackgroundTask;

/**
 * Reads a file of items (ISBNs or other codes, one a line) for a FileListDialog and shows them in
 * its list: the file's path is the task's argument (setFilePath).
 */
class ItemEditor extends BackgroundTask {

	final FileListDialog owner;

	ItemEditor(FileListDialog owner) {
		this.owner = owner;
	}

	@Override
	public Object construct() {
		return owner.loadList((String) getInput());
	}

	@Override
	public void finished() {
		DefaultListModel model = (DefaultListModel) getResult();
		if (model != null) {
			owner.model = model;
			if (owner.taggedList != null) {
				owner.taggedList.setModel(model);
				owner.taggedList.setSelectedIndex(model.getSize() - 1);
			}
		}
		owner.setBusy(false);
	}
}
