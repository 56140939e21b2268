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
		int count = decodeStrings("", '\u0011', 26, decoded, 0);
		decodeStrings("", '\u0012', 58, decoded, count);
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
		this.radioOne = new TranslatedRadioButton(Document2.settingsForFirstOption().getString(strings[5]),
				Document2.settingsForFirstSelection().getIntOrDefault(strings[8], 1) == 1);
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
		Settings2 s = Document2.settingsForSecondOption();
		radioTwo = new TranslatedRadioButton(s.getString(strings[4]), Document2.settingsForSecondSelection().getInt(strings[18]) == 2);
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
		s = Document2.settingsForThirdOption();
		radioThree = new TranslatedRadioButton(s.getString(strings[9]), Document2.settingsForThirdSelection().getInt(strings[18]) == 3);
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
		s = Document2.settingsForFourthOption();
		radioFour = new TranslatedRadioButton(s.getString(strings[12]), Document2.settingsForFourthSelection().getInt(strings[18]) == 4);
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
		Document2.hostForOptionsPage(document).bindings().bind(strings[7], strings[3]);
	}

	/**
	 * @see com.cynedor.f.wizard.WizardPage#onEnter()
	 */
	@Override
	public void onEnter() {
		Document2.controllerOf(owner).getView().setEnabled(false);
		radioOne.setEnabled(false);
		radioTwo.setEnabled(false);
		radioThree.setEnabled(false);
		radioFour.setEnabled(false);
		this.complete = false;
		Object[] args = new Object[1];
		owner.firstOptionCount = AppContext.current().getItemCount();
		args[0] = new Integer(owner.firstOptionCount);
		radioOne.setText(Document2.settingsForFirstCount().format(strings[15], args));
		if (owner.firstOptionCount > 0) {
			radioOne.setEnabled(true);
			radioFour.setEnabled(true);
			this.complete = true;
		}
		CollectionStats collectionStats = ((AppContext) Document2.contextOf(this.owner)).getCollectionStats();
		if (collectionStats != null) {
			owner.secondOptionCount = collectionStats.getPrimaryCount();
			args[0] = new Integer(owner.secondOptionCount);
			radioTwo.setText(Document2.settingsForSecondCount().format(strings[11], args));
			if (owner.secondOptionCount > 0) {
				radioTwo.setEnabled(true);
			}
			owner.thirdOptionCount = collectionStats.getSecondaryCount();
			args[0] = new Integer(owner.thirdOptionCount);
			radioThree.setText(Document2.settingsForThirdCount().format(strings[0], args));
			if (owner.thirdOptionCount > 0) {
				radioThree.setEnabled(true);
			}
		}
	}

	@Override
	public boolean canLeave(final boolean advance) {
		final String userToken = AppContext.getToken();
		ObservableSettings state = getState();
		
		int displayMode = ((Integer) state.getValue(strings[19])).intValue();

		if (displayMode==4) {
			Document2.hostForFourthChoice(this.owner).bindings().bind(strings[16], strings[6]);
			if (userToken == null) {
				return true;
			}
		}
		final BidiMap bidi = Document2.hostForOtherChoice(this.owner).bindings();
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
		final String userToken = AppContext.getToken();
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
