package com.cynedor.ui;

/**
 * The document view of a product as its record panel sees it: the lists it shows by number.
 */
public interface EditLog {

	/** Shows the list with the number. */
	void selectTab(int list);

	/** @return the name of the view that the list with the number holds for a key, else the key */
	String lookup(int list, String key);

	/** Gives the focus back to the component of the view that had it. */
	void restoreFocus();
}
