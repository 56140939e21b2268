package com.cynedor.chapter;

import com.cynedor.history.PageState;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.Catalog2;
import com.cynedor.ui.CollectionStats;
import com.cynedor.ui.EditHost;
import com.cynedor.ui.LoanView;
import com.cynedor.ui.MediaObject;
import com.cynedor.ui.RecordEditPanel;
import com.cynedor.ui.SettingsCallbacks;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.SortedTableModel;
import com.cynedor.ui2.StatusBar;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

/**
 * The view of the loan client: the search field, the books found, shown a page at a time (the
 * setting search.page.size), and the list and form of the items (the controller). A search looks
 * in the field and with the match the search field gives; it narrows the books shown, adds to them
 * (with the Add option) or keeps them when it finds none (with the Keep option). One record, two
 * records and grid show the books, the books and the items, and the items.
 */
public class ThumbnailTask extends LoanView implements SettingsCallbacks {

	final MainFrame owner;
	final SearchEditor editor;
	final EditHost host;

	/** The items' search field with their list and form. */
	private final JPanel items;

	private final RecordPanel results;
	private final JLabel pageLabel = new JLabel();
	private final JButton previousButton;
	private final JButton nextButton;
	private final OptionCheckBox addOption;
	private final OptionCheckBox keepOption;
	/** Whether the books shown hold books that "Add to the books found" added or "Keep the books" kept, besides the search's. */
	boolean kept;
	private final CardLayout cards = new CardLayout();
	private final JPanel center = new JPanel(cards);
	private final JSplitPane split;
	private final JPanel resultsPanel = new JPanel(new BorderLayout());

	/** The books found, all pages. */
	private Vector pages = new Vector();
	private int count;
	private int currentPage;
	private int pageSize = 25;

	/** The search running: its field, text and match. */
	private BookSource.Query bookmark;
	/** Its task: one a later search followed says nothing of the books it found. */
	private AddPagesTask task;

	private boolean failed;
	private boolean silent;
	private boolean loaded;
	private boolean resetPending;
	private boolean changed;

	/** The order the list's header gave, or null for the Sort page's. */
	private java.util.List headerKeys;

	/** The window that shows the details of a book, or null. */
	private JDialog detailWindow;
	private JTextArea detailText;

	public ThumbnailTask(MainFrame owner, SearchEditor editor, EditHost host) {
		this.owner = owner;
		this.editor = editor;
		this.host = host;
		Settings2 settings = Settings2.getInstance();
		pageSize = Math.max(settings.getInt("search.results.size", 25), 1);
		removeAll();
		setLayout(new BorderLayout());

		JPanel top = new JPanel(new BorderLayout());
		top.add(editor, BorderLayout.CENTER);
		JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		addOption = new OptionCheckBox("search.option.add", false);
		keepOption = new OptionCheckBox("search.option.keep", false);
		options.add(addOption);
		options.add(keepOption);
		top.add(options, BorderLayout.SOUTH);
		add(top, BorderLayout.NORTH);

		results = new RecordPanel(owner, editor);
		// a click on the list's header sorts all the books found, not the page shown alone
		results.addPropertyChangeListener("header.sort", event -> {
			headerKeys = (java.util.List) event.getNewValue();
			refresh();
		});
		JPanel navigator = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		previousButton = new JButton(settings.getText("search.page.previous"));
		previousButton.addActionListener(this);
		nextButton = new JButton(settings.getText("search.page.next"));
		nextButton.addActionListener(this);
		navigator.add(previousButton);
		navigator.add(pageLabel);
		navigator.add(nextButton);
		resultsPanel.add(results, BorderLayout.CENTER);
		resultsPanel.add(navigator, BorderLayout.SOUTH);

		controller = new RecordEditPanel(owner, host);
		// the items: their search field above their list and form; a search there lists them
		host.addEditObserver(controller);
		items = new JPanel(new BorderLayout());
		items.add(host, BorderLayout.NORTH);
		items.add(controller, BorderLayout.CENTER);
		split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		split.setResizeWeight(0.6);
		center.add(split, "dual");
		add(center, BorderLayout.CENTER);
		if (owner.isSingleView())
			setViewSingle();
		else
			setViewDual();
		refresh();
	}

