/*
 * A row key that compares two source rows of a MediaTableModel by walking its sort columns in
 * order. For each column it reads both cells from the model's delegate and compares them with that
 * column's comparator, so the model's sort columns and comparators decide the ordering.
 */
package com.cynedor.ui;

import com.cynedor.ui2.RowKey;
import com.cynedor.ui2.SortColumn;

import java.util.Vector;

public class MediaRowOrder extends RowKey
{

    public MediaRowOrder(MediaTableModel parent, int rowNum)
    {
        super(parent, rowNum);
        owner = parent;
    }

    @Override
    public int compareTo(Object o)
    {
        int row1 = getIndex();
        String label = Session.getLabel();
        int row2 = ((RowKey)o).getIndex();
        for(SortColumn column : (Vector<SortColumn>)MediaTableModel.sortColumnsOf(owner))
        {
            int col = column.getColumn();
            Object value1 = ((ColumnSource)MediaTableModel.delegateOf(owner)).getCellValue(row1, col);
            Object value2 = ((ColumnSource)MediaTableModel.comparedDelegateOf(owner)).getCellValue(row2, col);
            // The first column with unequal values decides the result, and direction 2 flips its
            // sign, so a diff of 3 returns -3; when no column differs the result is 0.
            int diff = MediaTableModel.comparatorOf(owner, col).compare(value1, value2);
            if(diff != 0)
                return column.getDirection() == 2 ? -diff : diff;
            if(label != null)
                break;
        }
        return 0;
    }

    final MediaTableModel owner;
}
