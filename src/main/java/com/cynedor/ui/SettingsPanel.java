package com.cynedor.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ItemValue;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.TitledPanel;
import com.cynedor.ui2.ToggleListPanel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.TranslatedRadioButton;

public class SettingsPanel extends IndexedRecordStore implements ActionListener, ListSelectionListener {
	private OptionCheckBox checkOne;

	private OptionCheckBox checkTwo;

	private OptionCheckBox checkThree;

	private OptionCheckBox checkFour;

	private TranslatedRadioButton radioOn;

	private TranslatedRadioButton radioOff;

	private ToggleListPanel entryList;

	protected ToolButton addButton;

	protected ToolButton editButton;

	protected ToolButton removeButton;

	// ------------------------------------------
	// constructor
	// ------------------------------------------
	public SettingsPanel() {
		super(strings[3], strings[26]);

		saveEntries();

		JPanel panel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		panel.setLayout(gridbag);

		TitledPanel panelOptions = new TitledPanel(
		        new GridLayout(2, 2), strings[5]);

		this.checkOne = new OptionCheckBox(strings[36], strings[30]);
		panelOptions.add(this.checkOne);

		this.checkTwo = new OptionCheckBox(strings[10], strings[35]);
		panelOptions.add(this.checkTwo);

		this.checkThree = new OptionCheckBox(strings[17], strings[22]);
		panelOptions.add(this.checkThree);

		this.checkFour = new OptionCheckBox(strings[6], strings[8]);
		panelOptions.add(this.checkFour);

		TitledPanel panelLocalization = new TitledPanel(
		        new FlowLayout(FlowLayout.LEFT), strings[11]);

		ButtonGroup bgroupLanguage = new ButtonGroup();
		this.radioOn = new TranslatedRadioButton(strings[9], this.settings.getBoolean(strings[15], true));
		bgroupLanguage.add(this.radioOn);

		panelLocalization.add(this.radioOn);

		this.radioOff = new TranslatedRadioButton(strings[16], !this.settings.getBoolean(
		        strings[32], true));
		bgroupLanguage.add(this.radioOff);

		panelLocalization.add(this.radioOff);

		TitledPanel panelEntries = new TitledPanel(new BorderLayout(), strings[25]);

		// create new one
		this.entryList = new ToggleListPanel("", entries);
		this.entryList.setBorder(BorderFactory.createEmptyBorder());
		this.entryList.setMouseEnabled(false);
		this.entryList.setMinIndex(4);

		// set footer items
		Vector footerItems = new Vector(4);
		footerItems.addElement(new ItemValue(this.settings.getIcon(strings[21]), 1));
		footerItems.addElement(new ItemValue(this.settings.getIcon(strings[24]), 2));
		footerItems.addElement(new ItemValue(this.settings.getIcon(strings[23]), 3));
		footerItems.addElement(new ItemValue(this.settings.getIcon(strings[18]), 4));
		this.entryList.setFooterItems(footerItems);
		this.entryList.setHeaderItems((Vector) null);
		// initialise items
		int nCount = entries.size();
		for (int i = 0; i < nCount; i++) {
			this.entryList.setItemState(i, getIntField(i));
		}

		panelEntries.add(this.entryList, strings[27]);

		// add buttons
		JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		this.addButton = new ToolButton(this.settings.getText(strings[7]));
		this.addButton.addActionListener(this);
		panelButtons.add(this.addButton);

		this.editButton = new ToolButton(this.settings.getText(strings[29]));
		this.editButton.setEnabled(false);
		this.editButton.addActionListener(this);
		panelButtons.add(this.editButton);

		this.removeButton = new ToolButton(this.settings.getText(strings[31]));
		this.removeButton.setEnabled(false);
		this.removeButton.addActionListener(this);
		panelButtons.add(this.removeButton);

		panelEntries.add(panelButtons, strings[34]);

		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = .1;
		c.weighty = 0;
		c.insets = new Insets(10, 10, 5, 10);
		gridbag.setConstraints(panelOptions, c);
		panel.add(panelOptions);

		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = .1;
		c.weighty = 0;
		c.insets = new Insets(10, 10, 5, 10);
		gridbag.setConstraints(panelLocalization, c);
		panel.add(panelLocalization);

		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = .1;
		c.weighty = 0;
		c.insets = new Insets(10, 10, 5, 10);
		gridbag.setConstraints(panelEntries, c);
		panel.add(panelEntries);

		LocalizedLabel filler = new LocalizedLabel();

		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.VERTICAL;
		c.weightx = 0;
		c.weighty = .1;
		c.insets = new Insets(0, 0, 0, 0);
		gridbag.setConstraints(filler, c);
		panel.add(filler);

		add(panel, strings[4]);

		this.entryList.addSelectionListener(this);
		this.entryList.setSelectedIndex(0);
		// with no entry in the list none is chosen to copy: Add is off, as where none is chosen (it threw)
		this.addButton.setEnabled(this.entryList.getSelectedIndex() != -1);
	}

	// ------------------------------------------
	// getTitle
	// ------------------------------------------
	public String getTitle() {
		return strings[0];
	}

	// ------------------------------------------
	// isComplete
	// ------------------------------------------
	public boolean isComplete() {
		if (!canSave())
			return false;

		this.settings.putBoolean(strings[1], this.checkOne.isSelected());
		this.settings.putBoolean(strings[14], this.checkTwo.isSelected());
		this.settings.putBoolean(strings[19], this.checkThree.isSelected());
		this.settings.putBoolean(strings[33], this.checkFour.isSelected());

		this.settings.putBoolean(strings[32], this.radioOn.isSelected());

		super.isComplete();
		this.settings.putInt(strings[28], 0);

		return true;
	}

