package com.cynedor.ui;

import com.cynedor.f.wizard.PageView;
import com.cynedor.ui2.EscapeDialog;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * The library location wizard: where an existing library of the program lives, and where its
 * collection is kept. Pages: the library folder, the collection's path, the summary.
 */
public class Controller extends EscapeDialog {

	protected LibraryLocationPage libraryPage;
	protected PathOptionsPanel pathPage;
	protected FieldsPanel summaryPage;

	public Controller(MainFrame frame) {
		super(frame, Settings2.getInstance().getText("library.title"), true);
		restoreSize(settings.getDimension("library.bounds", new Dimension(550, 450)));
		controller = new PageView(this, "library.art");
		libraryPage = new LibraryLocationPage(this);
		controller.addPage("library", libraryPage);
		pathPage = new PathOptionsPanel(this);
		controller.addPage("path", pathPage);
		summaryPage = new FieldsPanel(this);
		controller.addPage("summary", summaryPage);
		controller.refresh();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", controller);
	}

	/**
	 * @return the collection file the wizard found, null where none; opened, it stays the one the program opens at its
	 *         next start (AppContext.setDatabase keeps database.path)
	 */
	public String getCollectionPath() {
		String path = (String) controller.getController().getValue("collection.path");
		return path == null || path.endsWith(".data") ? path : path + ".data";
	}

	/** @return the settings */
	static Settings2 getSettings() {
		return settings;
	}

	/** @return the dialog of a page */
	static Controller getDialog(Controller dialog) {
		return dialog;
	}

	/** @return the pages of the dialog */
	static PageView wizardOf(Controller dialog) {
		return dialog.controller;
	}
}
