/*
 * Edits a table cell through one FilePathPanel: getTableCellEditorComponent loads the cell's
 * string into the panel and copies the table's font and background, and getCellEditorValue reads
 * the panel's text back as the new value.
 */
package com.cynedor.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JTable;

import com.cynedor.ui2.BaseCellEditor;
import com.cynedor.ui2.ResultTable;
import com.cynedor.util.Settings2;

public class TableCellEditor2 extends BaseCellEditor {
    /**
     * Static, so constructing any editor reassigns it for every instance.
     */
    protected static Settings2 utils;
    private FilePathPanel component;
    public TableCellEditor2(FilePathPanel component) {
        this.component=component;
        initUtils();
    }
    /**
     * Initializes Settings instance.
     *
     */
    private void initUtils() {
        utils=Settings2.getInstance();
    }
    @Override
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {
        // Casting throws ClassCastException unless the table is a ResultTable, and the value cast
        // throws unless the cell holds a String or null.
        this.validator=(ResultTable)table;
        component.setText((String)value);
        Font font=validator.getTableFont();
        // A null table font leaves the panel's current font in place.
        if(font!=null) {
            component.setFont(font);
        }
        component.setBackground(validator.getBackground());
        return component;
    }
    /**
     * Returns the text of the editor component.
     *
     * @return value of the edited cell
     */
    @Override
    public Object getCellEditorValue() {
        return component.getText();
    }
    @Override
    public JComponent createComponent() {
        // Returns the panel passed to the constructor, not a new component.
        return component;
    }
}
