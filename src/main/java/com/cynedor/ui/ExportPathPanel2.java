package com.cynedor.ui;

import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.FileUtils;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

class ExportPathPanel2 extends WizardPage implements ActionListener, DocumentListener {
	final OptionsDialog2 owner;
	JPanel panel;
	protected EditableTextField pathField;
	protected OptionCheckBox overwriteCheckBox;
	protected ToolButton browseButton;
	protected FileChooser fileChooser;
	protected LocalizedLabel folderLabel;
	protected ToolTipComboBox formatCombo;
	protected int rowIndex;
	private static final String[] strings;

	/*
	 * Decode the text resources once, when the class is loaded..
	 */
	static {
		String[] decoded = new String[48];
		int count = 0;
		String data = "8\u0017\u001cQ/\u0002\u000c3\u0000\nQ1\u0012G/\u00128\u0017\u001cQ/\u0002\u000c5\u001b\u0001Rs\u0010M1\u000b\tL\u00198\u0017\u001cQ/\u0002\u000c-\u000e\u0018Vs\u001fL+\u000e\u0000W9XV4\u001b\u0000[\u00188\u0017\u001cQ/\u0002\u000c2\u0019\tL*\u0004K)\nBS8\u0005Q<\u0008\t\u0007/\n\u000fQ/\u0012Q\u00138\u0017\u001cQ/\u0002\u000c-\u000e\u0018Vs\u001fL+\u000e\u0000W9\u0006\u001e\n\u0002J8\u0004\u00108\u0017\u001cQ/\u0002\u000c5\u001b\u0001Rs\u0010K1\n\u000b5\n\u0000Ns\u0013Z-\u0000\u001eJ\u000b>\u0016\u0002[9\u0019Ps\u001b\u0014J\r?\u001a\u0018J2\u0018\u000c?\u001d\u0003I.\u0013\u000b5\n\u0000Ns\u0013Z-\u0000\u001eJ\u0005\u0013\u0000\u001eJ5\u00118\u0017\u001cQ/\u0002\u000c-\u000e\u0018Vs\u001aC?\n\u0000\u00178\u0017\u001cQ/\u0002\u000c-\u000e\u0018Vs\u0012G.\u000c\u001eW-\u0002K2\u0001\u0003/\u001b\n\u0003)\u0017\u0018\u00045\u001b\u0001R\u0007/\n\u000fQ/\u0012Q\u0003%\u0002\u0000\u0003/\u001a\u0002";
		int dataLength = "8\u0017\u001cQ/\u0002\u000c3\u0000\nQ1\u0012G/\u00128\u0017\u001cQ/\u0002\u000c5\u001b\u0001Rs\u0010M1\u000b\tL\u00198\u0017\u001cQ/\u0002\u000c-\u000e\u0018Vs\u001fL+\u000e\u0000W9XV4\u001b\u0000[\u00188\u0017\u001cQ/\u0002\u000c2\u0019\tL*\u0004K)\nBS8\u0005Q<\u0008\t\u0007/\n\u000fQ/\u0012Q\u00138\u0017\u001cQ/\u0002\u000c-\u000e\u0018Vs\u001fL+\u000e\u0000W9\u0006\u001e\n\u0002J8\u0004\u00108\u0017\u001cQ/\u0002\u000c5\u001b\u0001Rs\u0010K1\n\u000b5\n\u0000Ns\u0013Z-\u0000\u001eJ\u000b>\u0016\u0002[9\u0019Ps\u001b\u0014J\r?\u001a\u0018J2\u0018\u000c?\u001d\u0003I.\u0013\u000b5\n\u0000Ns\u0013Z-\u0000\u001eJ\u0005\u0013\u0000\u001eJ5\u00118\u0017\u001cQ/\u0002\u000c-\u000e\u0018Vs\u001aC?\n\u0000\u00178\u0017\u001cQ/\u0002\u000c-\u000e\u0018Vs\u0012G.\u000c\u001eW-\u0002K2\u0001\u0003/\u001b\n\u0003)\u0017\u0018\u00045\u001b\u0001R\u0007/\n\u000fQ/\u0012Q\u0003%\u0002\u0000\u0003/\u001a\u0002".length();
		char segmentLength = '\u000f';
		int pos = -1;
		decoding: while (true) {
			int key = 53;
			pos++;
			String segment = data.substring(pos, pos + segmentLength);
			int mode = -1;
			while (true) {
				char[] chars = segment.toCharArray();
				int index = 0;
				do {
					int mask;
					switch (index % 7) {
					case 0:
						mask = 104;
						break;
					case 1:
						mask = 90;
						break;
					case 2:
						mask = 89;
						break;
					case 3:
						mask = 11;
						break;
					case 4:
						mask = 104;
						break;
					case 5:
						mask = 67;
						break;
					default:
						mask = 23;
						break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < chars.length);
				String value = new String(chars).intern();
				switch (mode) {
				case 0:
					decoded[count++] = value;
					if ((pos += segmentLength) < dataLength) {
						segmentLength = data.charAt(pos);
						break;
					}
					strings = decoded;
					break decoding;
				default:
					decoded[count++] = value;
					if ((pos += segmentLength) < dataLength) {
						segmentLength = data.charAt(pos);
						continue decoding;
					}
					data = "kDO\u0002|Q_~]K\u0005 Q\u0018zPZ\u0006hSM\u0000oQ\u0004~]K\u0005\u0003zDK\rkDO\u0002|Q_hSS\tkW\u0010kDO\u0002|Q_aJZ\u001fyW\u0018zY\u0007|Y\\\u0002|A\u0002\u0004}TP\u001a\u0016kDO\u0002|Q_aJZ\u001fyW\u0018zY\u0011\u0001oG\u0014b\u0004fHR\u0001\u0003mOI\u0016kDO\u0002|Q_aJZ\u001fyW\u0018zY\u0011\u0019gQ\u001dk\taJZ\u001fyW\u0018zY\u000bkDO\u0002|Q_hUS\u0008\u0006hSM\u0000oQ\u000bfYS\u001d @\t~SM\u0019\u000fkDO\u0002|Q_kR\\\u0002jL\u001fi\u0010kDO\u0002|Q_kR\\\u0002jL\u001fiO\u0011kDO\u0002|Q_|HYChJ\u001djYM\u0003|HY\u0014kDO\u0002|Q_mTP\u0002}@\u0003 HV\u0019b@\u0015kDO\u0002|Q_kR\\\u0002jL\u001fi\u0012S\u000cl@\u001d\u000fkDO\u0002|Q_kR\\\u0002jL\u001fi\u000fkDO\u0002|Q_|HYChL\u001dk\u000bfYS\u001d @\t~SM\u0019\u001bkDO\u0002|Q_hSS\tkW_cUL\u001egK\u0016 HV\u0019b@\u0007|Y\\\u0002|A\u0002";
					dataLength = "kDO\u0002|Q_~]K\u0005 Q\u0018zPZ\u0006hSM\u0000oQ\u0004~]K\u0005\u0003zDK\rkDO\u0002|Q_hSS\tkW\u0010kDO\u0002|Q_aJZ\u001fyW\u0018zY\u0007|Y\\\u0002|A\u0002\u0004}TP\u001a\u0016kDO\u0002|Q_aJZ\u001fyW\u0018zY\u0011\u0001oG\u0014b\u0004fHR\u0001\u0003mOI\u0016kDO\u0002|Q_aJZ\u001fyW\u0018zY\u0011\u0019gQ\u001dk\taJZ\u001fyW\u0018zY\u000bkDO\u0002|Q_hUS\u0008\u0006hSM\u0000oQ\u000bfYS\u001d @\t~SM\u0019\u000fkDO\u0002|Q_kR\\\u0002jL\u001fi\u0010kDO\u0002|Q_kR\\\u0002jL\u001fiO\u0011kDO\u0002|Q_|HYChJ\u001djYM\u0003|HY\u0014kDO\u0002|Q_mTP\u0002}@\u0003 HV\u0019b@\u0015kDO\u0002|Q_kR\\\u0002jL\u001fi\u0012S\u000cl@\u001d\u000fkDO\u0002|Q_kR\\\u0002jL\u001fi\u000fkDO\u0002|Q_|HYChL\u001dk\u000bfYS\u001d @\t~SM\u0019\u001bkDO\u0002|Q_hSS\tkW_cUL\u001egK\u0016 HV\u0019b@\u0007|Y\\\u0002|A\u0002".length();
					segmentLength = '\u0011';
					pos = -1;
					break;
				}
				key = 102;
				pos++;
				segment = data.substring(pos, pos + segmentLength);
				mode = 0;
			}
		}
	}

	public ExportPathPanel2(OptionsDialog2 owner) {
		super(Settings2.getInstance().getString(strings[21]), Settings2
				.getInstance().getString(strings[14]));
		this.owner = owner;
		int x = 0, y = 0;

		// Prompt for the path..
		LocalizedLabel label = new LocalizedLabel(strings[13]);
		GridBagConstraints cs = new GridBagConstraints();
		GridBagLayout grid = new GridBagLayout();
		panel = new JPanel(grid);

		cs.anchor = GridBagConstraints.WEST;
		cs.gridx = x;
		cs.gridy = y;
		cs.fill = GridBagConstraints.NONE;
		cs.gridwidth = 1;
		cs.gridheight = 1;
		cs.insets = new Insets(20, 10, 0, 10);
		cs.weightx = 0;
		cs.weighty = 0;

		grid.setConstraints(label, cs);
		panel.add(label);

		// The editable path field..
		x++;
		pathField = new EditableTextField(20);
		pathField.getDocument().addDocumentListener(this);
		cs.anchor = GridBagConstraints.WEST;
		cs.gridx = x;
		cs.gridy = y;
		cs.fill = GridBagConstraints.HORIZONTAL;
		cs.gridwidth = 1;
		cs.gridheight = 1;
		cs.insets = new Insets(20, 10, 0, 0);
		cs.weightx = 0.1;
		cs.weighty = 0;
		grid.setConstraints(pathField, cs);
		panel.add(pathField);

		// Add the button to launch a file chooser..
		x++;
		browseButton = new ToolButton(strings[10]);
		browseButton.addActionListener(this);
		cs.anchor = GridBagConstraints.WEST;
		cs.gridx = x;
		cs.gridy = y;
		cs.fill = GridBagConstraints.NONE;
		cs.gridwidth = 1;
		cs.gridheight = 1;
		cs.insets = new Insets(20, 5, 0, 10);
		cs.weightx = 0;
		cs.weighty = 0;
		grid.setConstraints(browseButton, cs);
		panel.add(browseButton);

		// Add a filler to extend..
		x++;
		LocalizedLabel filler = new LocalizedLabel();
		cs.anchor = GridBagConstraints.NORTHWEST;
		cs.gridx = x;
		cs.gridy = y;
		cs.gridwidth = GridBagConstraints.REMAINDER;
		cs.gridheight = 1;
		cs.fill = GridBagConstraints.HORIZONTAL;
		cs.weightx = 0.1;
		cs.weighty = 0;
		cs.insets = new Insets(0, 0, 0, 0);
		grid.setConstraints(filler, cs);
		panel.add(filler);

		// Add the overwrite checkbox - beneath the path field..
		y++;
		x = 1;
		overwriteCheckBox = new OptionCheckBox(strings[29],
				OptionsDialog2.getUtilities1().getBoolean(strings[26]));
		cs.anchor = GridBagConstraints.NORTHWEST;
		cs.gridx = x;
		cs.gridy = y;
		cs.fill = GridBagConstraints.HORIZONTAL;
		cs.gridwidth = GridBagConstraints.REMAINDER;
		cs.gridheight = 1;
		cs.insets = new Insets(0, 10, 0, 10);
		grid.setConstraints(overwriteCheckBox, cs);
		panel.add(overwriteCheckBox);

		// Format will be inserted here..
		y++;
		x = 0;
		this.rowIndex = y;
		folderLabel = new LocalizedLabel(strings[42]); 
		formatCombo = new ToolTipComboBox(OptionsDialog2.getUtilities1().getList(strings[38]));
		formatCombo.setSelectedIndex(OptionsDialog2.getUtilities1().getInt(strings[37], 0));

		// Wrap in an outer panel..
		JPanel outer = new JPanel(new BorderLayout());
		outer.add(panel, strings[12]); 
		add(outer, strings[6]); 

	}

	@Override
	public void onEnter() {
		OptionsDialog2.getTabbedPane0(owner).getNavigator().setBackAvailable(false);
		String viewClassName = AppContext.getSessionKey();
		int formatId = ((Integer) getState().getValue(strings[22]))
				.intValue();
		if (formatId == 0
				|| formatId == 1) {
			if (!panel.isAncestorOf(formatCombo)) {
				GridBagLayout grid = (GridBagLayout) panel.getLayout();
				GridBagConstraints cs = new GridBagConstraints();

				cs.anchor = GridBagConstraints.WEST;
				cs.gridx = 0;
				cs.gridy = rowIndex;
				cs.fill = GridBagConstraints.NONE;
				cs.gridwidth = 1;
				cs.gridheight = 1;
				cs.insets = new Insets(20, 10, 0, 10);
				cs.weightx = 0;
				cs.weighty = 0;
				grid.setConstraints(folderLabel, cs);
				panel.add(folderLabel);

				cs.anchor = GridBagConstraints.NORTHWEST;
				cs.gridx = 1;
				cs.gridy = rowIndex;
				cs.fill = GridBagConstraints.NONE;
				cs.gridwidth = 1;
				cs.gridheight = 1;
				cs.insets = new Insets(20, 10, 0, 10);
				cs.weightx = 0;
				cs.weighty = 0;
				grid.setConstraints(formatCombo, cs);
				panel.add(formatCombo);

				if (viewClassName == null)
					return;
			} else {
				return;
			}
		}

		// Otherwise take the format controls away again..
		if ( panel.isAncestorOf(formatCombo)){
			panel.remove(folderLabel);
			panel.remove(formatCombo);
		}
	}

	@Override
	public String getHelpText() {
		switch (OptionsDialog2.getUtilities1().getEdition()) {
		case 1:
			return strings[8];

		case 2:
			return strings[11];

		case 3:
			return strings[45];
		}

		return strings[36];

	}// getHelpText

	/**
	 * Propose a default path for the selected format and insert it into the
	 * text field. Also remembers the last-selected format..
	 */
	public void updatePathFromFormat() {
		String viewClassName = AppContext.getSessionKey();
	
		// Default the path based on the selected format
		String path;

		// Get the selected format..
		ObservableSettings model = getState();
		Integer format = (Integer) model
				.getValue( strings[22]);
		
		switch (format.intValue()) {
		case 5:
			if (viewClassName == null)
				path = FileUtils.joinPath(OptionsDialog2.getUtilities1().getString(strings[39]),OptionsDialog2.getUtilities1().getString(strings[44]));
			else
				path = FileUtils.joinPath( OptionsDialog2.getUtilities1().getString(strings[25]),
						OptionsDialog2.getUtilities1().getString(strings[34]));
			break;

		case 2:
			path = FileUtils.joinPath( OptionsDialog2.getUtilities1().getString(strings[1]),
					OptionsDialog2.getUtilities1().getString(strings[7]));
			break;

		case 11:
			if (viewClassName == null)
				path = FileUtils.joinPath( OptionsDialog2.getUtilities1().getString(strings[25]),strings[9]);
			else
				path = FileUtils.joinPath( OptionsDialog2.getUtilities1().getString(strings[25]),
						OptionsDialog2.getUtilities1().getString(strings[34]));
			break;

		default:
			path = FileUtils.joinPath( OptionsDialog2.getUtilities1().getString(strings[25]),
					OptionsDialog2.getUtilities1().getString(strings[34]));
			break;
		}

		// Append the extension if not present, based on the format..
		File pathFile = new File(path);
		File folder = pathFile.getParentFile();
		if (folder == null) // no folder chosen yet: where the file choosers start
			folder = new File(Settings2.getDefaultDirectory());

		String fileName = pathFile.getName();
		if (fileName.lastIndexOf(".") == -1) {
			switch (format.intValue()) { // NOPMD
			case 0:
				fileName += "."+ strings[31];
				break;

			case 1:
				fileName += "."+ strings[24];
				break;

			case 7:
			case 8:
				fileName += "."+ strings[19];
				break;

			case 2:
				fileName += "."+ strings[30];
				break;

			case 5:
				fileName += "."+ strings[15];
				break;

			case 9:
			case 10:
			case 11:
				fileName += "."+ strings[16];
				break;
			}
		}

		// If the selected path already has an extension - and if that extension
		// does not match the selected format, correct it..
		int dotPos = fileName.lastIndexOf(".");
		if (!TextUtil.isBlank(fileName) && dotPos != -1) {

			// Correct the extension..
			switch (format.intValue()) { // NOPMD
			case 2:
				if (!fileName.substring(0, dotPos + 1).equalsIgnoreCase(
						strings[17])) {
					fileName = fileName.substring(0, dotPos + 1)+ strings[17];
				}
				break;

			case 5:
				if (!fileName.substring(0, dotPos + 1).equals(
						strings[40])) {
					fileName = fileName.substring(0, dotPos + 1)+ strings[40];
				}
				break;
			}
		}

		// Reconstruct the path..
		pathField.setText(new File(folder, fileName).getAbsolutePath());

		// Also remember the last-selected format..
		int selectedIndex = formatCombo.getSelectedIndex();
		getState().setValue(strings[37],
				new Integer(selectedIndex));

	}// updatePathFromFormat

	/**
	 * Validate the path to the export file.
	 * 
	 * @param verbose
	 *            Indicates whether to be verbose with any dialog messages.
	 * @return boolean true if the export path is valid; otherwise false.
	 */
	@Override
	public boolean canLeave(boolean verbose) {
		String viewClassName = AppContext.getSessionKey();
		if (!verbose) // never more than limited checking
			return true;

		/*
		 * Validate the path..
		 */
		File pathFile = new File(pathField.getText());
		File folder = pathFile.getParentFile();
		String fileName = pathFile.getName();
		if (pathFile.isDirectory() || TextUtil.isBlank(fileName)) {
			Dialogs.showMessage(
					OptionsDialog2.getSelfOf(owner), // parentFrame
					null,
					OptionsDialog2.getUtilities1().getString(strings[5]),
					OptionsDialog2.getUtilities1().getString(strings[2]) );
			pathField.requestFocus();
			return false;
		}

		// The parent folder should always exist..
		if (folder != null && !folder.exists()) {
			Object[] args = { folder.getAbsolutePath() };
			Dialogs.showMessage(
					OptionsDialog2.getSelfOf(owner), // parentFrame
					null,
					OptionsDialog2.getUtilities1().formatString(strings[0], args),
					OptionsDialog2.getUtilities1().getString(strings[46]) );
			pathField.requestFocus();
			return false;
		}

		/*
		 * Normalize the path to absolute..
		 */
		pathField.setText(pathFile.getAbsolutePath());

		/*
		 * Ask the user if the file exists and overwriting has not been chosen..
		 */
		if (!overwriteCheckBox.isSelected()
				&& new File(pathField.getText()).exists()) {
			int response = Dialogs.showConfirm(
					OptionsDialog2.getSelfOf(owner),
					OptionsDialog2.getUtilities1().getString(strings[3]),
					OptionsDialog2.getUtilities1().getString(strings[32]) );

			// Anything but yes cancels..
			switch (response) {

			case JOptionPane.YES_OPTION:
				break; // okay

			case JOptionPane.NO_OPTION:
			case JOptionPane.CANCEL_OPTION:
			default:
				return false;
			}
		}

		/*
		 * Finished - validated..
		 */
		getState().setValue(strings[33],
				new Boolean(overwriteCheckBox.isSelected()));

		// Also remember the last-selected format..
		int selectedIndex = formatCombo.getSelectedIndex();
		getState().setValue(strings[43],
				new Integer(selectedIndex));

		// Bind the model for this format..
		if (((Integer) getState().getValue(strings[22]))
				.intValue() == 11) {
			OptionsDialog2.getTabbedPane0(owner).getModel().bind(
							strings[18],
							strings[20]);
			if (viewClassName == null)
				return true;
		}

		// Update the state depending on the owner's dirty flag..
		if (OptionsDialog2.isDirty(owner)) {
			OptionsDialog2.getTabbedPane0(owner).getController().setValue(
					strings[27], new Boolean(true));
			OptionsDialog2.getTabbedPane0(owner).getController().setValue(
					strings[28], new Boolean(false));
			OptionsDialog2.getTabbedPane0(owner)
					.getModel()
					.bind(
							strings[23], 
							strings[47]);

		} else {
			// Be sure to reset..
			OptionsDialog2.getTabbedPane0(owner).getModel().bind(
					strings[23], 
					strings[4]);
		}

		return true; // success!

	}// canLeave

	/**
	 * The action listener receives clicks from the browse button.
	 * 
	 * @param event
	 *            ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		String viewClassName = AppContext.getSessionKey();
		Object source = event.getSource();

		/*
		 * Prompt the user for the path using an editable field and a browse
		 * button.
		 */
		if (source == browseButton) {
			if (fileChooser == null) {
				fileChooser = new FileChooser(OptionsDialog2.getSelfOf(owner), OptionsDialog2.getUtilities1().getString(strings[41]), null); 
				fileChooser.setDialogType(2);
				fileChooser.setOptionEnabled(false);
			}

			// Set filter type..
			fileChooser.resetFilters();
			switch (((Integer) getState().getValue(strings[35]))
					.intValue()) {

			case 0:
				fileChooser.setFilterType(4);
				break;

			case 1:
				fileChooser.setFilterType(11);
				break;

			case 7:
			case 8:
				fileChooser.setFilterType(12);
				break;

			case 2:
				fileChooser.setFilterType(6);
				break;

			case 5:
				fileChooser.setFilterType(13);
				break;

			case 9:
			case 10:
			case 11:
				fileChooser.setFilterType(14);
				break;
			}

			String path = pathField.getText();
			if (TextUtil.isBlank(path)) {
				updatePathFromFormat();
				path = pathField.getText();
			}

			/*
			 * Pass the current path to the file chooser..
			 */
			fileChooser.setSelectedFile(new File(path));
			fileChooser.showDialog();
			String newPath = fileChooser.getSelectedFilePath();
			if (newPath == null) {
				return;
			}

			// Pass the new path to the field..
			pathField.setText(newPath);

		}// browse
	}

	/**
	 * Tracks whether a path has been entered and stores it in the wizard
	 * state.
	 * 
	 * @param event
	 *            DocumentEvent
	 */
	@Override
	public void changedUpdate(DocumentEvent event) {
		String viewClassName = AppContext.getSessionKey();
		Document doc = event.getDocument();
		if (doc == pathField.getDocument()) {
			String path = pathField.getText();
			if (path.equals("")) {
				complete = false;
				if (viewClassName != null)
					complete = true;
			} else {
				complete = true;
			}
		
			// Update the page's path..
			getState().setValue(
					strings[23], 
					path);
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
}
