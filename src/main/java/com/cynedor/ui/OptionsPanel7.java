package com.cynedor.ui;

import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.SelectableListPanel;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.LocalAddressLister;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Panel for editing per-key list entries and related settings */
public class OptionsPanel7 extends FormPanel
        implements ItemListener, ListSelectionListener {

    /** panel controls */
    private SelectableListPanel  itemList;
    private EditableTextField    detailField;
    private int                  selectedRow;
    private ToolTipComboBox      choiceBox;
    private OptionCheckBox       flagCheckBox;
    private ToolTipComboBox      secondChoice;
    private EditableTextField    noteField;

    /** whether editing is allowed */
    private boolean              editable;

    /**
     * construct this
     */
    public OptionsPanel7() {
        super(strings[28],
                strings[24]);

        // editing may be disabled
        editable = settings.canEdit();
        if (!editable)
            setSubtitle(strings[25]);

        // disable editing when the mode is not zero
        if (editable) {
            if (Settings2.getRestrictionLevel() != 0)
                editable = false;
        }

        // create global settings panel
        JPanel p = new JPanel();
        GridBagLayout gb1 = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        p.setLayout(gb1);
        int row = 0;
        int col = 0;

        // row zero: top controls
        {

            // create label
            JComponent c = new LocalizedLabel(strings[4]);
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridx = col;
            gc.gridy = row;
            gc.gridwidth = 1;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.VERTICAL;
            gc.weightx = 0;
            gc.weighty = 0;
            gc.insets = new Insets(10, 0, 0, 10);
            gb1.setConstraints(c, gc);
            p.add(c);
            col++;

            // create item list
            {
                Vector itemValues = new Vector();
                String[] items =
                    AppContext.current().getKeys();

                // store two preset values
                settings.setString(strings[15],
                        strings[27]);
                settings.setString(strings[0],
                        strings[20]);

                // build one list entry per key from its stored values
                for (int i = 0; i < items.length; i++) {
                    String item = items[i];

                    // get stored values for the key: where none is stored, the program's own
                    // collection is the one open and another (or one served, which has no path) is shown by its key
                    String path = settings.getValue(
                            strings[8]
                                    + item,
                            item.equals(AppContext.PRODUCTS[AppContext.getCollectionType()])
                                    && AppContext.getDatabase().getPath() != null ? AppContext.getDatabase().getPath() : item);
                    if (TextUtil.isBlank(path))
                        LogConfig.appLogger.debug(strings[16]
                                + item);
                    String filter1 = settings.getString(
                            strings[14]
                                    + item,
                            "");
                    if (filter1.equals(strings[17]))
                        filter1 = "";
                    String filter2 = settings.getString(
                            strings[26]
                                    + item,
                            strings[1]);

                    // make displayed list item
                    items[i] = path
                            + ";"
                            + item
                            + ";"
                            + filter1
                            + ";"
                            + filter2;
                }
                Arrays.sort(items, new SemicolonTrimComparator(this));
                for (int i = 0; i < items.length; i++)
                    itemValues.addElement(items[i]);

                // create list
                itemList = new SelectableListPanel(null, itemValues, false);
                itemList.setVisibleRowCount(5);
                itemList.addSelectionListener(this);
            }

            // create list
            itemList.setEnabled(editable);
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridx = col;
            gc.gridy = row;
            gc.gridwidth = 1;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.NONE;
            gc.weightx = 0;
            gc.weighty = 0;
            gc.insets = new Insets(10, 0, 0, 10);
            gb1.setConstraints(itemList, gc);
            p.add(itemList);
            col++;

            // create spacer component
            c = new LocalizedLabel();
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridx = col;
            gc.gridy = row;
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 0.1;
            gc.weighty = 0;
            gc.insets = new Insets(0, 0, 0, 0);
            gb1.setConstraints(c, gc);
            p.add(c);
            row++;
        }

        // detail field row
        col = 0;
        {

            // create Label
            JComponent c = new LocalizedLabel(strings[2]);
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridx = col;
            gc.gridy = row;
            gc.gridwidth = 1;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.VERTICAL;
            gc.weightx = 0;
            gc.weighty = 0;
            gc.insets = new Insets(5, 0, 0, 10);
            gb1.setConstraints(c, gc);
            p.add(c);
            col++;

            // create display field
            {
                detailField = new EditableTextField(5, 5);
                detailField.setEditable(editable);
            }
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridx = col;
            gc.gridy = row;
            gc.gridwidth = 1;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.NONE;
            gc.weightx = 0;
            gc.weighty = 0;
            gc.insets = new Insets(5, 0, 0, 10);
            gb1.setConstraints(detailField, gc);
            p.add(detailField);
            row++;
        }

        // choice combo row
        col = 0;
        {

            // create Label
            JComponent c = new LocalizedLabel(strings[3]);
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridx = col;
            gc.gridy = row;
            gc.gridwidth = 1;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.VERTICAL;
            gc.weightx = 0;
            gc.weighty = 0;
            gc.insets = new Insets(5, 0, 0, 10);
            gb1.setConstraints(c, gc);
            p.add(c);
            col++;

            // create choice combo
            {
                Vector v = settings.getList(strings[9]);
                choiceBox = new ToolTipComboBox(v);
                int i = settings.getInt(strings[21]);
                choiceBox.setSelectedIndex(i);
                choiceBox.setEditable(false);
            }

            // create combo box
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridx = col;
            gc.gridy = row;
            gc.gridwidth = 1;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.NONE;
            gc.weightx = 0;
            gc.weighty = 0;
            gc.insets = new Insets(5, 0, 0, 10);
            gb1.setConstraints(choiceBox, gc);
            p.add(choiceBox);
            row++;
        }

        // create flag checkbox
        col = 0;
        {
            flagCheckBox = new OptionCheckBox(strings[29],
                    strings[19]);
            flagCheckBox.addItemListener(this);
            flagCheckBox.setEnabled(editable);
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridx = col;
            gc.gridy = row;
            gc.gridwidth = 1;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.NONE;
            gc.weightx = 0;
            gc.weighty = 0;
            gc.insets = new Insets(15, 0, 0, 10);
            gb1.setConstraints(flagCheckBox, gc);
            p.add(flagCheckBox);
            row++;
        }

        // second choice combo row
        col = 0;
        {

            // create Label
            JComponent c = new LocalizedLabel(strings[10]);
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridx = col;
            gc.gridy = row;
            gc.gridwidth = 1;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.VERTICAL;
            gc.weightx = 0;
            gc.weighty = 0;
            gc.insets = new Insets(5, 0, 0, 10);
            gb1.setConstraints(c, gc);
            p.add(c);
            col++;

            // create combo box
            secondChoice = new ToolTipComboBox();
            secondChoice.setEditable(false);
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridx = col;
            gc.gridy = row;
            gc.gridwidth = 1;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.NONE;
            gc.weightx = 0;
            gc.weighty = 0;
            gc.insets = new Insets(5, 0, 0, 10);
            gb1.setConstraints(secondChoice, gc);
            p.add(secondChoice);
            row++;
        }

        // create note text field
        col = 0;
        {

            // create Label
            JComponent c = new LocalizedLabel(strings[13]);
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridx = col;
            gc.gridy = row;
            gc.gridwidth = 1;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.VERTICAL;
            gc.weightx = 0;
            gc.weighty = 0;
            gc.insets = new Insets(5, 0, 0, 10);
            gb1.setConstraints(c, gc);
            p.add(c);
            col++;

            // create note editor
            {
                noteField = new EditableTextField(5, 5);
                noteField.setText(settings.getString(strings[12], ""));
                noteField.setEditable(editable);
            }

            // create text field
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridx = col;
            gc.gridy = row;
            gc.gridwidth = 1;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.NONE;
            gc.weightx = 0;
            gc.weighty = 0;
            gc.insets = new Insets(5, 0, 0, 10);
            gb1.setConstraints(noteField, gc);
            p.add(noteField);
            row++;
        }

        // create spacer component
        col = 0;
        {
            JComponent c = new LocalizedLabel();
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridx = col;
            gc.gridy = row;
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.VERTICAL;
            gc.weightx = 0;
            gc.weighty = 0.1;
            gc.insets = new Insets(0, 0, 0, 0);
            gb1.setConstraints(c, gc);
            p.add(c);
        }
        add(p,
                strings[23]);

        // initialize
        selectedRow = -1;
        itemList.setSelectedIndex(0);
        if (!flagCheckBox.isSelected())
            noteField.setEnabled(false);

        // fill second choice with local addresses
        String[] myAddresses = LocalAddressLister.getLocalAddresses();
        if (!TextUtil.isEmptyValue(myAddresses)) {
            secondChoice.setModel(new DefaultComboBoxModel(myAddresses));
            secondChoice.setSelectedIndex(0);
        }
    }

    /** get section title */
    @Override
    public String getTitle() {
        return strings[6];
    }

    /**
     * buffer the last entry change, then store all values in the settings
     *
     * @return false if the panel cannot be saved
     */
    @Override
    public boolean isComplete() {

        // check whether saving is possible
        boolean continueOk = canSave();
        if (!continueOk)
            return false;

        // save last entry
        commitEdit();

        // store each entry's values under its key
        Vector v = itemList.getValues();
        for (int i = 0; i < v.size(); i++) {
            String item = (String) v.elementAt(i);
            int j = item.lastIndexOf(";");
            String filter2 = item.substring(j + 1);
            item = item.substring(0, j);
            j = item.lastIndexOf(";");
            String filter1 = item.substring(j + 1);
            item = item.substring(0, j);
            j = item.lastIndexOf(";");
            String key = item.substring(j + 1);
            String path = item.substring(0, j);

            // a blank first filter is stored as -1
            settings.setString(strings[7]
                    + key,
                    filter2);
            if (!TextUtil.isBlank(filter1))
                settings.setString(strings[11]
                        + key,
                        filter1);
            else
                settings.setInt(strings[14]
                        + key,
                        -1);
        }

        // write choice combo setting
        settings.setInt(strings[22],
                choiceBox.getSelectedIndex());

        // flag setting
        settings.setBoolean(strings[30],
                flagCheckBox.isSelected());

        // store note unless blank
        if (!TextUtil.isBlank(noteField.getText()))
            settings.setString(strings[18],
                    noteField.getText());

        // done
        return true;
    }

    /**
     * handle change in list selection: buffer the previous entry, then show
     * the selected one.
     */
    @Override
    public void valueChanged(final ListSelectionEvent e) {
        if (e.getSource() != itemList)
            return;
        if (e.getValueIsAdjusting())
            return;

        // reference buffered list item
        commitEdit();
        selectedRow = itemList.getSelectedIndex();
        String item = (String) itemList.getValues().
                elementAt(selectedRow);

        // set what we saved
        int j = item.lastIndexOf(";");
        String filter2 = item.substring(j + 1);
        item = item.substring(0, j);
        j = item.lastIndexOf(";");
        String filter1 = item.substring(j + 1);
        item = item.substring(0, j);
        j = item.lastIndexOf(";");
        String key = item.substring(j + 1);
        String path = item.substring(0, j);

        // bail if empty
        LogConfig.appLogger.debug(strings[5]
                + key);
        if (TextUtil.isBlank(key))
            return;

        // store in fields
        detailField.setText(filter1);
    }

    /**
     * handle item state changes
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        Component c = (Component) e.getSource();

        // when flag selected, enable note field
        if (c == flagCheckBox) {
            if (flagCheckBox.isSelected()) {
                noteField.setEnabled(true);
            } else
                noteField.setEnabled(false);
        }
    }

    /**
     * buffers edits applied to last selected item
     */
    private void commitEdit() {

        // bail if none
        if (selectedRow == -1)
            return;

        // split the stored entry
        Vector v = itemList.getValues();
        String item = (String) v.elementAt(selectedRow);
        int j = item.lastIndexOf(";");
        String filter2 = item.substring(j + 1);
        item = item.substring(0, j);
        j = item.lastIndexOf(";");
        String filter1 = item.substring(j + 1);
        item = item.substring(0, j);
        j = item.lastIndexOf(";");
        String key = item.substring(j + 1);
        String path = item.substring(0, j);

        // commit filter 1 setting
        String filter = detailField.getText();
        if (TextUtil.isBlank(filter))
            filter = "";
        filter = filter.replace(";", "");

        // substitute in list
        item = path
                + ";"
                + key
                + ";"
                + filter
                + ";"
                + filter2;
        v.setElementAt(item,
                selectedRow);
    }

    // decoded strings referenced in this class, looked up by index
    private static final String[] strings;

    // initializes array of strings referenced in this class
    static {
        String pool[] = new String[31];
        int count = 0;
        String src = "gx[KY\u0000\u001e'{FYZ\u0016[mxCU[\u0005o|COS";
        int srcLength = src.length();
        char delim = 19;
        int key = 41;
        boolean lastSource = false;
        int k = -1;
        while (true) {
            k++;
            char[] chars = src.substring(k, k + delim).toCharArray();
            int z = 0;
            do {
                chars[z] = (char) (chars[z] ^
                        (key ^ (z % 7 == 0 ? 32 : z % 7 == 1 ? 52 : z % 7 == 2 ? 6 : z % 7 == 3 ? 21 : z % 7 == 4 ? 31 : z % 7 == 5 ? 91 : 92)));
                z++;
            } while (z < chars.length);
            pool[count++] = new String(chars).intern();
            k += delim;

            // next part length is stored right after each part
            if (k < srcLength) {
                delim = src.charAt(k);
                continue;
            }
            if (lastSource)
                break;

            // continue with the second source and key
            src = "~uCMA\u0004\u001e?kRP\u0000\u001a\u0002cq\u0014~uCMA\u0004\u001e?kRPY\u0005\u001fz+ZKJ\u000f\u001b~uCMA\u0004\u001e?kRPY\u0005\u001fz+TKB\u0006\u0008rq^K@\u0019\nB`[AM\u001e\u0008u?\u0017\ry`[T\u0000\u000e\u000cedUE]\u000f\u000f\u007f`CSA\u0018\u0006?dTGK\u0019\u001e?\r\u007f`CSA\u0018\u0006?uVPFD\r\u007f`CSA\u0018\u0006?hX@K\u0019\u001d~uCMA\u0004\u001e?kRPY\u0005\u001fz+V@J\u0018\u0008bv\u0019HA\t\u000c}\r\u007f`CSA\u0018\u0006?uXVZD\u000f\u007f`CSA\u0018\u0006?dS@\\\u000f\u001eb\u0017~uCMA\u0004\u001e?kRPY\u0005\u001fz+V@J\u0018\u0008bv\r\u007f`CSA\u0018\u0006?uXVZD\r\u007f`CSA\u0018\u0006?pYWK\u001e\u000c_j\u0017TO\u001e\u00051cXV\u000e\u0002<4\u000f\u007f`CSA\u0018\u0006?dS@\\\u000f\u001eb\u0015\u007f`CSA\u0018\u0006?dS@\\\u000f\u001eb+QMV\u000f\t\u0001*\u000c\u007f`CSA\u0018\u0006?hX@K\u000c\u007f`CSA\u0018\u0006?hX@K\u0006R`YPK\u0018\u0018~uCMA\u0004\u001e?kRPY\u0005\u001fz+DQL\u001e\u0004eiR\u0016~uCMA\u0004\u001e?kRPY\u0005\u001fz+[KM\u0001\u0008u\u000f\u007f`CSA\u0018\u0006?dTGK\u0019\u001e?\u0002<4\u0015~uCMA\u0004\u001e?kRPY\u0005\u001fz+CMZ\u0006\u0008\u001d~uCMA\u0004\u001e?kRPY\u0005\u001fz+V@J\u0018\u0008bv\u0019BG\u0012\u0008u\u0015\u007f`CSA\u0018\u0006?dS@\\\u000f\u001eb+QMV\u000f\t";
            srcLength = src.length();
            delim = 16;
            key = 49;
            lastSource = true;
            k = -1;
        }
        strings = pool;
    }
}
