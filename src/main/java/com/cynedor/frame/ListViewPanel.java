package com.cynedor.frame;

import com.cynedor.event.MainWindowListener;
import com.cynedor.history.PageState;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.BookTreePanel;
import com.cynedor.ui.BrowseController;
import com.cynedor.ui.Catalog2;
import com.cynedor.ui.CollectionStats;
import com.cynedor.ui.ColumnSource;
import com.cynedor.ui.DetailPane;
import com.cynedor.ui.DetailPanel;
import com.cynedor.ui.ImageExportPanel;
import com.cynedor.ui.MediaModel;
import com.cynedor.ui.MediaObject;
import com.cynedor.ui.MediaTreePanel;
import com.cynedor.ui.TablePane;
import com.cynedor.ui2.SortedTableModel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

/**
 * The browse panel of the video catalogue: it runs the searches of the search view and shows the
 * videos found in one of its views, by the search view's view code: 51 a list that opens the detail
 * panel, 52 a table, 53 a tree grouped as the tree options say, 60 a tree of pictures, 68 a tree by
 * category; a field code (a search in one field) shows the list. The music catalogue's browse panel
 * is the same panel on the albums.
 */
public class ListViewPanel extends ImageExportPanel implements ActionListener {

	/** The view codes of the views: 51 the list of records (columns), 52 the grid of covers (TablePane), 53 and 68 the trees, 60 the picture tree. */
	public static final int LIST = 51, TABLE = 52, TREE = 53, PICTURES = 60, CATEGORIES = 68;

	protected final AppContext frame;
	protected final SearchView searchView;

	/** The columns the views show, the records in groups for the trees, and the record form. */
	protected ColumnSource columns;
	protected MediaModel treeModel;
	protected DetailPanel detailPanel;

	protected DetailPane listPane;
	/** the list a covers' form prints */
	private DetailPane coversList;
	protected TablePane tablePane;
	protected BookTreePanel treePane;
	protected MediaTreePanel picturePane;

	/** The view showing, and the component it shows in. */
	protected int view = -1;
	protected Component shown;
	/** The page of the history the views show. */
	private PageState shownState;

	/** The records found by the last search. */
	protected Vector items = new Vector();

	/** The row the next search selects. */
	protected int firstRow;

	/** The search started last: one started before it and ending after it shows nothing. */
	private BackgroundTask lastSearch;

	protected ToolButton newButton;

	/**
	 * @param frame the frame of the program
	 * @param searchView its search view
	 */
	public ListViewPanel(AppContext frame, SearchView searchView) {
		super(frame, searchView);
		this.frame = frame;
		this.searchView = searchView;
		searchView.list = this;
		setLayout(new BorderLayout());
		columns = createColumns();
		treeModel = createTreeModel(items);
		detailPanel = createDetailPanel();
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
		newButton = new ToolButton(Settings2.getInstance().getText(getNewKey()));
		newButton.setEnabled(AppContext.getDatabase().getAccessMode() == 0);
		newButton.addActionListener(this);
		buttons.add(newButton);
		add(buttons, BorderLayout.NORTH);
	}

	//*******************************************************************************
	// What the product gives (the music catalogue overrides these)
	//*******************************************************************************
	/** @return the columns of the records */
	protected ColumnSource createColumns() {
		return new ItemSource();
	}

	/** @return the tree model of the records */
	protected MediaModel createTreeModel(Vector records) {
		return new VideoTreeModel(records);
	}

	/** @return the record form */
	protected DetailPanel createDetailPanel() {
		return new VideoPanel(frame, this);
	}

	/** @return a new, empty record */
	protected ColumnRecord createRecord() {
		return new VideoObject();
	}

	/** @return the text key of the New button */
	protected String getNewKey() {
		return "video.new";
	}

	public String getPanelName() {
		return "video";
	}

	public String getLabel() {
		return Settings2.getInstance().getText("product.3");
	}

	//*******************************************************************************
	// Searches
	//*******************************************************************************
	/** A page of the history: the records a search found, and the search. */
	public static class SearchState extends PageState {
		/** The fields searched (view codes) and the text each is to hold. */
		public int[] fields;
		public String[] texts;
	}

	/**
	 * Runs a search of the search view's field in the background and shows what it finds.
	 *
	 * @param text the text to find; blank shows all
	 * @param multiple unused: the search always starts
	 * @return the task, started
	 */
	protected BackgroundTask createView(final String text, boolean multiple) {
		final int field = searchView.getView();
		BackgroundTask task = new BackgroundTask() {
			public Object construct() {
				return search(field, text);
			}

			public void finished() {
				// in the view chosen by then (the options' OK chooses the view shown before)
				if (this == lastSearch)
					showResults(new int[] { field }, new String[] { text }, (Vector) getResult(), searchView.getView());
			}
		};
		lastSearch = task;
		task.start();
		return task;
	}

