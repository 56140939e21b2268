package com.cynedor.dialogs;

import com.cynedor.util.TextUtil;

/**
 * An item that is added to a LookupModel. LookupItem contains the state (id
 * and label) of a lookup item.
 */

public class LookupItem implements Comparable {
	/**
	 * The ID of the lookup item
	 */
	public long id;
	/**
	 * The name (label) of the lookup item
	 */
	public String label;

	/**
	 * Create a new item with the given id and label.
	 */
	public LookupItem(long id, String label) {
		setId(id);
		setLabel(label);
	}

	/**
	 * Gets the id of this lookup item
	 */
	public long getId() {
		return id;
	}

	/**
	 * Get the id as a String
	 */
	public String getIdText() {
		return "" + id;
	}

	/**
	 * Sets the id of this lookup item
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Gets the label of this lookup item
	 */
	public String getLabel() {
		return this.label;
	}

	/**
	 * Sets the label of this lookup item; a blank label becomes empty
	 */
	public void setLabel(String label) {
		if (TextUtil.isBlank(label)) {
			this.label = "";
		}
		else {
			this.label = label;
		}
	}

	/**
	 * Two lookup items are equal if their labels match, ignoring case. A String
	 * argument is compared with the label.
	 */
	@Override
	public boolean equals(Object other) {
		String otherLabel;
		if (other instanceof LookupItem) {
			otherLabel = ((LookupItem) other).getLabel();
		}
		else {
			otherLabel = (String) other;
		}
		return getLabel().equalsIgnoreCase(otherLabel);
	}

	/**
	 * Compares labels, not IDs, ignoring case; null compares as an empty label
	 */
	@Override
	public int compareTo(Object o) {
		if (o == null) {
			return getLabel().compareToIgnoreCase("");
		}
		String otherLabel;
		if (o instanceof LookupItem) {
			otherLabel = ((LookupItem) o).getLabel();
		}
		else {
			otherLabel = (String) o;
		}
		return getLabel().compareToIgnoreCase(otherLabel);
	}

	/**
	 * Return a string representaion of this item.
	 */
	@Override
	public String toString() {
		return getLabel();
	}
}
