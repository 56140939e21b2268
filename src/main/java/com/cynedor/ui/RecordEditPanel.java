package com.cynedor.ui;

import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.StatusBar;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.Dialogs;
import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.util.Settings2;
import com.cynedor.util.LogConfig;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionListener;

/**
* Panel for displaying and editing records
*/
public class RecordEditPanel extends javax.swing.JPanel implements ActionListener,EditObserver
{
	protected static Settings2 settings;

	protected MainWindow parent;
	protected CatalogItem currentRecord;
	protected JComponent currentView;//either listContainer or list panel
	
	protected RecordListPanel listPanel;//List view
	
	/** Holds the scrollable form and the button panel */
	protected javax.swing.JPanel listContainer;
	/** The main panel containing all the form controls */
	protected javax.swing.JPanel formPanel;
	/** Flag indicating whether values can be changed in the form */
	protected boolean editable;

	/** The text field for entering name */
	private EditableTextField nameField;
	/** The text field for entering prefix */
	private EditableTextField prefixField;
	/** The text field for entering barcode */
	private EditableTextField codeField;
	private ToolTipComboBox formatCombo;
	
	/** The text field for entering publisher */
	private EditableTextField publisherField;
	/** The text field for entering year */
	private EditableTextField yearField;
	/** The text field for entering edition */
	private EditableTextField editionField;
	/** The text field for entering copies */
	private EditableTextField copiesField;
	/** The text field for entering notes */
	private EditableTextField notesField;
	/** The text field for entering summary */
	private EditableTextField summaryField;
	/** The text field for entering keywords */
	private EditableTextField keywordsField;
	/** The text field for entering location */
	private EditableTextField locationField;
	/** The text field for entering pages */
	private EditableTextField pagesField;
	/** The text field for entering volume */
	private EditableTextField volumeField;

	/** The panel containing the buttons at the bottom of the form */
	protected javax.swing.JPanel buttonPanel;
	/** The add button */
	private ToolButton addButton;
	/** The save button */
	private ToolButton updateButton;
	/** The Cancel button */
	private ToolButton cancelButton;
	/** The Delete button */
	private ToolButton deleteButton;

	/** The host panel shown above the list */
	private EditHost host;
	/* The status bar */
	protected StatusBar statusBar;
	/* True if a refresh is needed */
	private boolean needsRefresh;


	/** Encoded string table, decoded at class load */
	private static final String[] strings;

