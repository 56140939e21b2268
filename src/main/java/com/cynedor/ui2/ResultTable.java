package com.cynedor.ui2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.cynedor.event.ModelListener;
import com.cynedor.event.VetoableEvent;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * extends JTable with features in common to editable result lists
 */
public class ResultTable extends JTable {

    private String registryKey;

    protected HeaderCellRenderer headerRenderer;

    private Hashtable headerLabels;

    protected int defaultRowHeight;

    protected boolean editable;

    protected boolean editingLocked;

    protected Hashtable columnFlags;

    private String headerTexts[];

    private Vector listeners;

    private static Color visitedColor;

    private static Color linkColor;

    private static Dimension screenSize;

    protected boolean stripeRows;

    private boolean autoSave;

    protected Font tableFont;

    protected boolean dirty;

    protected static Settings2 stringBundle;

    private Hashtable cellEditors;

    private Hashtable cellRenderers;

    public ResultTable() {
        super();
        init();
    }

    public ResultTable(TableModel dm) {
        super(dm);
        init();
    }

    private void init() {
        cellEditors = new Hashtable();
        cellRenderers = new Hashtable();
        tableFont=null;

        headerTexts = new String[2];
		headerTexts[0] = stringBundle.localize(lookupKeys[3]);
		headerTexts[1] = stringBundle.localize(lookupKeys[1]);

        linkColor = new java.awt.Color(0, 0, 238);
        visitedColor = new java.awt.Color(85, 26, 139);
        stripeRows = true;
        editable = true;
        editingLocked = false;
        setShowGrid(true);

        try {
			setDefaultRenderer(Class.forName(lookupKeys[2]), new ResultsCellRenderer(this));
        } catch (ClassNotFoundException cnf) {
        }

        try {
			setDefaultEditor(Class.forName(lookupKeys[0]), new TableCellEditor2(this));
        } catch (ClassNotFoundException cnf) {
        }

        columnFlags = new Hashtable();
        headerLabels = new Hashtable();
        setTableHeader(new ColumnHeader(this, getTableHeader().getColumnModel()));
        headerRenderer = new HeaderCellRenderer(this);

        for (int ii = 0; ii < getModel().getColumnCount(); ii++) {
            getColumnModel().getColumn(ii).setHeaderRenderer(headerRenderer);
        }

        super.setToolTipText(null);

        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		listeners = new Vector();
        autoSave = false;

	}

    /**
     * scroll to specified row
     *
     * @param row      - zero-based row number
     * @param centered - whether to center the row in a full viewport
     */
    public void scrollToRow(int row, boolean centered) {
        JViewport vport = (JViewport) getParent();
        Rectangle rect = vport.getViewRect();
        if (rect.isEmpty()) {
            rect = getCellRect(row, 0, true);
            //try and ensure a little room at top of viewport
            if (row >= 2) {
                rect.y -= 2 * getRowHeight();
            }
            scrollRectToVisible(rect);
            return;
        }

        int Y = getRowHeight() * row;

        //row already visible?
        if (rect.contains(rect.x + 1, Y)) {
            return;
        }

        if (centered) {
            int height2 = rect.height / 2;
            if (Y < height2) {
                rect.y = 0;
            } else
                  rect.y = Y - height2;
        } else
              rect.y = Y;

        scrollRectToVisible(rect);
    }

    /**
     * set tooltip text to localized version
     *
     * @param sKey - name of string to retrieve from string bundle
     */
    public void setToolTipText(String sKey) {
        super.setToolTipText(stringBundle.localize(sKey));
    }

    /**
     * retrieve font to use in table, row height corresponds to font determined
     */
    public Font getTableFont() {
        return tableFont;
    }

    /**
     * set font to use and calculate row height correspondingly
     *
     * @param f - font to use
     */
    public void setTableFont(Font f) {
        tableFont = f;
        //set the row height to fit the font
        setFont(f);
        FontMetrics metrics = getFontMetrics(f);
        //create a couple to pixels of padding between font & cell edge
        setRowHeight(metrics.getHeight()+2);
    }

