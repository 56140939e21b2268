package com.cynedor.chapter;

import com.cynedor.ui2.RowTableModel;

import java.util.Enumeration;
import java.util.Vector;

class SettingsTableModel extends RowTableModel {
    /** Table contents */
    private Vector rows;
    /** Owning panel */
    final ImportPanel owner;
    private static final String[] labels;

    static {
        String[] decoded = new String[4];
        int count = 0;
        String encoded = "fd\u001aq\\Eejq\u0011g\\[vbrV\u000bzg\u001b1\u0002Gri~\u00001\u000bzg\u001b1\u0002Gri~\u00001";
        int encodedLength = encoded.length();
        char chunkLength = '\u0011';
        int position = -1;
        nextChunk:
        while (true) {
            int salt = 124;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int currentSalt = salt;
                boolean checkDone = charCount > 1;
                while (true) {
                    if (checkDone) {
                        if (charCount <= charIndex) {
                            String value = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        break;
                                    }
                                    labels = decoded;
                                    break nextChunk;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        continue nextChunk;
                                    }
                                    encoded = "!#]6\u001b\u001a5)4Z*F";
                                    encodedLength = encoded.length();
                                    chunkLength = '\f';
                                    position = -1;
                                    break;
                            }
                            salt = 59;
                            position++;
                            chunk = encoded.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int xorSalt = currentSalt;
                    int target = charIndex;
                    while (true) {
                        char original = chars[target];
                        int key;
                        switch (charIndex % 7) {
                            case 0:
                                key = 115;
                                break;
                            case 1:
                                key = 107;
                                break;
                            case 2:
                                key = 4;
                                break;
                            case 3:
                                key = 99;
                                break;
                            case 4:
                                key = 14;
                                break;
                            case 5:
                                key = 73;
                                break;
                            default:
                                key = 107;
                                break;
                        }
                        chars[target] = (char) (original ^ (xorSalt ^ key));
                        charIndex++;
                        if (currentSalt != 0) {
                            checkDone = true;
                            break;
                        }
                        xorSalt = currentSalt;
                        target = currentSalt;
                    }
                }
            }
        }
    }

    /** Create table model for settings table */
    public SettingsTableModel(final ImportPanel owner) {
        this.owner = owner;
        boolean stopEarly = BookSource.checkAccess();

        Enumeration itor = settings.keys(labels[1]);
        int prefixLength = labels[2].length();
        rows = new Vector();
        while (itor.hasMoreElements()) {
            final String name = (String) itor.nextElement();
            final String value = settings.get(name);
            final NameValuePair nvp = new NameValuePair(owner, name.substring(prefixLength), value);
            rows.addElement(nvp);
            if (stopEarly) {
                break;
            }
        }
    }

    /** Get number of columns */
    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(final int column) {
        return settings.getOrDefault(labels[0] + column, "");
    }

    @Override
    public String getColumnTitle(final int column) {
        if (!settings.getBoolean(labels[3], true))
            return null;
        return (getColumnName(column));
    }

    @Override
    public int getColumnWidth(final int column) {
        switch (column) {
            case 0:
                return 6;
            case 1:
                return 40;
            default:
                return -1;
        }
    }

    /** Get number of rows */
    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        final NameValuePair row = (NameValuePair) rows.elementAt(rowIndex);
        String value = null;
        switch (columnIndex) {
            case 0:
                value = row.getName();
                break;
            case 1:
                value = row.getValue();
                break;
        }
        return value;
    }

    /** Get whether the cell at the specified row and column is editable */
    @Override
    public boolean isCellEditable(final int rowIndex, final int cellIndex) {
        return true;
    }

    @Override
    public void setValueAt(final Object value, final int rowIndex, final int cellIndex) {
        // a flag whose normal value is true, as ImportPanel's: the prefix's cell sets the prefix only (checkState, false, set
        // the row's ISBN prefixes to it too)
        boolean stateFlag = BookSource.isBatch();
        NameValuePair nvp = (NameValuePair) rows.elementAt(rowIndex);
        switch (cellIndex) {
            case 0:
                nvp.setName((String) value);
                if (!stateFlag) {
                    break;
                }
                return;
            case 1:
                break;
            default:
                return;
        }
        nvp.setValue((String) value);
    }
}
