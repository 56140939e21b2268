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
			// a code the file holds twice is kept once, as one typed, where the codes page's box keeps none the list holds (a
			// record was updated as often as it was read: a numbered sequence numbered it twice)
			if (owner instanceof Document2 && !((Document2) owner).codesPage.checkBox.isSelected())
				for (int i = model.getSize() - 1; i > 0; i--)
					if (model.indexOf(model.getElementAt(i)) < i)
						model.remove(i);
			owner.model = model;
			if (owner.taggedList != null) {
				owner.taggedList.setModel(model);
				owner.taggedList.setSelectedIndex(model.getSize() - 1);
			}
		}
		owner.setBusy(false);
	}
}