	/** @return the records a search finds */
	protected Vector search(int field, String text) {
		return ((ColumnCatalog) AppContext.getDatabase()).search(field, text);
	}

	/** @return the records that hold each text in its field */
	public Vector search(int[] fields, String[] texts) {
		Vector found = search(fields[0], texts[0]);
		for (int i = 1; i < fields.length; i++) {
			Vector keys = new Vector();
			Vector more = search(fields[i], texts[i]);
			for (int j = 0; j < more.size(); j++)
				keys.addElement(new Long(((MediaObject) more.elementAt(j)).getRowKey()));
			for (int j = found.size() - 1; j >= 0; j--) {
				if (!keys.contains(new Long(((MediaObject) found.elementAt(j)).getRowKey())))
					found.removeElementAt(j);
			}
		}
		return found;
	}

	/**
	 * Shows the records a search found, as a new page of the history.
	 *
	 * @param view the view code of the view that shows them
	 */
	public void showResults(int[] fields, String[] texts, Vector found, int view) {
		SearchState state = new SearchState();
		state.fields = fields;
		state.texts = texts;
		state.pageNumber = view;
		state.items = found;
		state.selection = firstRow;
		keepSelected(state);
		frame.getHistory().push(state, "history.keep.search");
		showView(view);
		resultSet.showList();
		applySettings(state);
		AppContext.setBusy(false);
		// a collection that closed as it was read (the server stopped) says so
		if (AppContext.getDatabase() != null && !AppContext.getDatabase().isOpen())
			frame.getStatusBar().setMessage("status.nodatabase");
	}

	/**
	 * Sets the row the next search selects.
	 *
	 * @return the row key of that row of the records showing, -1 where there is none
	 */
	public int getItemAt(int row) {
		firstRow = row;
		return row >= 0 && row < items.size() ? (int) ((MediaObject) items.elementAt(row)).getRowKey() : -1;
	}

	/** Shows the records found in another view. */
	public void showIn(int view) {
		PageState state = (PageState) frame.getHistory().current();
		// before any search (the start-up loads no records) the view shows empty
		if (state == null)
			state = new PageState();
		else if (state.pageNumber == view)
			return;
		// a record changed in a form is saved or given up first (the change was dropped); where the user
		// stays, the view named goes back
		else if (!checkReady()) {
			searchView.setView(state.pageNumber);
			return;
		}
		// a new record saved there put its page in place
		else
			state = (PageState) frame.getHistory().current();
		// the record selected (its form shown too, as beside the tree) stays selected in the view chosen (its row there held
		// another where the views sort apart); from a new record's form, the one the page kept
		final long key = resultSet != null ? resultSet.selectedKey() : state.id;
		// the page's row is one of the view left's order: the view chosen starts at its first (a tree's group chosen, with no
		// record, left the covers the one at the row of the record the tree chose before)
		state.selection = -1;
		state.pageNumber = view;
		applySettings(state);
		// the view chosen shows its records, not the form of a record opened in the view before (the list
		// views share one pane)
		if (resultSet != null)
			resultSet.showList();
		selectAgain(key);
	}

	/** Selects a record again where the view shows it, if it shows it. */
	private void selectAgain(long key) {
		for (int i = 0; key != -1 && i < items.size(); i++)
			if (((MediaObject) items.elementAt(i)).getRowKey() == key)
				resultSet.selectKey(key, true);
	}

	/** Shows the records of the view in place of a record's form, once a change there is saved or given up. */
	public void showRecords() {
		boolean adding = resultSet == null;
		// a new record's form has no view under it: the view is shown again (it stayed)
		if (detailPanel.isShowing() && checkReady()) {
			// one saved there stays selected, as its save chose it (the tree's showList chose its root)
			long saved = adding && resultSet != null ? shownState.id : -1;
			showList();
			selectAgain(saved);
		}
	}

	/** Runs the search that shows again, reading the records anew. */
	public void reload(boolean keepSelection) {
		PageState state = (PageState) frame.getHistory().current();
		if (state == null)
			return;
		if (!keepSelection)
			state.selection = 0;
		// the record selected stays selected where the search puts it (the row kept held the one in its place, which the
		// next job on the selected records changed)
		final long key = keepSelection && resultSet != null && !detailPanel.isShowing() ? resultSet.selectedKey() : -1;
		// a tree's table shown is shown again by the tree, the record chosen among its rows (its form took the table's place)
		final boolean table = resultSet != null && resultSet == treePane && treePane.itemCount() >= 0;
		// the other pages are read again when shown, as after a save (Back showed them as they were before the change)
		frame.getHistory().lockAll(true);
		state.locked = true;
		applySettings(state);
		if (!table)
			selectAgain(key);
		for (int i = 0; table && i < treePane.getDetailPane().itemCount(); i++)
			if (treePane.getDetailPane().itemAt(i).getRowKey() == key)
				treePane.getDetailPane().selectKey(key, true);
	}

