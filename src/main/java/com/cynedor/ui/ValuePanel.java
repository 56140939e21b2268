package com.cynedor.ui;

import com.cynedor.ui2.DecimalSpinnerModel;
import com.cynedor.ui2.TranslatedRadioButton;
import com.cynedor.ui2.ValidatingSpinner;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SpinnerNumberModel;

/**
 * A field panel that accepts either a value typed into the first input or an
 * integer chosen with a number spinner.
 */
public class ValuePanel extends FieldPanel implements ActionListener {
	private final static String radioLabel = "";
	protected ValidatingSpinner textInput;
	protected TranslatedRadioButton textRadio;
	protected ValidatingSpinner numberSpinner;

	public ValuePanel() {
		buildLayout();
	}

	private void buildLayout() {
		textInput = new ValidatingSpinner(new DecimalSpinnerModel());
		textInput.setEnabledAndEditable(true);
		firstInput = textInput;

		rowIndex = 0;
		addHeaderRow();
		rowIndex++;
		// make the number radio button
		columnIndex = 0;
		textRadio = new TranslatedRadioButton(radioLabel, false);

		textRadio.addActionListener(this);
		radioGroupPanel.add(textRadio);
		// spread it.
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = columnIndex;
		constraints.gridy = rowIndex;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 10);
		constraints.weightx = 0.1;
		constraints.weighty = 0;
		layout.setConstraints(textRadio, constraints);
		this.add(textRadio);
		rowIndex++;
		columnIndex = 0;

		numberSpinner = new ValidatingSpinner(new SpinnerNumberModel());
		numberSpinner.setEnabled(false);

		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = columnIndex;
		constraints.gridy = rowIndex;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 15, 0, 0);
		constraints.weightx = 0.1;
		constraints.weighty = 0;
		layout.setConstraints(numberSpinner, constraints);
		this.add(numberSpinner);
		syncSelection();
		firstInput.requestFocus(); // default
	}

	@Override
	public String getRawValue() {
		if (inputRadio.isSelected()) {
			return (String) textInput.getValue(); // may be null
		} else if (textRadio.isSelected()) {
			return ((Integer) numberSpinner.getValue()).toString() + "";
		} else if (otherRadio.isSelected()) {
			return super.getRawValue(); // may be null
		} else {
			return null;
		}
	}

	@Override
	public String getValue() {
		if (inputRadio.isSelected()) {
			return (String) textInput.getValue(); // may be null
		} else if (textRadio.isSelected()) {
			return ((Integer) numberSpinner.getValue()).toString() + "";
		} else if (otherRadio.isSelected()) {
			return super.getValue(); // may be null
		} else {
			return null;
		}
	}

	/** Request focus to our currently visible component. */
	@Override
	public void requestFocus() {
		super.requestFocus();
		if (inputRadio.isSelected()) {
			firstInput.requestFocus();
		} else if (textRadio.isSelected()) {
			numberSpinner.requestFocus();
		} else if (otherRadio.isSelected()) {
			otherInput.requestFocus();
		}
	}

	/** This method handles the radio buttons. */
	@Override
	public void actionPerformed(ActionEvent event) {
		Component c = (Component) event.getSource();
		if (c == inputRadio) {
			// disable the other inputs
			numberSpinner.setEnabled(false);
			otherInput.setEnabled(false);
			firstInput.setEnabled(true);
			firstInput.requestFocus();
		}
		if (c == textRadio) {
			// disable the other inputs
			firstInput.setEnabled(false);
			otherInput.setEnabled(false);
			numberSpinner.setEnabled(true);
			numberSpinner.requestFocus();
		}
		if (c == otherRadio) {
			// disable the other inputs
			firstInput.setEnabled(false);
			numberSpinner.setEnabled(false);
			otherInput.setEnabled(true);
			otherInput.requestFocus();
		}
	}

}
