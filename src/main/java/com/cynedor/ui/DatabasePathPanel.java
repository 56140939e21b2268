package com.cynedor.ui;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.f.wizard.PageView;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.FileUtils;
import com.cynedor.util.Settings2;
import com.cynedor.util.StringUtils;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class DatabasePathPanel extends WizardPage implements ActionListener, DocumentListener {

	protected EditableTextField pathField;
	protected ToolButton browseButton;

	final ImportWizard owner;

	public DatabasePathPanel(ImportWizard _owner) {
		super(Settings2.getInstance().getString(strings[1]), Settings2.getInstance().getString(strings[7]));
		owner = _owner;
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel panel = new JPanel(layout);
		{
			LocalizedLabel label = new LocalizedLabel(strings[13]);
			constraints.anchor = GridBagConstraints.WEST;
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			Insets left10 = new Insets(0, 10, 0, 10);
			constraints.insets = left10;
			constraints.weightx = 0.0d;
			constraints.weighty = 0.0d;
			layout.setConstraints(label, constraints);
			panel.add(label);
			pathField = new EditableTextField(20);
			pathField.getDocument().addDocumentListener(this);
			constraints.anchor = GridBagConstraints.WEST;
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			Insets left10right0 = new Insets(0, 10, 0, 0);
			constraints.insets = left10right0;
			constraints.weightx = 0.1d;
			constraints.weighty = 0.0d;
			layout.setConstraints(pathField, constraints);
			panel.add(pathField);
			browseButton = new ToolButton(ImportWizard.getSettings().getString(strings[2]));
			browseButton.addActionListener(this);
			constraints.anchor = GridBagConstraints.WEST;
			constraints.gridx = 2;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			Insets left5right10 = new Insets(0, 5, 0, 10);
			constraints.insets = left5right10;
			constraints.weightx = 0.0d;
			constraints.weighty = 0.0d;
			layout.setConstraints(browseButton, constraints);
			panel.add(browseButton);
		}
		JPanel wrapper = new JPanel(new BorderLayout());
		wrapper.add(panel, strings[15]);
		add(wrapper, strings[4]);
		advanceAllowed = true;
		ImportWizard.wizardOf(_owner).getController().put(strings[12], strings[0]);
	}

	@Override
	public void onEnter() {
		ImportWizard.wizardOf(owner).getNavigator().setBackAvailable(false);
		String path = pathField.getText();
		if (TextUtil.isBlank(path)) {
			path = ReaderDatabase.getInstance().getPath();
			File file = new File(path);
			String directory = file.getParent();
			String filename = file.getName();
			if (owner.sourceIndex == 1 && StringUtils.indexOfIgnoreCase(directory, strings[3]) != -1) {
				directory = Settings2.getDefaultDirectory();
			}
			if (owner.sourceIndex == 3 && StringUtils.indexOfIgnoreCase(directory, strings[8]) != -1) {
				directory = Settings2.getDefaultDirectory();
			}
			path = new File(directory, filename).getAbsolutePath();
			path = ImportWizard.resolvePath(owner, path);
			pathField.setText(path);
		}
	}

	@Override
	public String getHelpText() {
		return strings[5];
	}

	@Override
	public boolean canLeave(boolean next) {
		if (!next) return true;
		String path = pathField.getText();
		if (TextUtil.isBlank(path)) return false;
		path = ImportWizard.resolvePath(owner, path);
		pathField.setText(path);

		if (ReaderDatabase.isPathInUse(path, owner.sourceIndex)) {
			PageView page = ImportWizard.wizardOf(owner);
			Settings2 bundle = ImportWizard.getSettings();
			Dialogs.showError(page, null, bundle.getString(strings[6]), ImportWizard.getSettings().getString(strings[14]));
			return false;
		}

		ObservableSettings state = getState();
		state.setValue(strings[10], pathField.getText());
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == browseButton) {
			if (owner.fileChooser == null) {
				owner.fileChooser = new FileChooser(ImportWizard.getDialog(owner), ImportWizard.getSettings().getString(strings[11]), null);
				owner.fileChooser.setOptionEnabled(false);
				owner.fileChooser.setTitle(ImportWizard.getSettings().getString(strings[9]));
				owner.fileChooser.resetFilters();
				owner.fileChooser.setDirectoryPath(ReaderDatabase.getInstance().getDirectory());
				owner.fileChooser.setDialogType(2);
			}
			String path = pathField.getText();
			if (TextUtil.isBlank(path)) {
				path = Settings2.getDefaultDirectory();
				owner.fileChooser.setDirectoryPath(path);
			} else {
				File file = FileUtils.parentDirectory(new File(path));
				owner.fileChooser.setSelectedFile(file);
			}
			owner.fileChooser.showDialog();
			path = owner.fileChooser.getSelectedFilePath();
			if (TextUtil.isBlank(path)) return;
			path = ImportWizard.resolvePath(owner, path);
			pathField.setText(path);
		}
	}

	@Override
	public void changedUpdate(DocumentEvent event) {
		Document document = event.getDocument();
		if (document == pathField.getDocument()) {
			if (!pathField.getText().equals("")) {
				complete = true;
			} else {
				complete = false;
			}
		}
	}

	@Override
	public void insertUpdate(DocumentEvent event) {
		changedUpdate(event);
	}

	@Override
	public void removeUpdate(DocumentEvent event) {
		changedUpdate(event);
	}

	private static final String[] strings;

	// Decodes the string table: two encoded blocks of length-prefixed chunks.
	static {
		String[] decoded = new String[16];
		int count = 0;
		String data = "%(lorD\u0014~#wtgCxl2bcv\u001ey#2ju{\u0008\u000e\u007f#pux\u001fy#$qn`\u001ey\r}4lfe\u000cq- jmr\u001e\u0006N#mur\u001f\ne#oq9\u001eyy3s\u0014~#wtgCxl2bcv\u001ey#/mtd\u0008\u001a~#wtgCxl2bcv\u001ey#\"frt\u001fu}2jny\u000cl6sm~\u000e}y/lod\u0016~#wtgCxl2bcv\u001ey#%knx\u001ey\u007f\ri'w`u\u000cohhs`c\u0005\u0016~#wtgCxl2bcv\u001ey#%knx\u001ey\u007f\ri'w`u\u000cohhs`c\u0005";
		int dataLength = data.length();
		char chunkLength = '\u0006';
		int position = -1;
		int key = 41;
		boolean secondBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int charIndex = 0;
			do {
				int mask;
				switch (charIndex % 7) {
				case 0:
					mask = 36;
					break;
				case 1:
					mask = 111;
					break;
				case 2:
					mask = 42;
					break;
				case 3:
					mask = 40;
					break;
				case 4:
					mask = 62;
					break;
				case 5:
					mask = 68;
					break;
				default:
					mask = 53;
					break;
				}
				chars[charIndex] ^= key ^ mask;
				charIndex++;
			} while (charIndex < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (secondBlock) {
				break;
			}
			secondBlock = true;
			data = "\u0011L\u0018\u001b\u0008,\u0017\u0000\u0007\u0000\u0001\u001bc\u0007\u000bF\u0002\u000b\u0011L\u0018\u001b\u0008,\u0007\u000b]\u0000\u000b\u0005,F\u001e\u001a\u0010";
			dataLength = data.length();
			chunkLength = '\u0011';
			position = -1;
			key = 70;
		}
		strings = decoded;
	}
}
