package com.cynedor.print;

import java.awt.Component;

import javax.print.PrintService;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * PrinterNameListRenderer is a DefaultListCellRenderer that displays the name of the printer
 * for a PrintService list entry.
 * @see PrintService
 */
class PrinterNameListRenderer extends DefaultListCellRenderer {
    final PrintSetupDialog owner;

    PrinterNameListRenderer(PrintSetupDialog owner) {
        super();
        this.owner=owner;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        if (value != null) value = ((PrintService) value).getName();
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
