package com.cynedor.ui;

import com.cynedor.event.CellEvent;
import com.cynedor.event.CommandEvent;
import com.cynedor.event.MainWindowListener;
import com.cynedor.event.ModelListener;
import com.cynedor.event.Observer;
import com.cynedor.help.HelpSupport;
import com.cynedor.history.History;
import com.cynedor.history.PageState;
import com.cynedor.dialogs.EditableComboBox;
import com.cynedor.dialogs.EditableComboCellEditor;
import com.cynedor.dialogs.LookupModel;
import com.cynedor.ui2.BaseCellEditor;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTable;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.GridScrollPane;
import com.cynedor.ui2.IconCellRenderer;
import com.cynedor.ui2.RowTableModel;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DetailPane extends JPanel implements Observer, ListSelectionListener, BrowseController {
	private static Settings resources;

	private AppContext window;
	private SettingsCallbacks controller;
	private GridScrollPane scrollPane;
	private SelectableTable table;
	private EditableTable rowHeaderTable;
	private DetailPanel detailView;
	private int rowHeight;
	private boolean suppressEvents;
	private boolean autoOpenSingle;


	public DetailPane(AppContext window, SettingsCallbacks controller, ColumnSource columns, DetailPanel view) {
		this.window = window;
		this.controller = controller;
		this.detailView = view;
		table = new SelectableTable(this, columns, new MediaTableModel(columns));
		autoOpenSingle = false;
		buildUI();
	}

	private void buildUI() {
		setLayout(new BorderLayout());
		table.setSelectionBackground( UiMetrics.lightLavender);
		table.getTableHeader().setReorderingAllowed(true);
		table.setAutoResizeMode(resources.getFlag("columns.autosize") ? table.AUTO_RESIZE_ALL_COLUMNS : table.AUTO_RESIZE_OFF);
		hideColumns(Settings2.getInstance().getList("columns.shown"));
		// the Sort page's order of the record list, where it gives one (a click on a header sorts it too), as the Sorting
		// page says (a tree's table, which refresh() does not reach, kept the leading articles)
		table.setMultiSort(!resources.getFlag("sort.case.ignore", true));
		table.setLegacyOrder(resources.getFlag("sort.articles.ignore"));
		if (Settings2.getInstance().getString("list.sort.column") != null)
			table.addSortKey(new com.cynedor.ui2.SortColumn(Settings2.getInstance().getInt("list.sort.column", 0),
					Settings2.getInstance().getBoolean("list.sort.descending", false) ? 2 : 1));
		table.setDragEnabled(resources.getFlag(strings[7]));
		table.setSortingEnabled(resources.getFlag(strings[38]));
		table.setColumnSelectionAllowed(resources.getFlag(strings[10]));
		table.setStripeRows(resources.getFlag(strings[9]));
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setShowGrid(resources.getFlag(strings[35] + resources.getProfile(), true));
		table.setShowVerticalLines(resources.getFlag(strings[44] + resources.getProfile()));
		table.setShowHorizontalLines(resources.getFlag(strings[33], true));
		table.setBackground(new JPanel().getBackground());

		rowHeaderTable = new EditableTable(new TableSyncListener(this, (RowTableModel)table.getModel()));
		table.setIgnoreEnter(true);
		table.setGroup(rowHeaderTable, 1);

		rowHeaderTable.setBackground(new JPanel().getBackground());
		rowHeaderTable.setSelectionModel(table.getSelectionModel());
		rowHeaderTable.addHiddenColumn(0);
		rowHeaderTable.addHiddenColumn(1);
		rowHeaderTable.setAutoResizeMode(rowHeaderTable.AUTO_RESIZE_OFF);
		rowHeaderTable.getTableHeader().setReorderingAllowed(false);
		rowHeaderTable.getTableHeader().setResizingAllowed(false);

		int width = 20;
		rowHeight = 20;
		ImageIcon icon = Settings.getInstance().getIcon(strings[36]);
		if (icon != null) {
			width = icon.getIconWidth() + 4;
			rowHeight = icon.getIconHeight() + 4;
		}

		IconCellRenderer iconRenderer = new IconCellRenderer(false);
		iconRenderer.setUseDefaultBackground(resources.getFlag(strings[22] + resources.getProfile(),true));
		iconRenderer.setDefaultBackground(table.getBackground());
		iconRenderer.setSelectionBackground( UiMetrics.lightLavender);

		if (resources.getFlag(strings[14] + resources.getProfile())) {
			iconRenderer.setStripeColor( UiMetrics.paleBlue);
		}

		rowHeaderTable.getColumnModel().getColumn(0).setCellRenderer(iconRenderer);
		rowHeaderTable.getColumnModel().getColumn(0).setPreferredWidth(width);
		rowHeaderTable.addClickableColumn(0);

		rowHeaderTable.getColumnModel().getColumn(1).setCellRenderer(iconRenderer);
		rowHeaderTable.getColumnModel().getColumn(1).setPreferredWidth(width);
		rowHeaderTable.addClickableColumn(1);

		rowHeaderTable.setPreferredScrollableViewportSize(new Dimension(width * 2, 0));

		if (rowHeaderTable.getRowHeight() < rowHeight)
			rowHeaderTable.setRowHeight(rowHeight);
		if (table.getRowHeight() < rowHeight)
			table.setRowHeight(rowHeight);

		applyFont(loadFont());

		rowHeaderTable.addListener(this);
		table.addListener(this);
		window.addMainWindowListener((MainWindowListener) this);
		table.getSelectionModel().addListSelectionListener(this);

		scrollPane = new GridScrollPane(table);
		scrollPane.setScrollSpeed(resources.getDouble(strings[15], 0.05));
		scrollPane.setScrollMode(2);
		scrollPane.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
		scrollPane.setRowHeaderView(rowHeaderTable);
		scrollPane.setCorner(strings[34], rowHeaderTable.getTableHeader());
		add(scrollPane, strings[12]);
		suppressEvents = false;
	}

	/**
	 * Hides the columns the Columns page does not show and puts the others in its order: its entries
	 * are "title;column;shown".
	 */
	private void hideColumns(Vector entries) {
		String shown = ColumnSource.shownColumns(entries);
		for (int column = table.getColumnCount() - 1; entries.size() > 0 && column >= 0; column--) {
			if (shown.indexOf(";" + column + ";") == -1)
				table.hideColumn(column);
		}
		ColumnSource.orderColumns(table, shown);
	}

	public static Font defaultFont() {
		return new EditableTextField().getFont();
	}

	public static Font loadFont() {
		Font font = resources.getFont(strings[24]);
		if (font != null) {
			return font;
		}
		return defaultFont();
	}

	public void applyFont(Font font) {
		table.setTableFont(font);
		if (table.getRowHeight() < rowHeight)
			table.setRowHeight(rowHeight);
		rowHeaderTable.setRowHeight(table.getRowHeight());

	}

	public void removeRowHeaderColumn(int columnIndex) {
		rowHeaderTable.getColumnModel().removeColumn(rowHeaderTable.getColumnModel().getColumn(columnIndex));
		ImageIcon icon = Settings.getInstance().getIcon(strings[29]);
		int iconWidth;
		iconWidth = 20;
		if (icon != null) {
			iconWidth = icon.getIconWidth() + 4;
		}

		rowHeaderTable.setPreferredScrollableViewportSize(new Dimension(iconWidth * rowHeaderTable.getColumnCount(), 0));
	}

	@Override
	public void requestFocus() {
		String marker = AppContext.currentMarker();
		super.requestFocus();
		if (isAncestorOf(detailView)) {
			detailView.requestFocus();
			if (marker == null)
				return;
		}
		table.requestFocus();
	}

	public void addClickableColumn(int columnIndex) {
		table.addClickableColumn(columnIndex);
	}

	public void addThumbnailColumn(int columnIndex, LookupModel model, int columnWidth) {
		LookupComboBox holder = new LookupComboBox(window, model);
		holder.setEditable(false);
		ComboCellEditor ep = new ComboCellEditor(holder);
		table.setColumnEditor(columnIndex, ep);
	}

	public void addColumn(int columnIndex, LookupModel model) {
		EditableComboBox combo = new EditableComboBox(model);
		EditableComboCellEditor editor = new EditableComboCellEditor(combo);
		table.setColumnEditor(columnIndex, editor);
	}

	public void setColumnLong(int columnIndex, long columnFlags) {
		table.setColumnFlags(columnIndex, columnFlags);
	}

	public void setColumnText(int columnIndex, String headerText) {
		table.setColumnTitle(columnIndex, headerText);
	}

	public void setColumnReadOnly(int columnIndex) {
		table.setColumnReadOnly(columnIndex);
	}

	public void addTableListener(ModelListener listener) {
		table.addChangeListener(listener);
		table.getSelectionModel().addListSelectionListener(this);
	}

	public void addSelectionListener(ListSelectionListener listener) {
		table.getSelectionModel().addListSelectionListener(listener);
	}

	public EditableTable getTable() {
		return table;
	}


	@Override
	public int selectedIndex() {
		return table.getSelectedRow();
	}


	@Override
	public int[] selectedIndices() {
		return table.getSelectedRows();
	}


	@Override
	public long selectedKey() {
		final int row = getSelectedRow();
		if (row == -1)
			return -1;
		if (row >= getRowCount())
			return -1;

		final MediaObject mediaElement = getItem(row);
		if (mediaElement == null)
			return -1;
		return mediaElement.getRowKey();
	}


	@Override
	public void selectKey(long rowKey, boolean adjust) {
		if (rowKey == -1) {
			if (getRowCount() > 0) {
				table.setRowSelectionInterval(0, 0);
				if (adjust)
					scrollPane.getViewport().setViewPosition(new Point(0, 0));
			}

			return;
		}
		final MediaTableModel model = (MediaTableModel) table.getModel();
		final int inc = model.indexOfKey(rowKey);
		// a record the list leaves out selects none (it threw)
		if (inc == -1) {
			table.clearSelection();
			return;
		}
		table.setRowSelectionInterval(inc, inc);
		if (adjust) {
			table.scrollToRow(inc, true);
		}
	}


	@Override
	public int itemCount() {
		return ((RowTableModel)table.getModel()).getRowCount();
	}


	@Override
	public int selectedCount() {
		return table.getSelectedRowCount();
	}


	@Override
	public MediaObject itemAt(int selectedIndex) {
		return ((MediaTableModel) table.getModel()).getMediaAt(selectedIndex);
	}


	@Override
	public String[] fieldNames() {
		final String marker = AppContext.currentMarker();
		final int numColumns = table.getColumnCount();
		final String[] tables = new String[numColumns];
		final MediaTableModel model = (MediaTableModel) table.getModel();
		for (int inc = 0; inc < numColumns; inc++) {
			tables[inc] = model.getKeyAt(table.convertColumnIndexToModel(inc));
			if (marker != null)
				break;
		}
		return tables;
	}


	@Override
	public String[] fieldLabels() {
		final String marker = AppContext.currentMarker();
		final int numColumns = table.getColumnCount();
		final String[] tables = new String[numColumns];
		final MediaTableModel model = (MediaTableModel) table.getModel();
		for (int inc = 0; inc < numColumns; inc++) {
			tables[inc] = model.getColumnName(table.convertColumnIndexToModel(inc));
			if (marker != null)
				break;
		}
		return tables;
	}


	@Override
	public int[] hiddenColumns() {
		final String marker = AppContext.currentMarker();
		final int numColumns = table.getColumnCount();
		final int[] widths = new int[numColumns];
		for (int inc = 0; inc < numColumns; inc++) {
			widths[inc] = table.getColumnModel().getColumn(inc).getWidth();
			if (marker != null)
				break;
		}
		return widths;
	}


	@Override
	public Vector userKeyList() {
		final Vector codes = new Vector();
		final String marker = AppContext.currentMarker();
		final int numRows = getRowCount();
		final Vector rows = ((MediaTableModel) table.getModel()).getRows();
		for (int inc = 0; inc < numRows; inc++) {
			String isbn = ((MediaObject) rows.elementAt(inc)).getUserKey();
			if (TextUtil.isBlank(isbn))
				isbn = strings[2];

			codes.addElement(isbn);
			if (marker != null)
				break;
		}
		return codes;
	}


	@Override
	public Vector rowKeyList() {
		final Vector keys = new Vector();
		final String marker = AppContext.currentMarker();
		final int numRows = getRowCount();
		final MediaTableModel model = (MediaTableModel) table.getModel();
		for (int inc = 0; inc < numRows; inc++) {
			keys.addElement(model.getMediaAt(inc).getRowKeyStr()); // in the order shown (a sequence numbered them as read)
			if (marker != null)
				break;
		}
		return keys;
	}


	@Override
	public Vector selectedIdentifiers(boolean useASIN) {
		final String marker = AppContext.currentMarker();
		final Vector keys = new Vector();
		final MediaTableModel model = (MediaTableModel) table.getModel();
		final int[] rows = table.getSelectedRows();
		for (int inc = 0; inc < rows.length; inc++) {
			String code = model.getMediaAt(rows[inc]).getUserKey();
			if (TextUtil.isBlank(code) && useASIN)
				code = model.getMediaAt(rows[inc]).getASIN();
			if  (!TextUtil.isBlank(code)) {
				keys.addElement(code);
			}

			if (marker != null)
				break;
		}
		return keys;
	}


	@Override
	public Vector selectedRowKeys() {
		final Vector mediaObjects = new Vector();
		final MediaTableModel model = (MediaTableModel) table.getModel();
		final String marker = AppContext.currentMarker();
		final int rows[] = table.getSelectedRows();
		for (int inc = 0; inc < rows.length; inc++) {
			mediaObjects.addElement(model.getMediaAt(rows[inc]).getRowKeyStr());
			if (marker != null)
				break;
		}
		return mediaObjects;
	}


	@Override
	public boolean hasRows() {
		if (table.getRowCount() <= 0 || table.getEditingRow() != -1)
			return false;
		return true;
	}


	@Override
	public void selectAll() {
		table.selectAll();
	}



	@Override
	public boolean canEditSingle() {
		if (isAncestorOf(detailView))
			return false;
		if (table.getSelectedRowCount() != 1)
			return false;
		return true;
	}

	@Override
	public void openDetail() {
		if (isAncestorOf(detailView))
			return;
		if (table.getSelectedRowCount() <= 0)
			return;
		final int selectedRow = getSelectedRow();
		stopEditing();

		final PageState state = (PageState) window.getHistory().current();
		if (state != null) {
			state.scrollPosition = scrollPane.getViewport().getViewPosition();
			state.selection = selectedRow;
		}
		detailView.refreshView();
		remove(scrollPane);
		add(detailView, strings[12]);
		window.validate();
		window.repaint(0, 0, window.getSize().width, window.getSize().height);

		detailView.setMediaObject(((MediaTableModel) table.getModel()).getMediaAt(selectedRow));
		table.focusRow(selectedRow);
		window.refreshCommands();
	}


	@Override
	public boolean canEdit() {
		if (table.getSelectedRowCount() <= 0)
			return false;
		if (table.getEditingRow() != -1)
			return false;

		return true;
	}


	@Override
	public void deleteSelected() {
		final String marker = AppContext.currentMarker();
		if (isAncestorOf(detailView)) {
			detailView.deleteRecord();
			return;
		}
		final int selectionCount = table.getSelectedRowCount();
		if (selectionCount <= 0)
			return;
		if (table.getEditingRow() != -1) {
			((BaseCellEditor) table.getCellEditor(table.getEditingRow(), table.getEditingColumn())).cancelCellEditing();
		}
		stopEditing();
		String message = resources.formatMessage(strings[41], new Object[] { new Integer(selectionCount) });
		boolean ask = resources.getFlag("records.confirm.delete", true);
		final int[] rows = table.getSelectedRows();
		for (int inc = 0; inc < rows.length; inc++) {
			final String userKey = (String) ((RowTableModel)table.getModel()).getRowData(rows[inc]);
			if (controller.getSettings().countFor(userKey) > 0) {
				message = resources.formatMessage(strings[18], new Object[] { new Integer(selectionCount) });
				ask = true;
				break;
			}

			if (marker != null)
				break;
		}
		if (ask && !Dialogs.confirm(window, message, resources.getMessage(strings[1])))
			return;

		stopEditing();
		for (int inc = 0; inc < rows.length; inc++) {
			final String userKey = (String) ((RowTableModel)table.getModel()).getRowData(rows[inc]);
			controller.getSettings().removeKey(userKey);
			if (marker != null)
				break;
		}

		PageState state = (PageState) window.getHistory().current();
		state.locked = true;
		state.scrollPosition = scrollPane.getViewport().getViewPosition();
		state.selection = getSelectedRow();
		controller.applySettings(state);
	}


	@Override
	public boolean isSingleSelected() {
		if (table.getSelectedRowCount() != 1)
			return false;
		return true;
	}


	@Override
	public void saveViewState() {
		final int selectedRow = getSelectedRow();
		PageState state = (PageState) window.getHistory().current();
		if (state != null) {
			state.scrollPosition = scrollPane.getViewport().getViewPosition();
			state.selection = selectedRow;
		}
	}


	@Override
	public void refresh() {
		final String marker = AppContext.currentMarker();
		if (getRowCount() > 0) {
			table.setDragEnabled(resources.getFlag(strings[26]));
			table.setSortingEnabled(resources.getFlag(strings[6]));
			table.setColumnSelectionAllowed(resources.getFlag(strings[3]));
			table.setStripeRows(resources.getFlag(strings[40]));
			table.setMultiSort(!resources.getFlag("sort.case.ignore", true));
			table.setLegacyOrder(resources.getFlag("sort.articles.ignore"));
			table.refreshBase();
		}
		// a record another program deleted leaves the form, as its Save does (the row in its place showed, or the record gone)
		if (isAncestorOf(detailView) && detailView.isDeleted()) {
			detailView.clearFields();
			showList();
		}
		if (isAncestorOf(detailView)) {
			int selectedIndex = -1;
			PageState state = (PageState) window.getHistory().current();
			if (state != null) {
				selectedIndex = state.selection;
				// the record the form shows stays in it (the row in its place showed: another program had added or deleted one before it)
				final long key = detailView.mediaId != -1 ? detailView.mediaId : state.id;
				if (key != -1) {
					final int rowIndex = ((MediaTableModel) table.getModel()).indexOfKey(key);
					if (rowIndex != -1) {
						state.selection = selectedIndex = rowIndex;
						// in sight when the list shows again (it stayed where the record had been)
						table.scrollToRow(rowIndex, true);
					}
				}
			}
			if (selectedIndex != -1 && selectedIndex < getRowCount()) {
				detailView.setMediaObject(getItem(selectedIndex));
				table.setRowSelectionInterval(selectedIndex, selectedIndex);
			} else if (selectedIndex != -1) {
				// none in its place (Edit Lists or Set a Field left it out of the search): read again as stored (the form kept
				// the values read before, and its Save put them back)
				detailView.refreshView();
			}
			if (marker == null) {
				window.repaint(0, 0, window.getSize().width, window.getSize().height);
				requestFocus();
				return;
			}
		}
		if (autoOpenSingle == false && getRowCount() == 1 && resources.getFlag(strings[31])) {
			if (!isAncestorOf(detailView)) {
				detailView.refreshView();
				remove(scrollPane);
				add(detailView, strings[20]);
				window.validate();
				window.repaint(0, 0, window.getSize().width, window.getSize().height);
			}
			detailView.setMediaObject(getItem(0));
			table.focusRow(0);
			window.refreshCommands();
			return;
		}

		rowHeaderTable.revalidate();
		rowHeaderTable.paintAll(rowHeaderTable.getGraphics());

		PageState s = (PageState) window.getHistory().current();
		if (s != null) {
			if (s.scrollPosition == null)
				s.scrollPosition = new Point(0, 0);
			scrollPane.getViewport().setViewPosition(s.scrollPosition);
			int rowIndex = s.selection;
			if (rowIndex == -1)
				rowIndex = 0;
			if (rowIndex < table.getRowCount()) {
				table.setRowSelectionInterval(rowIndex, rowIndex);
				table.scrollToRow(rowIndex, true);
			}
			if (marker == null) {
				window.repaint(0, 0, window.getSize().width, window.getSize().height);
				requestFocus();
				return;
			}
		}
		if (table.getRowCount() > 0) {
			table.setRowSelectionInterval(0, 0);
		}
		window.repaint(0, 0, window.getSize().width, window.getSize().height);
		requestFocus();
	}


	@Override
	public boolean confirmLeave() {
		if (isAncestorOf(table)) {
			if (table.getEditingRow() != -1) {
				((BaseCellEditor) table.getCellEditor(table.getEditingRow(), table.getEditingColumn())).stopCellEditing();
			}
			if (table.getEditingRow() != -1) {
				return false;
			}
			stopEditing();
			return true;
		}
		if (isAncestorOf(detailView)) {
			return detailView.confirmLeave();
		}
		return true;
	}


	@Override
	public void showList() {
		if (!isAncestorOf(scrollPane)) {
			remove(detailView);
			add(scrollPane, strings[12]);
			window.validate();
			window.repaint(0, 0, window.getSize().width, window.getSize().height);
		}
		autoOpenSingle = false;
	}


	@Override
	public void showHelp() {
		final String marker = AppContext.currentMarker();
		if (isAncestorOf(detailView)) {
			HelpSupport.showPanelWithText(window, strings[0]);
			if (marker == null)
				return;
		}
		HelpSupport.showPanelWithText(window, strings[43]);
	}


	@Override
	public String getFilter() {
		return table.getFilter();
	}


	@Override
	public void setFilter(String newFilter) {
		table.setFilter(newFilter);
	}


	@Override
	public void clearFilter() {
		if (table.getFilter() != null)
			table.clearFilter();
	}


	@Override
	public void refreshFilter() {
		if (table.getFilter() != null)
			table.applyFilter();
	}


	@Override
	public boolean updateCommandState(CommandEvent ev) {
		if (!window.isAncestorOf(this))
			return false;
		final String cmd = ev.getCommand();
		if (cmd.equals(strings[21])) {
			ev.setEnabled(true);
		}
		if (cmd.equals(strings[19])) {
			ev.setEnabled(window.getHistory().current() != null);
		}
		if (cmd.equals(strings[27])) {
			ev.setEnabled(getRowCount() > 0);
		}
		if (cmd.equals(strings[37])) {
			ev.setEnabled(getRowCount() > 0);
		}
		if (isAncestorOf(table)) {
			if (cmd.equals(strings[42])) {
				ev.setEnabled(window.getHistory().hasPrevious());
			}
			if (cmd.equals(strings[30])) {
				ev.setEnabled(window.getHistory().hasNext());
			}
		} else if (isAncestorOf(detailView)) {
			// the form's record saved out of the search past the last row: Back steps to the last row, Forward has none
			final boolean pastLast = detailView.mediaId != -1
					&& ((MediaTableModel) table.getModel()).indexOfKey(detailView.mediaId) == -1;
			if (cmd.equals(strings[42])) {
				if (getSelectedRow() > 0 || pastLast && getRowCount() > 0) {
					ev.setEnabled(true);
				}
			}
			if (cmd.equals(strings[30])) {
				if (!pastLast && getSelectedRow() < ((RowTableModel)table.getModel()).getRowCount() - 1) {
					ev.setEnabled(true);
				}
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean executeCommand(CommandEvent ev) {
		final String marker = AppContext.currentMarker();
		if (!window.isAncestorOf(this))
			return false;
		// the form's record before the save asked first (one it takes out of the search leaves the next in its row and form)
		final long shownKey = isAncestorOf(detailView) ? detailView.mediaId : -1;
		if (!confirmLeave())
			return true;
		final String cmd = ev.getCommand();
		final History history = window.getHistory();
		if (ev.isFlag()) {
			history.lockAll(true);
		}
		PageState state = (PageState) history.current();
		if (state == null)
			return false; // no page while a new search runs, as the tree (it threw)
		state.id = ev.getId();
		if (cmd.equals(strings[16])) {
			state.locked = true;
			if (isAncestorOf(table)) {
				state.selection = 0;
				state.setDirty(ev.isFlag());
			}
			controller.applySettings(state);
		}
		if (isAncestorOf(table)) {
			listPage: {
				if (cmd.equals(strings[4])) {
					if (state != null) {
						state.scrollPosition = scrollPane.getViewport().getViewPosition();
						state.selection = getSelectedRow();
					}
					if (history.getPosition() != 1) {
						state = (PageState) history.first();
						state.scrollPosition = new Point(0, 0);
						state.selection = 0;
						controller.applySettings(state);
						if (marker == null)
							break listPage;
					}
					if (state.locked) {
						state.scrollPosition = new Point(0, 0);
						state.selection = 0;
						controller.applySettings(state);
						if (marker == null)
							break listPage;
					}
					state.scrollPosition = new Point(0, 0);
					state.selection = 0;
					if (table.getRowCount() > 0) {
						table.setRowSelectionInterval(state.selection, state.selection);
						scrollPane.getViewport().setViewPosition(state.scrollPosition);
						requestFocus();
					}
				}
			}
			if (cmd.equals(strings[17])) {
				if (state != null) {
					state.scrollPosition = scrollPane.getViewport().getViewPosition();
					state.selection = getSelectedRow();
				}
				controller.applySettings((PageState) history.previous());
			}
			if (cmd.equals(strings[25])) {
				if (state != null) {
					state.scrollPosition = scrollPane.getViewport().getViewPosition();
					state.selection = getSelectedRow();
				}
				controller.applySettings((PageState) history.next());
			}
			return true;
		}
		if (isAncestorOf(detailView)) {
			if (cmd.equals(strings[21])) {
				showList();
				autoOpenSingle = true;
				controller.applySettings(state);
			}
			// the save left the form's record out of the search past the last row (none in its place): Back steps to the last
			// row, Forward has none (the row selected was the first: Back did nothing, Forward skipped it)
			final boolean pastLast = shownKey != -1 && detailView.mediaId == shownKey
					&& ((MediaTableModel) table.getModel()).indexOfKey(shownKey) == -1;
			if (cmd.equals(strings[42])) {
				int nextRow = pastLast ? table.getRowCount() : getSelectedRow();
				--nextRow;
				// the save asked first may have searched the list again: a row past either end is no step (it threw)
				if (nextRow < 0 || nextRow >= table.getRowCount())
					return true;
				state.selection = nextRow;
				detailView.setMediaObject(((MediaTableModel) table.getModel()).getMediaAt(nextRow));
				table.focusRow(nextRow);
				table.setRowSelectionInterval(nextRow, nextRow);
				window.refreshCommands();
			}
			if (cmd.equals(strings[30])) {
				int nextRow = pastLast ? table.getRowCount() : getSelectedRow();
				// the next is shown already where the save took the record out of the search (it was skipped)
				if (shownKey == -1 || detailView.mediaId == shownKey)
					++nextRow;
				if (nextRow < 0 || nextRow >= table.getRowCount())
					return true;
				state.selection = nextRow;
				detailView.setMediaObject(((MediaTableModel) table.getModel()).getMediaAt(nextRow));
				table.focusRow(nextRow);
				table.setRowSelectionInterval(nextRow, nextRow);
				window.refreshCommands();
			}
			return true;
		}
		return false;
	}


	@Override
	public void onEvent(CellEvent ev) {
		final int row = ev.getRow();
		final String marker = AppContext.currentMarker();
		final int column = ev.getColumn();
		if (ev.getSource() == rowHeaderTable) {
			if (table.getEditingRow() != -1) {
				((BaseCellEditor) table.getCellEditor(table.getEditingRow(), table.getEditingColumn())).stopCellEditing();
			}
			if (table.getEditingRow() != -1)
				return;
			switch (column) {
				case 0 :
					table.requestFocus();
					if (ev.getClickCount() == 2) {
						openDetail();
						if (marker != null)
							break;
					}
					return;
				case 1 :
					break;
				default :
					return;
			}
			stopEditing();
			final int selectedRow = getSelectedRow();
			PageState state = (PageState) window.getHistory().current();
			if (state != null) {
				state.scrollPosition = scrollPane.getViewport().getViewPosition();
				state.selection = row;
			}
			if (!isAncestorOf(detailView)) {
				detailView.refreshView();
				remove(scrollPane);
				add(detailView, strings[12]);
				window.validate();
				window.repaint(0, 0, window.getSize().width, window.getSize().height);
			}
			detailView.setMediaObject(((MediaTableModel) table.getModel()).getMediaAt(selectedRow));
			table.focusRow(selectedRow);
			window.refreshCommands();
			return;
		}
		if (table.getEditingRow() != -1) {
			return;
		}
		PageState state = (PageState) window.getHistory().current();
		if (state != null) {
			state.scrollPosition = scrollPane.getViewport().getViewPosition();
			state.selection = row;
		}
		controller.setMargins(row, column);
	}

	@Override
	public void valueChanged(ListSelectionEvent ev) {
		LogConfig.appLogger.debug(strings[8]);
		final String marker = AppContext.currentMarker();
		MediaTableModel model = (MediaTableModel) table.getModel();
		if (ev.getValueIsAdjusting())
			return;
		int start = ev.getFirstIndex();
		int end = ev.getLastIndex();
		if (start == -1)
			return;
		for (int inc = start; inc <= end; inc++) {
			if (model.isMarked(inc)) {
				LogConfig.appLogger.debug(strings[32] + inc);
				if (!controller.supports(model.getMediaAt(inc))) {
					Dialogs.showMessage(
						window,
						null,
						resources.getMessage(strings[13]),
						resources.getMessage(strings[5]));
				}
				model.setMarked(inc, false);
			}
			if (marker != null)
				break;
		}
	}

	private void stopEditing() {
		LogConfig.appLogger.debug(strings[11]);
		final MediaTableModel model = (MediaTableModel) table.getModel();
		final String marker = AppContext.currentMarker();
		final int[] selected = table.getSelectedRows();
		if (selected.length == 0)
			return;
		if (selected[0] == -1)
			return;
		for (int inc = 0; inc < selected.length; inc++) {
			if (model.isMarked(selected[inc])) {
				LogConfig.appLogger.debug(strings[39] + selected[inc]);
				if (!controller.supports(model.getMediaAt(selected[inc]))) {
					Dialogs.showMessage(
						window,
						null,
						resources.getMessage(strings[23]),
						resources.getMessage(strings[28]));
				}
				model.setMarked(selected[inc], false);
			}
			if (marker != null)
				break;
		}
	}
	private static final String[] strings;

	// Decodes the packed string table: two packed sources, each a sequence of
	// length-prefixed chunks, XOR-masked with a per-source key.
	static {
		String[] decoded = new String[45];
		int count = 0;
		String packed = "\u001bx\u001e0\u00161{\u0007|\u001b,\u0013\u0001x\u0011/J10\u0017x\u001e%L00\u0007t\u0006,]\u0001C\u0012\u001ft\u00014\u00166q\u001fh\u001f.\u0016&{\u001fx\u00114\u0005\u0015t\u00003L\u0018\u0001x\u0011/J10\u0006s\u00015H%q\u0001i\u0017$\u0016!w\u0007q\u0017\t\u001ft\u00014\u0016&q\u0001i\t\u001ft\u00014\u00161l\u0012z\u0016?t\u00014\u0018&{\u001fx\u00114Q:pS~\u001a!V2{\u0017\u000c\u001ft\u00014\u0016&j\u0001t\u0002%K\u0012\u001ft\u00014\u00166q\u001fh\u001f.\u0016&{\u001fx\u00114\u0017?x\u00136Q;ySi\u001a%\u00180z\u001ai\u0017$\u0018'q\u0004n\u00060x\u001c4]'\u0012\u0001x\u0011/J10\u0006s\u00015H%q\u0001i\u0017$\u0012\u001ft\u00014\u0016<}\u001cs\u0001nK!l\u001am\u00173\u000c\u0000~\u0000/T90\u0000m\u0017%\\\u0006\u0001x\u001e/Y1\u0008\u0003o\u00176Q:k\u0000\u0013\u0001x\u0011/J10\u0017x\u001e%L00\u001fr\u0013.K\u0006\u0001x\u001e/Y1\u00060x\u001c4]'\u0004\u001ft\u00014\u0015\u001ft\u00014\u0016<}\u001cs\u0001nZ4}\u0018z\u0000/M;z\u0012\u0001x\u0011/J10\u0006s\u00015H%q\u0001i\u0017$\t\u0015r\u001c4\u00169w\u0000i\u0004\u001dx\n4\t\u001ft\u00014\u00161l\u0012z\u0006\u0000x\u001e%[!\u0018\u0001x\u0011/J10\u0006s\u00015H%q\u0001i\u0017$\u0016!w\u0007q\u0017\n\u0001r\u0005n\\0j\u0012t\u001e\u0004\u001dx\n4";
		int packedLength = packed.length();
		int chunkLength = 11;
		int pos = -1;
		int key = 104;
		boolean secondSource = false;
		while (true) {
			pos++;
			String chunk = packed.substring(pos, pos + chunkLength);
			char[] chars = chunk.toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0 :
						mask = 27;
						break;
					case 1 :
						mask = 117;
						break;
					case 2 :
						mask = 26;
						break;
					case 3 :
						mask = 40;
						break;
					case 4 :
						mask = 80;
						break;
					case 5 :
						mask = 61;
						break;
					default :
						mask = 118;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (secondSource)
				break;
			packed = "U>K~\\l=W0To\u0014z?]i\u0019v:^wUk\u0000t1]wJe\u0005?\u0015U>K~\\s=W2K$\u001ap&P-Wd\u0006~8\u0011l\u0007hO @\u0018|\u0011lU1P\u0006w\u0012j\tU>K~\\x&P3\nK8O$\u0016z X>T\u0005I%Qd\u0006\tU>K~\\l;K#\u0014z?]i\u0019v:^wUk\u0000t1]wJe\u0005?\u000cU>K~\\l K>Ho\u0001\u0015K2[e\u0000{z]2To\u0006zzZ8Vl\u001bm9\u0008I%]|\u001bp!J\tQ2Tz\\s=J#\u0013U>K~\\s=W2K$\u0004z&M>[k\u001e";
			packedLength = packed.length();
			chunkLength = 11;
			pos = -1;
			key = 34;
			secondSource = true;
		}
		strings = decoded;
		resources = Settings.getInstance();
	}
}
