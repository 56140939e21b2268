package com.cynedor.ui;

import java.util.Comparator;

class KeyComparator implements Comparator {
	final FieldEditorPanel owner;

	KeyComparator(FieldEditorPanel owner) {
		this.owner = owner;
	}

	/**
	 * Compares two keys ignoring anything from the first semicolon on.
	 * @param o1 The first key to compare as a String.
	 * @param o2 The second key to compare as a String.
	 * @return The relative order as an int.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		String v1 = (String) o1;
		String v2 = (String) o2;
		v1 = stripAfterSemicolon(v1);
		v2 = stripAfterSemicolon(v2);
		return v1.compareTo(v2);
	}
	private String stripAfterSemicolon(String key) {
		int index = key.indexOf(";");
		if (index != -1) {
			key = key.substring(0, index);
		}
		return key;
	}
}