	public RecordEditPanel(MainWindow parent, EditHost host)
	{
		super();
		this.parent = parent;
		this.statusBar = parent.getStatusBar();
		this.host = host;
		buildLayout();
	}
	/**
	* Build the layout
	*/
	private void buildLayout()
	{
		settings = Settings2.getInstance();
		// fields are editable only when the access mode is 0
		this.editable = AppContext.getDatabase().getAccessMode() == 0;

		this.setLayout(new BorderLayout());

        // holds the scrollable form and the button panel
		this.listContainer = new JPanel();
		this.listContainer.setLayout(new BorderLayout());
		
		// Create the main form panel with all the form controls
		this.formPanel = new javax.swing.JPanel();
		formPanel.setBorder(BorderFactory.createEmptyBorder(5,0,10,5));
		LocalizedLabel label;
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		formPanel.setLayout(layout);

		int row = 0;
		int column = 0;

		// row label
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;  // 1 column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0;
        constraints.weighty = 0;
		constraints.insets = new Insets( 2, 5, 10, 5);
		label = new LocalizedLabel(strings[27]);
		applyFont(label);		
		layout.setConstraints(label, constraints);
		formPanel.add(label);

		Vector<String> items = new Vector<String>();
		items.addElement(settings.getString(strings[28]));
		items.addElement(settings.getString(strings[29]));
		items.addElement(settings.getString(strings[36]));
		this.formatCombo = new ToolTipComboBox(items);		
		this.formatCombo.setEditable(false);
		this.formatCombo.setEnabled(this.editable);

		column ++;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;  // last column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
		constraints.insets = new Insets( 2, 5, 10, 5);
		layout.setConstraints(this.formatCombo, constraints);
		formPanel.add(this.formatCombo);

		column=0;
		row++;
		// row label
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;  // 1 column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0;
        constraints.weighty = 0;
		constraints.insets = new Insets( 2, 5, 0, 5);
		label = new LocalizedLabel(strings[7]);
		applyFont(label);
		layout.setConstraints(label, constraints);
		formPanel.add(label);

		// value for name
		this.nameField = new EditableTextField(20,100);
		this.nameField.setEditable(this.editable);
		applyFont(this.nameField);		
		column++;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;  // 1 column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
		constraints.insets = new Insets( 2, 5, 0, 5);
		layout.setConstraints(this.nameField, constraints);
		formPanel.add(this.nameField);

		this.prefixField = new EditableTextField(20,100);
		this.prefixField.setEditable(this.editable);
		applyFont(this.prefixField);		
		column++;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;  // last column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
		constraints.insets = new Insets( 2, 5, 0, 5);
		layout.setConstraints(this.prefixField, constraints);
		formPanel.add(this.prefixField);

		column=0;
		row++;
		
		// row label
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;  // 1 column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0;
        constraints.weighty = 0;
		constraints.insets = new Insets( 2, 5, 0, 5);
		label = new LocalizedLabel(strings[22]);
		applyFont(label);
		layout.setConstraints(label, constraints);
		formPanel.add(label);
		// value for barcode
		this.codeField = new EditableTextField(UiMetrics.getRowHeight(),32);
		codeField.setEditable(this.editable);
		applyFont(this.codeField);		
		column ++;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;  // last column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
		constraints.insets = new Insets( 2, 5, 0, 5);
		layout.setConstraints(this.codeField, constraints);
		formPanel.add(this.codeField);

		column = 0;
		row++;

		// row label
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;  // 1 column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0;
        constraints.weighty = 0;
		constraints.insets = new Insets( 7, 5, 0, 5);
		label = new LocalizedLabel(strings[5]);
		applyFont(label);
		layout.setConstraints(label, constraints);
		formPanel.add(label);

		// value for notes
		this.notesField = new EditableTextField(UiMetrics.getRowHeight(),100);
		this.notesField.setEditable(this.editable);
		applyFont(this.notesField);		
		column++;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;  // last column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
		constraints.insets = new Insets( 7, 5, 0, 5);
		layout.setConstraints(this.notesField, constraints);
		formPanel.add(this.notesField);
		
		column = 0;
		row++;
		
		// row label spanning the next three rows
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;  // 1 column
        constraints.gridheight = 3; // 3 rows
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0;
        constraints.weighty = 0;
		constraints.insets = new Insets( 7, 5, 0, 5);
		label = new LocalizedLabel(strings[49]);
		applyFont(label);
		layout.setConstraints(label, constraints);
		formPanel.add(label);

		// value for summary
		this.summaryField = new EditableTextField(UiMetrics.getRowHeight(),100);
		this.summaryField.setEditable(this.editable);
		applyFont(this.summaryField);		
		column++;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;  // last column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
		constraints.insets = new Insets( 7, 5, 0, 5);
		layout.setConstraints(this.summaryField, constraints);
		formPanel.add(this.summaryField);
		
		column = 1;
		row++;

		// value for keywords
		this.keywordsField = new EditableTextField(UiMetrics.getRowHeight(),100);
		this.keywordsField.setEditable(this.editable);
		applyFont(this.keywordsField);		
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;  // last column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
		constraints.insets = new Insets( 2, 5, 0, 5);
		layout.setConstraints(this.keywordsField, constraints);
		formPanel.add(this.keywordsField);
		
		column = 1;
		row++;
				
		// value for location
		this.locationField = new EditableTextField(UiMetrics.getRowHeight(),100);
		this.locationField.setEditable(this.editable);
		applyFont(this.locationField);		
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;  // 1 column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
		constraints.insets = new Insets( 2, 5, 0, 5);
		layout.setConstraints(this.locationField, constraints);
		formPanel.add(this.locationField);
        
        // value for pages
        this.pagesField = new EditableTextField(3,32);
        this.pagesField.setEditable(this.editable);
        applyFont(this.pagesField);		
        column++;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.gridwidth = 1;  // 1 column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets( 2, 5, 0, 5);
        layout.setConstraints(this.pagesField, constraints);
        formPanel.add(this.pagesField);
        
        // value for volume
        this.volumeField = new EditableTextField(10,32);
        this.volumeField.setEditable(this.editable);
        applyFont(this.volumeField);		
        column++;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.gridwidth = 1;  // 1 column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets( 2, 5, 0, 5);
        layout.setConstraints(this.volumeField, constraints);
        formPanel.add(this.volumeField);
		
		column = 0;
		row++;

		// row label
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;  // 1 column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0;
        constraints.weighty = 0;
		constraints.insets = new Insets( 7, 5, 0, 5);
		label = new LocalizedLabel(strings[24]);
		applyFont(label);
		layout.setConstraints(label, constraints);
		formPanel.add(label);

		// value for year
		this.yearField = new EditableTextField(UiMetrics.getRowHeight(),32);
		this.yearField.setEditable(this.editable);
		applyFont(this.yearField);		
		column++;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;  // 1 column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
		constraints.insets = new Insets( 7, 5, 0, 5);
		layout.setConstraints(this.yearField, constraints);
		formPanel.add(this.yearField);
		
		// value for edition
		this.editionField = new EditableTextField(UiMetrics.getRowHeight(),32);
		this.editionField.setEditable(this.editable);
		applyFont(this.editionField);		
		column++;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;  // last column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
		constraints.insets = new Insets( 7, 5, 0, 5);
		layout.setConstraints(this.editionField, constraints);
		formPanel.add(this.editionField);
		
		column = 0;
		row++;
		
		// row label
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;  // 1 column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0;
        constraints.weighty = 0;
		constraints.insets = new Insets( 2, 5, 0, 5);
		label = new LocalizedLabel(strings[48]);
		applyFont(label);
		layout.setConstraints(label, constraints);
		formPanel.add(label);		

		// value for publisher
		this.publisherField = new EditableTextField(UiMetrics.getRowHeight(),100);
		this.publisherField.setEditable(this.editable);
		applyFont(this.publisherField);		
		column++;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = 1;  // 1 column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
		constraints.insets = new Insets( 2, 5, 0, 5);
		layout.setConstraints(this.publisherField, constraints);
		formPanel.add(this.publisherField);


		// value for copies
		this.copiesField = new EditableTextField(UiMetrics.getRowHeight(),32);
		this.copiesField.setEditable(this.editable);
		applyFont(this.copiesField);		
		column++;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;  // last column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
		constraints.insets = new Insets( 2, 5, 0, 5);
		layout.setConstraints(this.copiesField, constraints);
		formPanel.add(this.copiesField);

		column = 0;
		row++;
		label = new LocalizedLabel();
        // reserve some space
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;  // last column
        constraints.gridheight = 1; // 1 row
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0;
        constraints.weighty = 0.1;
		constraints.insets = new Insets( 0, 0, 0, 0);
		layout.setConstraints(label, constraints);
		formPanel.add(label);

		// Tack the form panel onto a scroll pane so that
		// scrollbars will appear if the window is too small
		// to view the entire form
		JScrollPane scrollPane = new JScrollPane(formPanel);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(10);
		scrollPane.getVerticalScrollBar().setUnitIncrement(10);
		this.listContainer.add(scrollPane, strings[42]);

		this.buttonPanel = new JPanel();
		this.addButton = new ToolButton(settings.getString(strings[14]));
		this.addButton.setDefaultCapable(true);
		this.addButton.addActionListener(this);
		this.addButton.setMnemonic('A'); // Alt+A
		this.addButton.setToolTip(strings[23], strings[37]);
		this.buttonPanel.add(this.addButton);

		this.updateButton = new ToolButton(settings.getString(strings[12]));
		this.updateButton.setDefaultCapable(true);
		this.updateButton.addActionListener(this);
		this.updateButton.setEnabled(false);
		this.updateButton.setMnemonic('U'); // Alt+U
		this.updateButton.setToolTip(strings[10], strings[33]);
		this.buttonPanel.add(this.updateButton);

		this.deleteButton = new ToolButton(settings.getString(strings[20]));
		this.deleteButton.addActionListener(this);
		this.deleteButton.setEnabled(false);
		this.deleteButton.setMnemonic('D');
		this.deleteButton.setToolTip(strings[45], strings[33]);
		this.buttonPanel.add(this.deleteButton);
        
		this.cancelButton = new ToolButton(settings.getString(strings[3]));
		this.cancelButton.addActionListener(this);
		this.cancelButton.setMnemonic('C'); // Alt+C
		this.cancelButton.setToolTip(strings[34], strings[33]);
		this.buttonPanel.add(this.cancelButton);
				
		this.listContainer.add(this.buttonPanel, strings[39]);

		host.setObserver((EditObserver) this);
		this.add(host, strings[31]);
		host.initialize();

		this.listPanel = new RecordListPanel(this.parent, this);
		this.add(this.listPanel, strings[42]);

		this.currentView = this.listPanel;
		// remember the initial (empty) field values
		this.lockFields();
	}

