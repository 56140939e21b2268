/*
 * When an ancestor of the options panel is resized, refits the owner's output path into the
 * panel's size field, but only while that field is showing; ancestor moves do nothing.
 */
package com.cynedor.ui;

import com.cynedor.ui2.UiUtils;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

class ResizeTextListener implements HierarchyBoundsListener {

	ResizeTextListener(OptionsPanel2 optionspanel2, OptionsDialog optionsdialog) {
		super();
		host = optionspanel2;
		parentPanel = optionsdialog;
	}

	public void ancestorResized(HierarchyEvent hierarchyevent) {
		if (OptionsPanel2.getSizeField(host).isShowing()) OptionsPanel2.getSizeField(host).setText(
			UiUtils.fitText(OptionsPanel2.getSizeField(host),
				host.owner.outputPath));
	}

	public void ancestorMoved(HierarchyEvent hierarchyevent) {
	}

	final OptionsPanel2 host;
	final OptionsDialog parentPanel;
}
