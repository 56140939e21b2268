package com.cynedor.chapter;

import com.cynedor.dialogs.LookupItem;
import com.cynedor.dialogs.LookupModel;
import com.cynedor.event.CommandEvent;
import com.cynedor.help.HelpSupport;
import com.cynedor.history.PageState;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.BookTreePanel;
import com.cynedor.ui.ColumnSource;
import com.cynedor.ui.Catalog2;
import com.cynedor.ui.CollectionStats;
import com.cynedor.ui.CommandSource;
import com.cynedor.ui.ImageExportPanel;
import com.cynedor.ui.MediaObject;
import com.cynedor.ui.SettingsCallbacks;
import com.cynedor.ui.UiMetrics;
import com.cynedor.ui2.ButtonToolBar;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.SortedTableModel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The browse panel of the books window (and of the loan client's results): the books a search
 * found, shown in the view of the search view: a list sorted by the view's field, or a tree of the books by author (view 0) or
 * by category (view 15). Its toolbar adds, edits and deletes books, edits their copies and loans
 * and shows the statistics of the books shown.
 */
public class RecordPanel extends JPanel implements CollectionStats, SettingsCallbacks, ActionListener {

	/** The column each list view is sorted by. */
	static final int[] VIEWS = { 51, 52, 14, 9, 12, 39 };
	static final String[] VIEW_COLUMNS = { "TITLE", "TITLE", "SERIES", "MYRATING", "PUBLISHER", "LOCATION" };

	private final AppContext owner;
	private final CommandSource view;
	private final Settings2 settings = Settings2.getInstance();

	/** The books found, in the order of the database. */
	private Vector books = new Vector();

	private final ChapterSource columns = new ChapterSource();
	private final JTable table;
	private final TableRowSorter sorter;
	private final JTree tree;
	private final CardLayout cards = new CardLayout();
	private final JPanel center = new JPanel(cards);
	private final JLabel countLabel = new JLabel();
	private final ToolButton addButton;
	private final ToolButton editButton;
	private final ToolButton deleteButton;
	private final ToolButton loansButton;

	/** The view shown: a list view, 0 authors or 15 categories. */
	private int shownView = 51;

	/** The column of the book list the results are sorted by (the setting list.sort.column). */
	private int sortColumn;

	private String filter = "";

	/** The text of the search whose books are shown (the search box may hold another by now). */
	String searched = "";
	/** The match the books shown were found with (search.match holds the form's choice since, maybe not run). */
	int matched = BookSource.CONTAINS;
	/** Whether a search has run (a start may show no books until one: Start-up page). */
	private boolean searchRun;

	/** The book just added, which the next reading of the books found keeps with them. */
	private BookObject added;

	/** The books added since the search shown, which show with its books though it does not find them. */
	final Vector addedBooks = new Vector();

	public RecordPanel(AppContext owner, CommandSource view) {
		super(new BorderLayout());
		this.owner = owner;
		this.view = view;

		ButtonToolBar toolBar = new ButtonToolBar();
		addButton = toolBar.addButton("book.add", "books.add", "books.add.tip", "book.add", this);
		editButton = toolBar.addButton("book.edit", "books.edit", "books.edit.tip", "book.edit", this);
		deleteButton = toolBar.addButton("book.delete", "books.delete", "books.delete.tip", "book.delete", this);
		toolBar.addSeparator();
		loansButton = toolBar.addButton("loans", "books.loans", "books.loans.tip", "book.loans", this);
		toolBar.addButton("statistics", "books.statistics", "books.statistics.tip", "book.statistics", this);
		JPanel top = new JPanel(new BorderLayout());
		top.add(toolBar, BorderLayout.CENTER);
		top.add(countLabel, BorderLayout.EAST);
		add(top, BorderLayout.NORTH);

		// the Display page's striped rows tint every other row
		final boolean stripes = settings.getBoolean("list.stripes", false);
		table = new JTable(columns) {
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component cell = super.prepareRenderer(renderer, row, column);
				if (stripes && !isRowSelected(row))
					cell.setBackground(row % 2 == 0 ? UiMetrics.paleBlue : getBackground());
				return cell;
			}
		};
		table.setAutoResizeMode(settings.getBoolean(owner instanceof MainFrame ? "loan.columns.fit" : "columns.autosize", false) ? JTable.AUTO_RESIZE_ALL_COLUMNS : JTable.AUTO_RESIZE_OFF);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		for (int i = 0; i < columns.getColumnCount(); i++)
			table.getColumnModel().getColumn(i).setPreferredWidth(columns.getColumnWidth(i));
		// the Columns page's entries are "title;column;shown": the columns it does not show are taken out,
		// the others stand in its order
		Vector entries = settings.getList(owner instanceof MainFrame ? "loan.columns" : "columns.shown");
		String shown = ColumnSource.shownColumns(entries);
		for (int i = columns.getColumnCount() - 1; entries.size() > 0 && i >= 0; i--) {
			if (shown.indexOf(";" + i + ";") == -1)
				table.removeColumn(table.getColumnModel().getColumn(i));
		}
		ColumnSource.orderColumns(table, shown);
		// the widths a user gives the columns are kept, as the table window's (they were lost at the next start)
		settings.registerTable(owner instanceof MainFrame ? "loan.columns.widths" : "books.columns.widths", table);
		sorter = new TableRowSorter(columns) {
			// a click on the header: the loan client sorts all the books found by it, not the page shown alone
			public void toggleSortOrder(int column) {
				super.toggleSortOrder(column);
				firePropertyChange("header.sort", null, getSortKeys());
			}
		};
		table.setRowSorter(sorter);
		// texts sort as the Sorting options say (titles, and the other columns: Press 10 came before Press 2)
		for (int i = 0; i < columns.getColumnCount(); i++)
			if (columns.getColumnClass(i) == String.class) // the date added by date (its click threw)
				sorter.setComparator(i, columns.getKey(i).equals("DATEADDED") ? SortedTableModel.dateOrder : SortedTableModel.titleOrder);
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				if (event.getClickCount() == 2)
					openDetail();
			}
		});
		// Enter opens the book, as a double-click does (it moved the selection down; video's and music's lists open theirs)
		table.registerKeyboardAction(event -> openDetail(), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
		table.getSelectionModel().addListSelectionListener(event -> updateButtons());
		center.add(new JScrollPane(table), "list");

		tree = new JTree(new BookTreeModel(new Vector()));
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		tree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				if (event.getClickCount() == 2 && selectedCount() == 1)
					openDetail();
			}
		});
		tree.registerKeyboardAction(event -> {
			if (selectedCount() == 1)
				openDetail();
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
		tree.addTreeSelectionListener(event -> updateButtons());
		// the font the Fonts page gives the book list, or with none the one it shows (a font chosen equal to that one is
		// stored as none: the list stayed plain)
		Font font = settings.getFont("font.books") != null ? settings.getFont("font.books") : BookTreePanel.defaultFont();
		table.setFont(font);
		table.setRowHeight(table.getFontMetrics(font).getHeight() + 2);
		tree.setFont(font);
		center.add(new JScrollPane(tree), "tree");
		add(center, BorderLayout.CENTER);

		sortColumn = settings.getInt("list.sort.column", 0);
		owner.addMainWindowListener(this);
		updateButtons();
	}

	/** @return the sorter of the list: the loan client gives it the order of all its pages */
	public RowSorter getSorter() {
		return sorter;
	}

	//*******************************************************************************
	// Searching
	//*******************************************************************************
	/**
	 * Sorts the list by a column of the book list.
	 *
	 * @return the column
	 */
	public int countFor(int column) {
		if (column >= 0 && column < columns.getColumnCount())
			sortColumn = column;
		return sortColumn;
	}

	/**
	 * Finds the books whose field (the view of the search view) matches a text, as the setting
	 * search.match says (0 anywhere, 1 at the start, 2 the whole field), and shows them.
	 *
	 * @param deferred whether the caller starts the task (else it starts here)
	 * @return the task
	 */
	public BackgroundTask openView(final String text, final boolean deferred) {
		final int field = view.getView();
		final int matchMode = settings.getInt("search.match", BookSource.CONTAINS);
		final long selected = -1;
		searched = text;
		matched = matchMode;
		searchRun = true;
		addedBooks.clear();
		BackgroundTask task = new BackgroundTask() {
			public Object construct() {
				return ((BookSource) AppContext.getDatabase()).search(field, text, matchMode);
			}

			public void finished() {
				PageState state = new PageState();
				state.items = (Vector) getResult();
				// in the view chosen by then (the options' OK chooses the view shown before)
				state.pageNumber = view.getView();
				state.id = selected;
				owner.getHistory().push(state, "history.keep.search");
				applySettings(state);
				AppContext.setBusy(false);
			}
		};
		if (!deferred)
			task.start();
		return task;
	}

	/**
	 * Shows the books of a state of the history in its view.
	 */
	public void applySettings(PageState state) {
		books = state.items == null ? new Vector() : state.items;
		shownView = state.pageNumber;
		columns.setRows(books);
		if (shownView == 0 || shownView == 15) {
			BookTreeModel model = new BookTreeModel(books);
			model.setGroupMode(shownView == 0 ? 0 : 1);
			tree.setModel(model);
			cards.show(center, "tree");
		} else {
			ArrayList keys = new ArrayList();
			int column = sortColumn;
			String field = null;
			for (int i = 0; i < VIEWS.length; i++) {
				if (VIEWS[i] == shownView && shownView != 51) {
					field = VIEW_COLUMNS[i];
					for (int j = 0; j < columns.getColumnCount(); j++) {
						if (columns.getKey(j).equals(VIEW_COLUMNS[i])) {
							column = j;
							field = null;
						}
					}
				}
			}
			// a field the list has no column for: the books themselves are put in its order (a rating in its list's)
			if (field != null) {
				String key = field;
				LookupModel list = ((BookSource) AppContext.getDatabase()).getListOf(key);
				Comparator order = list != null ? Comparator.comparingLong(book -> rankOf(list, ((BookObject) book).getValue(key)))
						: Comparator.comparing(book -> (String) ((MediaObject) book).getColumnSortValue(key), SortedTableModel.titleOrder);
				if (settings.getBoolean("list.sort.descending", false))
					order = order.reversed();
				// books of one value in title order (they kept the order the view before left them in; descending reversed it)
				order = order.thenComparing(book -> ((BookObject) book).getTitle(), SortedTableModel.titleOrder);
				books.sort(order);
				columns.fireTableDataChanged();
				column = columns.getColumnCount();
			}
			if (column < columns.getColumnCount()) {
				keys.add(new RowSorter.SortKey(column, settings.getBoolean("list.sort.descending", false) ? SortOrder.DESCENDING : SortOrder.ASCENDING));
				for (int j = 0; j < columns.getColumnCount(); j++)
					if (columns.getKey(j).equals("TITLE") && j != column)
						keys.add(new RowSorter.SortKey(j, SortOrder.ASCENDING));
			}
			sorter.setSortKeys(keys);
			applyFilter();
			cards.show(center, "list");
		}
		countLabel.setText(settings.format("books.count", new Object[] { Integer.valueOf(books.size()) }) + "  ");
		owner.getStatusBar().setFormattedMessage("books.found", new Object[] { Integer.valueOf(books.size()) });
		// a collection that closed as it was read (the server stopped) says so
		if (AppContext.getDatabase() != null && !AppContext.getDatabase().isOpen())
			owner.getStatusBar().setMessage("status.nodatabase");
		if (state.id != -1)
			selectKey(state.id, true);
		else if (books.size() > 0 && state.selection >= 0 && state.selection < table.getRowCount())
			selectRow(isTreeShown() ? ((BookTreeModel) tree.getModel()).toModelRow(state.selection) : table.convertRowIndexToModel(state.selection));
		updateButtons();
		owner.refreshCommands();
	}

	/** @return the place of a value in its list (its key), -1 for none */
	private static long rankOf(LookupModel list, String value) {
		LookupItem item = value == null ? null : list.findByLabel(value);
		return item == null ? -1 : item.getId();
	}

	/** Shows the books shown in another view (list sorted by a field, or tree). */
	public void showView(int view) {
		PageState state = new PageState();
		state.items = books;
		state.pageNumber = view;
		state.id = selectedKey();
		applySettings(state);
	}

	/** Hands the focus to the list or the tree shown (the loan client's focusList: the panel takes no keys). */
	public void requestFocus() {
		(isTreeShown() ? (java.awt.Component) tree : table).requestFocus();
	}

	/** Reads the books of the search shown again (after a book was saved or deleted). */
	public void reload(long selectKey) {
		PageState state = (PageState) owner.getHistory().current();
		int field = state == null ? view.getView() : state.pageNumber;
		ThumbnailTask pages = (ThumbnailTask) SwingUtilities.getAncestorOfClass(ThumbnailTask.class, this);
		// the loan client's books answer its searches, each with its own field and match
		PageState searches = pages == null ? null : ChapterSearch.get();
		// a start that shows no books until a search (Start-up page; the loan client's always) finds none before one: the books
		// added show alone (all showed)
		Vector found = searches != null ? ((BookSource) AppContext.getDatabase()).loadPages(searches.bookmarks)
				: pages != null || !searchRun && !settings.getBoolean("startup.records.load", true) ? new Vector()
				: ((BookSource) AppContext.getDatabase()).search(field, searched, matched);
		if (found == null)
			found = new Vector();
		// a book added shows with the books found, though the search does not find it, until the next search (it was neither
		// listed nor selected); the loan client keeps it with the books its searches kept where "Add to the books found" or
		// "Keep the books" added or kept some (else every book once found stayed, found again or not)
		boolean keeps = searches != null && pages.kept;
		if (added != null && keeps && searches.items == null)
			searches.items = new Vector();
		Vector kept = keeps ? searches.items : addedBooks;
		if (added != null)
			kept.addElement(added);
		added = null;
		if (kept != null) {
			// the books "Add to the books found" added or "Keep the books" kept stay, as read now (a book deleted goes)
			java.util.Hashtable keys = new java.util.Hashtable();
			for (int i = 0; i < found.size(); i++)
				keys.put(((BookObject) found.elementAt(i)).getRowKeyStr(), "");
			for (int i = 0; i < kept.size(); i++) {
				BookObject book = (BookObject) kept.elementAt(i);
				if (!keys.containsKey(book.getRowKeyStr()) && (book = ((BookSource) AppContext.getDatabase()).getBook(book.getRowKey())) != null)
					found.addElement(book);
			}
		}
		if (pages != null) {
			// the loan client shows them a page at a time; the page shown stays
			ThumbnailTask.setPages(pages, found);
			ThumbnailTask.setCount(pages, found.size());
			ThumbnailTask.setResetPending(pages, true);
			ThumbnailTask.setLoaded(pages, true);
			selectKey(selectKey, true);
			// the book saved or added is shown on its page, selected (the page shown stayed, its first book selected)
			int shown = ThumbnailTask.getCurrentPage(pages);
			for (int page = 0; selectKey != -1 && selectedKey() != selectKey && page <= pages.getCount2(); page++) {
				ThumbnailTask.setCurrentPage(pages, page < pages.getCount2() ? page : shown);
				pages.refresh();
				selectKey(selectKey, true);
			}
			// a collection that closed as it was read (the server stopped) says so, as the books' list does (no book was found)
			if (AppContext.getDatabase() != null && !AppContext.getDatabase().isOpen())
				owner.getStatusBar().setMessage("status.nodatabase");
			return;
		}
		PageState next = new PageState();
		next.items = found;
		next.pageNumber = field;
		next.id = selectKey;
		if (state != null)
			owner.getHistory().set(owner.getHistory().getPosition() - 1, next);
		else
			owner.getHistory().push(next);
		java.util.List keys = sorter.getSortKeys();
		int shown = shownView;
		applySettings(next);
		// the view chosen in the View menu and the order chosen in the list's header stay
		if (shown != field)
			showView(shown);
		sorter.setSortKeys(keys);
		if (selectKey != -1)
			selectKey(selectKey, true);
		// none to select (a Delete, a Save that left the book out of the search): the first book shown (the first in title
		// order was, wherever the header's order or the tree put it)
		if (selectedKey() != selectKey && table.getRowCount() > 0)
			selectRow(isTreeShown() ? ((BookTreeModel) tree.getModel()).toModelRow(0) : table.convertRowIndexToModel(0));
	}

	/** Redraws the books shown, reading the lists again where asked. */
	public void onVisibilityChanged(boolean reload) {
		if (reload)
			reload(selectedKey());
		else
			refresh();
	}

	/** Stops hearing of the commands: the panel is dropped. */
	public void refresh2() {
		owner.removeMainWindowListener(this);
	}

	//*******************************************************************************
	// Selection
	//*******************************************************************************
	private boolean isTreeShown() {
		return shownView == 0 || shownView == 15;
	}

	private void selectRow(int index) {
		if (isTreeShown()) {
			int row = ((BookTreeModel) tree.getModel()).indexOfKey(((BookObject) books.elementAt(index)).getRowKey());
			if (row != -1) {
				TreePath path = ((BookTreeModel) tree.getModel()).getPathForRow(row);
				tree.setSelectionPath(path);
				tree.scrollPathToVisible(path);
			}
			return;
		}
		int row = table.convertRowIndexToView(index);
		if (row != -1) {
			table.setRowSelectionInterval(row, row);
			table.scrollRectToVisible(table.getCellRect(row, 0, true));
		}
	}

	/** Selects no book. */
	public void clearSelection() {
		table.clearSelection();
		tree.clearSelection();
	}

	public int selectedIndex() {
		int[] rows = selectedIndices();
		return rows.length == 0 ? -1 : rows[0];
	}

	public int[] selectedIndices() {
		if (isTreeShown()) {
			TreePath[] paths = tree.getSelectionPaths();
			if (paths == null)
				return new int[0];
			BookTreeModel model = (BookTreeModel) tree.getModel();
			// in the tree's order, not as they were picked (a sequence numbered the selected books as clicked)
			java.util.Arrays.sort(paths, java.util.Comparator.comparingInt(tree::getRowForPath));
			Vector rows = new Vector();
			for (int i = 0; i < paths.length; i++) {
				if (paths[i].getPathCount() == 3) {
					BookObject book = (BookObject) model.mediaFor(paths[i].getLastPathComponent());
					rows.addElement(Integer.valueOf(books.indexOf(book)));
				}
			}
			int[] indices = new int[rows.size()];
			for (int i = 0; i < indices.length; i++)
				indices[i] = ((Integer) rows.elementAt(i)).intValue();
			return indices;
		}
		int[] rows = table.getSelectedRows();
		for (int i = 0; i < rows.length; i++)
			rows[i] = table.convertRowIndexToModel(rows[i]);
		return rows;
	}

	/** @return the books in the list's sort order, without those its filter hides (the tree: in its order, not as the books were read or a list sorted them last) */
	public int[] shownIndices() {
		int[] rows = new int[isTreeShown() ? books.size() : table.getRowCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = isTreeShown() ? ((BookTreeModel) tree.getModel()).toModelRow(i) : table.convertRowIndexToModel(i);
		return rows;
	}

	public long selectedKey() {
		int index = selectedIndex();
		return index == -1 ? -1 : itemAt(index).getRowKey();
	}

	public void selectKey(long key, boolean scroll) {
		for (int i = 0; i < books.size(); i++) {
			if (((BookObject) books.elementAt(i)).getRowKey() == key) {
				selectRow(i);
				return;
			}
		}
	}

	public int itemCount() {
		return books.size();
	}

	public int selectedCount() {
		return selectedIndices().length;
	}

	public MediaObject itemAt(int row) {
		return (MediaObject) books.elementAt(row);
	}

	public String[] fieldNames() {
		String[] names = new String[columns.getColumnCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = columns.getKey(i);
		return names;
	}

	public String[] fieldLabels() {
		return columns.getColumnNames();
	}

	public int[] hiddenColumns() {
		return new int[0];
	}

	public Vector userKeyList() {
		Vector keys = new Vector();
		for (int i = 0; i < books.size(); i++)
			keys.addElement(((BookObject) books.elementAt(i)).getUserKey());
		return keys;
	}

	/** @return the keys of the books shown, in the order shown (a sequence numbered them in the order read) */
	public Vector rowKeyList() {
		Vector keys = new Vector();
		int[] rows = shownIndices();
		for (int i = 0; i < rows.length; i++)
			keys.addElement(itemAt(rows[i]).getRowKeyStr());
		return keys;
	}

	public Vector selectedIdentifiers(boolean asin) {
		Vector keys = new Vector();
		int[] rows = selectedIndices();
		for (int i = 0; i < rows.length; i++) {
			MediaObject book = itemAt(rows[i]);
			keys.addElement(asin ? book.getASIN() : book.getUserKey());
		}
		return keys;
	}

	public Vector selectedRowKeys() {
		Vector keys = new Vector();
		int[] rows = selectedIndices();
		for (int i = 0; i < rows.length; i++)
			keys.addElement(itemAt(rows[i]).getRowKeyStr());
		return keys;
	}

	public boolean hasRows() {
		return books.size() > 0;
	}

	public void selectAll() {
		if (isTreeShown()) {
			for (int i = 0; i < tree.getRowCount(); i++)
				tree.expandRow(i);
			tree.setSelectionInterval(0, tree.getRowCount() - 1);
		} else
			table.selectAll();
	}

	public boolean canEditSingle() {
		return selectedCount() == 1 && AppContext.getDatabase().getAccessMode() != 2;
	}

	public boolean canEdit() {
		return selectedCount() > 0;
	}

	public boolean isSingleSelected() {
		return selectedCount() == 1;
	}

	private void updateButtons() {
		boolean writable = AppContext.getDatabase() != null && AppContext.getDatabase().isOpen() && AppContext.getDatabase().getAccessMode() != 2;
		addButton.setEnabled(writable);
		editButton.setEnabled(selectedCount() == 1);
		deleteButton.setEnabled(writable && selectedCount() > 0);
		loansButton.setEnabled(writable && selectedCount() == 1);
	}

	//*******************************************************************************
	// Books
	//*******************************************************************************
	/**
	 * Edits the book selected, as stored now (the list's copy, from its search, put back at OK what another program on the
	 * server had changed since); one deleted since opens nothing, as in the table window
	 */
	public void openDetail() {
		int index = selectedIndex();
		BookObject book = index == -1 ? null : ((BookSource) AppContext.getDatabase()).getBook(((BookObject) itemAt(index)).getRowKey());
		// it stands in the list for the list's copy: a report or a copied citation gives what the form showed (the list's copy);
		// the form edits a copy of its own (an edit it could not save stayed in the list at Cancel)
		BookObject edited = book == null ? null : ((BookSource) AppContext.getDatabase()).getBook(book.getRowKey());
		if (edited != null) {
			books.set(index, book);
			editBook(edited);
		} else if (!AppContext.getDatabase().isOpen())
			// the connection is lost (the server has stopped): said, as a search says it (nothing opened, unsaid)
			owner.getStatusBar().setMessage("status.nodatabase");
	}

	/** Opens the book editor on a book (a new one where null); shows the books again after a save. */
	public void editBook(BookObject book) {
		if (book == null) {
			book = new BookObject();
			book.applyDefaults();
		}
		boolean adding = book.getRowKey() == -1;
		BookEditor editor = new BookEditor(owner, book);
		editor.setVisible(true);
		if (editor.isConfirmed()) {
			added = adding ? editor.getBook() : null;
			reload(editor.getBook().getRowKey());
			refreshTable();
		}
		editor.dispose();
	}

	/** Deletes the books selected, with their loans, once the user agrees. */
	public void deleteSelected() {
		int[] rows = selectedIndices();
		if (rows.length == 0)
			return;
		boolean loans = false;
		for (int i = 0; i < rows.length; i++) {
			if (AppContext.getDatabase().countFor(itemAt(rows[i]).getRowKey()) > 0)
				loans = true;
		}
		String message = settings.format(loans ? "books.delete.loans" : "books.delete.confirm",
				new Object[] { Integer.valueOf(rows.length), ((BookObject) itemAt(rows[0])).getTitle() });
		if ((loans || settings.getBoolean("records.confirm.delete", true)) && !Dialogs.confirm(owner, message, settings.getText("books.delete.title")))
			return;
		Catalog2 database = getSettings();
		for (int i = 0; i < rows.length; i++)
			// a book the collection did not delete is said, and the books stay shown (the server stopped: no word, and the list
			// emptied, "No book found.")
			if (!database.deleteById(itemAt(rows[i]).getRowKey())) {
				Dialogs.showError(owner, null, settings.getText("detail.delete.failed"), settings.getText("books.delete.title"));
				return;
			}
		reload(-1);
		refreshTable();
	}

	/** The books' table window shows the books as stored after a book saved or deleted here (it kept the old rows until Refresh). */
	private void refreshTable() {
		if (owner instanceof MainWindow && ((MainWindow) owner).getScraperPanel() != null)
			((MainWindow) owner).getScraperPanel().refresh();
	}

	/** Shows the statistics of the books shown: in the loan client of all the books found (it counted the page shown). */
	public void showStats() {
		ThumbnailTask pages = (ThumbnailTask) SwingUtilities.getAncestorOfClass(ThumbnailTask.class, this);
		ChapterSummaryDialog dialog = new ChapterSummaryDialog(owner, pages == null ? books : ThumbnailTask.getPages(pages));
		// the connection lost (the server has stopped): said, as a search says it (its loans were counted as none, unsaid)
		if (!AppContext.getDatabase().isOpen()) {
			owner.getStatusBar().setMessage("status.nodatabase");
			return;
		}
		dialog.setVisible(true);
	}

	public void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();
		if (command.equals("book.add"))
			editBook(null);
		else if (command.equals("book.edit"))
			openDetail();
		else if (command.equals("book.delete"))
			deleteSelected();
		else if (command.equals("book.loans"))
			owner.showLoanDialog();
		else if (command.equals("book.statistics"))
			showStats();
	}

	//*******************************************************************************
	// View state
	//*******************************************************************************
	public void saveViewState() {
		PageState state = (PageState) owner.getHistory().current();
		if (state != null) {
			state.selection = selectedIndex();
			state.id = selectedKey();
		}
	}

	public void refresh() {
		columns.fireTableDataChanged();
		tree.updateUI();
		updateButtons();
	}

	public boolean confirmLeave() {
		saveViewState();
		return true;
	}

	public void showList() {
		cards.show(center, isTreeShown() ? "tree" : "list");
	}

	public void showHelp() {
		HelpSupport.showPanelWithText(owner, "help.list");
	}

	public String getFilter() {
		return filter;
	}

	/** Shows only the books of the list whose shown fields hold a text. */
	public void setFilter(String text) {
		filter = text == null ? "" : text;
		applyFilter();
	}

	public void clearFilter() {
		setFilter("");
	}

	public void refreshFilter() {
		applyFilter();
	}

	private void applyFilter() {
		sorter.setRowFilter(TextUtil.isBlank(filter) ? null : RowFilter.regexFilter("(?i)" + java.util.regex.Pattern.quote(filter)));
	}

	public boolean updateCommandState(CommandEvent event) {
		return false;
	}

	/**
	 * Hears of the view commands: reload (a book saved or deleted, its id given), update (the loan
	 * client's Update the Records: read again) and first (its First Record).
	 */
	public boolean executeCommand(CommandEvent event) {
		if ("reload".equals(event.getCommand()) && isShowing()) {
			reload(event.getId());
			return true;
		}
		if ("update".equals(event.getCommand()) && isShowing()) {
			reload(selectedKey());
			return true;
		}
		if ("first".equals(event.getCommand()) && isShowing() && table.getRowCount() > 0) {
			// the loan client's first book is on its first page (the page shown's first was selected)
			ThumbnailTask pages = (ThumbnailTask) SwingUtilities.getAncestorOfClass(ThumbnailTask.class, this);
			if (pages != null && ThumbnailTask.getCurrentPage(pages) > 0) {
				ThumbnailTask.setCurrentPage(pages, 0);
				pages.refresh();
			}
			selectRow(isTreeShown() ? ((BookTreeModel) tree.getModel()).toModelRow(0) : table.convertRowIndexToModel(0));
			return true;
		}
		return false;
	}

	//*******************************************************************************
	// SettingsCallbacks: the browse panel as the record views see it
	//*******************************************************************************
	public Catalog2 getSettings() {
		return (Catalog2) AppContext.getDatabase();
	}

	public void setMargins(int top, int left) {
	}

	public boolean supports(MediaObject media) {
		return media instanceof BookObject;
	}

	public int getCount() {
		return itemCount();
	}

	/** Exports the books shown, or every book, to a file (the export wizard's run). */
	public void addEntry(String name, int siblingIndex, boolean subItem, ItemSelectionListener listener) {
		exporter.addEntry(name, siblingIndex, subItem, listener);
	}

	/** Writes a copy of the collection (3) or the pictures of the books (8) to a folder (the export wizard's run). */
	public void addEntryPlain(String name, int siblingIndex, ItemSelectionListener listener) {
		exporter.addEntryPlain(name, siblingIndex, listener);
	}

	/** @return the records the last export wrote */
	public int getPosition() {
		return exporter.getPosition();
	}

	public int getImageType() {
		return exporter.getImageType();
	}

	public int getTotalCount() {
		return exporter.getTotalCount();
	}

	/** @return the records the last export could not write */
	public int getLevel() {
		return exporter.getLevel();
	}

	/** The export of the books, as the record views of the other catalogues run it. */
	private final ImageExportPanel exporter = new ImageExportPanel(null, null) {
		{
			resultSet = RecordPanel.this;
		}

		public Catalog2 getSettings() {
			return RecordPanel.this.getSettings();
		}

		public int getCount() {
			return itemCount();
		}

		public int countFor(int state) {
			return 0;
		}

		protected BackgroundTask createView(String viewName, boolean multiple) {
			return null;
		}

		public String getPanelName() {
			return "books";
		}

		public String getLabel() {
			return "";
		}

		public void refresh2() {
		}

		public void finish() {
		}

		public void begin() {
		}

		public void applySettings(PageState state) {
		}

		public void setMargins(int top, int left) {
		}

		public boolean supports(MediaObject media) {
			return RecordPanel.this.supports(media);
		}

		public void refresh() {
		}
	};

	/** @return the statistics of the books shown */
	public CollectionStats getResultSet() {
		return this;
	}

	/** @return the books shown */
	public Vector getBooks() {
		return books;
	}
}