    /**
    * Get the contained list panel
    */
    public RecordListPanel getListPanel(){
        return this.listPanel;
    }
    
    /**
    * Show the list panel
    */
    public void showList(){
		if(this.needsRefresh){
			//update the list
			this.host.refreshList();
			this.needsRefresh = false;
		}
		if(this.currentView != this.listPanel){
			this.remove(this.currentView);
			this.add(this.listPanel, strings[6]);
			this.currentView = this.listPanel;
			this.parent.validate();
			this.parent.repaint(0, 0, this.parent.getSize().width, this.parent.getSize().height);
		}
	}
	
	/**
    * Show the edit form
    */
    public void showForm(){
		if(this.currentView != this.listContainer){
			this.remove(this.currentView);
			this.add(this.listContainer, strings[42]);
			this.currentView = this.listContainer;
			this.parent.validate();
			this.parent.repaint(0, 0, this.parent.getSize().width, this.parent.getSize().height);
		}
	}
	
/**
	* Return the currently selected record
	*/
	public CatalogItem getSelectedRecord(){
		if(this.currentView == this.listPanel){
			if(this.listPanel.getItemCount()==0) return null;
			int row  = this.listPanel.getSelectedRow();
			if(row == -1) return null;
			return this.listPanel.getItem(row);
		}
		else
			return this.currentRecord;
	}
/**
	* Displays a record in the form
	* @param record the record to display
	*/
	public void showRecord(CatalogItem record){
		clearForm();
		if(record == null){
			this.addButton.setEnabled(this.editable);
			this.updateButton.setEnabled( false );
			this.deleteButton.setEnabled( false );
			return;
		}
		this.currentRecord = record;
		LogConfig.appLogger.debug(strings[44] + this.currentRecord.getAuthor() + strings[32] + this.currentRecord.getTitle());

		this.nameField.setText(this.currentRecord.getTitle());
		this.prefixField.setText(this.currentRecord.getAuthor());
		this.codeField.setText(this.currentRecord.getBarcode());
		this.formatCombo.setSelectedIndex(this.currentRecord.getType());
		this.publisherField.setText(this.currentRecord.getSeries());
		this.yearField.setText(this.currentRecord.getPublisher());
		this.editionField.setText(this.currentRecord.getLocation());
		this.copiesField.setText(this.currentRecord.getLanguage());
		this.notesField.setText(this.currentRecord.getCategory());
		this.summaryField.setText(this.currentRecord.getEdition());
		this.keywordsField.setText(this.currentRecord.getSummary());
		this.locationField.setText(this.currentRecord.getSubtitle());
		this.pagesField.setText(this.currentRecord.getVolume());
		this.volumeField.setText(this.currentRecord.getYear());

		// now that everything is filled up, lock 'em!
		this.lockFields();
		this.addButton.setEnabled(this.editable);
		this.updateButton.setEnabled( this.editable );
		this.deleteButton.setEnabled( this.editable );
	}

/**
	* Clear the form
	*/
	public void clearForm(){
		this.nameField.setText(null);
		this.prefixField.setText(null);
		this.codeField.setText(null);
		this.formatCombo.setSelectedIndex(0);
		this.publisherField.setText(null);
		this.yearField.setText(null);
		this.editionField.setText(null);
		this.copiesField.setText(null);
		this.notesField.setText(null);
		this.summaryField.setText(null);
		this.keywordsField.setText(null);
		this.locationField.setText(null);
		this.pagesField.setText(null);
		this.volumeField.setText(null);

		this.currentRecord = null;
			
		this.lockFields();
	}

