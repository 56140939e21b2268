/*
 * Offers a whole-number field value from a ValidatingSpinner or a choice from the inherited option
 * combo, with valueRadio and optionRadio choosing between them. actionPerformed enables only the
 * side whose radio fired. The value getters read that side and return null when no radio is
 * selected.
 */
package com.cynedor.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SpinnerNumberModel;

import com.cynedor.ui2.ValidatingSpinner;

public class SpinnerPanel extends FieldPanel implements ActionListener
{
	/** spinnerField */
	protected ValidatingSpinner spinnerField = new ValidatingSpinner(new SpinnerNumberModel());

	/**
	 * Construct
	 */
	public SpinnerPanel()
	{
		layoutComponents();
	}

	private void layoutComponents()
	{
		valueComponent = spinnerField;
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
			// The default SpinnerNumberModel holds Integer values starting at 0 with step 1 and no
			// bounds, so the cast holds; a spinner showing 42 yields "42".
			return ((Integer) spinnerField.getValue()).toString();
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
			return ((Integer) spinnerField.getValue()).toString();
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
		// The inherited focus request runs first, then focus moves to the widget of the selected
		// radio.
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
