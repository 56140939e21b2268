package com.cynedor.ui;

import com.cynedor.dialogs.EditableComboBox;
import com.cynedor.dialogs.LookupModel;
import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.plaf.ComboBoxUI;

/**
 * A combo box for keyword entries. Its editor is a text field together with
 * a button that opens the record edit dialog.
 */
public class EntityComboBox extends EditableComboBox implements ActionListener {

    /* Static access to the inherited settings */
    static Settings2 getRegistry(){ return settings; }
    static Settings2 getSharedRegistry(){ return settings; }
	private static final String[] messages = { "Found the entry ", "Adding a new entry", "Base name ", "Another entry has the base name: ", "(none)", "Editing the entry ", "Found the base name ", "The names match, using it", "Looking up the entry " };
	protected AppContext context;
	private ComboEditor editor = null; // avoids npe during init
	protected int index; // identifies the kind of keyword we are dealing with
	private static Dimension cachedPreferredSize;

	public EntityComboBox(AppContext context, LookupModel model, int index) {
		super(model);
		this.context = context;
		this.index = index;
		initEditor();
	}

	private void initEditor() {
		editor = new ComboEditor(this, super.getTextComponent());
		setEditor(editor);
		setEditable(true);
		editor.getButton().addActionListener(this);
	}
	
	/**
	 * Opens the entry edit dialog, then reloads the items and restores the
	 * selection.
	 */
	@Override
	public void showEditor(){
		// preserve selection id
		final String selectedName;
		long selectedId = -1L;
		Object selectedObject = this.getSelectedItem();
		if( selectedObject instanceof KeywordEntry ){
			selectedId = ((KeywordEntry)selectedObject).getId();
			selectedName = ((KeywordEntry)selectedObject).getBaseName();
		}else{
			selectedName = (String) selectedObject;
		}
		Window w = MainFrame.getOwnerWindow( this );
		KeywordCache keywordCache = new KeywordCache();
		keywordCache.load( AppContext.getDatabase() );
		EntryEditDialog dialog;
		if( w instanceof MainFrame ) 
			dialog = new EntryEditDialog( (MainFrame)w, keywordCache, selectedName  );
		else 
			dialog = new EntryEditDialog((BaseDialog)w, keywordCache, selectedName  );
		dialog.setVisible( true );
		store.load(); // reload items
		setModel( store.getComboModel() );
		if( selectedId == -1L){
			setSelectedItem( null );
		}else{
			selectId( selectedId );
		}
		((MainFrame) (w instanceof MainFrame ? w : w.getOwner())).getWindowState().lockAll( true );
	}
	
	/**
	 * Returns the id for the typed text, creating an entry if needed.
	 */
	@Override
	public long getTypedIdOrCreate() {
		return findOrCreateId( index );
	}
	
	/**
	 * returns the id of an entry matching the label in the combo edit field,
	 * if any exists, or creates a new entry with that label. In either case
	 * the return value is the matching entry id. Returns -1 if no text is
	 * entered.
	 */
	protected long findOrCreateId(int type) {
		String label = (String) this.getEditor().getItem();
		LogConfig.appLogger.debug(messages[ 8 ] + label);
		if (TextUtil.isBlank(label))
			return -1L;
		if (label.equals(messages[ 4 ])) return -1L;
		KeywordCache s = (KeywordCache) store;
		KeywordEntry entry = null;
		entry = (KeywordEntry) s.findByLabel( label );
		if (entry != null){
			LogConfig.appLogger.debug(messages[ 0 ] + label);
			return entry.getId(); // if found.
		}
		entry = new KeywordEntry(label); // assumes new
		String baseName = entry.getBaseName();
		LogConfig.appLogger.debug(messages[ 2 ] + baseName);
		KeywordEntry foundEntry = (KeywordEntry) s.findByLabel( baseName );
		if ( foundEntry != null ){
			LogConfig.appLogger.debug(messages[ 6 ] + baseName );
			if (((KeywordEntry) foundEntry).getName().equalsIgnoreCase(
					label)) {
				LogConfig.appLogger.debug(messages[ 7 ] );
				selectId(((KeywordEntry) foundEntry).getId());
				return (foundEntry).getId(); // just return it if found.
			}else{
				LogConfig.appLogger.debug(messages[ 3 ] + foundEntry.getName()  );
			}
		}
		LogConfig.appLogger.debug(messages[ 1 ] );		
		long id = s.addKeyword(entry.getName(), entry.getDetail(), type );
		selectId(id);
		return id;
	}
	
