/*
 * Builds an options page of three titled groups: browser, files and log. The text fields start
 * from their stored settings, and each check box is given its own setting key. saveSettings calls
 * canSave first and returns false if it fails. Otherwise it writes all five settings and switches
 * the file log's detail through LogConfig. The panel listens to its own system-browser box, so the
 * command field is editable only while that box is cleared. The same rule is applied once at the
 * end of the constructor for the starting state.
 */
package com.cynedor.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.TitledPanel;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

/**
 * Options page of the outside programs and the log: how web pages and files are opened
 * (browser.system, browser.command, file.opener, file.command, as util.BrowserLauncher reads
 * them) and whether the detailed log is written (verbose.log). A browser command must be given
 * where the system's browser is not used.
 */
public class AdvancedOptionsPanel extends FormPanel implements ItemListener {

	private OptionCheckBox systemBrowserCheck;
	private EditableTextField browserField;
	private OptionCheckBox fileOpenerCheck;
	private EditableTextField fileCommandField;
	private OptionCheckBox verboseCheck;

	public AdvancedOptionsPanel() {
		super("options.advanced.title", "options.advanced.subtitle");
		TitledPanel browser = new TitledPanel(new GridLayout(2, 1), "options.advanced.browser");
		systemBrowserCheck = new OptionCheckBox("options.advanced.browser.system", "browser.system");
		systemBrowserCheck.addItemListener(this);
		browser.add(systemBrowserCheck);
		browserField = new EditableTextField(settings.getString("browser.command", ""), 30);
		browser.add(row("options.advanced.browser.command", browserField));
		TitledPanel files = new TitledPanel(new GridLayout(2, 1), "options.advanced.files");
		fileOpenerCheck = new OptionCheckBox("options.advanced.file.opener", "file.opener");
		// the system's program opens files on Windows and the Mac (BrowserLauncher.openPath; elsewhere nothing opened)
		fileOpenerCheck.setEnabled(settings.getMode() == 1 || settings.getMode() == 3);
		// A disabled box is also cleared, so in other modes saveSettings writes false for
		// file.opener even where true was stored.
		if (!fileOpenerCheck.isEnabled())
			fileOpenerCheck.setSelected(false);
		files.add(fileOpenerCheck);
		fileCommandField = new EditableTextField(settings.getString("file.command", ""), 30);
		files.add(row("options.advanced.file.command", fileCommandField));
		TitledPanel log = new TitledPanel(new GridLayout(1, 1), "options.advanced.log");
		verboseCheck = new OptionCheckBox("options.advanced.log.verbose", "verbose.log");
		log.add(verboseCheck);
		JPanel page = new JPanel(new BorderLayout(0, 5));
		page.add(browser, BorderLayout.NORTH);
		page.add(files, BorderLayout.CENTER);
		page.add(log, BorderLayout.SOUTH);
		JPanel top = new JPanel(new BorderLayout());
		top.add(page, BorderLayout.NORTH);
		add(top, BorderLayout.CENTER);
		// Sets the field's starting state from the box's loaded selection. itemStateChanged only
		// reacts to later changes.
		browserField.setEnabled(!systemBrowserCheck.isSelected());
	}

	/**
	 * Puts a localized label and its field side by side, left-aligned with 5 pixels between them.
	 */
	private static JPanel row(String label, EditableTextField field) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		row.add(new LocalizedLabel(label));
		row.add(field);
		return row;
	}

	@Override
	public String getTitle() {
		return "help.options";
	}

	/** A browser command is needed where the system's browser is not used. */
	@Override
	public boolean canSave() {
		// With the system browser off, a blank command blocks the save. The message is shown,
		// focus moves to the field, and false is returned, so saveSettings writes nothing.
		if (!systemBrowserCheck.isSelected() && TextUtil.isBlank(browserField.getText())) {
			Dialogs.showMessage(MainFrame.getOwnerWindow(this), null, settings.getString("options.advanced.browser.missing"),
				settings.getString("options.advanced.error.title"));
			browserField.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	public boolean saveSettings() {
		if (!canSave())
			return false;
		settings.setBoolean("browser.system", systemBrowserCheck.isSelected());
		// Both command fields are stored trimmed.
		settings.setString("browser.command", browserField.getText().trim());
		settings.setBoolean("file.opener", fileOpenerCheck.isSelected());
		settings.setString("file.command", fileCommandField.getText().trim());
		settings.setBoolean("verbose.log", verboseCheck.isSelected());
		// Besides storing the choice, this switches the file log's detail right away.
		LogConfig.setVerboseFileLogging(verboseCheck.isSelected());
		return true;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		if (event.getSource() == systemBrowserCheck)
			browserField.setEnabled(!systemBrowserCheck.isSelected());
	}
}
