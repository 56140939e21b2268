package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An implementation of <code>EditorPane</code> with a single editable <code>TextField</code> and some canned options.
 */

public class TextRadioOptionPanel extends FieldPanel implements ActionListener {

	protected com.cynedor.ui2.EditableTextField textField;
	protected com.cynedor.ui2.TranslatedRadioButton radioA;
	protected com.cynedor.ui2.TranslatedRadioButton radioB;
	protected com.cynedor.ui2.TranslatedRadioButton radioC;

	public TextRadioOptionPanel() {
		buildLayout();
	}

	private void buildLayout() {
		textField = new com.cynedor.ui2.EditableTextField(25, 255);
		valueComponent = textField;
		row = 0;
		addValueRow();

		// option 1 stuff
		row++;
		column = 0;
		radioA = new com.cynedor.ui2.TranslatedRadioButton(labels[7], false);
		radioA.addActionListener(this);
		radioGroup.add(radioA);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 10);
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		gridBag.setConstraints(radioA, constraints);
		add(radioA);
		// option 2 stuff
		row++;
		column = 0;
		radioB = new com.cynedor.ui2.TranslatedRadioButton(labels[1], false);
		radioB.addActionListener(this);
		radioGroup.add(radioB);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 10);
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		gridBag.setConstraints(radioB, constraints);
		add(radioB);
		// option 3 stuff
		row++;
		column = 0;
		radioC = new com.cynedor.ui2.TranslatedRadioButton(labels[4], false);
		radioC.addActionListener(this);
		radioGroup.add(radioC);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 10);
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		gridBag.setConstraints(radioC, constraints);
		add(radioC);

		addOptionRow();
		valueComponent.requestFocus();
	}

	// return 1, 2, 3 or 4 for the entered text, A, B, or anything else respectively
	public int getSelectedIndex() {
		if (valueRadio.isSelected()) return 1;
		if (radioA.isSelected()) return 2;
		if (radioB.isSelected()) return 3;
		return 4;
	}

	@Override
	public String enteredValue() {
		if (valueRadio.isSelected()) return textField.getText();
		if (optionRadio.isSelected()) return super.enteredValue();
		return null;
	}

	@Override
	public String currentValue() {
		if (valueRadio.isSelected()) return textField.getText();
		if (radioA.isSelected()) return settings.getMessage(labels[3]);
		if (radioB.isSelected()) return settings.getMessage(labels[5]);
		if (radioC.isSelected()) return settings.getMessage(labels[2]);
		if (optionRadio.isSelected()) return super.currentValue();
		return null;
	}

	@Override
	public boolean validateInput() {
		if (valueRadio.isSelected() && com.cynedor.util.TextUtil.isBlank(textField.getText())) {
			com.cynedor.ui2.Dialogs.showError(com.cynedor.ui2.MainFrame.getOwnerWindow(this), null, settings.getMessage(labels[6]), settings.getMessage(labels[0]));
			textField.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
		String guard = FlowGuard.value();
		if (source == valueRadio) {
			optionCombo.setEnabled(false);
			valueComponent.setEnabled(true);
			valueComponent.requestFocus();
			if (guard == null) return;
		}
		if (source == optionRadio) {
			valueComponent.setEnabled(false);
			optionCombo.setEnabled(true);
			optionCombo.requestFocus();
			if (guard == null) return;
		}
		valueComponent.setEnabled(false);
		optionCombo.setEnabled(false);
	}

	private static final String[] labels;
	static {
		String[] decoded = new String[8];
		int count = decode("^I\u001b\u000e\u000fI\nJR\u0011\u0010E\u0013\u0006LL\u001b\u0015^I\u001b\u000e\u000fI\u000eJT\u0017\u0001\u0007\u0002AY\u000e\u0012\u0003\t\u0002\u0003", (char) 17, 6, decoded, 0);
		decode("?(zon({)1zqig}<\u0011?(zon(o+5v`fc -)z\u0015?(zon({)1zqig}<osbhcb\u000f?(zon(o+5v`fc 8\u0012?(zon(z<9k-go}*(qd\u0017?(zon(o+5v`fc -)z-fgl<-", (char) 15, 103, decoded, count);
		labels = decoded;
	}

	// each chunk after the first is prefixed by its length
	private static int decode(String encoded, char ch, int seed, String[] out, int count) {
		int ix = -1;
		while (true) {
			char[] sbuf = encoded.substring(++ix, ix + ch).toCharArray();
			for (int x = 0; x < sbuf.length; x++) {
				int mask;
				switch (x % 7) {
					case 0: mask = 62; break;
					case 1: mask = 38; break;
					case 2: mask = 120; break;
					case 3: mask = 100; break;
					case 4: mask = 109; break;
					case 5: mask = 97; break;
					default: mask = 105; break;
				}
				sbuf[x] = (char) (sbuf[x] ^ (seed ^ mask));
			}
			out[count++] = new String(sbuf).intern();
			if ((ix += ch) < encoded.length()) ch = encoded.charAt(ix);
			else return count;
		}
	}

}
