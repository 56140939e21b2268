package com.cynedor.dialogs;

import com.cynedor.util.BackgroundTask;
import com.cynedor.util.TextUtil;

import java.util.Vector;

/**
 * The Class RefreshComboTask.
 */
class RefreshComboTask extends BackgroundTask{

	/** The label separator. */
	// text placed between an item's label and its index, decoded at class load
	private static final String labelSeparator;

	static {
		char[] chars = "~\"".toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 7) {
			case 0:
				key = 71;
				break;
			case 1:
				key = 19;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 78;
				break;
			case 4:
				key = 108;
				break;
			case 5:
				key = 86;
				break;
			default:
				key = 28;
				break;
			}
			chars[i] = (char) (chars[i] ^ (25 ^ key));
			i++;
		} while (i < chars.length);
		labelSeparator = new String(chars).intern();
	}

	/** The selected. */
	LookupItem selected=null;
	
	/** The owner. */
	final ListEditorDialog owner;

	RefreshComboTask(ListEditorDialog owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see com.cynedor.util.BackgroundTask#d()
	 */
	@Override
	public Object d() {
		// add the current catalog items to the model
		int size = owner.comboModel.getSize();
		owner.items = new Vector(size);
		owner.model.clear();
		for (int i = 0; i < size; i++) {
			LookupItem item = (LookupItem) owner.comboModel.getElementAt(i);

			if (item.getId() != -1) {
				// create a separate instance of the catalog item for the
				// list, and add a qualifier showing its index in the catalog.
				String label = item.getLabel()
						+ labelSeparator
						+ owner.model.indexOfId(item.getId()) + ")";
				LookupItem modelItem = new LookupItem(item.getId(), label);
				owner.items.addElement(modelItem);
				// select the new instance if its label matches the selected label
				if (!TextUtil.isBlank(owner.selectedLabel) && item.getLabel().equals(owner.selectedLabel)) {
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
		owner.model.refresh();
		owner.itemList.setListData(owner.items);
		if (owner.items.size() > 0) {
			// select the matching item, or else the first one
			if (selected!=null) {
				// the item itself (equals takes "Comedy" for the "comedy" the field holds, where case makes two entries)
				int index = owner.items.size() - 1;
				while (index >= 0 && owner.items.elementAt(index) != selected) // none where a second refresh made the list again
					index--;
				owner.itemList.setSelectedIndex(index);
				owner.itemList.ensureIndexIsVisible(index);
			}
			else {
				owner.itemList.setSelectedIndex(0);
			}
		}
		owner.setDirty(false);
		owner.setBusy(false);
	}
}
