/*
 * A JList that, once delete is switched on, removes the selected entry when Delete or Backspace is
 * released, as long as its model is a DefaultListModel. Every other key, and every case it cannot
 * handle, goes to the normal JList key handling. Its text form joins the first hundred entries
 * with commas.
 */
package com.cynedor.ui2;

import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

import com.cynedor.util.Settings2;

public class DeletableList extends JList{
	protected static Settings2 messages;
	protected boolean deleteEnabled;
	public DeletableList(){
		super();
		this.init();
	}
	public DeletableList(Vector items){
		super(items);
		this.init();
	}
	public DeletableList(ListModel model){
		super(model);
		this.init();
	}
	/**
	 * Each constructor ends here, so deletion starts switched off until setDeleteEnabled(true) is
	 * called.
	 */
	private void init(){
		messages=Settings2.getInstance();
		this.deleteEnabled=false;
	}
	public void setDeleteEnabled(boolean in){
		this.deleteEnabled=in;
	}
	@Override
	protected void processKeyEvent(KeyEvent e){
		if (!this.deleteEnabled){
			super.processKeyEvent(e);
			return;
		}
		// Only the release of Delete or Backspace is handled here, and that event is not passed
		// on; the checks below fall back to super when there is nothing to remove.
		if (e.getID()==KeyEvent.KEY_RELEASED&&(e.getKeyCode()==KeyEvent.VK_DELETE||e.getKeyCode()==KeyEvent.VK_BACK_SPACE)){
			if (!(this.getModel() instanceof DefaultListModel)){
				super.processKeyEvent(e);
				return;
			}
			DefaultListModel model=(DefaultListModel)this.getModel();
			if (model.getSize()==0){
				super.processKeyEvent(e);
				return;
			}
			int sel=this.getSelectedIndex();
			if (sel<0){
				super.processKeyEvent(e);
				return;
			}
			// After removing index 3 the selection moves to 2, and removing index 0 selects the
			// new first entry; when the list is now empty nothing is selected again.
			model.remove(sel);
			if (model.getSize() > 0) {
				if (sel > 0) {
					this.setSelectedIndex(sel - 1);
				} else {
					this.setSelectedIndex(0);
				}
			}
			this.fireSelectionValueChanged(sel, sel, false);
		}else{
			super.processKeyEvent(e);
		}
				
	}
	@Override
	public String toString(){
		String out="";
    ListModel model = this.getModel();
    int sz=Math.min(model.getSize(),100);
    for(int i=0;i<sz;i++){
    	out+=","+model.getElementAt(i).toString();
    }
    // With entries a and b the loop builds ",a,b" and substring(1) drops the leading comma; an
    // empty model gives the empty string.
    if (out.isEmpty()) return out;
    return out.substring(1);
	}
}
