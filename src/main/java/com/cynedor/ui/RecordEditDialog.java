package com.cynedor.ui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.Settings2;

/**
 * Dialog for editing a record.
 */

@SuppressWarnings("serial")
public class RecordEditDialog extends com.cynedor.ui2.BaseDialog2 implements ActionListener {
	private RecordEditPanel2 editorPanel;
	private ToolButton deleteButton;
	private String recordName;

	/**
	 * Construct RecordEditDialog for specified record id.
	 * @param frame			MainFrame parent window
	 * @param recordId		unique identifier for record to edit
	 * @param action		initial selection passed to the editor panel
	 */
	public RecordEditDialog(MainFrame frame, long recordId, int action) {
		super(frame,Settings2.getInstance().getString(strings[12]),true);
		initLayout();
		loadById(recordId,action);
	}

	/**
	 * Construct RecordEditDialog for specified record key.
	 * @param frame			MainFrame parent window
	 * @param recordKey		key for record to edit
	 * @param action		initial selection passed to the editor panel
	 */
	public RecordEditDialog(MainFrame frame, String recordKey, int action) {
		super(frame,Settings2.getInstance().getString(strings[8]),true);
		recordName=recordKey;
		initLayout();
		loadByName(recordName,action);
	}

	private void initLayout() {
		// Listen to the standard buttons and add the delete button
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
		deleteButton=addButton(strings[15]);
		deleteButton.addActionListener(this);
		// Add panel for doing the editing
		editorPanel=new RecordEditPanel2((AppContext)owner,this);
		getContentPane().add(editorPanel, strings[1]);
		// Initialize dialog size and location
		Rectangle bounds=settings.getRectangle(strings[2], (Rectangle) null);
		if (bounds==null) {
			pack();
			centerDialog();
		} else {
			setBounds(bounds);
		}
		
	}



