package com.cynedor.frame;

import com.cynedor.ui.FormatWizard;
import com.cynedor.ui.Session;
import com.cynedor.util.BackgroundTask;

class ConfigTask extends BackgroundTask {
	ConfigTask(MainFrame owner){
		super();
		this.owner = owner;
	}
	@Override
	public Object doInBackground(){
		dialog = new FormatWizard(owner,0);
		return null;
	}
	@Override
	public void onFinished(){
		owner.setBusy(false);
	    Session.setDialogOpen(true);
		dialog.setVisible(true);
	    Session.setDialogOpen(false);
		Session.getDatabase().reload();
		if (dialog.isModified()){
			owner.setBusy(true);
			MainFrame.getItemList(owner).reload(true);
			// the pages before it are read again when shown, as after a save (Back showed them as they were before the import)
			owner.getHistory().lockAll(true);
			new ReloadTask(this).start();

		}
		dialog.dispose();
	}
	final MainFrame owner;
		private FormatWizard dialog;
}
