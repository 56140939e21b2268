package com.cynedor.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import com.cynedor.dialogs.EditableComboBox;
import com.cynedor.dialogs.EditableComboCellEditor;
import com.cynedor.dialogs.LookupModel;
import com.cynedor.ui2.ResultTable;
import com.cynedor.util.Settings2;

/**
 * A page of a record's detail panel that holds a table of its parts (chapters, episodes,
 * tracks), one tab of the detail panel's tabbed pane from tabIndex on.
 */
public abstract class BasePanel extends JPanel {

	protected static Settings2 settings = Settings2.getInstance();
	protected static Settings2 resources = settings;

	protected AppContext context;
	protected JTabbedPane tabbedPane;

	/** The tab of the detail panel's tabbed pane where this panel's pages begin. */
	protected int tabIndex;
	protected int tabOffset;
	protected int offset;

	/** Whether the collection may be changed (not opened read-only). */
	protected boolean editable;

	protected ResultTable table;
	protected JScrollPane scrollPane;

	public BasePanel(AppContext context, JTabbedPane tabbedPane, int tabIndex) {
		this.context = context;
		this.tabbedPane = tabbedPane;
		this.tabIndex = tabIndex;
		this.tabOffset = tabIndex;
		this.offset = tabIndex;
		this.editable = AppContext.getDatabase().getPageNumber() == 0;
	}

	/**
	 * Edits a column with a combo of a lookup list of the database.
	 */
	protected void addLookupColumn(int column, ReaderDatabase database, int list) {
		setLookupEditor(column, database.getTable(list), -1);
	}

	/**
	 * Edits a column with a combo of the people of one type.
	 */
	protected void configureColumn(int column, KeywordCache people, int type) {
		setLookupEditor(column, people, type);
	}

	private void setLookupEditor(int column, LookupModel model, int category) {
		EditableComboBox combo = new EditableComboBox(model) {
			// the parts' people and the form's fields follow the list's editor opened from the cell's button
			public void showEditor() {
				DetailPanel form = (DetailPanel) javax.swing.SwingUtilities.getAncestorOfClass(DetailPanel.class, this);
				if (form != null)
					form.editList(this, -1, () -> super.showEditor());
				else {
					super.showEditor();
					followLists();
				}
			}
		};
		// a key typed on the cell is passed on to the combo's editor
		combo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
		// the people's editor, where no one is read only (the type locked the people below its number)
		if (category != -1)
			combo.setCategoryId(0);
		final EditableComboCellEditor editor = new EditableComboCellEditor(combo);
		final Action choose = combo.getActionMap().get("enterPressed");
		// Enter ends the cell's edit (the combo box passes it on to the window's default button), with the entry
		// highlighted in the open list where there is one
		combo.getActionMap().put("enterPressed", new AbstractAction() {
			public void actionPerformed(ActionEvent event) {
				if (combo.isPopupVisible())
					choose.actionPerformed(event);
				editor.stopCellEditing();
			}
		});
		table.setColumnEditor(column, editor);
	}

	/**
	 * Shows the parts' people as a list's editor left them, renamed or none where deleted (the other cells showed the old
	 * name, and the Save added a deleted one again), as no change of the record.
	 */
	public void followLists() {
	}
}
