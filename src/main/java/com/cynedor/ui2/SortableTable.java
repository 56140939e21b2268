package com.cynedor.ui2;

import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.TableModel;

import com.cynedor.util.LogConfig;

/**
 * My version of a sortable JTable.
 *
 *
 */
public class SortableTable extends ResultTable implements MouseListener
{
    private Vector sortKeys;
    private boolean multiSort;
    private boolean keepSortOnClick;
    private boolean legacyOrder;
    private boolean allowRemove;
    // a popup trigger on the header: the click that follows sorts nothing
    private boolean popupPending;

    private ImageIcon noSortIcon;

    private ImageIcon ascIcon;
    private ImageIcon ascSecondaryIcon;
    private ImageIcon ascTertiaryIcon;
    private ImageIcon descIcon;
    private ImageIcon descSecondaryIcon;
    private ImageIcon descTertiaryIcon;
    private Vector hiddenColumns;

    public SortableTable()
    {
        initIcons();
    }

    public SortableTable( TableModel dataModel )
    {
        super( dataModel );

        setSourceModel( (RowTableModel)getModel() );
        initIcons();
    }

    public SortableTable( TableModel dataModel, SortedTableModel sortModel ){
        super( dataModel );
        super.setModel( sortModel );
        initIcons();
    }


    // Called by various constructors
    private void initIcons()
    {
        sortKeys = new Vector();
        noSortIcon = stringBundle. getIcon( stringTable[5] );

        ascIcon =           stringBundle. getIcon( stringTable[0] );
        ascSecondaryIcon =  stringBundle. getIcon( stringTable[1] );
        ascTertiaryIcon =   stringBundle. getIcon( stringTable[4] );
        descIcon =          stringBundle. getIcon( stringTable[7] );
        descSecondaryIcon = stringBundle. getIcon( stringTable[3] );
        descTertiaryIcon =  stringBundle. getIcon( stringTable[6] );

        getTableHeader().addMouseListener(this);

        hiddenColumns = new Vector();
    }

    public void setSourceModel( RowTableModel model)
    {
        if ( model != null )
        {
            super.setModel(new SortedTableModel( model ));
        }
    }

    public void addHiddenColumn(int index)
    {
        LogConfig.appLogger. debug( stringTable[2] + index + "" );
        Integer I = new Integer(index);
        if (!hiddenColumns.contains(I)){
            hiddenColumns.addElement(I);
        }
    }

    public Vector getSortKeys()
    {
        return sortKeys;
    }

    public void clearSortKeys()
    {
        sortKeys = new Vector();
    }

    public void addSortKey( SortColumn key )
    {
        sortKeys.addElement(key);
        applySort();
    }

    public void setMultiSort( boolean multi )
    {
        multiSort = multi;
    }

    public void setKeepSortOnClick( boolean keepSortOnClick )
    {
        this.keepSortOnClick = keepSortOnClick;
    }

    public void setLegacyOrder( boolean order )
    {
        legacyOrder = order;
    }

    public void setAllowRemove( boolean allow )
    {
        allowRemove = allow;
    }

    public ImageIcon getSortIcon( int index )
    {
        int nKeys = sortKeys.size();
        String[] stringsTmp = MainFrame.getArguments();
        for ( int i = 0; i < nKeys; ++i )
        {
            SortColumn track = (SortColumn)sortKeys.elementAt(i);

            if ( track.getColumn() == index )
            {
                if ( track.getDirection() == 1 )
                {
                    switch (i)
                    {
                        case 0: return ascIcon;
                        case 1: return ascSecondaryIcon;
                    }
                    return ascTertiaryIcon;
                }
                else // descending
                {
                    switch (i)
                    {
                        case 0: return descIcon;
                        case 1: return descSecondaryIcon;
                    }
                    return descTertiaryIcon;
                }
            }
            if (stringsTmp == null){
                break;
            }
        }

        // The last column in the view gets the no-sort icon
        int inViewTable = getColumnModel().getColumnCount()-1;
        if (index == getColumnModel().getColumn(inViewTable).getModelIndex()){
            return noSortIcon;
        }
        else{
            return null;
        }
    }

    @Override
    public int getEditingRow()
    {
        return super.getEditingRow();
    }

