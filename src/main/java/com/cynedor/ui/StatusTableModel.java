package com.cynedor.ui;

import javax.swing.ImageIcon;
import com.cynedor.ui2.RowTableModel;
import com.cynedor.util.Settings2;

/**
 * StatusTableModel gives two columns, each showing an icon, with one row per row of the base model
 */
class StatusTableModel extends RowTableModel
{
    private Settings2 settings;
    final RecordListPanel owner;
    private RowTableModel baseModel;
    private ImageIcon secondIcon;
    private ImageIcon firstIcon;
    private static final String[] strings;

    // Decodes the packed string table, which is stored in two parts
    static
    {
        String[] decoded = new String[5];
        int count = 0;
        String packed = "\u0003,9\u000b'bz\u001c79\u0011!";
        int chunkLength = 12;
        boolean secondPart = false;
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
                        mask = 64;
                        break;
                    case 1:
                        mask = 104;
                        break;
                    case 2:
                        mask = 104;
                        break;
                    case 3:
                        mask = 79;
                        break;
                    case 4:
                        mask = 98;
                        break;
                    case 5:
                        mask = 33;
                        break;
                    default:
                        mask = 100;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (48 ^ mask));
                pos++;
            }
            while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packed.length())
            {
                chunkLength = packed.charAt(offset);
            }
            else if (!secondPart)
            {
                secondPart = true;
                packed = "\u0019,=\u0012!?<\u00159<\u001a b\u0012\u0019,=\u0012!?7\u001f4-\u0012<?'\u0018=4\u0019\u0005\u00030=\u00134\u0011\u0019,=\u0012!?7\u001f4-\u0012<?8\u001f96";
                chunkLength = 13;
                offset = -1;
            }
            else
            {
                break;
            }
        }
        strings = decoded;
    }

    /**
     * Constructor
     * 
     * @param parent
     * @param model
     */
    public StatusTableModel(RecordListPanel parent, RowTableModel model)
    {
    	super();
        owner = parent;
        baseModel = model;
        loadIcons();
    }

    private void loadIcons()
    {
        settings = Settings2.getInstance();
        secondIcon = settings.getIcon(strings[0]);
        firstIcon = settings.getIcon(strings[3]);
    }

    public int getColumnCount()
    {
        return 2;
    }

    public String getColumnName(int column)
    {
        return " ";
    }

    public int getColumnWidth(int column)
    {
        return -1;
    }

    public int getRowCount()
    {
        return baseModel.getRowCount();
    }

    public Object getValueAt(int row, int column)
    {
        switch (column)
        {
            case 0:
                return firstIcon;
            case 1:
                return secondIcon;
            default:
                return null;
        }
    }

    /**
     * Returns the column title, or null when column titles are switched off.
     */
    public String getColumnTitle(int column)
    {
        if (!settings.getBoolean(strings[1], true))
        {
            return null;
        }
        switch (column)
        {
        case 0:
        	return settings.getString(strings[2]);
        case 1:
        	return settings.getString(strings[4]);
        default:
            return null;
        }
    }
}
