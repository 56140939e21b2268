package com.cynedor.ui2;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import com.cynedor.util.LogConfig;

public class SortedTableModel extends RowTableModel {
	protected static boolean ascending;
	protected static boolean numericFirst;
	protected static boolean grouped;
	protected static boolean reversed;
	protected RowTableModel delegate;
	protected Vector columns;
	protected RowKey[] rowMapping;
	public static final Comparator valueOrder=new NumericStringComparator();
	public static final Comparator mixedOrder=new MixedIntegerComparator();
	public static final Comparator sizeOrder=new SortKeyComparator();
	public static final Comparator dateOrder=new DateComparator();
	public static final Comparator typeOrder=new TypeComparator();
	public static final Comparator titleOrder=new TitleComparator();
	public static final Comparator indexOrder=new IndexComparator();
	public static final Comparator naturalOrder=new NaturalOrderComparator();
	
	public SortedTableModel(RowTableModel in){
		delegate=in;
		this.init();
	}
	private void init(){
		this.buildRowMapping();
	}
	protected void buildRowMapping(){
		int rc=this.getRowCount();
		rowMapping=new RowKey[rc];
		for (int i=0;i<rc;i++){
			rowMapping[i]=new RowKey(this,i);
		}
	}
	public void setData(Vector c,boolean g,boolean n, boolean a,boolean r){
		this.columns=c;
		grouped=g;
		numericFirst=n;
		ascending=a;
		reversed=r;
		String s="";
		Iterator it=columns.iterator();
		while(it.hasNext()){
			SortColumn sc=(SortColumn)it.next();
			s+=this.getColumnName(sc.getColumn())+" ";
		}
		LogConfig.logger.debug(logPrefix+s);
		this.buildRowMapping();
		Arrays.sort(rowMapping);
	}
		
	@Override
	public int getColumnCount(){
		return delegate.getColumnCount();
	}
	@Override
	public String getColumnName(int col){
		return delegate.getColumnName(col);
	}
	@Override
	public int getColumnWidth(int col){
		return delegate.getColumnWidth(col);
	}
	@Override
	public int getRowCount(){
		return delegate.getRowCount();
	}
	@Override
	public Object getValueAt(int row,int col){
		row=this.toSourceRow(row);
		return delegate.getValueAt(row,col);
	}
	@Override
	public void setValueAt(Object o,int row,int col){
		row=this.toSourceRow(row);
		delegate.setValueAt(o,row,col);
	}
	@Override
	public Object getRowData(int row){
		row=this.toSourceRow(row);
		return delegate.getRowData(row);
	}
	@Override
	public String getColumnTitle(int row){
		return delegate.getColumnTitle(row);
	}
	@Override
	public int getCurrentRow(){
		return this.toViewRow(delegate.getCurrentRow());
	}
	@Override
	public void setCurrentRow(int row){
		row=this.toSourceRow(row);
		delegate.setCurrentRow(row);
	}
	@Override
	public boolean isCellEditable(int row,int col){
		row=this.toSourceRow(row);
		return delegate.isCellEditable(row,col);
	}
	@Override
	public void setMarked(int row,boolean b){
		row=this.toSourceRow(row);
		delegate.setMarked(row,b);
	}
	@Override
	public boolean isMarked(int row){
		return delegate.isMarked(toSourceRow(row));
	}
	// maps a sorted row to the row of the wrapped model; out of range rows pass through
	public int toSourceRow(int viewRow){
		if (viewRow<0||viewRow>=rowMapping.length) return viewRow;
		return ((RowKey)rowMapping[viewRow]).getIndex();
	}
	public int toViewRow(int sourceRow){
		if (sourceRow<0) return sourceRow;
		for(int i=0;i<rowMapping.length;i++){
			if ((rowMapping[i]).getIndex()==sourceRow) return i;
		}
		return sourceRow;
	}
	@Override
	protected Comparator getComparator(int col){
		return delegate.getComparator(col);
	}
	// decodes the log message prefix
	private static final String logPrefix;static{char[]c="y\u0000c:PNLh\u00161".toCharArray();int[]k={43,78,48,111,20,11,77};for(int p=0,q=c.length;p<q;p++){c[p]^=33^k[p%7];}logPrefix=new String(c).intern();}
}
