package com.cynedor.ui;

import com.cynedor.f.wizard.PageView;
import com.cynedor.ui2.EscapeDialog;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.ui2.TaggedList;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The batch update wizard: sets a field of many records at once, from a value, a sequence, a range,
 * an option or a file of values, and adds pictures to them. Its pages share the lists, the field
 * panel chosen and the counts kept here.
 */
public class Document2 extends EscapeDialog {

	/** Progress of the update, shown by the run page. */
	protected ProgressPanel2 progress;
	/** The records to update, the items chosen, and those still waiting. */
	protected TaggedList fileList = new TaggedList(new Vector());
	protected TaggedList itemList = new TaggedList(new Vector());
	protected Vector pendingItems = new Vector();
	/** The panel of the field set, and the panel of its options. */
	protected FieldPanel fieldPanel;
	protected JPanel optionPanel;
	/** The file of values, where one is used. */
	protected String fileSource;
	/** The counts the pages show. */
	protected int firstOptionCount;
	protected int secondOptionCount;
	protected int thirdOptionCount;
	protected int itemCount;
	protected int pageCount;
	protected int total;
	protected int size;
	protected int updatedCount;
	protected int skippedCount;
	protected int failedCount;
	/** Tasks still running. */
	protected int busy;
	/** The dialog of the list of values, made when first needed. */
	protected FileListDialog dialog;
	private final MainFrame frame;

	public Document2(MainFrame frame) {
		super(frame, Settings2.getInstance().getText("update.title"), true);
		this.frame = frame;
		controller = new PageView(this, "update.title");
		controller.addPage("options", new DisplayOptionsPanel(this));
		controller.addPage("run", new ExportPanel(this));
		controller.addPage("summary", new StatsPanel(this));
		controller.refresh();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", controller);
	}

	/** @return the number a text holds, in the format of the locale, or 0 */
	double parseAmount(String text) {
		try {
			return NumberFormat.getInstance().parse(text.trim()).doubleValue();
		} catch (Exception e) {
			return 0;
		}
	}

	/** @return the dialog of the list of values */
	FileListDialog getDialog() {
		if (dialog == null)
			dialog = new FileListDialog(frame, Settings2.getInstance().getText("update.title"));
		return dialog;
	}

	/** Selects the item of a list whose text is the path. */
	void applyPath(TaggedList target, String path) {
		for (int i = 0; path != null && i < target.getModel().getSize(); i++)
			if (path.equals(String.valueOf(target.getModel().getElementAt(i))))
				target.setSelectedIndex(i);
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
