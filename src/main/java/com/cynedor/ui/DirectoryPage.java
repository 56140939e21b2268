package com.cynedor.ui;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.Settings2;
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

class DirectoryPage extends WizardPage implements ActionListener,
		DocumentListener {

	final ExportDialog owner;

	protected EditableTextField pathField;
	protected ToolButton browseButton;
	protected ToolTipComboBox formatBox;

	public DirectoryPage(ExportDialog d) {
		super(Settings2.getInstance().getString(strings[7]), Settings2
				.getInstance().getString(strings[16]));
		owner = d;

		// create the GUI
		String[] s = strings;
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		JPanel panel = new JPanel(gridbag);
		LocalizedLabel label = new LocalizedLabel(s[9]);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.VERTICAL;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(15, 10, 0, 10);
		c.weightx = 0.0;
		c.weighty = 0.0;
		gridbag.setConstraints(label, c);
		panel.add(label);
		pathField = new EditableTextField(20);
		pathField.getDocument().addDocumentListener(this);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(15, 10, 0, 0);
		c.weightx = 0.1;
		c.weighty = 0.0;
		gridbag.setConstraints(pathField, c);
		panel.add(pathField);
		browseButton = new ToolButton(ExportDialog.labels().getString(s[4]));
		browseButton.addActionListener(this);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 2;
		c.gridy = 0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(15, 5, 0, 10);
		c.weightx = 0.0;
		c.weighty = 0.0;
		gridbag.setConstraints(browseButton, c);
		panel.add(browseButton);
		label = new LocalizedLabel(s[11]);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.VERTICAL;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(5, 10, 0, 10);
		c.weightx = 0.0;
		c.weighty = 0.0;
		gridbag.setConstraints(label, c);
		panel.add(label);
		formatBox = new ToolTipComboBox(ExportDialog.lists()
				.getList(s[0]));
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 1;
		c.gridy = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(5, 10, 0, 0);
		c.weightx = 0.0;
		c.weighty = 0.0;
		gridbag.setConstraints(formatBox, c);
		panel.add(formatBox);
		label = new LocalizedLabel();
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 2;
		c.fill = GridBagConstraints.VERTICAL;
		c.gridwidth = 1;
		c.gridheight = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 0, 0, 0);
		c.weightx = 0.0;
		c.weighty = 0.1;
		gridbag.setConstraints(label, c);
		panel.add(label);
		JPanel pageGui = new JPanel(new BorderLayout());
		pageGui.add(panel, s[5]);
		add(pageGui, s[13]);

		ExportDialog.getWizard(owner).getController().bind(s[3], s[6]);
	}

	@Override
	public void onEnter() {
		advanceAllowed = false;
		ExportDialog.wizardOf(owner).getModel().setModified(false);
	}

	@Override
	public String getHelpText() {
		return strings[1];
	}

	@Override
	public boolean canLeave(boolean leaving) {
		if (!leaving)
			return true;
		String text = pathField.getText();
		File file = new File(text);
		if (!file.isDirectory() || !file.exists() || TextUtil.isEmpty(text)) {
			// dialog and refuse to leave
			Dialogs.showMessage(ExportDialog.getFrame(owner), null, ExportDialog.messages()
					.getString(strings[14]), ExportDialog.titles()
					.getString(strings[2]));
			pathField.requestFocus();
			return false;
		}
		getState().put(strings[15], pathField.getText());
		// also save the selected format index
		getState().put(strings[10], Integer.valueOf(formatBox.getSelectedIndex()));

		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String flag = AppContext.getFlag();
		Object source = e.getSource();
		if (source == browseButton) {
			if (owner.fileChooser == null) {
				owner.fileChooser = new FileChooser(ExportDialog
						.getFrame(owner), ExportDialog.prompts()
						.getString(strings[8]), null);
				owner.fileChooser.setSelectionMode(2);
				owner.fileChooser.setDialogType(1);
				owner.fileChooser.setMultiSelectionEnabled(false);
			}
			String path = pathField.getText();
			if (TextUtil.isEmpty(path)) {
				owner.fileChooser.setPath("");
				if (flag != null) {
					owner.fileChooser.setCurrentFile(new File(path));
				}
			} else {
				owner.fileChooser.setCurrentFile(new File(path));
			}
			owner.fileChooser.showDialog();
			String chosen = owner.fileChooser.getPath();
			if (chosen == null) {
				complete = false;
			} else {
				complete = true;
				pathField.setText(chosen);
				ExportDialog.wizardFor(owner).getModel().fireChanged(strings[12]);
			}
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		String flag = AppContext.getFlag();
		Document document = e.getDocument();
		if (document == pathField.getDocument()) {
			if (pathField.getText().equals("")) {
				complete = false;
				if (flag != null)
					complete = true;
			} else
				complete = true;
			ExportDialog.currentWizard(owner).getModel().fireChanged(strings[3]);
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

	private static final String[] strings;
	static {
		String[] s = new String[17];
		int i = 0;
		String data = "";
		int dataLength = data.length();
		char chunkLength = 14;
		int pos = -1;
		int key = 94;
		boolean lastPart = false;
		for (;;) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 114;
					break;
				case 1:
					mask = 40;
					break;
				case 2:
					mask = 127;
					break;
				case 3:
					mask = 54;
					break;
				case 4:
					mask = 41;
					break;
				case 5:
					mask = 85;
					break;
				default:
					mask = 113;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			s[i++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			// switch to the second encoded block
			data = "";
			dataLength = data.length();
			chunkLength = 4;
			pos = -1;
			key = 44;
			lastPart = true;
		}
		strings = s;
	}

}
