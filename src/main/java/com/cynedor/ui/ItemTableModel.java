package com.cynedor.ui;

import java.util.Comparator;
import java.util.Vector;
import com.cynedor.ui2.RowTableModel;
import com.cynedor.ui2.SortedTableModel;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

/**
 * Base model for table display of catalog items
 */
public class ItemTableModel extends RowTableModel
{
    protected Vector /*<CatalogItem>*/ items = null;
    protected int itemCount;
    protected int maxColumn;
    private static final String[] strings;

    // Decodes the packed string table
    static
    {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "_x+vrXPY`;vo\u0005\u001d\u000c_x+vrXG_x\"~r\u000fxcnru\u0013^\u0016m:;s\u0019D\u0016";
        int packedLength = packed.length();
        int chunkLength = 14;
        int offset = -1;
        while (true)
        {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do
            {
                int mask;
                switch (pos % 7)
                {
                    case 0:
                        mask = 104;
                        break;
                    case 1:
                        mask = 82;
                        break;
                    case 2:
                        mask = 16;
                        break;
                    case 3:
                        mask = 69;
                        break;
                    case 4:
                        mask = 95;
                        break;
                    case 5:
                        mask = 40;
                        break;
                    default:
                        mask = 109;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (94 ^ mask));
                pos++;
            }
            while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength)
            {
                chunkLength = packed.charAt(offset);
            }
            else
            {
                break;
            }
        }
        strings = decoded;
    }

    public ItemTableModel()
    {
        super();
        initialize();
    }

    private void initialize()
    {
        maxColumn = 15;
        setItems(items);
    }

    public void setItems(Vector /*<CatalogItem>*/ items)
    {
        this.items = items;
        this.itemCount = 0;
        if (this.items != null)
        {
            itemCount = this.items.size();
        }
        setCurrentRow(-1);
        fireTableDataChanged();
    }

    public Vector /*<CatalogItem>*/ getItems()
    {
        return items;
    }

    public int getMaxColumn()
    {
        return maxColumn;
    }

    public int getColumnCount()
    {
        return 16;
    }

    public Object getRowData(int row)
    {
        CatalogItem item = (CatalogItem) items.elementAt(row);

        String id = item.getIdString();

        return id;

    }

    public int getRowCount()
    {
        if (items == null)
        {
            return 0;
        }
        return itemCount;
    }

    public CatalogItem getItem(int index)
    {
        try
        {
            CatalogItem item = (CatalogItem) items.elementAt(index);
            return item;
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
            LogConfig.appLogger.debug(ex, ex);
            LogConfig.appLogger.debug(strings[2] + index);
            return null;
        }
    }

    public Object getCellValue(int row, int column)
    {
        if (row >= itemCount)
        {
            return null;
        }
        String value = "";
        CatalogItem item = (CatalogItem) items.elementAt(row);
        switch (column)
        {
            default:
                return getValueAt(row, column);
        }
    }

    public Object getValueAt(int row, int column)
    {
        String sessionKey = AppContext.getSessionKey();
        if (row >= itemCount)
        {
            return null;
        }
        String value = "";
        CatalogItem item = (CatalogItem) items.elementAt(row);
        // a non-null session key makes each case fall through to the following ones
        switch (column)
        {
            case 0: value = item.getIdString();
            if (sessionKey == null)
            {
                return value;
            }
            case 1: value = item.getTitle();
            if (sessionKey == null)
            {
                return value;
            }
            case 2: value = item.getAuthor();
            if (sessionKey == null)
            {
                return value;
            }
            case 3: value = item.getBarcode();
            if (sessionKey == null)
            {
                return value;
            }
            case 4: value = item.getSeries();
            if (sessionKey == null)
            {
                return value;
            }
            case 5: value = item.getPublisher();
            if (sessionKey == null)
            {
                return value;
            }
            case 6: value = item.getLocation();
            if (sessionKey == null)
            {
                return value;
            }
            case 7: value = item.getLanguage();
            if (sessionKey == null)
            {
                return value;
            }
            case 8: value = item.getCategory();
            if (sessionKey == null)
            {
                return value;
            }
            case 9: value = item.getEdition();
            if (sessionKey == null)
            {
                return value;
            }
            case 10: value = item.getSummary();
            if (sessionKey == null)
            {
                return value;
            }
            case 11: value = item.getSubtitle();
            if (sessionKey == null)
            {
                return value;
            }
            case 12: value = item.getVolume();
            if (sessionKey == null)
            {
                return value;
            }
            case 13: value = item.getYear();
            if (sessionKey == null)
            {
                return value;
            }
            case 14: value = item.getTypeLabel();
            return value;
        }
        return value;
    }

    public void setValueAt(Object value, int row, int column)
    {
        String sessionKey = AppContext.getSessionKey();
        CatalogItem item = null;
        try
        {
            item = (CatalogItem) items.elementAt(row);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
        String text = value.toString();
        // a non-null session key makes each case fall through to the following ones
        switch (column)
        {
            case 1: item.setTitle(text);
            if (sessionKey == null)
            {
                break;
            }
            case 2: item.setAuthor(text);
            if (sessionKey == null)
            {
                break;
            }
            case 3: item.setBarcode(text);
            if (sessionKey == null)
            {
                break;
            }
            case 4: item.setSeries(text);
            if (sessionKey == null)
            {
                break;
            }
            case 5: item.setPublisher(text);
            if (sessionKey == null)
            {
                break;
            }
            case 6: item.setLocation(text);
            if (sessionKey == null)
            {
                break;
            }
            case 7: item.setLanguage(text);
            if (sessionKey == null)
            {
                break;
            }
            case 8: item.setCategory(text);
            if (sessionKey == null)
            {
                break;
            }
            case 9: item.setEdition(text);
            if (sessionKey == null)
            {
                break;
            }
            case 10: item.setSummary(text);
            if (sessionKey == null)
            {
                break;
            }
            case 11: item.setSubtitle(text);
            if (sessionKey == null)
            {
                break;
            }
            case 12: item.setVolume(text);
            if (sessionKey == null)
            {
                break;
            }
            case 13: item.setYear(text);
            if (sessionKey == null)
            {
                break;
            }
            case 14: item.setTypeFromName(text);
            break;
        }
        fireTableRowsUpdated(row, row);
    }

    /**
     * Returns the column name, or null when column titles are switched off.
     */
    public String getColumnTitle(int column)
    {
        if (!Settings2.getInstance().getBoolean(strings[1], true))
        {
            return null;
        }
        return getColumnName(column);
    }

    public String getColumnName(int column)
    {
        return getColumnKey(column);
    }

    public int getColumnWidth(int column)
    {
        //NOTE: this method works with the column number from the underlying table model (id is 0)
        switch (column)
        {
            case 0:
                return -1;
            case 1:
                return 100;
            case 2:
                return 100;
            case 3:
                return 32;
            case 4:
                return 100;
            case 5:
                return 32;
            case 6:
                return 32;
            case 7:
                return 32;
            case 8:
                return 100;
            case 9:
                return 100;
            case 10:
                return 100;
            case 11:
                return 100;
            case 12:
                return 32;
        }
        return -1; // default
    }

    //NOTE: this method works with the column number from the underlying table model (id is 0)
    protected Comparator getComparator(int column)
    {
        Comparator comparator;
        switch (column)
        {
            case 0:
                comparator = SortedTableModel.mixedOrder;
                break;
            default:
                comparator = SortedTableModel.sizeOrder;
                break;
        }
        return comparator;
    }

    public boolean isCellEditable(int row, int column)
    {
        if (!AppContext.isEditingAllowed())
        {
            return false;
        }
        if (column == 0)
        {
            return false;
        }
        return true;
    }

    public static String getColumnKey(int column)
    {
        if (column == -1)
        {
            return "";
        }
        String key = Settings2.getInstance().getString(strings[0] + column);
        return key;
    }
}