	@Override
	public EditableTextField getTextComponent() {
		if (editor == null)
			return super.getTextComponent();
		return ((ComboEditor) this.getEditor()).getTextField();
	}
	
	@Override
	public void setEditorEnabled(boolean enabled) {
		super.setEnabled( enabled );
		EditableTextField etf = this.getTextComponent();
		if (etf != null){
			etf.setEnabled( true ); // stays enabled; only editability follows
			etf.setEditable( enabled );
		}
	}
	/**
	 * This is overridden to allow for the size of the button.
	 */
	@Override
	public Dimension getPreferredSize() {
		if( cachedPreferredSize == null ){
			cachedPreferredSize = super.getPreferredSize();
			final int offset = editor.getButton().getPreferredSize().width;
			cachedPreferredSize.width = cachedPreferredSize.width - offset;
		}
		return cachedPreferredSize;
	}
	
	/** Requests focus and select all text.  */
	@Override
	public void requestFocus(){
		EditableTextField etf = this.getTextComponent();
		if( etf != null ){
			etf.selectAll();
			etf.requestFocus();
		}
	}
	
	/** Set when the record dialog has saved changes. */
	protected boolean dirty;
	@Override
	public boolean isDirty() {
		if ( dirty ) return true;
		return super.isDirty();
	}
	
	@Override
	public void setDirty(boolean t) {
		dirty = t;
		super.setDirty( t );
	}
	
	public void openNewItemDialog(){
		new ItemLoader(this).load();
		((ComboEditor )this.getEditor()).getButton().setEnabled( false );
		return;
	}
	
	public void editSelected() {
		LogConfig.appLogger.debug(messages[ 5 ] + this.getEditor().getItem());
		RecordEditDialog dialog = null;
		long recordId = this.getTypedId();
		if (recordId != -1L)
			dialog = new RecordEditDialog(context, recordId, index);
		else
			dialog = new RecordEditDialog(context, (String) this.getEditor().getItem(),
					index);
		dialog.setVisible(true);
		if (dialog.isAccepted()) {
			if (recordId == -1L) {
				// no id. choose new.
				recordId = dialog.getRecordId();
			}
			this.selectId(recordId);
			if (dialog.canSave()) {
				this.dirty = true;
			}
		}
	}
	
	
	/** This redispatches to the parent whenever a relevant event occurs. */
	@Override
	public void actionPerformed(ActionEvent event) {
		if (!(event.getSource() instanceof Component))
			return;
		Component c = (Component) event.getSource();
		if ( c == ((ComboEditor ) this.getEditor()).getButton() ){
				editSelected();
				return; // avoid super action
		}
		if ( c instanceof EditableTextField ) {
			if ( event.getID() == ActionEvent.ACTION_PERFORMED) {
				EditableTextField etf = (EditableTextField) c;
				String etfText = etf.getText();
				if ( TextUtil.isBlank( etfText ) ) {
					Object selectedItem = this.getSelectedItem();
					if ( selectedItem != null ) {
						etf.setText( ((KeywordEntry)selectedItem).getName() );
					}
				}
			}
			super.actionPerformed( event );
			return;
		}
		super.actionPerformed( event ); // must be last call
	}
	
	@Override
	public void setFont(Font font) {
		super.setFont( font );
		EditableTextField etf = this.getTextComponent();
		if (etf != null)
			etf.setFont( font );
	}
	
	@Override
	public void setUI(ComboBoxUI ui) {
		super.setUI( ui );
		cachedPreferredSize = null;
	}
}
