package com.cynedor.ui;

import com.cynedor.ui2.UiUtils;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

/** Fits the path of the file shown by the import wizard's summary to the page's new width. */
class PathFieldBoundsListener implements HierarchyBoundsListener {

	final ImportSummaryPage owner;
	final FormatWizard wizard;

	PathFieldBoundsListener(ImportSummaryPage owner, FormatWizard wizard) {
		this.owner = owner;
		this.wizard = wizard;
	}

	@Override
	public void ancestorResized(HierarchyEvent e) {
		if (ImportSummaryPage.getPathField(owner).isShowing())
			ImportSummaryPage.getPathField(owner).setText(UiUtils.fitText(ImportSummaryPage.getPathField(owner), (String) owner.getState().getValue("path")));
	}

	@Override
	public void ancestorMoved(HierarchyEvent e) {
	}
}
