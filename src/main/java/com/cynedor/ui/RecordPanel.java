package com.cynedor.ui;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *  Data entry panel for the Catalog Module.
 *
 */
public class RecordPanel extends JPanel {
    protected static Settings2 resources;

    protected AppContext application;

    protected BaseDialog owner;

    protected CatalogItem record;

    private EditableTextField titleField, authorField, isbnField;

    private ToolTipComboBox formatCombo;

    private EditableTextField publisherField, yearField, subjectField, locationField;

    private EditableTextField seriesField, tagsField, callNumberField;

    private EditableTextField languageField, volumeField, dateField;

    private boolean modified;

    /**
     *  Instantiate RecordPanel with application context and owner.
     */
    public RecordPanel(AppContext application, BaseDialog owner) {
        // save context
        this.application = application;
        this.owner = owner;

        // build layout
        buildLayout();
    }

    /**
     *	Build panel layout.
    */
    private void buildLayout() {
        // access resources
        resources = Settings2.getInstance();

        // get read/write privilege from the connection
        boolean enabled = AppContext.getConnection().getAccessMode() == 0;

        // create container
        setLayout(new BorderLayout());

        // create data panel
        JPanel dataPanel = new JPanel();
        dataPanel.setBorder( BorderFactory.createEmptyBorder(5, 0, 10, 5) );

        GridBagLayout layout0 = new GridBagLayout();
        GridBagConstraints c0 = new GridBagConstraints();
        dataPanel.setLayout(layout0);

        // format selection
        int gridx = 0;
        int gridy = 0;

        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = 1;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.VERTICAL;
        c0.weightx = 0.0;
        c0.weighty = 0.0;
        c0.insets = new Insets(2, 5, 10, 5);
        LocalizedLabel formatLabel = new LocalizedLabel( strings[4]);
        applyFont(formatLabel);
        layout0.setConstraints(formatLabel, c0);
        dataPanel.add(formatLabel);

        @SuppressWarnings("unchecked")
        Vector formatValues = new Vector();
        formatValues.addElement( resources.getString( strings[18]));
        formatValues.addElement( resources.getString( strings[3]));
        formatValues.addElement( resources.getString( strings[15]));

        formatCombo = new ToolTipComboBox( formatValues);
        formatCombo.setEditable(false);

        // position field
        gridx++;
        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = GridBagConstraints.REMAINDER;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.HORIZONTAL;
        c0.weightx = 0.1;
        c0.weighty = 0.0;
        c0.insets = new Insets(2, 5, 10, 5);
        layout0.setConstraints(formatCombo, c0);
        dataPanel.add(formatCombo);

        // Title Entry
        gridx = 0;
        gridy++;

        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = 1;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.VERTICAL;
        c0.weightx = 0.0;
        c0.weighty = 0.0;
        c0.insets = new Insets(2, 5, 0, 5);
        LocalizedLabel titleLabel = new LocalizedLabel( strings[13]);
        applyFont(titleLabel);
        layout0.setConstraints(titleLabel, c0);
        dataPanel.add(titleLabel);

        titleField = new EditableTextField(20, 100);
        titleField.setEditable(enabled);
        applyFont(titleField);

        // title field
        gridx++;
        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = 1;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.HORIZONTAL;
        c0.weightx = 0.1;
        c0.weighty = 0.0;
        c0.insets = new Insets(2, 5, 0, 5);
        layout0.setConstraints(titleField, c0);
        dataPanel.add(titleField);

        // Author Entry
        authorField = new EditableTextField( 20, 100);
        authorField.setEditable(enabled);
        applyFont(authorField);

        // author field
        gridx++;
        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = GridBagConstraints.REMAINDER;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.HORIZONTAL;
        c0.weightx = 0.1;
        c0.weighty = 0.0;
        c0.insets = new Insets(2, 5, 0, 5);
        layout0.setConstraints(authorField, c0);
        dataPanel.add(authorField);

        // Code Entry
        gridx = 0;
        gridy++;

        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = 1;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.VERTICAL;
        c0.weightx = 0.0;
        c0.weighty = 0.0;
        c0.insets = new Insets(2, 5, 0, 5);
        LocalizedLabel codeLabel = new LocalizedLabel( strings[14]);
        applyFont(codeLabel);
        layout0.setConstraints(codeLabel, c0);
        dataPanel.add(codeLabel);

        // code field
        isbnField = new EditableTextField( UiMetrics.getRowHeight(), 32);
        isbnField.setEditable(enabled);
        applyFont(isbnField);

        gridx++;
        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = GridBagConstraints.REMAINDER;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.HORIZONTAL;
        c0.weightx = 0.1;
        c0.weighty = 0.0;
        c0.insets = new Insets(2, 5, 0, 5);
        layout0.setConstraints(isbnField, c0);
        dataPanel.add(isbnField);

        // Series
        gridx = 0;
        gridy++;

        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = 1;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.VERTICAL;
        c0.weightx = 0.0;
        c0.weighty = 0.0;
        c0.insets = new Insets(7, 5, 0, 5);
        LocalizedLabel seriesLabel = new LocalizedLabel( strings[1]);
        applyFont(seriesLabel);
        layout0.setConstraints(seriesLabel, c0);
        dataPanel.add(seriesLabel);

        // series field
        seriesField = new EditableTextField( UiMetrics.getRowHeight(), 100);
        seriesField.setEditable(enabled);
        applyFont(seriesField);

        gridx++;
        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = GridBagConstraints.REMAINDER;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.HORIZONTAL;
        c0.weightx = 0.1;
        c0.weighty = 0.0;
        c0.insets = new Insets(7, 5, 0, 5);
        layout0.setConstraints(seriesField, c0);
        dataPanel.add(seriesField);

        // Tags
        gridx = 0;
        gridy++;

        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = 1;
        c0.gridheight = 3;
        c0.fill = GridBagConstraints.VERTICAL;
        c0.weightx = 0.0;
        c0.weighty = 0.0;
        c0.insets = new Insets(7, 5, 0, 5);
        LocalizedLabel tagsLabel = new LocalizedLabel( strings[8]);
        applyFont(tagsLabel);
        layout0.setConstraints(tagsLabel, c0);
        dataPanel.add(tagsLabel);

        tagsField = new EditableTextField( UiMetrics.getRowHeight(), 100);
        tagsField.setEditable(enabled);
        applyFont(tagsField);

        gridx++;
        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = GridBagConstraints.REMAINDER;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.HORIZONTAL;
        c0.weightx = 0.1;
        c0.weighty = 0.0;
        c0.insets = new Insets(7, 5, 0, 5);
        layout0.setConstraints(tagsField, c0);
        dataPanel.add(tagsField);

        // Call Number
        gridy++;
        gridx = 1;

        callNumberField = new EditableTextField( UiMetrics.getRowHeight(), 100);
        callNumberField.setEditable(enabled);
        applyFont(callNumberField);

        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = GridBagConstraints.REMAINDER ;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.HORIZONTAL;
        c0.weightx = 0.1;
        c0.weighty = 0.0;
        c0.insets = new Insets(2, 5, 0, 5);
        layout0.setConstraints(callNumberField, c0);
        dataPanel.add(callNumberField);

        // Language
        gridy++;
        gridx = 1;
        languageField = new EditableTextField( UiMetrics.getRowHeight(), 100);
        languageField.setEditable(enabled);
        applyFont(languageField);

        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = 1;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.HORIZONTAL;
        c0.weightx = 0.1;
        c0.weighty = 0.0;
        c0.insets = new Insets(2, 5, 0, 5);
        layout0.setConstraints(languageField, c0);
        dataPanel.add(languageField);

        // volume field
        volumeField = new EditableTextField( 3, 32);
        volumeField.setEditable(enabled);
        applyFont(volumeField);

        gridx++;
        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = 1;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.NONE;
        c0.weightx = 0.0;
        c0.weighty = 0.0;
        c0.insets = new Insets(2, 5, 0, 5);
        layout0.setConstraints(volumeField, c0);
        dataPanel.add(volumeField);

        // date field
        dateField = new EditableTextField(10, 32);
        dateField.setEditable(enabled);
        applyFont(dateField);

        gridx++;
        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = 1;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.NONE;
        c0.weightx = 0.0;
        c0.weighty = 0.0;
        c0.insets = new Insets(2, 5, 0, 5);
        layout0.setConstraints(dateField, c0);
        dataPanel.add(dateField);

        // Year and subject
        gridy++;
        gridx = 0;

        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = 1;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.VERTICAL;
        c0.weightx = 0.0;
        c0.weighty = 0.0;
        c0.insets = new Insets(7, 5, 0, 5);
        LocalizedLabel yearLabel = new LocalizedLabel( strings[0]);
        applyFont(yearLabel);
        layout0.setConstraints(yearLabel, c0);
        dataPanel.add(yearLabel);

        // year field
        yearField = new EditableTextField( UiMetrics.getRowHeight(), 32);
        yearField.setEditable(enabled);
        applyFont(yearField);

        gridx++;
        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = 1;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.HORIZONTAL;
        c0.weightx = 0.1;
        c0.weighty = 0.0;
        c0.insets = new Insets(7, 5, 0, 5);
        layout0.setConstraints(yearField, c0);
        dataPanel.add(yearField);

        // Subject
        subjectField = new EditableTextField( UiMetrics.getRowHeight(), 32);
        subjectField.setEditable(enabled);
        applyFont(subjectField);

        gridx++;
        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = GridBagConstraints.REMAINDER ;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.HORIZONTAL;
        c0.weightx = 0.1;
        c0.weighty = 0.0;
        c0.insets = new Insets(7, 5, 0, 5);
        layout0.setConstraints(subjectField, c0);
        dataPanel.add(subjectField);

        // Publisher and location
        gridy++;
        gridx = 0;

        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = 1;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.VERTICAL;
        c0.weightx = 0.0;
        c0.weighty = 0.0;
        c0.insets = new Insets(2, 5, 0, 5);
        LocalizedLabel publisherLabel = new LocalizedLabel( strings[20]);
        applyFont(publisherLabel);
        layout0.setConstraints(publisherLabel, c0);
        dataPanel.add(publisherLabel);

        publisherField = new EditableTextField( UiMetrics.getRowHeight(), 100);
        publisherField.setEditable(enabled);
        applyFont(publisherField);

        gridx++;
        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = 1;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.HORIZONTAL;
        c0.weightx = 0.1;
        c0.weighty = 0.0;
        c0.insets = new Insets(2, 5, 0, 5);
        layout0.setConstraints(publisherField, c0);
        dataPanel.add(publisherField);

        // location field
        locationField = new EditableTextField( UiMetrics.getRowHeight(), 32);
        locationField.setEditable(enabled);
        applyFont(locationField);

        gridx++;
        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = GridBagConstraints.REMAINDER ;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.HORIZONTAL;
        c0.weightx = 0.1;
        c0.weighty = 0.0;
        c0.insets = new Insets(2, 5, 0, 5);
        layout0.setConstraints(locationField, c0);
        dataPanel.add(locationField);

        // invisible label to force
        gridy++;
        gridx = 0;

        LocalizedLabel forceLabel = new LocalizedLabel();

        c0.anchor = GridBagConstraints.NORTHWEST;
        c0.gridx = gridx;
        c0.gridy = gridy;
        c0.gridwidth = GridBagConstraints.REMAINDER ;
        c0.gridheight = 1;
        c0.fill = GridBagConstraints.VERTICAL;
        c0.weightx = 0.0;
        c0.weighty = 0.1;
        c0.insets = new Insets(0, 0, 0, 0);
        layout0.setConstraints(forceLabel, c0);
        dataPanel.add(forceLabel);

        // make scrollable pane
        JScrollPane sp = new JScrollPane(dataPanel);
        sp.getHorizontalScrollBar().setUnitIncrement(10);
        sp.getVerticalScrollBar().setUnitIncrement(10);
        add(sp, strings[12]);

        // set modified flag
        modified = false;
    }

