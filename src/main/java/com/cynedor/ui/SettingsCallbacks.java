package com.cynedor.ui;

import com.cynedor.history.PageState;
import com.cynedor.ui2.ItemSelectionListener;

public interface SettingsCallbacks {
	Catalog2 getSettings();

	void applySettings(PageState dto);

	void setMargins(int top, int left);

	boolean supports(MediaObject o);

	int getCount();

	void addEntry(String name, int siblingIndex, boolean subItem, ItemSelectionListener forBook);

	void addEntryPlain(String name, int siblingIndex, ItemSelectionListener listener);

	void refresh();

	int getPosition();

	int getImageType();

	int getTotalCount();

	int getLevel();

	/** @return the list that prints the records a view shows (a view with no list of its own hands on its records) */
	default CollectionStats getPrintList(CollectionStats view) {
		return view;
	}
}
