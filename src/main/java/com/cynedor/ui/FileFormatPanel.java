package com.cynedor.ui;

import com.cynedor.ui2.ToolTipComboBox;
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

class FileFormatPanel extends WizardPage implements ActionListener, DocumentListener {

	JPanel panel;
	protected EditableTextField pathField;
	protected ToolButton browseButton;
	protected FileChooser chooserDialog;
	protected LocalizedLabel formatLabel;
	protected ToolTipComboBox formatCombo;

	protected int rowIndex;
	final FormatWizard owner;

	public FileFormatPanel(FormatWizard _wizard) {
		super(Settings2.getInstance().getString(strings[20]), Settings2.getInstance().getString(strings[8]));
		owner = _wizard;
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		panel = new JPanel(layout);
		{
			LocalizedLabel label = new LocalizedLabel(strings[12]);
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

			browseButton = new ToolButton(FormatWizard.getSettings().getString(strings[16]));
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

			rowIndex = 1;
			formatLabel = new LocalizedLabel(strings[1]);
			formatCombo = new ToolTipComboBox(FormatWizard.getSettings().getList(strings[10]));
			formatCombo.setSelectedIndex(0);
		}
		JPanel wrapper = new JPanel(new BorderLayout());
		wrapper.add(panel, strings[2]);
		add(wrapper, strings[19]);
		advanceAllowed = false;

		FormatWizard.wizardOf(_wizard).getModel().bind(strings[11], strings[23]);
	}

	@Override
	public void onEnter() {
		FormatWizard.wizardOf(owner).getNavigator().setBackAvailable(false);
		Integer strategy = (Integer)getState().getValue(strings[7]);
		int strategyValue = strategy.intValue();
		if (strategyValue == 0 || strategyValue == 1) {
			if (!panel.isAncestorOf(formatCombo)) {
				GridBagLayout layout = (GridBagLayout) panel.getLayout();
				GridBagConstraints constraints = new GridBagConstraints();
				constraints.anchor = GridBagConstraints.WEST;
				constraints.gridx = 0;
				constraints.gridy = rowIndex;
				constraints.fill = GridBagConstraints.NONE;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				Insets top20left10 = new Insets(20, 10, 0, 10);
				constraints.insets = top20left10;
				constraints.weightx = 0.0d;
				constraints.weighty = 0.0d;
				layout.setConstraints(formatLabel, constraints);
				panel.add(formatLabel);
				constraints.anchor = GridBagConstraints.NORTHWEST;
				constraints.gridx = 1;
				constraints.gridy = rowIndex;
				constraints.fill = GridBagConstraints.NONE;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				Insets top20left10b = new Insets(20, 10, 0, 10);
				constraints.insets = top20left10b;
				constraints.weightx = 0.0d;
				constraints.weighty = 0.0d;
				layout.setConstraints(formatCombo, constraints);
				panel.add(formatCombo);
			}
		} else {
			if (panel.isAncestorOf(formatCombo)) {
				panel.remove(formatLabel);
				panel.remove(formatCombo);
			}
		}
	}

	@Override
	public String getHelpText() {
		int mode = FormatWizard.getSettings().getEdition();
		switch (mode) {
		case 1:
			return strings[9];
		case 2:
			return strings[6];
		case 3:
			return strings[0];
		default:
			return strings[21];
		}
	}

	public void refreshPathText() {
        ObservableSettings state = getState();
        int format = ((Integer) state.getValue(strings[24])).intValue();
		// no folder chosen yet: where the file choosers start, as the export proposes (a bare name was not found)
		String directory = FormatWizard.getSettings().getString(strings[18], Settings2.getDefaultDirectory());
        String filename = FormatWizard.getSettings().getString(strings[14]);
		String path = FileUtils.joinPath(directory, filename);
		// the file last read is proposed as it is where it stands (a tab-delimited .txt became .csv: "not found")
		if (new File(path).isFile()) {
			pathField.setText(path);
			return;
		}
		String extension = strings[3];
		int index = path.lastIndexOf(".");
		if (index > path.lastIndexOf(java.io.File.separatorChar)) {
			path = path.substring(0, index);
		}
        switch (format) {
        case 0:
        	extension = strings[26];
			path += "." + extension;
        	pathField.setText(path);
            return;
        case 1:
			path += "." + strings[15];
        	pathField.setText(path);
            return;

        case 2:
			path += "." + extension;
        	pathField.setText(path);
        	return;
        }
        pathField.setText(path);
	}

