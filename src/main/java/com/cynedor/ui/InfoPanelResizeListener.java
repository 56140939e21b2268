package com.cynedor.ui;

import com.cynedor.ui2.UiUtils;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

/** Fits the path of the backup shown by the backup wizard's summary to the page's new width. */
class InfoPanelResizeListener implements HierarchyBoundsListener {

	final InfoPanel owner;
	final SettingsDialog dialog;

	InfoPanelResizeListener(InfoPanel owner, SettingsDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void ancestorResized(HierarchyEvent e) {
		if (InfoPanel.getValueField(owner).isShowing())
			InfoPanel.getValueField(owner).setText(UiUtils.fitText(InfoPanel.getValueField(owner), (String) owner.getState().getValue("zip.path")));
	}

	@Override
	public void ancestorMoved(HierarchyEvent e) {
	}
}
