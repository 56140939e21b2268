package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An implementation of <code>EditorPane</code> with a single editable <code>TextField</code> and some canned options.
 */

public class TextRadioOptionPanel extends EditorPane implements ActionListener {

	protected com.cynedor.ui2.EditableTextField textField;
	protected com.cynedor.ui2.TranslatedRadioButton radioA;
	protected com.cynedor.ui2.TranslatedRadioButton radioB;
	protected com.cynedor.ui2.TranslatedRadioButton radioC;

	public TextRadioOptionPanel() {
		buildLayout();
	}

	private void buildLayout() {
		textField = new com.cynedor.ui2.EditableTextField(25, 256);
		editor = textField;
		row = 0;
		addEditorRow();

		// option 1 stuff
		row++;
		column = 0;
		radioA = new com.cynedor.ui2.TranslatedRadioButton(labels[7], false);
		radioA.addActionListener(this);
		buttonGroup.add(radioA);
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
		buttonGroup.add(radioB);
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
		buttonGroup.add(radioC);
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

		addOtherRow();
		editor.requestFocus();
	}

	// return 1, 2, 3 or 4 for the entered text, A, B, or anything else respectively
	public int getSelectedIndex() {
		if (editorRadio.isSelected()) return 1;
		if (radioA.isSelected()) return 2;
		if (radioB.isSelected()) return 3;
		return 4;
	}

	@Override
	public String getRawValue() {
		if (editorRadio.isSelected()) return textField.getText();
		if (otherRadio.isSelected()) return super.getRawValue();
		return null;
	}

	@Override
	public String getValue() {
		if (editorRadio.isSelected()) return textField.getText();
		if (radioA.isSelected()) return resources.getMessage(labels[3]);
		if (radioB.isSelected()) return resources.getMessage(labels[5]);
		if (radioC.isSelected()) return resources.getMessage(labels[2]);
		if (otherRadio.isSelected()) return super.getValue();
		return null;
	}

	@Override
	public boolean validateInput() {
		if (editorRadio.isSelected() && com.cynedor.util.TextUtil.isBlank(textField.getText())) {
			com.cynedor.ui2.Dialogs.showError(com.cynedor.ui2.MainFrame.getOwnerWindow(this), null, resources.getMessage(labels[6]), resources.getMessage(labels[0]));
			textField.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
		String guard = FlowGuard.value();
		if (source == editorRadio) {
			otherField.setEnabled(false);
			editor.setEnabled(true);
			editor.requestFocus();
			if (guard == null) return;
		}
		if (source == otherRadio) {
			editor.setEnabled(false);
			otherField.setEnabled(true);
			otherField.requestFocus();
			if (guard == null) return;
		}
		editor.setEnabled(false);
		otherField.setEnabled(false);
	}

	private static final String[] labels;
	static {
		String[] decoded = new String[8];
		int count = decode("", (char) 17, 6, decoded, 0);
		decode("", (char) 15, 103, decoded, count);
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
