package com.cynedor.chapter;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.FormatWizard;

import com.cynedor.util.BackgroundTask;
import com.cynedor.util.Settings2;

class PreviewTask extends BackgroundTask {

	final MainWindow owner;

	PreviewTask(MainWindow owner) {
		this.owner = owner;
	}

	private FormatWizard dialog;

	@Override
	public Object construct() {
		dialog = new FormatWizard(owner, 0);
		return null;
	}

	@Override
	public void finished() {
		owner.setBusy(false);
		AppContext.setDialogOpen(true);
		dialog.setVisible(true);
		AppContext.setDialogOpen(false);
		AppContext.getInstance().reload();
		if (dialog.isModified()) {
			owner.setBusy(true);
			Settings2.getInstance().save();
			// the table window holds the books imported, as the video and music ones do (it kept the old rows until Refresh)
			if (owner.getScraperPanel() != null)
				owner.getScraperPanel().refresh();
			(new StatusTask(this)).start();
		}
		dialog.dispose();
	}
}