    /**
     *  Return the edited record.
     *
     */
    public CatalogItem getRecord() {
        return record;
    }

    /**
     *  Reset the panel for a new record, initialized from the specified name.
     *
     */
    public void setStatus( String status) {
        LogConfig.appLogger.debug( strings[7] + status);//$NON-NLS-1$

        // clear fields, and the record loaded before: a save adds a new one
        clearFields();
        record = null;
        setName( status);
    }

    /**
     *  Load the record with the specified id.
     *
     */
    public void loadRecord(long id) {
        // clear fields
        clearFields();

        // find record in database, return if none
        record = CatalogItem.findById( AppContext.getConnection(), id);
        if (record == null)
            return;
        LogConfig.appLogger.debug(strings[21]
                        + record.getAuthor() + strings[19] + record.getTitle() );//$NON-NLS-1$//$NON-NLS-2$

        // set text values
        titleField.setText( record.getTitle());
        authorField.setText( record.getAuthor());
        isbnField.setText( record.getBarcode());
        formatCombo.setSelectedIndex( record.getType());
        publisherField.setText( record.getPublisher());
        yearField.setText( record.getYear());
        subjectField.setText( record.getCategory());
        locationField.setText( record.getLocation());
        seriesField.setText( record.getSeries());
        tagsField.setText( record.getSummary());
        callNumberField.setText( record.getEdition());
        languageField.setText( record.getLanguage());
        volumeField.setText( record.getVolume());
        dateField.setText( record.getSubtitle());
    }

