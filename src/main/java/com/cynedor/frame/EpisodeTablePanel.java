package com.cynedor.frame;

import com.csvreader.CsvReader;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.BasePanel;
import com.cynedor.ui.ColumnRenderer;
import com.cynedor.ui.FilePathPanel;
import com.cynedor.ui.KeywordCache;
import com.cynedor.ui.ReaderDatabase;
import com.cynedor.ui.TableCellEditor2;
import com.cynedor.ui.UiMetrics;
import com.cynedor.ui2.BaseCellEditor;
import com.cynedor.ui2.CaretSpinnerModel;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MenuFactory;
import com.cynedor.ui2.ResultTable;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ValidatingSpinner;
import com.cynedor.util.LogConfig;
import com.cynedor.util.PathResolver;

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

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This panel contains a table of episodes. This table shows only
 * the data for the selected page which is managed by the instance
 * of this class. 
 */
public class EpisodeTablePanel extends BasePanel
   implements ActionListener, ChangeListener, ClipboardOwner, MouseListener {
   // episode cache
   protected Disc[] pages;
   protected int pageIndex;

   // clipboard for copy/cut/paste operations
   private Dimension screenSize;
   private Clipboard clipboard;
   private DataFlavor episodeFlavor;

   // cached episode data for table display
   private EpisodeTableModel model;
   private EditableTextField titleField;
   private ValidatingSpinner ratingSpinner;
   private ValidatingSpinner volumeSpinner;
   private ValidatingSpinner issueSpinner;
   private ToolButton previousButton;
   private ToolButton nextButton;

   // table popup menu items
   private JPopupMenu contextMenu;
   private JMenuItem cutItem;
   private JMenuItem copyItem;
   private JMenuItem deleteItem;
   private JMenuItem pasteItem;
   private JMenuItem insertAboveItem;
   private JMenuItem insertBelowItem;
   private JMenuItem clearItem;
   private JMenuItem moveItem;
   private int contextRow;

   // resource keys and log messages, decoded when the class is loaded
   private static final String[] STRINGS;

   static {
      String[] decoded = new String[49];
      int count = 0;
      String encoded = "8\u0005Q\u000c\u0007\u001eYs\u0006]\u001e\u001b\u0015R\u0006\u001e\u0010V\u000b\r\u0008\u0010\r\u0014K\u000b\u0001\u0014[}\u0010H\u0016\u001b\u0015X8\u00067\t\u001d]_\u000b\u0016U-\u0017W\u001e\u001a\u001e\u001c5\u001aT\u001b\u001bZR2\u0001P\u0016\u0006\u001d\u001c)\u001d]_\r\nU.\u001a\\\u001aH\u000e]?\u0019]_\u000b\u001bR}\u0005Y\u000c\u001c\u001f\u00148\u0005Q\u000c\u0007\u001eYs\u001cV\u000c\r\u0008Hs\u0017]\u0013\u0007\r\u000e8\u0005Q\u000c\u0007\u001eYs\u0011]\u0013\r\u000eY\u001e\u0019\u0010T\u001a\u001c\u0013R:UL\u0017\rZO8\u0019]\u001c\u001c\u001fX}\u0010H\u0016\u001b\u0015X8\u0006\r8\u0005Q\u000c\u0007\u001eYs\u0006H\u0013\u0001\u000e\u00148\u0005Q\u000c\u0007\u001eYs\u001cV\u000c\r\u0008Hs\u0014Z\u0010\u001e\u001f\u0006\u001e\u0010V\u000b\r\u0008!\r\u0014K\u000b\u0001\u0014[}\u0010H\u0016\u001b\u0015X8\u0006\u0018\u000b\u0000\u001f\u001c)\u0014Z\u0013\rZ_2\u0005Q\u001a\u000c\u00108\u0005Q\u000c\u0007\u001eYs\u0011Q\u000c\u000bT]9\u0011\u000f)\u0014Z\u0013\rTY-\u001cK\u0010\u000c\u001fOs\u00128\u0005Q\u000c\u0007\u001eYs\u0011Q\u000c\u000bTH4\u0001T\u001a\u0008}\u0016W\u0013\u001d\u0017R.\u00118\u0005Q\u000c\u0007\u001eYs\u0011Q\u000c\u000bTH4\u0018]\u0018\r\u0014K\u000b\u0001\u0014[}\u0001]\u0007\u001cZ].U]\u000f\u0001\tS9\u0010K\u0003>\u0000L\u0016\t\u001d]_\u000b\u0016U-\u0017W\u001e\u001a\u001e\u001c4\u0006\u0018\u001a\u0005\nH$\r\t\u0010@\u000bH\n].\u0001]\u001bRZ$\t\u001d]_\r\nU.\u001a\\\u001aH\u000e]?\u0019]_\u0004\u0015O)UL\u0017\rZ_1\u001cH\u001d\u0007\u001bN9\u000c8\u0005Q\u000c\u0007\u001eYs\u0016W\u000f\u0011\u0014;\u001aV\u000bF\u001fL4\u0006W\u001b\r\t\u0012;\u001c]\u0013\u000c\t\u0014\u0018\u0005Q\u000c\u0007\u001eY}\u0018]\u0011\u001dZ])UJ\u0010\u001fZ\u0005\u000e\u001aM\u000b\u0000\u00118\u0005Q\u000c\u0007\u001eYs\u0017J\u001a\t\u0011\u0012.\u0010L\u00118\u0005Q\u000c\u0007\u001eYs\u0017J\u001a\t\u0011\u0012.\u0010L\u0019)\u0014Z\u0013\rTY-\u001cK\u0010\u000c\u001fOs\u0014L\u000b\u001a\u0013^(\u0001]Q\u001d\u001e\u0000L\u000b\u0001\u0014[}\u0001P\u001aH\tY1\u0010[\u000b\r\u001e\u001c8\u0005Q\u000c\u0007\u001eY.\u001d\u001e\u001aH\u0006\u0001\u0014[}\u0001P\u001aH\tY1\u0010[\u000b\r\u001e\u001c8\u0005Q\u000c\u0007\u001eY.\u0004>\u001aH\u0006\u00069\u0010T\u001a\u001c\u001f\u0018)\u0014Z\u0013\rTY-\u001cK\u0010\u000c\u001fOs\u0010\\\u0016\u001c\u001b^1\u0010\u0016\u0008\u000f\u0010Y\u001b\u0001\u0014[}\u00138\u0005Q\u000c\u0007\u001eYs\u0011Q\u000c\u000bTN8\u0018W\t\r\u000e)\u0014Z\u0013\rTY-\u001cK\u0010\u000c\u001fO\u0005\u0013\u001aJ\u000b\u0000\r;\u001aV\u000bF\u001fL4\u0006W\u001b\r\t\u0005-\u0014K\u000b\r\u0005\u0013\u001aJ\u000b\u0000\u000c8\u0005Q\u000c\u0007\u001eYs\u000c]\u001e\u001a\u0017}\u0016W\u0013\u001d\u0017R.Y\u0018\u000b\u0000\u001f\u001c1\u001cV\u001aH\u0012].U\u000f\u001c\u001b\u0018\u001a\u0018\u0013O2\u0011]_\u0000\u001bO}\u0012\u0018\u0005Q\u000c\u0007\u001eY}\u0001Y\u001d\u0004\u001f\u001c0\u0010V\n\r8\u0005Q\u000c\u0007\u001eYs\u0005Y\u000c\u001c\u001f\u000b8\u0005Q\u000c\u0007\u001eYs\u0016M\u000b\u00138\u0005Q\u000c\u0007\u001eYs\u0017J\u001a\t\u0011\u0012>\u0019]\u001e\u001a";
      int encodedLength = encoded.length();
      char chunkLength = '\u000e';
      int position = -1;
      int mask = 53;
      boolean secondBlock = false;
      while (true) {
         position++;
         char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
         int j = 0;
         do {
            int key;
            switch (j % 7) {
            case 0:
               key = 104;
               break;
            case 1:
               key = 64;
               break;
            case 2:
               key = 13;
               break;
            case 3:
               key = 74;
               break;
            case 4:
               key = 93;
               break;
            case 5:
               key = 79;
               break;
            default:
               key = 9;
               break;
            }
            chars[j] = (char)(chars[j] ^ (mask ^ key));
            j++;
         } while (j < chars.length);
         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < encodedLength) {
            // the next character holds the length of the following chunk
            chunkLength = encoded.charAt(position);
         } else if (!secondBlock) {
            encoded = "-F\u0007CMG\u0002~\u0008HU\u0001\\WN\t~";
            encodedLength = encoded.length();
            chunkLength = '\b';
            position = -1;
            mask = 101;
            secondBlock = true;
         } else {
            break;
         }
      }
      STRINGS = decoded;
   }

   /**
    * Creates a episode table panel for episode data.
    *
    * @param context        a reference to a long-lived context object.
    * @param pane           a reference to the tabbed pane containing
    *                       this panel instance.
    * @param pageCount      the number of pages displayed in the tabbed pane.
    */
   public EpisodeTablePanel(AppContext context, JTabbedPane pane, int pageCount) {
      super(context, pane, pageCount);
      buildUi();
   }

   /**
    * Constructs the graphical elements for the table panel.
    */
   private void buildUi() {
      screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      episodeFlavor =
         new DataFlavor(new EpisodeObject().getClass(), STRINGS[48]);
      buildTable(STRINGS[35]);
      scrollPane = new JScrollPane(table);
      scrollPane.getHorizontalScrollBar().setUnitIncrement(10);
      scrollPane.getVerticalScrollBar().setUnitIncrement(10);
      add(scrollPane, STRINGS[9]);
      contextMenu = new JPopupMenu();
      cutItem = MenuFactory.createIconMenuItem(
            STRINGS[45], STRINGS[17], null, this);
      contextMenu.add(cutItem);
      copyItem = MenuFactory.createIconMenuItem(
            STRINGS[21], STRINGS[30], null, this);
      contextMenu.add(copyItem);
      pasteItem = MenuFactory.createIconMenuItem(
            STRINGS[44], STRINGS[38], null, this);
      contextMenu.add(pasteItem);
      deleteItem = MenuFactory.createIconMenuItem(
            STRINGS[5], STRINGS[31], null, this);
      contextMenu.add(deleteItem);
      contextMenu.addSeparator();
      insertAboveItem = MenuFactory.createMenuItem(STRINGS[8], this);
      contextMenu.add(insertAboveItem);
      insertBelowItem = MenuFactory.createMenuItem(STRINGS[4], this);
      contextMenu.add(insertBelowItem);
      clearItem = MenuFactory.createMenuItem(STRINGS[25], this);
      contextMenu.add(clearItem);
      moveItem = MenuFactory.createMenuItem(STRINGS[7], this);
      contextMenu.add(moveItem);

      // create the field summary panel
      JPanel summaryPanel = new JPanel();
      LocalizedLabel titleLabel = new LocalizedLabel(STRINGS[13]);
      summaryPanel.add(titleLabel);
      titleField = new EditableTextField(UiMetrics.getPadding(), 255);
      titleField.setEditable(editable);
      summaryPanel.add(titleField);
      LocalizedLabel ratingLabel = new LocalizedLabel(STRINGS[15]);
      summaryPanel.add(ratingLabel);
      ratingSpinner = new ValidatingSpinner(new CaretSpinnerModel());
      ratingSpinner.setEditEnabled(editable);
      ratingSpinner.setEnabled(false);
      ratingSpinner.addChangeListener(this);
      summaryPanel.add(ratingSpinner);

      // create the volume and issue panel
      JPanel identifierPanel = new JPanel();
      JLabel volumeLabel = new JLabel(resources.getString(STRINGS[0]));
      identifierPanel.add(volumeLabel);
      volumeSpinner = new ValidatingSpinner();
      ((JSpinner.NumberEditor)volumeSpinner.getEditor()).getTextField().setColumns(3);
      volumeSpinner.setEnabled(editable);
      volumeSpinner.addChangeListener(this);
      identifierPanel.add(volumeSpinner);
      JLabel issueLabel = new JLabel(resources.getString(STRINGS[40]));
      identifierPanel.add(issueLabel);
      issueSpinner = new ValidatingSpinner();
      ((JSpinner.NumberEditor)issueSpinner.getEditor()).getTextField().setColumns(3);
      issueSpinner.setEnabled(editable);
      issueSpinner.addChangeListener(this);
      identifierPanel.add(issueSpinner);
      Font bigFont = resources.getFont(STRINGS[22]);
      if (bigFont != null) {
         titleLabel.setFont(bigFont);
         titleField.setFont(bigFont);
         ratingLabel.setFont(bigFont);
         ratingSpinner.setFont(bigFont);
         volumeLabel.setFont(bigFont);
         volumeSpinner.setFont(bigFont);
         issueLabel.setFont(bigFont);
         issueSpinner.setFont(bigFont);
      }

      // create the navigation panel
      JPanel navigationPanel = new JPanel();
      previousButton = new ToolButton(resources.getString(STRINGS[34]));
      previousButton.addActionListener(this);
      previousButton.setEnabled(editable);
      navigationPanel.add(previousButton);
      nextButton = new ToolButton(resources.getString(STRINGS[11]));
      nextButton.addActionListener(this);
      nextButton.setEnabled(editable);
      navigationPanel.add(nextButton);

      // create north panel
      JPanel northPanel = new JPanel(new BorderLayout());
      northPanel.add(summaryPanel, STRINGS[39]);
      northPanel.add(identifierPanel, STRINGS[1]);
      northPanel.add(navigationPanel, STRINGS[24]);
      add(northPanel, STRINGS[36]);
   }

   /**
    * Displays the episodes for a specific volume. This method is called when
    * an volume is selected.
    *
    * @param volume         the volume whose episodes will be displayed.
    * @param pageCount      the number of pages in the new set of
    *                       episodes.
    */
   public void showEpisode(VideoObject volume, int pageCount) {
      // a cell being typed is the video's shown before: it goes (Undo saved it into this video's episodes)
      if (table.getCellEditor() != null)
         table.getCellEditor().cancelCellEditing();
      String registryKey = STRINGS[12] + pageCount;
      if (!registryKey.equals(table.getRegistryKey())) {
         buildTable(registryKey);
         scrollPane.setViewportView(table);
      }
      clearFields();
      if (model != null) {
         // only update the model if one is available
         model.setEpisode(volume);
         ReaderDatabase.getSession().followed();
         selectPage(0);
      }
      if (table.getRowCount() > 0) {
         table.setRowSelectionInterval(0, 0);
      }
   }

   @Override
   public void followLists() {
      KeywordCache people = ReaderDatabase.getSession();
      // and the rating's, 28 (a rating renamed from its cell made the video a change)
      com.cynedor.dialogs.LookupModel ratings = AppContext.current().getTable(16);
      for (int d = 0; pages != null && d < pages.length; d++)
         for (int i = 0; i < pages[d].getEpisodeCount(); i++) {
            EpisodeObject old = pages[d].getEpisode(i);
            String[] v = EpisodeTableModel.values(old);
            // the people's columns, 2 to 24 but the book's (20)
            for (int column = 2; column <= 24; column++)
               if (column != 20)
                  v[column - 1] = people.now(v[column - 1]);
            v[27] = ratings.now(v[27]);
            EpisodeObject episode = EpisodeTableModel.episode(old.getEpisodeNumber(), v);
            episode.setEpisodeID(old.getEpisodeID());
            episode.setDiskID(old.getDiskID());
            pages[d].replaceEpisode(episode, i);
         }
      people.followed();
      ratings.followed();
      table.repaint();
   }

   /**
    * Retrieves all pages representing the volume editied by this article table
    * panel.
    *
    * @return   the set of all pages associated with this panel.
    */
   public Disc[] getPages() {
      saveCurrentPage();
      return pages;
   }

   /**
    * Retrieves the total running time for the pages managed by this
    * panel.
    *
    * @return  the total combined running time for all pages in the
    *          volume.
    */
   public int getTotalCount() {
      int total = 0;
      for (int i = 0; i < pages.length; i++) {
         total += pages[i].computeRunningTime();
      }
      return total;
   }

   /**
    * Selects the page that will be projected in the table.
    *
    * @param page  the index of the page that will be selected for display.
    */
   public void selectPage(int page) {
      if (page != pageIndex) {
         // a title, season or year changed on the disc left stays a change of the record (showing the next disc forgot it)
         if (hasData())
            model.setEditing(true);
         saveCurrentPage();
      }
      model.showPage(page);
      if (table.getRowCount() > 0) {
         table.setRowSelectionInterval(0, 0);
      }
   }

   /**
    * Commits edits that are currently underway. If the edits cannot
    * be committed, we return false so that the navigation operation
    * that caused this method to be called can be aborted.
    *
    * @return <code>true</code> if no edits are underway, or if
    *         any edits that were underway have been committed; otherwise
    *         <code>false</code>.
    */
   public boolean commitEdits() {
      // terminate editing if necessary
      if (table.getEditingRow() != -1) {
         ((BaseCellEditor)table.getCellEditor(table.getEditingRow(), table.getEditingColumn())).stopCellEditing();
      }

      // make sure that editing has terminated
      if (table.getEditingRow() != -1) {
         return (false);
      } else {
         return (true);
      }
   }

   /**
    * Refreshes the data in the table after modifications. This method
    * should be called after any low level DB modifications.
    */
   public void refreshTable() {
      table.unregister();
   }

   /**
    * Clears the article summary panel fields.
    */
   public void clearFields() {
      titleField.setText("");
      titleField.setEditMode(false);
      ratingSpinner.setValue(new PathResolver());
      ratingSpinner.setEditMode(false);
      volumeSpinner.setValue(new Integer(0));
      volumeSpinner.setEditMode(false);
      issueSpinner.setValue(new Integer(0));
      issueSpinner.setEditMode(false);
   }

   /**
    * Determines if this table panel has meaningful data.
    *
    * @return  <code>true</code> if the panel contains meaningful data;
    *          <code>false</code> otherwise.
    */
   public boolean hasData() {
      boolean data = false;
      if (model.isModified() || titleField.isModified()
            || volumeSpinner.isTextChanged() || issueSpinner.isTextChanged()) {
         data = true;
      } else {
         data = false;
      }
      return (data);
   }

   /**
    * Switches the state of this component between show/hide mode
    * and edit/view mode.
    *
    * @param editing  <code>true</code> to switch to edit mode,
    *                 <code>false</code> to switch to view mode.
    */
   public void setEditing(boolean editing) {
      model.setEditing(editing);
      titleField.setEditMode(editing);
      ratingSpinner.setEditMode(editing);
      volumeSpinner.setEditMode(editing);
      issueSpinner.setEditMode(editing);
   }

   /**
    * Caches the title of the current episode page of the volume.
    */
   private void saveCurrentPage() {
      Disc page = pages[pageIndex];
      page.setTitle(titleField.getText());
   }

   /**
    * Creates the model and column-specific properties for the table.
    *
    * @param tableId  the id of the table managed by this panel.
    */
   public void buildTable(String tableId) {
      // create table
      model = new EpisodeTableModel(this);
      table = new ResultTable(model);
      table.setSelectionBackground(UiMetrics.lightLavender);
      table.getTableHeader().setReorderingAllowed(true);
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      table.setRegistryKey(tableId);
      table.setAutoSave(true);
      table.unregister();
      table.addMouseListener(this);

      // set table fonts, colors, and labels
      JPanel deadPanel = new JPanel();
      table.setBackground(deadPanel.getBackground());
      table.setEditable(resources.getBoolean(STRINGS[32]
            + resources.getLanguage(), true));
      table.getColumnAttribute(resources.getInt(STRINGS[27]
            + resources.getLanguage()));
      Font font = resources.getFont(STRINGS[37]);
      if (font != null) {
         table.setTableFont(font);
      }
      if (table.getRowHeight() < 22) {
         table.setRowHeight(22);
      }

      // set base properties for all columns
      table.setColumnFlags(0, 128L);

      // configure text editing columns
      KeywordCache cache = ReaderDatabase.getSession();
      configureColumn(2, cache, 10);
      configureColumn(3, cache, 10);
      configureColumn(4, cache, 10);
      configureColumn(5, cache, 10);
      configureColumn(6, cache, 10);
      configureColumn(7, cache, 10);
      configureColumn(8, cache, 10);
      configureColumn(9, cache, 10);
      configureColumn(10, cache, 10);
      configureColumn(11, cache, 10);
      configureColumn(12, cache, 13);
      configureColumn(13, cache, 11);
      configureColumn(14, cache, 15);
      configureColumn(15, cache, 14);
      configureColumn(16, cache, 12);
      configureColumn(17, cache, 6);
      configureColumn(18, cache, 2);
      configureColumn(19, cache, 1);
      configureColumn(21, cache, 5);
      configureColumn(22, cache, 7);
      configureColumn(23, cache, 8);
      configureColumn(24, cache, 9);

      // set episode properties columns
      addLookupColumn(28, AppContext.current(), 16);
      table.setColumnFlags(29, 2L);
      table.setColumnFlags(30, 2L);
      table.setColumnFlags(31, 257L);
      table.setColumnFlags(27, 16L);

      // set path column properties
      FilePathPanel filePath = new FilePathPanel();
      filePath.setLabelShown(false);
      filePath.setTableMode(true);
      filePath.setEditableWithBrowse(editable);
      TableCellEditor2 filePathEditor = new TableCellEditor2(filePath);
      table.setColumnEditor(33, filePathEditor);
      FilePathPanel filePathRenderer = new FilePathPanel();
      filePathRenderer.setLabelShown(false);
      filePathRenderer.setTableMode(true);
      filePathRenderer.setEditable(false);
      ColumnRenderer filePathColumnRenderer = new ColumnRenderer(filePathRenderer);
      table.setColumnRenderer(33, filePathColumnRenderer);
   }

   /**
    * Copies the selected table rows to the clip board.
    */
   public void copySelectedRows() {
      LogConfig.appLogger.debug(STRINGS[29]);
      int[] selectedRows = table.getSelectedRows();
      if (selectedRows.length == 0) {
         return;
      }
      EpisodeTransferable transferable = new EpisodeTransferable(this);
      for (int i = 0; i < selectedRows.length; i++) {
         transferable.add(new EpisodeObject(-1, (String)model.getValueAt(
                  selectedRows[i], 1),
               (String)model.getValueAt(selectedRows[i], 2),
               (String)model.getValueAt(selectedRows[i], 3),
               (String)model.getValueAt(selectedRows[i], 4),
               (String)model.getValueAt(selectedRows[i], 5),
               (String)model.getValueAt(selectedRows[i], 6),
               (String)model.getValueAt(selectedRows[i], 7),
               (String)model.getValueAt(selectedRows[i], 8),
               (String)model.getValueAt(selectedRows[i], 9),
               (String)model.getValueAt(selectedRows[i], 10),
               (String)model.getValueAt(selectedRows[i], 11),
               (String)model.getValueAt(selectedRows[i], 12),
               (String)model.getValueAt(selectedRows[i], 13),
               (String)model.getValueAt(selectedRows[i], 14),
               (String)model.getValueAt(selectedRows[i], 15),
               (String)model.getValueAt(selectedRows[i], 16),
               (String)model.getValueAt(selectedRows[i], 17),
               (String)model.getValueAt(selectedRows[i], 18),
               (String)model.getValueAt(selectedRows[i], 19),
               (String)model.getValueAt(selectedRows[i], 20),
               (String)model.getValueAt(selectedRows[i], 21),
               (String)model.getValueAt(selectedRows[i], 22),
               (String)model.getValueAt(selectedRows[i], 23),
               (String)model.getValueAt(selectedRows[i], 24),
               (String)model.getValueAt(selectedRows[i], 25),
               (String)model.getValueAt(selectedRows[i], 26),
               (String)model.getValueAt(selectedRows[i], 27),
               (String)model.getValueAt(selectedRows[i], 28),
               (String)model.getValueAt(selectedRows[i], 29),
               (String)model.getValueAt(selectedRows[i], 30),
               (String)model.getValueAt(selectedRows[i], 31),
               (String)model.getValueAt(selectedRows[i], 32),
               (String)model.getValueAt(selectedRows[i], 33),
               (String)model.getValueAt(selectedRows[i], 34),
               (String)model.getValueAt(selectedRows[i], 35)));
      }
      clipboard.setContents(transferable, this);
   }

   /**
    * Cuts the selected rows contained in the table.
    */
   public void cutSelectedRows() {
      LogConfig.appLogger.debug(STRINGS[28]);
      int[] selectedRows = table.getSelectedRows();
      if (selectedRows.length == 0) {
         return;
      }
      EpisodeTransferable transferable = new EpisodeTransferable(this);
      for (int i = 0; i < selectedRows.length; i++) {
         transferable.add(new EpisodeObject(-1, (String)model.getValueAt(
                  selectedRows[i], 1),
               (String)model.getValueAt(selectedRows[i], 2),
               (String)model.getValueAt(selectedRows[i], 3),
               (String)model.getValueAt(selectedRows[i], 4),
               (String)model.getValueAt(selectedRows[i], 5),
               (String)model.getValueAt(selectedRows[i], 6),
               (String)model.getValueAt(selectedRows[i], 7),
               (String)model.getValueAt(selectedRows[i], 8),
               (String)model.getValueAt(selectedRows[i], 9),
               (String)model.getValueAt(selectedRows[i], 10),
               (String)model.getValueAt(selectedRows[i], 11),
               (String)model.getValueAt(selectedRows[i], 12),
               (String)model.getValueAt(selectedRows[i], 13),
               (String)model.getValueAt(selectedRows[i], 14),
               (String)model.getValueAt(selectedRows[i], 15),
               (String)model.getValueAt(selectedRows[i], 16),
               (String)model.getValueAt(selectedRows[i], 17),
               (String)model.getValueAt(selectedRows[i], 18),
               (String)model.getValueAt(selectedRows[i], 19),
               (String)model.getValueAt(selectedRows[i], 20),
               (String)model.getValueAt(selectedRows[i], 21),
               (String)model.getValueAt(selectedRows[i], 22),
               (String)model.getValueAt(selectedRows[i], 23),
               (String)model.getValueAt(selectedRows[i], 24),
               (String)model.getValueAt(selectedRows[i], 25),
               (String)model.getValueAt(selectedRows[i], 26),
               (String)model.getValueAt(selectedRows[i], 27),
               (String)model.getValueAt(selectedRows[i], 28),
               (String)model.getValueAt(selectedRows[i], 29),
               (String)model.getValueAt(selectedRows[i], 30),
               (String)model.getValueAt(selectedRows[i], 31),
               (String)model.getValueAt(selectedRows[i], 32),
               (String)model.getValueAt(selectedRows[i], 33),
               (String)model.getValueAt(selectedRows[i], 34),
               (String)model.getValueAt(selectedRows[i], 35)));
      }
      clipboard.setContents(transferable, this);
      for (int i = 0; i < selectedRows.length; i++) {
         model.replaceEpisode(null, selectedRows[i]);
      }
      model.fireTableDataChanged();
   }

   /**
    * Pastes the contents of the clipboard into the table.
    */
   public void pasteRows() {
      LogConfig.appLogger.debug(STRINGS[2]);
      Transferable transferable = clipboard.getContents(this);
      if (transferable == null) {
         LogConfig.appLogger.debug(STRINGS[18]);
         return;
      }
      int startRow = 0;
      int[] selectedRows = table.getSelectedRows();
      if (selectedRows.length == 0) {
         return;
      }
      // episodes copied here paste as their text, new ones at each paste (pasted twice, they were one episode in both rows:
      // numbered alike, deleted together, one lost at the save)
      if (transferable.isDataFlavorSupported(episodeFlavor) && !transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         LogConfig.appLogger.debug(STRINGS[10]);
         try {
            Enumeration data = (Enumeration)transferable.getTransferData(episodeFlavor);
            if (data == null) {
               return;
            }
            int i = 0;
            while (data.hasMoreElements()) {
               EpisodeObject episodeObject = (EpisodeObject)data.nextElement();
               try {
                  i = selectedRows[startRow];
                  model.replaceEpisode(episodeObject, i);
               } catch (Exception e) {
                  i++;
                  model.insertBlankRow(i);
                  model.replaceEpisode(episodeObject, i);
               }
               startRow++;
            }
         } catch (Exception e) {
            LogConfig.appLogger.debug(e, e);
         }
         model.fireTableDataChanged();
      } else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         LogConfig.appLogger.debug(STRINGS[16]);
         final int columnCount = 35;
         try {
            String data = (String)transferable.getTransferData(DataFlavor.stringFlavor);
            LogConfig.appLogger.debug(STRINGS[19]
                  + data);
            Vector episodes = new Vector();
            CsvReader reader = CsvReader.parse(data);
            reader.setSkipEmptyRecords(true);
            while (reader.readRecord()) {
               int pageCount = reader.getColumnCount();
               String values[] = new String[columnCount];
               if (pageCount == columnCount) {
                  LogConfig.appLogger.debug(STRINGS[33]
                        + pageCount + STRINGS[47]);
                  for (int i = 0; i < pageCount; i++) {
                     values[i] = reader.get(i);
                  }
               } else {
                  LogConfig.appLogger.debug(STRINGS[42]
                        + values.length
                        + STRINGS[41] + pageCount
                        + STRINGS[14]);
                  return;
               }
               EpisodeObject newEpisode = new EpisodeObject(-1,
                     values[0], values[1], values[2], values[3], values[4],
                     values[5], values[6], values[7], values[8], values[9],
                     values[10], values[11], values[12], values[13],
                     values[14], values[15], values[16], values[17],
                     values[18], values[19], values[20], values[21],
                     values[22], values[23], values[24], values[25],
                     values[26], values[27], values[28], values[29],
                     values[30], values[31], values[32], values[33],
                     values[34]);
               episodes.addElement(newEpisode);
            }
            reader.close();
            startRow = 0;
            int i = 0;
            Enumeration episodeData = episodes.elements();
            if (episodeData == null) {
               return;
            }
            while (episodeData.hasMoreElements()) {
               EpisodeObject episodeObject = (EpisodeObject)episodeData.nextElement();
               try {
                  i = selectedRows[startRow];
                  model.replaceEpisode(episodeObject, i);
               } catch (Exception e) {
                  i++;
                  model.insertBlankRow(i);
                  model.replaceEpisode(episodeObject, i);
               }
               startRow++;
            }
         } catch (Exception e) {
            LogConfig.appLogger.debug(e, e);
         }
         model.fireTableDataChanged();
      } else {
         LogConfig.appLogger.debug(STRINGS[3]);
      }
   }

   /**
    * Deletes the selected rows from the table.
    */
   public void deleteSelectedRows() {
      LogConfig.appLogger.debug(STRINGS[6]);
      int selectedRows[] = table.getSelectedRows();
      if (selectedRows.length == 0
            || selectedRows.length == table.getRowCount()) {
         return;
      }
      for (int i = 0; i < selectedRows.length; i++) {
         // flag the rows for deletion
         model.getDisc(selectedRows[i]).flagAsDeleted();
      }
      for (int i = 0; i < model.getRowCount(); i++) {
         if (model.getDisc(i).isEpisodeDeleted()) {
            model.removeRow(i);
            i--;
         }
      }
      model.fireTableDataChanged();
   }

   /**
    * Handles user actions
    *
    * @param event  the source being acted upon.
    */
   public void actionPerformed(ActionEvent event) {
      Component target = (Component)event.getSource();
      if (target == nextButton) {
         if (!commitEdits()) {
            return;
         }
         model.nextPage();
      }
      if (target == previousButton) {
         if (!commitEdits()) {
            return;
         }
         model.setPage(tabbedPane.getSelectedIndex() - tabOffset);
      }
      if (target == cutItem) {
         if (!commitEdits()) {
            return;
         }
         cutSelectedRows();
      }
      if (target == copyItem) {
         if (!commitEdits()) {
            return;
         }
         copySelectedRows();
      }
      if (target == pasteItem) {
         if (!commitEdits()) {
            return;
         }
         pasteRows();
      }
      if (target == deleteItem) {
         if (!commitEdits()) {
            return;
         }
         deleteSelectedRows();
      }
      if (target == insertAboveItem) {
         if (!commitEdits()) {
            return;
         }
         model.insertBlankRow(contextRow);
      }
      if (target == insertBelowItem) {
         if (!commitEdits()) {
            return;
         }
         model.insertBlankRow(contextRow + 1);
      }
      if (target == moveItem) {
         if (!commitEdits()) {
            return;
         }
         model.moveItem(tabbedPane.getSelectedIndex()
               - tabOffset, contextRow + 1);
      }
      if (target == clearItem) {
         if (!commitEdits()) {
            return;
         }
         model.clearRow(contextRow);
      }
   }

   /**
    * Implements the <code>ChangeListener</code> interface.
    *
    * @param event  a change event.
    */
   public void stateChanged(ChangeEvent event) {
      if (pages == null) {
         return;
      }
      Disc currentPage = pages[pageIndex];
      if (event.getSource() == ratingSpinner) {
         PathResolver pathResolver = (PathResolver)ratingSpinner.getValue();
         currentPage.setRunningTime(pathResolver.getRunningTime());
      }
      if (event.getSource() == volumeSpinner) {
         currentPage.setVolume(((Integer)volumeSpinner.getValue()).intValue());
      }
      if (event.getSource() == issueSpinner) {
         currentPage.setReleaseYear(((Integer)issueSpinner.getValue()).intValue());
      }
   }

   // the following methods are not currently used
   public void mouseClicked(MouseEvent e) {
   }

   public void mouseEntered(MouseEvent e) {
   }

   public void mouseExited(MouseEvent e) {
   }

   /**
    * Passes mouse events to the popup menu handler.
    *
    * @param event  the event that may trigger a popup menu.
    */
   public void mousePressed(MouseEvent event) {
      if (event.isPopupTrigger()) {
         handlePopupTrigger(event);
      }
   }

   /**
    * Passes mouse events to the popup menu handler.
    *
    * @param event  the event that may trigger a popup menu.
    */
   public void mouseReleased(MouseEvent event) {
      if (event.isPopupTrigger()) {
         handlePopupTrigger(event);
      }
   }

   /**
    * Handles mouse events that may trigger a popup menu.
    *
    * @param event  the event that may trigger a popup menu.
    */
   private void handlePopupTrigger(MouseEvent event) {
      LogConfig.appLogger.debug(STRINGS[43]);
      if (AppContext.current().getAccessMode() != 0) {
         return;
      }
      int column = table.convertColumnIndexToModel(table.columnAtPoint(event.getPoint()));
      if (column != 0) {
         return;
      }

      contextRow = table.rowAtPoint(event.getPoint());
      if (contextRow > model.getRowCount()) {
         contextRow = -1;
         return;
      }
      LogConfig.appLogger.debug(STRINGS[23]
            + contextRow);
      if (!table.isRowSelected(contextRow)) {
         table.setRowSelectionInterval(contextRow, contextRow);
      }
      showContextMenu(event.getPoint());
   }

   /**
    * Shows the context menu on screen. This method is called from the
    * mouseRelased and mousePressed methods after determining that the
    * popup trigger requirements have been met.
    */
   private void showContextMenu(Point point) {
      // create a copy of the mouse click point
      Point screenPoint = new Point(point);
      SwingUtilities.convertPointToScreen(screenPoint, this);
      Dimension menuSize = contextMenu.getPreferredSize();

      // adjust the x, y screen position if it is off screen
      if (screenPoint.y + menuSize.height > screenSize.height) {
         point.y -= screenPoint.y + menuSize.height - screenSize.height + 10;
      }
      if (screenPoint.x + menuSize.width > screenSize.width) {
         point.x -= screenPoint.x + menuSize.width - screenSize.width + 10;
      }

      // enable and disable menu options based on current state
      if (pages[pageIndex].getCategory() == contextRow) {
         clearItem.setText(resources.getString(STRINGS[46]));
      } else {
         clearItem.setText(resources.getString(STRINGS[26]));
      }
      if (table.getRowCount() == table.getSelectedRowCount()) {
         deleteItem.setEnabled(false);
      } else {
         deleteItem.setEnabled(true);
      }

      // show the popup menu
      SwingUtilities.updateComponentTreeUI(contextMenu);
      contextMenu.show(table, point.x, point.y);
   }

   public void lostOwnership(Clipboard clipboard, Transferable contents) {
      LogConfig.appLogger.debug(STRINGS[20]);
   }

   static javax.swing.JTabbedPane getTabbedPane(EpisodeTablePanel panel) {
      return panel.tabbedPane;
   }

   static int getTabIndex(EpisodeTablePanel panel) {
      return panel.tabIndex;
   }

   static EditableTextField getTitleField(EpisodeTablePanel panel) {
      return panel.titleField;
   }

   static ValidatingSpinner getRunningTimeSpinner(EpisodeTablePanel panel) {
      return panel.ratingSpinner;
   }

   static ValidatingSpinner getVolumeSpinner(EpisodeTablePanel panel) {
      return panel.volumeSpinner;
   }

   static ValidatingSpinner getYearSpinner(EpisodeTablePanel panel) {
      return panel.issueSpinner;
   }

   static ToolButton getRemoveButton(EpisodeTablePanel panel) {
      return panel.previousButton;
   }

   static boolean isEditable(EpisodeTablePanel panel) {
      return panel.editable;
   }
}
