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
	private final static String radioLabel = "field.number";
	protected ValidatingSpinner textInput;
	protected TranslatedRadioButton textRadio;
	protected ValidatingSpinner numberSpinner;

	public ValuePanel() {
		buildLayout();
	}

	private void buildLayout() {
		textInput = new ValidatingSpinner(new DecimalSpinnerModel());
		textInput.setEnabledAndEditable(true);
		valueComponent = textInput;

		row = 0;
		addValueRow();
		row++;
		// make the number radio button
		column = 0;
		textRadio = new TranslatedRadioButton(radioLabel, false);

		textRadio.addActionListener(this);
		radioGroup.add(textRadio);
		// spread it.
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 10);
		constraints.weightx = 0.1;
		constraints.weighty = 0;
		gridBag.setConstraints(textRadio, constraints);
		this.add(textRadio);
		row++;
		column = 0;

		numberSpinner = new ValidatingSpinner(new SpinnerNumberModel());
		numberSpinner.setEnabled(false);

		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 15, 0, 0);
		constraints.weightx = 0.1;
		constraints.weighty = 0;
		gridBag.setConstraints(numberSpinner, constraints);
		this.add(numberSpinner);
		addOptionRow();
		valueComponent.requestFocus(); // default
	}

	@Override
	public String currentValue() {
		if (valueRadio.isSelected()) {
			commitTyped();
			return (String) textInput.getValue(); // may be null
		} else if (textRadio.isSelected()) {
			commitTyped();
			return ((Integer) numberSpinner.getValue()).toString() + "%";
		} else if (optionRadio.isSelected()) {
			return super.currentValue(); // may be null
		} else {
			return null;
		}
	}

	@Override
	public String enteredValue() {
		if (valueRadio.isSelected()) {
			commitTyped();
			return (String) textInput.getValue(); // may be null
		} else if (textRadio.isSelected()) {
			commitTyped();
			return ((Integer) numberSpinner.getValue()).toString() + "%";
		} else if (optionRadio.isSelected()) {
			return super.enteredValue(); // may be null
		} else {
			return null;
		}
	}

	/** Takes the amount or number typed into its box's value (Next read the value before it: 0 was set). */
	private void commitTyped() {
		try {
			textInput.commitEdit();
			numberSpinner.commitEdit();
		} catch (java.text.ParseException e) {
			// the value stays as it was
		}
	}

	/** Request focus to our currently visible component. */
	@Override
	public void requestFocus() {
		super.requestFocus();
		if (valueRadio.isSelected()) {
			valueComponent.requestFocus();
		} else if (textRadio.isSelected()) {
			numberSpinner.requestFocus();
		} else if (optionRadio.isSelected()) {
			optionCombo.requestFocus();
		}
	}

	/** This method handles the radio buttons. */
	@Override
	public void actionPerformed(ActionEvent event) {
		Component c = (Component) event.getSource();
		if (c == valueRadio) {
			// disable the other inputs
			numberSpinner.setEnabled(false);
			optionCombo.setEnabled(false);
			valueComponent.setEnabled(true);
			valueComponent.requestFocus();
		}
		if (c == textRadio) {
			// disable the other inputs
			valueComponent.setEnabled(false);
			optionCombo.setEnabled(false);
			numberSpinner.setEnabled(true);
			numberSpinner.requestFocus();
		}
		if (c == optionRadio) {
			// disable the other inputs
			valueComponent.setEnabled(false);
			numberSpinner.setEnabled(false);
			optionCombo.setEnabled(true);
			optionCombo.requestFocus();
		}
	}

}