	/**
	* Lock fields for editing.
	*/
	public void lockFields(){
		// Remember the current text values so that in
		// the future the text can be checked to see if it 
		// has changed 
		this.nameField.rememberText(false);
		this.prefixField.rememberText(false);
		this.codeField.rememberText(false);
		this.formatCombo.saveSelection(false);
		this.publisherField.rememberText(false);
		this.yearField.rememberText(false);
		this.editionField.rememberText(false);
		this.copiesField.rememberText(false);
		this.notesField.rememberText(false);
		this.summaryField.rememberText(false);
		this.keywordsField.rememberText(false);
		this.locationField.rememberText(false);
		this.pagesField.rememberText(false);
		this.volumeField.rememberText(false);

		this.needsRefresh = false;
	}

/**
	* Sets the prefix and name fields from a single string
	*/
	@Override
	public void setName(String name){
		if (TextUtil.isBlank(name))  return;

		// Search for the last separator
		int pos = name.lastIndexOf(" ");
		if (pos==-1)
		{
			// None detected => set whole string as name
			this.nameField.setText(name.trim());
		}
		else 
		{				
			// Separator detected => prefix before it, name after it
			this.prefixField.setText(name.substring(0,pos).trim());
			this.nameField.setText(name.substring(pos+1).trim());
		}
	}
/**
	* Adds the active record to the database
	*/
	public boolean saveNew(){
		// First check for essential values
		String token = AppContext.getToken();

		String title = this.nameField.getText() + this.prefixField.getText();
		if (TextUtil.isBlank(title))
		{
			// No name was entered => show dialog box and return
			Dialogs.showMessage(this.parent, null,
					settings.getString(strings[9]), 
					settings.getString(strings[15]));
			this.nameField.requestFocus();

			return false;
		}
		DatabaseConnection db = AppContext.getDatabase();
		// Check for duplicated entry
		CatalogItem recExists = CatalogItem.findByCode(db, this.codeField.getText());

		if (recExists!=null)
		{
			//an entry with the same code already exists in the database
			Object[] args = {this.codeField.getText(),recExists.getHeading()};
			Dialogs.showMessage(this.parent, null,
				settings.format(strings[21], args),
				settings.getString(strings[30]));
			this.codeField.requestFocus();

			return false;
		}

		this.currentRecord = new CatalogItem();
		this.currentRecord.setTitle(this.nameField.getText());
		this.currentRecord.setAuthor(this.prefixField.getText());
		this.currentRecord.setBarcode(this.codeField.getText());
		this.currentRecord.setType(this.formatCombo.getSelectedIndex());
		this.currentRecord.setSeries(this.publisherField.getText());
		this.currentRecord.setPublisher(this.yearField.getText());
		this.currentRecord.setLocation(this.editionField.getText());
		this.currentRecord.setLanguage(this.copiesField.getText());
		this.currentRecord.setCategory(this.notesField.getText());
		this.currentRecord.setEdition(this.summaryField.getText());
		this.currentRecord.setSummary(this.keywordsField.getText());
		this.currentRecord.setSubtitle(this.locationField.getText());
		this.currentRecord.setVolume(this.pagesField.getText());
		this.currentRecord.setYear(this.volumeField.getText());

		PreparedStatement insertStmt = null;
		
		try{
			insertStmt = this.currentRecord.insertStatement();
			insertStmt.executeUpdate();
			this.currentRecord.setId(db.getGeneratedKey(insertStmt));
			AppContext.getDatabase().getTable(24).refresh();
			lockFields();
			this.needsRefresh = true;
		}
		catch(SQLException s){
			// not stored (the server stopped): said, not "added"
			this.currentRecord = null;
			ErrorLog.log(this.parent, strings[46], s);
			return false;
		}

		if (settings.getBoolean(strings[16]))
		{
			Dialogs.showNotice(this.parent, this.statusBar, strings[38], 
			       settings.getString(strings[0]),settings.getString(strings[13]));
			this.statusBar.setMessage(strings[25]);
			if (token == null) return true;
		}
		this.statusBar.showProgress(strings[18], 5000L, true);
		return true;
	}

