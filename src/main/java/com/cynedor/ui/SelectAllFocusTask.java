/*
 * Sleeps half a second in construct, then finished selects all text in the owner's text field and
 * requests focus for it.
 */
package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

class SelectAllFocusTask extends BackgroundTask{
	final TextHost owner;
	SelectAllFocusTask(final TextHost owner){this.owner=owner;}
	@Override
	public Object construct(){
		try{
			Thread.sleep(500);
		}
		catch(InterruptedException e){}
		return null;
	}
	@Override
	public void finished(){
		TextHost.getTextField(owner).selectAll();
		TextHost.getTextField(owner).requestFocus();
	}
}
