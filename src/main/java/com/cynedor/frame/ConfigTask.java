package com.cynedor.frame;

import com.cynedor.ui.ConfigDialog;
import com.cynedor.ui.Session;
import com.cynedor.util.BackgroundTask;

class ConfigTask extends BackgroundTask {
	ConfigTask(MainFrame owner){
		super();
		this.owner = owner;
	}
	@Override
	public Object doInBackground(){
		dialog = new ConfigDialog(MainFrame.getConfigParent(owner),MainFrame.getConfigSettings(owner));
		return null;
	}
	@Override
	public void onFinished(){
		owner.setBusy(false);
	    Session.setModalActive(true);
		dialog.setVisible(true);
	    Session.setModalActive(false);
		Session.getController().reload();
		if (dialog.isModified()){
			owner.setBusy(true);
			MainFrame.getItemList(owner).reload();
			new ReloadTask(this).start();

		}
		dialog.dispose();
	}
	final MainFrame owner;
		private ConfigDialog dialog;
}
