/*
 * Extends a lookup item, passing the id and first label to the superclass and keeping a second
 * label.
 */
package com.cynedor.ui;

import com.cynedor.dialogs.LookupItem;

public class TitledItem extends LookupItem {

	public TitledItem(long id, String label1, String label2) {
		super(id, label1);
		this.label2 = label2;
	}

	public String getLabel2() {
		return label2;
	}

	/**
	 * Stored as passed, with no null check; getLabel2 returns it unchanged.
	 */
	protected String label2;
}