    public void applySort()
    {
        if ( sortKeys.size() == 0 )
        {
            return;
        }

        if ( isEditing() && ! getCellEditor().stopCellEditing() )
        {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        SortedTableModel model = (SortedTableModel)getModel();

        model.setData( sortKeys, multiSort, keepSortOnClick, legacyOrder, allowRemove );
        model.fireTableDataChanged();

        getTableHeader().repaint();

        if ( getRowCount() > 0 )
            setRowSelectionInterval( 0, 0 );
    }

    public int toViewColumn(int col){
        return ((SortedTableModel)getModel()).toSourceRow(col);
    }

    public int toModelColumn(int col){
        return ((SortedTableModel)getModel()).toViewRow(col);
    }

    @Override
    public void mouseClicked(MouseEvent event)
    {
        String[] stringsTmp = MainFrame.getArguments();
        if (popupPending){
            popupPending = false;
            return;
        }
        int sortColumn = getColumnModel().getColumnIndexAtX(event.getX());
        if (sortColumn == -1){return;}

        // Translate to table model index containing the actual data
        int trueSortColumn = convertColumnIndexToModel(sortColumn);

        // If column is hidden, return
        Integer I = new Integer(trueSortColumn);
        if (hiddenColumns.contains(I)){return;}

        int nKeys = sortKeys.size();
        for ( int i=0; i < nKeys; ++i )
        {
            SortColumn track = (SortColumn)sortKeys.elementAt( i );

            // repeat sort on column
            if ( track.getColumn() == trueSortColumn )
            {
                // A plain click with several keys drops the others
                //      and keeps only this one.
                if ( ! isMultiSortEvent( event ) )
                {
                    if ( nKeys != 1 )
                    {
                        clearSortKeys();
                        track.setDirection( 2 );
                        sortKeys.addElement( track );
                    }
                }

                // Toggle ascending/descending:
                if ( track.getDirection() == 1 )
                {
                    track.setDirection( 2 );
                    if (stringsTmp == null){
                        track.setDirection( 1 );
                    }
                }
                else
                {
                    track.setDirection( 1 );
                }

                applySort();
                return;
            }

            if (stringsTmp == null){
                break;
            }
        }

        // A multi-sort click adds the column as another key
        if (isMultiSortEvent( event ))
        {
            SortColumn LT = new SortColumn( trueSortColumn );
            sortKeys. addElement( LT );
        }

        // Otherwise the column replaces the current keys
        else
        {
            clearSortKeys();

            // new column clicked on
            SortColumn LT = new SortColumn( trueSortColumn );
            sortKeys. addElement( LT );
        }

        applySort();
    }

    @Override
    public void mousePressed( MouseEvent mouseEvent )
    {
        popupPending=false;
        if ( mouseEvent.isPopupTrigger() )
        {
            popupPending = true;
        }
    }

    @Override
    public void mouseReleased( MouseEvent mouseEvent )
    {
        if ( mouseEvent.isPopupTrigger() )
        {
            popupPending = true;
        }
    }

    // No implementation:
    @Override
    public void mouseEntered( MouseEvent mouseEvent ) { }
    @Override
    public void mouseExited( MouseEvent mouseEvent ) { }

    /**
     * @return  true if <TT>event</TT> should be considered a multi-sort
     *          event, false otherwise.
     */
    protected boolean isMultiSortEvent( MouseEvent event )
    {
        if (stringBundle. getPlatform() == 3)
        {
            // meta-click
            return event.isMetaDown();
        }

        // ctrl-click
        return event.isControlDown();
    }

    // Masks used to decode the packed string table
    private static final int[] KEY_MASKS = { 89, 37, 100, 17, 32, 80, 69 };

    private static final String[] stringTable;

    static
    {
        String[] strings = new String[8];
        int count = 0;
        String[] packedTables = { "[;g\u0014\u007f@GK1{\u00048OS\u000f[;g\u0014\u007f@GK1{\u00048OS\u001a\u000e@=q\u00044O\u0014K;y\u0015<O\u0014\u0010[;g\u0014\u007fEQ[7p\u000e5HZOf\u000f[;g\u0014\u007f@GK1{\u00048OS\u001b", "3S\u000f|\u0017<2/N\u0019mK,8\u00103S\u000f|\u0017-93_\u0018f] 2'\u000f\u000f3S\u000f|\u0017-93_\u0018f] 2'" };
        int[] seeds = { 113, 25 };
        for ( int table = 0; table < packedTables.length; ++table )
        {
            String packed = packedTables[table];
            int pos = 0;
            int length = 14;
            while ( true )
            {
                strings[count++] = decode( packed.substring( pos, pos + length ).toCharArray(), seeds[table] );
                pos += length;
                if ( pos >= packed.length() )
                {
                    break;
                }
                // Each following entry starts with its length
                length = packed.charAt( pos );
                pos++;
            }
        }
        stringTable = strings;
    }

    private static String decode( char[] chars, int seed )
    {
        int i = 0;
        do
        {
            chars[i] = (char)( chars[i] ^ ( seed ^ KEY_MASKS[i % 7] ) );
            i++;
        }
        while ( i < chars.length );
        return new String( chars ).intern();
    }
}
