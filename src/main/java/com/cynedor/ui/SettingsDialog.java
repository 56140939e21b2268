package com.cynedor.ui;

import com.cynedor.f.wizard.PageView;
import com.cynedor.ui2.EscapeDialog;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * The backup wizard: writes the collection and the settings to a zip file that the restore wizard
 * (OptionsDialog) reads back. Pages: the file, the run, the summary.
 */
public class SettingsDialog extends EscapeDialog {

	/** The file chooser of the path page, made when first needed. */
	protected FileChooser fileChooser;
	/** Progress of the backup, shown by the run page. */
	protected ProgressPanel2 progressPanel;
	protected ExportPathPanel pathPage;
	protected ConfigPage runPage;
	protected InfoPanel summaryPage;

	public SettingsDialog(MainFrame frame) {
		super(frame, Settings2.getInstance().getText("backup.title"), true);
		restoreSize(settings.getDimension("backup.bounds", new Dimension(550, 450)));
		if (settings.getString("backup.folder") == null)
			settings.put("backup.folder", settings.getDefaultDir());
		controller = new PageView(this, "backup.art");
		pathPage = new ExportPathPanel(this);
		controller.addPage("path", pathPage);
		runPage = new ConfigPage(this);
		controller.addPage("run", runPage);
		summaryPage = new InfoPanel(this);
		controller.addPage("summary", summaryPage);
		pathPage.resetPath();
		controller.refresh();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", controller);
	}

	/** @return the settings */
	static Settings2 getSettings() {
		return settings;
	}

	/** @return the dialog of a page */
	static SettingsDialog getDialog(SettingsDialog dialog) {
		return dialog;
	}

	/** @return the pages of the dialog */
	static PageView wizardOf(SettingsDialog dialog) {
		return dialog.controller;
	}
}