	//*******************************************************************************
	// Searching and paging
	//*******************************************************************************
	/**
	 * Looks for the books whose field (of the search field) matches a text, as the search panel
	 * says it matches.
	 *
	 * @param deferred whether the task is only made, not started
	 */
	public void search(String text, boolean deferred) {
		failed = !MainFrame.isDatabaseOpen();
		bookmark = new BookSource.Query(editor.getSearchField(), text, host.getMatchMode());
		// a search added to the books found stands alone (narrowing them, it found only books shown)
		if (addOption.isSelected())
			ChapterSearch.reset();
		results.addedBooks.clear();
		owner.setBusy(true);
		task = new AddPagesTask(this, addOption.isSelected() || keepOption.isSelected() ? pages : null, count);
		// the list is emptied while the search runs: the task fills it, or puts the books back (Keep) on the page shown (page 1 showed)
		int page = currentPage;
		pages = new Vector();
		count = 0;
		refresh();
		currentPage = page;
		if (!deferred)
			task.start();
	}

	/**
	 * Sets how many books a page shows.
	 *
	 * @return the books of a page
	 */
	public int getRowCount(int size) {
		if (size > 0)
			pageSize = size;
		return pageSize;
	}

	/** @return how many pages the books found fill */
	public int getCount2() {
		return ChapterSearch.pages(count, pageSize);
	}

	/** Shows the books of the page shown. */
	public void refresh() {
		// a book that an added search found again shows once
		Vector unique = new Vector();
		HashSet keys = new HashSet();
		for (int i = 0; i < pages.size(); i++) {
			if (keys.add(Long.valueOf(((MediaObject) pages.elementAt(i)).getRowKey())))
				unique.addElement(pages.elementAt(i));
		}
		if (unique.size() < pages.size()) {
			pages = unique;
			count = unique.size();
		}
		if (currentPage >= getCount2())
			currentPage = Math.max(getCount2() - 1, 0);
		// the Sort page's order, or the header's, runs over all the books found, not over the page shown alone
		ChapterSource columns = new ChapterSource();
		int column = Settings2.getInstance().getInt("list.sort.column", 0);
		boolean descending = Settings2.getInstance().getBoolean("list.sort.descending", false);
		// each of the header's keys in turn, as the page's own sort takes them (its first alone: the order of books of one
		// value jumped at the pages' ends), then the title
		java.util.List sortKeys = headerKeys != null ? headerKeys
				: java.util.Collections.singletonList(new RowSorter.SortKey(column, descending ? SortOrder.DESCENDING : SortOrder.ASCENDING));
		Comparator order = null;
		for (int i = 0; i < sortKeys.size(); i++) {
			RowSorter.SortKey sortKey = (RowSorter.SortKey) sortKeys.get(i);
			if (sortKey.getColumn() >= columns.getColumnCount())
				continue;
			final String key = columns.getKey(sortKey.getColumn());
			// texts as the page's own sort orders them, whatever their case (a plain comparison put "aaron" after "Zoe"), and
			// as the Sorting options say (a collator put "Press 10" before "Press 2": the pages' ends broke the order shown)
			final Comparator values = key.equals("TITLE") ? SortedTableModel.titleOrder
					: (a, b) -> a instanceof String && b instanceof String ? SortedTableModel.titleOrder.compare(a, b) : ((Comparable) a).compareTo(b);
			Comparator by = (a, b) -> values.compare(((BookObject) a).getColumnSortValue(key),
					((BookObject) b).getColumnSortValue(key));
			by = sortKey.getSortOrder() == SortOrder.DESCENDING ? by.reversed() : by;
			order = order == null ? by : order.thenComparing(by);
		}
		if (order != null)
			pages.sort(order.thenComparing(book -> ((BookObject) book).getTitle(), SortedTableModel.titleOrder));
		PageState state = new PageState();
		state.items = ChapterSearch.page(pages, currentPage, pageSize);
		state.pageNumber = 51; // a list of the books found (the search's field is no view: Author showed a tree, Title sorted the page)
		results.applySettings(state);
		if (headerKeys != null) {
			results.getSorter().setSortKeys(headerKeys);
			// the page's first book in the header's order is selected (the first by the Sort page's column stayed selected)
			if (results.itemCount() > 0)
				results.selectKey(results.itemAt(results.shownIndices()[0]).getRowKey(), true);
		}
		owner.getStatusBar().setFormattedMessage("search.page.found", new Object[] { Integer.valueOf(count) });
		pageLabel.setText(Settings2.getInstance().format("search.page", new Object[] { Integer.valueOf(getCount2() == 0 ? 0 : currentPage + 1),
				Integer.valueOf(getCount2()), Integer.valueOf(count) }));
		previousButton.setEnabled(currentPage > 0);
		nextButton.setEnabled(currentPage < getCount2() - 1);
		// the frame's view buttons: none without books, else the view switch and reload
		if (MainFrame.isDatabaseOpen())
			owner.updateToolbarState(count == 0 ? -1 : 2);
	}