	@Override
	public boolean canLeave(boolean next) {
		if (!next) return true;
		File file = new File(pathField.getText());
		if (!file.exists()) {
			PageView page = FormatWizard.wizardOf(owner);
			Settings2 bundle = FormatWizard.getSettings();
			Dialogs.showError(page, null, bundle.getString(strings[5]), FormatWizard.getSettings().getString(strings[22]));
			return false;
		}
		int format = formatCombo.getSelectedIndex();
		if (format == 0) {
			format = FileUtils.detectBom(file);
		}
		ObservableSettings state = getState();
		state.setValue(strings[4], new Integer(format));
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == browseButton) {
			if (chooserDialog == null) {
				chooserDialog = new FileChooser(FormatWizard.getDialog(owner), FormatWizard.getSettings().getString(strings[13]), null);
				chooserDialog.setDialogType(1);
				chooserDialog.setOptionEnabled(false);
			}
			chooserDialog.resetFilters();
			ObservableSettings state = getState();
			Integer strategy = (Integer)state.getValue(strings[7]);
			int strategyValue = strategy.intValue();
			switch (strategyValue) {
			case 0:
				chooserDialog.setFilterType(4);
				String directoryPath = FormatWizard.getSettings().getString(strings[25], Settings2.getDefaultDirectory());
				chooserDialog.setDirectoryPath(directoryPath);
				break;
			case 1:
				chooserDialog.setFilterType(11);
				directoryPath = FormatWizard.getSettings().getString(strings[25], Settings2.getDefaultDirectory());
				chooserDialog.setDirectoryPath(directoryPath);
				break;
			case 2:
				chooserDialog.setFilterType(14);
				directoryPath = FormatWizard.getSettings().getString(strings[25], Settings2.getDefaultDirectory());
				chooserDialog.setDirectoryPath(directoryPath);
			}
			chooserDialog.showDialog();
			String path = chooserDialog.getSelectedFilePath();
			if (path == null) return;
			pathField.setText(path);
		}
	}

	@Override
	public void changedUpdate(DocumentEvent event) {
		Document document = event.getDocument();
		if (document == pathField.getDocument()) {
			String text = pathField.getText();
			if (!text.equals("")) {
				complete = true;
			} else {
				complete = false;
			}
			ObservableSettings state = getState();
			state.setValue(strings[17], text);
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
		String[] decoded = new String[27];
		int count = 0;
		String data = "~q_%\u001bI4f{A!\u001b\u0015\u007fyC:GTwszP:QI7q:_4WE5\u0005X{A!]\u0003blG";
		int dataLength = data.length();
		char chunkLength = '\f';
		int position = -1;
		int key = 126;
		boolean secondBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int charIndex = 0;
			do {
				int mask;
				switch (charIndex % 7) {
				case 0:
					mask = 104;
					break;
				case 1:
					mask = 106;
					break;
				case 2:
					mask = 77;
					break;
				case 3:
					mask = 43;
					break;
				case 4:
					mask = 75;
					break;
				case 5:
					mask = 94;
					break;
				default:
					mask = 39;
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
			data = "F@z\u0003~mNJCi\u0003hp\u000eH\u0013F@z\u0003~mNIDf\t\"t\t\\^c\u0002k\u000bGHf\u001c\"p\r_Bx\u0018\u0006IBx\u0001mm\u0017F@z\u0003~mNIDf\t\"}\u0005\\Nx\u0005|m\t@C\u000bGHf\u001c\"p\r_Bx\u0018\u0010F@z\u0003~mNJCi\u0003hp\u000eH^\u0004IDf\t\u0011F@z\u0003~mNIDf\t\"u\u0001MHf\u0014F@z\u0003~mNLEe\u0003\u007f|\u0012\u0001Yc\u0018`|\u0010F@z\u0003~mNIDf\t\"w\u0001BH\u0003[U~\u000e]Hy\u0018ck\u0005\u0001Ox\u0003{j\u0005\u0004_L~\u0004\rF@z\u0003~mNIBf\u0008ik\u0006lHd\u0018ik\u0011F@z\u0003~mNIDf\t\"m\t[Ao\u000bGHf\u001c\"p\r_Bx\u0018\u000cF@z\u0003~mN[D~\u0000i\u0004BBn\t\u0006IBx\u0001mm\rF@z\u0003~mNIBf\u0008ik\u0003L^|";
			dataLength = data.length();
			chunkLength = '\u000f';
			position = -1;
			key = 71;
		}
		strings = decoded;
	}
}