	/**
	 * Save the current record for editing 
	 */
	public boolean saveExisting()
	{
		String token = AppContext.getToken();

		String title = this.nameField.getText() + this.prefixField.getText();
		if (TextUtil.isBlank(title))
		{
			// No name => show dialog and return
			Dialogs.showMessage(this.parent, null,
					settings.getString(strings[43]), 
					settings.getString(strings[30]));
			this.nameField.requestFocus();

			return false;
		}
		ReaderDatabase db = AppContext.getDatabase();
		// Check for duplicated entry in UPDATE
		CatalogItem recExists = CatalogItem.findByTitleAndId(
				db, this.codeField.getText(), this.currentRecord.getId());

		if (recExists!=null)
		{
			//an entry with the same code already exists in the database
			Object[] args = {this.codeField.getText(),recExists.getHeading()};
			Dialogs.showMessage(this.parent, null,
				settings.format(strings[4], args),
				settings.getString(strings[30]));
			this.codeField.requestFocus();

			return false;
		}
		
		this.currentRecord.setTitle(this.nameField.getText());
		this.currentRecord.setAuthor(this.prefixField.getText());
		this.currentRecord.setBarcode(this.codeField.getText());
		this.currentRecord.setType(this.formatCombo.getSelectedIndex());
		this.currentRecord.setSeries(this.publisherField.getText());
		this.currentRecord.setPublisher(this.yearField.getText());
		this.currentRecord.setLocation(this.editionField.getText());
		this.currentRecord.setLanguage(this.copiesField.getText());
		this.currentRecord.setCategory(this.notesField.getText());
		this.currentRecord.setEdition(this.summaryField.getText());
		this.currentRecord.setSummary(this.keywordsField.getText());
		this.currentRecord.setSubtitle(this.locationField.getText());
		this.currentRecord.setVolume(this.pagesField.getText());
		this.currentRecord.setYear(this.volumeField.getText());

		PreparedStatement updateStmt = null;

		try{
			updateStmt = this.currentRecord.updateStatement();
			try{
				updateStmt.executeUpdate();
				db.getTable(24).refresh();
				if(this.parent != null)  { this.parent.getDocumentView().setFlag( true ); }
			}
			catch(SQLException s){
				throw asSqlException(s);
			}
		}
		catch(SQLException s){
			// not stored (the server stopped): said, not "saved", and the edits stay in the form
			ErrorLog.log(this.parent, strings[46], s);
			return false;
		}
		
		lockFields();
		if ( settings.getBoolean(strings[41]) )
		{
			Dialogs.showNotice(this.parent, this.statusBar, strings[8],
					settings.getString(strings[2]),
					settings.getString(strings[17]));
			this.statusBar.setMessage(strings[26]);
			if (token == null) return true;
		}
		this.statusBar.showProgress(strings[47], 5000L, true);
		return true;
	}

