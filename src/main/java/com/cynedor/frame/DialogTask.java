/*
 * Builds the options dialog from the owner's options parent and settings in the background step,
 * then clears the owner's busy state, shows the dialog and disposes it.
 */
package com.cynedor.frame;

import com.cynedor.ui.OptionsDialog2;

class DialogTask extends com.cynedor.util.BackgroundTask {
	private OptionsDialog2 dialog;
	final MainFrame owner;
	DialogTask(MainFrame owner){
		super();
		this.owner = owner;
	}
	@Override
	public Object doInBackground(){
		dialog = new OptionsDialog2(MainFrame.getOptionsParent(owner),MainFrame.getOptionsSettings(owner));

	    return null;
	}
	@Override
	public void onFinished(){
		owner.setBusy(false);
		dialog.setVisible(true);
		dialog.dispose();
	}

}
