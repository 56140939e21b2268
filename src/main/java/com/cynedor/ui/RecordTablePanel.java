package com.cynedor.ui;

import com.cynedor.http.HTTPConnection;
import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.MenuFactory;
import com.cynedor.ui2.PageList;
import com.cynedor.ui2.RowTableModel;
import com.cynedor.ui2.ToggleImageLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.IsbnUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

import java.awt.Event;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;
import javax.swing.table.TableCellEditor;

import org.python.util.PythonInterpreter;

public abstract class RecordTablePanel extends MenuFactory implements ActionListener, ListSelectionListener {
	protected AppContext context;
	protected JMenu fileMenu;
	protected JMenuItem openItem;
	protected JMenuItem saveItem;
	protected JMenuItem closeItem;
	protected JMenu editMenu;
	protected JMenuItem copyItem;
	protected JMenuItem pasteItem;
	protected JMenuItem deleteItem;
	protected ToolButton deleteAction;
	protected ToolButton editAction;
	protected ToolButton copyAction;
	protected ToolButton viewAction;
	protected ToolButton printAction;
	protected ToolButton cancelAction;
	public ToggleImageLabel progress;
	protected MediaTable table;
	protected ColumnSource sorter;
	protected TableCellEditor[] cellEditors;
	protected JComboBox[] comboBoxes;
	protected int columnIndex;
	public JScrollPane scrollPane = null;
	public int rowCount;
	protected BackgroundTask exportTask;
	protected PageList records;
	public JComboBox comboBox;
	public HTTPConnection httpConnection;
	public URL url;
	public PythonInterpreter interpreter = null;

