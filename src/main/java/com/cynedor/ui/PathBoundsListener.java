/*
 * Refits the library path in a FieldsPanel's path field when an ancestor is resized, reading the
 * full path under library.path each time.
 */
package com.cynedor.ui;

import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.ui2.UiUtils;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

/** Fits the path shown by the library location wizard's summary to the page's new width. */
class PathBoundsListener implements HierarchyBoundsListener {

	final FieldsPanel owner;
	final Controller controller;

	PathBoundsListener(FieldsPanel owner, Controller controller) {
		this.owner = owner;
		this.controller = controller;
	}

	@Override
	public void ancestorResized(HierarchyEvent e) {
		// A field that is not showing has no width worth fitting to, so it is skipped.
		if (FieldsPanel.getPathField(owner).isShowing()) {
			ObservableSettings state = Controller.wizardOf(controller).getController();
			FieldsPanel.getPathField(owner).setText(UiUtils.fitText(FieldsPanel.getPathField(owner), (String) state.getValue("library.path")));
		}
	}

	@Override
	public void ancestorMoved(HierarchyEvent e) {
	}
}
