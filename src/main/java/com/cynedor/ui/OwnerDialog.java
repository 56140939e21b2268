package com.cynedor.ui;

import com.cynedor.f.wizard.PageView;
import com.cynedor.ui2.EscapeDialog;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.File;

/**
 * The field layout wizard: the fields a record form shows, edited in a field panel, and the counts
 * of the fields chosen, shown by its options page.
 */
public class OwnerDialog extends EscapeDialog {

	/** The fields edited. */
	protected FieldPanel editor;
	/** The file the layout is kept in, where one was chosen. */
	protected File fileSelector;
	/** The numbers of fields chosen, by kind. */
	protected int firstSelection;
	protected int secondSelection;
	protected int thirdSelection;
	protected int fourthSelection;
	protected int fifthSelection;
	protected int sixthSelection;
	protected int seventhSelection;

	public OwnerDialog(MainFrame frame, FieldPanel editor) {
		super(frame, Settings2.getInstance().getText("layout.title"), true);
		this.editor = editor;
		controller = new PageView(this, "layout.title");
		controller.addPage("options", new OptionsPanel(this));
		controller.refresh();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", controller);
	}

	/** @return the window of the wizard */
	Window getWindow() {
		return this;
	}

	/** @return the settings */
	static Settings2 getSettings() {
		return settings;
	}

	/** @return the pages of the dialog */
	static PageView wizardOf(OwnerDialog dialog) {
		return dialog.controller;
	}
}
