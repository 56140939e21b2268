package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SpinnerNumberModel;

/**
 * An <code>EditorPane</code> with a second radio option that has a text field and two spinners.
 */

public class SpinnerOptionPanel extends FieldPanel implements ActionListener {

	protected com.cynedor.ui2.EditableTextField primaryField, secondaryField;
	protected com.cynedor.ui2.TranslatedRadioButton secondRadio;
	protected com.cynedor.ui2.ValidatingSpinner widthSpinner, heightSpinner;

	public SpinnerOptionPanel() {
		buildLayout();
	}

	private void buildLayout() {
		primaryField = new com.cynedor.ui2.EditableTextField(25, 32);
		valueComponent = primaryField;
		row = 0;
		addValueRow();

		row++;
		column = 0;
		secondRadio = new com.cynedor.ui2.TranslatedRadioButton(labels[1], false);
		secondRadio.addActionListener(this);
		radioGroup.add(secondRadio);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 10);
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		gridBag.setConstraints(secondRadio, constraints);
		add(secondRadio);
		// labels for the second option's fields
		row++;
		column = 0;
		com.cynedor.ui2.LocalizedLabel labelA = new com.cynedor.ui2.LocalizedLabel(labels[3], 0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 15, 0, 10);
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		gridBag.setConstraints(labelA, constraints);
		add(labelA);
		column++;
		com.cynedor.ui2.LocalizedLabel labelB = new com.cynedor.ui2.LocalizedLabel(labels[6], 0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		gridBag.setConstraints(labelB, constraints);
		add(labelB);
		column++;
		com.cynedor.ui2.LocalizedLabel labelC = new com.cynedor.ui2.LocalizedLabel(labels[4], 0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		gridBag.setConstraints(labelC, constraints);
		add(labelC);
		row++;
		column = 0;
		secondaryField = new com.cynedor.ui2.EditableTextField(10, 32);
		secondaryField.setEnabled(false);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 15, 0, 10);
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		gridBag.setConstraints(secondaryField, constraints);
		add(secondaryField);
		column++;
		widthSpinner = new com.cynedor.ui2.ValidatingSpinner(new SpinnerNumberModel());
		widthSpinner.setColumnCount(5);
		widthSpinner.setEnabled(false);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		gridBag.setConstraints(widthSpinner, constraints);
		add(widthSpinner);
		column++;
		heightSpinner = new com.cynedor.ui2.ValidatingSpinner(new SpinnerNumberModel());
		heightSpinner.setColumnCount(3);
		heightSpinner.setEnabled(false);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		gridBag.setConstraints(heightSpinner, constraints);
		add(heightSpinner);
		addOptionRow();
		setSecondaryText(settings.getProperty(labels[5], ""));
		setWidth(settings.getProperty(labels[0], ""));
		setHeight(settings.getProperty(labels[2], ""));
		valueComponent.requestFocus();
	}

	public int getSelectedMode() {
		if (valueRadio.isSelected()) return 1;
		return 2;
	}

	@Override
	public String enteredValue() {
		if (valueRadio.isSelected()) return primaryField.getText();
		if (secondRadio.isSelected()) return secondaryField.getText();
		if (optionRadio.isSelected()) return super.enteredValue();
		return null;
	}

	public String getSecondaryText() {
		return secondaryField.getText();
	}

	public void setSecondaryText(String text) {
		secondaryField.setText(text);
	}

	public String getHeightValue() {
		return (((Integer) heightSpinner.getValue()).toString());
	}

	public void setHeight(String data) {
		heightSpinner.setValue(new Integer(data));
	}

	public String getWidthValue() {
		return (((Integer) widthSpinner.getValue()).toString());
	}

	public void setWidth(String data) {
		widthSpinner.setValue(new Integer(data));
	}

	@Override
	public void requestFocus() {
		String guard = FlowGuard.value();
		super.requestFocus();
		if (valueRadio.isSelected()) {
			valueComponent.requestFocus();
			if (guard == null) return;
		}
		if (secondRadio.isSelected()) {
			secondaryField.requestFocus();
			if (guard == null) return;
		}
		if (optionRadio.isSelected()) optionCombo.requestFocus();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String guard = FlowGuard.value();
		Component source = (Component) e.getSource();
		if (source == valueRadio) {
			secondaryField.setEnabled(false);
			widthSpinner.setEnabled(false);
			heightSpinner.setEnabled(false);
			optionCombo.setEnabled(false);
			valueComponent.setEnabled(true);
			valueComponent.requestFocus();
			if (guard == null) return;
		}
		if (source == secondRadio) {
			valueComponent.setEnabled(false);
			optionCombo.setEnabled(false);
			secondaryField.setEnabled(true);
			widthSpinner.setEnabled(true);
			heightSpinner.setEnabled(true);
			secondaryField.requestFocus();
			if (guard == null) return;
		}
		if (source == optionRadio) {
			valueComponent.setEnabled(false);
			secondaryField.setEnabled(false);
			widthSpinner.setEnabled(false);
			heightSpinner.setEnabled(false);
			optionCombo.setEnabled(true);
			optionCombo.requestFocus();
		}
	}

	private static final String[] labels;
	static {
		String[] decoded = new String[7];
		int count = decode("W0\u0012\u0012\u001a\u0001eA{\u0010\u0013\u001e\u001dr\n3\u0011\u0008\u0012", (char) 19, 67, decoded, 0);
		decode("}\u000394$~J~\u001b)=.3\\\rh\u000f--%>Z~D/,% \u0013}\u000394$~J~\u001b)=.3\\5\u001e9 4\u0013}\u000394$~J~\u001b)=.3\\5\u0019(=0\rh\u000f--%>Z~D(=8$\u0014}\u000394$~J~\u001b)=.3\\5\u0019(92$", (char) 14, 124, decoded, count);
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
					case 0: mask = 103; break;
					case 1: mask = 22; break;
					case 2: mask = 32; break;
					case 3: mask = 36; break;
					case 4: mask = 60; break;
					case 5: mask = 44; break;
					default: mask = 69; break;
				}
				sbuf[x] = (char) (sbuf[x] ^ (seed ^ mask));
			}
			out[count++] = new String(sbuf).intern();
			if ((ix += ch) < encoded.length()) ch = encoded.charAt(ix);
			else return count;
		}
	}

}
