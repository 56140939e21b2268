package com.cynedor.ui2;

import java.awt.Component;
import java.awt.Toolkit;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import com.cynedor.util.PathResolver;
import com.cynedor.util.TextUtil;

/**
 * A standard cell editor for the ResultTable.
 */
 class TableCellEditor2 extends BaseCellEditor {

    protected EditableTextField textEditor = new EditableTextField();
    protected ToolTipComboBox comboEditor;
    protected ValidatingSpinner longSpinner;
    protected ValidatingSpinner doubleSpinner;
    protected ValidatingSpinner versionSpinner;
    protected DatePicker firstFlag;
    protected DatePicker secondFlag;
    protected DatePicker thirdFlag;

    protected long flags;
    final ResultTable owner;

    public TableCellEditor2(ResultTable owner) {
        super();
        this.owner = owner;
        // initialize the actual editor components
        textEditor.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        comboEditor = new ToolTipComboBox(ResultTable.getHeaderTexts(owner));
        // Enter ends the cell's edit (the combo box passed it on to the window's default button: OK closed the book's editor)
        final javax.swing.Action choose = comboEditor.getActionMap().get("enterPressed");
        comboEditor.getActionMap().put("enterPressed", new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                if (comboEditor.isPopupVisible())
                    choose.actionPerformed(event);
                stopCellEditing();
            }
        });
        // counts are longs: the spinner's text field reads them as longs (an Integer model could not commit them)
        longSpinner = new ValidatingSpinner(new SpinnerNumberModel(new Long(0), new Long(0), null, new Long(1)));
        doubleSpinner = new ValidatingSpinner(new DecimalSpinnerModel());
        doubleSpinner.setEnabledAndEditable(true);
        versionSpinner = new ValidatingSpinner(new CaretSpinnerModel());
        versionSpinner.setEnabledAndEditable(true);
        firstFlag = new DatePicker(true);
        secondFlag = new DatePicker(true);
        secondFlag.useCustomPattern();
        thirdFlag = new DatePicker(true);
        thirdFlag.useLocalizedPatterns();
        setClickCount(1);
    }

    /**
     * Returns the editing component.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        validator = (ResultTable) table;
        flags = (((ResultTable) table).getColumnFlags(column));
        if ((flags & 2L) != 0) {
            if (owner.tableFont != null) {
                comboEditor.setFont(owner.tableFont);
            }
            if (value.equals("") || value.equals(strings[1])) {
                comboEditor.setSelectedIndex(0);
            } else {
                comboEditor.setSelectedIndex(1);
            }
            return comboEditor;
        } else if ((flags & 0x100L) != 0) {
            if (owner.tableFont != null) {
                longSpinner.setFont(owner.tableFont);
            }
            longSpinner.setValue(new Long(((String) value)));
            ((SpinnerNumberModel) longSpinner.getModel()).setMinimum(new Long(0));
            longSpinner.setBorder(null);
            longSpinner.deactivate();
            return longSpinner;
        } else if ((flags & 0x10L) != 0) {
            if (owner.tableFont != null) {
                versionSpinner.setFont(owner.tableFont);
            }
            versionSpinner.setValue(new PathResolver((String) value));
            versionSpinner.setBorder(null);
            versionSpinner.deactivate();
            return versionSpinner;
        } else if ((flags & 8L) != 0) {
            if (owner.tableFont != null) {
                doubleSpinner.setFont(owner.tableFont);
            }
            doubleSpinner.setValue(value);
            doubleSpinner.setBorder(null);
            doubleSpinner.deactivate();
            return doubleSpinner;
        } else if ((flags & 0x20L) != 0) {
            if (owner.tableFont != null) {
                firstFlag.setFont(owner.tableFont);
            }
            firstFlag.setDateValue(TextUtil.parseDate((String) value));
            return firstFlag;
        } else if ((flags & 0x200L) != 0) {
            if (owner.tableFont != null) {
                secondFlag.setFont(owner.tableFont);
            }
            secondFlag.setDateValue(TextUtil.parseDate((String) value));
            return secondFlag;
        } else if ((flags & 0x400L) != 0) {
            if (owner.tableFont != null) {
                thirdFlag.setFont(owner.tableFont);
            }
            thirdFlag.setDateValue(TextUtil.parseDate((String) value));
            return thirdFlag;
        }
        textEditor.setMaxLength(((ResultTable) table).getColumnAttribute(column));
        // align left by default
        textEditor.setHorizontalAlignment(SwingConstants.LEFT);
        // remove input mode state
        textEditor.setInputMode(-1);
        if (TextUtil.isEmptyValue(value)) {
            textEditor.setText("");
        } else {
            textEditor.setText(value.toString());
        }
        if ((flags & 1L) != 0) {
            textEditor.setInputMode(1);
            textEditor.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        if ((flags & 0x40L) != 0) {
            textEditor.setInputMode(1);
        }
        if ((flags & 8L) != 0) {
            textEditor.setInputMode(2);
            textEditor.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        if (owner.tableFont != null) {
            textEditor.setFont(owner.tableFont);
        }
        return textEditor;
    }

    /**
     * Returns the editor value in string format.
     */
    public Object getCellEditorValue() {
        if ((flags & 2L) != 0) {
            if (comboEditor.getSelectedIndex() == 0) {
                return strings[2];
            } else {
                return strings[0];
            }
        } else if ((flags & 0x100L) != 0) {
            return "" + ((SpinnerNumberModel) longSpinner.getModel()).getNumber().longValue();
        } else if ((flags & 0x10L) != 0) {
            return "" + ((CaretSpinnerModel) versionSpinner.getModel()).getValue();
        } else if ((flags & 8L) != 0) {
            return "" + ((DecimalSpinnerModel) doubleSpinner.getModel()).getValue();
        } else if ((flags & 0x20L) != 0) {
            return firstFlag.getText2();
        } else if ((flags & 0x200L) != 0) {
            return secondFlag.getText2();
        } else if ((flags & 0x400L) != 0) {
            return thirdFlag.getText2();
        }
        return textEditor.getText();
    }

    /**
     * Returns the editor component for the current column flags.
     */
    @Override
    public JComponent createComponent() {
        if ((flags & 2L) != 0) {
            return comboEditor;
        } else if ((flags & 0x100L) != 0) {
            return longSpinner;
        } else if ((flags & 0x10L) != 0) {
            return versionSpinner;
        } else if ((flags & 8L) != 0) {
            return doubleSpinner;
        }
        return textEditor;
    }

    /**
     * Stop editing and validate prior to saving.
     */
    public boolean stopCellEditing() {
        if ((flags & 0x100L) != 0) {
            try {
                longSpinner.commitEdit();
            } catch (ParseException ex) {
                Toolkit.getDefaultToolkit().beep();
                longSpinner.requestFocus();
                return false;
            }
        } else if ((flags & 0x10L) != 0) {
            try {
                versionSpinner.commitEdit();
            } catch (Exception ex) {
                Toolkit.getDefaultToolkit().beep();
                versionSpinner.requestFocus();
                return false;
            }
        } else if ((flags & 8L) != 0) {
            try {
                (doubleSpinner).commitEdit();
            } catch (ParseException ex) {
                Toolkit.getDefaultToolkit().beep();
                doubleSpinner.requestFocus();
                return false;
            }
        }
        return super.stopCellEditing();
    }

    private static final String[] strings;
    static {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "O{F \u0005]h_6\u0019\u0005]h_6\u0019";
        int packedLength = packed.length();
        char chunkLength = '\004';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            // each character is masked with a fixed base and a seven-entry key
            do {
                char mask;
                switch (position % 7) {
                    case 0:
                        mask = 'N';
                        break;

                    case 1:
                        mask = '|';
                        break;

                    case 2:
                        mask = 'F';
                        break;

                    case 3:
                        mask = '0';
                        break;

                    case 4:
                        mask = '\t';
                        break;

                    case 5:
                        mask = 'K';
                        break;

                    default:
                        mask = '\b';
                        break;
                }
                chars[position] = (char) (chars[position] ^ ('u' ^ mask));
                position++;
            } while (position < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        strings = decoded;
    }
}
