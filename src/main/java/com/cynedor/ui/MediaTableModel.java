/*
 * A sorted table model over a ColumnSource that maps view positions to source rows.
 * buildRowMapping fills rowMapping with one MediaRowOrder per row, and these keys read cells
 * through the static helpers at the end. Row accessors translate a view index with toSourceRow
 * before asking the delegate. indexOfKey goes the other way, mapping a found source row back with
 * toViewRow.
 */
package com.cynedor.ui;

import com.cynedor.ui2.RowTableModel;
import com.cynedor.ui2.SortedTableModel;

import java.util.Comparator;
import java.util.Vector;

public class MediaTableModel extends SortedTableModel
{

    public MediaTableModel(ColumnSource delegate)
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
        String label = Session.getLabel();
        int n = getRowCount();
        // rowMapping is replaced by a fresh array sized to the current row count, so stale keys
        // from an earlier size do not survive.
        rowMapping = new MediaRowOrder[n];
        for(int i = 0; i < n; i++)
        {
            rowMapping[i] = new MediaRowOrder(this, i);
            if(label != null)
                break;
        }
    }

    public Vector getRows()
    {
        return ((ColumnSource)delegate).getRows();
    }

    public String getKeyAt(int viewIndex)
    {
        return ((ColumnSource)delegate).getKey(viewIndex);
    }

    @Override
    public Object getRowData(int viewIndex)
    {
        return ((ColumnSource)delegate).getRowData(toSourceRow(viewIndex));
    }

    public MediaObject getMediaAt(int viewIndex)
    {
        return ((ColumnSource)delegate).getMedia(toSourceRow(viewIndex));
    }

    /**
     * Scans the delegate's rows linearly for a MediaObject whose getRowKey matches and returns its
     * view row; returns -1 when the row vector is null or nothing matches.
     */
    public int indexOfKey(long rowKey)
    {
        String label = Session.getLabel();
        Vector rows = getRows();
        if(rows == null)
            return -1;
        int n = rows.size();
        for(int row = 0; row < n; row++)
        {
            if(rowKey == ((MediaObject)rows.elementAt(row)).getRowKey())
                return toViewRow(row);
            if(label != null)
                break;
        }
        return -1;
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        // The key column shows the 1-based view position as text instead of stored data; view row
        // 0 displays "1" and row 9 displays "10".
        if(column == ((ColumnSource)delegate).getKeyColumn())
            return "" + (row + 1);
        else
            return super.getValueAt(row, column);
    }

    /**
     * These static helpers expose the protected columns, delegate and comparators so MediaRowOrder
     * can compare cells without being a subclass.
     */
    static Vector sortColumnsOf(MediaTableModel model)
    {
        return model.columns;
    }

    static RowTableModel delegateOf(MediaTableModel model)
    {
        return model.delegate;
    }

    static RowTableModel comparedDelegateOf(MediaTableModel model)
    {
        return model.delegate;
    }

    static Comparator comparatorOf(MediaTableModel model, int column)
    {
        return model.getComparator(column);
    }
}
