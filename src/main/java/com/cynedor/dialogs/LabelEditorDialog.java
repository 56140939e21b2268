package com.cynedor.dialogs;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.DeletableList;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LabelEditorDialog extends BaseDialog2 implements ActionListener, DocumentListener, ListSelectionListener
{
    /*
    *	members
    */
    private LookupModel store;
    private DatabaseConnection database;
    private int readOnlyLimit;
    private JPanel contentPanel;
    private DeletableList itemList;    
    private DefaultComboBoxModel listModel;	
    private Vector items;	
    private EditableTextField textField;	
    private ToolButton addButton, editButton, deleteButton;	
    private String bookKey, ownerKey;
    private String pendingName;
    private boolean dirty;
    
    /** constructor */
    public LabelEditorDialog( MainFrame owner, LookupModel store, int readOnlyLimit, String pendingName ) 
    {
        super( owner,  Settings2.getInstance().getString( strings[35]), true);
        this.store = store;
        this.database = LookupModel.getResources();
        this.pendingName = pendingName;
        this.readOnlyLimit = readOnlyLimit;
        this.bookKey = store.getLabelColumn();
        this.ownerKey = this.store.getName();
        // the people as stored now: another program on the server may have changed them since they were read (the OK wrote
        // back one deleted there)
        store.load();
        this.listModel = store.getComboModel();
        LogConfig.appLogger.debug( strings[0] + bookKey );     
        buildLayout();
    }

    /** constructor */
    public LabelEditorDialog( BaseDialog owner, LookupModel store, int readOnlyLimit, String pendingName ) 
    {
        super( owner, Settings2.getInstance().getString(strings[8]), true);
        this.store = store;
        this.database = LookupModel.getResources();
        this.pendingName = pendingName;
        this.readOnlyLimit = readOnlyLimit;
        this.bookKey = store.getLabelColumn();
        this.ownerKey = this.store.getName();
        // the people as stored now: another program on the server may have changed them since they were read (the OK wrote
        // back one deleted there)
        store.load();
        this.listModel = store.getComboModel();
        LogConfig.appLogger.debug( strings[17] + bookKey );     
        this.buildLayout();
    }

    /** build the dialog layout */
    private void buildLayout()
    {
    	// set size
        this.setSizeCentered( 400, 250 );
        
        // set layout
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        // content panel
        this.contentPanel = new JPanel( layout );

        // label
        int column = 0;
        int row = 0;
        LocalizedLabel label = new LocalizedLabel( store.getDefaultLabel(), 0 );      
        label.setFont( label.getFont().deriveFont(Font.BOLD) );
        label.setBorder( BorderFactory.createCompoundBorder( 
        	BorderFactory.createLoweredBevelBorder(), BorderFactory.createEmptyBorder(2, 0, 2, 0) ));
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = column;	// col 0
        constraints.gridy = row;	// row 0
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0.0;
        constraints.insets = new Insets( 5, 10, 5, 10 );
        layout.setConstraints( label, constraints );
        this.contentPanel.add( label );
      
        // item list
        row++;
        column = 0;
        this.itemList = new DeletableList(); 
        this.itemList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        this.itemList.addListSelectionListener( this );        
        constraints.anchor = GridBagConstraints.NORTHWEST;        
        constraints.gridx = column;	// col 0
        constraints.gridy = row; 	// row 1
        constraints.gridwidth = 1;	// gridx constraint overrides
        constraints.gridheight = GridBagConstraints.REMAINDER;		
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx =  0.1;
        constraints.weighty = 0.1;        
        constraints.insets = new Insets( 2, 10, 2, 0 );
        JScrollPane scroller = new JScrollPane( this.itemList );
        layout.setConstraints( scroller, constraints );
        this.contentPanel.add( scroller );

        // text field
        column++;
        this.textField = new EditableTextField();
        this.textField.getDocument().addDocumentListener( this );
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = column;	// col 1
        constraints.gridy = row; 	// row 1
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx =  0.1;
        constraints.weighty = 0;        
        constraints.insets = new Insets( 2, 10, 2, 10 );
        layout.setConstraints( textField, constraints );      
        this.contentPanel.add( textField );

        // tool bar
        row++;
        column = 1;
        JPanel toolBar = new JPanel( new GridLayout( 5, 1 ) );                
        this.addButton = new ToolButton( strings[32] );
        this.addButton.setEnabled( false );
        this.addButton.addActionListener( this );
        toolBar.add( this.addButton );
        this.editButton = new ToolButton( strings[6] );
        this.editButton.setEnabled( false );
        this.editButton.addActionListener( this );
        toolBar.add( this.editButton ); 
        this.deleteButton = new ToolButton( strings[19] );
        this.deleteButton.setEnabled( false );
        this.deleteButton.addActionListener( this );
        toolBar.add( this.deleteButton );
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = column;	// col 1
        constraints.gridy = row;	// row 2
        constraints.gridwidth = 1;
        constraints.gridheight = 1;        
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx =  0.0;
        constraints.weighty = 0.0;        
        constraints.insets = new Insets( 2, 10, 2, 10 );
        layout.setConstraints( toolBar, constraints );                
        contentPanel.add( toolBar );
        
        // customize buttons
        this.getContentPane().add( this.contentPanel, strings[22] );
        this.okButton.addActionListener( this );
        this.cancelButton.addActionListener( this );
        this.closeAsCancel();
        this.helpButton.addActionListener( this );
        this.refreshLayout();

        this.saveButton.addActionListener( this );
        this.saveButton.setEnabled( false );
        this.updateStatus();
        this.dirty = false;
    }    

    /** reload the list items in the background */
    public void updateStatus()
    {
        BackgroundTask backgroundTask = new RefreshListTask( this )
            {
                /* method invoked to perform on this on a separate thread */
                protected int doCall()
                {
                    // copy the model's items into the editable list
                    Vector loaded = new Vector();
                    for (int i=0; i<listModel.getSize(); i++)
                    {
                        loaded.addElement( listModel.getElementAt( i ) );
                    }
                    items = loaded;
                    itemList.setListData( items );

                    // select the pending item, if any
                    if (pendingName != null)
                    {
                        for (int i=0; i<items.size(); i++)
                        {
                            LookupItem candidate = (LookupItem) items.elementAt( i );
                            if (pendingName.equals( candidate.getLabel() ))
                            {
                                itemList.setSelectedValue( candidate, true );
                                break;
                            }
                        }
                    }
                    return 0;
                }
            };
        LogConfig.appLogger.debug( strings[12] + this.listModel.getSize() + strings[5] ); 
        this.setBusy( true );
        backgroundTask.execute();
    }

    public void setDirty( boolean dirty )
    {
        this.dirty = dirty;
    }

    static DefaultComboBoxModel getListModel( LabelEditorDialog dialog )
    {
        return dialog.listModel;
    }

    static LookupModel getStore( LabelEditorDialog dialog )
    {
        return dialog.store;
    }

    static Vector getItems( LabelEditorDialog dialog )
    {
        return dialog.items;
    }

    static void setItems( LabelEditorDialog dialog, Vector items )
    {
        dialog.items = items;
    }

    static String getPendingName( LabelEditorDialog dialog )
    {
        return dialog.pendingName;
    }

    static DeletableList getItemList( LabelEditorDialog dialog )
    {
        return dialog.itemList;
    }

    /** save the data */
    public void save()
    {
        this.saveChanges( true );
    }

    /** save the changes back to the database */
    public void saveChanges( boolean reload )
    {
        ListEditorDialog.changes++;
        String stmt;
        long selectedId = -1;
        LookupItem selectedItem = null;
        Object selectedValue = this.itemList.getSelectedValue();
        if (selectedValue instanceof LookupItem)
        {
            // record the current item
            selectedItem = this.store.findById( ((LookupItem) selectedValue).getId() );
            if (selectedItem != null)
            {
                selectedId = selectedItem.getId();
            }
        }
        
        // write the editable rows of the loaded model (an entry not written keeps the dialog's changes, unsaved)
        boolean failed = false;
        int rowCount = this.listModel.getSize();
        Statement jdbcStatement = null;
        try
        {
            jdbcStatement = database.createStatement();
        }
        catch (SQLException e)
        {
            LogConfig.appLogger.debug( e, e );
        }        
        for (int r=0; r<rowCount; r++)
        {
            LookupItem item = (LookupItem) this.listModel.getElementAt( r );
            if (item.getId() >= this.readOnlyLimit)
            {
                stmt = strings[4] + bookKey + strings[15] + item.getIdText() 
                	+ strings[7] + ownerKey + strings[9] + 
                    DatabaseConnection.normalizeString( item.getLabel() ) + strings[34];
                
                try
                {
                    this.database.executeUpdate2( jdbcStatement, stmt );
                }
                catch (SQLException e)
                {
                    LogConfig.appLogger.debug( e, e );
                    failed = true;
                }                
            }
        }

        // insert or update new/editable rows
        rowCount = this.items.size();
        for (int c=0; c<rowCount; c++)
        {
            LookupItem item = (LookupItem) this.items.elementAt( c );  
            if (item.getId() == -1 || item.getId() >= this.readOnlyLimit)
            {
                // cut the label at the last marker
                int pos = item.getLabel().lastIndexOf( strings[33] );
                if (pos != -1)
                {
                    item.setLabel( item.getLabel().substring( 0, pos ).trim() );
                }
                
                // normalize the label and look it up
                try
                {
                    String chars = DatabaseConnection.normalizeString( item.getLabel() );
                    stmt = strings[28] + bookKey + strings[29] + ownerKey + strings[38] + chars + strings[2];

                    ResultSet rs = database.executeQuery( jdbcStatement, stmt );
                    if (!rs.next())
                    {
                        if (item.getId() != -1) // existing item
                        {
                            stmt = strings[23] + bookKey +
                                strings[18] + ownerKey + strings[16] + item.getIdText() +
                                strings[30] + chars + strings[2];                        
                            this.database.executeUpdate2( jdbcStatement, stmt );
                        }
                        else	// new item, take the generated id
                        {
                            stmt = strings[20] + bookKey +
                                strings[26] + ownerKey + strings[25] + 
                                chars + strings[2];
                            this.database.executeUpdate2( jdbcStatement, stmt );
                            item.setId( this.database.getGeneratedKey( jdbcStatement ) );
                        }
                    }
                    else
                    {
                        if (rs.next())
                        {
                            item.setId( rs.getLong( strings[31] ) );
                        }
                    }                    
                }
                catch (SQLException e1)
                {
                    LogConfig.appLogger.debug( e1, e1 );
                    failed = true;
                }
            }
        }

        // close the statement
        try
        {
            jdbcStatement.close();
        }
        catch (SQLException e)
        {
            LogConfig.appLogger.debug( e, e );
        }              
        
        // re-load the store?
        if (reload && !failed)
        {
            this.store.load();
            this.listModel = this.store.getComboModel();

            // restore the item from the store
            this.pendingName = null;
            if (selectedId != -1)
            {
                selectedItem = this.store.findById( selectedId );
                if (selectedItem != null)
                {
                    this.pendingName = selectedItem.getLabel();
                }
            }
            this.updateStatus();
        }
        
        DatabaseConnection.setDebugging( true );
        this.dirty = failed;
        this.saveButton.setEnabled( failed );
    }
    
    /**
     * @return the name typed, cut to the list's column as a form's list cuts it (longer, it was written again at the save and
     *         failed: the person was lost, and the records that held them lost their value), not between an emoji's two halves
     */
    private String typedName()
    {
        String s = this.textField.getText().trim();
        return s.length() > this.store.getSize() ? TextUtil.cut( s, this.store.getSize() ).trim() : s;
    }

    /** add an item to the list of pending changes */
    private void addItem()
    {
        // verify string
        String s = typedName();
        if (TextUtil.isBlank( s ))
        {
            Dialogs.showError( this, null, resources.getString(strings[36]), resources.getString(strings[1]) );
            this.textField.requestFocus();
            return;
        }
        s = s.trim();

        // check for duplicates        
        Object[] args = { s };
        if (isDuplicate( -2, s ))
        {
            Dialogs.showError( this, null, resources.getFormattedString(strings[14], args), resources.getString(strings[1]) );
            this.textField.requestFocus();
            return;
        }

        // tag the label of the new item
        s += strings[27];

        // create a new item and put it 
        LookupItem item = new LookupItem( -1, s );
        this.items.addElement( item );
        Collections.sort( this.items );
        this.itemList.setListData( items );
        this.itemList.setSelectedValue( item, true );
        this.dirty = true;
        this.saveButton.setEnabled( true );            
    }

    /** rename the selected item */
    private void renameItem()
    {
        // verify single selection
        Object[] selections = this.itemList.getSelectedValues();
        int selectedIndex = this.itemList.getSelectedIndex();
        if (selections.length != 1)
        {
            return;
        }
        LookupItem selected = (LookupItem) selections[0];
        
        // verify string
        String s = typedName();
        if (TextUtil.isBlank( s ))
        {
            Dialogs.showError( this, null, resources.getString(strings[3]), resources.getString(strings[1]) );
            this.textField.requestFocus();
            return;
        }
        s = s.trim();

        // check for duplicates
        Object[] args = { s };
        if (isDuplicate( selected.getId(), s ))
        {
            Dialogs.showError( this, null, resources.getFormattedString(strings[11], args), resources.getString(strings[1]) );
            this.textField.requestFocus();
            return;
        }
        
        // extract the suffix from the original string
        int pos = selected.getLabel().lastIndexOf( strings[26] );
        String suffix = strings[37];
        if (pos != -1)
        {
            suffix = selected.getLabel().substring( pos ).trim();
        }

        // set the selected item with the new string and the suffix
        s += " " + suffix;
        selected.setLabel( s );
        this.items.setElementAt( selected, selectedIndex );
        
        Collections.sort( this.items );        
        this.itemList.setListData( items );
        this.itemList.setSelectedValue( selected, true );
        this.dirty = true;
        this.saveButton.setEnabled( true );            
    }
    
    /** delete the selected items */
    private void deleteSelected()	
    {
        // get selected item
        Object[] selected = this.itemList.getSelectedValues();
        int prevIndex = this.itemList.getSelectedIndex();
        if (selected.length == 0)
        {
            return;
        }
        
        // remove it
        for (int i=0; i<selected.length; i++)
        {
            // the entry selected itself (equals takes "lee" for "Lee", where case makes two entries: the first went)
            final Object item = selected[i];
            if (!this.items.removeIf( entry -> entry == item ))
            {
                Object[] args = { ((LookupItem) selected[i]).getLabel() };
                Dialogs.showError( this, null, resources.getFormattedString(strings[21], args), resources.getString(strings[10]) );
                return;
            }
        }
        
        // set the new list and select the previous item
        this.itemList.setListData( this.items );
        int rowCount = this.itemList.getModel().getSize();
        if (prevIndex < rowCount)
        {
            this.itemList.setSelectedIndex( prevIndex );
        } 
        else if (rowCount > 0)
        {	// get last row
            this.itemList.setSelectedIndex( rowCount - 1 );
        }
        this.dirty = true;
        this.saveButton.setEnabled( true );            
    }

    /** determine if the specified string is a duplicate */
    private boolean isDuplicate( long assocId, String s )
    {
        // search for a duplicate
        int size = this.items.size();
        for (int i=0; i<size; i++)
        {
            LookupItem candidate = (LookupItem) this.items.elementAt( i );
            String str0 = candidate.getLabel();
            int pos = str0.lastIndexOf( strings[26] );
            if (pos != -1)
            {
                str0 = str0.substring( 0, pos ).trim();
            }
            
            // do not compare to same id or different string (entries added and not saved all have -1: the one renamed is
            // the one selected)
            if (assocId == candidate.getId() && (assocId != -1 || candidate == this.itemList.getSelectedValue()) || !str0.equalsIgnoreCase( s ))
            {
                continue;
            }
            return true;
        }
        return false;
    }

    /** <code>ActionListner</code> implementation */
    public void actionPerformed( ActionEvent event )
    {
        Component source = ((Component) event.getSource());
        if (source == this.addButton)
        {
            this.addItem();
        }
        if (source == this.editButton)
        {
            this.renameItem();
        }
        if (source == this.deleteButton)
        {
            this.deleteSelected();
        }
        if (source == this.okButton)
        {
            this.accepted = true;
            if (this.dirty)
            {
                this.save();
            }
            // a change the save could not write stays in the dialog, unsaved
            if (!this.dirty)
            {
                this.dispose();
            }
        }
        if (source == this.saveButton)
        {
            this.save();
        }
        if (source == this.cancelButton)
        {
            if (this.dirty)
            {
                Object[] args = { this.store.getDefaultLabel() };
     		    if (!Dialogs.confirm( this, resources.getFormattedString( strings[24], args), resources.getString(strings[39])))
     		    {
     		        return;
     		    }
            }        
            this.dispose();
        }
        if (source == this.helpButton)
        {
            HelpSupport.showSidePanelWithText( this, strings[13] );
        }
    }

    /** <code>ListSelectionListener</code> implementation */
    public void valueChanged( ListSelectionEvent event )
    {
        if (event.getValueIsAdjusting())
        {
            return;
        }
        
        // if nothing is selected
        Object selected = this.itemList.getSelectedValue();
        if (selected == null)
        {
            this.textField.setText( "" );    // empty the current text and disable all buttons
            this.textField.setEnabled( true );
            this.addButton.setEnabled( false );
            this.editButton.setEnabled( false );
            this.deleteButton.setEnabled( false );
            return;
        }

        // if a readonly item is selected
        LookupItem item = (LookupItem) selected;
        if (item.getId() > 0 && 
            item.getId() < this.readOnlyLimit)
        {
            this.textField.setText( "" );       // empty the current text and disable all buttons
            this.textField.setEnabled( true );
            this.addButton.setEnabled( false );
            this.editButton.setEnabled( false );
            this.deleteButton.setEnabled( false );
            return;
        }
        
        // an editable item is selected 
        if (this.textField != null)
        {
            String s = item.getLabel();
            int pos = s.lastIndexOf( " (" );
            if (pos != -1)
            {
                s = s.substring( 0, pos ).trim();
            }
            this.textField.setText( s );
        }
        this.textField.setEnabled( true );
        this.textField.requestFocus();		
        this.deleteButton.setEnabled( true );
        this.addButton.setEnabled( false );
        this.editButton.setEnabled( false );
        this.updateButtons();
    }

    /** <code>DocumentListener</code> implementation */
    public void changedUpdate( DocumentEvent event )
    {
        this.updateButtons();
    }

    /** <code>DocumentListener</code> implementation */
    public void insertUpdate( DocumentEvent event )
    {
        this.updateButtons();
    }

    /** <code>DocumentListener</code> implementation */
    public void removeUpdate( DocumentEvent event )
    {
        this.updateButtons();
    }

    /** update the status of the add and rename buttons */
    private void updateButtons()
    {
        boolean enabled = true;
        if (TextUtil.isBlank( this.textField.getText() ))
        {
            enabled = false;
        }
        this.addButton.setEnabled( enabled );
        
        // if nothing is selected
        Object selected = this.itemList.getSelectedValue();
        if (selected == null)
        {
            enabled = false;
            this.editButton.setEnabled( enabled );
            return;
        }
       
        // if a readonly item is selected   
        LookupItem item = (LookupItem) selected;
        if (item.getId() > 0 && item.getId() < this.readOnlyLimit)
        {
            enabled = false;
            this.editButton.setEnabled( enabled );
            return;
        }

        // an editable item is selected
        this.editButton.setEnabled( enabled );
    }

    private static final String[] strings;

    static
    {
        // unpack the string table
        String[] decoded = new String[40];
        int count = 0;
        String packed = "gT2\u0018|M&\u0002\u0010NY(\u0018pG(V_)BaJ5NU\u0002\u0005\u0019\u0017NY(\u0018pG(V_)B{B,G\u001e6\u0005fP(LW\u000cfu\u0017)Afadb\u0014!5\u0006\u0002Y/\txP\u0011NY(\u0018pG(V_)BgF/C]>\u0005\u0002q\u0015(5\u0010NY(\u0018pG(V_)BaJ5NU\u0004\u0002\r{K\u0010NY(\u0018pG(V_)BaJ5NU\u0014NY(\u0018pG(V_)BqV1NY8\raF\u0013pU=\u001epP)K^<LyJ2V\u00104\n5\nNY(\u0018pG(V_)\u0014NY(\u0018pG(V_)BqV1NY8\raF\u0010\u0002g\u0013)Gfap\u007f\u000c'Pza\u001f\u0010\n\u000b\u0010\r-Yv\u0004q\u0010s\u0008gT2\u0018|M&\u0002\n\u0002\u0018\t#Bh\u0004{\u001c{\u0011NY(\u0018pG(V_)BqF-GD>\u000ck~\u0008)Gwak~\u000f#5\u0018NY(\u0018pG(V_)BqF-GD>BsB(NU?\u0006aU5\u0018pQ\u000ck~\u0008)Gwak~\u000f#5\u0012NY(\u0018pG(V_)BqJ2AQ)\u0008\u000b\u000b\u0010\r-Yv\u0004q\u0010sK\u0002\u0002\u0018";
        int length = "gT2\u0018|M&\u0002\u0010NY(\u0018pG(V_)BaJ5NU\u0002\u0005\u0019\u0017NY(\u0018pG(V_)B{B,G\u001e6\u0005fP(LW\u000cfu\u0017)Afadb\u0014!5\u0006\u0002Y/\txP\u0011NY(\u0018pG(V_)BgF/C]>\u0005\u0002q\u0015(5\u0010NY(\u0018pG(V_)BaJ5NU\u0004\u0002\r{K\u0010NY(\u0018pG(V_)BaJ5NU\u0014NY(\u0018pG(V_)BqV1NY8\raF\u0013pU=\u001epP)K^<LyJ2V\u00104\n5\nNY(\u0018pG(V_)\u0014NY(\u0018pG(V_)BqV1NY8\raF\u0010\u0002g\u0013)Gfap\u007f\u000c'Pza\u001f\u0010\n\u000b\u0010\r-Yv\u0004q\u0010s\u0008gT2\u0018|M&\u0002\n\u0002\u0018\t#Bh\u0004{\u001c{\u0011NY(\u0018pG(V_)BqF-GD>\u000ck~\u0008)Gwak~\u000f#5\u0018NY(\u0018pG(V_)BqF-GD>BsB(NU?\u0006aU5\u0018pQ\u000ck~\u0008)Gwak~\u000f#5\u0012NY(\u0018pG(V_)BqJ2AQ)\u0008\u000b\u000b\u0010\r-Yv\u0004q\u0010sK\u0002\u0002\u0018".length();
        char chunkLength = 8;
        int pos = -1;
        while (true)
        {
            pos++;
            decoded[count++] = decodeChunk( packed.substring( pos, pos + chunkLength ), 33 );
            pos += chunkLength;
            if (pos >= length)
            {
                break;
            }
            chunkLength = packed.charAt( pos );
        }
        packed = "si\u001a4\u000e\u0000\u0004fX'\u0006\u0010yalO+\u001f\u0010\u0007s\u0016bX6\u0017\u0010\u0003\u007fa\r\u0006\u0001\u000e}V!\u000b\u000e?(Yi\u00016Y'.X3\u00056T\u0002si\u0001t\u0010?(Yi\u00016Y'.X3\u0010;D?$\u0017?(Yi\u00016Y'.X3\n3]6oGt\u0017!Y=&\u0003{q\u0003\u0006s\u0008d=Lu\u0010?(Yi\u00016Y'.X3\u0010;D?$";
        length = "si\u001a4\u000e\u0000\u0004fX'\u0006\u0010yalO+\u001f\u0010\u0007s\u0016bX6\u0017\u0010\u0003\u007fa\r\u0006\u0001\u000e}V!\u000b\u000e?(Yi\u00016Y'.X3\u00056T\u0002si\u0001t\u0010?(Yi\u00016Y'.X3\u0010;D?$\u0017?(Yi\u00016Y'.X3\n3]6oGt\u0017!Y=&\u0003{q\u0003\u0006s\u0008d=Lu\u0010?(Yi\u00016Y'.X3\u0010;D?$".length();
        chunkLength = 4;
        pos = -1;
        while (true)
        {
            pos++;
            decoded[count++] = decodeChunk( packed.substring( pos, pos + chunkLength ), 80 );
            pos += chunkLength;
            if (pos >= length)
            {
                break;
            }
            chunkLength = packed.charAt( pos );
        }
        strings = decoded;
    }

    /** decode one chunk of the packed string table */
    private static String decodeChunk( String chunk, int key )
    {
        char[] chars = chunk.toCharArray();
        int i = 0;
        do
        {
            int mask;
            switch (i % 7)
            {
                case 0:
                    mask = 3;
                    break;
                case 1:
                    mask = 17;
                    break;
                case 2:
                    mask = 122;
                    break;
                case 3:
                    mask = 77;
                    break;
                case 4:
                    mask = 52;
                    break;
                case 5:
                    mask = 2;
                    break;
                default:
                    mask = 96;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        }
        while (i < chars.length);
        return new String( chars ).intern();
    }
}
