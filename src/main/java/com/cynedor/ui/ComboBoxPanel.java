/*
 * Offers a field value either from an EditableComboBox built over the given LookupModel or from
 * the inherited option combo, chosen by valueRadio or optionRadio. actionPerformed enables only
 * the side whose radio fired. currentValue and enteredValue read that side and return null if
 * neither radio is selected.
 */
package com.cynedor.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cynedor.dialogs.EditableComboBox;
import com.cynedor.dialogs.LookupItem;
import com.cynedor.dialogs.LookupModel;

public class ComboBoxPanel extends FieldPanel implements ActionListener
{
	/** comboBox */
	protected EditableComboBox comboBox;

	/**
	 * Construct <code>ComboBoxPanel</code>
	 */
	public ComboBoxPanel(LookupModel model)
	{
		comboBox = new EditableComboBox(model);
		layoutComponents();
	}

	private void layoutComponents()
	{
		// Index -1 clears the selection, so the box opens with no item picked.
		comboBox.setSelectedIndex(-1);
		valueComponent = comboBox;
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
			// The returned id is discarded here; the value comes from the editor's current item,
			// which must be a String for the cast to succeed.
			comboBox.getTypedIdOrCreate();
			return (String) comboBox.getEditor().getItem();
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
			long id = comboBox.getTypedIdOrCreate();
			// An id of -1 makes the result an empty string; otherwise a typed String selection is
			// returned as is and a LookupItem selection by its label.
			if (id == -1L)
				return "";
			Object selectedObject = comboBox.getSelectedItem();
			if (selectedObject instanceof String)
				return (String) selectedObject;
			else
				return ((LookupItem) selectedObject).getLabel();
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
		if (!valueRadio.isSelected() && optionRadio.isSelected()) optionCombo.requestFocus();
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