	/**
	* Deletes the active record from the database.
	*/
	public void deleteRecord(){
		if (this.currentRecord == null)  return;

		Object[] args = {this.currentRecord.getFullTitle()};
		// the General page's "Ask before deleting a record", as the books' Delete reads it
		if (settings.getBoolean("records.confirm.delete", true) && !Dialogs.confirm(this.parent, 
									settings.format(strings[35], args),
									settings.getString(strings[19])))
            return;
		
		Statement stmt = null;

		try{
			DatabaseConnection con = AppContext.getDatabase();
			stmt = con.createStatement();
			con.executeUpdate2(stmt,strings[1] + this.currentRecord.getId() + "");
			this.currentRecord = null;
			// the deleted item's values left in the form are no change (Yes to saving them added it again)
			lockFields();
			AppContext.getDatabase().getTable(24).refresh();
			this.needsRefresh = true;
		}
		catch(SQLException s){
			// not deleted (the server stopped): said, and the item stays in the form
			ErrorLog.log(this.parent, settings.getText("combo.delete.failed"), s);
			return;
		}
		finally{
			try{
				if ( stmt != null )
				   stmt.close();
			}
			catch ( SQLException e )
			{
				LogConfig.appLogger.debug(e,e);
			}
		}

        ReaderDatabase.setChanged(true);
	}

	/**
	* Check whether there are any unsaved edits on the form.
	* If so, prompt the user for action
	*
	* @return boolean <code>true</code> if the current action should be
	* cancelled, <code>false</code> otherwise
	*/
	public boolean confirmDiscard(){
		// check to see if the form fields have changed
		if ( this.nameField.isModified() 
				||  this.prefixField.isModified() 
				||  this.codeField.isModified() 
				|| this.formatCombo.isValueChanged()
				|| this.publisherField.isModified() 
				|| this.yearField.isModified()
                || this.editionField.isModified()
                || this.copiesField.isModified()
                || this.notesField.isModified()
                || this.summaryField.isModified()
                || this.keywordsField.isModified()
                || this.locationField.isModified()
                || this.pagesField.isModified()
                || this.volumeField.isModified()
        ){	
			int result = settings.getBoolean( "records.autosave", false ) ? javax.swing.JOptionPane.YES_OPTION : Dialogs.askSaveChanges( this.parent );
			if ( result == javax.swing.JOptionPane.NO_OPTION )
			{
				// no => Discard all changes
				// Reset fields to remember values (the stored item's: where the form stays, the text given up stayed, to a later Save)
				showRecord(this.currentRecord);
				return false; // dont cancel
			}
			if ( result == javax.swing.JOptionPane.YES_OPTION )
			{
				// yes => add/update database
				if ( this.currentRecord == null ) // record is new
				{ 
					if ( this.saveNew() )
					{
						return false; // dont cancel
					}
				}
				else  // edit the existing record
				{
					if ( this.saveExisting() )
					{
						return false; // dont cancel
					}
				}
			}
			// dialogue cancelled or save failed - cancel
			return true; // cancel
		}
		// details havnt been changed 
		return false; // dont cancel
	}
/**
	* Gives focus to the host
	*/
	@Override
	public void requestFocus(){
		this.host.focusInput();
	}

	/**
	 * Returns the number of records selected in the list panel.
	 */
	public int getRecordCount()
	{
		if(this.listPanel != null)
			return this.listPanel.getSelectedItemCount();
		return 0;
	}
	
	/**
	 * Returns true if the list pane has records ...
	 */
	public boolean hasRecords()
	{
		if ((this.listPanel != null) && (this.listPanel.getItemCount() > 0))
		{
			// there are records
			return true;
		}
		else
		{
			// no records to select
			return false;
		}
	}
	
	/**
	 * Selects all records in the list panel.
	 */
	public void reloadList()
	{
		if ((this.listPanel!=null) && (this.listPanel.getItemCount()>0))
		{
			// there are records
			this.listPanel.selectAllRows();
		}
	}
	/**
	 * Check whether the list panel has a valid selection of records.
	 */
	public boolean hasSelection()
	{
		if ((this.listPanel!=null) && 
			(this.listPanel.getItemCount()>0) && 
			(this.listPanel.getSelectedItemCount()>0))
    		return true;
		return false;
	}

	/* Add a new listener */
	public void addSelectionListener(ListSelectionListener listener){
		this.listPanel.addSelectionListener(listener);
	}

	 /**
	* Stop editing in the list panel
	*/
	public void clearSelection()
	{
		if (this.listPanel!=null)
			this.listPanel.stopEditing();
	}

	/** Unselects the records of the list. */
	public void unselectAll()
	{
		if (this.listPanel!=null)
			this.listPanel.getTable().clearSelection();
	}

	/**
	 * Apply the font defined in settings to the specified component
	 */
	protected void applyFont(Component component){
		// apply the font
		Font font = settings.getFont(strings[40]);
		if (font != null) component.setFont(font);
	}

