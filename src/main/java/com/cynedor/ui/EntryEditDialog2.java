package com.cynedor.ui;

import com.cynedor.dialogs.EditableComboBox;
import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.DatePicker;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class EntryEditDialog2 extends BaseDialog2 implements ActionListener, ItemListener {

    private static final String[] strings;
    // decodes the string table
    static {
        String[] result = new String[26];
        int resultIndex = 0;
        String data = "oR\u0004x`l'f\u0013\u0015s<a=g\roR\u0004x`j=qO\na+z\u001aOR\u0004r'f5#I\rsnd=bS\u00166!nrjI\u0000{n\u000coR\u0004x`k3sI\u000cy \toR\u0004x`l3wX\toR\u0004x`f=wX";
        int dataLength = data.length();
        char segmentLength = (char) 15;
        int pos = -1;
        outer:
        while (true) {
            int base = 70;
            pos++;

            String segment = data.substring(pos, pos + segmentLength);
            int mode = -1;
            while (true) {
                int modeCopy = mode;

                char[] chars = segment.toCharArray();
                int len = chars.length;

                int k = 0;
                int key = base;

                boolean cont;
                if (len > 1) {
                    cont = true;
                } else {
                    cont = false;
                }
                while (true) {
                    if (cont) {
                        if (len <= k) {
                            String decoded = new String(chars).intern();
                            switch (modeCopy) {
                                case 0:
                                    result[resultIndex++] = decoded;
                                    pos += segmentLength;
                                    if (pos < dataLength) {
                                        segmentLength = data.charAt(pos);
                                        break;
                                    }
                                    strings = result;
                                    break outer;
                                default:
                                    result[resultIndex++] = decoded;
                                    pos += segmentLength;
                                    if (pos < dataLength) {
                                        segmentLength = data.charAt(pos);
                                        continue outer;
                                    }
                                    data = "F{-QIE\u001a^qbV\tW\u001aF}(\u0008F{-QI@\u001fN\u000bF{-QIS\u001e^a>Q\u0010F{-QID\tX{>\u0011\u0013H\u000fFq\u0010F{-QID\tX{>\u0011\u0013H\u000fFq\tF{-QIR\u001a\\q\tF{-QIB\u0014Zm\u0013F{-QIG\u0014Ia?\u0011\u0005N\tX{;Z\u0015\u0006iq\"K\u0002S\u0008F{-QIO\u001e]\u0010F{-QIE\u0012Kx#XIR\u0012Pq\u0010F{-QIE\u000eO:%Q\u0011@\u0017Cp\nBq OIM\u0014Kz?\u0008F{-QIO\u001e]\tF{-QIR\u001a\\q\u0010F{-QIE\u0012Kx#XIR\u0012Pq\u0015F{-QIC\u0014Xf#H\u0002SUG}?L\u000eO\u001c\u0008F{-QI@\u001fN\u000cF{-QIL\u001eYg-X\u0002\u0008F{-QIE\u000eO";
                                    dataLength = data.length();
                                    segmentLength = (char) 0x11;
                                    pos = -1;
                                    break;
                            }
                            base = 111;
                            pos++;

                            segment = data.substring(pos, pos + segmentLength);
                            mode = 0;
                            break;
                        }
                        cont = false;
                        continue;
                    }
                    int key2 = key;
                    int idx = k;
                    while (true) {
                        char ch = chars[idx];

                        int mask;
                        switch (k % 7) {
                            case 0:
                                mask = 69;
                                break;
                            case 1:
                                mask = 123;
                                break;
                            case 2:
                                mask = 35;
                                break;
                            case 3:
                                mask = 80;
                                break;
                            case 4:
                                mask = 8;
                                break;
                            case 5:
                                mask = 78;
                                break;
                            default:
                                mask = 20;
                                break;
                        }

                        chars[idx] = (char) (ch ^ (key2 ^ mask));

                        k++;
                        if (key != 0) {
                            cont = true;
                            break;
                        }
                        key2 = key;
                        idx = key;
                    }
                }
            }
        }
    }


    /**
     * panel for the fields
     */
    private JPanel panel;
    /**
     * message label
     */
    protected LocalizedLabel messageLabel;

    /**
     * edit-combo for list entry picklist
     */
    protected ToolTipComboBox listCombo;
    /**
     * combo for the option
     */
    private LookupComboBox optionCombo;

    private EditableTextField titleField;
    /**
     * txt field  for comment
     */
    private EditableTextField noteField;
    protected DatePicker createdDate;
    /**
     * date browse to edit list entry due-date
     */
    protected DatePicker dueDate;
    /**
     * id  of entry being edited
     */
    private long entryId;

    /**
     * entries for picklist
     */
    private Vector entries;
    /**
     * current entry being edited
     */
    private RecordEntry current;
    /**
     * delete button
     */
    private ToolButton deleteButton;

    /**
     * flag indicating if dialog is currently creating an entry
     */
    private boolean creating;

    /**
     * flag indicating that entry saved
     */
    private boolean saved;
    /**
     * max number of entries (determines if we need create option)
     */
    protected int maxEntries;


    /**
     * owner name shown in the message label
     */
    protected String ownerName;


    /**
     * constructor
     */
    public EntryEditDialog2(AppContext c, String ownerName, int maxEntries, String ownerAuthor) {
        super(c, ownerName, true);
        this.saved = false;

        this.maxEntries = maxEntries;
        this.ownerName = ownerAuthor;

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        // create panel
        panel = new JPanel(layout);
        panel.setBorder(BorderFactory.createEmptyBorder(10, 0, 15, 0));

        // message
        messageLabel = new LocalizedLabel();
        messageLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        int row = 0;
        int col = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
        constraints.insets = new Insets(10, 10, 5, 10);

        layout.setConstraints(messageLabel, constraints);
        panel.add(messageLabel);

        LocalizedLabel listLabel = new LocalizedLabel(strings[12]);
        row++;
        col = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(15, 10, 5, 0);
        layout.setConstraints(listLabel, constraints);
        panel.add(listLabel);

        listCombo = new ToolTipComboBox(new String[]{""});
        listCombo.addItemListener(this);
        col++;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
        constraints.insets = new Insets(15, 10, 5, 10);
        layout.setConstraints(listCombo, constraints);
        panel.add(listCombo);


        //option combo row
        LocalizedLabel optionLabel = new LocalizedLabel(strings[1]);
        optionLabel.setVerticalTextPosition(SwingConstants.TOP);
        row++;
        col = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(7, 10, 5, 0);
        layout.setConstraints(optionLabel, constraints);
        panel.add(optionLabel);

        optionCombo = new LookupComboBox((AppContext) owner, AppContext.getDatabase().findTable(24));
        // a list whose entries were all removed has no first entry
        if (optionCombo.getItemCount() > 0)
            optionCombo.setSelectedIndex(0);
        optionCombo.addItemListener(this);
        col++;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
        constraints.insets = new Insets(10, 10, 5, 10);
        layout.setConstraints(optionCombo, constraints);
        panel.add(optionCombo);


        // caption row
        LocalizedLabel titleLabel = new LocalizedLabel(strings[3]);
        row++;
        col = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.insets = new Insets(0, 10, 5, 0);
        layout.setConstraints(titleLabel, constraints);
        panel.add(titleLabel);

        titleField = new EditableTextField(25);
        titleField.setSubmitOnEnter(true);
        titleField.addActionListener(this);
        col++;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(0, 10, 5, 10);
        layout.setConstraints(titleField, constraints);
        panel.add(titleField);

        LocalizedLabel createdDateLabel = new LocalizedLabel(strings[4]);
        row++;
        col = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(10, 10, 5, 0);
        layout.setConstraints(createdDateLabel, constraints);
        panel.add(createdDateLabel);

        createdDate = new DatePicker(true);
        col++;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
        constraints.insets = new Insets(10, 10, 5, 10);
        layout.setConstraints(createdDate, constraints);
        panel.add(createdDate);

        LocalizedLabel dueDateLabel = new LocalizedLabel(strings[25]);
        row++;
        col = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(10, 10, 5, 0);
        layout.setConstraints(dueDateLabel, constraints);
        panel.add(dueDateLabel);

        dueDate = new DatePicker(true);
        col++;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
        constraints.insets = new Insets(10, 10, 5, 10);
        layout.setConstraints(dueDate, constraints);
        panel.add(dueDate);

        // note row
        LocalizedLabel noteLabel = new LocalizedLabel(strings[5]);
        row++;
        col = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.insets = new Insets(10, 10, 5, 0);
        layout.setConstraints(noteLabel, constraints);
        panel.add(noteLabel);


        noteField = new EditableTextField(25, 255); // no more than the loan's column holds (the save cut it without a word)
        noteField.setSubmitOnEnter(true);
        noteField.addActionListener(this);
        col++;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
        constraints.insets = new Insets(10, 10, 5, 10);
        layout.setConstraints(noteField, constraints);
        panel.add(noteField);

        getContentPane().add(panel, strings[14]);

        // initialize
        okButton.setText(settings.getLabel(strings[7]));
        okButton.addActionListener(this);
        deleteButton = addButton(strings[8]);
        deleteButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
        pack();
        setDialogSize(settings.getDimension(strings[21], new Dimension(500, 400)));
    }

    /**
     * edit entry list for specified id
     *
     * @param id id of the entries to edit
     */
    public void loadEntries(long id) {
        LogConfig.appLogger.debug(strings[2] + id);
        entryId = id;
        String dbug_rc = AppContext.getMode();
        ReaderDatabase db_or_other_dg = AppContext.getDatabase();
        messageLabel.setText(settings.format(strings[24], new Object[]{ownerName}));
        int nEntries = db_or_other_dg.countFor(entryId);
        // check for existing entries
        Object[] itemArray = null;
        if (nEntries != 0) {
            deleteButton.setEnabled(true);
            okButton.setText(settings.getLabel(strings[20]));
            creating = false;
            entries = db_or_other_dg.getRecords(entryId);
            // note: if max is reached create-new option is not added
            itemArray = (nEntries < maxEntries) ? new Object[nEntries + 1] : new Object[nEntries];
            int i = 0;
            while (i < nEntries) {
                RecordEntry record = (RecordEntry) entries.elementAt(i);
                itemArray[i] = record;
                i++;
                if (dbug_rc != null) {
                    break;
                }
            }
            if (nEntries < maxEntries) {
                // add the create-new option
                itemArray[i] = settings.getLabel(strings[19]);
            }
            current = (RecordEntry) entries.elementAt(0);
            refreshFields();
        } else {
            // no entries, create only option
            deleteButton.setEnabled(false);
            okButton.setText(settings.getLabel(strings[7]));
            creating = true;
            itemArray = new String[1];
            itemArray[0] = settings.getLabel(strings[19]);
            // create a new entry
            this.current = new RecordEntry();
            // init and show editable fields as defaults
            refreshFields();
        }
        // a record of no copies lends none (a new loan was made, as where every copy is lent it is not)
        okButton.setEnabled(!creating || maxEntries > 0);
        // set the item list
        listCombo.setModel(new DefaultComboBoxModel<>(itemArray));
    }

    /**
     * set the note field text from the proposed text, else from the default text
     *
     * @param aProposedNote proposed note text
     * @param aDefaultTitle default note text
     */
    public void initNote(String aProposedNote, String aDefaultTitle) {
        // a loan already made keeps its own note
        if (!creating) return;
        // try to set default text
        if (!TextUtil.isBlank(aProposedNote)) {
            noteField.setText(aProposedNote);
        } else if (!TextUtil.isBlank(aDefaultTitle)) {
            noteField.setText(aDefaultTitle);
        } else {
            noteField.setText(null);
        }
    }

    /**
     * sets the field data according to the current-entry
     */
    public void refreshFields() {
        optionCombo.selectId(current.getOptionId());
        titleField.setText(current.getTitle());
        Date d = current.getCreatedDate();
        if (d == null) {
            d = new Date();
        }
        createdDate.setDateValue(d);
        d = current.getDueDate();
        if (d == null) {
            // the period in days of the calendar (in hours, a day of a clock change moved it a day)
            java.util.Calendar due = java.util.Calendar.getInstance();
            due.add(java.util.Calendar.DATE, settings.getInt(strings[0]));
            d = due.getTime();
        }
        dueDate.setDateValue(d);
        noteField.setText(current.getNote());
    }

    /**
     * validate the entered inputs
     *
     * @return true if entered data is valid (validates inputs if possible)
     */
    public boolean validateInputs(EditableComboBox aCaptionCombo, DatePicker aDatePicker, DatePicker aDueDatePicker) {
        // check for valid date
        if (aDatePicker.getDateValue() == null || !aDatePicker.commitIfValid(true)) {
            Dialogs.showError(this,
                null,
                settings.getLabel(strings[6]),
                settings.getLabel(strings[9]));
            aDatePicker.requestFocus();
            return false;
        }
        if (aDueDatePicker.getDateValue() == null || !aDueDatePicker.commitIfValid(true)) {
            Dialogs.showError(this,
                null,
                settings.getLabel(strings[17]),
                settings.getLabel(strings[9]));
            aDueDatePicker.requestFocus();
            return false;
        }
        // check for required picker ("(none)", the list's first entry, is no borrower either: the loan showed "null"), after
        // the dates (a borrower typed was added to the list where a date refused the loan)
        if (aCaptionCombo.getEditor().getItem().equals("") || optionCombo.resolveId(null) == -1L) {
            Dialogs.showError(this,
                null,
                settings.getLabel(strings[22]),
                settings.getLabel(strings[10]));
            aCaptionCombo.requestFocus();
            return false;
        }
        // set values in current entry object
        current.setEntryId(entryId);
        current.setOptionId(optionCombo.resolveId(titleField.getText()));
        current.setNote(noteField.getText());
        current.setCreatedDate(createdDate.getDateValue());
        current.setDueDate(dueDate.getDateValue());
        return true;
    }

    /**
     * focus option edit or title edit
     */
    public void focusInitialField() {
        String dbug_rc = AppContext.getMode();
        // set focus to the option (or title if option disabled)
        if (settings.getBoolean(strings[13])) {
            EditableTextField optionField = optionCombo.getTextComponent();
            optionField.selectAll();
            optionField.requestFocus();
            if (dbug_rc == null) return;
        }
        titleField.selectAll();
        titleField.requestFocus();
    }

    /**
     * callback when set visible is invoked
     *
     * @param aVisible true if we are becoming visible: no=false
     */
    @Override
    public void setVisible(boolean aVisible) {
        if (aVisible) {
            // focus the proper field
            new DelayTask(this).execute();
        }
        super.setVisible(aVisible);
    }

    /**
     * event hook method for button press
     *
     * @param e the action event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Component src = (Component) e.getSource();
        String dbug_rc = AppContext.getMode();
        // check for caption field
        if (src == titleField) {
            optionCombo.selectByText(titleField.getText());
            if (dbug_rc == null) return;
        }
        // Return in the note lends or saves, as the field is set to submit (it did nothing)
        if (src == okButton || src == noteField) {
            if (!validateInputs(optionCombo, createdDate, dueDate)) {
                return;
            }
            // attempt to insert or update current entry
            if (creating) {
                // create new entry
                saved = AppContext.getDatabase().saveRecord(current, true);
                if (dbug_rc != null) {
                    AppContext.getDatabase().insertRecord(current);
                }
            } else {
                // edit existing entry from picklist
                AppContext.getDatabase().insertRecord(current);
            }
            // save the dimensions
            settings.putDimension(strings[16], getSize());
            setVisible(false);
            if (dbug_rc == null) return;
        }
        if (src == deleteButton) {
            AppContext.getDatabase().deleteRecordObject(current);
            settings.putDimension(strings[21], getSize());
            setVisible(false);
            if (dbug_rc == null) return;
        }
        if (src == cancelButton) {
            setVisible(false);
            if (dbug_rc == null) return;
        }
        if (src == helpButton) {
            HelpSupport.showSidePanelWithText(this, strings[18]);
        }
    }

    /**
     * call back for combo box item selection
     *
     * @param e ItemEvent hook method from ItemListener
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        String dbug_rc = AppContext.getMode();
        if (e.getStateChange() == ItemEvent.SELECTED) {
            Component src = (Component) e.getSource();
            if (src == listCombo) {
                int comboIndex = listCombo.getSelectedIndex();
                if (comboIndex == -1) return;
                Object selection = listCombo.getSelectedItem();
                choose:
                {
                    // check for "create-new" option (always put at end of list)
                    if (selection.equals(settings.getLabel(strings[15]))) {
                        deleteButton.setEnabled(false);
                        okButton.setText(settings.getLabel(strings[23]));
                        creating = true;
                        current = new RecordEntry();
                        refreshFields();
                        if (dbug_rc == null) break choose;
                    }
                    deleteButton.setEnabled(true);
                    okButton.setText(settings.getLabel(strings[11]));
                    creating = false;
                    current = (RecordEntry) entries.elementAt(comboIndex);
                    refreshFields();
                }
                focusInitialField();
                if (dbug_rc == null) return;
            }
            if (src == optionCombo) {
                int comboIndex = optionCombo.getSelectedIndex();
                if (comboIndex == -1) return;
                com.cynedor.dialogs.LookupItem item = (com.cynedor.dialogs.LookupItem) optionCombo.getItemAt(comboIndex);
                titleField.setText(item.getLabel());
            }
        }
    }
}
