package com.cynedor.dialogs;

import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.BorderedHost;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

import java.awt.Window;

public class EditableComboBox extends BorderedHost implements SelectionListener
{
	protected LookupModel store;
	/** The entries merged in the list's editor opened last from this field, by id: the id of the entry each went into. */
	public java.util.Map merged = new java.util.HashMap();
	private String storeName;
	private int categoryId = -1;

	public EditableComboBox(LookupModel store)
	{
		setMaxLength(store.getSize());
		setEditAllowed(true);
		this.store = store;
		storeName = this.store.getLabelColumn();
		setModel(this.store.getComboModel());
		store.addListener(this);
	}

	public void setCategoryId(int categoryId)
	{
		this.categoryId = categoryId;
	}

	@Override
	public Object createItem(Object value)
	{
		String name = (String) value;
		if (name.length() > maxLength)
		{
			name = name.substring(0, maxLength).trim();
			LogConfig.appLogger.debug(labels[13] + storeName + labels[8] + maxLength);
		}
		// check for duplicates in the existing list
		if (store.findByLabel(name) != null)
		{
			Dialogs.showMessage(null, null, resources
				.getString(labels[0]), resources.getString(labels[4]));
			return null;
		}
		// the new value just edited should be added and selected; one another program added since is taken (keyFor reads
		// the list again), not added again
		long id = store.keyFor(name);
		selectId(id);
		return getSelectedItem();
	}

	@Override
	public boolean validateItem(Object item)
	{
		if (item == null)
			return false;
		if (!store.containsItem((LookupItem) item))
		{
			Dialogs.showMessage(null, null, resources
				.getString(labels[3]), resources.getString(labels[11]));
			return false;
		}
		return true;
	}

	@Override
	public void itemEdited(Object oldItem, Object newItem)
	{
		LogConfig.appLogger.debug(labels[5] + oldItem + "" + newItem
			+ "");
		if (oldItem == null)
			return;
		// entry was cleared, so don't do anything
		if (TextUtil.isEmptyValue(newItem))
			return;
		// make sure name isn't too long
		String newName = (String) newItem;
		if (newName.length() > maxLength)
		{
			newName = newName.substring(0, maxLength).trim();
			LogConfig.appLogger.debug(labels[2] + storeName + labels[7]
				+ maxLength);
		}
		LookupItem item = (LookupItem) oldItem;
		if (!store.updateLabel(item.getId(), newName))
			Dialogs.showMessage(null, null, resources
				.getString(labels[6]), resources.getString(labels[12]));
		selectId(item.getId());
	}

	/** Chooses an entry again, as a list's editor left it: renamed, or the one it was merged into. */
	public void reselect(long id, java.util.Map merged)
	{
		merged = new java.util.HashMap(merged);
		for (Long to; (to = (Long) merged.remove(Long.valueOf(id))) != null;)
			id = to.longValue();
		selectId(id);
	}

	public LookupModel getStore()
	{
		return this.store;
	}

	@Override
	public void showEditor()
	{
		long id = -1;
		final boolean debug = DatabaseConnection.getStringCache() != null;
		Object object = getSelectedItem();
		if (object instanceof LookupItem)
		{
			id = ((LookupItem) object).getId();
			object = ((LookupItem) object).getLabel();
		}
		Window parent = MainFrame.getOwnerWindow(this);
		ListEditorDialog listDialog = null;
		if (categoryId == -1)
		{
			if (parent instanceof MainFrame)
				listDialog = new ListEditorDialog((MainFrame) parent, store, (String) object);
			else
				listDialog = new ListEditorDialog((BaseDialog) parent, store, (String) object);
			listDialog.setVisible(true);
			// an entry merged there: the field shows the one it went into (it showed the merged one, and the Save wrote it back)
			merged = new java.util.HashMap(listDialog.merged);
			for (Long to; (to = (Long) listDialog.merged.remove(Long.valueOf(id))) != null;)
				id = to.longValue();
			if (id == -1)
			{
				setSelectedItem(null);
				if (!debug)
					selectId(id);
			}
			else
				selectId(id);
			if (debug)
			{
				MainFrame frame = (MainFrame) (parent instanceof MainFrame ? parent : parent.getOwner());
				frame.getWindowState().lockAll(true);
				return;
			}
		}
		LabelEditorDialog labelDialog = null;
		if (parent instanceof MainFrame)
			labelDialog = new LabelEditorDialog((MainFrame) parent, store,  categoryId, (String) object);
		else
			labelDialog = new LabelEditorDialog((BaseDialog) parent, store, categoryId, (String) object);
		labelDialog.setVisible(true);
		if (id == -1)
		{
			setSelectedItem(null);
			if (!debug)
				selectId(id);
		}
		else
			selectId(id);
		MainFrame frame = (MainFrame) (parent instanceof MainFrame ? parent : parent.getOwner());
		frame.getWindowState().lockAll(true);
	}

