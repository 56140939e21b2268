package com.cynedor.ui;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.util.Settings2;

/** A page that shows a value of its wizard's state, fitted to the page's width. */
class DetailLabel extends WizardPage {

	final DocumentCache cache;
	final DocumentCache documentCache;
	private LocalizedLabel label = new LocalizedLabel();

	DetailLabel(DocumentCache cache) {
		super(Settings2.getInstance().getString("details.title"), Settings2.getInstance().getString("details.description"));
		this.cache = this.documentCache = cache;
		add(label, "Center");
		label.addHierarchyBoundsListener(new HierarchyTitleListener(this, cache));
		complete = true;
	}

	/** @return the label that shows the value */
	static LocalizedLabel getLabel(DetailLabel page) {
		return page.label;
	}
}
