/*
 * Builds an options dialog for the owner and its record panel in construct(), then finished()
 * clears the owner's busy flag, shows the dialog and disposes it once setVisible returns.
 */
package com.cynedor.chapter;

import com.cynedor.ui.OptionsDialog2;

import com.cynedor.util.BackgroundTask;

class DialogTask extends BackgroundTask {

    final MainWindow owner;

	DialogTask(MainWindow owner) {
        this.owner = owner;
	}

	private OptionsDialog2 dialog;

	@Override
	public Object construct() {
        dialog = new OptionsDialog2(owner,owner.getRecordPanel());
		return null;
	}

	@Override
	public void finished() {
        owner.setBusy(false);
        dialog.setVisible(true);
		dialog.dispose();
	}
}
