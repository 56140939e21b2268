/*
 * Offers a text field value typed into an EditableTextField or picked from the inherited option
 * combo, with valueRadio and optionRadio choosing between them. actionPerformed enables only the
 * side whose radio fired, and currentValue is inherited unchanged.
 */
package com.cynedor.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cynedor.ui2.EditableTextField;
import com.cynedor.util.NamedOption;

public class TextBoxPanel extends FieldPanel implements ActionListener
{
	/** textBox */
	protected EditableTextField textBox = new EditableTextField();

	/**
	 * Construct <code>TextBoxPanel</code>
	 */
	public TextBoxPanel()
	{
		layoutComponents();
	}

	/**
	 * Construct <code>TextBoxPanel</code>
	 * @param length
	 */
	public TextBoxPanel(int length)
	{
		// The length limit is applied before layout, so the field carries it from first display.
		textBox.setMaxLength(length);
		layoutComponents();
	}

	private void layoutComponents()
	{
		valueComponent = textBox;
		row = 0;
		addValueRow();
		addOptionRow();
		valueComponent.requestFocus();
	}

	/**
	 * @see com.cynedor.ui.FieldPanel#enteredValue()
	 */
	@Override
	public String enteredValue()
	{
		if (valueRadio.isSelected())
		{
			return textBox.getText();
		}
		else if (optionRadio.isSelected())
		{
			// The option side is read directly rather than through the superclass: the selected
			// item must be a NamedOption whose value is a String, otherwise the casts fail.
			return (String) ((NamedOption) optionCombo.getSelectedItem()).getValue();
		}
		return null;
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
