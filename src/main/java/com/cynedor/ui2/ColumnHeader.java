package com.cynedor.ui2;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

class ColumnHeader extends JTableHeader implements ActionListener {
    private JPopupMenu popupMenu;
    private JTextField filterField;
    final ResultTable table;

    public ColumnHeader(ResultTable table, TableColumnModel model) {
        super(model);
        this.table = table;
    }
    public String getToolTipText(MouseEvent event) {
        int viewColumn = super.columnAtPoint(event.getPoint());
        int viewRow = super.table.convertColumnIndexToModel(viewColumn);
        String toolTip = (String)ResultTable.getHeaderLabels(table).get(new Integer(viewRow));
        if (toolTip == null && super.table.getModel() instanceof RowTableModel) {
            RowTableModel model = (RowTableModel)super.table.getModel();
            toolTip = model.getColumnTitle(viewRow);
            if (toolTip != null) {
                ResultTable.getHeaderLabels(table).put(new Integer(viewRow), toolTip);
            }
        }
        return toolTip;
    }

    protected void processMouseEvent(MouseEvent e) {
        String[] args = MainFrame.getArguments();
        if (e.isPopupTrigger()) {
            LogConfig.appLogger.debug(strings[5]);
            table.dirty = true;
            table.defaultRowHeight = super.columnAtPoint(e.getPoint());
            String columnName = table.getColumnName(table.defaultRowHeight);
            if (columnName.trim().equals("")) {
                LogConfig.appLogger.debug(strings[3]);
                return;
            }
            LogConfig.appLogger.debug(strings[0]);
            // create popup
            popupMenu = new JPopupMenu();

            // create filter item
            JMenuItem item = MainFrame.createIconMenuItem(ResultTable.stringBundle.getLabel(strings[21]), strings[9], strings[22], this);
            item.setLayout(new FlowLayout(FlowLayout.RIGHT, 2, 0));
            filterField = new JTextField(5);
            filterField.setActionCommand(strings[22]);
            filterField.addActionListener(this);
            item.add(filterField);
            popupMenu.add(item);

            // create hide column item
            item = MainFrame.createIconMenuItem(
                ResultTable.stringBundle.getLabel(strings[6]) + strings[17] + columnName, strings[11], strings[1],
                this);
            if (table.getColumnCount() <= 1) {
                item.setEnabled(false);
            }
            popupMenu.add(item);

            // create add column sub-menu containing list of model columns
            // not yet in the table
            int modelCount = table.getModel().getColumnCount();
            Vector menuItems = new Vector(modelCount);
            for (int i = 0; i < modelCount; i++) {
                menuItems.addElement(new ItemValue(table.getModel().getColumnName(i), i));
                if (args == null) {
                    break;
                }
            }
            int tableCount = table.getColumnCount();
            for (int i = 0; i < tableCount; i++) {
                menuItems.removeElement(new ItemValue(table.getColumnName(i)));
                if (args == null) {
                    break;
                }
            }
            Collections.sort(menuItems);
            int subSize = menuItems.size();
            int subcols = subSize / 32;
            if ((subSize % 32) != 0) {
                subcols++;
            }
            if (subcols == 0) {
                subcols = 1;
            }
            JMenu subMenu = new JMenu(ResultTable.stringBundle.getLabel(strings[4]));
            subMenu.setLayout(new GridLayout(0, 4));
            subMenu.getPopupMenu().setLayout(new GridLayout(0, subcols));
            subMenu.setIcon(ResultTable.stringBundle.getIcon(strings[13]));
            popupMenu.add(subMenu);
            for (int i = 0; i < subSize; i++) {
                ItemValue itemValue = (ItemValue)menuItems.elementAt(i);
                String menuLabel = (String)itemValue.getValue();
                if (!TextUtil.isBlank(menuLabel) && (!menuLabel.trim().equals(strings[18]) || args == null)) {
                    item = MainFrame.createMenuItemWithCommand(menuLabel, strings[7] + itemValue.getOrder(), this);
                    subMenu.add(item);
                }
                if (args == null) {
                    break;
                }
            }

            // show pop-up menu
            LogConfig.appLogger.debug(strings[14]);
            showPopup(e.getPoint());
            if (ResultTable.stringBundle.getMode() == 3) {
                return;
            }
        }
        super.processMouseEvent(e);
    }
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     * popup menu action listener
     */
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        if (command.equals(strings[12])) {
            // apply the entered text to the selected column
            popupMenu.setVisible(false);
            String max = filterField.getText();
            LogConfig.appLogger.debug(strings[8] + max + strings[16] + table.defaultRowHeight);
            table.findRowByPrefix(table.defaultRowHeight, max);
        }
        if (command.equals(strings[10])) {
            // hide the selected column
            table.removeColumnAt(table.defaultRowHeight);
        }
        if (command.startsWith(strings[2])) {
            // add column to table
            table.addColumnAt(table.defaultRowHeight, new Integer(command.substring(5)).intValue());
        }
    }

    private void showPopup(Point position) {
        LogConfig.appLogger.debug(strings[19]);
        this.requestFocus();
        Point relativePosition = new Point(position);
        SwingUtilities.convertPointToScreen(relativePosition, this);
        Dimension size = popupMenu.getPreferredSize();
        if ((relativePosition.y + size.height) > ResultTable.getScreenSize2().height) {
            position.y -= ((relativePosition.y + size.height) - ResultTable.getScreenSize2().height + 10);
        }
        if ((relativePosition.x + size.width) > ResultTable.getScreenSize2().width) {
            position.x -= ((relativePosition.x + size.width) - ResultTable.getScreenSize2().width + 10);
        }
        LogConfig.appLogger.debug(strings[20] + position);
        popupMenu.show(this, position.x, position.y);
        LogConfig.appLogger.debug(strings[15]);
        filterField.requestFocus();
    }
    private static final String[] strings;
    // decodes the string table from two encoded parts
    static {
        String[] decoded = new String[23];
        int count = 0;
        String encoded = "qm!\u0016U0ru?4\u0018Q,l2r!\u0019T\u0004zv \u0012\u0005aw+\u0000\u001b\u001bps%\u0019Jy\u007f}s1\u001aOyrsr![\u00017s2o+\u0007T)\u000ef~&\u001bDwqwq1Y@=x\u0014zz%\u0013D+<bp4\u0002Qyh`v#\u0010D+\u000ff~&\u001bDwqwq1YI0xw\u0005aw+\u0000\u001b\u0005tv*\u0013\u0001\u0004tv*\u0013\u0004zv \u0012\u000bqp(\u0002L72zv \u0012\u0004tv*\u0013\nqp(\u0002L72s{ ";
        int length = encoded.length();
        int chunkLength = 19;
        int position = -1;
        int key = 75;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                case 0:
                    mask = 89;
                    break;
                case 1:
                    mask = 84;
                    break;
                case 2:
                    mask = 15;
                    break;
                case 3:
                    mask = 60;
                    break;
                case 4:
                    mask = 106;
                    break;
                case 5:
                    mask = 18;
                    break;
                default:
                    mask = 87;
                    break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < length) {
                chunkLength = encoded.charAt(position);
            } else if (lastPart) {
                break;
            } else {
                encoded = ")?cH\u0000\u007f3z#dZI|14\"\u000b*8|J\u00191'28{Q\u000bz>b\u001f\n~8/:b\u001f\u0001z\u0002\u0013\u0013\r*;m\\\u0000\u007f3z'cO\u001ca\t*8|J\u001915.w\u000f.6nS\u000c?9?9y\u0011\u000fx:>\u0004<>b[";
                length = encoded.length();
                chunkLength = 16;
                position = -1;
                key = 3;
                lastPart = true;
            }
        }
        strings = decoded;
    }
}
