package com.cynedor.ui;

import com.cynedor.dialogs.DatabaseConnection;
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
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/*
Class:          EntryEditDialog
Description:    A dialog used to edit keyword records
*/
public class EntryEditDialog extends BaseDialog2 implements ActionListener, 
DocumentListener, ListSelectionListener, PopupMenuListener
{
   protected KeywordCache          model;
   protected DatabaseConnection    database;
   
   protected String                tableName, pendingSelection;
   protected String                keyName;
   
   protected javax.swing.JPanel              panel;
   protected DeletableList             entryList;
   protected DefaultComboBoxModel   listModel;
   protected boolean                modified;
   protected Vector                 entries;
   
   protected EditableTextField      nameField, sortNameField, codeField;

   protected JMenuItem              nameSwapItem, nameCopyItem, sortSwapItem,
         sortCopyItem;
         
   protected ToolButton             addButton, updateButton, applyButton,
         removeButton, clearButton; 

   private static final String[] STRINGS;

   // decode the string table
   static
   {
      String[] decoded = new String[76];
      int count = 0;
      String data = "\u00122\u0003\\?f\u001b\u0007/\u0005_'\u000e\u00122\u0003\\?f\u001b\u0006>\u001fO2qQ\u00081\u0018>x\u001dBx'\u000c\u00122\u0003\\?f\u001b\u0016>\u0018@6\u000bKw:m\u001fVp1wD\u000b\n\u00122\u0003\\?f\u001b\u00033\u0008\u0002B\u007f\u0002Nw\u0006!2\u0002X6q\u001222\u0003\\?f\u0015\u00073\u0005X<q\u0015\u00048\u001e\u000c\u0002B\u007f\u0004BjL\u000b\u0014\u00122\u0003\\?f\u001b\u00102\u0001C%fQL#\u0005X?f\u0001B\u0003Nw-\u0012\u00122\u0003\\?f\u001b\u0007%\u001eC!-A\u000b#\u0000I\u0013\u00122\u0003\\?f\u001b\u00118\u001eX}qP\u00142\u001e_6\u0014\u00122\u0003\\?f\u001b\u00102\u0001C%f\u001b\u00179\u0019_6g\t&2\u0000I'j[\u0005w\u0013\u00122\u0003\\?f\u001b\u000c6\u0001I}qP\u00142\u001e_6\u0002Nw\u0004E{L\u000b\t7'\u0008M'j[\u0005w\u0010\u00122\u0003\\?f\u001b\u000c6\u0001I}`Z\u0012.\u0004B\u007f\\\u0005\t\n2\u0000\\}fQ\u000b#\u0010\u00122\u0003\\?f\u001b\u00118\u001eX}`Z\u0012.\u0004\u0016?\t\u000c\u0004B\u007fS\u0005\u00077\u0007(m\u0007F\u0015\u001616\u001aE=d\u0015\u0016?\t\u000c#fZ\u0012;\t\u000c?jF\u0016\u0005Nw8D6\r\u00122\u0003\\?f\u001b\u00102\u0001C%f\u0003BxL\u000c\u00122\u0003\\?f\u001b\u0003'\u001c@*\u001a16\u001aE=d\u0015\u0016?\t\u000c#fZ\u0012;\t\u000c?jF\u0016w\u0002C$\u000c+\u0019?i\u0001W\u0015+\u00198cs\u0014\u00122\u0003\\?f\u001b\u00102\u0001C%f\u001b\u00046\u0005@6g\u00081\u0018>x\u001dBx'\u00060\u0018;g\u0016Z\u0012\u00122\u0003\\?f\u001b\u0003'\u001c@*-A\u000b#\u0000I\u0014\u00122\u0003\\?f\u001b\u0006>\u001fO2qQL#\u0005X?f";
      int dataLength = data.length();
      char pieceLength = '\f';
      int pos = -1;
      int key = 60;
      boolean lastChunk = false;
      while (true)
      {
         pos++;
         char[] chars = data.substring( pos, pos + pieceLength ).toCharArray();
         int i = 0;
         do
         {
            int mask;
            switch (i % 7)
            {
               case 0:
                  mask = 94;
                  break;
               case 1:
                  mask = 107;
                  break;
               case 2:
                  mask = 80;
                  break;
               case 3:
                  mask = 16;
                  break;
               case 4:
                  mask = 111;
                  break;
               case 5:
                  mask = 63;
                  break;
               default:
                  mask = 9;
                  break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
         }
         while (i < chars.length);
         decoded[count++] = new String( chars ).intern();
         pos += pieceLength;
         if (pos < dataLength)
         {
            pieceLength = data.charAt( pos );
            continue;
         }
         if (lastChunk)
            break;
         data = "bBs,O\u0016kw_u/W\u0004F~L\u0019\u0013bBs,O\u0016k|Fq9\r\u001e,aTu2D\u000eAbP\u0019`'e8\u0007Z\u000el>e\u00072pT\u0019q6e\t@hK\u0017f*e/\u0007\u0012bBs,O\u0016kwUn3Q]1{Sp9\u00015\u00035\u000b<\u00072pT\u0019q6e\u00015\t@hK\u0017f*e/\u0007\u0012BBs,O\u0016ewCu(L\u0001etHn|\u0013bBs,O\u0016k|Fq9\r\u001e,aTu2D\u00042\u001a<{\u0002s\u0007\u00052tY\u0008\u0003\u000f_Bn;J\u001d\"2Br(Q\u001a a\u0004\\fQ\u0019\u00035\u000b<\u0007SCx5M\u0014e\u00082Br(Q\u001a a\u0014bBs,O\u0016ksWl0Z]&}Iz5Q\u001e\u000cbBs,O\u0016kfNh0F\u0004\\fQ\u0019\rbBs,O\u0016kgWx=W\u0016\u0011bBs,O\u0016k|Fq9\r\u0015,`Th\u000ebBs,O\u0016k`Bq3U\u0016!\u0011^H}8J\u001d\"2Br(Q\u001a a\u001d<\u0003:\u00185\u0001;\u00042\u000f#u\u000cVbP\u0019w6eTuS\u0011\u0003\u00012";
         dataLength = data.length();
         pieceLength = '\f';
         pos = -1;
         key = 76;
         lastChunk = true;
      }
      STRINGS = decoded;
   }
         

// ------------------------------------------------------------ constructors

   /**
   * Construct the dialog.
   *
   * @param frame        the parent frame
   * @param model        a reference to the associated keyword cache
   */
   public EntryEditDialog(  MainFrame frame, KeywordCache model, 
         String pendingSelection)
   {
      super( frame, Settings2.getInstance().getString(STRINGS[3]),
            true );
      this.model = model;
      database = KeywordCache.getDatabase();  
      this.pendingSelection = pendingSelection; 

      tableName = model.getTableName();
      keyName   = this.model.getName();
      listModel = model.getComboModel();
      
      LogConfig.appLogger.debug(
            STRINGS[54] + this.tableName);
      buildLayout();  
   }  

   /**
   * Construct the dialog.
   *
   * @param dialog       the parent dialog
   * @param model        a reference to the associated keyword cache
   */
   public EntryEditDialog(  BaseDialog dialog, KeywordCache model, 
         String pendingSelection)
   {
      super( dialog, Settings2.getInstance().getString(STRINGS[65]),
            true );
      this.model = model;
      database = KeywordCache.getDatabase();  
      this.pendingSelection = pendingSelection; 

      tableName = model.getTableName();
      keyName   = this.model.getName();
      listModel = model.getComboModel();
      
      LogConfig.appLogger.debug(
            STRINGS[9] + this.tableName);
      buildLayout();  
   }  


// ----------------------------------------------------------------- methods

   /**
   * Build the dialog.
   */
   private void buildLayout()
   {
      this.setSizeCentered(500, 400);

      int row = 0, col = 0;

      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();

      panel = new javax.swing.JPanel(layout);

      // title
      LocalizedLabel label = new LocalizedLabel( model.getDefaultLabel(), SwingConstants.CENTER);
      label.setFont( label.getFont().deriveFont(Font.BOLD) );
      Border bevel  = BorderFactory.createLoweredBevelBorder();
      Border margin = BorderFactory.createEmptyBorder( 2, 0, 2, 0 );
      Border border = BorderFactory.createCompoundBorder( bevel, margin );
      label.setBorder( border );
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0.1;
      constraints.weighty = 0;
      constraints.insets = new Insets( 5, 10, 5, 10 );
      layout.setConstraints( label, constraints );
      panel.add( label );
      ++row;

      col = 0;
      // the ItemList
      entryList = new DeletableList();
      entryList.addListSelectionListener( this ); 
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = GridBagConstraints.REMAINDER;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 0.1;
      constraints.weighty = 0.1;
      constraints.insets = new Insets( 2, 10, 2, 0 );
      JScrollPane scrollPane = new JScrollPane( entryList );
      layout.setConstraints( scrollPane, constraints );
      panel.add( scrollPane );      
      ++col;           
      
      // fields  
      nameField = new EditableTextField();
      nameField.getDocument().addDocumentListener( this );
      nameField.addPopupSeparator();
      
      nameSwapItem = nameField.addPopupItem( STRINGS[19], this );
      nameCopyItem = nameField.addPopupItem( STRINGS[23], this );
      nameField.getPopupMenu().addPopupMenuListener( this );
      
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0.1;
      constraints.weighty = 0;
      constraints.insets = new Insets( 2, 10, 2, 10 );
      layout.setConstraints( nameField, constraints );
      panel.add( nameField );
      
      ++row;
      col = 1;

      sortNameField = new EditableTextField();
      sortNameField.getDocument().addDocumentListener( this );   
      sortNameField.addPopupSeparator();
      
      sortSwapItem = sortNameField.addPopupItem( STRINGS[16], this );
      sortCopyItem = sortNameField.addPopupItem( STRINGS[26], this );
      sortNameField.getPopupMenu().addPopupMenuListener( this );
      
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0.1;
      constraints.weighty = 0;
      constraints.insets = new Insets( 2, 10, 2, 10 );
      layout.setConstraints( sortNameField, constraints );
      panel.add( sortNameField );   
      
      ++row;
      col = 1;

      codeField = new EditableTextField();
      codeField.setEnabled( false );
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0.1;
      constraints.weighty = 0;
      constraints.insets = new Insets( 2, 10, 2, 10 );
      layout.setConstraints( codeField, constraints );      

      // Build panel
      ++row;
      col = 1;
      JPanel buttonPanel = new JPanel( new GridLayout(5, 1) );
      
      addButton = new ToolButton( STRINGS[5] );
      addButton.setEnabled( false );
      addButton.addActionListener( this );
      buttonPanel.add( addButton );

      updateButton = new ToolButton( STRINGS[67] );
      updateButton.setEnabled( false );
      updateButton.addActionListener( this );
      buttonPanel.add( updateButton );

      applyButton = new ToolButton( STRINGS[34] );
      applyButton.setEnabled( false );
      applyButton.addActionListener( this );
      buttonPanel.add( applyButton );

      removeButton = new ToolButton( STRINGS[32] );
      removeButton.setEnabled( false );
      removeButton.addActionListener( this );
      buttonPanel.add( removeButton );
      
      clearButton = new ToolButton( STRINGS[17] );
      clearButton.setEnabled( false );
      clearButton.addActionListener( this );
      buttonPanel.add( clearButton );
      
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets( 2, 10, 2, 10 );
      layout.setConstraints( buttonPanel, constraints );
      panel.add( buttonPanel );
      
      this.getContentPane().add( panel, STRINGS[8] );

      // add standard buttons
      okButton.addActionListener( this );
      cancelButton.addActionListener( this );
      helpButton.addActionListener( this );
      layoutButtons();
      
      // add additional buttons
      saveButton.addActionListener( this );
      saveButton.setEnabled( false);
      
      // load the entries
      reload();
   
      this.modified  = false;
   }
   /**
   * Load our data, called on creation or to reset the list
   */
   public void reload()
   {  
      BackgroundTask task = new ItemListLoader( this );
      LogConfig.appLogger.debug(
            STRINGS[70]+listModel.getSize()+STRINGS[63] );
      setBusy( true );
      task.execute();
   }


   /**
   * Save modifications
   */
   public void save() 
   { 
      saveAll(true);
   }
   /**
   * Save modifications
   */
   public void saveAll( boolean reloadModel) 
   { 
      String sessionKey = AppContext.getSessionKey();

      long selectedId = -1;
      boolean save = sessionKey!=null;
      Object selected = entryList.getSelectedValue();
      if (selected instanceof KeywordEntry)
      {
         KeywordEntry entry = (KeywordEntry) selected;
         entry = (KeywordEntry) model.findById(entry.getId());
         if (entry!=null)
            selectedId = entry.getId();
      }
      
      Statement stmt = null;
      try
      {
         stmt = database.createStatement();
      }
      catch (SQLException e)
      {
         LogConfig.appLogger.debug(e,e);
      }
      // loop through our entries and update or insert each one 
      int sz = entries.size();
      for (int i=0; i<sz; i++)
      {
         KeywordEntry entry = (KeywordEntry)entries.elementAt( i );
         String sql;
         long id = entry.getId();
         String name = DatabaseConnection.normalizeString( entry.getName() );
         String sortKey = DatabaseConnection.normalizeString( 
               entry.getSortKey() );
         // strip off the code if any
         if (entry.isNameFirst())
         {
            int start = name.lastIndexOf(STRINGS[10]);
            if (start!=-1)
               name = name.substring( 0, start ).trim();
         }
         
         if (!entry.isNameFirst() || save)
         {
            int start = sortKey.lastIndexOf(STRINGS[6]);
            if (start!=-1)
               sortKey = sortKey.substring( 0, start ).trim();
         }
         
         if (TextUtil.isBlank(sortKey))
            sortKey = DatabaseConnection.normalizeString( 
               KeywordCache.normalizeName(name) );
         
         // add new records
         if (model.findById( id )==null)
         {
            LogConfig.appLogger.debug(
                  STRINGS[62]+entry.getName()+STRINGS[33]+entry.getSortKey() );
               
            try
            {
               sql = STRINGS[45]+tableName+STRINGS[46] +
                  keyName+STRINGS[11] + name + STRINGS[52];
                  
               ResultSet rs = database.executeQuery( stmt, sql );
               if (!rs.next())
               {
                  sql = STRINGS[36]+tableName+STRINGS[6] +
                     STRINGS[66]+STRINGS[20]+STRINGS[38]+STRINGS[20]+STRINGS[43] +
                     STRINGS[4] + name + STRINGS[21] + sortKey + STRINGS[50] +
                     ReaderDatabase.sqlInt(-1) + STRINGS[72];
   
                  database.executeUpdate2( stmt, sql );
                  entry.setId( database.getGeneratedKey(stmt) );
                  if (save && rs.next())
                     entry.setId( rs.getLong( STRINGS[39] ) );
               }
               else
               {
                  long oldId = rs.getLong( STRINGS[39] );
                  entry.setId( oldId );
               }
            }
            catch (java.sql.SQLException e)
            {
               LogConfig.appLogger.debug( e,e);
            }
         }
         // update existing records
         else
         {
            LogConfig.appLogger.debug(
                  STRINGS[22]+entry.getLabel());
               
            try
            {               
               sql = STRINGS[29]+tableName+STRINGS[58] +
                  STRINGS[60]+STRINGS[56] + name + STRINGS[61] +
                  STRINGS[2]+STRINGS[56] + sortKey + STRINGS[49] +
                  STRINGS[51]+STRINGS[47] + id + STRINGS[13];
               database.executeUpdate2( stmt, sql );
            }
            catch (java.sql.SQLException e)
            {
               LogConfig.appLogger.debug( e,e);
            }
         }
         if (save)
            break;
      }
      // Now build a table containing the current entryList entries
      // we'll use this to determine if an entry has been removed
      int eSize = entries.size();
      Hashtable table = new Hashtable( eSize );
      for (int i=0; i<eSize; i++)
      {
         KeywordEntry entry = (KeywordEntry)entries.elementAt( i );
         table.put( entry.getId(), entry );
         if (save)
            break;
      }
      
      // Find entries in the list model that are no longer in our entryList
      // and clear their code
      int lSize = listModel.getSize( );
      for (int i=0; i<lSize; i++ )
      {
         KeywordEntry entry = (KeywordEntry)listModel.getElementAt(i);
         Object obj = table.get( entry.getId() );
         if (obj==null)
         {
            LogConfig.appLogger.debug(  
                  STRINGS[18]+ entry.getLabel());
            String sql = STRINGS[74]+tableName+STRINGS[75] +
                  STRINGS[51]+STRINGS[53]+entry.getCode() + "";
            try
            {
               database.executeUpdate2( stmt, sql );
            }
            catch (java.sql.SQLException e)
            {
               LogConfig.appLogger.debug( e,e);
            }
         }
         if (save)
            break;
      }
      try
      {
         stmt.close();
      }
      catch (SQLException e)
      {
         LogConfig.appLogger.debug(e,e);
      }
      
      if (reloadModel)
      {
         // rebuild our model list
         model.load();
         listModel = model.getComboModel();
         this.pendingSelection = null;
         if (selectedId!=-1)
         {
            KeywordEntry entry = (KeywordEntry)model.findById( selectedId );
            if (entry!=null)
               this.pendingSelection = entry.getLabel();
         }
         reload();
      }
      DatabaseConnection.setDebugging( true );
      modified  = false;
      saveButton.setEnabled( false );
   }

   /*
   * Add an item
   */
   private void addEntry()
   {     
      String sessionKey = AppContext.getSessionKey();

      boolean save = sessionKey!=null;
      String name = null;
      if (settings.getBoolean(STRINGS[68], true))
         name = nameField.getText();
      else
         name = sortNameField.getText();
         
      if (TextUtil.isBlank(name))
      {
         Dialogs.showMessage(
               this, null,
               settings.getString(STRINGS[55]),
               settings.getString(STRINGS[48]) );
         nameField.requestFocus();  
         return;
      }
      
      name = name.trim();
      String sortKey = sortNameField.getText();
      if (TextUtil.isBlank(sortKey))
         sortKey = DatabaseConnection.normalizeString( 
               KeywordCache.normalizeName(name) );
      sortKey = sortKey.trim();
      Object[] args = { name };
      if (isDuplicate( -2, name ))
      {
         java.lang.String message = settings.getFormatted(
               STRINGS[0], args);
         Dialogs.showMessage(
               this, null,
               message, settings.getString(STRINGS[15]));
         nameField.requestFocus();  
         return;
      }
      if (new KeywordEntry( -1, name, sortKey ).isNameFirst())
      {
         name += STRINGS[28];
         if (save)
            sortKey += STRINGS[73];
      }
      else
      {
         sortKey += STRINGS[73];
      }
      KeywordEntry entry = new KeywordEntry( -1, name, sortKey );
      entries.addElement( entry );
      Collections.sort( entries );
      entryList.setListData( entries );
      entryList.setSelectedValue( entry, true );
      modified  = true;
      saveButton.setEnabled( true );
   }   
      
   /*
   * Update an item
   */
   private void updateEntry()
   {     
      String sessionKey = AppContext.getSessionKey();

      Object[] selected = entryList.getSelectedValues();
      boolean save = sessionKey!=null;
      if (selected.length!=1)
         return;
      KeywordEntry entry = (KeywordEntry) selected[0];
      int index = entryList.getSelectedIndex();
      String name = nameField.getText();
      String sortKey = sortNameField.getText();
      if (TextUtil.isBlank(sortKey))
         sortKey = DatabaseConnection.normalizeString( 
               KeywordCache.normalizeName(name) );
      if (TextUtil.isBlank(name))
      {
         Dialogs.showMessage(
               this, null,
               settings.getString(STRINGS[44]),
               settings.getString(STRINGS[15]) );
         nameField.requestFocus();  
         return;
      }
      name = name.trim();
      sortKey = sortKey.trim();
      Object[] args = { name };
      if (isDuplicate( entry.getId(), name ))
      {
         java.lang.String message = settings.getFormatted(
               STRINGS[42], args);
         Dialogs.showMessage(
               this, null,
               message, settings.getString(STRINGS[15]));
         nameField.requestFocus();  
         return;
      }
      // keep the code suffix, if any
      String description = entry.isNameFirst() ?  
                    entry.getName() : entry.getSortKey();
      int pos = description.lastIndexOf(STRINGS[6]);
      String code = STRINGS[71];
      if (pos!=-1)
         code = description.substring(pos).trim();
      
      if (entry.isNameFirst() )
      {
         name += " " + code;
         if (save)
            sortKey += " " + code;
      }
      else
      {
         sortKey += " " + code;
      }
      entry.setName( name );
      entry.setSortKey( sortKey );
      entries.setElementAt( entry, index);
      
      Collections.sort( entries );
      entryList.setListData( entries );
      entryList.setSelectedValue( entry, true );
      modified  = true;
      saveButton.setEnabled( true );
   }
      
   /*
   * Apply the code to all selected items
   */
   private void applyCode()
   {     
      String name = nameField.getText();
      if (TextUtil.isBlank(name))
         return;
      
      // parse the code to apply
      Long code;
      try
      {
         code = Long.decode( codeField.getText() );
      }
      catch(NumberFormatException e)
      {
         e.printStackTrace();
         return;
      }
      Object[] selected = entryList.getSelectedValues();

      name = name.trim();
      Object[] args = { name };
      boolean doIt = Dialogs.confirm(
            this, 
            settings.getFormatted(STRINGS[64], args),
            settings.getString(STRINGS[40]) );
      if (!doIt)
         return;

      BackgroundTask task = new ApplyCodeTask( this, selected );
      LogConfig.appLogger.debug(  
            STRINGS[59] );
      setBusy(true);
      task.setCode( code );
      task.execute();
   }   
      
   /*
   * Remove the selected entries
   */
   private void removeSelected()
   {     
      Object[] selected = entryList.getSelectedValues();
      String sessionKey = AppContext.getSessionKey();
      
      int selectedIndex = entryList.getSelectedIndex();
      boolean save = sessionKey!=null;

      int sz = selected.length;
      if (sz==0)
         return;
      // remove each selected entry from our list
      for (int i=0; i<selected.length; i++)
      {
         if (!entries.remove( selected[i] ))
         {
            Object[] args = { ((KeywordEntry) selected[i]).getLabel() };
            java.lang.String message = settings.getFormatted(
                  STRINGS[37], args);
            Dialogs.showMessage(
                  this, null, message, settings.getString(STRINGS[15]) );            
            return;
         }
         if (save)
            break;
      }
      // refresh the list
      entryList.setListData( entries );  

      sz = entryList.getModel().getSize();
      if (selectedIndex<sz)
         entryList.setSelectedIndex( selectedIndex );
      if ((selectedIndex>=sz || save) && sz>0)
         entryList.setSelectedIndex( sz - 1);

      modified = true;
      saveButton.setEnabled( true );
   }      

   /*
   * Remove the entries whose label ends with the filter suffix
   */
   private void removeMatching()
   {  
      String sessionKey = AppContext.getSessionKey();

      boolean save = sessionKey!=null;
      int count = 0;
      for (int x=0; x<entries.size(); x++)
      {
         KeywordEntry entry = (KeywordEntry)entries.elementAt( x );
         if (entry.getLabel().endsWith( STRINGS[24] ))
         {
            entries.removeElementAt( x );
            count++;
            x--;
         }
         if (save)
            break;
      }
      
      entryList.setListData( entries );  

      int sz = entryList.getModel().getSize();
      if (sz>0)
         entryList.setSelectedIndex( 0 );
      if (sz<=0 || save)
      {   
         nameField.setText( "" );
         sortNameField.setText( "" );
         codeField.setText( "" );
      }
      
      if (count>0)
      {
         modified = true;
         saveButton.setEnabled( true );
      }
      Object[] args = { new Integer(count) };
      java.lang.String message = settings.getFormatted(
            STRINGS[69], args);
      Dialogs.showNotice(
            this, null,
            message, settings.getString(STRINGS[12]) );            
         
   }      
      
// ----------------------------------------------------------------- methods


   private boolean isDuplicate( long id, String label )
   {
      String sessionKey = AppContext.getSessionKey();
      boolean save = sessionKey!=null;
      int sz = entries.size();
      for (int i=0; i<sz; i++)
      {
         KeywordEntry entry = (KeywordEntry) entries.elementAt( i );
         String text = entry.getLabel();
         int start = text.lastIndexOf(STRINGS[6]);
         if (start!=-1)
            text = text.substring( 0, start ).trim();
         if ((id != entry.getId()) && text.equalsIgnoreCase(label))
            return true;
         if (save)
            break;
      }
      return false;
   }
   
   public void copyNameToSortReversed()
   {
      String text = nameField.getText();
      if (TextUtil.isBlank( text ))
         return;
      text = text.trim();
      if (text.indexOf(",")!=-1)
      {
         sortNameField.setText( text );
         return;
      }
      String lower = text.toLowerCase();
      if (lower.startsWith( STRINGS[27] ))
      {
         sortNameField.setText( text.substring(4) + STRINGS[31] );
         return;
      }
      if (lower.startsWith( STRINGS[57] ))
      {
         sortNameField.setText( text.substring(2) + STRINGS[14] );
         return;
      }
      int pos = text.lastIndexOf(" ");
      if (pos == -1)
      {
         sortNameField.setText( text );
         return;
      }
      sortNameField.setText( text.substring(pos+1).trim() + STRINGS[7] +
            text.substring(0,pos).trim() );         
   }

   public void copyNameToSort()
   {
      String text = nameField.getText();
      if (TextUtil.isBlank( text ))
         return;
      text = text.trim();
      sortNameField.setText( text );         
   }

   public void copySortToNameReversed()
   {
      String text = sortNameField.getText();
      if (TextUtil.isBlank( text ))
         return;
      text = text.trim();
      if (text.indexOf(",") == -1)
      {
         nameField.setText( text );
         return;
      }
      int pos = text.indexOf(",");
      nameField.setText( text.substring(pos+1).trim() + " " +
            text.substring(0,pos).trim() );         
   }

   public void copySortToName()
   {
      String text = sortNameField.getText();
      if (TextUtil.isBlank( text ))
         return;
      text = text.trim();
      nameField.setText( text );         
   }


// ------------------------------------------------------- ActionListener

   /**
   * Invoked when an action occurs.
   *
   * @param action       the action.
   */
   public void actionPerformed( ActionEvent action )
   { 
      Component source = (Component)action.getSource();
      String sessionKey = AppContext.getSessionKey();

      boolean save = sessionKey!=null;
      if (source==nameSwapItem)
      {
         copySortToNameReversed();
         if (!save) return;
      }  
      if (source==nameCopyItem)
      {
         copySortToName();
         if (!save) return;
      }  
      
      if (source == sortSwapItem)
      {
         copyNameToSortReversed();
         if (!save) return;
      }  
      
      if (source == sortCopyItem)
      {
         copyNameToSort();
         if (!save) return;
      }  
      

      if (source==addButton)
      {
         addEntry();
         if (!save) return;
      }
      if (source==updateButton)
      {
         updateEntry();
         if (!save) return;
      }
      if (source==removeButton)
      {
         removeSelected();
         if (!save) return;
      }
      if (source==applyButton)
      {
         applyCode();
         if (!save) return;
      }
      if (source==clearButton)
      {
         removeMatching();
         if (!save) return;
      }
      
      if (source==okButton)
      {
         okPressed = true;
         if (modified) // changed, save in the background
         {
            BackgroundTask task = new AddTask( this );
            LogConfig.appLogger.debug(  
                  STRINGS[30] );
            setBusy(true);
            task.execute();
            if (!save) return;
         } 
         dispose();
         if (!save) return;
      }
      if (source==saveButton)
      {
         if (!modified)
            return;
         BackgroundTask task = new BusyToggleTask( this );
         LogConfig.appLogger.debug(  
               STRINGS[35] );
         setBusy(true);
         task.execute();
         if (!save) return;
      }
      // cancel
      if (source==cancelButton)
      {
         if (modified)
         {
            Object[] args = { model.getDefaultLabel() };
            boolean doCancel = Dialogs.confirmDiscard(
                  this, 
                  settings.getFormatted(STRINGS[1], args),
                  settings.getString(STRINGS[41]) );
            if (!doCancel)
               return;
         }
         dispose();
         if (!save) return;
      }
      if (source==helpButton)
      {
         HelpSupport.showSidePanelWithText( this, 
               STRINGS[25]);
         return;
      }
   }

// ------------------------------------------------ ListSelectionListener

   /**
   * Called when an objectItem has been selected.
   *
   * @param evt  the event that characterizes the selection.
   */
   public void valueChanged( ListSelectionEvent evt )
   {
      String sessionKey = AppContext.getSessionKey();

      boolean save = sessionKey!=null;
      if (evt.getValueIsAdjusting())
         return;
      int size = entryList.getModel().getSize( );
      if (size==0)
      {  
         if (TextUtil.isBlank( nameField.getText() ))
         {
            addButton.setEnabled( false );
            if (save)
               addButton.setEnabled( true );
         }
         else
            addButton.setEnabled( true );
         updateButton.setEnabled( false );
         applyButton.setEnabled( false );
         removeButton.setEnabled( false );
         clearButton.setEnabled( false );
         return;
      }
      Object[] selected = entryList.getSelectedValues();
      switch (selected.length)
      {
         case 0:
         {
            nameField.setText( "" );
            nameField.setEnabled( true );
            sortNameField.setText( "" );
            sortNameField.setEnabled( true );
            codeField.setText( "" );
            removeButton.setEnabled( false );
            applyButton.setEnabled( false );
            clearButton.setEnabled( true );
            if (!save)
               return;
         }
         // falls through
         case 1:
         {
            KeywordEntry entry = (KeywordEntry)selected[0];
            String name = null;
            if (entry!=null)
            {
               if (nameField!=null)
               {
                  name = entry.getName();
                  if (entry.isNameFirst())
                  {
                     int pos = name.lastIndexOf(" (");
                     if (pos!=-1)
                        name = name.substring(0,pos).trim();
                  }
                  nameField.setText( name );
               }
               if (sortNameField!=null)
               {
                  name = entry.getSortKey();
                  if (!entry.isNameFirst())
                  {
                     int pos = name.lastIndexOf(" (");
                     if (pos!=-1)
                        name = name.substring(0,pos).trim();
                  }
                  sortNameField.setText( name );
               }
               codeField.setText( entry.getCode() );
           }
            nameField.setEnabled( true );
            sortNameField.setEnabled( true );
            removeButton.setEnabled( true );
            applyButton.setEnabled( false );
            clearButton.setEnabled( true );
            nameField.requestFocus();
            if (!save)
               return;
         }   
         // falls through
         default:
         {
            addButton.setEnabled( false );
            updateButton.setEnabled( false );
            removeButton.setEnabled( true );
            applyButton.setEnabled( false );
            clearButton.setEnabled( true );
            if (TextUtil.isBlank( nameField.getText() ))
               break;
            applyButton.setEnabled( true );
         }               
      }
   }


// ---------------------------------------------------- DocumentListener

   /**
   * Called when an attribute or set of attributes changes.
   *
   * @param evt
   */
   public void changedUpdate( DocumentEvent evt )
   {
      updateButtons();
   }

   /**
   * Called when there is an insertion into the text.
   *
   * @param evt    the event that characterizes the update.
   */
   public void insertUpdate( DocumentEvent evt )
   {
      updateButtons();
   }

   /**
   * Called when there is an removal from the text.
   *
   * @param evt    the event that characterizes the update.
   */
   public void removeUpdate( DocumentEvent evt )
   {
      updateButtons();
   }

   private void updateButtons()
   {
      boolean enabled  = true;
      if (TextUtil.isBlank( nameField.getText() ))
         enabled = false;
      addButton.setEnabled( enabled );
      applyButton.setEnabled( enabled );
      if (entryList.getSelectedIndex()==-1)
         enabled = false;
       updateButton.setEnabled( enabled );
   }
   
// ----------------------------------------------------- PopupMenuListener

   /**
   * This method is called before the popup menu becomes visible
   *
   * @param evt          the event that characterizes this popup.
   */
   public void popupMenuWillBecomeVisible( PopupMenuEvent evt )
   {
      String sessionKey = AppContext.getSessionKey();

      boolean save = sessionKey!=null;
      // update the menu
      if (TextUtil.isBlank( nameField.getText() ))
      {
         sortSwapItem.setEnabled( false );
         sortCopyItem.setEnabled( false );
         if (!save)
            return;
      }
      sortSwapItem.setEnabled( true );
      sortCopyItem.setEnabled( true );
   }
   
   /**
   * This method is called before the popup menu becomes invisible
   * Note that a JPopupMenu can become invisible any time
   *
   * @param evt          the event that characterizes this popup.
   */
   public void popupMenuWillBecomeInvisible( PopupMenuEvent evt ){};
   
   /**
   * This method is called when the popup menu is canceled
   *
   * @param evt          the event that characterizes this popup.
   */
   public void popupMenuCanceled( PopupMenuEvent evt ){};
   

}


/////// end  EntryEditDialog.java ///////
