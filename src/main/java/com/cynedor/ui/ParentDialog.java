package com.cynedor.ui;

import com.cynedor.f.wizard.PageView;
import com.cynedor.ui2.EscapeDialog;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;

/** The wizard that shows the details of a choice on its details page. */
public class ParentDialog extends EscapeDialog {

	public ParentDialog(MainFrame frame) {
		super(frame, Settings2.getInstance().getText("details.title"), true);
		controller = new PageView(this, "details.title");
		controller.addPage("details", new DetailsPanel2(this));
		controller.refresh();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", controller);
	}

	/** @return whether the wizard may be left */
	boolean isCancelAllowed() {
		return true;
	}

	/** @return the pages of the dialog */
	static PageView wizardOf(ParentDialog dialog) {
		return dialog.controller;
	}
}