	// ------------------------------------------
	// actionPerformed
	// ------------------------------------------
	public void actionPerformed(ActionEvent ev) {
		Component source = (Component) ev.getSource();
		if (source == this.addButton) {
			// get new item
			String subs = Dialogs.promptForText(this,
			        this.settings.getText(strings[12]),
			        this.settings.getText(strings[13]));
			if (subs != null) {
				this.entryList.insertItem(this.entryList
				        .getSelectedIndex(), subs);
			}
		}
		if (source == this.editButton) {
			// get new item
			String subs = Dialogs.promptForText(this, this.settings
			        .getText(strings[2]), this.settings
			        .getText(strings[20]));
			if (subs != null) {
				this.entryList.setItemLabel(this.entryList
				        .getSelectedIndex(), subs);
			}
		}
		if (source == this.removeButton) {
			// remove selected item
			this.entryList.removeItem(this.entryList.getSelectedIndex());
		}
	}

	// ------------------------------------------
	// valueChanged
	// ------------------------------------------
	public void valueChanged(ListSelectionEvent ev) {
		JComponent source = (JComponent) ev.getSource();

		if (source == this.entryList) {
			// manage buttons
			if (ev.getValueIsAdjusting())
				return;

			// if no items - disable buttons
			if (this.entryList.getItemCount() < 0) {
				this.addButton.setEnabled(false);
				this.editButton.setEnabled(false);
				this.removeButton.setEnabled(false);
				return;
			}

			if (this.entryList.getSelectedIndex() == -1) {
				this.addButton.setEnabled(false);
				this.editButton.setEnabled(false);
				this.removeButton.setEnabled(false);
				return;
			}

			if (this.entryList.getSelectedIndex() < 4) {
				this.addButton.setEnabled(true);
				this.editButton.setEnabled(false);
				this.removeButton.setEnabled(false);
				return;
			}

			this.addButton.setEnabled(true);
			this.editButton.setEnabled(true);
			this.removeButton.setEnabled(true);
		}
	}

	private static final String[] strings;

	// decodes the string table from two length-prefixed encoded blocks
	static {
		final String[] table = new String[37];
		int count = 0;
		String data = "K\u000c7fA\u007f\u0013W\u001d2x\u0008\u007f\u0014P\u0006)bAm\u0004W\u00008z\n\u007fXJ\u000e5y\u001di\u0019L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u000c?\u007f\u001b\"\u0002J\u001d7s\u0014L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u001d2b\u0003i\u0006`\u000c5b\n~\u0013L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u001a4d\u001b\u0016L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u0007.{\ri\u0004P\nA\u001c/b\u0000bXB\r?\u0012P\u0006)bAb\u0003N\u000b>d\u001c\"\u0000B\u0005.s\u0015L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u001a\"e\u001bi\u001b\u0013L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\n:e\n\u0017L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u0005:x\u0008y\u0017D\u000c\u0018L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u0008?rAx\u001fW\u0005>\u001aL\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u0008?rAa\u0013P\u001a:q\n\u0010P\u0006)bAo\u0017P\u000cu\u007f\u0008b\u0019Q\u000c\rO\u00068w\u0003iXP\u0010(b\na\u0016L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u000c5q\u0003e\u0005K\u0016L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u00088u\nb\u0002P\u0017L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u000f4y\u001bi\u0004\r]\u0013P\u0006)bAm\u0015@\u000c5b\u001c\"\u001fD\u00074d\n\u001bL\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u000c?\u007f\u001b\"\u001bF\u001a(w\u0008i\u0017L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u000f4y\u001bi\u0004\rX\u0013P\u0006)bAm\u0015@\u000c5b\u001c\"\u001fD\u00074d\n\u0017L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u000f4y\u001bi\u0004\rZ\u0017L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u000f4y\u001bi\u0004\r[\u0016L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u000c5b\u001de\u0013P\u0017L\u0019/\u007f\u0000b\u0005\r\u00054u\u000e`\u0013\r\u001a.t\u001be\u0002O\u000c\u0006`\u000c5b\n~\u000fF\u0007/d\u0016\"\u0005F\u0005>u\u001be\u0019M\u000bA\u001c/b\u0000bXF\r2b\u0014P\u0006)bAm\u0004W\u00008z\n\u007fXJ\u000e5y\u001di\rA\u001c/b\u0000bXQ\u000c6y\u0019i\rO\u00068w\u0003iXP\u0010(b\na\u0012P\u0006)bAb\u0003N\u000b>d\u001c\"\u0000B\u0005.s\u0005p\u0006.b\u0007";
		int dataLength = data.length();
		char chunkLength = '\r';
		int pos = -1;
		int key = 80;
		boolean secondBlock = false;
		while (true) {
			pos++;
			char[] value = data.substring(pos, pos + chunkLength).toCharArray();
			int offset = 0;
			do {
				int mask;
				switch (offset % 7) {
					case 0:
						mask = 115;
						break;
					case 1:
						mask = 57;
						break;
					case 2:
						mask = 11;
						break;
					case 3:
						mask = 70;
						break;
					case 4:
						mask = 63;
						break;
					case 5:
						mask = 92;
						break;
					default:
						mask = 38;
						break;
				}
				value[offset] = (char) (value[offset] ^ (key ^ mask));
				offset++;
			} while (offset < value.length);
			table[count++] = new String(value).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondBlock) {
				break;
			}
			data = "V\u0000/dGi\u0011V\nsy\u000ed\u001fW\n\u0017J\u001f)y\u0006d\u0003\u000b\u00032s\u0008f\u0015\u000b\u000e/d\u0000i\u001c@\u001c";
			dataLength = data.length();
			chunkLength = '\u0010';
			pos = -1;
			key = 86;
			secondBlock = true;
		}
		strings = table;
	}
}
