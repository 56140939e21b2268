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

	final ImportWizard owner;

	protected EditableTextField pathField;
	protected ToolButton browseButton;
	protected ToolTipComboBox formatBox;

	public DirectoryPage(ImportWizard d) {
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
		browseButton = new ToolButton(ImportWizard.getSettings().getString(s[4]));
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
		formatBox = new ToolTipComboBox(ImportWizard.getSettings()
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

		ImportWizard.wizardOf(owner).getModel().bind(s[3], s[6]);
	}

	@Override
	public void onEnter() {
		advanceAllowed = false;
		ImportWizard.wizardOf(owner).getNavigator().setBackAvailable(false);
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
		if (!file.isDirectory() || !file.exists() || TextUtil.isBlank(text)) {
			// dialog and refuse to leave
			Dialogs.showMessage(ImportWizard.getDialog(owner), null, ImportWizard.getSettings()
					.getString(strings[14]), ImportWizard.getSettings()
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
		String flag = AppContext.getSessionKey();
		Object source = e.getSource();
		if (source == browseButton) {
			if (owner.fileChooser == null) {
				owner.fileChooser = new FileChooser(ImportWizard.getDialog(owner), ImportWizard.getSettings()
						.getString(strings[8]), null);
				owner.fileChooser.setSelectionMode(2);
				owner.fileChooser.setDialogType(1);
				owner.fileChooser.setMultiSelectionEnabled(false);
			}
			String path = pathField.getText();
			if (TextUtil.isBlank(path)) {
				owner.fileChooser.setDirectoryPath("");
				if (flag != null) {
					owner.fileChooser.setSelectedFile(new File(path));
				}
			} else {
				owner.fileChooser.setSelectedFile(new File(path));
			}
			owner.fileChooser.showDialog();
			String chosen = owner.fileChooser.getSelectedFilePath();
			if (chosen == null) {
				// the folder in the box stays taken (Next went off when the page was come back to)
				complete = !TextUtil.isBlank(pathField.getText());
			} else {
				complete = true;
				pathField.setText(chosen);
				ImportWizard.wizardOf(owner).getNavigator().updateButtons(strings[12]);
			}
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		String flag = AppContext.getSessionKey();
		Document document = e.getDocument();
		if (document == pathField.getDocument()) {
			if (pathField.getText().equals("")) {
				complete = false;
				if (flag != null)
					complete = true;
			} else
				complete = true;
			ImportWizard.wizardOf(owner).getNavigator().updateButtons(strings[3]);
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
		String data = "_\u0013U\u001d\u0007%BC\u0012D\u0004\u001ex[\nD\u0013M\u0018YxJX\u0003Q\u000b_\u0013U\u001d\u0007%[E\u0002M\r\u0006J\u0019M\u000c\u0012y\u000e^\u0013R\u001c\u0018yJ\u0002\u0014S\u0007\u0000xJ\u0005b\u0019S\u001c\u001f\u0007C\u0006U\u0001\u0018e\\\u0012_\u0013U\u001d\u0007%IC\u001aE\r\u0005%[E\u0002M\r\u0014_\u0013U\u001d\u0007%IC\u001aE\r\u0005%LD\u0019N\u001b\u0012y\u0012_\u0013U\u001d\u0007%IC\u001aE\r\u0005%CM\u0014D\u0004";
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
			data = "3k7\u007f\u0010-a'ouW01`64i\u0018?;h\u00068k?~`\u000b\u0006\u001da=n`\u000b\u0014-a'ouW;1h7\u007fwW40r2vl\u001d\t:e'{+\u000b21p\u0018-a'ouW;1h7\u007fwW9;w0hl\t)7k=";
			dataLength = data.length();
			chunkLength = 4;
			pos = -1;
			key = 44;
			lastPart = true;
		}
		strings = s;
	}

}
