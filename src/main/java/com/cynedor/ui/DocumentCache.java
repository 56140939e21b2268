package com.cynedor.ui;

import com.cynedor.f.wizard.PageView;
import com.cynedor.ui2.EscapeDialog;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;

/**
 * A wizard that shows the details of a document: its pages are DetailLabel pages, each showing
 * a value of the wizard's state.
 */
public class DocumentCache extends EscapeDialog {

	public DocumentCache(MainFrame frame) {
		super(frame, Settings2.getInstance().getText("details.title"), true);
		controller = new PageView(this, "details.title");
		controller.addPage("details", new DetailLabel(this));
		controller.refresh();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", controller);
	}

	/** @return the pages of the wizard */
	static PageView getModel(DocumentCache cache) {
		return cache.controller;
	}
}