    /**
     * position cursor at nearest match on attempted entry of characters in a column
     *
     * @param col     - view column
     * @param prefix  - proposed prefix being entered, blank allowed for zero/empty match
     */
    protected void findRowByPrefix(int col, String prefix) {
        RowTableModel filter = (RowTableModel)getModel();
        int rowCount = filter.getRowCount();
        if (rowCount == 0) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        if (TextUtil.isBlank(prefix)) {
            //goto the top
            setRowSelectionInterval(0, 0);
            scrollToRow(0, false);
            requestFocus();
        } else {
            int shownColumn = col;
            col = convertColumnIndexToModel(col);
            for (int rr = 0; rr < rowCount; rr++) {
                Object value = filter.getValueAt(rr, col);
                if (value == null) {
                    continue;
                }
                // a cell is found by the text it shows (a number or a date was never found, a yes/no by its hidden true/false)
                java.awt.Component shown = prepareRenderer(getCellRenderer(rr, shownColumn), rr, shownColumn);
                if (shown instanceof javax.swing.JLabel)
                    value = ((javax.swing.JLabel) shown).getText();
                if (shown instanceof javax.swing.text.JTextComponent)
                    value = ((javax.swing.text.JTextComponent) shown).getText();
                if (!(value instanceof String))
                    continue;
                String tempStr = (String) value;
                if (tempStr.length() >= prefix.length()) {
                    if (tempStr.substring(0, prefix.length()).equalsIgnoreCase(prefix)) {
                        setRowSelectionInterval(rr, rr);
                        scrollToRow(rr, false);
                        requestFocus();
                        return;
                    }
                }
            }
            //beep, if nothing found
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * remove the column shown at the specified view position
     *
     * @param col - view position of column to remove
     */
    public void removeColumnAt(int col) {
        getColumnModel().removeColumn(getColumnModel().getColumn(col));

    }

    /**
     * add a new column to the end of the column model (but move its position immediately after specified column in the view)
     *
     * @param col - zero-based number of view column to insert new column after, -1 indicating no moving is necessary
     * @param modelIndex - model index of the new column
     */
    public void addColumnAt(int col, int modelIndex) {
        TableColumn tcol = new TableColumn(modelIndex);
        tcol.setHeaderRenderer(this.headerRenderer);
        getColumnModel().addColumn(tcol);

        //move the column to correct position
        if (col != -1)
            getColumnModel().moveColumn(getColumnCount() - 1, col + 1);
    }

    /**
     * override setModel to make sure header renderer still used
     *
     * @param model - RowFilter
     */
    public void setModel(TableModel model) {
        super.setModel(model);
        //the superclass constructor calls setModel() before the header renderer exists
        if (headerRenderer == null)
            return;

        for (int ii = 0; ii < getModel().getColumnCount(); ii++) {
            getColumnModel().getColumn(ii).setHeaderRenderer(headerRenderer);
        }
    }

    public void refreshHeader() {
        headerRenderer.loadColumnNames(this);
    }

    public ResultTable getTable() {
        return this;
    }

    /**
     *
     *
     * @return the set flag long for the specified column
     */
    public long getColumnFlags(int vColumn) {
        Object o = columnFlags.get(new Integer(convertColumnIndexToModel(vColumn)));
        if (o != null)
            return ((Long) o).longValue();
        return 0l;
    }

    /**
     * set the given flags into the column object for the given column.
     *
     * @param col   - model column
     * @param flags - long of flags (may be or'd)
     */
    public void setColumnFlags(int col, long flags) {
        columnFlags.put(new Integer(col), new Long(flags));
    }

    public void applyColumnFlags(int vCol, String flagString) {
		//translate the stored setting into column flags
		int flag = stringBundle.getInt(flagString, 1);
        if (flag == 1) {
            flag = 32;
        } else if (flag == 2) {
            flag = 1024;
        } else if (flag == 3) {
            flag = 512;
        }
        // kept by the model's column, as getColumnFlags reads them (a moved column's went to another)
        setColumnFlags(convertColumnIndexToModel(vCol), flag);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditingLocked() {
        return editingLocked;
    }

    public void setEditingLocked(boolean value) {
        editingLocked = value;
    }

    public void setStripeRows(boolean value) {
        stripeRows = value;
    }

    public int getColumnAttribute(int vCol) {
        RowTableModel model = (RowTableModel) getModel();
        return model.getColumnWidth(convertColumnIndexToModel(vCol));
    }

    public TableCellEditor getColumnEditor(int mCol) {
	    if (cellEditors == null)
		    return null;
	    return (TableCellEditor)cellEditors.get(new Integer(mCol));
    }

    public void setColumnEditor(int mCol, TableCellEditor editor) {
        cellEditors.put(new Integer(mCol), editor);
        //only update the column if it is currently shown
        int vCol = convertColumnIndexToView(mCol);
        if (vCol != -1) {
            TableColumn col = getColumnModel().getColumn(vCol);
            col.setCellEditor(editor);
        }
    }

    public TableCellRenderer getColumnRenderer(int mCol) {
        if (cellRenderers == null)
            return null;
        return (TableCellRenderer) cellRenderers.get(new Integer(mCol));
    }

    public void setColumnRenderer(int mCol, TableCellRenderer renderer) {
        cellRenderers.put(new Integer(mCol), renderer);
        //only update the column if it is currently shown
        int vCol = convertColumnIndexToView(mCol);
        if (vCol != -1) {
            TableColumn col = getColumnModel().getColumn(vCol);
            col.setCellRenderer(renderer);
        }
    }

    public void addChangeListener(ModelListener listener) {
        listeners.addElement(new WeakReference(listener));
    }

    public boolean confirmChange(BaseCellEditor editor, Object newValue) {
        int sz = listeners.size();
        if (sz == 0)
            return true;

        VetoableEvent vev = new VetoableEvent(this, newValue);
        for (int ii = 0; ii < sz; ii++) {
            ModelListener listener = (ModelListener) ((WeakReference) listeners.elementAt(ii)).get();
            if (listener != null) {
                listener.changeRequested(vev);
                if (!vev.isAccepted()) {
                    BackgroundTask onFocus = new EditingRowFocusTask(this);
                    onFocus.setEditor(editor);
                    onFocus.start();
                    return false;
                }
            }
        }
        return true;
    }

    public String getRegistryKey() {
        return registryKey;
    }

    public void setRegistryKey(String prefix) {
        registryKey = prefix;
    }

    public void register() {
        if (registryKey != null)
        	stringBundle.registerTable(registryKey, this);
    }

    public void unregister() {
        if (registryKey != null)
        	stringBundle.unregisterTable(registryKey, this);
    }

    public boolean isAutoSave() {
        return autoSave;
    }

    // a table that saves its layout starts with the one it saved (nothing read it back)
    public void setAutoSave(boolean value) {
        if (value && !autoSave)
            register();
        autoSave = value;
    }

    public void columnAdded(TableColumnModelEvent event) {
        super.columnAdded(event);
        int colMod = convertColumnIndexToModel(event.getToIndex());
        TableCellEditor tce = getColumnEditor(colMod);
        if (tce != null) {
            getColumnModel().getColumn(event.getToIndex()).setCellEditor(tce);
        }

        TableCellRenderer tcr = getColumnRenderer(colMod);
        if (tcr != null) {
            getColumnModel().getColumn(event.getToIndex()).setCellRenderer(tcr);
        }

        if (autoSave)
            unregister();
    }

    public void columnMoved(TableColumnModelEvent event) {
        if (getEditingRow() != -1) {
            AbstractCellEditor tce = (AbstractCellEditor) getCellEditor(getEditingRow(),
                  getEditingColumn());
            if (tce != null)
                tce.stopCellEditing();
        }
        super.columnMoved(event);

        if (autoSave) {
            unregister();
        }

    }

    public void columnRemoved(TableColumnModelEvent event) {
        super.columnRemoved(event);
        if (autoSave) {
            unregister();
        }

    }

    // a table that saves its layout stores it as its columns change (restoring it there undid the change, and
    // each width put back changed a margin again: StackOverflowError)
    public void columnMarginChanged(ChangeEvent event) {
        if (getEditingRow() != -1) {
            AbstractCellEditor tce = (AbstractCellEditor) getCellEditor(getEditingRow(),
                  getEditingColumn());
            if (tce != null)
                tce.stopCellEditing();
        }
        super.columnMarginChanged(event);
        if (autoSave) {
            unregister();
        }
    }

    /** Whether the last Tab was pressed with Shift. */
    private boolean backward;

    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
                                        int condition, boolean pressed) {
        if (e.getKeyCode() != KeyEvent.VK_TAB) {
            return super.processKeyBinding(ks, e, condition, pressed);
        }
        if (pressed) {
            // the way is the press's: Shift let go before Tab went on (as Shift+Tab is often typed)
            backward = e.isShiftDown();
            return false;
        }

        if (isEditing()) {
            int row = getEditingRow();
	        int maxRow = getRowCount();
	        int col = getEditingColumn();
	        int maxCol = getColumnCount();
	        RowTableModel model = (RowTableModel) getModel();
	        if (backward) {
		        do {
			        if (--col < 0) {
				        if (--row < 0) {
					        row = maxRow - 1;
				        }
				        col = maxCol - 1;
			        }
		        } while (!model.isCellEditable(row, convertColumnIndexToModel(col)));
            } else {
	            do {
		            if (++col  >= maxCol) {
			            if (++row >= maxRow) {
				            row = 0;
			            }
			            col = 0;
		            }
	            } while (!model.isCellEditable(row, convertColumnIndexToModel(col)));
            }
            setRowSelectionInterval(row, row);
            // the lead column goes with the cell edited (keys typed after its edit went into the cell Tab left)
            if (editCellAt(row, col))
                setColumnSelectionInterval(col, col);

            //scroll to cell if outside of view rectangle
            JViewport vrt = (JViewport) getParent();
            Rectangle rect = getCellRect(row, col, true);
            Rectangle vrect = vrt.getViewRect();
            if (!vrect.contains(rect)) {
                if (vrect.y > rect.y)
                      vrect.y = rect.y;
                if (vrect.x > rect.x)
                      vrect.x = rect.x;
                if (vrect.y + vrect.height < rect.y + rect.height) {
                    vrect.y += rect.y + rect.height - (vrect.y + vrect.height);
                }
                if (vrect.x + vrect.width < rect.x + rect.width) {
                    vrect.x += rect.x + rect.width - (vrect.x + vrect.width);
                }
                vrt.setViewPosition(vrect.getLocation());
            }

	        TableCellEditor tce = getCellEditor(row, getEditingColumn());
	        if (tce instanceof BaseCellEditor)
		    	((BaseCellEditor)tce).createComponent().requestFocus();

        } else if (backward) {
            transferFocusBackward();
        } else {
            transferFocus();
        }

        // handled: the table is asked again as an ancestor of itself, which moved a second cell on
        return true;
    }

    // accessors of the header, the cell renderer and the column header
    static Hashtable getHeaderLabels(ResultTable table) {
        return table.headerLabels;
    }

    static String[] getHeaderTexts(ResultTable table) {
        return table.headerTexts;
    }

    static Dimension getScreenSize2() {
        return screenSize;
    }

    static Color getVisitedColor() {
        return visitedColor;
    }

    static Color getLinkColor() {
        return linkColor;
    }

	private final static String[] lookupKeys;
	static {
		int keyIndex=0;
		String []keys=new String[4];
		String encodedString="2qE\u000e5d^6w\u001d ybZ;d\t,qQ\u0003~&F=c";
		int encodedStringLength=encodedString.length();
		char firstChar=(char)16;
		int keyStart=-1;
		int keyMask=17;
		boolean secondString=false;
		for(;;){
			keyStart++;
			char []decoded=encodedString.substring(keyStart,keyStart+firstChar).toCharArray();
			for(int dataIndex=0;dataIndex<decoded.length;dataIndex++){
				decoded[dataIndex]^=(char)(keyMask^new int[]{
					73,1,34,126,10,25,46
				}[dataIndex%7]);
			}
			keys[keyIndex++]=new String(decoded).intern();
			keyStart+=firstChar;
			if(keyStart<encodedStringLength){
				firstChar=encodedString.charAt(keyStart);
			}else if(secondString){
				break;
			}else{
				//continue with the second encoded string and its own mask
				encodedString="B\u00015~E\u0014.F\u0007mP\t\u0012*K\u0014\u0008\\\u0001!s\u000eV!G";
				encodedStringLength=encodedString.length();
				firstChar=(char)16;
				keyStart=-1;
				keyMask=97;
				secondString=true;
			}
		}
		lookupKeys=keys;
		stringBundle=Settings2.getInstance();
}

}
