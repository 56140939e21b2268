package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import com.cynedor.util.Settings2;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.TranslatedRadioButton;
import com.cynedor.f.wizard.BidiMap;
import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.f.wizard.WizardPage;

class DisplayOptionsPanel extends WizardPage implements ActionListener {
	protected TranslatedRadioButton radioOne;
	protected TranslatedRadioButton radioTwo;
	protected TranslatedRadioButton radioThree;
	protected TranslatedRadioButton radioFour;
	final Document2 owner;
	private static final String[] strings;

	static {
		String[] decoded = new String[20];
		int count = decodeStrings("\u00006`P(9C\u0016)q_(r\u0001\u001c5p\u00066#jE9.\u000b\u001d#hAr)\u001d\u0011'pT\u0005\u0013/a]8\u0014\u00006`P(9C\u0018)`Tr/\u0008\u0019#gE98\u000f\u00006`P(9C\u0018)`Tr=\u0001\u0019\u0005\u0016)`T/\u0007\u001a6pX32\u001e\u000b\u00006`P(9C\u0018)`T\u0011\u00006`P(9C\u0018)`Tr/\u0005\u001a1j\u0005\u0013/a]8\u0015\u00006`P(9C\u0016)q_(r\u001e\u0010*aR(9\t\u0011\u00006`P(9C\u0018)`Tr?\u0002\u0011#w\u0014\u00006`P(9C\u001a6pX32\u001e[2mE09", '\u0011', 26, decoded, 0);
		decodeStrings(" \u0016@p\u0008\u0019c:\u0016Px\u0013\u0012>{\u0012\\e\u0010 \u0016@p\u0008\u0019c6\tQ\u007f\u0008R,9\n\u0007:\u0016Px\u0013\u0012>\u00068\u0003Py\u0013\u0018\u000b \u0016@p\u0008\u0019c8\t@t\u00068\u0003Py\u0013\u0018", '\u0012', 58, decoded, count);
		strings = decoded;
	}

	// The first chunk has the given length, every later chunk is preceded by a character holding its length.
	private static int decodeStrings(String data, int firstLength, int key, String[] target, int index) {
		int length = firstLength;
		int position = 0;
		while (true) {
			char[] chars = data.substring(position, position + length).toCharArray();
			int i = 0;
			do {
				chars[i] = (char) (chars[i] ^ (key ^ mask(i)));
				i++;
			} while (i < chars.length);
			target[index++] = new String(chars).intern();
			position += length;
			if (position >= data.length()) {
				return index;
			}
			length = data.charAt(position);
			position++;
		}
	}

	private static int mask(int position) {
		switch (position % 7) {
		case 0:
			return 111;
		case 1:
			return 92;
		case 2:
			return 30;
		case 3:
			return 43;
		case 4:
			return 70;
		case 5:
			return 70;
		default:
			return 119;
		}
	}