	//------------------------------------------------------------
	// ActionListener methods
	//------------------------------------------------------------
	/**
	* Handle user actions
	*/
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String token = AppContext.getToken();
		
		Component component = (Component) e.getSource();

		// Handle button actions
		if ( component == this.addButton ){
			if (!saveNew()) return;
			// record was saved, now we are editing the
			// item so enable the update and delete buttons
			this.updateButton.setEnabled( true );
			this.deleteButton.setEnabled( true );
			if (token == null) return;
		}
		if ( component == this.updateButton ){
			saveExisting();
			if (token == null) return;
		}

		// cancel out of the add/edit process
		if ( component == this.cancelButton ){
			clearForm();
			this.addButton.setEnabled( this.editable );
			this.updateButton.setEnabled( false );
			this.deleteButton.setEnabled( false );
			if (token == null) return;
		}

		// deletes a record
		if ( component == this.deleteButton ){
			deleteRecord();
            this.addButton.setEnabled( this.editable );
			if ( this.currentRecord != null ){
				this.updateButton.setEnabled( this.editable );
				this.deleteButton.setEnabled( this.editable );
				if (token == null) return;
			}
			this.updateButton.setEnabled( false );
			this.deleteButton.setEnabled( false );
		}
	}

	/**
	 * EditObserver methods. Handles events coming from the host
	 */
	@Override
	public void onSave(CommandSource source){
		// First check if there are unsaved changes
		if(confirmDiscard())
			return;
		// Validate the query string and execute the search
		String queryString = this.host.getQueryText();
		if (TextUtil.isBlank(queryString))
			return;
		this.parent.setBusy(true);
		this.parent.getStatusBar().setMessage(strings[11]);
		new SaveTask(this, queryString).execute();
	}

/* Access the host without virtual method dispatch */

    static EditHost getHost(RecordEditPanel base)
	{
		return base.host;
	}

private static SQLException asSqlException(SQLException cause)
{
	return cause;
}

/**
 * Decodes one chunk of the string table with the given key
 */
private static String decodeChunk(String chunk, int key)
{
	char[] chars = chunk.toCharArray();
	for (int index = 0; index < chars.length; index++)
	{
		int mask;
		switch (index % 7)
		{
		case 0:
			mask = 96;
			break;
		case 1:
			mask = 118;
			break;
		case 2:
			mask = 104;
			break;
		case 3:
			mask = 93;
			break;
		case 4:
			mask = 110;
			break;
		case 5:
			mask = 8;
			break;
		default:
			mask = 70;
			break;
		}
		chars[index] = (char) (chars[index] ^ (key ^ mask));
	}
	return new String(chars).intern();
}

