package com.cynedor.chapter;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.PreviewDialog;

import com.cynedor.util.BackgroundTask;

class PreviewTask extends BackgroundTask {

	final MainWindow owner;

	PreviewTask(MainWindow owner) {
		this.owner = owner;
	}

	private PreviewDialog dialog;

	@Override
	public Object construct() {
		dialog = new PreviewDialog(owner.getBaseComponent(), owner.getResultsModel());
		return null;
	}

	@Override
	public void finished() {
		owner.setBusy(false);
		AppContext.setDialogOpen(true);
		dialog.setVisible(true);
		AppContext.setDialogOpen(false);
		AppContext.getInstance().refresh();
		if (dialog.getAccepted()) {
			owner.setBusy(true);
			owner.getConfig().save();
			(new StatusTask(this)).start();
		}
		dialog.dispose();
	}
}
