package com.cynedor.control;

import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.SelectableListPanel;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.TextUtil;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ItemListPage extends FormPanel
                                    implements ListSelectionListener {
    public ItemListPage(MainFrame config, String[] items, String keyName) {
        super(keyName + strings[27], keyName + strings[28]);
        this.config = config;
        this.keyPrefix = keyName;
        writable = settings.isWritable();
        if (!writable)
            setSubtitle(this.keyPrefix + strings[24]);
        else if (Settings2.getRestrictionLevel() != 0)
            writable = false;

        // build a panel for options
        JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        panel.setLayout(layout);
        int row = 0;
        int column = 0;
        // first, the check box
        this.flagBox =
                new OptionCheckBox(this.keyPrefix + strings[21], this.keyPrefix + strings[17]);
        flagBox.setEnabled(writable);
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridx = column;
        cons.gridy = row;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.NONE;
        cons.weightx = 0d;
        cons.weighty = 0d;
        cons.insets = new Insets(15, 5, 0, 10);
        layout.setConstraints(flagBox, cons);
        panel.add(flagBox);
        ++row;
        column = 0;
        // first, the label for the list panel
        LocalizedLabel entryLabel = new LocalizedLabel(this.keyPrefix + strings[14]);
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridx = column;
        cons.gridy = row;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.VERTICAL;
        cons.weightx = 0d;
        cons.weighty = 0d;
        cons.insets = new Insets(10, 25, 0, 10);
        layout.setConstraints(entryLabel, cons);
        panel.add(entryLabel);
        ++column;
        // now, the list entries
        Vector customLabels = new Vector();
        settings.putString(this.keyPrefix + strings[23], strings[22]);
        settings.putString(this.keyPrefix + strings[2], strings[0]);
        String prefix;
        String key;
        String defaultValue;
        for (int labelIndex = 0; labelIndex < items.length; labelIndex++) {
            key = items[labelIndex];
            prefix = settings.getText(this.keyPrefix + strings[18]
                    + key);
            if (TextUtil.isBlank(prefix))
                LogConfig.appLogger.debug(strings[25] + key);
            defaultValue = settings.getString(this.keyPrefix + strings[4]
                    + key, "");
            if (defaultValue.equals(strings[20]))
                defaultValue = "";
            String suffix = settings.getString(this.keyPrefix
                    + strings[1] + key, strings[16]);
            key = prefix + ";" + key + ";" + defaultValue + ";" + suffix;
            items[labelIndex] = key;
        }
        Arrays.sort(items, new PathComparator(this));

        for (int labelIndex = 0; labelIndex < items.length; labelIndex++) {
            key = items[labelIndex];
                customLabels.addElement(key);
        }
        entryList = new SelectableListPanel(null, customLabels, false);
        entryList.setVisibleRowCount(5);
        entryList.addSelectionListener(this);
        entryList.setEnabled(writable);
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridx = column;
        cons.gridy = row;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.NONE;
        cons.weightx = 0d;
        cons.weighty = 0d;
        cons.insets = new Insets(10, 0, 0, 10);
        layout.setConstraints(entryList, cons);
        panel.add(entryList);
        ++column;

        // add a spacer to make this widget take max space
        LocalizedLabel spacer = new LocalizedLabel();
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridx = column;
        cons.gridy = row;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.weightx = 0.1D;
        cons.weighty = 0D;
        cons.insets = new Insets(0, 0, 0, 0);
        layout.setConstraints(spacer, cons);
        panel.add(spacer);
        ++row;
        column = 0;

        LocalizedLabel valueLabel =
                new LocalizedLabel(this.keyPrefix + strings[12]);
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridx = column;
        cons.gridy = row;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.VERTICAL;
        cons.weightx = 0d;
        cons.weighty = 0d;
        cons.insets = new Insets(5, 25, 0, 10);
        layout.setConstraints(valueLabel, cons);
        panel.add(valueLabel);
        ++column;

        // text field for the selected entry's value
        this.valueField = new EditableTextField(5, 5);
        valueField.setEditable(writable);
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridx = column;
        cons.gridy = row;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.NONE;
        cons.weightx = 0d;
        cons.weighty = 0d;
        cons.insets = new Insets(5, 0, 0, 10);
        layout.setConstraints(valueField, cons);
        panel.add(valueField);
        ++row;
        column = 0;

        LocalizedLabel choiceLabel =
                new LocalizedLabel(this.keyPrefix + strings[5]);
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridx = column;
        cons.gridy = row;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.VERTICAL;
        cons.weightx = 0d;
        cons.weighty = 0d;
        cons.insets = new Insets(5, 25, 0, 10);
        layout.setConstraints(choiceLabel, cons);
        panel.add(choiceLabel);
        ++column;

        // finally, a drop-down box
        Vector choices =
                settings.getList(this.keyPrefix + strings[3]);
        this.choiceBox = new ToolTipComboBox(choices);
        this.choiceBox.setSelectedIndex(settings.getInt(this.keyPrefix
                + strings[26], 0));
        this.choiceBox.setEditable(false);
        this.choiceBox.setEnabled(writable);
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridx = column;
        cons.gridy = row;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.NONE;
        cons.weightx = 0d;
        cons.weighty = 0d;
        cons.insets = new Insets(5, 0, 0, 10);
        layout.setConstraints(choiceBox, cons);
        panel.add(choiceBox);
        ++row;
        column = 0;


        LocalizedLabel spacer1 = new LocalizedLabel();
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridx = column;
        cons.gridy = row;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.VERTICAL;
        cons.weightx = 0d;
        cons.weighty = 0.1D;
        cons.insets = new Insets(10, 0, 0, 10);
        layout.setConstraints(spacer1, cons);
        panel.add(spacer1);
        // add our option panel
        add(panel, strings[13]);
        this.selectedIndex=-1;
        entryList.setSelectedIndex(0);
    }

    @Override
    public String getTitle() {
        return strings[15];
    }

    @Override
    public boolean canSave() {
        if (1 == 0) {
            Dialogs.showMessage(this, null, MainFrame.resources.getText(strings[9]),
                                      MainFrame.resources.getText(strings[8]));
            return false;
        }
        return true;
    }

    @Override
    public boolean isComplete() {
        if (!canSave())
            return false;
        //
        // swap out the current value
        //
        commitEdit();
        //
        // get our list
        //
        Vector labels = entryList.getValues();
        //
        // save config options for each entry in the table
        //
        for (int labelIndex = 0; labelIndex < labels.size(); ++labelIndex) {
            String key, displayValue, additionalValue;
            //
            // each element in the table is a simple string
            // break it up by our delimiter
            //
            String entry =
                    (String) labels.elementAt(labelIndex);

            int start = 0;
            int last = entry.indexOf(";");
            String elementValue = entry.substring(start, last);
            start = last + 1;
            last = entry.indexOf(";", start);
            key = entry.substring(start, last);

            start = last + 1;
            last = entry.indexOf(";", start);
            displayValue = entry.substring(start, last);

            start = last + 1;
            additionalValue = entry.substring(start);
            settings.putString(this.keyPrefix + strings[6]
                    + key, additionalValue);
            if (!TextUtil.isBlank(displayValue))
                settings.putString(this.keyPrefix + strings[19]
                        + key, displayValue);
            else
                settings.putInt(this.keyPrefix + strings[4]
                        + key, -1);

        }
        //
        // put the selected choice
        //
        settings.putInt(this.keyPrefix + strings[10],
                choiceBox.getSelectedIndex());
        settings.putBoolean(this.keyPrefix + strings[7] , flagBox.isSelected());
        return true;
    }

    public void valueChanged(ListSelectionEvent event) {
        if ((JComponent) event.getSource() != entryList)
            return;
        if (event.getValueIsAdjusting())
            return;
        //
        // get value at selected point
        //
        commitEdit();
        selectedIndex = entryList.getSelectedIndex();
        Vector labels = entryList.getValues();
        //
        // each element in the table is a simple string based on this order:
        // <text>   <key>  <value> <additional value>
        // break it up by our delimiter
        //
        String entry =
                (String) labels.elementAt(selectedIndex);
        int start = 0;
        int last = entry.indexOf(";");
        String elementValue = entry.substring(start, last);
        start = last + 1;
        last = entry.indexOf(";", start);
        String key = entry.substring(start, last);

        start = last + 1;
        last = entry.indexOf(";", start);
        String displayValue = entry.substring(start, last);

        start = last + 1;
        String additionalValue = entry.substring(start);
        LogConfig.appLogger.debug( strings[11] + key);
        // check for empty key
        if (TextUtil.isBlank(key))
            return;
        // put this guy on the screen
        valueField.setText(displayValue);
    }

    // force any edited values into the list
    private void commitEdit() {
        if (selectedIndex == -1)
            return;
        Vector labels = entryList.getValues();
        String entry =
                (String) labels.elementAt(selectedIndex);
        //
        // break it up by our delimiter
        //
        int start = 0;
        int last = entry.indexOf(";");
        String elementValue = entry.substring(start, last);
        start = last + 1;
        last = entry.indexOf(";", start);
        String key = entry.substring(start, last);

        start = last + 1;
        last = entry.indexOf(";", start);
        String displayValue = entry.substring(start, last);

        start = last + 1;
        String additionalValue = entry.substring(start);
        //
        // get any new value out of the text
        //
        String value = valueField.getText();

        if (TextUtil.isBlank(value))
            value = "";
        value = value.replace(";", "");

        // set the value for the selected index
        labels.setElementAt(elementValue + ";" + key + ";" +
                        value + ";" + additionalValue, selectedIndex);
    }

    private ToolTipComboBox choiceBox;
    private OptionCheckBox flagBox;
    private EditableTextField valueField;
    private SelectableListPanel entryList;
    final MainFrame config;
    // last selected row in list
    private int selectedIndex;

    private boolean writable;
    private String keyPrefix;

    private static final String[] strings;

    // decodes the packed string table
    static {
        String[] decoded = new String[29];
        int count = 0;
        String packed = "[OT1\u0008\u0001P@&S8%\u0001\u0006\u0001NI;O3\u0008\u0001^I;Q>$\\\u0007\u0001QH9Q)o\r\u0001^I;Q>$\u0001Q@6]1\u0008\u0001P@&S8%\u0001\u0005\u0001[M5_\u0012\\XS\"]/oJOS;Js5FIM1\u0016\\XS\"]/oLQH1V)2\u0001TO\"Y1(K\u0007\u0001^I;Q>$\u0010|XM1[)$K\u001dD:L/8\u0015\u001d\u000c\u0001QH9Q)oC\\C1T\u0006lXO ]/";
        int packedLength = "[OT1\u0008\u0001P@&S8%\u0001\u0006\u0001NI;O3\u0008\u0001^I;Q>$\\\u0007\u0001QH9Q)o\r\u0001^I;Q>$\u0001Q@6]1\u0008\u0001P@&S8%\u0001\u0005\u0001[M5_\u0012\\XS\"]/oJOS;Js5FIM1\u0016\\XS\"]/oLQH1V)2\u0001TO\"Y1(K\u0007\u0001^I;Q>$\u0010|XM1[)$K\u001dD:L/8\u0015\u001d\u000c\u0001QH9Q)oC\\C1T\u0006lXO ]/".length();
        char partLength = '\u0004';
        int index = -1;
        int key = 100;
        boolean secondPart = false;
        while (true) {
            index++;
            char[] chars = packed.substring(index, index + partLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 75;
                        break;
                    case 1:
                        mask = 89;
                        break;
                    case 2:
                        mask = 69;
                        break;
                    case 3:
                        mask = 48;
                        break;
                    case 4:
                        mask = 92;
                        break;
                    case 5:
                        mask = 57;
                        break;
                    default:
                        mask = 37;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((index += partLength) < packedLength) {
                partLength = packed.charAt(index);
                continue;
            }
            if (secondPart)
                break;
            packed = "\u001fFQ>T*:B\rS+D&3\rYFS:\u0008'>EB]+U&\u0004EQJ/\u0005\u001fES+A\u0007\u001fO^(C/q\u0007\u001fOV'O7q\u0002\u001c\u0012\u000b\u001fES+Am3PAZ&%\u007fL\u001f:G0,FLM.Z\u00177T\u0003\\%J/:RWV%Hd,\u0011S^9U40CG\u0008\u001f@W%O :B\t\u001fQZ+B,1]Z\u0018\u007fL\u001f&G!:]\u0003Y%Tc3XPKjC-+CZ\u001f\u0007\u001f@W%O :\u0006\u001fWV>J&\t\u001fPJ(R*+]F";
            packedLength = "\u001fFQ>T*:B\rS+D&3\rYFS:\u0008'>EB]+U&\u0004EQJ/\u0005\u001fES+A\u0007\u001fO^(C/q\u0007\u001fOV'O7q\u0002\u001c\u0012\u000b\u001fES+Am3PAZ&%\u007fL\u001f:G0,FLM.Z\u00177T\u0003\\%J/:RWV%Hd,\u0011S^9U40CG\u0008\u001f@W%O :B\t\u001fQZ+B,1]Z\u0018\u007fL\u001f&G!:]\u0003Y%Tc3XPKjC-+CZ\u001f\u0007\u001f@W%O :\u0006\u001fWV>J&\t\u001fPJ(R*+]F".length();
            partLength = '\u000e';
            index = -1;
            key = 122;
            secondPart = true;
        }
        strings = decoded;
    }

}
