/*
 * Pauses 300 ms in construct, then in finished gives the owner's editor focus and selects its
 * whole text when it is an EditableTextField.
 */
package com.cynedor.ui;

import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.BackgroundTask;

class FocusSelectTask extends BackgroundTask{
	final EditHost owner;
	FocusSelectTask(final EditHost owner){this.owner=owner;}
	@Override
	public Object construct(){
		try{
			Thread.sleep(300);
		}
		catch(InterruptedException e){}
		return null;
	}
	@Override
	public void finished(){
		if(owner.editor instanceof ToolTipComboBox){
		}
		owner.editor.requestFocus();
		if(owner.editor instanceof EditableTextField){
			((EditableTextField)owner.editor).selectAll();
		}
	}
}
