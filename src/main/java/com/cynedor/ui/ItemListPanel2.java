/*
 * Offers a field value either from an ItemComboBox over the given LookupModel or from the
 * inherited option combo, chosen by valueRadio or optionRadio. After actionPerformed only the
 * selected side is enabled. currentValue and enteredValue both return the selected LookupItem's
 * label, the option side's inherited value, or null.
 */
package com.cynedor.ui;

import com.cynedor.dialogs.ItemComboBox;
import com.cynedor.dialogs.LookupItem;
import com.cynedor.dialogs.LookupModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ItemListPanel2 extends FieldPanel implements ActionListener
{
	/** listCombo */
	protected ItemComboBox listCombo;

	/**
	 * Construct <code>ItemListPanel2</code>
	 */
	public ItemListPanel2(LookupModel model)
	{
		listCombo = new ItemComboBox(model);
		layoutComponents();
	}

	private void layoutComponents()
	{
		// Starting at index -1 means no item is selected, so the value getters return null until
		// the user picks one.
		listCombo.setSelectedIndex(-1);
		valueComponent = listCombo;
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
			// Any non-null selection must be a LookupItem for the cast; its label is the value.
			return listCombo.getSelectedItem() == null ? null : ((LookupItem) listCombo.getSelectedItem()).getLabel();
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
			return listCombo.getSelectedItem() == null ? null : ((LookupItem) listCombo.getSelectedItem()).getLabel();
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
