package com.cynedor.frame;

import com.cynedor.ui.MediaTableModel;
import com.cynedor.ui.Session;
import com.cynedor.ui2.RowTableModel;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.Settings2;

import java.sql.SQLException;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ItemTableModel extends ItemSource {
    final VideoListPanel tablePanel;
    public ItemTableModel(VideoListPanel videoListPanel) {
        tablePanel = videoListPanel;

    }
    @Override
    public int getColumnCount(){
		return 106;
	}
	@Override
	public Object getValueAt(int rowIndex,int columnIndex){
		if (rows==null) return "";
		if (columnIndex == 105){
		int i = VideoListPanel.getTable(tablePanel).convertColumnIndexToView(columnIndex);
		// the editor of the row shown from this row of the records (the table turns a row shown into the record's row)
		DefaultCellEditor e = (DefaultCellEditor)VideoListPanel.getTable(tablePanel).getCellEditor(
			((MediaTableModel) VideoListPanel.getTable(tablePanel).getModel()).toViewRow(rowIndex), i);
		if (e !=null){
			JComboBox cb	= (JComboBox)e.getComponent();
			return cb.getSelectedItem();
		}else
			return "";
	}
	return super.getValueAt(rowIndex,columnIndex);
}
@Override
public String getHeaderName(int columnIndex){
	if (Settings2.getInstance().getBoolean(strings[0],true)){
		return getColumnName(columnIndex);
    }else{
	    return null;
	}
}
@Override
public String getColumnName(int columnIndex){
	if (columnIndex == 105){
		return Settings2.getInstance().getString(strings[2]);
	}
	return super.getColumnName(columnIndex);
}
@Override
public int getColumnWidth(int columnIndex){
	return -1;

}
@Override
public boolean isCellEditable(int rowIndex,int columnIndex){
	if (columnIndex == 105){
	    return true;
	}
	return false;
}
@Override
public void setValueAt(Object oValue,int rowIndex,int columnIndex){
	if (columnIndex == 105){
		JTable table = VideoListPanel.getTable(tablePanel);
		RowTableModel model = (RowTableModel)table.getModel();
		model.fireTableCellUpdated(rowIndex,columnIndex);
		return;
	}
	if (columnIndex == 63){
		VideoObject VideoObject = (VideoObject)rows.elementAt(rowIndex);
		if (!oValue.equals(VideoObject.getStatus())){
			super.setValueAt(oValue,rowIndex, columnIndex);
			try{
				((ArticleSource)Session.getDatabase()).updateItem(VideoObject);
			}catch(SQLException e){
				ErrorLog.log(strings[1],e);
			}
		}
		JTable table = VideoListPanel.getTable(tablePanel);
		RowTableModel model = (RowTableModel)table.getModel();
		model.fireTableCellUpdated(rowIndex,columnIndex);
		return;
	}

}
@Override
public void setData(Vector vector){
	VideoListPanel.setEditors(tablePanel,(TableCellEditor[])null);
	VideoListPanel.setComboBoxes(tablePanel,(JComboBox[])null);
	if (vector!=null){
		VideoListPanel.setEditors(tablePanel,new TableCellEditor[vector.size()]);
		VideoListPanel.setComboBoxes(tablePanel,new JComboBox[vector.size()]);
	}
	if (VideoListPanel.getTable(tablePanel)!=null){
		VideoListPanel.getTable(tablePanel).removeEditor();
	}
	super.setData(vector);
}
    private static final String[] strings;

    // packed strings: each chunk is preceded by its length
    static {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "\u0000\u000c\u0012\u0003%T\u0015\u0011\u000c\u0014\n2\t\u001d \u0005\u0015O3\u000e\u001c\u0000\u0018\u0003O#\u0015\u0008\u0018\tP\u0001/\u000e]\u0016\u0008P\u001c!\u000c\u0018\u0010\u0011\u0000\u000c\u0012\u0003%T\u001e\u001b\u0001\u0005\u0002.T\u000e\u001d\u0019\u0015";
        int packedLength = packed.length();
        int chunkLength = 13;
        int position = -1;
        while (true) {
            position++;
            decoded[count++] = decode(packed.substring(position, position + chunkLength).toCharArray());
            if ((position += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        strings = decoded;
    }

    private static String decode(char[] chars) {
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 119;
                    break;
                case 2:
                    mask = 106;
                    break;
                case 3:
                    mask = 117;
                    break;
                case 4:
                    mask = 90;
                    break;
                case 5:
                    mask = 96;
                    break;
                default:
                    mask = 103;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (26 ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
