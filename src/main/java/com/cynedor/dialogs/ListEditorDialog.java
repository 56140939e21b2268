package com.cynedor.dialogs;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.DeletableList;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListEditorDialog extends BaseDialog2
		implements ActionListener, DocumentListener, ListSelectionListener {

	protected LookupModel model;
	protected DatabaseConnection connection;
	protected String labelColumn;
	protected String selectedLabel;
	/** The entries merged here, by id: the id of the entry each went into (the field that opened the editor takes it). */
	protected final java.util.Map merged = new java.util.HashMap();
	/** How often an editor wrote its list (the views are read again after a wizard whose list button changed one). */
	public static int changes;
	protected String tableName;
	protected JPanel contentPanel;
	protected DeletableList itemList;
	protected DefaultComboBoxModel comboModel;
	protected Vector items;
	protected EditableTextField nameField;
	protected ToolButton addButton;
	protected ToolButton renameButton;
	protected ToolButton mergeButton;
	protected ToolButton deleteButton;
	protected ToolButton removeSuffixedButton;
	protected boolean dirty;

	private static final String[] strings;

	public ListEditorDialog(final MainFrame owner, final LookupModel model,
			final String selectedLabel) {
		super(owner, Settings2.getInstance().getString(strings[20]), true);
		this.model = model;
		this.connection = LookupModel.getResources();
		this.selectedLabel = selectedLabel;
		this.labelColumn = this.model.getLabelColumn();
		this.tableName = this.model.getName();
		// the list as stored now: another program on the server may have changed it since it was read (the OK wrote back an
		// entry deleted there)
		this.model.load();
		this.comboModel = this.model.getComboModel();
		LogConfig.log.debug(strings[34] + this.labelColumn);
		this.buildLayout();
	}

	public ListEditorDialog(final BaseDialog owner, final LookupModel model,
			final String selectedLabel) {
		super(owner, Settings2.getInstance().getString(strings[31]), true);
		this.model = model;
		this.connection = LookupModel.getResources();
		this.selectedLabel = selectedLabel;
		this.labelColumn = this.model.getLabelColumn();
		this.tableName = this.model.getName();
		// the list as stored now: another program on the server may have changed it since it was read (the OK wrote back an
		// entry deleted there)
		this.model.load();
		this.comboModel = this.model.getComboModel();
		LogConfig.log.debug(strings[8] + this.labelColumn);
		this.buildLayout();
	}

	private void buildLayout() {
		this.setSizeCentered(400, 250);
		final GridBagLayout layout = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();
		this.contentPanel = new JPanel(layout);
		int x = 0;
		int y = 0;
		final LocalizedLabel title = new LocalizedLabel(this.model.getDefaultLabel(), 0);
		title.setFont(title.getFont().deriveFont(1));
		title.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
				BorderFactory.createEmptyBorder(2, 0, 2, 0)));
		c.anchor = 18;
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = 0;
		c.gridheight = 1;
		c.fill = 2;
		c.weightx = 0.1D;
		c.weighty = 0.0D;
		c.insets = new Insets(5, 10, 5, 10);
		layout.setConstraints(title, c);
		this.contentPanel.add(title);
		++y;
		x = 0;
		this.itemList = new DeletableList();
		this.itemList.addListSelectionListener(this);
		c.anchor = 18;
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 0;
		c.fill = 1;
		c.weightx = 0.1D;
		c.weighty = 0.1D;
		c.insets = new Insets(2, 10, 2, 0);
		final JScrollPane scrollPane = new JScrollPane(this.itemList);
		layout.setConstraints(scrollPane, c);
		this.contentPanel.add(scrollPane);
		++x;
		this.nameField = new EditableTextField();
		this.nameField.getDocument().addDocumentListener(this);
		c.anchor = 18;
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = 0;
		c.gridheight = 1;
		c.fill = 2;
		c.weightx = 0.1D;
		c.weighty = 0.0D;
		c.insets = new Insets(2, 10, 2, 10);
		layout.setConstraints(this.nameField, c);
		this.contentPanel.add(this.nameField);
		++y;
		x = 1;
		final JPanel buttonPanel = new JPanel(new GridLayout(5, 1));
		this.addButton = new ToolButton(strings[37]);
		this.addButton.setEnabled(false);
		this.addButton.addActionListener(this);
		buttonPanel.add(this.addButton);
		this.renameButton = new ToolButton(strings[26]);
		this.renameButton.setEnabled(false);
		this.renameButton.addActionListener(this);
		buttonPanel.add(this.renameButton);
		this.mergeButton = new ToolButton(strings[42]);
		this.mergeButton.setEnabled(false);
		this.mergeButton.addActionListener(this);
		buttonPanel.add(this.mergeButton);
		this.deleteButton = new ToolButton(strings[13]);
		this.deleteButton.setEnabled(false);
		this.deleteButton.addActionListener(this);
		buttonPanel.add(this.deleteButton);
		this.removeSuffixedButton = new ToolButton(strings[38]);
		this.removeSuffixedButton.setEnabled(false);
		this.removeSuffixedButton.addActionListener(this);
		buttonPanel.add(this.removeSuffixedButton);
		c.anchor = 18;
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = 0;
		c.weightx = 0.0D;
		c.weighty = 0.0D;
		c.insets = new Insets(2, 10, 2, 10);
		layout.setConstraints(buttonPanel, c);
		this.contentPanel.add(buttonPanel);
		this.getContentPane().add(this.contentPanel, strings[5]);
		this.okButton.addActionListener(this);
		this.cancelButton.addActionListener(this);
		this.closeAsCancel();
		this.helpButton.addActionListener(this);
		this.updateLayout();
		this.applyButton.addActionListener(this);
		this.applyButton.setEnabled(false);
		this.refresh();
		this.dirty = false;
	}

	public void refresh() {
		final BackgroundTask task = new RefreshComboTask(this);
		LogConfig.log.debug(strings[46] + this.comboModel.getSize() + strings[4]);
		this.setBusy(true);
		task.execute();
	}

	public void setDirty(final boolean dirty) {
		this.dirty = dirty;
	}

	public void save() {
		this.saveItems(true);
	}

	public void saveItems(final boolean reload) {
		changes++;
		long selectedId = -1L;
		final String[] dup = DatabaseConnection.getStringCache();
		final Object selectedObject = this.itemList.getSelectedValue();
		if (selectedObject instanceof LookupItem) {
			final LookupItem item = this.model.findById(((LookupItem) selectedObject).getId());
			if (item != null) {
				selectedId = item.getId();
			}
		}
		final int comboSize = this.comboModel.getSize();
		Statement statement = null;
		try {
			statement = this.connection.createStatement();
		} catch (final SQLException e) {
			LogConfig.log.debug(e, e);
		}
		for (int x = 0; x < comboSize; ++x) {
			final LookupItem item = (LookupItem) this.comboModel.getElementAt(x);
			final String update = strings[23] + this.labelColumn + strings[44]
					+ item.getIdText() + strings[24] + this.tableName + strings[32]
					+ DatabaseConnection
							.normalizeString(item.getLabel())
					+ strings[29];
			try {
				this.connection.executeUpdate2(statement,
						update);
			} catch (final SQLException e) {
				LogConfig.log.debug(e, e);
			}
			if (dup == null) {
				break;
			}
		}
		for (int comboSize2 = this.items.size(), y = 0; y < comboSize2; ++y) {
			final LookupItem item = (LookupItem) this.items.elementAt(y);
			final int end = item.getLabel().lastIndexOf(strings[28]);
			if (end != -1) {
				item.setLabel(item.getLabel().substring(0, end)
						.trim());
			}
			try {
				final String label = DatabaseConnection
						.normalizeString(item.getLabel());
				final String query = strings[33] + this.labelColumn
						+ strings[1]
						+ this.tableName + strings[45] + label
						+ strings[43];
				final ResultSet resultSet = this.connection.executeQuery(statement,
						query);
				if (!resultSet.next()) {
					String update;
					if (item.getId() == -1L) {
						update = strings[15]
								+ this.labelColumn + strings[28]
								+ this.tableName + strings[0] + label
								+ strings[43];
						this.connection.executeUpdate2(statement,
								update);
						item.setId(
								this.connection.getGeneratedKey(statement));
					} else {
						update = strings[9] + this.labelColumn
								+ strings[35]
								+ this.tableName + strings[18] + item.getIdText()
								+ strings[2] + label + strings[43];
						this.connection.executeUpdate2(statement,
								update);
					}
					if (dup == null && resultSet.next()) {
						final long id = resultSet.getLong(strings[10]);
						item.setId(id);
					}
				} else {
					if (resultSet.next()) {
						final long id = resultSet.getLong(strings[10]);
						item.setId(id);
					}
				}
			} catch (final SQLException e) {
				LogConfig.log.debug(e, e);
			}
			if (dup == null) {
				break;
			}
		}
		try {
			statement.close();
		} catch (final SQLException e) {
			LogConfig.log.debug(e, e);
		}
		if (reload) {
			this.model.load();
			this.comboModel = this.model.getComboModel();
			this.selectedLabel = null;
			if (selectedId != -1L) {
				final LookupItem selectedItem = this.model.findById(selectedId);
				if (selectedItem != null) {
					this.selectedLabel = selectedItem.getLabel();
				}
			}
			this.refresh();
		}
		DatabaseConnection.setDebugging(true);
		this.dirty = false;
		this.applyButton.setEnabled(false);
	}

	/**
	 * @return the name typed, cut to the list's column as a form's list cuts it (longer, it was written again at the save
	 *         and failed: the entry was lost, and the records that held it lost their value; its first part could also be
	 *         another entry's name, which the check of the whole name let pass)
	 */
	private String typedName() {
		String name = this.nameField.getText().trim();
		return name.length() > this.model.getSize() ? TextUtil.cut(name, this.model.getSize()).trim() : name;
	}

	private void addItem() {
		final String name = typedName();
		if (TextUtil.isBlank(name)) {
			Dialogs.showError(this, null,
					this.resources.getString(strings[25]),
					this.resources.getString(strings[16]));
			this.nameField.requestFocus();
			return;
		}
		final String label = name.trim();
		final Object[] labelTokens = { label };
		if (this.isDuplicate(-2L, label)) {
			Dialogs.showError(this, null,
					this.resources.getFormattedString(strings[11],
							labelTokens),
					this.resources.getString(strings[6]));
			this.nameField.requestFocus();
			return;
		}
		final String fullLabel = label + strings[27];
		final LookupItem item = new LookupItem(-1L, fullLabel);
		this.items.addElement(item);
		Collections.sort(this.items);
		this.itemList.setListData(this.items);
		this.itemList.setSelectedValue(item, true);
		this.dirty = true;
		this.applyButton.setEnabled(true);
	}

	private void renameItem() {
		final Object[] selectedItems = this.itemList.getSelectedValues();
		final int selectedIndex = this.itemList.getSelectedIndex();
		if (selectedItems.length != 1) {
			return;
		}
		final LookupItem item = (LookupItem) selectedItems[0];
		final String name = typedName();
		if (TextUtil.isBlank(name)) {
			Dialogs.showError(this, null,
					this.resources.getString(strings[19]),
					this.resources.getString(strings[6]));
			this.nameField.requestFocus();
			return;
		}
		String newLabel = name.trim();
		final Object[] labelTokens = { newLabel };
		if (this.isDuplicate(item.getId(), newLabel)) {
			Dialogs.showError(this, null,
					this.resources.getFormattedString(strings[40],
							labelTokens),
					this.resources.getString(strings[6]));
			this.nameField.requestFocus();
			return;
		}
		final String oldLabel = item.getLabel();
		final int end = oldLabel.lastIndexOf(strings[28]);
		String suffix = strings[41];
		if (end != -1) {
			suffix = item.getLabel().substring(end).trim();
		}
		newLabel = newLabel + " " + suffix;
		item.setLabel(newLabel);
		this.items.setElementAt(item, selectedIndex);
		Collections.sort(this.items);
		this.itemList.setListData(this.items);
		this.itemList.setSelectedValue(item, true);
		this.dirty = true;
		this.applyButton.setEnabled(true);
	}

	private void mergeItems() {
		final String[] cache = DatabaseConnection.getStringCache();
		final String newName = typedName();
		if (TextUtil.isBlank(newName)) {
			return;
		}
		final Object[] selectedItems = this.itemList.getSelectedValues();
		final String label = newName.trim();
		final Object[] labelTokens = { label };
		final String message = this.resources.getFormattedString(strings[12],
				labelTokens);
		if (!Dialogs.confirm(this, message,
				this.resources.getString(strings[14]))) {
			return;
		}
		// the list is read here and shown below, once (the save's showing ran at once with it, into one list: each entry twice)
		if (this.dirty) {
			this.saveItems(false);
			this.model.load();
		}
		final long newId = this.model.keyFor(label);
		for (int x = 0; x < selectedItems.length; ++x) {
			final LookupItem item = (LookupItem) selectedItems[x];
			final long selectedId = item.getId();
			if (selectedId != newId || cache == null) {
				this.model.replaceId(selectedId, newId);
				this.merged.put(Long.valueOf(selectedId), Long.valueOf(newId));
				changes++;
			}
			if (cache == null) {
				break;
			}
		}
		this.model.load();
		this.comboModel = this.model.getComboModel();
		this.selectedLabel = null;
		final LookupItem newItem = this.model.findById(newId);
		if (newItem != null) {
			this.selectedLabel = newItem.getLabel();
		}
		this.refresh();
		DatabaseConnection.setDebugging(true);
		this.dirty = false;
		this.applyButton.setEnabled(false);
	}

	private void deleteItems() {
		final String[] cache = DatabaseConnection.getStringCache();
		final Object[] selectedItems = this.itemList.getSelectedValues();
		final int selectedIndex = this.itemList.getSelectedIndex();
		if (selectedItems.length == 0) {
			return;
		}
		for (int x = 0; x < selectedItems.length; ++x) {
			// the entry selected itself (equals takes "comedy" for "Comedy", where case makes two entries: the first went)
			final Object selected = selectedItems[x];
			if (!this.items.removeIf(item -> item == selected)) {
				final Object[] labelTokens = {
						((LookupItem) selectedItems[x]).getLabel() };
				Dialogs.showError(this, null,
						this.resources.getFormattedString(strings[21],
								labelTokens),
						this.resources.getString(strings[6]));
				return;
			}
			if (cache == null) {
				break;
			}
		}
		this.itemList.setListData(this.items);
		final int afterSelect = this.itemList.getModel().getSize();
		if (selectedIndex < afterSelect) {
			this.itemList.setSelectedIndex(selectedIndex);
			if (cache != null) {
				this.dirty = true;
				this.applyButton.setEnabled(true);
				return;
			}
		}
		if (afterSelect > 0) {
			this.itemList.setSelectedIndex(afterSelect - 1);
		}
		this.dirty = true;
		this.applyButton.setEnabled(true);
	}

	private void removeSuffixedItems() {
		int deleted = 0;
		final String[] cache = DatabaseConnection.getStringCache();
		int x = 0;
		while (x < this.items.size()) {
			final LookupItem item = (LookupItem) this.items.elementAt(x);
			if (item.getLabel().endsWith(strings[30])) {
				this.items.removeElementAt(x);
				++deleted;
				--x;
			}
			++x;
			if (cache == null) {
				break;
			}
		}
		this.itemList.setListData(this.items);
		if (this.itemList.getModel().getSize() > 0) {
			this.itemList.setSelectedIndex(0);
			if (cache == null) {
				this.nameField.setText("");
			}
		} else {
			this.nameField.setText("");
		}
		if (deleted > 0) {
			this.dirty = true;
			this.applyButton.setEnabled(true);
		}
		final Object[] labelTokens = { new Integer(deleted) };
		Dialogs.showInfo(this, null,
				this.resources.getFormattedString(strings[22],
						labelTokens),
				this.resources.getString(strings[17]));
	}

	private boolean isDuplicate(final long id, String name) {
		boolean duplicate = false;
		final String[] cache = DatabaseConnection.getStringCache();
		final int size = this.items.size();
		int i = 0;
		while (i < size) {
			final LookupItem item = (LookupItem) this.items.elementAt(i);
			String itemName = item.getLabel();
			final int labelEndIndex = itemName.lastIndexOf(strings[3]);
			if (labelEndIndex != -1) {
				itemName = itemName.substring(0, labelEndIndex).trim();
			}
			// (entries added and not saved all have -1: the one renamed is the one selected)
			if ((id != item.getId() || id == -1 && item != this.itemList.getSelectedValue()) && itemName.equalsIgnoreCase(name)) {
				duplicate = true;
				break;
			}
			++i;
			if (cache == null) {
				break;
			}
		}
		return duplicate;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		final Component source = (Component) ae.getSource();
		final String[] cache = DatabaseConnection.getStringCache();
		if (source == this.addButton) {
			this.addItem();
			if (cache != null) {
				return;
			}
		}
		if (source == this.renameButton) {
			this.renameItem();
			if (cache != null) {
				return;
			}
		}
		if (source == this.deleteButton) {
			this.deleteItems();
			if (cache != null) {
				return;
			}
		}
		if (source == this.mergeButton) {
			this.mergeItems();
			if (cache != null) {
				return;
			}
		}
		if (source == this.removeSuffixedButton) {
			this.removeSuffixedItems();
			if (cache != null) {
				return;
			}
		}
		if (source == this.okButton) {
			this.accepted = true;
			if (this.dirty) {
				this.save();
			}
			this.dispose();
			if (cache != null) {
				return;
			}
		}
		if (source == this.applyButton) {
			this.save();
			if (cache != null) {
				return;
			}
		}
		if (source == this.cancelButton) {
			if (this.dirty) {
				final String label = this.model.getDefaultLabel();
				final Object[] labelTokens = { label };
				final String message = this.resources.getFormattedString(strings[39],
						labelTokens);
				if (!Dialogs.confirmDiscard(this, message,
						this.resources.getString(strings[36]))) {
					return;
				}
			}
			this.dispose();
			if (cache != null) {
				return;
			}
		}
		if (source == this.helpButton) {
			HelpSupport.showSidePanelWithText(this, strings[7]);
		}
	}

	@Override
	public void valueChanged(final ListSelectionEvent e) {
		final String[] cache = DatabaseConnection.getStringCache();
		if (e.getValueIsAdjusting()) {
			return;
		}
		if (this.itemList.getModel().getSize() == 0) {
			if (TextUtil.isBlank(this.nameField.getText())) {
				this.addButton.setEnabled(false);
				if (cache == null) {
					this.addButton.setEnabled(true);
				}
			} else {
				this.addButton.setEnabled(true);
			}
			this.renameButton.setEnabled(false);
			this.mergeButton.setEnabled(false);
			this.deleteButton.setEnabled(false);
			this.removeSuffixedButton.setEnabled(false);
			return;
		}
		final Object[] selected = this.itemList.getSelectedValues();
		multiple: {
			switch (selected.length) {
				case 0: {
					this.nameField.setText("");
					this.nameField.setEnabled(true);
					this.deleteButton.setEnabled(false);
					this.mergeButton.setEnabled(false);
					this.removeSuffixedButton.setEnabled(true);
					if (cache == null) {
						break;
					}
					return;
				}
				case 1: {
					break;
				}
				default: {
					break multiple;
				}
			}
			final LookupItem item = (LookupItem) selected[0];
			if (item != null && this.nameField != null) {
				String label = item.getLabel();
				final int end = label.lastIndexOf(" (");
				if (end != -1) {
					label = label.substring(0, end).trim();
				}
				this.nameField.setText(label);
			}
			this.nameField.setEnabled(true);
			this.deleteButton.setEnabled(true);
			this.mergeButton.setEnabled(false);
			this.removeSuffixedButton.setEnabled(true);
			this.nameField.requestFocus();
			if (cache != null) {
				return;
			}
		}
		this.addButton.setEnabled(false);
		this.renameButton.setEnabled(false);
		this.deleteButton.setEnabled(true);
		this.mergeButton.setEnabled(false);
		this.removeSuffixedButton.setEnabled(true);
		if (!TextUtil.isBlank(this.nameField.getText())) {
			this.mergeButton.setEnabled(true);
		}
	}

	@Override
	public void changedUpdate(final DocumentEvent e) {
		this.updateButtons();
	}

	@Override
	public void insertUpdate(final DocumentEvent e) {
		this.updateButtons();
	}

	@Override
	public void removeUpdate(final DocumentEvent e) {
		this.updateButtons();
	}

	private void updateButtons() {
		boolean enable = true;
		if (TextUtil.isBlank(this.nameField.getText())) {
			enable = false;
		}
		this.addButton.setEnabled(enable);
		this.mergeButton.setEnabled(enable);
		if (this.itemList.getSelectedIndex() == -1) {
			enable = false;
		}
		this.renameButton.setEnabled(enable);
	}

	// Decodes the string table used by this dialog.
	static {
		final String[] decryptedStrings = new String[47];
		int count = 0;
		String encoded = "\u0017\u0000\u000c\t\u0007,!m\u0000ro\u0007\u001ew\u0012\r\u0019<D\u0003\u0012\u0000}\u0002\u001e\u0008\u0006\u001eI.-&\n\u0006}E4<.\u000b\u0010RI)<.\u001d\rJO(f?\u0010\u0010RE\nRI)<.\u001d\rJO(\r{D3<\"\u0017\u0003\u001eL3;?Y\u000cwn\t\r\u0019-Dwn\u000e\u0007k\u0006lo\r\u0003\u000e \u0014RI)<.\u001d\rJO(f/\u000c\u0014RI9)?\u001c\u0018RI)<.\u001d\rJO(f&\u001c\u0016YEt+$\u0017\u0002WR7\u0011RI)<.\u001d\rJO(f/\u001c\u0008[T?\u0016RI)<.\u001d\rJO(f&\u001c\u0016YEt<\"\r\u0008[\u000cwn\t\r\u0019-Dwn\u000e\u0007k\u0010RI)<.\u001d\rJO(f?\u0010\u0010RE\u0010RI)<.\u001d\rJO(f?\u0010\u0010RE\n\u0017\u0000\u000c\t\u0007,!m\u0000r\u0017RI)<.\u001d\rJO(f%\u0018\t[\u000e7!8\n\rPG\u0010RI)<.\u001d\rJO(f?\u0010\u0010RE\u0018RI)<.\u001d\rJO(f/\u001c\u0008[T?f-\u0018\rRE>\u0019RI)<.\u001d\rJO(f>\u0017\u0011ME>f9\u001c\tQV?,\u000cze\u0016\r\u001f<Dxr\u0015\u0005k\u0005\u001ea\u0014\u000ck\u0017RI)<.\u001d\rJO(f%\u0018\t[\u000e7!8\n\rPG\u0011RI)<.\u001d\rJO(f9\u001c\n_M?";
		int encodedLength = "\u0017\u0000\u000c\t\u0007,!m\u0000ro\u0007\u001ew\u0012\r\u0019<D\u0003\u0012\u0000}\u0002\u001e\u0008\u0006\u001eI.-&\n\u0006}E4<.\u000b\u0010RI)<.\u001d\rJO(f?\u0010\u0010RE\nRI)<.\u001d\rJO(\r{D3<\"\u0017\u0003\u001eL3;?Y\u000cwn\t\r\u0019-Dwn\u000e\u0007k\u0006lo\r\u0003\u000e \u0014RI)<.\u001d\rJO(f/\u000c\u0014RI9)?\u001c\u0018RI)<.\u001d\rJO(f&\u001c\u0016YEt+$\u0017\u0002WR7\u0011RI)<.\u001d\rJO(f/\u001c\u0008[T?\u0016RI)<.\u001d\rJO(f&\u001c\u0016YEt<\"\r\u0008[\u000cwn\t\r\u0019-Dwn\u000e\u0007k\u0010RI)<.\u001d\rJO(f?\u0010\u0010RE\u0010RI)<.\u001d\rJO(f?\u0010\u0010RE\n\u0017\u0000\u000c\t\u0007,!m\u0000r\u0017RI)<.\u001d\rJO(f%\u0018\t[\u000e7!8\n\rPG\u0010RI)<.\u001d\rJO(f?\u0010\u0010RE\u0018RI)<.\u001d\rJO(f/\u001c\u0008[T?f-\u0018\rRE>\u0019RI)<.\u001d\rJO(f>\u0017\u0011ME>f9\u001c\tQV?,\u000cze\u0016\r\u001f<Dxr\u0015\u0005k\u0005\u001ea\u0014\u000ck\u0017RI)<.\u001d\rJO(f%\u0018\t[\u000e7!8\n\rPG\u0011RI)<.\u001d\rJO(f9\u001c\n_M?".length();
		char chunkLength = '\u000b';
		int index = -1;
		outer: while (true) {
			int key = 93;
			index++;
			String chunk = encoded.substring(index, index + chunkLength);
			int stage = -1;
			while (true) {
				final int currentStage = stage;
				final char[] chars = chunk.toCharArray();
				final int charCount = chars.length;
				int pos = 0;
				final int chunkKey = key;
				boolean checkDone;
				if (charCount <= 1) {
					checkDone = false;
				} else {
					checkDone = true;
				}
				while (true) {
					if (checkDone) {
						if (charCount <= pos) {
							final String decoded = new String(chars).intern();
							switch (currentStage) {
								case 0:
									decryptedStrings[count++] = decoded;
									if ((index += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(index);
										break;
									}
									break outer;
								default:
									decryptedStrings[count++] = decoded;
									if ((index += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(index);
										continue outer;
									}
									encoded = "QG%.\u0002QG\u0001V\u0004QG%.\u0010\u001d\u0006fsaRB\u0005\u0000g)p__\u001d\n\u0004QR5 \u000e\"*YBGb\u000b[OSUK{\u000b\r4\u000b|smXLQ\u0003|tp\u0016\nQGGHS}n(C5\u0010\u001d\u0006fsaRB\u0005\u0000g)p__\u001d\n\u000e\u001d\u0006fsaRB\u0005\u0000g)eRO\u0011\u001d\u0006fsaRB\u0005\u0000g)qX^\u0002\nq\u0012\u001d\u0006fsaRB\u0005\u0000g)`_X\u0012\u000egc\u0014\u001d\u0006fsaRB\u0005\u0000g)`C[\u001d\u0006vfpS\u0003Y_<\u0010\u001d\u0006fsaRB\u0005\u0000g)iSY\u0016\n\u0002VF\u0010Q8]BVs\u000b# BLAo\u000bLO\u0006Q&[',\u0011\u0013#\nsuaEC\u0018\u0001r'h_X\u0005Oza$";
									encodedLength = "QG%.\u0002QG\u0001V\u0004QG%.\u0010\u001d\u0006fsaRB\u0005\u0000g)p__\u001d\n\u0004QR5 \u000e\"*YBGb\u000b[OSUK{\u000b\r4\u000b|smXLQ\u0003|tp\u0016\nQGGHS}n(C5\u0010\u001d\u0006fsaRB\u0005\u0000g)p__\u001d\n\u000e\u001d\u0006fsaRB\u0005\u0000g)eRO\u0011\u001d\u0006fsaRB\u0005\u0000g)qX^\u0002\nq\u0012\u001d\u0006fsaRB\u0005\u0000g)`_X\u0012\u000egc\u0014\u001d\u0006fsaRB\u0005\u0000g)`C[\u001d\u0006vfpS\u0003Y_<\u0010\u001d\u0006fsaRB\u0005\u0000g)iSY\u0016\n\u0002VF\u0010Q8]BVs\u000b# BLAo\u000bLO\u0006Q&[',\u0011\u0013#\nsuaEC\u0018\u0001r'h_X\u0005Oza$".length();
									chunkLength = '\u0004';
									index = -1;
									break;
							}
							key = 18;
							index++;
							chunk = encoded.substring(index, index + chunkLength);
							stage = 0;
							break;
						}
						checkDone = false;
						continue;
					}
					int xorKey = chunkKey;
					char[] target = chars;
					int targetIndex = pos;
					while (true) {
						final char original = target[targetIndex];
						int mask;
						switch (pos % 7) {
							case 0:
								mask = 99;
								break;
							case 1:
								mask = 125;
								break;
							case 2:
								mask = 7;
								break;
							case 3:
								mask = 21;
								break;
							case 4:
								mask = 22;
								break;
							case 5:
								mask = 36;
								break;
							default:
								mask = 57;
								break;
						}
						target[targetIndex] = (char) (original ^ (xorKey ^ mask));
						pos++;
						if (chunkKey != 0) {
							checkDone = true;
							break;
						}
						xorKey = chunkKey;
						target = chars;
						targetIndex = chunkKey;
					}
				}
			}
		}
		strings = decryptedStrings;
	}
}
