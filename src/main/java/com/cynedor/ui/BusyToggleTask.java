/*
 * Saves all of the owner dialog's entries with the flag set to true in construct, then clears the
 * dialog's busy state in finished.
 */
package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

class BusyToggleTask extends BackgroundTask{
	final EntryEditDialog owner;
	BusyToggleTask(final EntryEditDialog owner){
		this.owner=owner;
	}
	@Override
	public Object construct(){
		owner.saveAll(true);
		return null;
	}
	@Override
	public void finished(){
		owner.setBusy(false);
	}
}
