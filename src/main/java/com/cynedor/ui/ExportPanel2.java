package com.cynedor.ui;

import com.cynedor.dialogs.ItemComboBox;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.TitledPanel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.FileUtils;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

/**
 * Export options panel.
 */
public class ExportPanel2 extends IndexedRecordStore implements
		ActionListener, FilenameFilter {
	private BaseDialog2 parent;
	private ToolTipComboBox formatBox;
	private ToolTipComboBox levelBox;
	private OptionCheckBox checkBox;
	private ToolTipComboBox sizeBox;
	protected ToolTipComboBox fileBox;
	protected ToolButton exportButton;
	protected ToolButton deleteButton;
	private ItemComboBox spinner;
	private OptionCheckBox compressCheck, encryptCheck;

	/**
	 * Constructor allocates panel elements and initializes the GUI.
	 *
	 * @param parent
	 *            the parent dialog.
	 */
	public ExportPanel2(BaseDialog2 parent) {
		super(strings[17], strings[33]);
		String[] strings = ExportPanel2.strings;

		// Create a panel to hold the components
		JPanel panel;
		GridBagLayout layout;
		GridBagConstraints constraints;
		this.parent = parent;
		panel = new JPanel();
		layout = new GridBagLayout();
		constraints = new GridBagConstraints();
		panel.setLayout(layout);

		{
			TitledPanel tp = new TitledPanel(new BorderLayout(),
					strings[10]);
			JPanel subPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,
					2));
			LocalizedLabel label = new LocalizedLabel(strings[14]);
			subPanel.add(label);
			formatBox = new ToolTipComboBox(settings.getStringArray(strings[41]));
			formatBox.setSelectedIndex(settings.getInt(strings[39], 0));
			subPanel.add(formatBox);
			label = new LocalizedLabel(strings[1]);
			subPanel.add(label);
			levelBox = new ToolTipComboBox(settings.getStringArray(strings[2]));
			levelBox.setSelectedIndex(settings.getInt(strings[20], 0));
			subPanel.add(levelBox);
			tp.add(subPanel, strings[30]);

			// checkbox
			checkBox = new OptionCheckBox(strings[38],
					strings[21]);
			tp.add(checkBox, strings[28]);

			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			constraints.insets = new Insets(10, 10, 5, 10);
			layout.setConstraints(tp, constraints);
			panel.add(tp);
		}

		{
			TitledPanel tp = new TitledPanel(new FlowLayout(FlowLayout.LEFT),
					strings[36]);
			this.sizeBox = new ToolTipComboBox(
					settings.getStringArray(strings[22]));
			this.sizeBox.setSelectedIndex(settings.getInt(strings[13], 0));
			tp.add(sizeBox);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			constraints.insets = new Insets(10, 10, 5, 10);
			layout.setConstraints(tp, constraints);
			panel.add(tp);
		}

		{
			TitledPanel tp = new TitledPanel(new FlowLayout(FlowLayout.LEFT),
					strings[18]);

			this.fileBox = new ToolTipComboBox();
			this.exportButton = new ToolButton(strings[6]);
			this.exportButton.addActionListener(this);
			this.deleteButton = new ToolButton(strings[42]);
			this.deleteButton.addActionListener(this);
			refreshFileList();
			tp.add(this.fileBox);
			tp.add(this.exportButton);
			tp.add(this.deleteButton);

			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = 0;
			constraints.gridy = 2;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			constraints.insets = new Insets(10, 10, 5, 10);
			layout.setConstraints(tp, constraints);
			panel.add(tp);
		}

		{
			TitledPanel tp = new TitledPanel(new FlowLayout(FlowLayout.LEFT),
					strings[31]);
			final DbLookupList l = new DbLookupList(strings[25],
					32, settings.getString(strings[29]));
			l.setSorted(false);
			l.setSubstringMatch(false);
			// no collection open: no ratings to choose from (the page threw, and Options did not open)
			if (AppContext.getDatabase().isOpen())
				l.load(AppContext.getDatabase());
			final DefaultComboBoxModel model = l.getComboModel();
			if (model.getSize() > 0)
				model.removeElementAt(0);
			l.rebuildIndex();
			this.spinner = new ItemComboBox(l, model);
			this.spinner.selectId(settings.getInt(strings[32], 3));
			tp.add(this.spinner);

			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = 0;
			constraints.gridy = 3;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			constraints.insets = new Insets(10, 10, 5, 10);
			layout.setConstraints(tp, constraints);
			panel.add(tp);
		}

		{
			TitledPanel tp = new TitledPanel(
					new GridLayout(2, 1), strings[44]);

			this.compressCheck = new OptionCheckBox(
					strings[5], strings[43]);
			tp.add(this.compressCheck);

			this.encryptCheck = new OptionCheckBox(
					strings[26], strings[16]);
			tp.add(this.encryptCheck);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = 0;
			constraints.gridy = 4;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			constraints.insets = new Insets(10, 10, 5, 10);
			layout.setConstraints(tp, constraints);
			panel.add(tp);
		}

		{
			LocalizedLabel tp = new LocalizedLabel();
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = 0;
			constraints.gridy = 5;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.weightx = 0.0;
			constraints.weighty = 0.1;
			constraints.insets = new Insets(0, 0, 0, 0);
			layout.setConstraints(tp, constraints);
			panel.add(tp);
		}

		// Add the panel
		add(panel, strings[0]);
	}

	/**
	 * Refresh the file list.
	 */
	public void refreshFileList() {
		String flag = AppContext.getFlag();
		final File dir = new File(this.settings.getDirectory()
				+ this.settings.getString(ExportPanel2.strings[3]));
		dir.mkdirs();
		this.fileBox.setModel(new DefaultComboBoxModel(dir.list(this)));

		if (this.fileBox.getItemCount() != 0)
			this.fileBox.setSelectedItem(this.settings
					.getString(ExportPanel2.strings[34]));
		if (this.fileBox.getItemCount() > 1) {
			this.deleteButton.setEnabled(true);
			if (flag == null)
				return;
		}
		this.deleteButton.setEnabled(false);
	}

	/**
	 * Copies a user-chosen file into the file directory and selects it.
	 */
	public void exportFile() {
		final FileChooser chooser = new FileChooser(this.parent,
				this.settings.getString(ExportPanel2.strings[11]),
				this.settings.getString(ExportPanel2.strings[37]));
		chooser.setFilterType(6);
		chooser.setDialogType(1);
		chooser.setMultiSelectionEnabled(false);
		chooser.showDialog();
		if (chooser.getSelectedFilePath() == null)
			return;

		// Get the target directory
		final String target = FileUtils.joinPath(this.settings.getDirectory(),
				this.settings.getString(ExportPanel2.strings[24]));

		// Copy the file; if there's an error, tell the user
		try {
			FileUtils.copyFile(chooser.getSelectedFilePath(), FileUtils.joinPath(target,
					chooser.getSelectedFileName()));
			refreshFileList();
			this.fileBox.setSelectedItem(chooser.getSelectedFileName());
		} catch (IOException e1) {
			final Object[] args = new Object[] { chooser.getSelectedFilePath(),
					e1.getMessage() };
			if (args[1] == null)
				args[1] = "";
			Dialogs.showError(this.parent, null, this.settings
							.format(ExportPanel2.strings[12], args),
					this.settings.getString(ExportPanel2.strings[15]));

		}
	}

	/**
	 * Delete the selected file, first seeking confirmation from the user.
	 */
	public void deleteSelectedFile() {

		// Get the selected item, confirm deleting this item
		final String file = (String) this.fileBox.getSelectedItem();
		if (TextUtil.isBlank(file))
			return;
		final Object[] args = new Object[] { file };
		if (!Dialogs
				.confirm(
						this,
						this.settings
								.format(ExportPanel2.strings[35],
										args),
						this.settings.getString(ExportPanel2.strings[8]))) {
			return;
		}

		// Delete the file, if it exists
		final String dirname = FileUtils.joinPath(this.settings.getDirectory(),
				this.settings.getString(ExportPanel2.strings[3]));
		final File f = new File(dirname, file);
		if (f.exists())
			f.delete();
		refreshFileList();
	}

	/**
	 * Handles the buttons next to the file list.
	 *
	 * @param event
	 *            an event descriptor
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		final Component source = (Component) event.getSource();

		// File button
		final String flag = AppContext.getFlag();
		if (source == this.exportButton) {
			exportFile();
			if (flag == null)
				return;
		}
		if (source == this.deleteButton)
			deleteSelectedFile();
	}

	/**
	 * Accepts all visible files, but no directories.
	 *
	 * @param dir
	 *            the File object describing this directory
	 * @param name
	 *            the name of the entry in this directory
	 * @return true if the entry is a visible file
	 */
	@Override
	public boolean accept(File dir, String name) {
		final File f = new File(dir, name);
		if (f.isDirectory())
			return false;
		if (f.isHidden())
			return false;
		return true;
	}

	/**
	 * Return the title for this panel.
	 *
	 * @return the title
	 */
	@Override
	public String getTitle() {
		return ExportPanel2.strings[27];
	}

	/**
	 * Saves the data that has been collected on this panel.
	 *
	 * @return true if the data was saved; false if the panel is incomplete
	 */
	@Override
	public boolean isComplete() {
		if (!canSave())
			return false;

		this.settings.setInt(strings[23], formatBox.getSelectedIndex());
		this.settings.setInt(strings[4], this.levelBox.getSelectedIndex());
		this.settings.setBoolean(strings[19], this.checkBox.isSelected());
		this.settings.setInt(strings[7], this.sizeBox.getSelectedIndex());
		this.settings.setString(strings[45], (String) this.fileBox.getSelectedItem());
		// no ratings shown (no collection open): the rating stored stays (-1 was written over it)
		if (this.spinner.getItemCount() > 0) {
		this.settings.setInt(strings[40], (int) this.spinner
				.getSelectedId());
		}
		this.settings.setBoolean(strings[46], this.compressCheck.isSelected());
		this.settings.setBoolean(strings[9], this.encryptCheck.isSelected());
		return true;
	}

	// Constants

	// Decodes two packed tables; every entry is preceded by its length
	private static String[] string(String first, String second) {
		String[] array = new String[47];
		int counter = 0;
		String packed = first;
		boolean secondPart = false;
		int key = 84;
		int length = 6;
		int index = -1;
		while (true) {
			index++;
			final char[] chars = packed.substring(index, index + length)
					.toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 96;
					break;
				case 1:
					mask = 44;
					break;
				case 2:
					mask = 44;
					break;
				case 3:
					mask = 3;
					break;
				case 4:
					mask = 14;
					break;
				case 5:
					mask = 48;
					break;
				default:
					mask = 7;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);

			array[counter++] = new String(chars).intern();

			index += length;
			if (index < packed.length()) {
				length = packed.charAt(index);
				continue;
			}
			if (secondPart)
				break;
			packed = second;
			secondPart = true;
			key = 32;
			length = 16;
			index = -1;
		}

		return array;
	}

	private static final String[] strings = string("w\u001d\u0016#?\u0016\u0014[\u0008\u000c>5\n \u001a\u001d\u0000'5\u0016'\u001a\u0014\u001d!?\u0008\rQ\u0000\u00088(\u0010}X\u001d\u000e26\u0017", "%t|L\\d\t4iaSBqS%\u007f\u000c%t|L\\d\t,izFB\u0017/|xJA~TnitSAbSnocN^bB3\u007f\u0015/|xJA~TnitSAbSneaSAbS\u000b%t|L\\d\t3evF\u001b/|xJA~TnitSAbSnhiOKdBnxeWBu\u000e%t|L\\d\t%boQW`S\u001b/|xJA~TnitSAbSnjcQCqSnxeWBu\u0015/|xJA~TnitSAbSnodLAcB\u001a/|xJA~TnitSAbSnocSW>A!e`FJ\u000b%t|L\\d\t3evF\u0015/|xJA~TnitSAbSnjcQCqS\u001a/|xJA~TnitSAbSni~QAb\t4exOK\u000e%t|L\\d\t%boQW`S\u0014/|xJA~TnitSAbSnxeWBu\u0018/|xJA~TnitSAbSnxiN^|F4i\u007f\r%t|L\\d\t)amDKc\u000c%t|L\\d\t,izFB\r%t|L\\d\t)amDKc\u000c%t|L\\d\t3evF]\u0011%t|L\\d\t7in\rH\u007fU-mx\u0010%t|L\\d\t4iaSBqS%\u007f\u0008\rU^bzYi\u0007\u0016/|xJA~TnitSAbSnib@\\iW4\u000b(i`S\u0000u_0c~W\u0005\u0013cyWF\u0013%t|L\\d\t2mxJ@w\t,mnFB\u0006\u0003ibWKb\u0015/|xJA~TnitSAbSn~mWG~@\r%t|L\\d\t2mxJ@w\u0017/|xJA~TnitSAbSn\u007fyAZyS,i\u000f%t|L\\d\t4iaSBqS%\u001d/|xJA~TnitSAbSnhiOKdBnocMHyU-\u0013/|xJA~TnitSAbSn\u007feYK\u000e$e~FMdH2u\"OOcS\u0015/|xJA~TnitSAbSneaBIuT\u0011%t|L\\d\t7in\rH\u007fU-mx\r%t|L\\d\t2mxJ@w\u000e%t|L\\d\t&c~NOdT\r\"yxWA~\t$i`FZu\u000f%t|L\\d\t#caS\\uT3\u0016/|xJA~TnitSAbSnc|WG\u007fI3\u000f%t|L\\d\t4iaSBqS%\u000f%t|L\\d\t#caS\\uT3");

}