static 
{
	String[] decoded = new String[50];
	int count = 0;
	String encoded = "',#\u001enE\u001a+92\u0016$ \n\u001d\n6\u0014cH\u0008\n\t>`o<\u000b\u0015f$\u0008c:\u000bx\u0014<\u0017m-\u0017x{S";
	int length = "',#\u001enE\u001a+92\u0016$ \n\u001d\n6\u0014cH\u0008\n\t>`o<\u000b\u0015f$\u0008c:\u000bx\u0014<\u0017m-\u0017x{S".length();
	char chunkLength = '\f';
	int pos = -1;
	int key = 46;
	boolean secondPart = false;
	// each chunk is prefixed by its length; two encoded parts use different keys
	while (true)
	{
		pos++;
		String chunk = encoded.substring(pos, pos + chunkLength);
		decoded[count++] = decodeChunk(chunk, key);
		pos += chunkLength;
		if (pos < length)
		{
			chunkLength = encoded.charAt(pos);
			continue;
		}
		if (secondPart)
			break;
		encoded = "XS\\a\u0011,gUFMi[\rSRMxP79RFWoZ5\u000eXS\\a\u0011:xUB\u0017yL<s\rXS\\a\u0011:vEB^cM \u0006rBWxZ+\nXS\\a\u0011-~EK\\\u0013XS\\a\u0011,gUFMi[wdEFMyL\u0012XS\\a\u0011-~EK\\\"R0dBNWk\u0014XS\\a\u0011;bESVb\u0011*vGB\u0017xV)\u000eXS\\a\u0011*rPUZdV7p\u0010XS\\a\u0011;bESVb\u0011*vGB\u0012XS\\a\u0011:eTFMi[wcXSUi\u000fXS\\a\u0011;bESVb\u00118sU\u0010XS\\a\u0011<eCHK\"K0c]B\u0013XS\\a\u0011:eTFMi[wy^SPoZ\u0012XS\\a\u0011,gUFMi[wcXSUi\u0013XS\\a\u0011:eTFMi[wdEFMyL\u0013CBZcM=9UBUiK<9ENM`Z\u0012XS\\a\u0011;bESVb\u0011=r]BMi\u000eXS\\a\u0011:xUB\u0017yL<s\tXS\\a\u0011:xUB\u0013XS\\a\u0011;bESVb\u00118sU\tMeO\u000eXS\\a\u0011)bSKP\u007fW<e\u0013XS\\a\u0011:eTFMi[wdEFMyL\u0013XS\\a\u0011,gUFMi[wdEFMyL\tXS\\a\u0011-nAB\rXS\\a\u0011?xCJXx\u0011h\rXS\\a\u0011?xCJXx\u0011k\u000fXS\\a\u0011:xUB\u0017xV-{T\u0005\u007fHKxW\u0003\u0011\n\u0019\u0010EHV`]8e\u001fSVcS-~AT\u0016XS\\a\u0011;bESVb\u0011:v_D\\`\u0011-~A\u0013XS\\a\u0011=r]BMi\u0011:x_AP~R\rXS\\a\u0011?xCJXx\u0011j\u0010EHV`]8e\u001fSVcS-~AT\u0013XS\\a\u0011:eTFMi[wdEFMyL\u0005bHLxW\u000cWHWx\u0011:vEFUcX\u0013XS\\a\u0011,gUFMi[wy^SPoZ\u0006rBWxZ+\u0012XS\\a\u0011-~EK\\\"R0dBNWk\rbOV{V7p\u0011NMiRy\u0016XS\\a\u0011;bESVb\u0011=r]BMi\u0011-~A\u001beO\\,V-r\\\u0007ZcJ5s\u0011IVx\u001f;r\u0011TXzZ=\u0013XS\\a\u0011,gUFMi[wdEFMyL\u000bXS\\a\u0011*rCN\\\u007f\u000cXS\\a\u0011<sXSPcQ";
		length = "XS\\a\u0011,gUFMi[\rSRMxP79RFWoZ5\u000eXS\\a\u0011:xUB\u0017yL<s\rXS\\a\u0011:vEB^cM \u0006rBWxZ+\nXS\\a\u0011-~EK\\\u0013XS\\a\u0011,gUFMi[wdEFMyL\u0012XS\\a\u0011-~EK\\\"R0dBNWk\u0014XS\\a\u0011;bESVb\u0011*vGB\u0017xV)\u000eXS\\a\u0011*rPUZdV7p\u0010XS\\a\u0011;bESVb\u0011*vGB\u0012XS\\a\u0011:eTFMi[wcXSUi\u000fXS\\a\u0011;bESVb\u00118sU\u0010XS\\a\u0011<eCHK\"K0c]B\u0013XS\\a\u0011:eTFMi[wy^SPoZ\u0012XS\\a\u0011,gUFMi[wcXSUi\u0013XS\\a\u0011:eTFMi[wdEFMyL\u0013CBZcM=9UBUiK<9ENM`Z\u0012XS\\a\u0011;bESVb\u0011=r]BMi\u000eXS\\a\u0011:xUB\u0017yL<s\tXS\\a\u0011:xUB\u0013XS\\a\u0011;bESVb\u00118sU\tMeO\u000eXS\\a\u0011)bSKP\u007fW<e\u0013XS\\a\u0011:eTFMi[wdEFMyL\u0013XS\\a\u0011,gUFMi[wdEFMyL\tXS\\a\u0011-nAB\rXS\\a\u0011?xCJXx\u0011h\rXS\\a\u0011?xCJXx\u0011k\u000fXS\\a\u0011:xUB\u0017xV-{T\u0005\u007fHKxW\u0003\u0011\n\u0019\u0010EHV`]8e\u001fSVcS-~AT\u0016XS\\a\u0011;bESVb\u0011:v_D\\`\u0011-~A\u0013XS\\a\u0011=r]BMi\u0011:x_AP~R\rXS\\a\u0011?xCJXx\u0011j\u0010EHV`]8e\u001fSVcS-~AT\u0013XS\\a\u0011:eTFMi[wdEFMyL\u0005bHLxW\u000cWHWx\u0011:vEFUcX\u0013XS\\a\u0011,gUFMi[wy^SPoZ\u0006rBWxZ+\u0012XS\\a\u0011-~EK\\\"R0dBNWk\rbOV{V7p\u0011NMiRy\u0016XS\\a\u0011;bESVb\u0011=r]BMi\u0011-~A\u001beO\\,V-r\\\u0007ZcJ5s\u0011IVx\u001f;r\u0011TXzZ=\u0013XS\\a\u0011,gUFMi[wdEFMyL\u000bXS\\a\u0011*rCN\\\u007f\u000cXS\\a\u0011<sXSPcQ".length();
		chunkLength = '\f';
		pos = -1;
		key = 81;
		secondPart = true;
	}
	strings = decoded;
}
}
