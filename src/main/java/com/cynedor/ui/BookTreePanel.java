package com.cynedor.ui;

import com.cynedor.event.CommandEvent;
import com.cynedor.ui2.GridScrollPane;
import com.cynedor.ui2.ItemTreeModel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MenuFactory;
import com.cynedor.ui2.SplitPanel;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.ui2.TreeBrowser;
import com.cynedor.help.HelpSupport;
import com.cynedor.history.History;
import com.cynedor.history.PageState;
import com.cynedor.dialogs.LookupModel;
import com.cynedor.util.LogConfig;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class BookTreePanel extends SplitPanel 
implements ActionListener,BrowseController,
	ItemListener,MouseListener,TreeSelectionListener{
	private AppContext context;
	private SettingsCallbacks callbacks;
	private ToolTipComboBox categoryCombo;
	private TreeBrowser tree;
	private GridScrollPane treeScroll;
	private DetailPane detailPane;
	private TablePane tablePane;
	private ColumnSource columnSource;
	private DetailPanel detailPanel;
	private JPopupMenu popupMenu;
	private JMenuItem firstItem;
	private JMenuItem secondItem;
	private static Dimension screenSize;
	private static final String[] strings;
	
	// decodes the packed string table: each chunk is prefixed by its length
	static{
		String[] decoded = new String[34];
		int count = 0;
		String encoded = "L C\u0006\u0003n\u000fJ7J\u000cLo~N$A\rLkjR\u0008]*C\u0005\u0003zu[\u0005X,]\u001a\u0016\u0010J7J\u000cLgcP0\u0001\u000c\u001azgP!\u0008N7J\u001f\u000besM\u000eJ7J\u000cLynQ2\u0001\u0005\u000byr\u0006[=_\u0008\u000cn\u0006M C\u000c\u0001~\u000fJ7J\u000cLo~N$A\rLkjR\u0005N7F\u0007\u0016\u0006[=_\u0008\u000cn\u0006[=_\u0008\u000cn\u0014y7@\u001c\u0012*uJ$]\u001d\u0011*gJe]\u0006\u0015*\u000eJ7J\u000cLynQ2\u0001\u0005\u000byr\nX*A\u001dLhiQ.\\\u0006L C\u0006\u0003n\u0012J7J\u000cLgcP0\u0001\n\rfj_5\\\u000c\u000bJ7J\u000cLmtQ0_\u001a\u0005p*]\u001d\n\tV C\u0019LfoM1\nX*A\u001dLhiQ.\\\u0004P W\u001d\u0006} A\u001d\u0007x\u000bV C\u0019LncJ$F\u0005\u0005\u00101]\u000c\u0007\u0004P W\u001d";
		int encodedLength = "L C\u0006\u0003n\u000fJ7J\u000cLo~N$A\rLkjR\u0008]*C\u0005\u0003zu[\u0005X,]\u001a\u0016\u0010J7J\u000cLgcP0\u0001\u000c\u001azgP!\u0008N7J\u001f\u000besM\u000eJ7J\u000cLynQ2\u0001\u0005\u000byr\u0006[=_\u0008\u000cn\u0006M C\u000c\u0001~\u000fJ7J\u000cLo~N$A\rLkjR\u0005N7F\u0007\u0016\u0006[=_\u0008\u000cn\u0006[=_\u0008\u000cn\u0014y7@\u001c\u0012*uJ$]\u001d\u0011*gJe]\u0006\u0015*\u000eJ7J\u000cLynQ2\u0001\u0005\u000byr\nX*A\u001dLhiQ.\\\u0006L C\u0006\u0003n\u0012J7J\u000cLgcP0\u0001\n\rfj_5\\\u000c\u000bJ7J\u000cLmtQ0_\u001a\u0005p*]\u001d\n\tV C\u0019LfoM1\nX*A\u001dLhiQ.\\\u0004P W\u001d\u0006} A\u001d\u0007x\u000bV C\u0019LncJ$F\u0005\u0005\u00101]\u000c\u0007\u0004P W\u001d".length();
		int chunkLength = 6;
		int position = -1;
		int key = 46;
		boolean secondPart = false;
		while(true){
			position++;
			char[] chars = encoded.substring(position, position+chunkLength).toCharArray();
			int index = 0;
			do{
				int mask;
				switch(index%7){
					case 0: mask = 16; break;
					case 1: mask = 107; break;
					case 2: mask = 1; break;
					case 3: mask = 71; break;
					case 4: mask = 76; break;
					case 5: mask = 36; break;
					default: mask = 40; break;
				}
				chars[index] = (char)(chars[index]^(key^mask));
				index++;
			}while(index<chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if(position<encodedLength){
				chunkLength = encoded.charAt(position);
				continue;
			}
			if(secondPart)
				break;
			encoded = "V+V\u0010PqhM,C\u001c\u0010q\u0008A6_\u0019\u001ffiG\u0008R+V\u0003\u0017yoQ\u0004N0@\u0001\u000cQ:A\u001a\u0012z4Q)V\u0010\u001a\u0004N<R\u0013\u0008A6_\u0019\u001ffiG";
			encodedLength = "V+V\u0010PqhM,C\u001c\u0010q\u0008A6_\u0019\u001ffiG\u0008R+V\u0003\u0017yoQ\u0004N0@\u0001\u000cQ:A\u001a\u0012z4Q)V\u0010\u001a\u0004N<R\u0013\u0008A6_\u0019\u001ffiG".length();
			chunkLength = 13;
			position = -1;
			key = 50;
			secondPart = true;
		}
		strings = decoded;
	}
	public BookTreePanel(){
		this.tree = new TreeBrowser();
		buildLayout();
	}
	public BookTreePanel(
			AppContext context,
			SettingsCallbacks callbacks,
			MediaModel mediaModel,
			ColumnSource columnSource,
			DetailPanel detailPanel){
		this.context = context;
		this.callbacks = callbacks;
		this.detailPanel=detailPanel;
		this.columnSource=columnSource;
		this.tree = new TreeBrowser(mediaModel);
		buildLayout();
	}
	private void buildLayout(){
		Vector groupModes=store.getVector(strings[18]);
		
		int groupMode=store.getInt(strings[27], 0);
		
		this.categoryCombo=new ToolTipComboBox(groupModes);
		categoryCombo.setSelectedIndex(groupMode);
		categoryCombo.addItemListener(this);
		
		tree.setRootVisible(true);
		
		tree.addTreeSelectionListener(this);
		
		JPanel left=new JPanel(new BorderLayout());
		left.add(categoryCombo,strings[19]);
		
		this.treeScroll=new GridScrollPane(tree);
		treeScroll.setScrollSpeed(store.getDouble(strings[31], .05));
		treeScroll.setScrollMode(2);
		
		left.add(treeScroll,strings[23]);
		setLeftComponent(left);
		
		DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)tree.getCellRenderer();
		renderer.setLeafIcon(store.getIcon(strings[32]));
		
		Font titlesFont=store.getFont(strings[21]);
		if(titlesFont!=null)
			renderer.setFont(titlesFont);
		
		
		
		context.addMainWindowListener(this);
		
		// create the detail pane
		detailPane = new DetailPane(this.context,callbacks,
				columnSource,detailPanel);
		
		detailPane.removeRowHeaderColumn(1);
		
		if(titlesFont!=null){
			detailPane.applyFont(titlesFont);
		}else
			detailPane.applyFont(DetailPane.defaultFont());
		
		tablePane=new TablePane(
			context,true,callbacks,columnSource,detailPanel);
		
		tree.addMouseListener(this);
		
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		popupMenu = new JPopupMenu();
		
		this.firstItem = MenuFactory.createMenuItem(
			strings[4],
			strings[11],
			strings[7],
			this);
		popupMenu.add(firstItem);
		
		this.secondItem = MenuFactory.createMenuItem(
			strings[17],
			strings[2],
			strings[33],
			this);
		popupMenu.add(secondItem);
		
		if(store.getBoolean(strings[1],false))
			expandAll();
	}
	public DetailPane getDetailPane(){
		return this.detailPane;
	}
	public static Font defaultFont(){
		LocalizedLabel label = new LocalizedLabel();
		return label.getFont();
	}
	public static Font loadFont(){
		Font font = store.getFont(strings[15]);
		if(font!=null) return font;
		return defaultFont();
	}
	@Override
	public int selectedIndex() {
		
		ItemTreeModel model = (ItemTreeModel)tree.getModel();
		
		Object object = tree.getLastSelectedPathComponent();
		if(object==null) return -1;
		
		if(model.isLeaf(object))
			return model.indexOf(object);
		
		else
			return treeIndexOf(model.indexOf(object), detailPane.getSelectedRow());
		
	}
	/** @return the place in the tree of the record a row of the table shows (the table may be sorted) */
	private int treeIndexOf(int offset, int row) {
		MediaModel media = (MediaModel) tree.getModel();
		for (int i = offset; row >= 0 && i < offset + detailPane.itemCount(); i++)
			if (media.mediaAt(i).getRowKey() == detailPane.itemAt(row).getRowKey())
				return i;
		return row < 0 ? -1 : offset + row;
	}
	@Override
	public int[] selectedIndices(){
		ItemTreeModel model = (ItemTreeModel)tree.getModel();
		
		Object object = tree.getLastSelectedPathComponent();
		if(object==null)
			return new int[]{};
		
		if(model.isLeaf(object))
			return new int[]{model.indexOf(object)};
			
		else{
			int[] sel = detailPane.getSelectedRows();
			int offset = model.indexOf(object);
			for(int i=0;i<sel.length;i++)
				sel[i]=treeIndexOf(offset, sel[i]);
			return sel;
		}
	}
	/** @return the places in the tree of the records shown: a group's, in its table's order (its first ones in the tree were given), or the one shown */
	@Override
	public int[] shownIndices() {
		ItemTreeModel model = (ItemTreeModel)tree.getModel();
		Object object = tree.getLastSelectedPathComponent();
		if(object==null || model.isLeaf(object))
			return selectedIndices();
		int[] rows = new int[itemCount()];
		for(int i=0;i<rows.length;i++)
			rows[i]=treeIndexOf(model.indexOf(object), i);
		return rows;
	}
	@Override
	public long selectedKey() {
		int index = selectedIndex();
		if(index==-1)
			return -1;
		return itemAt(index).getRowKey();
	}
	@Override
	public void selectKey(long key,boolean focus) {
		
		if(key==-1){
			tree.setSelectionRow(0);
			if(focus)
				tree.scrollRowToVisible(0);
		}else{
			MediaModel model = (MediaModel)tree.getModel();
			int index = model.indexOfKey(key);
			if(index>=0){
				TreePath path = model.getPathForRow(index);
				tree.setSelectionPath(path);
				if(focus){
					tree.expandPath(path);
					tree.scrollPathToVisible(path.getParentPath());
					Point point = treeScroll.getViewport().getViewPosition();
					point.x=0;
					treeScroll.getViewport().setViewPosition(point);
				}
			}else{
				tree.setSelectionRow(0);
				if(focus)
					tree.scrollRowToVisible(0);
				// a record in no group is chosen in the table of all
				if(((MediaTableModel)detailPane.getTable().getModel()).indexOfKey(key)>=0)
					detailPane.selectKey(key,focus);
				else
					detailPane.getTable().clearSelection();
			}
		}
	}
	@Override
	public int itemCount() {
		if(isAncestorOf(detailPane))
			return detailPane.itemCount();
		if(isAncestorOf(tablePane))
			return tablePane.itemCount();
		return -1;
	}
	@Override
	public int selectedCount() {
		if(isAncestorOf(detailPane))
			return detailPane.selectedCount();
		if(isAncestorOf(tablePane))
			return tablePane.selectedCount();
		return -1;
	}
	/** A record's form beside the tree counts none (-1): the tree's records, the one it shows selected. */
	@Override
	public void showStats() {
		if(itemCount() < 0)
			showStats(((MediaModel)tree.getModel()).count(), 1);
		else
			BrowseController.super.showStats();
	}
	@Override
	public MediaObject itemAt(int row) {
		return ((MediaModel)tree.getModel()).mediaAt(row);
	}
	@Override
	public String[] fieldNames() {
		return detailPane.fieldNames();
	}
	@Override
	public String[] fieldLabels() {
		return detailPane.fieldLabels();
	}
	@Override
	public int[] hiddenColumns() {
		return detailPane.hiddenColumns();
	}
	@Override
	public Vector userKeyList() {
		return detailPane.userKeyList();
	}
	@Override
	public Vector rowKeyList() {
		return detailPane.rowKeyList();
	}
	@Override
	public Vector selectedIdentifiers(boolean includeHidden) {
		return detailPane.selectedIdentifiers(includeHidden);
	}
	@Override
	public Vector selectedRowKeys() {
		return detailPane.selectedRowKeys();
	}
	@Override
	public void requestFocus() {
		super.requestFocus();
		if(isAncestorOf(detailPanel))
			detailPanel.requestFocus();
		else
			tree.requestFocus();
	}
	public void addThumbnailColumn(
		int columnKey, LookupModel lookupModel, int lookupKey
	) {
		detailPane.addThumbnailColumn(columnKey,lookupModel,lookupKey);		
	}
	public void addColumn(int columnKey, LookupModel lookupModel) {
		detailPane.addColumn(columnKey,lookupModel);		
	}
	public void setColumnLong(int columnKey, long value) {
		detailPane.setColumnLong(columnKey,value);		
	}
	public void setColumnText(int columnKey, String value) {
		detailPane.setColumnText(columnKey,value);		
	}
	@Override
	public void saveViewState() {}
	@Override
	public void refresh() {
		
		int dividerLocation = getDividerLocation();
		MediaModel model = 
			(MediaModel)tree.getModel();
		// a group's table shown stays shown where the tree read again has the group (the record last saved or opened was chosen)
		TreePath group = isAncestorOf(tablePane)||isAncestorOf(detailPane)&&detailPane.isAncestorOf(detailPane.getTable())?tree.getSelectionPath():null;
		
		categoryCombo.removeItemListener(this);
		categoryCombo.setSelectedIndex(model.groupBy);
		categoryCombo.addItemListener(this);
		
		setSource(null);
		setSource(model);
		
		if(tablePane!=null)
			tablePane.refresh();
		
		for(int row=tree.getRowCount()-1;group!=null&&row>=0;row--)
			if(tree.getPathForRow(row).toString().equals(group.toString())){
				tree.setSelectionRow(row);
				setDividerLocation(dividerLocation);
				return;
			}
		int offset=-1;
		PageState state = (PageState)context.getHistory().current();
		if(state!=null&&model.getRowCount()!=0)
			offset = state.selection;
		// a group shown that is gone (renamed, emptied) leaves the root chosen (the record at the page's row was chosen, its form shown)
		if(group!=null)
			offset=-1;
		// the record the form shows is chosen again (the row in its place was another's: one another program deleted or renamed
		// before it); one deleted leaves the form, as its Save does
		long id = state==null ? -1 : state.id;
		if(isAncestorOf(detailPanel)&&detailPanel.mediaId!=-1){
			id = detailPanel.mediaId;
			if(detailPanel.isDeleted())
				detailPanel.clearFields();
		}

		if(offset!=-1&&id!=-1){
			int index = model.indexOfKey(id);
			if(index!=-1){
				offset=index;
				state.selection=offset;
			}else
				offset=-1; // the record is not in this grouping (no category ...): the row it had is another's, or none
		}
		if(offset>=model.getRowCount())
			offset=model.getRowCount()-1;
		if(offset>0&&model.indexOfKey(model.get(offset).getRowKey())==-1)
			offset=-1; // a row in no group has no path
		
		// the first record too (the root was chosen in its place)
		if(offset>0||offset==0&&id!=-1){
			TreePath path = model.getPathForRow(offset);
			tree.setSelectionPath(path);
			tree.expandPath(path);
			Point point = treeScroll.getViewport().getViewPosition();
			
			tree.scrollPathToVisible(path);
			Point point2 = treeScroll.getViewport().getViewPosition();
			point2.x=point.x;
			treeScroll.getViewport().setViewPosition(point2);
			
		}else{
			tree.setSelectionRow(0);
			tree.scrollRowToVisible(0);
			// a record in no group the form showed shows again from the table of all (a change kept by Cancel left none chosen)
			if(id!=-1&&tree.getSelectionCount()>0){
				selectKey(id,true);
				openDetail();
			}
		}
		
		setDividerLocation(dividerLocation);
	}
	public void setSource(Object model) {
		tree.setModel((ItemTreeModel)model);
		
		if(store.getBoolean(strings[9],false))
			expandAll();
		
	}
	@Override
	public boolean confirmLeave() {
		if(isAncestorOf(detailPane))
			return detailPane.confirmLeave();
		if(isAncestorOf(detailPanel)) 
			return detailPanel.confirmLeave();
		return true;
	}
	@Override
	public void showList() {
		
		// a record's form opened from the group's table has the group still selected: it is chosen anew
		tree.clearSelection();
		if(tree.getRowCount()>0)
			tree.setSelectionRow(0);
	}
	@Override
	public void showHelp() {
		if(isAncestorOf(detailPanel))
			HelpSupport.showPanelWithText(context,strings[24]);
		else
			HelpSupport.showPanelWithText(context,strings[20]);
	}
	@Override
	public String getFilter() {
		return tree.getTitle();
	}
	@Override
	public void setFilter(String layoutKey) {
		super.setLayoutKey(layoutKey+strings[25]);
		tree.setTitle(layoutKey);
		detailPane.setFilter(layoutKey);
		tablePane.setFilter(layoutKey);
	}
	@Override
	public boolean hasRows() {
		if(isAncestorOf(detailPane))
			return detailPane.hasRows();
		if(isAncestorOf(tablePane))
			return tablePane.hasRows();
		return false;
	}
	@Override
	public void selectAll() {
		if(isAncestorOf(detailPane))
			detailPane.selectAll();
		else if(isAncestorOf(tablePane))
			tablePane.selectAll();
	}
	@Override
	public boolean canEditSingle() {
		if(tree.getSelectionRows()[0]==0)
			return false;
		
		if(isAncestorOf(detailPane))
			return detailPane.canEdit();
		if(isAncestorOf(tablePane))
			return tablePane.canEdit();
		return false;
	}
	@Override
	public void openDetail() {
		// a record chosen in the tree shows already (the row chosen in its group's table is another's)
		if(isAncestorOf(detailPanel))
			return;
		// the root's table holds records in no group: its row opens in it
		if(tree.getSelectionRows()[0]==0){
			detailPane.openDetail();
			return;
		}
		int index = tree.getSelectionRows()[0]+
		detailPane.getTable().getSelectedRow()+1;
		tree.setSelectionRow(index);
		
	}
	@Override
	public boolean canEdit() {
		if(isAncestorOf(detailPane))
			return detailPane.canEdit();
		if(isAncestorOf(tablePane))
			return tablePane.canEdit();
		return false;
	}
	@Override
	public void deleteSelected() {
		if(isAncestorOf(detailPane))
			detailPane.deleteSelected();
		else if(isAncestorOf(tablePane))
			tablePane.deleteSelected();
	}
	@Override
	public boolean isSingleSelected() {
		if(tree.getSelectionRows()[0]==0)
			return false;
		
		if(isAncestorOf(detailPane))
			return detailPane.isSingleSelected();
		else if(isAncestorOf(tablePane))
			return tablePane.isSingleSelected();
		else return true;
	}
	@Override
	public void clearFilter() {
		if(layoutKey==null) return;
		
		super.restoreLayout();
		tree.reset();
		detailPane.clearFilter();
		tablePane.clearFilter();
	}
	public void expandAll(){
		try{
			int rowCount = tree.getRowCount();
			for(int i=0;i<rowCount;i++)
				tree.expandRow(i);
			
			try{
				
				if(tree.getRowCount()!=rowCount)
					expandAll();
					
			}catch(Exception alreadyExpanded){
				throw alreadyExpanded;
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}	
	
	
	
	public void collapseAll(){
		
		try{
			int rowCount = tree.getRowCount();
			for(int i=rowCount;i>=0;i--){
				tree.collapseRow(i);
			}
			
			try{
				
				if(tree.getRowCount()!=rowCount)
					collapseAll();
					
			}catch(Exception alreadyExpanded){
				throw alreadyExpanded;
			}
			tree.expandRow(0);
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}
	@Override
	public void refreshFilter() {
		if(layoutKey==null) return;
		
		// the divider where it was left (it stored its place before the tree was laid out), and where it is moved to kept
		super.restoreLayout();
		addPropertyChangeListener(DIVIDER_LOCATION_PROPERTY, event -> saveLayout());
		tree.refresh();
		detailPane.refreshFilter();
		tablePane.refreshFilter();
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand()==strings[12])
			expandAll();
		else if(e.getActionCommand()==strings[28])
			collapseAll();
	}
	@Override
	public void valueChanged(TreeSelectionEvent event) {
		
		// make sure we have a path
		if(event.getNewLeadSelectionPath()==null) return;

		MediaModel model = (MediaModel)tree.getModel();
		
		Object object = event.getPath().getLastPathComponent();
		
		if(model.indexOf(object)>=model.getRowCount()){
			columnSource.setRows(null);
			detailPane.getTable().applySort();
			if(store.getBoolean(strings[14],true)){
				detailPane.showList();
				setRightComponent(detailPane);
			}else{
				tablePane.showList();
				setRightComponent(tablePane);
			}
			context.refreshCommands();
			return;
		}
		
		// the record or group clicked: a save of the form asked for below reads the tree again, where this node names another
		long key = model.isLeaf(object) ? model.mediaFor(object).getRowKey() : -1;
		if(!confirmLeave()){
			tree.removeTreeSelectionListener(this);
			tree.setSelectionPath(event.getOldLeadSelectionPath());
			tree.addTreeSelectionListener(this);
			return;
		}else{
			// the save selected its own record: the record or group clicked is chosen in the tree read again
			if(!event.getNewLeadSelectionPath().equals(tree.getSelectionModel().getLeadSelectionPath())){
				tree.clearSelection();
				if(key!=-1)
					selectKey(key,true);
				else{
					int row=tree.getRowCount()-1;
					while(row>0&&!tree.getPathForRow(row).toString().equals(event.getNewLeadSelectionPath().toString()))
						row--;
					tree.setSelectionRow(row);
				}
				return;
			}
			
			int dividerLocation = getDividerLocation();
			// the record or group chosen is what the page names (the record saved before came back at the next refresh)
			PageState chosen=(PageState)context.getHistory().current();
			if(chosen!=null)
				chosen.id=key;
			
			// make sure its not a leaf
			if(!model.isLeaf(object)){
				
				fillTable(model, object);
				
				// show the table
				if(store.getBoolean(strings[6],true)){
					detailPane.showList();
					setRightComponent(detailPane);
				}else{
					tablePane.showList();
					setRightComponent(tablePane);
				}
				
				// notify we've changed selections
				context.refreshCommands();
				// put the focus on us
				tree.requestFocus();
				
				setDividerLocation(dividerLocation);
				return;
				
			}
			//show the detailPanel
			detailPanel.setMediaObject(model.mediaFor(object));
			setRightComponent(detailPanel);
			detailPanel.refreshView();
			context.refreshCommands();
			detailPanel.requestFocus();
			setDividerLocation(dividerLocation);
	   }
	}
	/** Puts a group's records (the root's: all) in the table beside the tree, in its sort. */
	private void fillTable(MediaModel model, Object object) {
		int start = model.indexOf(object);
		
		LogConfig.appLogger.debug(strings[13]+start+""+0);
		
		// see if we're at the root
		int visibleRows = -1;
		if(model.getRoot().equals(object)){
			
			visibleRows = model.getRowCount();
				
		}else visibleRows=model.getChildCount(object);
		
		Vector vector = new Vector(visibleRows);
		
		int count=0;
		int endIndex = start+visibleRows;
		for (int i = start; i<endIndex; i++){
			
			// add the object to our vector
			vector.addElement(model.mediaAt(i));
			count++;
		}
		
		// set the rows (the rows chosen in the table shown before are other records)
		columnSource.setRows(vector);
		detailPane.getTable().clearSelection();
		detailPane.getTable().applySort();
	}

	/** The records of the group of the record chosen (the root's: all) in the table beside the tree, to print with its form. */
	public void showBranch() {
		TreePath path = tree.getSelectionPath();
		if(path!=null)
			fillTable((MediaModel)tree.getModel(), tree.getModel().isLeaf(path.getLastPathComponent()) ? path.getParentPath().getLastPathComponent() : path.getLastPathComponent());
	}
   @Override
   public void itemStateChanged(ItemEvent event) {
      if(event.getStateChange()!=ItemEvent.SELECTED)
         return;
      ((MediaModel)tree.getModel()).setGroupMode(categoryCombo.getSelectedIndex());
      refresh();
   }
   @Override
   public void mouseClicked(MouseEvent event) {}
   @Override
   public void mousePressed(MouseEvent event) {
		if (event.isPopupTrigger()) 
			showPopup(event.getPoint());
   }
   @Override
   public void mouseReleased(MouseEvent event) {
   	if (event.isPopupTrigger()) 
   		showPopup(event.getPoint());
   }
   @Override
   public void mouseEntered(MouseEvent event) {}
   @Override
   public void mouseExited(MouseEvent event) {}
   private void showPopup(Point point) {
		Point location = new Point(point);
		SwingUtilities.convertPointToScreen(location, this);
		Dimension dimension = popupMenu.getPreferredSize();
	
		if (location.y + dimension.height > screenSize.height)
			point.y -= (location.y + dimension.height-screenSize.height+10);
	
		if (location.x + dimension.width > screenSize.width)
			point.x -= (location.x + dimension.width-screenSize.width+10);
	
		SwingUtilities.updateComponentTreeUI(popupMenu);
		popupMenu.show(this, point.x, point.y);
	}
	@Override
	public boolean updateCommandState(CommandEvent event){
		
		if(!context.isAncestorOf(this)) return false;
		
		int index;
		
		final String key = event.getCommand();
		
		if(key.equals(strings[30]))
			event.setEnabled(true);
			
		if(key.equals(strings[0]))
			event.setEnabled(context.getHistory().current()!=null);
			
		if(key.equals(strings[8])){
			if(isAncestorOf(detailPane)) {
				event.setEnabled(itemCount()>0);
			}else if(isAncestorOf(tablePane)) {
				event.setEnabled(false);
			}
		}
			
		if(key.equals(strings[10]))
			event.setEnabled(itemCount()>0);
		
		index = selectedIndex();
		
		if(isAncestorOf(detailPanel)){
			if(key.equals(strings[29])&&index>0)
				event.setEnabled(true);
			if(key.equals(strings[22])&&index<
					((MediaModel)tree.getModel()).getRowCount()-1)
				event.setEnabled(true);
		}else{
			if(key.equals(strings[5])&&index>0)
				event.setEnabled(true);
			if(key.equals(strings[26])&&itemCount()>0)
				event.setEnabled(true);
		}
		
		
		return true;
	}
	/** @return the path of a row, or null for one in no group (they come first: the tree asked for the path of group -1, and threw) */
	private TreePath pathOf(int row){
		MediaModel model = (MediaModel)tree.getModel();
		return row<0||row>=model.getRowCount()||model.indexOfKey(model.get(row).getRowKey())==-1 ? null : model.getPathForRow(row);
	}
	@Override
	public boolean executeCommand(CommandEvent event){
	
		if(!context.isAncestorOf(this)) return false;
		
		// the place of the form's record before the save asked: one the save takes out of the search leaves the next in it
		final int shown = isAncestorOf(detailPanel) ? selectedIndex() : -1;
		if(!confirmLeave()){
			event.setTaken(true);
			return true;
		}
		
		int index;
		
		String command = event.getCommand();
		History history = context.getHistory();
		
		if(event.isFlag())
			history.lockAll(true);
		
		PageState state=(PageState)history.current();
		// no page while a new search runs (the history was cleared for it): the tree takes no command (it threw)
		if(state==null) return false;
		state.id=event.getId();
		
		if(command.equals(strings[3])){
			if(state.locked){
				state.scrollPosition=this.treeScroll.getViewport().getViewPosition();
				state.selection=selectedIndex();
				callbacks.applySettings(state);
				
			}else{
				tree.setSelectionRow(0);
				tree.scrollRowToVisible(0);
			}
			context.refreshCommands();
			
			// done
			return true;
		}
		
		if(command.equals(strings[16])){
			state.locked=true;
			state.selection=0;
			callbacks.applySettings(state);
			return true;
		}
		
		
		TreePath path = null;
		index = selectedIndex();
		// none before the first record, nor before or after none chosen (the root, a group with no row chosen), nor in a
		// tree of no groups (no record in one): the group's table takes the step (the tree asked for the path of row -1, or
		// of group -1, and threw)
		boolean none = tree.getModel().getChildCount(tree.getModel().getRoot())==0;
		// the save took the form's record out of the search (the root chosen): the step goes from its place, as in the list's
		// form, Forward to the record now in it, Back to the one before (none was taken, and Back left the search)
		// (a group's table the Sort page's order sorts has its first row chosen: no record's place)
		boolean left = shown!=-1&&(index==-1||!tree.getModel().isLeaf(tree.getLastSelectedPathComponent()))&&!isAncestorOf(detailPanel);
		if(!left&&(command.equals(strings[5]) ? index<=0 || none : command.equals(strings[26]) && (index==-1 || none)))
			return false;
		
		if(isAncestorOf(detailPanel)){
			
			if(command.equals(strings[5])){
				index--;
				path = pathOf(index);
			}
			
			if(command.equals(strings[26])){
				index++;
				path = pathOf(index);
			}
			
		}else{
			
			if(command.equals(strings[5])){
				index--;
				path = pathOf(index);
			}
			
			if(command.equals(strings[26])){
				if(index==0) index=2;
				path = pathOf(index);
			}
			
		}
		
		boolean step = command.equals(strings[5])||command.equals(strings[26]);
		if(left&&step)
			path = pathOf(index = command.equals(strings[5]) ? shown-1 : shown);
		// a record in no group the step goes to is chosen in the table of all and its form opened (none was, and the table
		// beside the tree took the command for its history's: Back or Forward showed another view's page)
		if(step&&path==null&&(left||isAncestorOf(detailPanel)&&!isAncestorOf(detailPane))
				&&index>=0&&index<((MediaModel)tree.getModel()).getRowCount()){
			selectKey(((MediaModel)tree.getModel()).get(index).getRowKey(),true);
			openDetail();
			event.setTaken(true);
			return true;
		}
		if(path!=null){
			tree.setSelectionPath(path);
			Point point = treeScroll.getViewport().getViewPosition();
			tree.scrollPathToVisible(path);
			Point point2 = treeScroll.getViewport().getViewPosition();
			point2.x=point.x;
			treeScroll.getViewport().setViewPosition(point2);
		}
		
		return true;
	}
	
	
}