	/**
	 * Load by id.
	 * @param recordId		unique record identifier
	 * @param action		initial selection passed to the editor panel
	 */
	public void loadById(long recordId,int action) {
		// Initialize data for the record
		editorPanel.loadRecordById(recordId,action);
		// Set dialog title
		recordName=editorPanel.getTitle();
		int titleParent=editorPanel.getSelectedType();
		if (titleParent==-1) {
			setTitle(settings.getString(strings[12]));
		} else {
			setTitle(settings.getString(strings[6]+(titleParent-1))+strings[7]+recordName);
		}
		// Saving and deleting are only enabled at access level 0
		if(AppContext.getCurrent().getAccessMode()==0) {
			okButton.setEnabled(true);
			deleteButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
		if (editorPanel.getRecordId()==(-1)) {
			deleteButton.setEnabled(false);
		}
	}

	/**
	 * Load by key.
	 * @param title			record key
	 * @param action		initial selection passed to the editor panel
	 */
	public void loadByName(String title,int action) {
		// Initialize data for the record
		editorPanel.loadRecordByKey(title,action);
		recordName=editorPanel.getTitle();
		// Set dialog title
		int titleParent=editorPanel.getSelectedType();
		if (titleParent==-1) {
			setTitle(settings.getString(strings[12]));
		} else {
			setTitle(settings.getString(strings[4]+(titleParent-1))+strings[9]+recordName);
		}
		// Saving and deleting are only enabled at access level 0
		if(AppContext.getCurrent().getAccessMode()==0) {
			okButton.setEnabled(true);
			deleteButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
		if (editorPanel.getRecordId()==(-1)) {
			deleteButton.setEnabled(false);
		}
	}

	/**
	 * Ask whether unsaved changes may be discarded.
	 * @return boolean true if there are unsaved changes and the user declined to discard them, otherwise false
	 */
	public boolean confirmDiscard() {
		if (!editorPanel.hasUnsavedChanges()) {
			return false;
		}
		// Prompt for confirmation of unsaved changes
		Object[] params= {recordName};
		if (!Dialogs.confirm(this,settings.format(strings[0], params),settings.getString(strings[13]))) {
			return true;
		}
        return false;
	}

	/**
	 * Return whether the editor panel reports the record as saved.
	 * @return boolean true if the record was saved
	 */
	public boolean canSave() {
		return editorPanel.wasSaved();
	}

	/**
	 * Check if we are ready to save the record.
	 * @return boolean true if the data validates ok and we are ready to save
	 */
	protected boolean isReady() {
		return editorPanel.validateOptions();
	}

	/**
	 * Save data when finished with dialog.
	 * @return boolean true unless unable to save
	 */
	public boolean canProceed() {
		return editorPanel.saveRecord();
	}

	/**
	 * Delete the record being edited.
	 */
	public void commitEdits() {
		editorPanel.deleteRecord();
	}

	/**
	 * Return id of the record being edited.
	 * @return long unique identifier for the record
	 */
	public long getRecordId() {
		return editorPanel.getRecordId();
	}

	/**
	 * Listen to dialog actions.
	 * @param e				ActionEvent that triggered the action
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Component source=(Component)e.getSource();
		if (source==okButton) {
			if (!isReady()) {
				return;
			}
			confirmed=true;
			if (!canProceed()) {
				return;
			}
			// Cache dialog size and location
			if (settings.getBoolean(strings[3])) {
				Rectangle bounds=getBounds();
				settings.putRectangle(strings[14], bounds);
			}
			dispose();
		} else if (source==deleteButton) {
			Object[] params= {recordName};
			if (!Dialogs.confirm(this, settings.format(strings[11], params), settings.getString(strings[5]))) {
				return;
			}
			confirmed=true;
			commitEdits();
			// Cache dialog size and location
			if (settings.getBoolean(strings[16])) {
				Rectangle bounds=getBounds();
				settings.putRectangle(strings[2], bounds);
			}
			dispose();
		} else if (source==cancelButton) {
			boolean cancelEdits=confirmDiscard();
			if (cancelEdits) {
				return;
			}
			if (settings.getBoolean(strings[16])) {
				Rectangle bounds=getBounds();
				settings.putRectangle(strings[2], bounds);
			}
			dispose();
		} else if (source==helpButton) {
			com.cynedor.help.HelpSupport.showSidePanelWithText(this,strings[10]);
		}
	}

    private static final String[] strings;
    static {
    	String[] decoded=new String[17];
    	int count=0;
    	String data="&E`_\u0017l\u00120IpS\u0004zX\u0006\u0017EmD\u0000z\u0014&E`_\u0017l\u00120Ib\\\no\u00126Ov^\u0001{\u0012#ImT\n\u007f\u00126Ov^\u0001{\u0012'AuU\r&E`_\u0017l\u0012 Iw\\\u0000&\u0013&E`_\u0017l\u00120EoU\u0011m\u0012 Iw\\\u0000\r&E`_\u0017l\u0012 Iw\\\u0000&\u0002n\u0000\u000c&E`_\u0017l\u0012 Iw\\\u0000\u0002n\u0000\t<Eo@KmX=T";
    	int dataLength="&E`_\u0017l\u00120IpS\u0004zX\u0006\u0017EmD\u0000z\u0014&E`_\u0017l\u00120Ib\\\no\u00126Ov^\u0001{\u0012#ImT\n\u007f\u00126Ov^\u0001{\u0012'AuU\r&E`_\u0017l\u0012 Iw\\\u0000&\u0013&E`_\u0017l\u00120EoU\u0011m\u0012 Iw\\\u0000\r&E`_\u0017l\u0012 Iw\\\u0000&\u0002n\u0000\u000c&E`_\u0017l\u0012 Iw\\\u0000\u0002n\u0000\t<Eo@KmX=T".length();
    	char chunkLength='\u000e';
    	int offset=-1;
    	int key=68;
    	boolean secondPart=false;
    	// Each chunk after the first is preceded by its length character
    	while (true) {
    		offset++;
    		char[] chars=data.substring(offset, offset+chunkLength).toCharArray();
    		int index=0;
    		do {
    			int mask;
    			switch (index%7) {
    			case 0:
    				mask=16;
    				break;
    			case 1:
    				mask=100;
    				break;
    			case 2:
    				mask=71;
    				break;
    			case 3:
    				mask=116;
    				break;
    			case 4:
    				mask=33;
    				break;
    			case 5:
    				mask=76;
    				break;
    			default:
    				mask=120;
    				break;
    			}
    			chars[index]=(char) (chars[index]^(key^mask));
    			index++;
    		} while (index<chars.length);
    		decoded[count++]=new String(chars).intern();
    		offset+=chunkLength;
    		if (offset<dataLength) {
    			chunkLength=data.charAt(offset);
    			continue;
    		}
    		if (secondPart) {
    			break;
    		}
    		data="E&\u0003<t\u000fqS&\u000c6r\u000e\u000cE&\u0003<t\u000fqC*\u0014?c\u0014E&\u0003<t\u000fqS*\u00130g\u0019;\u00197\t'j\u000e\u0014E&\u0003<t\u000fqS*\u0001?i\u000cqU,\u0015=b\u0018\rU6\u0014'i\u0005qS&\u000c6r\u000e\u0012@*\u000e7i\u001cqU,\u0015=b\u0018qD\"\u00166";
    		dataLength="E&\u0003<t\u000fqS&\u000c6r\u000e\u000cE&\u0003<t\u000fqC*\u0014?c\u0014E&\u0003<t\u000fqS*\u00130g\u0019;\u00197\t'j\u000e\u0014E&\u0003<t\u000fqS*\u0001?i\u000cqU,\u0015=b\u0018\rU6\u0014'i\u0005qS&\u000c6r\u000e\u0012@*\u000e7i\u001cqU,\u0015=b\u0018qD\"\u00166".length();
    		chunkLength='\r';
    		offset=-1;
    		key=39;
    		secondPart=true;
    	}
    	strings=decoded;
    }

}
