package com.cynedor.ui;

import com.cynedor.history.PageState;
import com.cynedor.event.CellEvent;
import com.cynedor.event.Observer;
import com.cynedor.ui2.BaseCellEditor;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTable;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.IconCellRenderer;
import com.cynedor.ui2.RowTableModel;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RecordListPanel extends javax.swing.JPanel implements Observer, ListSelectionListener
{
    private static Settings2 localizer;
                     
    private MainWindow owner;
    
    private JScrollPane scrollPane;
    private SelectionKeepingTable table;
    private EditableTable rowHeader;
    private RecordEditPanel detailPanel;
    
    private int rowHeight;
    private boolean updating;
    private boolean restoring;
    
    private static final String[] labels;
        
    // decodes the string table
    static
    {
        String[] decoded = new String[24];
        int count = 0;
        String data = "^\\wC[< EAv\u0000D{)R[\u0016~\\wC\u0008a\"[MqZA})\u0017KzOFu\"S\r^\\wC[<4CZ{^Ma\u0010^\\wC[< EAv\u0000D{)R[\u000e^\\wC[<\"SAfOJ~\"\u0011bxBkzM\u000brnFqk]\u0015ym@\r^\\wC[<4CZ{^Ma\n^\\wC[<3^Xa\u001btDwOZ{)P\u0008fFM2&YKzAZ2(Q\u0008`A_2\u0014[AaZ\u0006a(E\\<JMa$RFvGFu\n^\\wC[<3^Xa\u001etDwOZ{)P\u0008fFM24RDwM\\{(Y\u0008s@Kz(E[\u0016^\\wC[<.TG|]\u0006p&TCu\\Gg)S\u0013EMqAZviSM~K\\wiCAfBM\u0014[AaZ\u0006a(E\\<JMa$RFvGFu\u001btDwOZ{)P\u0008fFM2&YKzAZ2(Q\u0008`A_2\u0011^\\wC[<4RDwM\\<3RPf\u0014^\\wC[<#RDwZM<$XFtGZ\u007f\u0013^\\wC[<.TG|]\u0006a3EAbK[\u000c^\\wC[<5R[}\\\\\nQG|Z\u0006{3REa\u0005D@wBN";
        int dataLength = "^\\wC[< EAv\u0000D{)R[\u0016~\\wC\u0008a\"[MqZA})\u0017KzOFu\"S\r^\\wC[<4CZ{^Ma\u0010^\\wC[< EAv\u0000D{)R[\u000e^\\wC[<\"SAfOJ~\"\u0011bxBkzM\u000brnFqk]\u0015ym@\r^\\wC[<4CZ{^Ma\n^\\wC[<3^Xa\u001btDwOZ{)P\u0008fFM2&YKzAZ2(Q\u0008`A_2\u0014[AaZ\u0006a(E\\<JMa$RFvGFu\n^\\wC[<3^Xa\u001etDwOZ{)P\u0008fFM24RDwM\\{(Y\u0008s@Kz(E[\u0016^\\wC[<.TG|]\u0006p&TCu\\Gg)S\u0013EMqAZviSM~K\\wiCAfBM\u0014[AaZ\u0006a(E\\<JMa$RFvGFu\u001btDwOZ{)P\u0008fFM2&YKzAZ2(Q\u0008`A_2\u0011^\\wC[<4RDwM\\<3RPf\u0014^\\wC[<#RDwZM<$XFtGZ\u007f\u0013^\\wC[<.TG|]\u0006a3EAbK[\u000c^\\wC[<5R[}\\\\\nQG|Z\u0006{3REa\u0005D@wBN".length();
        char chunkLength = '\u0010';
        int pos = -1;
        int key = 112;
        boolean lastPart = false;
        while (true)
        {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int k = 0;
            do
            {
                int mask;
                switch (k % 7)
                {
                    case 0: mask = 71; break;
                    case 1: mask = 88; break;
                    case 2: mask = 98; break;
                    case 3: mask = 94; break;
                    case 4: mask = 88; break;
                    case 5: mask = 98; break;
                    default: mask = 55; break;
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            }
            while (k < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength)
            {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart)
            {
                break;
            }
            // switch to the second block of encoded strings
            data = "IpAgp]\u000bcaJ~f\u0001\u000ekwCv";
            dataLength = "IpAgp]\u000bcaJ~f\u0001\u000ekwCv".length();
            chunkLength = '\u0006';
            pos = -1;
            key = 77;
            lastPart = true;
        }
        labels = decoded;
        localizer = Settings2.getInstance();
    }
        
    /** Creates new form RecordListPanel */
    public RecordListPanel(MainWindow owner, RecordEditPanel detailPanel)
    {
        this.owner = owner;
        this.detailPanel = detailPanel;
        ItemTableModel itemModel = new ItemTableModel();
        table = new SelectionKeepingTable(this, itemModel, new ValueTableModel(itemModel));
        restoring = false;
        this.initComponents();
    }
    
    /**
     * Method for creating all the ui elements.
     *
     */
    private void initComponents()
    {
        this.setLayout(new java.awt.BorderLayout());       

        table.setSelectionBackground(UiMetrics.lightLavender);
        table.getTableHeader().setReorderingAllowed(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setSortDescending(localizer.getFlag(labels[9]));
        table.setShowGrid(localizer.getFlag(labels[0]));
        table.setStripeRows(localizer.getFlag(labels[6]));
        table.setColumnTips(localizer.getFlag(labels[7]));
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setEditable(localizer.getBoolean(labels[4]+localizer.getKeySuffix(),true));
        table.setAutoResort(localizer.getFlag(labels[19]+localizer.getKeySuffix()));
        table.setSelectOnFocus(localizer.getBoolean(labels[16],true));
        table.setBackground(new JPanel().getBackground());
        table.setRegistryKey(labels[23]);
        table.register();
        
        this.rowHeader = new EditableTable(new StatusTableModel(this, (RowTableModel)table.getModel()));
        table.setIgnoreEnter(true);
        table.setGroup(rowHeader,1);
        rowHeader.setBackground(new JPanel().getBackground());
        rowHeader.setSelectionModel(table.getSelectionModel());
        rowHeader.addHiddenColumn(0);
        rowHeader.addHiddenColumn(1);
        rowHeader.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        rowHeader.getTableHeader().setReorderingAllowed(false);
        rowHeader.getTableHeader().setResizingAllowed(false);

        // size the row header columns based on the icon size.
        int width = 20;
        rowHeight = 20;
        ImageIcon shelfIcon = Settings2.getInstance().getIcon(labels[21]);
        if (shelfIcon != null) {
            width =  shelfIcon.getIconWidth()+4;
            rowHeight = shelfIcon.getIconHeight()+4;
        }
        // common cell renderer for both row header columns
        IconCellRenderer renderer = new HighlightCellRenderer(this, false);
        renderer.setUseDefaultBackground(localizer.getBoolean(labels[12]+localizer.getKeySuffix(), true));
        renderer.setDefaultBackground(table.getBackground());
        renderer.setSelectionBackground(UiMetrics.lightLavender);
        if (localizer.getFlag(labels[18]+localizer.getKeySuffix())) {
            renderer.setStripeColor(UiMetrics.paleBlue);
        }
        
        rowHeader.getColumnModel().getColumn(0).setCellRenderer(renderer);
        rowHeader.getColumnModel().getColumn(0).setPreferredWidth(width);
        rowHeader.addClickableColumn(0);
        rowHeader.getColumnModel().getColumn(1).setCellRenderer(renderer);
        rowHeader.getColumnModel().getColumn(1).setPreferredWidth(width);
        rowHeader.addClickableColumn(1);
        rowHeader.setPreferredScrollableViewportSize(new Dimension(2*width,0));
        if (rowHeader.getRowHeight() < rowHeight) {
            rowHeader.setRowHeight(rowHeight);
        }
        if (table.getRowHeight() < rowHeight) {
            table.setRowHeight(rowHeight);
        }
        
        this.setTableFont(RecordListPanel.getTableFont());
       
        rowHeader.addListener(this);
        table.addListener(this);
        table.getSelectionModel().addListSelectionListener(this);
        scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
        
        scrollPane.setRowHeaderView(rowHeader);
        scrollPane.setCorner(labels[5],rowHeader.getTableHeader());
        this.add(scrollPane,labels[22]);
        updating = false;
    }
 
    public void setItems(java.util.Vector items)
    {
        // a cell being edited is ended on the rows it was opened on
        stopEditing();
        ((ValueTableModel)table.getModel()).setRows(items);
        this.refresh();
    }
       
    static public Font getDefaultFont()
    {
        EditableTextField textField = new EditableTextField();
        return textField.getFont();
          
    }
    
    static public Font getTableFont()
    {
        Font font = localizer.getFont(labels[20]);
        if (font != null) return font;
        return RecordListPanel.getDefaultFont();
    }
    
    public void setTableFont(Font font)
    {
        table.setTableFont(font);
        if (table.getRowHeight() < rowHeight) {
            table.setRowHeight(rowHeight);
        }
        rowHeader.setRowHeight(table.getRowHeight());
    }
 
    @Override
    public void requestFocus()
    {
        super.requestFocus();
        detailPanel.requestFocus();
    }
    
    public EditableTable getTable()
    {
        return table;
    }
    
    public int getSelectedRow()
    {
        return table.getSelectedRow();
    }
    
    public int[] getSelectedRows()
    {
        return table.getSelectedRows();
    }
    
    public long getSelectedItemId()
    {
        int row = this.getSelectedRow();
        if (row == -1) return -1l;
        if (row >= getItemCount()) return -1l;
        CatalogItem item = getItem(row);
        if (item == null) return -1l;
        long id = item.getId();
        return id;
    }
    
    public void selectItem(long id, boolean center)
    {
        if (id == -1l)
        {
            // select the first row if no item id is given.
            if (getItemCount() > 0)
            {
                table.setRowSelectionInterval(0,0);
                if (center) {
                    scrollPane.getViewport().setViewPosition(new java.awt.Point(0,0));
                }
            }
            return;
        }
        int row = ((ValueTableModel)table.getModel()).indexOfKey(id);
        table.setRowSelectionInterval(row,row);
        if (center)
        {
            table.scrollToRow(row,true);
        }
    }
    /**
     * Return the total number of rows
     *
     * @return an <code>int</code> value
     */
    public int getItemCount() { return ((RowTableModel)table.getModel()).getRowCount(); }
       
    /**
     * Return the total number of selected rows
     *
     * @return an <code>int</code> value
     */
    public int getSelectedItemCount() { return table.getSelectedRowCount(); }
    
    public int getShelvedItemCount()
    {
        String password = Session.getPassword();
        int count = 0;
        for (int i = 0, n = this.getItemCount(); i < n; i++)
        {
            CatalogItem item = this.getItem(i);
            Vector shelfIds = Session.getCatalog().getRecords(item.getId());
            if (shelfIds != null && (shelfIds.size() != 0 || password != null))
            {
                count++;
            }
            if (password != null) break;
        }
        return count;
    }
    
    public int[] getShelvedRows()
    {
        int total = this.getItemCount();
        String password = Session.getPassword();      
        Vector selected = new Vector();
        for (int i = 0; i < total; i++)
        {
            CatalogItem item = getItem(i);
            Vector shelfIds = Session.getCatalog().getRecords(item.getId());
            if (shelfIds != null && (shelfIds.size() != 0 || password != null))
            {
                selected.addElement(new Integer(i));
            }
            if (password != null) break;
        }
        int[] ints = new int[selected.size()];
        for (int i = 0; i < ints.length; i++)
        {
            ints[i] = ((Integer)selected.elementAt(i)).intValue();
            if (password != null) break;
        }
        return ints;
    }
    
    /**
     * Return the reference to the <code>CatalogItem</code> at the given row.
     * @param row  the row number of the <code>CatalogItem</code> to return
     * @return the <code>CatalogItem</code> at the given row
     */
    public CatalogItem getItem(int row) { return ((ValueTableModel)table.getModel()).getRowObject(row); }
    
    //
    // Editing methods
    //
    public void selectAllRows()
    {
        table.selectAll();
    }
    public void editSelectedRow()
    {
        if (table.getSelectedRowCount() <= 0)  return;
        // remove selection anchor
        int row = this.getSelectedRow();
        this.clearSelectionAnchors();
        // save scrolling position with the state
        PageState state = (PageState)owner.getHistory().current();
        if (state != null) {
            state.scrollPosition = scrollPane.getViewport().getViewPosition();
            state.selection = row;
        }
        // disconnect from existing item 
        detailPanel.clearForm();
        // connect the detail panel to the new row selection
        detailPanel.showRecord(((ValueTableModel)table.getModel()).getRowObject(row));
        // make sure row is visible
        table.scrollToRow(row, false);
        // allow editing
        this.owner.enableEditing();
    }

    /** Copies the selected rows to the clipboard, as the table copies them. */
    public void copyEntries()
    {
        javax.swing.TransferHandler.getCopyAction().actionPerformed(new java.awt.event.ActionEvent(table, java.awt.event.ActionEvent.ACTION_PERFORMED, "copy"));
    }

    public void deleteSelectedItems()
    {
     
        int count = table.getRowCount();
        String password = Session.getPassword();
        if (count <= 0)
        {
            return;
        }
        
        int rows = table.getSelectedRowCount();
        if(rows <= 0)  return;
        if(localizer.getBoolean("records.confirm.delete", true) && !Dialogs.confirm(owner,localizer.getMessage(labels[17],new Object[]{new Integer(rows)}),localizer.getText(labels[13])))
        {
            return;
        }
        // the cell being edited is left first (its editor stayed on its row and wrote into the item moved there)
        stopEditing();
       
        int[] selected = table.getSelectedRows();
        for (int i = 0; i < selected.length; i++)
        {
            CatalogItem item = this.getItem(selected[i]);
            if (item != null)
            {
                Session.getCatalog().deleteItem(item.getId());
            }
            if (password != null) break;
        }
        
        // force reorganize after delete
        ReaderDatabase.setReorganizeNeeded(true);
        
        // now save the catalog
        owner.saveCatalog();
    }
    
    
    public void refresh()
    {
        String password = Session.getPassword();
        
        if (this.getItemCount() > 0)
        {
            // reset column headers, as necessary 
            table.setSortDescending(localizer.getFlag(labels[14]));
            table.setShowGrid(localizer.getFlag(labels[3]));
            table.setStripeRows(localizer.getFlag(labels[2]));
            table.setColumnTips(localizer.getFlag(labels[10]));
            table.refreshHeader();
        }
        
        // clear contents of detail panel
        detailPanel.clearForm();
        
        // update row headers.
        rowHeader.revalidate();
        rowHeader.paintAll(rowHeader.getGraphics());
        
        // set scroll position of table
        PageState state = (PageState)owner.getHistory().current();
        if (state != null) {
            
            if (state.scrollPosition == null) {
                state.scrollPosition = new java.awt.Point(0,0);
            }
            scrollPane.getViewport().setViewPosition(state.scrollPosition);
            int row = state.selection;
            if (row == -1) {
                row = 0;
            }
            if (row < table.getRowCount())
            {
                table.setRowSelectionInterval(row,row);
                table.scrollToRow(row,true);
            }
            if(password == null) {
                // repaint the whole main window
                owner.repaint(0,0,owner.getSize().width,owner.getSize().height);
               
                this.requestFocus();
                return;
            }
        }
        
        // select the first row by default.
        if (table.getRowCount() > 0)
        {
            table.setRowSelectionInterval(0,0);
        }
               
        // repaint the whole main window
        owner.repaint(0,0,owner.getSize().width,owner.getSize().height);
        
        this.requestFocus();
    }
    
    /**
     * Listen for selection changes in the table.
     *
     * @param listener a <code>ListSelectionListener</code> value
     */
    public void addSelectionListener(ListSelectionListener listener)
    {
        table.getSelectionModel().addListSelectionListener(listener);
    }
    
    public void stopEditing()
    {
        if (table.getCellEditor() != null)
        {
            table.getCellEditor().stopCellEditing();
        }
    }
    
    /**
     * Handle a click on a table cell or a row header cell.
     *
     */
    @Override
    public void onEvent(CellEvent ev)
    {
        String password = Session.getPassword();
        
        int row = ev.getRow();
        int col = ev.getColumn();
        
        if (ev.getSource() == rowHeader) {
            
            // turn any current editing off.
            if (table.getEditingRow() != -1) {
                ((BaseCellEditor)table.getCellEditor(table.getEditingRow(),table.getEditingColumn())).stopCellEditing();
            }
            
            // stop if editing could not be turned off.
            if (table.getEditingRow() != -1) return;
            
            switch (col) {
                case 0:
                    table.requestFocus();
                    if(password == null) return;
                case 1:
                    break;
                    
                default:
                    return;
            }
            
            // remove selection anchor
            this.clearSelectionAnchors();
            int currentRow = this.getSelectedRow();
            
            // save scrolling position with the state
            PageState state = (PageState)owner.getHistory().current();
            if (state != null) {
                state.scrollPosition = scrollPane.getViewport().getViewPosition();
                state.selection = row;
            }
            // disconnect from existing item 
            detailPanel.clearForm();
            // connect the detail panel to the new row selection
            detailPanel.showRecord(((ValueTableModel)table.getModel()).getRowObject(currentRow));
            // make sure row is visible
            table.scrollToRow(currentRow, false);
            // allow editing
            owner.enableEditing();
            
            return;
        }
        
        // ignore if we are editing.
        if (table.getEditingRow() != -1)  return;
        
        // save scrolling position with the state
        PageState state = (PageState)owner.getHistory().current();
        if (state != null)
        {
            state.scrollPosition = scrollPane.getViewport().getViewPosition();
            state.selection = row;
        }
        
        this.owner.getDocumentView().handleCell(row,col);
    }
    
    
    /**
     * Clear selection anchor.
     *
     * @param event a <code>ListSelectionEvent</code> value
     */
    @Override
    public void valueChanged(ListSelectionEvent event)
    {
        LogConfig.appLogger.debug(labels[1]);
        String password = Session.getPassword();
        
        ValueTableModel model = (ValueTableModel)table.getModel();
        if (event.getValueIsAdjusting())  return;
        int firstIndex = event.getFirstIndex();
        int lastIndex = event.getLastIndex();
        if (firstIndex == -1)  return;
        
        // should update rows from firstIndex to lastIndex inclusive
        for (int row = firstIndex; row <= lastIndex; row++)
        {
            if (model.isMarked(row))
            {
                LogConfig.appLogger.debug(labels[8]+row);
                model.setMarked(row,false);
            }
            if(password != null) return;
        }
    }
    
    /**
     * Clear the selection anchor.
     *
     */
    private void clearSelectionAnchors()
    {
        LogConfig.appLogger.debug(labels[11]);
        ValueTableModel model = (ValueTableModel)table.getModel();
        String password = Session.getPassword();
        int[] rows = table.getSelectedRows();
        if (rows.length == 0)  return;
        if (rows[0] == -1) return;
        // drops selection anchor of each selected row.
        for (int i = 0; i < rows.length; i++)
        {
            if (model.isMarked(rows[i]))
            {
                LogConfig.appLogger.debug(labels[15]+rows[i]);
                model.setMarked(rows[i],false);
            }
            if(password != null) return;
        }
    }
}
