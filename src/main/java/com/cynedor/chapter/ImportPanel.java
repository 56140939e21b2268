package com.cynedor.chapter;

import com.cynedor.ui.UiMetrics;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.SortColumn;
import com.cynedor.ui2.SortableTable;
import com.cynedor.ui2.TitledPanel;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * ImportPanel is used to edit key/value pairs in Settings
 */

public class ImportPanel extends FormPanel {
    private SettingsTableModel model;
    private SortableTable table;
    private OptionCheckBox option;

    /**
     * Create ImportPanel
     */
    public ImportPanel() {
        super(strings[14], strings[13]);
        final String[] strings = ImportPanel.strings;

        // create internal panel
        JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        panel.setLayout(layout);

        // options
        TitledPanel options = new TitledPanel(new FlowLayout(FlowLayout.LEFT), strings[3]);
        option = new OptionCheckBox(strings[10], strings[7]);
        options.add(option);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.insets = new Insets(10, 10, 10, 10);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0.0;
        layout.setConstraints(options, constraints);
        panel.add(options);

        // data
        TitledPanel tablePanel = new TitledPanel(new BorderLayout(), strings[1]);
        model = new SettingsTableModel(this);
        table = new SortableTable(model);
        table.setSelectionBackground(UiMetrics.lightLavender);
        table.getTableHeader().setReorderingAllowed(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setPreferredScrollableViewportSize(new Dimension(10, 10));
        table.clearSortKeys();
        table.addSortKey(new SortColumn(0));
        table.setColumnFlags(0, 64L);
        table.applySort();
        tablePanel.add(new JScrollPane(table), strings[2]);

        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.insets = new Insets(10, 10, 10, 10);
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 0.1;
        constraints.weighty = 0.1;
        layout.setConstraints(tablePanel, constraints);
        panel.add(tablePanel);
        add(panel, strings[8]);
    }

    /**
     * Return page title
     */
    @Override
    public String getTitle() {
        return strings[0];
    }
    
    /**
     * Return true if page values are valid
     */
    @Override
    public boolean canSave() {
        final boolean lenient = BookSource.isLenient();

        // stop editing before trying to use the table model
        int row;
        String name;
        String values;
        try {
            if (table.isEditing()) {
                if (!table.getCellEditor().stopCellEditing()) return false;
            }
        } catch (NumberFormatException x) {
            throw unwrap(x);
        }

        for (row = 0; row < model.getRowCount(); row++) {
            name = (String) model.getValueAt(row, 0);
            values = (String) model.getValueAt(row, 1);

            try {
                if (TextUtil.isBlank(name)) {
                    if (lenient) break;
                    continue;
                }
                if (TextUtil.isBlank(values) && !lenient) continue;
            } catch (NumberFormatException x) {
                throw unwrap(x);
            }

            // check invalid bookmark
            try {
                Long.parseLong(name);
            } catch (NumberFormatException x) {
                LogConfig.log.debug(x, x);
                Dialogs.showMessage(null, null, settings.getString(strings[9]), settings.getString(strings[17]));
                row = table.toModelColumn(row);
                table.setRowSelectionInterval(row, row);
                return false;
            }
            // check invalid name
            if (name.length() != 6) {
                Dialogs.showMessage(null, null, settings.getString(strings[16]), settings.getString(strings[15]));
                row = table.toModelColumn(row);
                table.setRowSelectionInterval(row, row);
                return false;
            }

            int i = 0, j;
            Vector tokens = new Vector();
            if (values.indexOf("|") != -1) {
                while ((j = values.indexOf("|")) != -1) {
                    String token = values.substring(i, j);
                    values = values.substring(j + 1);
                    try {
                        if (!TextUtil.isBlank(token)) tokens.addElement(token);
                    } catch (NumberFormatException x) {
                        throw unwrap(x);
                    }
                    if (lenient) break;
                }
                try {
                    if (!TextUtil.isBlank(values)) tokens.addElement(values);
                } catch (NumberFormatException x) {
                    throw unwrap(x);
                }
                if (lenient) tokens.addElement(values);
            } else {
                try {
                    tokens.addElement(values);
                } catch (NumberFormatException x) {
                    throw unwrap(x);
                }
            }

            // check invalid values
            for (int t = 0; t < tokens.size(); t++) {
                String token = (String) tokens.elementAt(t);
                try {
                    Long.parseLong(token);
                } catch (NumberFormatException x) {
                    Dialogs.showMessage(null, null, settings.getString(strings[5]), settings.getString(strings[15]));
                    row = table.toModelColumn(row);
                    table.setRowSelectionInterval(row, row);
                    return false;
                }
                try {
                    if (token.length() >= 3 && token.length() <= 8) {
                        if (lenient) break;
                        continue;
                    }
                } catch (NumberFormatException x) {
                    throw unwrap(x);
                }
                Dialogs.showMessage(null, null, settings.getString(strings[12]), settings.getString(strings[15]));
                row = table.toModelColumn(row);
                table.setRowSelectionInterval(row, row);
                return false;
            }
            if (lenient) break;
        }

        return true;
    }

    /**
     * Store page values; return false if they are not valid
     */
    @Override
    public boolean isComplete() {
        boolean batch = BookSource.isBatch();
        String name;
        String values;
        try {
            if (!canSave()) return false;
        } catch (NumberFormatException x) {
            throw unwrap(x);
        }

        // store option
        settings.setBoolean(strings[6], option.isSelected());
        // remove stored entries
        Enumeration enumeration = settings.getKeys(strings[11]);
        while (enumeration.hasMoreElements()) {
            name = (String) enumeration.nextElement();
            settings.remove(name);
            if (!batch) break;
        }

        for (int row = 0; row < model.getRowCount(); row++) {
            name = (String) model.getValueAt(row, 0);
            values = (String) model.getValueAt(row, 1);

            try {
                if (TextUtil.isBlank(name)) {
                    if (!batch) break;
                    continue;
                }
                if (TextUtil.isBlank(values) && batch) continue;
            } catch (NumberFormatException x) {
                try {
                    throw unwrap(x);
                } catch (NumberFormatException y) {
                    throw unwrap(y);
                }
            }
            try {
                settings.setString(strings[4] + name, values);
            } catch (NumberFormatException x) {
                throw unwrap(x);
            }
            if (!batch) break;
        }

        return true;
    }
    
    private static NumberFormatException unwrap(NumberFormatException x) { return x; }
    
    static private final String[] strings;

    // decode the string table
    static {
        String[] decoded = new String[18];
        int count = 0;
        String data = "du\u0001\u000f\u0001\u0016gn~\u0011ec\u000f\u0011\u0001\u000ffiv\u0004\u0007\u0001\u000bun|\u0008\u0006Ou\u0003\u000bJ\r\u0013ec\u000f\u0011\u0001\u000ffiv\u0004\u0007\u0001\u0010dxy\u0002\u0011\\\u000by`\u000eQ_\rqjy\u0015Q\u0019ec\u000f\u0011\u0001\u000ffiv\u0004\u0007\u0001\u0016zzq\u0001\u0016KQbm|\u0018\u001a\u0007y`\u000eQN\u000c\u007f\u0007y`\u000eQN\u000c\u007f\u0006Ou\u0003\u000bJ\r\u0018ec\u000f\u0011\u0001\u000ffiv\u0004\u0007\u0001\u0016zzq\u0001\u0016KQwct\u0008";
        int dataLength = data.length();
        char chunkLength = '\t';
        int position = -1;
        int key = 105;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 101;
                        break;
                    case 1:
                        mask = 121;
                        break;
                    case 2:
                        mask = 4;
                        break;
                    case 3:
                        mask = 22;
                        break;
                    case 4:
                        mask = 70;
                        break;
                    case 5:
                        mask = 22;
                        break;
                    default:
                        mask = 125;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) break;
            data = "^X4*:4]RM?<:'GXD%!\u000bB[5jd6JQB.j\u001a^X4*:4]RM?<:-AAJ:-pjCRE10|\u0014^X4*:4]RM?<:7ZU_?0x!\u0011^X4*:4]RM?<:0FCG3\u0011^X4*:4]RM?<:!]ED$\u0017^X4*:4]RM?<:-AAJ:-pjZGH\u0011^X4*:4]RM?<:!]ED$";
            dataLength = data.length();
            chunkLength = '\u0012';
            position = -1;
            key = 82;
            lastPart = true;
        }
        strings = decoded;
    }
}