    /**
     *  Reset record fields.
     *
     */
    public void clearFields() {
        // set text values
        titleField.setText( null);
        authorField.setText( null);
        isbnField.setText( null);
        formatCombo.setSelectedIndex( 0);
        publisherField.setText( null);
        yearField.setText( null);
        subjectField.setText( null);
        locationField.setText( null);
        seriesField.setText( null);
        tagsField.setText( null);
        callNumberField.setText( null);
        languageField.setText( null);
        volumeField.setText( null);
        dateField.setText( null);

        // clear dirty flags
        titleField.setModified( false);
        authorField.setModified( false);
        isbnField.setModified( false);
        formatCombo.saveSelection( false);
        publisherField.setModified( false);
        yearField.setModified( false);
        subjectField.setModified( false);
        locationField.setModified( false);
        seriesField.setModified( false);
        tagsField.setModified( false);
        callNumberField.setModified( false);
        languageField.setModified( false);
        volumeField.setModified( false);
        dateField.setModified( false);

        // clear dirty flag
        modified = false;
    }

    /**
     * Set panel to new record.  Specified name will initialize
     * the title and/or author fields if possible.
     *
     */
    @Override
    public void setName(String name) {
        // leave panel empty if there is no name
        if (TextUtil.isBlank(name))
            return;

        // check for delimited name
        int index = name.lastIndexOf( ",");//$NON-NLS-1$
        if (index == -1) {
            titleField.setText( name.trim());
        }

        // break up delimited name
        else {
            authorField.setText( name.substring(0, index).trim());
            titleField.setText( name.substring(index + 1).trim());
        }
    }

