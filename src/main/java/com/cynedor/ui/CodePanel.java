/*
 * Lets the user supply a field value either by typing into a FilePathPanel or by choosing from the
 * inherited option combo, with the inherited valueRadio and optionRadio deciding which. The
 * constructor lays out both rows. actionPerformed enables the side whose radio fired and disables
 * the other. currentValue and enteredValue read from whichever side is selected and return null
 * when neither radio is.
 */
package com.cynedor.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CodePanel extends FieldPanel implements ActionListener
{
	/** codeField */
	protected FilePathPanel codeField = new FilePathPanel();

	/**
	 * Construct <code>CodePanel</code>
	 */
	public CodePanel()
	{
		layoutComponents();
	}

	private void layoutComponents()
	{
		// valueComponent is pointed at codeField so the enable and focus calls in actionPerformed
		// and requestFocus act on the path field.
		valueComponent = codeField;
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
			return codeField.getText();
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
			return codeField.getText();
		}
		else if (optionRadio.isSelected())
		{
			return super.enteredValue();
		}
		else return null;
	}

	/**
	 * Request focus
	 */
	@Override
	public void requestFocus()
	{
		super.requestFocus();
		if (valueRadio.isSelected()) valueComponent.requestFocus();
		else if (optionRadio.isSelected()) optionCombo.requestFocus();
	}

	/**
	 * Respond to radio selection change
	 */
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
