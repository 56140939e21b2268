package com.cynedor.ui;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.Settings2;
import com.cynedor.util.StringUtils;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * A wizard page that gets the path of the file to import.
 * The user may type the path or select a file using a file dialog.
 */
class ImportPathPanel extends WizardPage 
implements ActionListener, DocumentListener{
	
	protected EditableTextField pathField;
	protected ToolButton browseButton;
	final OptionsDialog owner;
	private static final String[] strings;

	// decode the string table
	static {
		String[] decoded = new String[19];
		int count = 0;
		String data = "\u0000fA+4\u000e\u000c\\a@0,\u000f\u000c\u00061f\\+>\u000e\u0014\u0000fA+4\u000e\u000c\\aS<0\t\u0019\\w[+7\u0019\n\u001af^/u\u000f\u000c\u0006vB\u0014\u0000fA+4\u000e\u000c\\`Z04\u000f\u000c\u0000-]/>\u0012\u0010\u0010bQ4.\u000cG\u0001jU1:\u0008\u001c\u0000f\u001a\u0000fA+4\u000e\u000c\\aS<0\t\u0019\\gW,8\u000e\u0000\u0002w[05\u0006\u0010bQ4.\u000c\u0013\u0000fA+4\u000e\u000c\\aS<0\t\u0019\\sS+3\u0018\u0000fA+4\u000e\u000c\\aS<0\t\u0019\\m]+9\u001d\n\u0019vB\u001a\u0000fA+4\u000e\u000c\\aS<0\t\u0019\\f@-4\u000eG\u0006jF3>\u0019\u0000fA+4\u000e\u000c\\aS<0\t\u0019\\v\\->\u001d\r\u0013a^:\u0014\u0000fA+4\u000e\u000c\\aS<0\t\u0019\\oS=>\u0010\u0015\u0000fA+4\u000e\u000c\\`Z04\u000f\u000c\u0000-F6/\u0010\u000c\u0005<l@+3\u0017\u0000fA+4\u000e\u000c\\aS<0\t\u0019\\jA94\u0010\r\u0017q\u001a\u0000fA+4\u000e\u000c\\aS<0\t\u0019\\f@-4\u000eG\u0006jF3>";
		int dataLength = data.length();
		int partLength = 14;
		int position = -1;
		while( true) {
			position++;
			decoded[count++] = decode( data.substring( position, position + partLength), 113);
			position += partLength;
			if( position >= dataLength) break;
			partLength = data.charAt( position);
		}
		data = "\u001crG75\u0013\u001b\u0016\u0001g@*5\u000f\r]`R=1\u0008\u0018]oZ-)\u0014\u0006\u0014";
		dataLength = data.length();
		partLength = 7;
		position = -1;
		while( true) {
			position++;
			decoded[count++] = decode( data.substring( position, position + partLength), 112);
			position += partLength;
			if( position >= dataLength) break;
			partLength = data.charAt( position);
		}
		strings = decoded;
	}

	private static String decode( String part, int base) {
		char[] chars = part.toCharArray();
		int index = 0;
		do {
			int key;
			switch( index % 7) {
				case 0:
					key = 3;
					break;
				case 1:
					key = 114;
					break;
				case 2:
					key = 67;
					break;
				case 3:
					key = 46;
					break;
				case 4:
					key = 42;
					break;
				case 5:
					key = 13;
					break;
				default:
					key = 24;
					break;
			}
			chars[index] = (char) (chars[index] ^ (base ^ key));
			index++;
		} while( index < chars.length);
		return new String( chars).intern();
	}
	
	/**
	 * c'tor
	 * @param owner parent options dialog
	 */
	public ImportPathPanel( OptionsDialog owner) {
		super(
					Settings2.getInstance().getString(strings[2]), 
					Settings2.getInstance().getString(strings[6]));
		this.owner = owner;
        String[] st = this.strings;
		// configure the layout manager
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel panel =  new JPanel(layout);
				

		
		// add the label
		LocalizedLabel label = new LocalizedLabel(st[12]);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.insets = new Insets( 0, 10, 0, 10);
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		layout.setConstraints( label, constraints);
		panel.add( label);
		
			
		// add the path field
		// the edit field gets as much horizontal space as possible
		pathField = new EditableTextField( 20);
		pathField.getDocument().addDocumentListener( this);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.insets = new Insets( 0, 10, 0, 0);
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		layout.setConstraints( pathField, constraints);
		panel.add( pathField);
				
		// add the browse button
		browseButton =  new ToolButton( OptionsDialog.getSettings().getString( st[0]));

		browseButton.addActionListener( this);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.insets = new Insets( 0, 5, 0, 10);
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		layout.setConstraints( browseButton, constraints);
		panel.add( browseButton);
		
		// wrap the row in a border layout panel
		JPanel box = new JPanel( new BorderLayout());		
		box.add( panel, st[14]);
		add( box, st[1]);

		// initialize the path text field
		refreshPathText();
		OptionsDialog.wizardOf(owner).getModel().bind(st[7], st[17]);
	}


	/**
	 * Continue navigation is disabled until the path field 
	 * is completed
	 */
	@Override
	public void onEnter() {
		OptionsDialog.wizardOf(owner).getNavigator().setBackAvailable(false);
		advanceAllowed = false; // continue initially disabled
	}

	/**
	 * Return help text 
         * @return the help text
	 */
	
	@Override
	public String getHelpText() {
		return strings[3];
	}
	
	/**
	 * Fill the path field from the stored setting, falling back
	 * to the default folder
	 */
	public void refreshPathText() {		
		// default to the stored path or the provided fallback
		pathField.setText(
			OptionsDialog.getSettings().getProperty(strings[8],
			OptionsDialog.getSettings().getDefaultDir()));
	}
	
	/**
	 * Check whether we are ready to leave the current page.
	 * @param advanceRequest if true, caller wishes to advance to the next page, otherwise
	 * back up to the previous page.
	 * @return true if we can leave, false otherwise
	 */
	@Override
	public boolean canLeave( boolean advanceRequest) {
      if( !advanceRequest) return true;
      String text = pathField.getText();
      File file = new File( text);
      if( file.isDirectory()) {
        // not allowed to select a directory
        Dialogs.showMessage( OptionsDialog.getDialog(owner), null,
        OptionsDialog.getSettings().getString(strings[15]),
        OptionsDialog.getSettings().getString( strings[10]));
        return false;

      }
      // (or one of a dot that is not there, as Back Up names "films.v2" "films.v2.zip": it was not found)
      if( file.getName().lastIndexOf( ".") == -1 || !file.exists() && !StringUtils.endsWithIgnoreCase( file.getName(), "." + FileChooser.getTypeName( 18))) {
       text += "." + FileChooser.getTypeName( 18);
       pathField.setText( text);
      }
      file = new File( pathField.getText());
      // validate that the file exists
      if( !file.exists()) {
        // not found
        Dialogs.showMessage( OptionsDialog.getDialog(owner), null,
        OptionsDialog.getSettings().getString( strings[18]),
        OptionsDialog.getSettings().getString( strings[16]));
        return false;
      }
      ZipFile zipFile = null;

      try {
        zipFile = new ZipFile( text);
        if( zipFile.getEntry( OptionsDialog.getSettings().getString( strings[5])) == null) {
        // zip file does not have our signature entry
          Dialogs.showMessage( OptionsDialog.getDialog(owner),null,
          OptionsDialog.getSettings().getString( strings[9]),
          OptionsDialog.getSettings().getString( strings[16]));
          return false;
        }
        // a backup of another program's collection: its signature names the collection's table
        java.util.Properties signature = new java.util.Properties();
        signature.load( zipFile.getInputStream( zipFile.getEntry( OptionsDialog.getSettings().getString( strings[5]))));
        if( !AppContext.getDatabase().getTableName().equals( signature.getProperty( "table"))) {
          Dialogs.showMessage( OptionsDialog.getDialog(owner),null,
          OptionsDialog.getSettings().getString( "restore.backup.other"),
          OptionsDialog.getSettings().getString( strings[16]));
          return false;
        }
        // its records are read to the end: a backup without them, or damaged, is none (it was "restored", empty)
        if( zipFile.getEntry( OptionsDialog.BACKUP_SCRIPT) == null)
          throw new IOException( OptionsDialog.BACKUP_SCRIPT);
        java.io.InputStream records = zipFile.getInputStream( zipFile.getEntry( OptionsDialog.BACKUP_SCRIPT));
        while( records.read( new byte[ 8192]) != -1);
        records.close();
      }catch( IOException ebad) {
       ebad.printStackTrace();
        // the file could not be read as a zip file
        Dialogs.showMessage( OptionsDialog.getDialog(owner),
        null,
        OptionsDialog.getSettings().getString( strings[11]),
        OptionsDialog.getSettings().getString( strings[16]));
           return false;
      }finally {
        // the backup is closed however the check ends (it stayed open, and locked, at each Next)
        try {
          if( zipFile != null)
            zipFile.close();
        }catch( IOException eclose) {
        }
      }

      owner.sourcePath = pathField.getText();
      return true;
 	}	

	/**
	 * Handle an event monitored by this listener.
	 * @param event the event dispatched by the event source
	 */
	public void actionPerformed( ActionEvent event) {
		Object source = event.getSource();
		if( source == browseButton) {
			// choose path
			FileChooser chooser = new FileChooser(
									OptionsDialog.getDialog(owner),
									OptionsDialog.getSettings().getString( strings[13]), 
									null);
			chooser.setMultiSelectionEnabled( false);
			chooser.setApproveButtonText( OptionsDialog.getSettings().getString( strings[4]));
			chooser.resetFilters();
			chooser.setFilterType( 18);
			chooser.setDialogType( 1);
			// always use the path that is currently entered in the text field
			String dir = pathField.getText();
			if( TextUtil.isBlank( dir)) {
				// path text is empty, use the default folder
				dir = OptionsDialog.getSettings().getDefaultDir();
				chooser.setDirectoryPath( dir);
			}else {
				File path = new File( dir);
				if( path.isDirectory()) {
					chooser.setDirectory( path);
				}else {				
					chooser.setSelectedFile( path);
				}
			}
			chooser.showDialog();
			String filepath = chooser.getSelectedFilePath();
			if( filepath == null) return;
			pathField.setText( filepath);
		}
	}


	/**
	 * validate any changes made to the path field
	 */
	public void changedUpdate( DocumentEvent event) {
		Document doc = event.getDocument();
		if( doc == pathField.getDocument()) {
			if( TextUtil.isBlank( pathField.getText())) {
				complete = false;
			}else {
				complete = true;
			}
		}
	}

	/**
	 * Notification that text has been added to the document
         * @param e the event
	 */
	public void insertUpdate( DocumentEvent e) {
		changedUpdate( e);
	}

	/**
	 * Notification that text has been removed from the document
         * @param e the event
	 */
	public void removeUpdate( DocumentEvent e) {
		changedUpdate( e);
	}

	
}
