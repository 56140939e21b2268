package com.cynedor.ui2;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import com.cynedor.event.CellEvent;
import com.cynedor.event.Observer;
import com.cynedor.util.LogConfig;

public class EditableTable extends SortableTable {
private static final String PARSE_ERROR_PREFIX;
private EditableTable parentTable;
private RowTableModel rowModel;
private Vector selectedKeys;
private boolean ignoreEnter;
private Vector listeners2;
private Vector clickableColumns;
private int groupIndex;
private Cursor arrowCursor = new Cursor(Cursor.DEFAULT_CURSOR);
private Cursor appliedCursor;
private Cursor desiredCursor;
private Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
public EditableTable( RowTableModel model) {
	super(model);
	rowModel = model;
	initialize();
}
public EditableTable( RowTableModel rmodel, SortedTableModel smodel) {
	super(rmodel,smodel);
	rowModel = rmodel;
	initialize();
}
private void initialize() {
	listeners2 = new Vector();
	setRowSelectionAllowed(true);
	setColumnSelectionAllowed(false);
	setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	clickableColumns = new Vector(2);
	groupIndex = -1;
	selectedKeys = new Vector();
	ignoreEnter = false;
}
public void addClickableColumn(int column) {
	clickableColumns.addElement(new Integer(column));
	Object f = (Object)columnFlags.get(new Integer(column));
	long flags = 0;
	if (f != null)
		flags = ((Long)f).longValue();
	// flag 4 marks the column as clickable
	flags |= 4L;
	setColumnFlags(column,flags);
}
public void setGroup(EditableTable parent, int column) {
	parentTable = parent;
	groupIndex = column;
}
public boolean isSelectedKey(int index) {
	String v = (String)((rowModel.getRowData(toViewColumn(index))));
	Integer keyInt = null;
	if (v==null)
		return false;
	try {
		keyInt = new Integer(v);
	} catch (NumberFormatException e) {
		LogConfig.appLogger.debug(e,e);
		LogConfig.appLogger.debug(PARSE_ERROR_PREFIX+v);
		return false;
	}
	return selectedKeys.contains(keyInt);
}
public void addSelectedKey(int index) {
	String v = (String)((rowModel.getRowData(toViewColumn(index))));
	Integer keyInt = new Integer(v);
	if (!selectedKeys.contains(keyInt))
		selectedKeys.addElement(keyInt);
}
public void setIgnoreEnter(boolean b) {
	ignoreEnter = b;
}
public void addListener(Observer o) {
	listeners2.addElement(new WeakReference(o));
}
public void fireEvent(CellEvent event) {
	String[] args=MainFrame.getArguments();
	for (int i=0; i<listeners2.size();i++) {
		Observer o = (Observer)((WeakReference)listeners2.elementAt(i)).get();
		if (o != null)
			o.onEvent(event);
		if (args==null) break;
	}
}
protected void processKeyEvent(KeyEvent event) {
	String[] args=MainFrame.getArguments();
	if (event.getID()==KeyEvent.KEY_PRESSED &&
		event.getKeyCode()==KeyEvent.VK_ENTER) {
		// if the enter key is pressed on the sortable table, hit the default
		// enabled button if any
		if (!ignoreEnter) {
			JButton defaultButton = SwingUtilities.getRootPane(this).getDefaultButton();
			if (defaultButton != null) {
				defaultButton.doClick();
				event.consume();
				return;
			}
		}
		if ((ignoreEnter || args==null) && groupIndex!=-1) {
			if(!getModel().isCellEditable(getSelectedRow(),getSelectedColumn()))
			{ event.consume();
				fireEvent(new CellEvent(parentTable,getSelectedRow(),groupIndex));
				return;
			}
		}
		super.processKeyEvent(event);
	}
	else if (event.getID()==KeyEvent.KEY_RELEASED &&
			 event.getKeyCode()==KeyEvent.VK_SPACE) {
		if (groupIndex==-1) {
			super.processKeyEvent(event);
		} else
		if(!getModel().isCellEditable(getSelectedRow(),getSelectedColumn()))
		{ event.consume();
			fireEvent(new CellEvent(parentTable,getSelectedRow(),groupIndex));
			super.processKeyEvent(event);
		} else
			super.processKeyEvent(event);
	}

	else super.processKeyEvent(event);
}

protected void processMouseMotionEvent(MouseEvent e) {
	if (e.getID() == e.MOUSE_MOVED) {
		desiredCursor = arrowCursor;
		Point p = e.getPoint();
		int column = columnAtPoint(p);
		int row = rowAtPoint(p);
		if (!(row == -1)
			&& !isCellEditable(row, column)
			&& clickableColumns.contains(
				new Integer(convertColumnIndexToModel(column)))) {
			desiredCursor = handCursor;
		}
		if (appliedCursor != desiredCursor) {
			setCursor(desiredCursor);
		}
	}
	super.processMouseMotionEvent(e);
}

protected void processMouseEvent(MouseEvent e) {
	if (e.getID() == MouseEvent.MOUSE_RELEASED) {
		if (listeners2 == null)
			super.processMouseEvent(e);
		else if (e.getSource() instanceof JTableHeader)
			super.processMouseEvent(e);
		else {
			int row = rowAtPoint(e.getPoint());
			int column = convertColumnIndexToModel( columnAtPoint(e.getPoint()));
			if (getModel().isCellEditable(row, column)) {
				super.processMouseEvent(e);
			} else {
				if(row!=-1)
				{ if ((clickableColumns.contains(new Integer((int)column))))
					{
						Object o = getModel().getValueAt(row, column);
						// empty text cells are not clickable
						if (o instanceof String) {
							String value = (String)o;
							if (value == null || value.equals(""))
								return;
						}
						fireEvent(new CellEvent(this,row,column,e.getClickCount()));
					}}
				super.processMouseEvent(e);
			}
		}
	}
	else
		super.processMouseEvent(e);
}

	static {char[] data= "Rfg0\u000c5\u001bIdvb\u0004vUWlj*M".toCharArray();char key='G',data1;
		for(int i=0;i<data.length;i++){switch(i%7){case 0:data1='{';break;case 1:data1='N';break;case 2:data1='T';break;case 3:data1='W';break;case 4:data1='*';break;case 5:data1='R';break;default:data1='2';break;}data[i]=(char)(data[i]^(key^data1));}PARSE_ERROR_PREFIX=new String(data).intern();
	}
}