	public void showPrevious() {
		if (currentPage > 0) {
			currentPage--;
			refresh();
		}
	}

	public void showNext() {
		if (currentPage < getCount2() - 1) {
			currentPage++;
			refresh();
		}
	}

	/** Runs the search shown again; the books added to it or kept stay, as after a save (they went). */
	public void reload() {
		results.reload(results.selectedKey());
	}

	/** Shows the books of a state of the searches; a locked state is searched again. */
	public void applySettings(PageState state) {
		if (state.locked) {
			owner.setBusy(true);
			LoadPagesTask task = new LoadPagesTask(this);
			task.setArgument(state);
			task.start();
			return;
		}
		pages = state.items == null ? new Vector() : state.items;
		count = pages.size();
		currentPage = state.pageNumber;
		refresh();
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == previousButton)
			showPrevious();
		else if (event.getSource() == nextButton)
			showNext();
	}

	//*******************************************************************************
	// The commands of the view menu and toolbar
	//*******************************************************************************
	/** Shows the books only. */
	public void setViewSingle() {
		// the hidden items keep no selection: Cut and Copy Entries act on the items chosen
		controller.getListPanel().getTable().clearSelection();
		center.removeAll();
		center.add(resultsPanel, "single");
		cards.show(center, "single");
		revalidate();
		repaint(); // the view left was drawn on where the new one leaves room
	}

	/** Shows the books and the items. */
	public void setViewDual() {
		center.removeAll();
		split.setTopComponent(resultsPanel);
		split.setBottomComponent(items);
		center.add(split, "dual");
		cards.show(center, "dual");
		revalidate();
		repaint(); // the view left was drawn on where the new one leaves room
	}

	/**
	 * Shows the books, or the books and the items, as the frame's mode (one or two records) asks:
	 * the frame's mode toggle ends by handing the view the focus.
	 */
	public void requestFocus() {
		if (owner.isSingleView())
			setViewSingle();
		else
			setViewDual();
		// the books' list takes the keys, as the frame's focusList gave it (the panel took them)
		focusList();
	}

	/** Shows the items only. */
	public void setViewGrid() {
		center.removeAll();
		center.add(items, "grid");
		cards.show(center, "grid");
		revalidate();
		repaint(); // the view left was drawn on where the new one leaves room
	}

	/** Notes that books changed: the books shown are read again when the view shows. */
	public void setFlag(boolean changed) {
		this.changed = changed;
		if (changed)
			reload();
	}

	/** Shows the details of the book selected in a window beside the frame. */
	public void showDetails() {
		int index = results.selectedIndex();
		// as stored (another program on the server may have changed it since the search); one deleted since shows nothing (the
		// window open shows no other book's details for it)
		BookObject book = index == -1 ? null : ((BookSource) AppContext.getDatabase()).getBook(((BookObject) results.itemAt(index)).getRowKey());
		if (book == null && detailWindow != null)
			detailWindow.setVisible(false);
		// or the connection is lost (the server has stopped): said, as a search says it
		if (book == null && !AppContext.getDatabase().isOpen())
			owner.getStatusBar().setMessage("status.nodatabase");
		if (book == null)
			return;
		if (detailWindow == null) {
			detailWindow = new JDialog(owner, Settings2.getInstance().getText("search.details.title"), false);
			detailText = new JTextArea(20, 50);
			detailText.setEditable(false);
			detailText.setLineWrap(true);
			detailWindow.getContentPane().add(new JScrollPane(detailText));
			detailWindow.pack();
			detailWindow.setLocationRelativeTo(owner);
		}
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < BookObject.COLUMNS.length; i++) {
			String value = book.getValue(BookObject.COLUMNS[i]);
			if (value != null)
				text.append(BookObject.labelOf(BookObject.COLUMNS[i])).append(": ").append(value).append('\n');
		}
		detailText.setText(text.toString());
		detailText.setCaretPosition(0);
		detailWindow.setVisible(true);
		detailWindow.toFront();
	}

	/** Closes the details window. */
	public void closeOthers() {
		if (detailWindow != null)
			detailWindow.setVisible(false);
	}

	/** Selects the book after the one selected. */
	public void selectNext() {
		int index = results.selectedIndex();
		if (index + 1 < results.itemCount())
			results.selectKey(results.itemAt(index + 1).getRowKey(), true);
		else
			showNext();
	}

	/** Opens the book selected for editing. */
	public void toggleEditing() {
		results.openDetail();
	}

	/** Reads the settings again: the size of the pages. */
	public void update() {
		pageSize = Math.max(Settings2.getInstance().getInt("search.results.size", 25), 1);
		refresh();
	}

	public void close() {
		closeOthers();
		results.refresh2();
	}

	public CollectionStats getStats() {
		return results;
	}

	public void focusList() {
		results.requestFocus();
	}

	//*******************************************************************************
	// SettingsCallbacks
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
		return count;
	}

	/** Exports the books shown, or every book (the export wizard's run): the books list writes them. */
	public void addEntry(String name, int siblingIndex, boolean subItem, ItemSelectionListener listener) {
		results.addEntry(name, siblingIndex, subItem, listener);
	}

	public void addEntryPlain(String name, int siblingIndex, ItemSelectionListener listener) {
		results.addEntryPlain(name, siblingIndex, listener);
	}

	/** @return the records the last export wrote */
	public int getPosition() {
		return results.getPosition();
	}

	public int getImageType() {
		return results.getImageType();
	}

	public int getTotalCount() {
		return results.getTotalCount();
	}

	/** @return the records the last export could not write */
	public int getLevel() {
		return results.getLevel();
	}

	/** @return whether the view may be left */
	public boolean canClose() {
		return confirmClose();
	}

	//*******************************************************************************
	// Accessors of the search tasks
	//*******************************************************************************
	static BookSource.Query getBookmark(ThumbnailTask view) {
		return view.bookmark;
	}

	static OptionCheckBox getAddOption(ThumbnailTask view) {
		return view.addOption;
	}

	static OptionCheckBox getKeepOption(ThumbnailTask view) {
		return view.keepOption;
	}

	static Vector getPages(ThumbnailTask view) {
		return view.pages;
	}

	static void setPages(ThumbnailTask view, Vector pages) {
		view.pages = pages == null ? new Vector() : pages;
	}

	static int getCount(ThumbnailTask view) {
		return view.count;
	}

	static AddPagesTask getTask(ThumbnailTask view) {
		return view.task;
	}

	static void setCount(ThumbnailTask view, int count) {
		view.count = count;
	}

	static int getCurrentPage(ThumbnailTask view) {
		return view.currentPage;
	}

	static void setCurrentPage(ThumbnailTask view, int page) {
		view.currentPage = page;
	}

	static void setResetPending(ThumbnailTask view, boolean pending) {
		view.resetPending = pending;
	}

	/** @return whether the search could not run: no collection was open, or it closed as the search ran */
	static boolean isFailed(ThumbnailTask view) {
		return view.failed || !MainFrame.isDatabaseOpen();
	}

	static boolean isSilent(ThumbnailTask view) {
		return view.silent;
	}

	static MainFrame getFrame(ThumbnailTask view) {
		return view.owner;
	}

	static Window getDetailWindow(ThumbnailTask view) {
		return view.detailWindow;
	}

	static StatusBar getStatusBar(ThumbnailTask view) {
		return view.owner.getStatusBar();
	}

	static boolean hasSelection(ThumbnailTask view) {
		return view.results.selectedCount() > 0;
	}

	/** Shows the first page of the books the search found. */
	static void setLoaded(ThumbnailTask view, boolean loaded) {
		view.loaded = loaded;
		if (loaded) {
			if (!view.resetPending)
				view.currentPage = 0;
			view.resetPending = false;
			view.refresh();
		}
	}

	static RecordPanel getFocusComponent(ThumbnailTask view) {
		return view.results;
	}
}
