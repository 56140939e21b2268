package com.cynedor.ui;

import com.cynedor.f.wizard.PageView;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.NumberFormat;
import java.util.Vector;

/**
 * The batch update wizard: sets a field of many records at once, from a value, a sequence, a range,
 * an option or a file of values, and adds pictures to them. Its pages share the lists, the field
 * panel chosen and the counts kept here and in ProfileContext.
 */
public class Document2 extends ProfileContext {

	/** Progress of the update, shown by the run page. */
	protected ProgressPanel2 progress;
	/** The records still waiting. */
	protected Vector pendingItems = new Vector();
	/** The file of values, where one is used. */
	protected String fileSource;
	/** The counts the pages show. */
	protected int itemCount;
	protected int updatedCount;
	protected int skippedCount;
	protected int failedCount;
	/** Tasks still running. */
	protected int busy;
	/** The codes page: its box keeps a code the list holds already. */
	ItemListPanel codesPage;

	public Document2(MainFrame frame) {
		super(frame, "update.title");
		restoreSize(settings.getDimension("update.bounds", new Dimension(550, 450)));
		controller.addPage("options", new DisplayOptionsPanel(this));
		controller.addPage("codes", codesPage = new ItemListPanel(this));
		fileList = taggedList;
		setSerialEnabled(AppContext.getCollectionType() == 1);
		controller.addPage("field", new ProfilePanel(this));
		controller.addPage("info", new DocumentInfoPage(this));
		controller.addPage("run", new ExportPanel(this));
		controller.addPage("summary", new StatsPanel(this));
		controller.getController().setValue("method", new Integer(settings.getInt("update.mode", 1)));
		controller.refresh();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", controller);
	}

	/** @return the number a text holds, in the format of the locale, or 0 */
	double parseAmount(String text) {
		// an amount stored, as the database writes it ("14.95E0", which German read as 1495 and French as 14)
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
		}
		try {
			return NumberFormat.getInstance().parse(text.trim()).doubleValue();
		} catch (Exception e) {
			return 0;
		}
	}

	/** @return the dialog of the list of values: the wizard */
	FileListDialog getDialog() {
		return this;
	}

	/** Empties the list of codes (the codes page's Clear). */
	void clearList() {
		model.clear();
	}

	boolean isReady() {
		return busy == 0;
	}

	/** @return the settings */
	static Settings2 getSettings() {
		return settings;
	}

	/** @return the pages of the dialog */
	static PageView wizardOf(Document2 dialog) {
		return dialog.controller;
	}
}