    /**
     *  Save edit fields to the record.
     *
     */
    public boolean saveRecord() {
        //  If title and author are empty, then
        //  return error.
        String titleString = titleField.getText() + authorField.getText();
        String recordId = AppContext.getSessionKey();
        if (TextUtil.isBlank( titleString)) {
            Dialogs.showError( owner, null,
                            resources.getString( strings[17]),
                            resources.getString( strings[5]));
            titleField.requestFocus();
            return false;
        }

        // validate record values
        CatalogItem conflict;
        boolean newRecord = false;
        DatabaseConnection userConnection =
                        AppContext.getConnection();

        // test that code is unique
        if (record == null) {
            newRecord = true;
            record = new CatalogItem();

            conflict = CatalogItem.findByCode(
                            userConnection, isbnField.getText());
            if (conflict != null) {
                Object[] args = new Object[] {
                                isbnField.getText(),
                                conflict.getDescription()
                };
                Dialogs.showError( owner, null,
                                resources.getMessage( strings[11], args),
                                resources.getString( strings[10]));
                isbnField.requestFocus();
                record = null;
                return false;
            }
        }

        // test that code is unique among other records
        if (!newRecord || recordId != null) {
            conflict = CatalogItem.findByTitleAndId(
                            userConnection, isbnField.getText(), record.getId());
            if (conflict != null) {
                Object[] args = new Object[] {
                                isbnField.getText(),
                                conflict.getDescription()
                };
                Dialogs.showError( application, null,
                                resources.getMessage(
                                                strings[2], args),
                                resources.getString( strings[10]));
                isbnField.requestFocus();
                if (newRecord)
                    record = null;
                return false;
            }
        }

        // copy data from panel
        record.setTitle(titleField.getText());
        record.setAuthor(authorField.getText());
        record.setBarcode(isbnField.getText());
        record.setType(formatCombo.getSelectedIndex());
        record.setPublisher(publisherField.getText());
        record.setYear(yearField.getText());
        record.setCategory(subjectField.getText());
        record.setLocation(locationField.getText());
        record.setSeries(seriesField.getText());
        record.setSummary(tagsField.getText());
        record.setEdition(callNumberField.getText());
        record.setLanguage(languageField.getText());
        record.setVolume(volumeField.getText());
        record.setSubtitle(dateField.getText());

        // write record
        PreparedStatement ps = null;
        try {
            //  add new record or update existing
            if (newRecord == true)
                ps = record.insertStatement();
            else
                ps = record.updateStatement();
            ps.executeUpdate();
            if (newRecord) {
                record.setId( userConnection.getGeneratedId(ps));
            }

            // update list panel
            AppContext.getConnection().getTableModel(24).refresh();
            if (application != null)
                application.getHistory().lockAll(true);
        } catch (SQLException e) {
            ErrorLog.log( strings[9], e);
            if (newRecord)
                record = null;
            return false;
        }
        return true;
    }

