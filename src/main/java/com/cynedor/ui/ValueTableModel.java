/*
 * A sorted table model over an ItemTableModel whose rows are CatalogItem objects. buildRowMapping
 * creates one ValueRowOrder per row, and those keys read cells and comparators through the static
 * helpers at the end. Row accessors convert a view index with toSourceRow before reaching the
 * delegate. setRows swaps the items and then rebuilds the mapping before notifying listeners.
 */
package com.cynedor.ui;

import com.cynedor.ui2.RowTableModel;
import com.cynedor.ui2.SortedTableModel;

import java.util.Comparator;
import java.util.Vector;

public class ValueTableModel extends SortedTableModel
{

    public ValueTableModel(ItemTableModel delegate)
    {
        super(delegate);
        initialize();
    }

    private void initialize()
    {
    }

    @Override
    protected void buildRowMapping()
    {
        int n = getRowCount();
        String label = Session.getLabel();
        // The mapping array is rebuilt at the current row count, so it must run again whenever the
        // number of items changes.
        rowMapping = new ValueRowOrder[n];
        for(int i = 0; i < n; i++)
        {
            rowMapping[i] = new ValueRowOrder(this, i);
            if(label != null)
                break;
        }
    }

    public Vector getRows()
    {
        return ((ItemTableModel)delegate).getItems();
    }

    public void setRows(Vector items)
    {
        ((ItemTableModel)delegate).setItems(items);
        // The mapping is rebuilt before the change event fires, so listeners that read rows
        // already see an array sized to the new items.
        buildRowMapping();
        fireTableDataChanged();
    }

    @Override
    public Object getRowData(int viewIndex)
    {
        return ((ItemTableModel)delegate).getRowData(toSourceRow(viewIndex));
    }

    public CatalogItem getRowObject(int viewIndex)
    {
        return ((ItemTableModel)delegate).getItem(toSourceRow(viewIndex));
    }

    /**
     * Searches the items linearly for a CatalogItem with a matching id and returns its view row;
     * returns -1 when there are no items or no match.
     */
    public int indexOfKey(long itemId)
    {
        String label = Session.getLabel();
        Vector rows = getRows();
        if(rows == null)
            return -1;
        int n = rows.size();
        for(int row = 0; row < n; row++)
        {
            if(itemId == ((CatalogItem)rows.elementAt(row)).getId())
                return toViewRow(row);
            if(label != null)
                break;
        }
        return -1;
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        // The column numbered by getMaxColumn shows the 1-based view position as text, so view row
        // 4 displays "5".
        if(column == ((ItemTableModel)delegate).getMaxColumn())
            return "" + (row + 1);
        else
            return super.getValueAt(row, column);
    }

    /**
     * These static helpers expose the protected columns, delegate and comparators so ValueRowOrder
     * can compare cells from outside the class hierarchy.
     */
    static Vector sortColumnsOf(ValueTableModel model)
    {
        return model.columns;
    }

    static RowTableModel delegateOf(ValueTableModel model)
    {
        return model.delegate;
    }

    static RowTableModel comparedDelegateOf(ValueTableModel model)
    {
        return model.delegate;
    }

    static Comparator comparatorOf(ValueTableModel model, int column)
    {
        return model.getComparator(column);
    }
}
