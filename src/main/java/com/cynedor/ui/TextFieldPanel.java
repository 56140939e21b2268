/*
 * Offers a field value from a ValidatingSpinner over a DecimalSpinnerModel or from the inherited
 * option combo, chosen by valueRadio and optionRadio. actionPerformed enables only the side whose
 * radio fired. The getters read that side and return null when neither radio is selected.
 */
package com.cynedor.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cynedor.ui2.DecimalSpinnerModel;
import com.cynedor.ui2.ValidatingSpinner;

public class TextFieldPanel extends FieldPanel implements ActionListener
{
	/** entry spinner */
	protected ValidatingSpinner textField = new ValidatingSpinner(new DecimalSpinnerModel());

	/**
	 * Construct <code>TextFieldPanel</code>
	 */
	public TextFieldPanel()
	{
		// Enables the spinner for editing before layout; actionPerformed later toggles only its
		// enabled state.
		textField.setEnabledAndEditable(true);
		layoutComponents();
	}

	private void layoutComponents()
	{
		valueComponent = textField;
		row = 0;
		addValueRow();
		addOptionRow();
		valueComponent.requestFocus();
	}

	/**
	 * @see com.cynedor.ui.FieldPanel#currentValue()
	 */
	@Override
	public String currentValue()
	{
		if (valueRadio.isSelected())
		{
			// The decimal model's value is read back as a String by both getters, so the model
			// must hold String values for the cast to succeed.
			return (String) textField.getValue();
		}
		if (optionRadio.isSelected())
		{
			return super.currentValue();
		}
		else return null;
	}

	/**
	 * @see com.cynedor.ui.FieldPanel#enteredValue()
	 */
	@Override
	public String enteredValue()
	{
		if (valueRadio.isSelected())
		{
			return (String) textField.getValue();
		}
		else if (optionRadio.isSelected())
		{
			return super.enteredValue();
		}
		else return null;
	}

	@Override
	public void requestFocus()
	{
		super.requestFocus();
		if (valueRadio.isSelected()) valueComponent.requestFocus();
		else if (optionRadio.isSelected()) optionCombo.requestFocus();
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Component source = (Component) e.getSource();
		if (source == valueRadio)
		{
			optionCombo.setEnabled(false);
			valueComponent.setEnabled(true);
			valueComponent.requestFocus();
		}
		if (source == optionRadio)
		{
			valueComponent.setEnabled(false);
			optionCombo.setEnabled(true);
			optionCombo.requestFocus();
		}
	}
}