	/** Shows the records of the current page again (after a change of the options). */
	public void refresh() {
		if (resultSet != null)
			resultSet.refresh();
		validate();
		repaint();
	}

	public void refresh2() {
		reload(true);
	}

	/** Removes the views from the frame: the panel is dropped. */
	public void release() {
		removeView();
		Object[] views = { listPane, coversList, tablePane, treePane, picturePane };
		for (int i = 0; i < views.length; i++) {
			if (views[i] != null)
				frame.removeMainWindowListener((MainWindowListener) views[i]);
		}
		// the Picture Tree's listener on the window's glass pane held the views dropped, their records and pictures
		if (picturePane != null)
			picturePane.removeGlassListener();
		reset();
	}

	public void finish() {
		release();
	}

	public void begin() {
		reload(true);
	}

	/**
	 * The page left keeps the record it selected: read again (after a Delete), it selects that record, not its row.
	 *
	 * @return whether the page to show is another than the one showing
	 */
	private boolean keepSelected(PageState next) {
		final boolean left = shownState != next;
		if (left && shownState != null && resultSet != null)
			shownState.id = resultSet.selectedKey();
		shownState = next;
		return left;
	}

	//*******************************************************************************
	// SettingsCallbacks: the views show a page of the history
	//*******************************************************************************
	public Catalog2 getSettings() {
		return (Catalog2) AppContext.getDatabase();
	}

	/**
	 * Shows a page of the history in the view its search chose; a page whose records changed
	 * (locked) is searched again first.
	 */
	public void applySettings(PageState state) {
		if (state == null)
			return;
		final boolean another = keepSelected(state);
		// the page's record is selected again, read again or not (the Picture Tree's circles lose theirs as they are drawn)
		long key = another ? state.id : -1;
		if (state.locked && state instanceof SearchState) {
			SearchState search = (SearchState) state;
			state.items = search(search.fields, search.texts);
			state.locked = false;
		}
		items = state.items == null ? new Vector() : state.items;
		showView(state.pageNumber);
		// the view box names the page's view (after Back it named the view left, which could then not be chosen)
		searchView.setView(state.pageNumber);
		columns.setRows(items);
		treeModel.setItems(items);
		if (resultSet == tablePane)
			tablePane.setSource(columns);
		else if (resultSet == listPane)
			((AbstractTableModel) listPane.getTable().getModel()).fireTableDataChanged();
		if (resultSet != null)
			resultSet.refresh();
		selectAgain(key);
		validate();
		repaint();
		frame.refreshCommands();
	}

	public void setMargins(int row, int column) {
		selectedIndex = row;
	}

	/** @return whether a view may show a record: a record of this catalogue */
	public boolean supports(MediaObject record) {
		return record instanceof ColumnRecord;
	}

	public int getCount() {
		return items.size();
	}

	/** @return how many records showing have a status */
	public int countFor(int status) {
		int count = 0;
		for (int i = 0; i < items.size(); i++) {
			if (((ColumnRecord) items.elementAt(i)).getStatusID() == status)
				count++;
		}
		return count;
	}

	/** @return the records showing, as the frame asks for them */
	public BrowseController getResultSet() {
		return (BrowseController) resultSet;
	}

	/** @return the records found by the last search */
	public Vector getItems() {
		return items;
	}

	//*******************************************************************************
	// Views
	//*******************************************************************************
	/** Shows the view of a view code, making it where it is new. */
	protected void showView(int code) {
		CollectionStats next;
		if (code == TABLE) {
			if (tablePane == null) {
				tablePane = new TablePane(frame, true, this, columns, detailPanel);
				tablePane.setFilter(getPanelName() + ".covers");
				tablePane.refreshFilter();
			}
			next = tablePane;
		} else if (code == TREE || code == CATEGORIES) {
			if (treePane == null) {
				treePane = new BookTreePanel(frame, this, treeModel, columns, detailPanel);
				treePane.setFilter(getPanelName() + ".covers");
				treePane.refreshFilter();
			}
			// the grouping chosen in the tree itself stays while the tree shows (a record saved shows it again)
			int group = code == CATEGORIES ? 1 : Settings2.getInstance().getInt("tree.group", 0);
			if (code != view)
				treeModel.setGroupMode(group);
			next = treePane;
		} else if (code == PICTURES) {
			if (picturePane == null)
				picturePane = new MediaTreePanel(frame, this, treeModel, detailPanel);
			// it groups as the Tree starts (the tree's model is one: it kept the Tree by Category's grouping, or one chosen in the
			// Tree, where records with no value there had no circle)
			if (code != view)
				treeModel.setGroupMode(Settings2.getInstance().getInt("tree.group", 0));
			next = picturePane;
		} else {
			if (listPane == null)
				newList();
			next = listPane;
		}
		view = code;
		if (shown != next) {
			// a tree shows the records its model holds now (it selected in its tree of the records before a search: threw)
			if (next == treePane)
				treePane.refresh();
			// the view shows its records, not the form another view took
			next.showList();
			removeView();
			shown = (Component) next;
			add(shown, BorderLayout.CENTER);
		}
		resultSet = next;
	}

