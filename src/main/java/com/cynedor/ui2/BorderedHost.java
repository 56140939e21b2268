package com.cynedor.ui2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * An editable combo box of list items: its editor is an EditableTextField with a button beside
 * it that opens the editor of the list (showEditor). A text entered that no item has becomes a
 * new item (createItem) where editing is allowed; an item entered is selected. The combo box
 * carries its border itself (getHost).
 */
public class BorderedHost extends JComboBox {

	protected static Settings2 resources = Settings2.getInstance();

	/** Another name the subclasses use for the settings. */
	protected static Settings2 settings = resources;

	/** The longest text an item may have; -1 for no limit. */
	protected int maxLength = -1;

	/** Whether the list may be changed: new items entered, the list editor opened. */
	protected boolean allowEdit;

	/** Opens the editor of the list. */
	protected ToolButton listButton;

	private final ComboBoxTextEditor textEditor;

	public BorderedHost() {
		listButton = new ToolButton(resources.getIcon("list.edit"));
		// the Display page's tips on the buttons beside lists
		if (resources.getBoolean("show.tooltips", true))
			listButton.setToolTipText(resources.getText("combo.edit.list"));
		listButton.setMargin(new Insets(0, 0, 0, 0));
		listButton.setFocusPainted(false);
		listButton.setEnabled(false);
		listButton.addActionListener(this);
		textEditor = new ListEditor(this);
		setEditor(textEditor);
		setEditable(true);
	}

	/**
	 * The editor: the text field with the list button beside it.
	 */
	private class ListEditor extends ComboBoxTextEditor {

		/** The keys a table cell gives the editor go to the text field (a key typed in the cell was lost). */
		private final JPanel panel = new JPanel(new BorderLayout()) {
			@Override
			protected boolean processKeyBinding(KeyStroke key, KeyEvent event, int condition, boolean pressed) {
				Object name = textField.getInputMap().get(key);
				// Enter is the combo box's (a cell's ends its edit): the field's posts on the text field focused last (the window's search box)
				if (JTextField.notifyAction.equals(name))
					return false;
				Action action = name == null ? null : textField.getActionMap().get(name);
				return condition == WHEN_FOCUSED && action != null && SwingUtilities.notifyAction(action, key, event, textField, event.getModifiers());
			}

			/** The focus goes to the text field: Tab passed through the panel as a stop of its own, whose keys went in at the field's start. */
			@Override
			public void setFocusable(boolean focusable) {
				super.setFocusable(false);
			}

			@Override
			public void requestFocus() {
				textField.requestFocus();
			}
		};

		ListEditor(BorderedHost owner) {
			super(owner);
			panel.add(textField, BorderLayout.CENTER);
			panel.add(listButton, BorderLayout.EAST);
		}

		@Override
		public Component getEditorComponent() {
			return panel;
		}
	}

	/** @return the text field items are entered in; null while the combo box is being built */
	public EditableTextField getTextComponent() {
		return textEditor == null ? null : textEditor.textField;
	}

	/** @return the component that carries the border of the field: the combo box itself */
	public BorderedHost getHost() {
		return this;
	}

	/** @return the combo box whose pop up lists the items */
	public JComboBox getComboBox() {
		return this;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		getTextComponent().setMaxLength(maxLength);
	}

	/** Allows or forbids changes to the list. */
	public void setEditAllowed(boolean allowEdit) {
		this.allowEdit = allowEdit;
		listButton.setEnabled(allowEdit);
	}

	/** Enables the combo box; its text field stays enabled and is editable only when it is. */
	public void setEditorEnabled(boolean enabled) {
		super.setEnabled(enabled);
		EditableTextField field = getTextComponent();
		if (field != null) {
			field.setEnabled(true);
			field.setEditable(enabled);
		}
	}

	public void setEntryEnabled(boolean enabled) {
		setEditorEnabled(enabled);
	}

	public void setPreferredWidth(int width) {
		setPreferredSize(new Dimension(width, super.getPreferredSize().height));
	}

	/** Reloads the items from their source; the base keeps them in its model only. */
	public void reload() {
	}

	/** @return whether the text was changed since it was set */
	public boolean isDirty() {
		return getTextComponent().isModified();
	}

	/** Marks the text changed (true) or takes it as it is (false). */
	public void setDirty(boolean dirty) {
		getTextComponent().rememberText(dirty);
	}

	/** Adds an item to the pop up menu of the text field. */
	public JMenuItem addNamedPopupItem(String label, String name, ActionListener listener) {
		return getTextComponent().addNamedPopupItem(label, name, listener);
	}

	/** Opens the editor of the list (the list button); a subclass that has one opens it. */
	public void showEditor() {
	}

	/**
	 * Makes a new item of a text entered that no item has.
	 *
	 * @return the item made, or null where none is
	 */
	public Object createItem(Object value) {
		return value;
	}

	/** Removes an item from the list; the base keeps no items of its own. */
	public boolean validateItem(Object item) {
		return true;
	}

	/** Hears that the text of an item was changed; the base keeps no items of its own. */
	public void itemEdited(Object oldItem, Object newItem) {
	}

	/** The list button opens the list editor; Enter in the field selects or makes the item typed. */
	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == listButton) {
			showEditor();
			return;
		}
		Object typed = getEditor().getItem();
		// read trimmed, as the form reads it ("Drama " was made a second entry)
		if (typed instanceof String)
			typed = ((String) typed).trim();
		for (int i = 0; i < getItemCount(); i++) {
			Object item = getItemAt(i);
			if (item != null && item.toString().equals(typed)) {
				setSelectedItem(item);
				return;
			}
		}
		if (allowEdit && typed instanceof String && !TextUtil.isBlank((String) typed)) {
			Object item = createItem(typed);
			if (item != null)
				setSelectedItem(item);
		}
	}
}
