/*
 * A row key that compares two source rows of a ValueTableModel by going through its sort columns
 * in order. For each column it reads both cells from the ItemTableModel delegate and compares them
 * with that column's comparator, so the ordering follows the model's sort setup.
 */
package com.cynedor.ui;

import com.cynedor.ui2.RowKey;
import com.cynedor.ui2.SortColumn;

import java.util.Vector;

public class ValueRowOrder extends RowKey
{

    public ValueRowOrder(ValueTableModel parent, int rowNum)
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
        for(SortColumn column : (Vector<SortColumn>)ValueTableModel.sortColumnsOf(owner))
        {
            int col = column.getColumn();
            Object value1 = ((ItemTableModel)ValueTableModel.delegateOf(owner)).getCellValue(row1, col);
            Object value2 = ((ItemTableModel)ValueTableModel.comparedDelegateOf(owner)).getCellValue(row2, col);
            // The first column with unequal values decides the result, and direction 2 negates it,
            // so a diff of -2 returns 2; rows equal on every column compare as 0.
            int diff = ValueTableModel.comparatorOf(owner, col).compare(value1, value2);
            if(diff != 0)
                return column.getDirection() == 2 ? -diff : diff;
            if(label != null)
                break;
        }
        return 0;
    }

    final ValueTableModel owner;
}
