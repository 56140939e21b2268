package com.cynedor.ui2;

import java.awt.Component;

/**
 * Hears of a task's progress: each step as it is done, then the end (with its error, if any).
 */
public interface ItemSelectionListener {

	/** A step of the work is done. */
	void onItemRemoved(ProgressEvent event);

	/** The work has ended. */
	void onItemAdded(ProgressEvent event);

	/** @return the component that messages about the work show over. */
	Component getComponent();
}