	public RecordTablePanel(AppContext context, String entityName) {
		super(entityName);
		this.context = context;
		initMenus(strings[4]);
		selectionItem = createMenuItem(strings[99], strings[76], strings[103], this);
		selectionItem.setMnemonic('B');
		recordsMenu.add(selectionItem);
		shortcutItem = createMenuItemWithCommand(strings[37], strings[60], this);
		shortcutItem.setMnemonic('l');
		shortcutItem.setAccelerator(KeyStroke.getKeyStroke('L', InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, true));
		recordsMenu.add(shortcutItem);
		recordsMenu.addMenuListener(this);

		fileMenu = new JMenu(resources.getString(strings[109]));
		if (resources.getPlatform() != 3)
			fileMenu.setMnemonic('W');
		openItem = createMenuItem(strings[47], strings[3], strings[54], this);
		openItem.setMnemonic('P');
		fileMenu.add(openItem);
		saveItem = createMenuItem(strings[83], strings[27], strings[2], this);
		saveItem.setMnemonic('O');
		fileMenu.add(saveItem);
		closeItem = createMenuItem(strings[104], strings[101], strings[74], this);
		closeItem.setMnemonic('S');
		fileMenu.add(closeItem);
		fileMenu.addMenuListener(this);
		menuBar.add(fileMenu);
		editMenu = new JMenu(resources.getString(strings[78]));
		if (resources.getPlatform() != 3)
			editMenu.setMnemonic('V');

		copyItem = createMenuItem(strings[67], strings[50], strings[41], this);
		copyItem.setMnemonic('H');
		copyItem.setAccelerator(KeyStroke.getKeyStroke('H', Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | Event.ALT_MASK));
		editMenu.add(copyItem);
		pasteItem = createMenuItem(strings[16], strings[46], strings[28], this);
		pasteItem.setMnemonic('R');
		pasteItem.setAccelerator(KeyStroke.getKeyStroke('R', Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | Event.ALT_MASK));
		editMenu.add(pasteItem);
		editMenu.addSeparator();
		deleteItem = createMenuItem(strings[68], strings[15], strings[24], this);
		deleteItem.setAccelerator(KeyStroke.getKeyStroke('V', Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | Event.ALT_MASK));
		deleteItem.setMnemonic('D');
		editMenu.add(deleteItem);
		editMenu.addMenuListener(this);
		menuBar.add(editMenu);
		helpMenu.removeAll();
		JMenuItem helpMenuItem = createMenuItem(strings[81], strings[80], strings[61], this);
		helpMenu.add(helpMenuItem);
		menuBar.add(helpMenu);
		deleteAction = toolBar.addButton(strings[71], strings[87], strings[13], strings[41], this);
		editAction = toolBar.addButton(strings[0], strings[20], strings[35], strings[54], this);
		copyAction = toolBar.addButton(strings[8], strings[89], strings[96], strings[2], this);
		viewAction = toolBar.addButton(strings[64], strings[43], strings[82], strings[5], this);
		toolBar.addSeparator();
		printAction = toolBar.addButton(strings[65], strings[48], strings[38], strings[28], this);
		cancelAction = toolBar.addButton(strings[106], strings[36], strings[23], strings[74], this);
		cancelAction.setEnabled(false);
		progress = new ToggleImageLabel(resources.getIcon(strings[98]), resources.getIcon(strings[6]));
		toolBar.addSection(progress);
		records = new PageList(strings[29]);
		scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, strings[79]);
		scrollPane.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
	}

	public RecordTablePanel getSelf() {
		return (RecordTablePanel) this;
	}

	public void reset() {
		records.clear();
		cellEditors = null;
		comboBoxes = null;
	}

	public void updateActions() {
		toolBar.setButtonText(deleteAction, strings[17], strings[93], strings[62]);
		toolBar.setButtonText(editAction, strings[84], strings[59], strings[58]);
		toolBar.setButtonText(copyAction, strings[90], strings[21], strings[105]);
		toolBar.setButtonText(viewAction, strings[57], strings[107], strings[12]);
		toolBar.setButtonText(printAction, strings[55], strings[32], strings[18]);
		toolBar.setButtonText(cancelAction, strings[69], strings[44], strings[88]);
	}

	public void focusTable() {
		this.requestFocus();
		table.requestFocus();
		setChanged(false);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting()) {
			return;
		}
		boolean rowSelected = true;
		if (table.getSelectedRowCount() == 0)
			rowSelected = false;
		deleteAction.setEnabled(rowSelected && isLookUpAllowed());
		editAction.setEnabled(rowSelected);
		copyAction.setEnabled(rowSelected);
		viewAction.setEnabled(rowSelected);
		// the menus' items too: their keys work with the menu unopened (they kept the state it was last opened in)
		menuSelected(null);
	}

	@Override
	public void menuSelected(MenuEvent event) {
		rowsItem.setEnabled(false);
		selectionItem.setEnabled(false);
		insertItem.setEnabled(isLookUpAllowed());
		modifyItem.setEnabled(false);
		removeItem.setEnabled(false);
		selectedRowsItem.setEnabled(false);
		openItem.setEnabled(false);
		saveItem.setEnabled(false);
		copyItem.setEnabled(false);
		deleteItem.setEnabled(false);
		if (table.getRowCount() > 0) {
			rowsItem.setEnabled(true);
			if (table.getSelectedRowCount() > 0) {
				selectionItem.setEnabled(true);
				selectedRowsItem.setEnabled(isLookUpAllowed());
				openItem.setEnabled(true);
				saveItem.setEnabled(true);
				copyItem.setEnabled(isLookUpAllowed());
				deleteItem.setEnabled(true);
			}
		}
	}

	@Override
	public void hideWindow() {
		this.setVisible(false);
	}

	// Event dispatch
	@Override
	public void actionPerformed(ActionEvent e) {
		String mode = AppContext.getModeName();
		String command = e.getActionCommand();
		if (command.equals(strings[85])) {
			printTable();
			if (mode == null)
				return;
		}
		if (command.equals(strings[33])) {
			this.hideWindow();
			if (mode == null)
				return;
		}
		if (command.equals(strings[51])) {
			// a change in the main window's form is saved or given up first (saved after the mark, it wrote the state read before)
			if (!context.canClose())
				return;
			markSelected();
			refresh();
			// the main window reads its records again, as they were stored (its form saved the look-up state read before),
			// on the search and view it shows (Show All left them)
			context.performExtraCommand(AppContext.REFRESH);
			if (mode == null)
				return;
		}
		if (command.equals(strings[66])) {
			table.selectAll();
			if (mode == null)
				return;
		}
		if (command.equals(strings[7])) {
			// a change in the main window's form is saved or given up first (saved after the look-up, it wrote the record read before)
			if (!context.canClose())
				return;
			startUpdate();
			if (mode == null)
				return;
		}
		if (command.equals(strings[49])) {
			// a change in the main window's form is saved or given up first (saved after the mark, it wrote the state read before)
			if (!context.canClose())
				return;
			submitSelected();
			refresh();
			// the main window reads its records again, as they were stored (its form saved the look-up state read before),
			// on the search and view it shows (Show All left them)
			context.performExtraCommand(AppContext.REFRESH);
			if (mode == null)
				return;
		}
		if (command.equals(strings[25])) {
			exportTask.cancel();
			getStatusLine().showMessage(resources.getString(strings[108]));
			setRunning(false);
			progress.setSelected(false);
			if (mode == null)
				return;
		}
		if (command.equals(strings[39])) {
			if (rowCount <= 0) {
				return;
			}
			table.setRowSelectionInterval(0, 0);
			scrollPane.getViewport().setViewPosition(new Point(0, 0));
			if (mode == null)
				return;
		}
		if (command.equals(strings[94])) {
			refresh();
			if (mode == null)
				return;
		}
		if (command.equals(strings[63])) {
			String queryName = strings[45];
			// get selected rowKey
			String rowKeyStr = ((MediaTableModel) table.getModel()).getMediaAt(table.getSelectedRow()).getRowKeyStr();
			Vector mediaList = AppContext.getDatabase().queryKeys(queryName, rowKeyStr);
			if (mediaList != null) {
				context.openMedia((MediaObject) mediaList.elementAt(0));
			} else if (!AppContext.getDatabase().isOpen())
				// the connection is lost (the server has stopped): said, as a search says it (nothing opened, unsaid)
				statusBar.setMessage("status.nodatabase");
			if (mode == null)
				return;
		}
		if (command.equals("insert")) {
			insertRows();
			if (mode == null)
				return;
		}
		if (command.equals(strings[86])) {
			HelpSupport.showPanelWithText(this, strings[40]);
		}
	}

	/**
	 * Opens the list wizard; each code it hands on (typed, read from a file or from the scanner)
	 * becomes a new record; the new rows are selected, and looked up at their sites.
	 */
	public void insertRows() {
		// a change in the main window's form is saved or given up first (asked after the records were added, and again after the look-up)
		if (!context.canClose())
			return;
		ImportDialog dialog = new ImportDialog(this);
		dialog.setVisible(true);
		if (!dialog.isApproved())
			return;
		Vector codes = dialog.getCodes();
		final Vector keys = new Vector();
		for (int i = 0; i < codes.size(); i++)
			keys.addElement(new Long(addRecord((String) codes.elementAt(i))));
		RefreshTask task = new RefreshTask(this);
		task.start();
		task.waitFor();
		// the main window lists the new records too
		context.reloadCurrent();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				table.clearSelection();
				for (int row = 0; row < table.getRowCount(); row++)
					if (keys.contains(new Long(((MediaTableModel) table.getModel()).getMediaAt(row).getRowKey())))
						table.addRowSelectionInterval(row, row);
				startUpdate();
			}
		});
	}

	/** Adds a new record with a code; the product's table window stores it. @return its row key, -1 where none was added */
	protected long addRecord(String code) {
		return -1;
	}

	public void refresh() {
		statusBar.setMessage(strings[9]);
		new RefreshTask(this).start();
	}

	/**
	 * @return whether a look-up may start: records are changed at full access only (as New in the main window: read-only
	 *         access stored what the site found), and one look-up runs at a time (the tasks share the window's script and
	 *         connection; a second one, or Insert's, while one ran or a stopped one waited for its site was not made)
	 */
	private boolean isLookUpAllowed() {
		return AppContext.isEditingAllowed() && (exportTask == null || !exportTask.isRunning());
	}

	public void startUpdate() {
		if (records.size() == 0) {
			Dialogs.showMessageDialog(this, null, resources.getString(strings[10]), resources.getString(strings[1]));
			showRowCount();
			return;
		}
		// get the selected rows
		int[] rows = table.getSelectedRows();
		// at full access, one look-up at a time (isLookUpAllowed)
		if (rows.length == 0 || !isLookUpAllowed()) {
			return;
		}
		progress.setSelected(true);
		setRunning(true);
		if (httpConnection == null) {
			httpConnection = new HTTPConnection();
			httpConnection.setSuppressBase(true);
		}
		exportTask = new UpdateTask(this, rows);
		if (table.convertColumnIndexToView(columnIndex) == -1) {
			table.showColumn(-1, columnIndex);
		}
		exportTask.start();
	}

	public void submitSelected() {
		String mode = AppContext.getModeName();
		if (records.size() == 0) {
			Dialogs.showMessageDialog(this, null, resources.getString(strings[75]), resources.getString(strings[53]));
			showRowCount();
			return;
		}
		// get the selected rows
		int[] rows = table.getSelectedRows();
		if (rows.length == 0) {
			return;
		}
		ReaderDatabase db = AppContext.getDatabase();
		Statement stmt = null;
		try {
			stmt = db.createStatement();
		} catch (SQLException ignore) {
			LogConfig.appLogger.debug(ignore, ignore);
			return;
		}
		MediaObject product = null;
		String productKeyStr = null;
		String licenseFile = null;
		for (int i = 0; i < rows.length; ++i) {
			product = ((MediaTableModel) table.getModel()).getMediaAt(rows[i]);
			productKeyStr = product.getUserKey();
			if (!TextUtil.isBlank(productKeyStr)) {
				records.setValue(((RowTableModel) table.getModel()).getValueAt(rows[i], columnIndex));
				// without its separators or spaces, as Look Up asks for it (a dashed ISBN named no page of the site)
				licenseFile = records.getText(2, IsbnUtils.expandShortIsbn(IsbnUtils.stripSeparators(productKeyStr)));
				try {
					BrowserLauncher.launch(licenseFile);
				} catch (IOException ignore) {
					LogConfig.appLogger.debug(ignore, ignore);
					Dialogs.showMessageDialog(null, null, resources.getString(strings[14]), resources.getString(strings[1]));
				}
			}
			try {
				StringBuilder sql = new StringBuilder();
				sql.append(strings[92]).append(db.getTableName());
				sql.append(strings[19]);
				sql.append(strings[34]).append(strings[100]).append(3);
				sql.append(strings[31]).append(strings[11]).append(strings[100]).append(ReaderDatabase.formatDateTime(new Date()));
				sql.append(strings[42]).append(strings[45]).append(strings[100]).append(product.getRowKeyStr()).append("");
				String licenseSQL = sql.toString();
				// read-only access (the Password page) stores no look-up state
				if (AppContext.isEditingAllowed())
					db.executeUpdate2(stmt, licenseSQL);

			} catch (SQLException ignore) {
				LogConfig.appLogger.debug(ignore, ignore);
			}
			if (mode != null)
				break;
		}
		try {
			stmt.close();
		} catch (SQLException ignore) {
			LogConfig.appLogger.debug(ignore, ignore);
		}
	}

	public void markSelected() {
		String mode = AppContext.getModeName();
		int[] rows = table.getSelectedRows();
		// read-only access (the Password page) stores no look-up state
		if (rows.length == 0 || !AppContext.isEditingAllowed()) {
			return;
		}
		ReaderDatabase db = AppContext.getDatabase();
		Statement stmt = null;
		try {
			stmt = db.createStatement();
		} catch (SQLException ignore) {
			LogConfig.appLogger.debug(ignore, ignore);
			return;
		}
		String productKeyStr = null;
		for (int i = 0; i < rows.length; ++i) {
			productKeyStr = (String) ((RowTableModel) table.getModel()).getRowData(rows[i]);
			try {
				StringBuilder sql = new StringBuilder();
				sql.append(strings[26]).append(db.getTableName()).append(strings[102]);
				sql.append(strings[56]).append(strings[91]).append(1);
				sql.append(strings[77]).append(strings[52]).append(strings[100]).append(ReaderDatabase.formatDateTime(new Date()));
				sql.append(strings[72]).append(strings[73]).append(strings[100]).append(productKeyStr).append("");
				String deactivationString = sql.toString();
				db.executeUpdate2(stmt, deactivationString);
				ReaderDatabase.setChanged(true);
			} catch (SQLException ignore) {
				LogConfig.appLogger.debug(ignore, ignore);
			}
			if (mode != null)
				break;
		}
		try {
			stmt.close();
		} catch (SQLException ignore) {
			LogConfig.appLogger.debug(ignore, ignore);
		}
	}

	public void printTable() {
		this.statusBar.setMessage(strings[22]);
		try {
			table.print(JTable.PrintMode.FIT_WIDTH, new MessageFormat(resources.getString(strings[70])), null);
		} catch (PrinterException e) {
			LogConfig.appLogger.debug(e, e);
		}
		showRowCount();
	}

	public void showRowCount() {
		String mode = AppContext.getModeName();
		// the connection lost (the server has stopped): said, as Open says it (its "No records." was taken as true)
		if (AppContext.getDatabase() != null && !AppContext.getDatabase().isOpen()) {
			statusBar.setMessage("status.nodatabase");
			return;
		}
		if (rowCount == 0) {
			statusBar.setMessage(strings[97]);
			if (mode == null)
				return;
		}
		Object[] args = new Object[] { new Integer(rowCount) };
		statusBar.setFormattedMessage(strings[30], args);
	}

	public void setRunning(boolean executing) {
		String mode = AppContext.getModeName();
		// Look Up, greyed while a look-up runs or a stopped one waits for its site (pressed, it started none)
		deleteAction.setEnabled(!executing && table.getSelectedRowCount() > 0 && isLookUpAllowed());
		if (executing) {
			cancelAction.setEnabled(true);
			editAction.setEnabled(false);
			copyAction.setEnabled(false);
			viewAction.setEnabled(false);
			printAction.setEnabled(false);
			openItem.setEnabled(false);
			saveItem.setEnabled(false);
			closeItem.setEnabled(true);
			selectionItem.setEnabled(false);
			if (mode == null)
				return;
		}
		cancelAction.setEnabled(false);
		closeItem.setEnabled(false);
		printAction.setEnabled(true);
		if (rowCount > 0) {
			selectionItem.setEnabled(true);
			if (table.getSelectedRowCount() > 0) {
				editAction.setEnabled(true);
				openItem.setEnabled(true);
				copyAction.setEnabled(true);
				saveItem.setEnabled(true);
				viewAction.setEnabled(true);
				if (mode == null)
					return;
			}
			editAction.setEnabled(false);
			openItem.setEnabled(false);
			copyAction.setEnabled(false);
			saveItem.setEnabled(false);
			viewAction.setEnabled(false);
			if (mode == null)
				return;
		}
		selectionItem.setEnabled(false);
		editAction.setEnabled(false);
		openItem.setEnabled(false);
		copyAction.setEnabled(false);
		saveItem.setEnabled(false);
		viewAction.setEnabled(false);
	}

	public void finishEditing(boolean value) {
		super.setOption(strings[95], value);
		int rows = table.getEditingRow();
		int columns = table.getEditingColumn();
		if (rows != -1 && columns != -1) {
			AbstractCellEditor edit = (AbstractCellEditor) table.getCellEditor(rows, columns);
			if (edit != null) {
				edit.stopCellEditing();
			}
		}
		table.updateColumns();
	}

	abstract protected PythonInterpreter createInterpreter(PythonInterpreter interpreter, String licenseFile, String productKeyStr);

	abstract protected MediaObject createMediaObject();

	protected void createComboEditor(int index) {
		String mode = AppContext.getModeName();
		records.load();
		records.rewind();
		int i = 0;
		Object[] rowList = new Object[records.size()];
		while (records.hasNext()) {
			rowList[i] = records.next();
			++i;
			if (mode != null)
				break;
		}
		JComboBox comboBox = new JComboBox(rowList);
		comboBox.setFont(table.getFont());
		if (rowList.length > 0)
			comboBox.setSelectedIndex(0);
		comboBoxes[index] = comboBox;
		cellEditors[index] = new DefaultCellEditor(comboBox);
	}

	private static final String[] strings;

	// Decodes the packed string table; each chunk is XOR-masked and followed by the next chunk's length.
	static {
		String[] decoded = new String[110];
		int count = 0;
		String packed = "ZnZ8)\u00013^jVz%B=Ij\u000bZnZ8)\u0001(G{T1\u0004CnJ?\u0010ZnZ8)\u00013^jVz%B=Ij\u0012ZnZ8)\u00011KaMz>J?A}\\'\u0004Xf]#\u0011ZnZ8)\u0001,\\`_&)\\/\u0000`V\u0006[\u007f\\58J\u0010ZnZ8)\u00011O}Sz%B=Ij\u0014ZnZ8)\u0001/ZnL!?\u0001.KiJ1?G\rZnZ8)\u00012A|Q )\\\nb@w\u001f\u0019\u007f\u0018o[}\u0011ZnZ8)\u0001(L!N=)XrZfH\u0013ZnZ8)\u0001(L!M$(N(K!L=<\u0013ZnZ8)\u0001>\\`O')]rK}J;>\u0010ZnZ8)\u0001*GjOz%B=Ij\u000bZnZ8)\u0001,\\fV \u0012ZnZ8)\u0001)^kY )\u00015Cn_1\u0012ZnZ8)\u0001(L!H&%A(\u0000{Q$\u0005\u000e\\}\u0000l\rZnZ8)\u0001(L!W$)A\rZnZ8)\u0001(L!U5>D\u0015ZnZ8)\u0001/ZnL!?\u0001,\\fV %A;\u0013ZnZ8)\u0001(L![5\"L9B!L=<\u0004Xf]#\u0006MnV7)C\u0007{_|\u0015\u0018j|\u0010ZnZ8)\u00011O}Sz%B=Ij\u0005^}Q:8\u000cB`W?9_r]fL1?\u0011ZnZ8)\u0001/ZnL!?\u0001.AxK\u0002\u0002/\u000eZnZ8)\u0001(L!H&%A(\u0005McW')\u000cb@w\u001f\u0019\u007f\u000fzNl\u0001\u001f\u0011ZnZ8)\u0001(L!W$)ArZfH\u000fZnZ8)\u0001(L![5\"L9B\rZnZ8)\u0001.KiJ1?G\u0012ZnZ8)\u0001(L!H&%A(\u0000{Q$\u0005HfJ'8\u000bFjT$bC3AdM$\u0006[\u007f\\58J\u0007\u000eXp\u0011\u001ej|";
		int packedLength = "ZnZ8)\u00013^jVz%B=Ij\u000bZnZ8)\u0001(G{T1\u0004CnJ?\u0010ZnZ8)\u00013^jVz%B=Ij\u0012ZnZ8)\u00011KaMz>J?A}\\'\u0004Xf]#\u0011ZnZ8)\u0001,\\`_&)\\/\u0000`V\u0006[\u007f\\58J\u0010ZnZ8)\u00011O}Sz%B=Ij\u0014ZnZ8)\u0001/ZnL!?\u0001.KiJ1?G\rZnZ8)\u00012A|Q )\\\nb@w\u001f\u0019\u007f\u0018o[}\u0011ZnZ8)\u0001(L!N=)XrZfH\u0013ZnZ8)\u0001(L!M$(N(K!L=<\u0013ZnZ8)\u0001>\\`O')]rK}J;>\u0010ZnZ8)\u0001*GjOz%B=Ij\u000bZnZ8)\u0001,\\fV \u0012ZnZ8)\u0001)^kY )\u00015Cn_1\u0012ZnZ8)\u0001(L!H&%A(\u0000{Q$\u0005\u000e\\}\u0000l\rZnZ8)\u0001(L!W$)A\rZnZ8)\u0001(L!U5>D\u0015ZnZ8)\u0001/ZnL!?\u0001,\\fV %A;\u0013ZnZ8)\u0001(L![5\"L9B!L=<\u0004Xf]#\u0006MnV7)C\u0007{_|\u0015\u0018j|\u0010ZnZ8)\u00011O}Sz%B=Ij\u0005^}Q:8\u000cB`W?9_r]fL1?\u0011ZnZ8)\u0001/ZnL!?\u0001.AxK\u0002\u0002/\u000eZnZ8)\u0001(L!H&%A(\u0005McW')\u000cb@w\u001f\u0019\u007f\u000fzNl\u0001\u001f\u0011ZnZ8)\u0001(L!W$)ArZfH\u000fZnZ8)\u0001(L![5\"L9B\rZnZ8)\u0001.KiJ1?G\u0012ZnZ8)\u0001(L!H&%A(\u0000{Q$\u0005HfJ'8\u000bFjT$bC3AdM$\u0006[\u007f\\58J\u0007\u000eXp\u0011\u001ej|".length();
		int chunkLength = 16;
		int pos = -1;
		int key = 9;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
				case 0:
					mask = 39;
					break;
				case 1:
					mask = 6;
					break;
				case 2:
					mask = 49;
					break;
				case 3:
					mask = 93;
					break;
				case 4:
					mask = 69;
					break;
				case 5:
					mask = 38;
					break;
				default:
					mask = 85;
					break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
			} while (++i < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (lastPart)
				break;
			packed = "6\u00026TEmD M\"QE4\u000f6\u00026TEmD M7YN U.\u0006\u0010,\u0003se\u001a\u00116\u00026TEm@0\n:L\u000e*]#\u00041\n6\u00026TEm_2\u0006:\u000e6\u00026TEmD M$JI-D\u00044\n1O\u00126\u00026TEmE2\u00075LEmY/\u00023]\u0004/\u0002&S\n\u000e,\u001bsu\u0013t\u00037\u0011\u000b6\u00026TEmD+\u00178]\u0004-\u00131V\u00116\u00026TEm@0\n:L\u000e*]#\u00041\u000c\u000e,\u001bsu\u0013c\u0016\"\u0000ms\u00106\u00026TEmF+\u0006#\u0016I.Q%\u0006\u00116\u00026TEmD M;HE-\u001e6\n$\r6\u00026TEmD M;HE-\u00070\u00062JE0X\u0004*\u00068H\u00136\u00026TEmD M!HD\"D'M QP\u0004-\u00131V\u00106\u00026TEmF+\u0006#\u0016I.Q%\u0006\u00116\u00026TEm@0\n:L\u000e*]#\u00041\t1\u00068]C7Q.\u000f\u000c6\u00026TEmE2\u00075LE\n6\u00026TEmF+\u0006#\u00126\u00026TEmS#\r7]LmY/\u00023]\u00126\u00026TEm@0\n:L\u000e+U#\u00071J\u00126\u00026TEmE2\u00075LEmY/\u00023]\u0007b4\u001c}r\u0006\u0010\u0006\u0010,\u0003se\u001a\u0006!\u0002:[E/\u00116\u00026TEm^-\u00101TE D+\u000c:\u00126\u00026TEmC'\u000f1[TmY/\u00023]\u0002nC\u000f6\u00026TEm]'\r!\u0016E'Y6\u0006\u0001\u0006:LE1\u00106\u00026TEmX'\u000f$\u0016I.Q%\u0006\n6\u00026TEmX'\u000f$\u00116\u00026TEmD M\"QE4\u001e6\n$\n6\u00026TEm]#\u0011?\u00106\u00026TEm_2\u0006:\u0016I.Q%\u0006\u00052\u0011=VT\u0004*\u00068H\u000f6\u00026TEmD M!HD\"D'\u00136\u00026TEmD M7YN U.M QP\r6\u00026TEmD M9YR(\u00106\u00026TEm]#\u0011?\u0016I.Q%\u0006\u0003b^t\u0007\u00173\u0010yt\u0006\u0010\u000f6\u00026TEmD M!HD\"D'\u00070\u00062JE0X\r6\u00026TEmU&\n QN$\u00116\u00026TEmD M9YR(\u001e6\n$\u00126\u00026TEmC6\u0002 MSmU/\u0013 A\u00126\u00026TEm@0\u000c3JE0Cl\u000c2^\u00106\u00026TEmC'\u000f1[TmQ.\u000f\u0003b^t\u00126\u00026TEmS#\r7]LmY/\u00023]\u0005b0\u0011l\u0000\t1\u00068]C7Q.\u000f\u000c6\u00026TEmS#\r7]L\u00116\u00026TEmD M9YR(\u001e6\n$\u00126\u00026TEmS#\r7]LmY/\u00023]\r6\u00026TEmD M\"QE4\u00166\u00026TEmC6\u0002 MSmS#\r7]L/U&\u00116\u00026TEm]'\r!\u0016W*^&\u000c#";
			packedLength = "6\u00026TEmD M\"QE4\u000f6\u00026TEmD M7YN U.\u0006\u0010,\u0003se\u001a\u00116\u00026TEm@0\n:L\u000e*]#\u00041\n6\u00026TEm_2\u0006:\u000e6\u00026TEmD M$JI-D\u00044\n1O\u00126\u00026TEmE2\u00075LEmY/\u00023]\u0004/\u0002&S\n\u000e,\u001bsu\u0013t\u00037\u0011\u000b6\u00026TEmD+\u00178]\u0004-\u00131V\u00116\u00026TEm@0\n:L\u000e*]#\u00041\u000c\u000e,\u001bsu\u0013c\u0016\"\u0000ms\u00106\u00026TEmF+\u0006#\u0016I.Q%\u0006\u00116\u00026TEmD M;HE-\u001e6\n$\r6\u00026TEmD M;HE-\u00070\u00062JE0X\u0004*\u00068H\u00136\u00026TEmD M!HD\"D'M QP\u0004-\u00131V\u00106\u00026TEmF+\u0006#\u0016I.Q%\u0006\u00116\u00026TEm@0\n:L\u000e*]#\u00041\t1\u00068]C7Q.\u000f\u000c6\u00026TEmE2\u00075LE\n6\u00026TEmF+\u0006#\u00126\u00026TEmS#\r7]LmY/\u00023]\u00126\u00026TEm@0\n:L\u000e+U#\u00071J\u00126\u00026TEmE2\u00075LEmY/\u00023]\u0007b4\u001c}r\u0006\u0010\u0006\u0010,\u0003se\u001a\u0006!\u0002:[E/\u00116\u00026TEm^-\u00101TE D+\u000c:\u00126\u00026TEmC'\u000f1[TmY/\u00023]\u0002nC\u000f6\u00026TEm]'\r!\u0016E'Y6\u0006\u0001\u0006:LE1\u00106\u00026TEmX'\u000f$\u0016I.Q%\u0006\n6\u00026TEmX'\u000f$\u00116\u00026TEmD M\"QE4\u001e6\n$\n6\u00026TEm]#\u0011?\u00106\u00026TEm_2\u0006:\u0016I.Q%\u0006\u00052\u0011=VT\u0004*\u00068H\u000f6\u00026TEmD M!HD\"D'\u00136\u00026TEmD M7YN U.M QP\r6\u00026TEmD M9YR(\u00106\u00026TEm]#\u0011?\u0016I.Q%\u0006\u0003b^t\u0007\u00173\u0010yt\u0006\u0010\u000f6\u00026TEmD M!HD\"D'\u00070\u00062JE0X\r6\u00026TEmU&\n QN$\u00116\u00026TEmD M9YR(\u001e6\n$\u00126\u00026TEmC6\u0002 MSmU/\u0013 A\u00126\u00026TEm@0\u000c3JE0Cl\u000c2^\u00106\u00026TEmC'\u000f1[TmQ.\u000f\u0003b^t\u00126\u00026TEmS#\r7]LmY/\u00023]\u0005b0\u0011l\u0000\t1\u00068]C7Q.\u000f\u000c6\u00026TEmS#\r7]L\u00116\u00026TEmD M9YR(\u001e6\n$\u00126\u00026TEmS#\r7]LmY/\u00023]\r6\u00026TEmD M\"QE4\u00166\u00026TEmC6\u0002 MSmS#\r7]L/U&\u00116\u00026TEm]'\r!\u0016W*^&\u000c#".length();
			chunkLength = 13;
			pos = -1;
			key = 101;
			lastPart = true;
		}
		strings = decoded;
	}
}
