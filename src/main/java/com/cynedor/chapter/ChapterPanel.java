package com.cynedor.chapter;

import com.csvreader.CsvReader;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.BasePanel;
import com.cynedor.ui.ColumnRenderer;
import com.cynedor.ui.FilePathPanel;
import com.cynedor.ui.ReaderDatabase;
import com.cynedor.ui.TableCellEditor2;
import com.cynedor.ui.UiMetrics;
import com.cynedor.ui2.BaseCellEditor;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MenuFactory;
import com.cynedor.ui2.ResultTable;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.LogConfig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class ChapterPanel extends BasePanel implements ActionListener, ClipboardOwner, MouseListener {
	// -------------------------------------------------------------------------
	// m e m b e r   v a r i a b l e s
	// -------------------------------------------------------------------------
	// note entries, one per tab
	protected BookRecord[] entries;
	protected int selectedIndex;
	// screen dimensions
	private Dimension screenSize;
	// clipboard object
	private Clipboard clipboard;
	private DataFlavor chapterFlavor;
	// component references
	private ChapterTableModel model;
	private EditableTextField noteField;
	private ToolButton prevButton;
	private ToolButton nextButton;
	// popup menu
	private JPopupMenu popupMenu;
	private JMenuItem cutItem;
	private JMenuItem copyItem;
	private JMenuItem deleteItem;
	private JMenuItem pasteItem;
	private JMenuItem insertBeforeItem;
	private JMenuItem insertAfterItem;
	private JMenuItem moveItem;
	private int clickedRow;

	// -------------------------------------------------------------------------
	// c o n s t a n t s
	// -------------------------------------------------------------------------
	// decoded strings
	private static final String[] strings;

	// -------------------------------------------------------------------------
	// c o n s t r u c t o r s
	// -------------------------------------------------------------------------

	public ChapterPanel(AppContext context, JTabbedPane tabPane, int tabOffset) {
		super(context, tabPane, tabOffset);
		buildLayout();
	}

	private void buildLayout() {
		// obtain screen size
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// obtain reference to clipboard
		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// obtain mime type
		chapterFlavor = new DataFlavor(new ChapterObject().getClass(), strings[18]);
		// create table
		initTable(strings[38]);
		// create a scroll pane viewing the table
		scrollPane = new JScrollPane(table);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(10);
		scrollPane.getVerticalScrollBar().setUnitIncrement(10);
		// add the scroll pane
		add(scrollPane, strings[40]);
		// create popup menu
		popupMenu = new JPopupMenu();
		cutItem = MenuFactory.createMenuItem(strings[22], strings[31], null, this);
		popupMenu.add(cutItem);
		copyItem = MenuFactory.createMenuItem(strings[8], strings[41], null, this);
		popupMenu.add(copyItem);
		pasteItem = MenuFactory.createMenuItem(strings[16], strings[5], null, this);
		popupMenu.add(pasteItem);
		deleteItem = MenuFactory.createMenuItem(strings[26], strings[29], null, this);
		popupMenu.add(deleteItem);
		popupMenu.addSeparator();
		insertBeforeItem = MenuFactory.createItem(strings[6], this);
		popupMenu.add(insertBeforeItem);
		insertAfterItem = MenuFactory.createItem(strings[19], this);
		popupMenu.add(insertAfterItem);
		moveItem = MenuFactory.createItem(strings[2], this);
		popupMenu.add(moveItem);
		// create text field for note
		JPanel notePanel = new JPanel();
		LocalizedLabel noteLabel = new LocalizedLabel(strings[12]);
		notePanel.add(noteLabel);
		noteField = new EditableTextField(UiMetrics.getRowHeight(), 255);
		noteField.setEditable(editable);
		notePanel.add(noteField);
		// attempt to read font from config, and use it, if available
		Font font = settings.getFont(strings[15]);
		if (font != null) {
			noteLabel.setFont(font);
			noteField.setFont(font);
		}
		// ----- create nav panel -----
		JPanel navPanel = new JPanel();
		// create the button that removes the selected volume
		prevButton = new ToolButton(settings.getLabel(strings[0]));
		prevButton.addActionListener(this);
		prevButton.setEnabled(editable);
		navPanel.add(prevButton);
		// create the button that adds a volume
		nextButton = new ToolButton(settings.getLabel(strings[14]));
		nextButton.addActionListener(this);
		nextButton.setEnabled(editable);
		navPanel.add(nextButton);
		// create a footer panel
		JPanel footerPanel = new JPanel(new BorderLayout());
		footerPanel.add(notePanel, strings[20]);
		footerPanel.add(navPanel, strings[9]);
		add(footerPanel, strings[39]);
	}

	// -------------------------------------------------------------------------
	// s t a t e   a c c e s s o r s
	// -------------------------------------------------------------------------

	public void placeChapter(BookObject currentBook, int volume) {
		// ensure the table is set up for this volume's registry key
		String regKey = strings[37] + volume;
		if (!regKey.equals(table.getRegistryKey())) {
			initTable(regKey);
			// register table with scroll pane
			scrollPane.setViewportView(table);
		}
		if (model != null) {
			model.loadBook(currentBook);
			ReaderDatabase.getSession().followed();
			// ensure first tab is selected
			selectTab(0);
		}
		if (table.getRowCount() > 0) table.setRowSelectionInterval(0, 0);
	}

	public BookRecord[] getEntries() {
		saveCurrentEntry();
		return entries;
	}

	public void selectTab(int selectedIndex) {
		// if the tab selection changed, save the current field
		if (selectedIndex != this.selectedIndex) {
			saveCurrentEntry();
		}
		// select the requested tab
		model.selectVolume(selectedIndex);
		if (table.getRowCount() > 0) table.setRowSelectionInterval(0, 0);
	}

	public boolean finishEditing() {
		// if the table is editing, finish the edit
		if (table.getEditingRow() != -1) {
			((BaseCellEditor) table.getCellEditor(table.getEditingRow(), table.getEditingColumn()))
					.stopCellEditing();
		}
		if (table.getEditingRow() != -1) return false;
		return true;
	}

	public void refreshTable() {
		table.unregister();
	}

	@Override
	public void followLists() {
		com.cynedor.ui.KeywordCache people = ReaderDatabase.getSession();
		for (int v = 0; entries != null && v < entries.length; v++)
			for (int i = 0; i < entries[v].getChapterCount(); i++) {
				ChapterObject chapter = entries[v].getChapter(i);
				chapter.setAuthor(people.now(chapter.getAuthor()));
				chapter.setIllustrator(people.now(chapter.getIllustrator()));
				chapter.setTranslator(people.now(chapter.getTranslator()));
				chapter.setEditor(people.now(chapter.getEditor()));
			}
		people.followed();
		table.repaint();
	}

	// -------------------------------------------------------------------------
	// s t a t e   a c c e s s o r s
	// -------------------------------------------------------------------------

	public boolean hasUnsavedChanges() {
		if (model.isDirty() || noteField.isModified()) return true;
		return false;
	}

	public void setEditable(boolean editable) {
		model.setDirty(false);
		noteField.rememberText(editable);
	}

	// -------------------------------------------------------------------------
	// i n t e r n a l   m e t h o d s
	// -------------------------------------------------------------------------
	/**
	 * Stores the note field's text in the entry of the selected tab.
	 * 
	 */
	private void saveCurrentEntry() {
		entries[selectedIndex].setTitle(noteField.getText());
	}

	public void initTable(String regKey) {
		// create table model
		model = new ChapterTableModel(this);
		table = new ResultTable(model);
		table.setSelectionBackground(UiMetrics.lightLavender);
		table.getTableHeader().setReorderingAllowed(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRegistryKey(regKey);
		table.setAutoSave(true);
		table.unregister();
		table.addMouseListener(this);
		table.setBackground(new JPanel().getBackground());
		table.setEditable(settings.getBoolean(strings[21] + settings.getKeySuffix(), true));
		table.setEditingLocked(settings.isEnabled(strings[25] + settings.getKeySuffix()));
		// attempt to read font from config, and set it accordingly
		Font font = settings.getFont(strings[35]);
		if (font != null) table.setTableFont(font);
		table.setColumnFlags(0, 128L);
		// configure the lookup columns
		configureColumn(2, ReaderDatabase.getSession(), 1);
		configureColumn(3, ReaderDatabase.getSession(), 3);
		configureColumn(4, ReaderDatabase.getSession(), 4);
		configureColumn(5, ReaderDatabase.getSession(), 2);
		addLookupColumn(6, ReaderDatabase.getInstance(), 16);
		table.setColumnFlags(7, 2L);
		table.setColumnFlags(8, 257L);
		// create a single editor for column 10
		FilePathPanel locationEditor = new FilePathPanel();
		locationEditor.setUseCache(false);
		locationEditor.clearBorder(true);
		locationEditor.setEditableWithBrowse(this.editable);
		TableCellEditor2 editor = new TableCellEditor2(locationEditor);
		table.setColumnEditor(10, editor);
		// create a single renderer for column 10
		FilePathPanel locationRenderer = new FilePathPanel();
		locationRenderer.setUseCache(false);
		locationRenderer.clearBorder(true);
		locationRenderer.setEditableWithBrowse(false);
		ColumnRenderer renderer = new ColumnRenderer(locationRenderer);
		table.setColumnRenderer(10, renderer);
	}

	// -------------------------------------------------------------------------
	// b u l k   o p e r a t i o n s
	// -------------------------------------------------------------------------

	public void cutChapters() {
		LogConfig.logger.debug(strings[1]);
		int[] rows = table.getSelectedRows();
		if (rows.length == 0) return;
		ChapterTransferable chapters = new ChapterTransferable(this);
		for (int i = 0; i < rows.length; i++) {
			ChapterObject chapter = new ChapterObject(-1,
					(String) model.getValueAt(rows[i], 1),
					(String) model.getValueAt(rows[i], 2),
					(String) model.getValueAt(rows[i], 3),
					(String) model.getValueAt(rows[i], 4),
					(String) model.getValueAt(rows[i], 5),
					(String) model.getValueAt(rows[i], 6),
					(String) model.getValueAt(rows[i], 7),
					(String) model.getValueAt(rows[i], 8),
					(String) model.getValueAt(rows[i], 9),
					(String) model.getValueAt(rows[i], 10),
					(String) model.getValueAt(rows[i], 11),
					(String) model.getValueAt(rows[i], 12));
			chapters.addChapter(chapter);
		}
		// post the contents to the clipboard
		clipboard.setContents(chapters, this);
		// remove chapters from model
		for (int i = 0; i < rows.length; i++) {
			model.setChapterRow(null, rows[i]);
		}
		model.fireTableDataChanged();
	}

	public void copyChapters() {
		LogConfig.logger.debug(strings[3]);
		int[] rows = table.getSelectedRows();
		if (rows.length == 0) return;
		ChapterTransferable chapters = new ChapterTransferable(this);
		for (int i = 0; i < rows.length; i++) {
			ChapterObject chapter = new ChapterObject(-1,
					(String) model.getValueAt(rows[i], 1),
					(String) model.getValueAt(rows[i], 2),
					(String) model.getValueAt(rows[i], 3),
					(String) model.getValueAt(rows[i], 4),
					(String) model.getValueAt(rows[i], 5),
					(String) model.getValueAt(rows[i], 6),
					(String) model.getValueAt(rows[i], 7),
					(String) model.getValueAt(rows[i], 8),
					(String) model.getValueAt(rows[i], 9),
					(String) model.getValueAt(rows[i], 10),
					(String) model.getValueAt(rows[i], 11),
					(String) model.getValueAt(rows[i], 12));
			chapters.addChapter(chapter);
		}
		// post the contents to the clipboard
		clipboard.setContents(chapters, this);
	}

	private void pasteAsCsv(Transferable contents, int[] rows) {
		LogConfig.logger.debug(strings[28]);
		CsvReader csvReader = null;
		Vector entries = new Vector();
		int row, i;
		try {
			String text = (String) contents.getTransferData(DataFlavor.stringFlavor);
			LogConfig.logger.debug(strings[23] + text);
			csvReader = CsvReader.parse(text);
			csvReader.setSkipEmptyRecords(true);
			while (csvReader.readRecord()) {
				String[] values = new String[12];
				int count = csvReader.getColumnCount();
				if (count == values.length) {
					LogConfig.logger.debug(strings[11] + count + strings[36]);
					for (i = 0; i < count; i++) {
						values[i] = csvReader.get(i);
					}
					// save the entry
					entries.addElement(new ChapterObject(
							-1, values[0], values[1], values[2],
							values[3], values[4], values[5], values[6],
							values[7], values[8], values[9], values[10],
							values[11]));
				} else {
					LogConfig.logger.debug(
							strings[13] + values.length + strings[17]
									+ count + strings[30]);
				}
			}
			csvReader.close();
			i = 0;
			row = 0;
			// paste the entries into the table
			Enumeration elements = entries.elements();
			if (elements == null) return;
			while (elements.hasMoreElements()) {
				ChapterObject chapter = (ChapterObject) elements.nextElement();
				try {
					row = rows[i];
					model.setChapterRow(chapter, row);
				} catch (Exception ex) {
					// more entries than selected rows: insert a row after the last one
					row++;
					model.insertChapter(row);
					model.setChapterRow(chapter, row);
				}
				i++;
			}
		} catch (Exception e) {
			LogConfig.logger.debug(e, e);
		}
		// flag data update for table
		model.fireTableDataChanged();
	}

	private void pasteAsObject(Transferable contents, int[] rows) {
		LogConfig.logger.debug(strings[27]);
		ChapterObject chapter;
		int i, row;
		try {
			i = 0;
			row = 0;
			Enumeration elements = (Enumeration) contents
					.getTransferData(chapterFlavor);
			if (elements == null) return;
			while (elements.hasMoreElements()) {
				chapter = (ChapterObject) elements.nextElement();
				try {
					row = rows[i];
					model.setChapterRow(chapter, row);
				} catch (Exception ex) {
					// more entries than selected rows: insert a row after the last one
					row++;
					model.insertChapter(row);
					model.setChapterRow(chapter, row);
				}
				i++;
			}
		} catch (Exception e) {
			LogConfig.logger.debug(e, e);
		}
		// flag data update for table
		model.fireTableDataChanged();
	}

	public void pasteChapters() {
		LogConfig.logger.debug(strings[10]);
		Transferable contents = clipboard.getContents(this);
		// if there is no content on the clipboard, exit silently
		if (contents == null) {
			LogConfig.logger.debug(strings[33]);
			return;
		}
		int[] rows = table.getSelectedRows();
		// if no rows on the table have been selected, exit silently
		if (rows.length == 0) return;
		// if the paste contents is a chapter object, paste it
		if (contents.isDataFlavorSupported(chapterFlavor)) {
			pasteAsObject(contents, rows);
		}
		// if the paste contents is a comma separated string, paste it
		else if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			pasteAsCsv(contents, rows);
		}
		// the clipboard does not contain any supported flavor, so exit
		// silently
		else {
			LogConfig.logger.debug(strings[32]);
			return;
		}
	}

	public void deleteChapters() {
		LogConfig.logger.debug(strings[24]);
		int[] rows = table.getSelectedRows();
		// if no rows on the table have been selected, exit silently
		if (rows.length == 0) return;
		// if all rows are selected, exit silently
		if (rows.length == table.getRowCount()) return;
		// mark chapters for deletion
		for (int i = 0; i < rows.length; i++) {
			model.getChapter(rows[i]).flagAsDeleted();
		}
		// remove deleted chapters from the model
		for (int i = 0; i < model.getRowCount(); i++) {
			if (model.getChapter(i).isChapterDeleted()) {
				model.deleteChapter(i);
				i--;
			}
		}
		// flag data update for table
		model.fireTableDataChanged();
	}

	// -------------------------------------------------------------------------
	// a c t i o n   l i s t e n e r
	// -------------------------------------------------------------------------

	public void actionPerformed(ActionEvent event) {
		Component source = (Component) event.getSource();
		// add a volume
		if (source == nextButton) {
			if (!finishEditing()) return;
			model.addVolume();
		}
		// remove the selected volume
		if (source == prevButton) {
			if (!finishEditing()) return;
			model.removeVolume(tabbedPane.getSelectedIndex() - offset);
		}
		// invoke cut operation
		if (source == cutItem) {
			if (!finishEditing()) return;
			cutChapters();
		}
		// invoke copy operation
		if (source == copyItem) {
			if (!finishEditing()) return;
			copyChapters();
		}
		// invoke paste operation
		if (source == pasteItem) {
			if (!finishEditing()) return;
			pasteChapters();
		}
		// invoke delete operation
		if (source == deleteItem) {
			if (!finishEditing()) return;
			deleteChapters();
		}
		// invoke insert before operation
		if (source == insertBeforeItem) {
			if (!finishEditing()) return;
			model.insertChapter(clickedRow);
		}
		// invoke insert after operation
		if (source == insertAfterItem) {
			if (!finishEditing()) return;
			model.insertChapter(clickedRow + 1);
		}
		// invoke move operation
		if (source == moveItem) {
			if (!finishEditing()) return;
			model.splitVolume(tabbedPane.getSelectedIndex() - offset, clickedRow + 1);
		}
	}

	// -------------------------------------------------------------------------
	// m o u s e   l i s t e n e r
	// -------------------------------------------------------------------------

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		// invoked when a mouse button has been pressed on a component.
		if (e.isPopupTrigger()) handlePopupTrigger(e);
	}

	public void mouseReleased(MouseEvent e) {
		// invoked when a mouse button has been released on a component.
		if (e.isPopupTrigger()) handlePopupTrigger(e);
	}

	private void handlePopupTrigger(MouseEvent e) {
		LogConfig.logger.debug(strings[34]);
		// only handle the event while the application state is 0
		if (AppContext.getInstance().getAccessMode() != 0) return;
		int column = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
		// only react on the first model column
		if (column != 0) return;
		// determine row clicked
		this.clickedRow = table.rowAtPoint(e.getPoint());
		if (clickedRow > model.getRowCount()) {
			this.clickedRow = -1;
			return;
		}
		LogConfig.logger.debug(strings[4] + this.clickedRow);
		// if the row clicked is not selected, select it
		if (!table.isRowSelected(this.clickedRow)) table.setRowSelectionInterval(
				this.clickedRow, this.clickedRow);
		// display popup menu
		showPopupMenu(e.getPoint());
	}

	private void showPopupMenu(Point point) {
		// translate point to screen bounds
		Point translatedPoint = new Point(point);
		SwingUtilities.convertPointToScreen(translatedPoint, this);
		// detect whether popup needs to be shifted up or to the left
		Dimension size = popupMenu.getPreferredSize();
		if (translatedPoint.y + size.height > this.screenSize.height) point.y -= translatedPoint.y
				+ size.height - this.screenSize.height + 10;
		if (translatedPoint.x + size.width > this.screenSize.width) point.x -= translatedPoint.x
				+ size.width - this.screenSize.width + 10;
		// detect whether delete menu should be available
		if (table.getRowCount() == table.getSelectedRowCount()) {
			deleteItem.setEnabled(false);
		} else {
			deleteItem.setEnabled(true);
		}
		// update popup menu UI
		SwingUtilities.updateComponentTreeUI(popupMenu);
		// show popup menu
		popupMenu.show(table, point.x, point.y);
	}

	// -------------------------------------------------------------------------
	// c l i p b o a r d   o w n e r
	// -------------------------------------------------------------------------

	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		LogConfig.logger.debug(strings[7]);
	}

	// Accessors used by the chapter table model and the transfer of chapters
	static JTabbedPane getTabbedPane(ChapterPanel panel) {
		return panel.tabbedPane;
	}

	static int getTabOffset(ChapterPanel panel) {
		return panel.offset;
	}

	static ToolButton getPrevButton(ChapterPanel panel) {
		return panel.prevButton;
	}

	static ToolButton getNextButton(ChapterPanel panel) {
		return panel.nextButton;
	}

	static EditableTextField getNoteField(ChapterPanel panel) {
		return panel.noteField;
	}

	static boolean isEditable(ChapterPanel panel) {
		return panel.editable;
	}

	static DataFlavor getChapterFlavor(ChapterPanel panel) {
		return panel.chapterFlavor;
	}

	// decodes the packed string table
	static
	{
		String[] decoded = new String[42];
		int count = 0;
		String packed = "r\u000fAgj\u0013av\u0005@}q\u0013\u0014G\u0015Yfn\u0018($\u0014Ew'\u0015'e\u0010Ywu\u0005\u000eg\u0008Lbs\u0013=wN^bk\u001f;\u0014G\u000f]kn\u0018($\u0014Ew'\u0015'e\u0010Ywu\u0005\u0014G\u0008Lbs\u0013=$\rH|rV.p@_}pV\u0005t\u0001^fb\u0016g\u0008Lbs\u0013=wND|t\u0013=pNOwa\u0019=a+P\u0008H2d\u001e.t\u0014H`tV.v\u0005\r|hV#k\u000eJwuV j@YzbV,h\t]ph\u0017=`\rg\u0008Lbs\u0013=wNN}w\u000f\u0004A\u0001^f\u0014T\u0001^fn\u0018($\u0014Ew'\u0015'e\u0010Ywu\u0005\u0011T\u0001^fn\u0018($\u0001\r`h\u0001ok\u0006\r\u0012r\u000fAgj\u0013ap\tY~bX#e\u0002H~\u0012H\u0005Kf'\u0019:p@L2u\u00198$\u000fK2\nr\u000fAgj\u0013ae\u0004I\rb\u000fCf)\u0015'e\u0010Ywu\u0005\u000eg\u0008Lbs\u0013=wN]st\u0002*\u0010$\u0016L~r\u0013<(@Df'\u001e.w@\u0008G\u0008Lbs\u0013=w\u0015g\u0008Lbs\u0013=wND|t\u0013=pNLts\u0013=\u0006G\u0005Cfb\u0004\u0011g\u0008Lbs\u0013=wNHvn\u0002.f\u000cH\u000cg\u0008Lbs\u0013=wNNgs\u0010G\u000cDbe\u0019.v\u0004\rfb\u000e;>@\u0015@\u0005Aws\u001f!c@YzbV,l\u0001]fb\u0004<\u000fg\u0008Lbs\u0013=wNA}d\u001d*`\u000fg\u0008Lbs\u0013=wNIwk\u0013;a\u0017T\u0001^fn\u0018($\u0003Esw\u0002*v@Bpm\u0013,p\u0013\u0010T\u0001^fn\u0018($#~D'\u0002*|\u0014";
		int packedLength = packed.length();
		char partLength = '\r';
		int pos = -1;
		outer:
		while (true)
		{
			int key = 113;
			pos++;
			String part = packed.substring(pos, pos + partLength);
			int mode = -1;
			while (true)
			{
				char[] chars = part.toCharArray();
				int n = 0;
				do
				{
					int mask;
					switch (n % 7)
					{
					case 0:
						mask = 117;
						break;
					case 1:
						mask = 17;
						break;
					case 2:
						mask = 92;
						break;
					case 3:
						mask = 99;
						break;
					case 4:
						mask = 118;
						break;
					case 5:
						mask = 7;
						break;
					default:
						mask = 62;
						break;
					}
					chars[n] = (char) (chars[n] ^ (key ^ mask));
					n++;
				} while (n < chars.length);
				String value = new String(chars).intern();
				if (mode == 0)
				{
					decoded[count++] = value;
					if ((pos += partLength) >= packedLength)
						break outer;
					partLength = packed.charAt(pos);
				}
				else
				{
					decoded[count++] = value;
					if ((pos += partLength) < packedLength)
					{
						partLength = packed.charAt(pos);
						continue outer;
					}
					packed = "$A\u000537W\u0007`R\u0008:6Wx\u0003#Q\u001d\u001f\u0014L\u000cv ^b0F\u000671V+(K\u000520\u0012e/\u0004\n>\"B\u007f%V\u001a\u0016\u0014L\u000cv ^b0F\u000671V+)WI3.B\u007f9\u0015\u0003L\u0008&7Wy`P\u00084/W+#H\u00005(Wo\u0013&K\u0007\"mQc!T\u001d31A%4E\u000b:&\u0007`R\u0008:6Wx\u0010#L\u0008&7Wy3\n\u001f9/Gf%\n\u0011#L\u0008&7Wy3\n\u001f9/Gf%\nX\u0005\u0013K\u001c\"+\u0006\u0003A\u0007\"&@\u0004#K\u0019/";
					packedLength = packed.length();
					partLength = '\u0006';
					pos = -1;
				}
				key = 53;
				pos++;
				part = packed.substring(pos, pos + partLength);
				mode = 0;
			}
		}
		strings = decoded;
	}

}
