package com.cynedor.ui;

import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.BackgroundTask;

import java.util.Hashtable;

/**
 * Ticks the items of the list wizard's list page that the chosen entries name, telling the page
 * of each item looked at.
 */
class RecordLoader extends BackgroundTask {

	final ListPanel owner;
	final Hashtable records;

	RecordLoader(ListPanel owner, Hashtable records) {
		this.owner = owner;
		this.records = records;
	}

	@Override
	public Object construct() {
		ItemSelectionListener listener = (ItemSelectionListener) getListener();
		ProgressEvent event = new ProgressEvent(this);
		int count = owner.owner.taggedList.getModel().getSize();
		for (int i = 0; i < count && !isCancelled(); i++) {
			Object item = owner.owner.taggedList.getModel().getElementAt(i);
			if (records.containsKey(String.valueOf(item)))
				owner.owner.items.addElement(item);
			event.setProgress(i + 1);
			event.setTotal(count);
			if (listener != null)
				listener.onItemRemoved(event);
		}
		return null;
	}
}
