package com.cynedor.dialogs;

import com.cynedor.util.BackgroundTask;
import com.cynedor.util.TextUtil;

import java.util.Vector;

/**
 * The Class RefreshListTask.
 */
class RefreshListTask extends BackgroundTask{

	/** The label separator. */
	// text placed between an item's label and its index, decoded at class load
	private static final String labelSeparator;

	static {
		char[] chars = "\u0014j".toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 7) {
			case 0:
				key = 82;
				break;
			case 1:
				key = 36;
				break;
			case 2:
				key = 98;
				break;
			case 3:
				key = 52;
				break;
			case 4:
				key = 77;
				break;
			case 5:
				key = 98;
				break;
			default:
				key = 30;
				break;
			}
			chars[i] = (char) (chars[i] ^ (102 ^ key));
			i++;
		} while (i < chars.length);
		labelSeparator = new String(chars).intern();
	}

	/** The selected. */
	LookupItem selected=null;
	
	/** The owner. */
	final LabelEditorDialog owner;

	RefreshListTask(LabelEditorDialog owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see com.cynedor.util.BackgroundTask#d()
	 */
	@Override
	public Object d() {
		// add the current catalog items to the model
		int size = LabelEditorDialog.getListModel(owner).getSize();
		LabelEditorDialog.setItems(owner,new Vector(size));
		LabelEditorDialog.getStore(owner).clear();
		
		for (int i = 0; i < size; i++) {
			LookupItem item = (LookupItem) LabelEditorDialog.getListModel(owner).getElementAt(i);
			if (item.getId() != -1) {
				// create a separate instance of the catalog item for the
				// list, and add a qualifier showing its index in the store.
				String label = item.getLabel()
						+ labelSeparator
						+ LabelEditorDialog.getStore(owner).indexOfId(item.getId()) + ")";
				LookupItem modelItem = new LookupItem(item.getId(), label);
				LabelEditorDialog.getItems(owner).addElement(modelItem);
				// select the new instance if its label matches the pending name
				if (!TextUtil.isBlank(LabelEditorDialog.getPendingName(owner)) && item.getLabel().equals(LabelEditorDialog.getPendingName(owner))) {
					selected=modelItem;
				}
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.cynedor.util.BackgroundTask#c()
	 */
	@Override
	public void c() {
		LabelEditorDialog.getStore(owner).refresh();
		LabelEditorDialog.getItemList(owner).setListData(LabelEditorDialog.getItems(owner));
		if (LabelEditorDialog.getItems(owner).size() > 0) {
			// select the matching item, or else the first one
			if (selected!=null) {
				// the item itself (equals takes "Lee" for the "lee" the field holds, where case makes two entries)
				int index = LabelEditorDialog.getItems(owner).size() - 1;
				while (index >= 0 && LabelEditorDialog.getItems(owner).elementAt(index) != selected)
					index--;
				LabelEditorDialog.getItemList(owner).setSelectedIndex(index);
				LabelEditorDialog.getItemList(owner).ensureIndexIsVisible(index);
			}
			else {
				LabelEditorDialog.getItemList(owner).setSelectedIndex(0);
			}
		}
		owner.setDirty(false);
		owner.setBusy(false);
	}
}