	/**
	 * get the id of the typed value if it is stored in the list, else -1.
	 */
	public long getTypedId()
	{
		String value = (String) getEditor().getItem();
		if (value == null || value.equals("") || value.equals(labels[9]))
		{
			return -1;
		}
		LookupItem item = store.findByLabel(value);
		if (item == null)
			return -1;
		return item.getId();
	}

	/**
	 * get the id of the value stored in the list, or for a new entry create it
	 * and return its id.
	 */
	public long getTypedIdOrCreate()
	{
		String value = (String) getEditor().getItem();
		if (TextUtil.isBlank(value))
			return -1;
		// read trimmed, as the form reads it (" Drama " was a second entry)
		value = value.trim();
		if (value.equals(labels[1]))
		{
			return -1;
		}
		LookupItem item = store.findByLabel(value);
		if (item != null)
		{
			// the item typed is selected, as a new one is
			selectId(item.getId());
			return item.getId();
		}
		// one another program added since the list was read is taken (keyFor reads the list again), not added again
		long id = store.keyFor(value);
		selectId(id);
		return id;
	}

	/**
	 * Selects the item in the list matching the given id. If none found, the
	 * editor text is cleared.
	 * @param id - the unique id for the item in the list.
	 */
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
			setSelectedIndex(-1); // the entry shown before is chosen again by the next id (its text stayed cleared)
			getEditor().setItem("");
			return;
		}
		setSelectedItem(item);
	}

	public void selectByName(String name)
	{
		if (name == null || name.equals(""))
		{
			setSelectedIndex(-1);
			// a text typed in the cell edited before is not left in the field
			getEditor().setItem("");
			return;
		}
		LookupItem item = store.findByLabel(name);
		if (item == null)
		{
			getEditor().setItem(name);
			return;
		}
		setSelectedItem(item);
		// a text typed over the item already selected is not kept
		getEditor().setItem(item);
	}

	@Override
	public void setEditorEnabled(boolean value)
	{
		super.setEnabled(value);
		EditableTextField field = getTextComponent();
		if (field != null)
		{
			field.setEnabled(true);
			field.setEditable(value);
		}
	}

	@Override
	public void itemSelected(DialogEvent event)
	{
		Object selection = getSelectedItem();
		final boolean debug = DatabaseConnection.getStringCache() != null;
		String editorValue = (String) getEditor().getItem();
		// the list source may have changed, so we need to swap
		// out the models.
		storeName = store.getLabelColumn();
		setModel(store.getComboModel());
		// if there is no longer any selection then we can return happy
		if (selection == null)
		{
			setSelectedIndex(-1);
			if (!TextUtil.isBlank(editorValue))
				getEditor().setItem(editorValue);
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
					found = true;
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
			getEditor().setItem(editorValue);
			if (debug)
				return;
		}
		setSelectedIndex(-1);
		if (!TextUtil.isBlank(editorValue))
			getEditor().setItem(editorValue);
	}

	@Override
	protected void fireActionEvent()
	{
		// only fire for the expected action command
		if (getActionCommand().equals(labels[10]))
			super.fireActionEvent();
	}

	private static final String[] labels;

	static
	{
		// the labels are stored encoded; each packed string holds segments
		// preceded by their length and is decoded with its own key
		String[] decoded = new String[14];
		int count = 0;
		String[] packed = { "m?\u001e5]\u0017{{ \u001f>QXkk~\u0016/[Jk}\u0006&>\u001c9W\u0010\u0018B1\u00112^\u0019ka?S;]Wx\"p\u0010\"F\u0019ya\"S\u0013m?\u001e5]\u0017{k<\u0016#W\u0017yo9\u001f2V\u0010b9\u0000#W]vz?\u0001yFPkb5", "I;\u001a1Y\u001dye,W:BXv*1\u0013:BX\u007f0t\u0013i;\u001a1Y\u0013io:\u0016>S\u0013}k=\u001b6R\u0004* \u0018s\u0004* \u0018s\u0006\":\u0018=S\u0014\u000fi;\u001a1Y\u007ftr\u0017\u001f2XZ~n\u0010f=\u0004'SYr~;\u0005}BTof1\u0010f=\u0004'SYr~;\u0005}BTof1\u0018F5\u00156Z\u001doe;W?YS|&t\u0014&B\u001d}e&W" };
		int[] firstLengths = { 22, 23 };
		int[] keys = { 41, 45 };
		int[] mask = { 39, 121, 90, 126, 27, 16, 54 };
		for (int p = 0; p < packed.length; p++)
		{
			String data = packed[p];
			int length = firstLengths[p];
			int start = 0;
			while (true)
			{
				char[] chars = data.substring(start, start + length).toCharArray();
				int k = 0;
				do
				{
					chars[k] = (char) (chars[k] ^ (keys[p] ^ mask[k % 7]));
					k++;
				} while (k < chars.length);
				decoded[count++] = new String(chars).intern();
				start += length;
				if (start >= data.length())
					break;
				length = data.charAt(start);
				start++;
			}
		}
		labels = decoded;
	}
}
