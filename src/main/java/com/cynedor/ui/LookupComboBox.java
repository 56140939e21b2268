package com.cynedor.ui;

import com.cynedor.dialogs.EditableComboBox;
import com.cynedor.dialogs.LookupItem;
import com.cynedor.dialogs.LookupModel;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;

/** A combo box with a text editor and a button that opens a chooser dialog. 
*/
public class LookupComboBox extends EditableComboBox implements ActionListener {

    /* Static access to the inherited settings */
    static Settings2 getRegistry(){ return settings; }
    static Settings2 getSharedRegistry(){ return settings; }
	private static final String[] messages = { "(none)", "Choosing the item with id ", "Looking up the item with code " };
	protected AppContext context;
	private ComboEditor editor = null;		//avoids npe during init
	
	public LookupComboBox(AppContext context, LookupModel model) {
		super( model);
		this.context = context;	
		initEditor();
	}
	
	private void initEditor(){
	    editor = new ComboEditor(this, super.getTextComponent());
		listButton.setEnabled( false );
	    setEditor( editor );
		setEditable( true );
		editor.getButton().addActionListener( this );
	}

	/** returns the id of an item matching the label in the combo edit field, 
	 * if any exists, or creates a new item with that label. In either 
	 * case the return value is the matching item id. Returns -1 
	 * if no text is entered.
	 */
	public long resolveId(String name){
		String label = (String) this.getEditor().getItem();
		if( TextUtil.isBlank( label ) ) return -1L;
		// read trimmed, as the list stores it ("Ann " was a second entry of Ann)
		label = label.trim();
		// in any case, as the list finds its entries ("(None)" lent to the no-borrower entry)
		if( label.equalsIgnoreCase( messages[ 0 ] ) ) return -1L;
		// one another program deleted since the list was read is added again (the loan was given a key no borrower held)
		store.readAgain( label );
		LookupItem item = null;
		item = store.findByLabel( label );
		if( item != null ) return item.getId();
		// one another program added since the list was read is taken (keyFor reads the list again), not added again
		long id = store.keyFor(label);
		selectId( id);	
		return id;
	}
	
	@Override
	public EditableTextField getTextComponent(){
		if( editor == null ) return super.getTextComponent();
		return ((ComboEditor) this.getEditor()).getTextField();
	}
	
	public void chooseItem(){
		CatalogItemDialog dialog = new CatalogItemDialog( context );
		long typedId = this.getTypedId();
		if( typedId != -1L){
			LogConfig.appLogger.debug(messages[ 1 ] + this.getTypedId() );
			dialog.setSelectedId( typedId );
		}else{
			LogConfig.appLogger.debug(messages[ 2 ] + this.getEditor().getItem());
			dialog.setSearchText( (String) this.getEditor().getItem());
		}
		dialog.setVisible( true );
		if( dialog.isConfirmed() ){
			CatalogItem item = dialog.getSelectedItem();
			if( item != null ){
				selectId( item.getId());
				this.fireItemStateChanged( new ItemEvent(this, 
						ItemEvent.ITEM_STATE_CHANGED, 
						null, ItemEvent.SELECTED ));
				this.getTextComponent().requestFocus();
			}else{
				// not recognized
				this.getTextComponent().setText( "" );
				this.getTextComponent().requestFocus();
			}
		}else{
			this.getTextComponent().requestFocus();
		}
	}
	
	public void selectByText(String text2){
		if( TextUtil.isBlank( text2 )) return;
		CatalogItem item = CatalogItem.loadByCode( AppContext.getDatabase(),
				text2 );
		if( item == null ) return;
		selectId( item.getId() );
		return;
	}
	
	/** Shows a value in the field, as a table cell's editor begins. */
	public void setSelectedText(String text){
		getEditor().setItem( text );
	}

	/** Selects the field's text, so that typing replaces it. */
	public void prepareForEditing(){
		getTextComponent().selectAll();
	}

	/** Ends the typing: the item with the label typed is selected. */
	public void commitEdit(){
		selectByName( (String) getEditor().getItem() );
	}

	@Override
	public void setFont(Font font){
		super.setFont( font );
		EditableTextField etf = this.getTextComponent();
		if( etf != null ) etf.setFont( font );
	}
	
	/** This is overridden to allow for the size of the button*/
	@Override
	public Dimension getPreferredSize(){
		Dimension value = super.getPreferredSize();
		final int offset = editor.getButton().getPreferredSize().width;
		value.width = value.width - offset;
		return value;
	}

	/** Opens the chooser when the editor's button is pressed. */
	@Override
	public void actionPerformed(ActionEvent e) {
		if( !(e.getSource() instanceof Component ) ) return;
		Component c = (Component) e.getSource();
		if( c == (( ComboEditor)this.getEditor()).getButton() ){
			chooseItem();
			return;	// avoid super action
		}
		super.actionPerformed( e );	// must be last call
	}
	

	
}
