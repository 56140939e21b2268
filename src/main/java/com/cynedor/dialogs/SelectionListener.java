package com.cynedor.dialogs;

import java.util.EventListener;

/**
 * A listener that gets notified whenever an item is selected.
 */

public interface SelectionListener extends EventListener {
	/**
	 * Called whenever an item is selected
	 */
	void itemSelected(DialogEvent di);
}
