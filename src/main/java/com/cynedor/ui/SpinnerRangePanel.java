/*
 * Offers a field value in one of three ways: a bounded top spinner, a second unbounded spinner
 * behind its own range radio, or the inherited option combo. layoutComponents stacks the top
 * spinner row, the range radio, the indented second spinner and the option row. actionPerformed
 * then enables only the widget of the radio that fired. currentValue, enteredValue and
 * getSelectedOption all branch on which radio is selected, falling back to null or -1 when none
 * is.
 */
package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.SpinnerNumberModel;

import com.cynedor.ui2.TranslatedRadioButton;
import com.cynedor.ui2.ValidatingSpinner;

public class SpinnerRangePanel extends FieldPanel
{
	/** value spinner */
	protected ValidatingSpinner topSpinner;

	/** range radio button */
	protected TranslatedRadioButton rangeRadio;

	/** range spinner */
	protected ValidatingSpinner valueSpinner;

	/** range radio button text */
	private static final String rangeRadioText;

	/**
	 * Builds the range radio label once at class load: each character is XORed with 96 combined
	 * with one of seven masks picked by its index modulo 7, and the result is interned.
	 */
	static
	{
		// decode the obfuscated text
		char[] chars = "?sb=vJu=~".toCharArray();
		int index = 0;
		do
		{
			int mask;
			switch (index % 7)
			{
				case 0:
					mask = 57;
					break;
				case 1:
					mask = 122;
					break;
				case 2:
					mask = 103;
					break;
				case 3:
					mask = 49;
					break;
				case 4:
					mask = 114;
					break;
				case 5:
					mask = 4;
					break;
				default:
					mask = 116;
					break;
			}
			chars[index] = (char) (chars[index] ^ (96 ^ mask));
			index++;
		}
		while (index < chars.length);
		rangeRadioText = new String(chars).intern();
	}

	/**
	 * Construct <code>SpinnerRangePanel</code>
	 */
	public SpinnerRangePanel()
	{
		layoutComponents();
	}

	private void layoutComponents()
	{
		// The top spinner takes whole numbers from 0 to 99999 in steps of 1, starting at 0.
		topSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 99999, 1));
		valueComponent = topSpinner;
		row = 0;
		addValueRow();

		// Move to the next grid row and back to column 0 for the range radio, which spans the rest
		// of the row.
		row++;
		column = 0;
		rangeRadio = new TranslatedRadioButton(rangeRadioText, false);
		rangeRadio.addActionListener(this);
		radioGroup.add(rangeRadio);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 10);
		constraints.weightx = .1;
		constraints.weighty = 0;
		gridBag.setConstraints(rangeRadio, constraints);
		add(rangeRadio);

		row++;
		column = 0;
		valueSpinner = new ValidatingSpinner(new SpinnerNumberModel());
		// Disabled until rangeRadio is chosen; actionPerformed turns it on.
		valueSpinner.setEnabled(false);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		// The 15-pixel left inset indents this spinner under its radio.
		constraints.insets = new Insets(0, 15, 0, 0);
		constraints.weightx = .1;
		constraints.weighty = 0;
		gridBag.setConstraints(valueSpinner, constraints);
		add(valueSpinner);

		addOptionRow();
		valueComponent.requestFocus();
	}

	/**
	 * @see com.cynedor.ui.FieldPanel#currentValue()
	 */
	@Override
	public String currentValue()
	{
		// The second spinner is read even when another radio is selected. With rangeRadio chosen,
		// its value is returned in decimal, e.g. -7 gives "-7".
		int amount = ((Integer) valueSpinner.getValue()).intValue();
		if (rangeRadio.isSelected())
		{
			if (amount >= 0)
				return "" + amount;
			else
				return "" + amount;
		}
		else if (valueRadio.isSelected())
		{
			return ((Integer) topSpinner.getValue()).toString();
		}
		else if (optionRadio.isSelected())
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
			return ((Integer) topSpinner.getValue()).toString();
		}
		else if (rangeRadio.isSelected())
		{
			return ((Integer) valueSpinner.getValue()).toString();
		}
		else if (optionRadio.isSelected())
		{
			return super.enteredValue();
		}
		else return null;
	}

	/**
	 * Reports 1 for the top spinner, 2 for the range spinner and -1 otherwise, including when the
	 * option radio is selected.
	 */
	public int getSelectedOption()
	{
		if (valueRadio.isSelected())
		{
			return 1;
		}
		else if (rangeRadio.isSelected())
		{
			return 2;
		}
		else return -1;
	}

	@Override
	public void requestFocus()
	{
		super.requestFocus();
		if (valueRadio.isSelected())
			valueComponent.requestFocus();
		else if (rangeRadio.isSelected())
			valueSpinner.requestFocus();
		else if (optionRadio.isSelected()) optionCombo.requestFocus();
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Component source = (Component) e.getSource();
		if (source == valueRadio)
		{
			optionCombo.setEnabled(false);
			valueSpinner.setEnabled(false);
			valueComponent.setEnabled(true);
			valueComponent.requestFocus();
		}
		// Choosing the range radio disables both other widgets, so only the second spinner can be
		// edited.
		if (source == rangeRadio)
		{
			valueComponent.setEnabled(false);
			optionCombo.setEnabled(false);
			valueSpinner.setEnabled(true);
			valueSpinner.requestFocus();
		}
		if (source == optionRadio)
		{
			valueComponent.setEnabled(false);
			valueSpinner.setEnabled(false);
			optionCombo.setEnabled(true);
			optionCombo.requestFocus();
		}
	}
}
