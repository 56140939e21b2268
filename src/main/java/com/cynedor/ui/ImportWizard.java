package com.cynedor.ui;

import com.cynedor.f.wizard.PageView;
import com.cynedor.ui2.EscapeDialog;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.net.URI;
import java.net.URL;

/**
 * The setup wizard of a shared copy of the collection: copies the exported data, the database and the
 * landing pages to a folder. Pages: the folder, the options, the database copy, the default location,
 * the summary of the choices, the run.
 */
public class ImportWizard extends EscapeDialog {

	/** The file chooser of the pages, made when first needed. */
	protected FileChooser fileChooser;
	/** Progress of the copy, shown by the run page. */
	protected ProgressPanel2 progressPanel;
	/** The kind of collection file the database copy is. */
	protected int sourceIndex = 1;
	/** What is copied: 1 the export folder, 3 the database's backup folder, 2 the backup folder of the format. */
	protected int importMode;
	protected int exportMode;
	protected int format;
	/** The folders and files the copy takes its parts from. */
	protected String targetPath;
	protected String workPath;
	protected String backupPath;
	protected String backupDirectory;
	protected String dataDirectory;
	protected String templatePath;
	protected DirectoryPage directoryPage;
	protected OptionsPanel3 optionsPage;
	protected DatabasePathPanel databasePage;
	protected DefaultLocationPage locationPage;
	protected DetailsPanel3 detailsPage;
	protected ImportProgressPage runPage;

	public ImportWizard(MainFrame frame) {
		super(frame, Settings2.getInstance().getText("setup.title"), true);
		restoreSize(settings.getDimension("setup.bounds", new Dimension(550, 450)));
		// the landing pages' template ships with the program's resources
		URL landing = ImportWizard.class.getResource("/com/cynedor/resources/landing");
		if (landing != null && "file".equals(landing.getProtocol()))
			templatePath = new File(URI.create(landing.toString())).getPath();
		controller = new PageView(this, "setup.art");
		directoryPage = new DirectoryPage(this);
		controller.addPage("folder", directoryPage);
		optionsPage = new OptionsPanel3(this);
		controller.addPage("options", optionsPage);
		databasePage = new DatabasePathPanel(this);
		controller.addPage("database", databasePage);
		locationPage = new DefaultLocationPage(this);
		controller.addPage("location", locationPage);
		detailsPage = new DetailsPanel3(this);
		controller.addPage("details", detailsPage);
		runPage = new ImportProgressPage(this);
		controller.addPage("run", runPage);
		controller.refresh();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", controller);
	}

	/** @return the path made absolute */
	static String resolvePath(ImportWizard wizard, String path) {
		return new File(path).getAbsolutePath();
	}

	/** @return the settings */
	static Settings2 getSettings() {
		return settings;
	}

	/** @return the dialog of a page */
	static ImportWizard getDialog(ImportWizard dialog) {
		return dialog;
	}

	/** @return the pages of the dialog */
	static PageView wizardOf(ImportWizard dialog) {
		return dialog.controller;
	}
}