	/** Makes the list view: the widths a user gives its columns are kept, as the books list's (they were lost at the next start). */
	private void newList() {
		listPane = new DetailPane(frame, this, columns, detailPanel);
		Settings2.getInstance().registerTable(getPanelName() + ".columns.widths", listPane.getTable());
	}

	/** @return the list of the records shown, for the covers and the picture tree: their record selected, to print */
	public CollectionStats getPrintList(CollectionStats view) {
		if (view == null)
			return null;
		if (listPane == null)
			newList();
		// the covers' in their own sort, in a list of their own (the list keeps its sort and its rows' order)
		if (view == tablePane && coversList == null)
			coversList = new DetailPane(frame, this, columns, detailPanel);
		DetailPane list = view == tablePane ? coversList : listPane;
		// the records found: a tree's group chosen last put its own in the rows the views share
		columns.setRows(items);
		((AbstractTableModel) list.getTable().getModel()).fireTableDataChanged();
		// sorted again (the rows of a search of fewer records kept its order, the others none)
		if (list == coversList)
			tablePane.sortAsShown((SortedTableModel) list.getTable().getModel());
		else
			list.getTable().applySort();
		list.getTable().clearSelection();
		if (view.selectedKey() != -1)
			list.selectKey(view.selectedKey(), false);
		return list;
	}

	private void removeView() {
		if (shown != null)
			remove(shown);
		shown = null;
	}

	/** Shows an empty record in the form, to add a record. */
	public void newRecord() {
		if (!checkReady())
			return;
		if (resultSet != null) {
			// the page left keeps the record it selected, as when another page shows (Back after the save selected another)
			long selected = resultSet.selectedKey();
			resultSet.showList();
			if (shownState != null)
				shownState.id = selected;
		}
		removeView();
		resultSet = null;
		shown = detailPanel;
		add(shown, BorderLayout.CENTER);
		detailPanel.setMediaObject(createRecord());
		validate();
		repaint();
		detailPanel.requestFocus();
	}

	/**
	 * Shows a record that was added: the search shows again and selects it.
	 *
	 * @param rowKey the record's row key
	 */
	public void showAdded(long rowKey) {
		showAdded(rowKey, "history.keep.edits");
	}

	/** @param keepKey the option that keeps its page in the history, none where it is kept (a record opened from the table window is no edit) */
	public void showAdded(long rowKey, String keepKey) {
		SearchState state = new SearchState();
		state.fields = new int[] { searchView.getView() };
		state.texts = new String[] { "" };
		state.pageNumber = view == -1 ? LIST : view;
		state.items = search(state.fields, state.texts);
		state.id = rowKey;
		boolean found = false;
		for (int i = 0; i < state.items.size(); i++) {
			if (((MediaObject) state.items.elementAt(i)).getRowKey() == rowKey) {
				state.selection = i;
				found = true;
			}
		}
		// the pages before it are read again when shown (Back showed the records they held, without this one)
		frame.getHistory().lockAll(true);
		frame.getHistory().push(state, keepKey);
		applySettings(state);
		// all the records show: the search box is emptied, as Show All empties it (it kept the search left)
		searchView.setSearchText("");
		// the view selects the record in its own order (its place in the titles' order selected another in a view sorted otherwise)
		if (found && resultSet != null)
			resultSet.selectKey(rowKey, true);
	}

	/** Shows the records instead of the record form (a record was deleted). */
	public void showList() {
		if (resultSet != null)
			resultSet.showList();
		else if (view != -1) {
			// from a new record's form, the record the page kept (the tree showed its root)
			long kept = shownState != null ? shownState.id : -1;
			showView(view);
			selectAgain(kept);
		}
		validate();
		repaint();
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == newButton)
			newRecord();
	}

	public boolean checkReady() {
		if (shown == detailPanel && !detailPanel.confirmLeave())
			return false;
		return super.checkReady();
	}
}