	public DisplayOptionsPanel(final Document2 document) {
		super(Settings2.getInstance().getString(strings[13]),
				Settings2.getInstance().getString(strings[14]));
		this.owner = document;
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel panel = new JPanel(layout);
		int row = 0;
		ButtonGroup group = new ButtonGroup();
		this.radioOne = new TranslatedRadioButton(Document2.getSettings().getString(strings[5]),
				Document2.getSettings().getInt(strings[8], 1) == 1);
		this.radioOne.addActionListener(this);
		group.add(radioOne);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(10, 20, 0, 10);
		constraints.weightx = .1;
		constraints.weighty = 0;
		layout.setConstraints(radioOne, constraints);
		panel.add(radioOne);
		row++;
		Settings2 s = Document2.getSettings();
		radioTwo = new TranslatedRadioButton(s.getString(strings[4]), Document2.getSettings().getInt(strings[18]) == 2);
		radioTwo.addActionListener(this);
		group.add(radioTwo);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 20, 0, 10);
		constraints.weightx = .1;
		constraints.weighty = 0;
		layout.setConstraints(radioTwo, constraints);
		panel.add(radioTwo);
		row++;
		s = Document2.getSettings();
		radioThree = new TranslatedRadioButton(s.getString(strings[9]), Document2.getSettings().getInt(strings[18]) == 3);
		radioThree.addActionListener(this);
		group.add(radioThree);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 20, 0, 10);
		constraints.weightx = .1;
		constraints.weighty = 0;
		layout.setConstraints(radioThree, constraints);
		panel.add(radioThree);
		row++;
		s = Document2.getSettings();
		radioFour = new TranslatedRadioButton(s.getString(strings[12]), Document2.getSettings().getInt(strings[18]) == 4);
		radioFour.addActionListener(this);
		group.add(radioFour);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 20, 0, 10);
		constraints.weightx = .1;
		constraints.weighty = 0;
		layout.setConstraints(radioFour, constraints);
		panel.add(radioFour);
		row++;
		LocalizedLabel l = new LocalizedLabel();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.weightx = .1;
		constraints.weighty = .1;
		layout.setConstraints(l, constraints);
		panel.add(l);
		add(strings[1], panel);
		this.advanceAllowed = false;
		this.complete = true;
		Document2.wizardOf(document).getModel().bind(strings[7], strings[3]);
	}

	/**
	 * @see com.cynedor.f.wizard.WizardPage#onEnter()
	 */
	@Override
	public void onEnter() {
		Document2.wizardOf(owner).getNavigator().setBackAvailable(false);
		radioOne.setEnabled(false);
		radioTwo.setEnabled(false);
		radioThree.setEnabled(false);
		radioFour.setEnabled(false);
		this.complete = false;
		Object[] args = new Object[1];
		owner.firstOptionCount = AppContext.current().getItemCount();
		args[0] = new Integer(owner.firstOptionCount);
		radioOne.setText(Document2.getSettings().format(strings[15], args));
		if (owner.firstOptionCount > 0) {
			radioOne.setEnabled(true);
			radioFour.setEnabled(true);
			this.complete = true;
		}
		CollectionStats collectionStats = AppContext.getDatabaseManager().getSelection();
		if (collectionStats != null) {
			owner.secondOptionCount = collectionStats.selectedCount();
			args[0] = new Integer(owner.secondOptionCount);
			radioTwo.setText(Document2.getSettings().format(strings[11], args));
			if (owner.secondOptionCount > 0) {
				radioTwo.setEnabled(true);
			}
			owner.thirdOptionCount = collectionStats.itemCount();
			args[0] = new Integer(owner.thirdOptionCount);
			radioThree.setText(Document2.getSettings().format(strings[0], args));
			if (owner.thirdOptionCount > 0) {
				radioThree.setEnabled(true);
			}
		}
		// a choice remembered that is greyed in this view goes to all the records (the run took the hidden list's rows)
		if (radioOne.isEnabled() && (radioTwo.isSelected() && !radioTwo.isEnabled() || radioThree.isSelected() && !radioThree.isEnabled()))
			radioOne.doClick();
	}

	@Override
	public boolean canLeave(final boolean advance) {
		final String userToken = AppContext.getSessionKey();
		ObservableSettings state = getState();
		
		int displayMode = ((Integer) state.getValue(strings[19])).intValue();

		if (displayMode==4) {
			Document2.wizardOf(this.owner).getModel().bind(strings[16], strings[6]);
			// the field page goes back to the codes (a field page reached with another choice went back to the records)
			Document2.wizardOf(this.owner).getModel().bind(strings[6], strings[10]);
			if (userToken == null) {
				return true;
			}
		}
		final BidiMap bidi = Document2.wizardOf(this.owner).getModel();
		bidi.bind(strings[7], strings[10]);
		return true;
	}

	@Override
	public String getHelpText() {
		return strings[2];
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		complete = true;
		final String userToken = AppContext.getSessionKey();
		final Object source = event.getSource();
		if (source == radioOne) {
			getState().setValue(strings[17], new Integer(1));
			if (userToken == null) {
				return;
			}
		}
		if (source == radioTwo) {
			getState().setValue(strings[17], new Integer(2));
			if (userToken == null) {
				return;
			}
		}
		if (source == radioThree) {
			getState().setValue(strings[17], new Integer(3));
			if (userToken == null) {
				return;
			}
		}
		if (source == radioFour) {
			getState().setValue(strings[17], new Integer(4));
		}
	}
}
