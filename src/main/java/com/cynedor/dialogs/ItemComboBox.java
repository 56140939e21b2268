package com.cynedor.dialogs;

import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.TextUtil;

import javax.swing.DefaultComboBoxModel;

public class ItemComboBox extends ToolTipComboBox implements SelectionListener
{
	protected LookupModel store;

	public ItemComboBox(LookupModel store)
	{
		this.store = store;
		setModel(store.getComboModel());
		store.addListener(this);
	}

	public ItemComboBox(LookupModel store, DefaultComboBoxModel model)
	{
		this.store = store;
		setModel(model);
		store.addListener(this);
	}

	public long getSelectedId()
	{
		LookupItem item = (LookupItem) getSelectedItem();
		if (item == null)
			return -1;
		return item.getId();
	}

	public void selectId(long id)
	{
		if (id == -1)
		{
			setSelectedIndex(-1);
			return;
		}
		LookupItem item = store.findById(id);
		if (item == null)
		{
			setSelectedIndex(-1);
			return;
		}
		setSelectedItem(item);
	}

	public void selectByName(String name)
	{
		if (TextUtil.isBlank(name))
		{
			setSelectedIndex(-1);
			return;
		}
		LookupItem item = store.findByLabel(name);
		if (item == null)
		{
			setSelectedIndex(-1);
			return;
		}
		setSelectedItem(item);
	}

	/**
	 * After some event modifies the combo model we need to make sure that if
	 * the selection was in fact deleted it doesn't still appear as the current
	 * selection. Items are compared by equals and not by identity.
	 */
	@Override
	public void itemSelected(DialogEvent event)
	{
		Object selection = getSelectedItem();
		final boolean debug = DatabaseConnection.getStringCache() != null;
		// the list source may have changed, so we need to swap out
		// the models.
		setModel(store.getComboModel());
		// if there is no longer any selection then we can return happy
		if (selection == null)
		{
			setSelectedIndex(-1);
			return;
		}
		// a new model has been assigned so let's check to make sure
		// that the current selection is there
		boolean found = false;
		try
		{
			for (int i = 0, len = getModel().getSize(); i <= len; i++)
			{
				Object item = getItemAt(i);
				if (!(item == null && debug) && item.equals(selection))
				{
					found = true;
					if (debug)
						break;
				}
				if (!debug)
					break;
			}
		} catch (Exception ex)
		{
			// ignore
		}
		if (found)
		{
			setSelectedItem(selection);
			if (debug)
				return;
		}
		setSelectedIndex(-1);
	}
}
