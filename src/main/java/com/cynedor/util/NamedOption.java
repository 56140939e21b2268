package com.cynedor.util;

/**
 * A choice of a list or combo box: the label it shows and the value it stands for.
 */
public class NamedOption implements Comparable {

	private final String label;
	private final String value;

	public NamedOption(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}

	/** Lists sort the options by their labels. */
	public int compareTo(Object other) {
		return String.valueOf(label).compareToIgnoreCase(String.valueOf(((NamedOption) other).label));
	}

	/** @return the label, as a list shows it */
	public String toString() {
		return label;
	}
}