    /**
     * Remove record from database, if it exists.
     *
     */
    public void deleteRecord() {
        // if record not defined, then just ignore
        if (record == null)
            return;

        Statement s = null;

        // build query
        try {
            DatabaseConnection userConnection =
                            AppContext.getConnection();
            s = userConnection.createStatement();
            String query = strings[6]
                            + record.getId() + "" ;//$NON-NLS-1$
            userConnection.execute( s, query);

            // clean up internal reference
            record = null;

            // update list panel
            AppContext.getConnection().getTableModel(24).refresh();
            if (application != null)
                application.getHistory().lockAll(true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // close statement
        try {
            if (s != null)
                s.close();
        } catch (SQLException e) {
            LogConfig.appLogger.debug(e, e);
        }
    }

    public String getAuthor() {
        return authorField.getText();
    }

    public boolean hasChanges() {
        if (modified)
            return true;
        if (titleField.isModified() || authorField.isModified()
                        || isbnField.isModified()) {
            return true;
        }
        return false;
    }

    /**
     *  Set keyboard focus on the title field.
    */
    @Override
    public void requestFocus() {
        titleField.requestFocus();
    }

    protected void applyFont(Component component) {
        Font f = resources.getFont(strings[16]);
        if (f != null)
            component.setFont(f);
    }
    private final static String strings[];


    // Decode the string table: two encoded blocks of length-prefixed
    // segments, each character XORed with a block key and a rotating mask.
    static {
        String[] decoded = new String[22];
        int count = 0;
        String encoded = "'g_ \\e(\"v[>\u0017\u000b'g_ \\d(<z_>\u000e'g_ \\t\"*v\u00148\u0001r)\r'g_ \\q\"<~[9\\%\t'g_ \\c4>v\u0010'g_ \\r?<|Hc\u0006~9\"v \nVv\u0008&Rm\u0008Au\u0000R^\u0019\u000b^\u001a\u001a:R\u001f\u000b3h\u0002%\\\u0008\u00173\u0007m\u0014\u001cvY\"\u0000sm>rT(\u001e7>:rN8\u00017\t'g_ \\c,)`\u001b\u001a{_m\u001bc(#3Y\"\u0007{)n}U9Ru(n`[;\u0017s\u000f'g_ \\t\"*v\u00149\u001bc!+\u000e'g_ \\t\"*v\u00148\u0001r)\u0006\rvT9\u0017e\n'g_ \\c$:\u007f_\t'g_ \\t\"*v\r'g_ \\q\"<~[9\\$";
        int length = encoded.length();
        int segmentLength = '\f';
        int position = -1;
        int blockKey = 46;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 61;
                    break;
                case 2:
                    mask = 20;
                    break;
                case 3:
                    mask = 99;
                    break;
                case 4:
                    mask = 92;
                    break;
                case 5:
                    mask = 57;
                    break;
                default:
                    mask = 99;
                    break;
                }
                chars[index] = (char) (chars[index] ^ (blockKey ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < length) {
                segmentLength = encoded.charAt(position);
                continue;
            }
            if (lastBlock)
                break;
            encoded = "g3\u001bv\u0013;cu=\u0019mZ\u0012h(\u0010o\u0013,ku0\u0010,P1qr5\u001be\rh(\u0010o\u0013>ms1\u0014v\u0013i\u0003!qU\u000eh(\u0010o\u0013(wc0\u001cqU=p\rR4\u001auT6e!5\u0001gPx";
            length = encoded.length();
            segmentLength = '\f';
            position = -1;
            blockKey = 97;
            lastBlock = true;
        }
        strings = decoded;
    }
}
