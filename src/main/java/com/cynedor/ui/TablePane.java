package com.cynedor.ui;

import com.cynedor.event.CommandEvent;
import com.cynedor.event.MainWindowListener;
import com.cynedor.ui2.RepaintTask;
import com.cynedor.command.SelectionView;
import com.cynedor.help.HelpSupport;
import com.cynedor.history.History;
import com.cynedor.history.PageState;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;
import com.cynedor.util.FileUtils;
import com.cynedor.ui2.BaseCellEditor;
import com.cynedor.ui2.ButtonToolBar;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.GridScrollPane;
import com.cynedor.ui2.IconCellRenderer;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ResultTable;
import com.cynedor.ui2.RowTableModel;
import com.cynedor.ui2.SortColumn;
import com.cynedor.ui2.SortedTableModel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;

/**
 * Grid view of items shown in a JTable, with a hover popup and a detail view for the opened item.
 */

public class TablePane extends JPanel 
     implements ActionListener, ChangeListener, ComponentListener, FocusListener, KeyListener,
	MouseListener, MouseMotionListener, BrowseController, SelectionView
{
	private static final Color gridColor			 = Color.white;
	private static final Color highlightColor		 = new Color( 0xCC, 0xCC, 0xFF);
	
	/**
	 * Shared settings object.
	 */
	private static Settings2 settings;

	/**
	 * Prefix used in saving and restoring the state of this control.
	 */
	private String keyPrefix;

	/**
	 * Is this the child of another app ?
	 */
	private boolean embedded;

	/**
	 * Has sizing been done yet ?
	 */
	private boolean laidOut;

    /**
     * Row to select again when the layout is recalculated, -1 if none.
     */
    private int pendingRow;
	
	/**
	 * Handle to host for controller services.
	 */
    private AppContext host;

	// UI objects
	//-----------

	/**
	 * Control panel with zoom slider, sort controls and the load and save buttons.
	 */
	private ButtonToolBar controlPanel;

	private JSlider zoomSlider;
	private ToolTipComboBox columnCombo;
	private ToolTipComboBox sortCombo;
	private ToolTipComboBox secondaryColumnCombo;
	private ToolTipComboBox secondarySortCombo;
	private ToolButton loadButton;
	private ToolButton saveButton;

    /**
     * Receives changed page states.
     */
    private SettingsCallbacks historyManager;

	/**
	 * table wrapped in a scroller.
	 */
	private GridScrollPane scrollPane;

	/**
	 * The table showing data.
	 */
	private ResultTable table;

	// static data
	// -----------

	/**
	 * Source of the items and their column names.
	 */
	private ColumnSource library;

	/**
	 * The interface to the model of row objects.
	 */
	private MediaTableModel rowMapper;

	/**
	 * Visible items in list. These are the row objects which map to grid cells.
	 */
	private Vector items;

	/**
	 * Detail view shown when an item is opened.
	 */
	private DetailPanel detailView;

	/**
	 * Icon scaled to the current cell image size.
	 */
	ImageIcon thumbnail;

	/**
	 * Busy flag.
	 */
	private boolean busy;

	/**
	 * Spec of sort columns, calculated from UI choices.
	 */
	private Vector sortSpecs;

	// ui objects
	// ----------

	/**
	 * Used to show field values in hover mode.
	 */
	private JWindow popup;

	/**
	 * Used to show tool tips in hover mode.
	 */
	private LocalizedLabel tooltipLabel;

	/**
	 * Cached item index which has been hilighted and is displayed in the popup.
	 */
	private int hoverIndex;

	//-- view state
	//--------------
	/**
	 * Number of columns in multi-column view.
	 */
	private int columnCount;

	/**
	 * Height of each row, affected by zoom.
	 */
	private int rowHeight;

	/**
	 * Width of each column, affected by zoom.
	 */
	private int columnWidth;

	/**
	 * Height of cell icon images, affected by zoom.
	 */
	private int thumbHeight;

	/**
	 * Width of cell icon images, affected by zoom.
	 */
	private int thumbWidth;

	/**
	 * Space at bottom for short label, affected by zoom.
	 */
	private int labelSpace;

	/**
	 * Cached screen size.
	 */
	private static Dimension screenSize;


	private Point lastMousePoint;

	private static final String[] STRINGS;

	static
	{
		//-- decode the packed string table
		String[] decoded = new String[77];
		int count = 0;
		String packed = "\u0015\u00199\u0019/(h\u0010\u00139\u001edtl\n\u001a\tH\u000c$\u0002lt`\u0007\u000e\r\u0001\u0004\"\t/9b\u0008\u00029\u0002m)\tH\u000c$\u0002lt`\u000f\u0018\u0013\u0014\u0013(\u0002s>#\u0002\u0013'\u0008u?#\n\u0019*\u0003r\u000c\u0015\u00199\u0019/=\u007f\t\u0003;\u0008e\u000cH\u001a*\u000fd6#\u0015\u0006*\u000ed\u000fH\u0005$\u001futi\u000f\u0004.\u000eu3b\u0008\u000cH\u0005$\u001futn\t\u001a>\u0000o\u0008\u0016\u0004.\u001bh5x\u0015\t\u0001\u0004\"\t/)b\u0014\u0002\u0005(\u00199\u0019i\u0010H\u0005$\u001fuh#\u0002\u001f9\u0008b.d\t\u0018\u000cH\u001a*\u000fd6#\u0015\u0006*\u000ed\u0017#\u0018'\u000cs=d\u0008\u0011k\u001dh9y\u0013\u0004.Mg(b\u000bV\u0012\u0015\u00199\u0019/4x\u000b\u0014.\u001frtk\u000f\u00048\u0019\tH\u000c$\u0002lt`\u000f\u0018\n%\u0013'\u0001!)d\u001c\u0013k\u0008\u0016\u0004.\u001bh5x\u0015\u000e\u0000\u0019%\u0019/.l\u0004\u001a.Cu3}\r\u0001\u0004\"\t/9b\u0008\u00029\u0002m)\u000c\u0015\u00199\u0019/=\u007f\t\u0003;\u0008e\u0014\u0015\u00199\u0019/;\u007f\u0012\u001f(\u0001d)#\u000f\u0011%\u0002s?\tH\u000c$\u0002lt`\u0007\u000e\u0015\u000c\u0017=\u000cyt~\u0011\u001f%\n/\u0013`\u0007\u0011.$b5c\rH\u0002#\u0018l8#\u000e\u0013\"\ni.\rH\u0005$\u001fuh#\u0005\u0019'\u0018l4\n\u0000\u0019%\u0019/.l\u0004\u001a.\u0010H\u0005$\u001fui#\u0002\u001f9\u0008b.d\t\u0018\u0006\u0014\u0013'\u0002`>\u0004F\u0002$M\u0006%\u0013%\u0019d(\u0004\n\u001f8\u0019\u0010H\u0005$\u001fui#\u0002\u001f9\u0008b.d\t\u0018\u0010\u0015\u00199\u0019/(h\u0010\u00139\u001edtl\n\u001a\u000b\u000e\u0013'\u001d/>h\u0012\u0017\"\u0001\u0006N\u0018$\u0003ds\rH\u0002#\u0018l8#\u000e\u0013\"\ni.\r\u0001\u0004\"\t/9b\u0008\u00029\u0002m)\u0012\u0015\u00199\u0019/4x\u000b\u0014.\u001frtk\u000f\u00048\u0019\u000f\u0010\u001f.\u001a/)e\t\u0001e\u0019h.a\u0003\u0011\u0001\u0004\"\t/.d\u0016X?\u0008l*a\u0007\u0002.\u0005\u0000\u001f9\u001eu\u0010H\u0005$\u001fuh#\u0002\u001f9\u0008b.d\t\u0018";
		int packedLength = packed.length( );
		int partLength = 16;
		int offset = -1;
		int key = 59;
		boolean lastPart = false;
		while( true )
		{
			offset++;
			char[] chars = packed.substring( offset, offset + partLength ).toCharArray( );
			int i = 0;
			do
			{
				int mask;
				switch( i % 7 )
				{
					case 0:
						mask = 93;
						break;
					case 1:
						mask = 77;
						break;
					case 2:
						mask = 112;
						break;
					case 3:
						mask = 86;
						break;
					case 4:
						mask = 58;
						break;
					case 5:
						mask = 97;
						break;
					default:
						mask = 54;
						break;
				}
				chars[i] = ( char )( chars[i] ^ ( key ^ mask ) );
				i++;
			} while( i < chars.length );
			decoded[count++] = new String( chars ).intern( );
			if( ( offset += partLength ) < packedLength )
			{
				partLength = packed.charAt( offset );
				continue;
			}
			if( lastPart )
			{
				break;
			}
			packed = "CeQ~\u0014X[\r>sRi\u0003\u001fUsoQn\u001aB\u00040tR;\u0006SeSo\u0012^\u0015be^t\u0005HUteQ~\u0003IUsoS}\u001e^\u0016\u0013be^t\u0005HUteQ~\u0003IUdiIw\u0012\u0014wrT\u007fY_\u0014bt\u0013\u007f\u0012_\u0018unYr\u0019K\u000c>tUn\u001aNUgiYo\u001f\twrT\u007fYV\u0014\u007fm\u0013wrT\u007fY_\u0014bt\u0013z\u0004O\u001e~dTu\u0010\u0001 \u000c>sRi\u0003\u0002\u0018\u007flHv\u0019\u000c>tUn\u001aNUgiYo\u001f\r>sRi\u0003\u001fUsoQn\u001aB\u0004~eEo\u0008wrT\u007fYX\u0012`\u001d^o\u001dy\u001bM\u0015{ Mr\u0014X\u000ebe\u001d}\u0018^[dhX;\u0010^\u0012t\u0005`rTu\u0003\twrT\u007fY@\u0014qd\u000ewrT\u007fYX\u0013em_u\u0016E\u0017\t@oMn\u0007\u000c\u001ad \nwrT\u007fY\\\u0014`uM\u0004~eEo\twrT\u007fY_\u001afe\u0014coOoYM\tdi^w\u0012_UygSt\u0005I\u0006ceQ~\u0014X\u0005^oOo\u001f\u0010@oMn\u0007\u000c\u000cqnI~\u0013\u000c\u001ad \r>sRi\u0003\u001eUsoQn\u001aB\u0006beQt\u0016H\txeQkY@\u0012ct\u000f>sRi\u0003\u0002\u001fyrXx\u0003E\u0014~\u0016BeYn\u0014E\u0015w Mr\u0014X\u000ebe\u001d}\u0005C\u00160";
			packedLength = packed.length( );
			partLength = 7;
			offset = -1;
			key = 77;
			lastPart = true;
		}
		STRINGS = decoded;
	}

	/**
	 * Constructor.
	 *
	 * @param contextSource  source of context information.
	 * @param embedded       is this a child of some other app?
	 * @param historyManager receives changed page states.
	 * @param library        source of all underlying data.
	 * @param detailView     ui object to add when opening the selected item.
	 */
	public TablePane( AppContext contextSource, boolean embedded, SettingsCallbacks historyManager,
	 ColumnSource library, DetailPanel detailView ) 
    {
		this.columnCount	= 1;
		this.rowHeight		= 100;
		this.columnWidth	= 100;
		this.thumbHeight	= 90;
		this.thumbWidth		= 90;
		this.labelSpace		= 0;

		settings			= Settings2.getInstance( );
		this.host			= contextSource;
		this.embedded		= embedded;
		this.historyManager = historyManager;
		this.detailView		= detailView;

		this.library		= library;
		this.items			= this.library.getItems( );
		this.rowMapper		= new MediaTableModel( this.library );
		this.table			= new ResultTable( new GridModel( this ) );

		//-- base layout
		buildLayout( );
	}

	/**
	 * Complete layout work.
	 */
	private void buildLayout( ) 
    {
		if( embedded ) 
        {
			//-- sized on first paint
			laidOut = false;
			columnCount = 0;
		} else 
        {
			laidOut = true;
		}
        pendingRow = -1;

		addComponentListener( this );

		setLayout( new BorderLayout( ) );

		//--
		//-- Control Panel with combo sorters, thumbnail size slider
		
		GridBagLayout gridbag = new GridBagLayout( );
		GridBagConstraints c  = new GridBagConstraints( );
		int col	= 0;
		int row	= 0;
		
		controlPanel = new ButtonToolBar( );
		controlPanel.setLayout( gridbag );
        String[] strings = STRINGS;

		//-- zoom

		LocalizedLabel zoomLabel = new LocalizedLabel( strings[52] );
		controlPanel.applyFont( zoomLabel );
        c.anchor	= GridBagConstraints.WEST;
        c.gridx		= col;
		c.gridy		= row;
		c.gridwidth	= 1;
		c.gridheight = 1;
		c.fill		= GridBagConstraints.NONE;
		c.weightx	= 0.0;
		c.weighty	= 0.0;
		c.insets	= new Insets( 0, 0, 0, 2 );
		gridbag.setConstraints( zoomLabel, c );
		controlPanel.add( zoomLabel );
		col++;

		zoomSlider	 = new JSlider( );
		controlPanel.applyFont( zoomSlider );
		zoomSlider.addChangeListener( this );

        c.anchor	= GridBagConstraints.WEST;
        c.gridx		= col;
		c.gridy		= row;
		c.gridwidth	= 1;
		c.gridheight = 1;
		c.fill		= GridBagConstraints.HORIZONTAL;
		c.weightx	= 0;
		c.weighty	= 0;
		c.insets	= new Insets( 0, 0, 0, 0 );
        gridbag.setConstraints( zoomSlider, c );
		controlPanel.add( zoomSlider );
		col++;

		//-- sort

		LocalizedLabel sortLabel = new LocalizedLabel( strings[10] );
		controlPanel.applyFont( sortLabel );
        c.anchor	= GridBagConstraints.WEST;
        c.gridx		= col;
		c.gridy		= row;
		c.gridwidth	= 1;
		c.gridheight = 1;
		c.fill		= GridBagConstraints.NONE;
		c.weightx	= 0;
		c.weighty	= 0;
		c.insets	= new Insets( 0, 10, 0, 2 );
		gridbag.setConstraints( sortLabel, c );
		controlPanel.add( sortLabel );
		col++;

        String[] columnNames = library.getColumnNames( );
        Arrays.sort( columnNames );
		columnCombo = new ToolTipComboBox( columnNames );
		controlPanel.applyFont( columnCombo );
		columnCombo.setSelectedIndex( 0 );
        c.anchor	= GridBagConstraints.WEST;
        c.gridx		= col;
		c.gridy		= row;
		c.gridwidth	= 1;
		c.gridheight = 1;
		c.fill		= GridBagConstraints.NONE;
		c.weightx	= 0;
		c.weighty	= 0;
		c.insets	= new Insets( 0, 0, 0, 0 );
		gridbag.setConstraints( columnCombo, c );
		controlPanel.add( columnCombo );

		String[] sortKeys = new String[] {settings.getResource( strings[53] ), settings.getResource( strings[50] )};
		sortCombo = new ToolTipComboBox( sortKeys );
		controlPanel.applyFont( sortCombo );
		sortCombo.setSelectedIndex( 0 );
		col++;
        c.anchor	= GridBagConstraints.WEST;
        c.gridx		= col;
		c.gridy		= row;
		c.gridwidth	= 1;
		c.gridheight = 1;
		c.fill		= GridBagConstraints.NONE;
		c.weightx	= 0;
		c.weighty	= 0;
		c.insets	= new Insets( 0, 0, 0, 0 );
		gridbag.setConstraints( sortCombo, c );
		controlPanel.add( sortCombo );

		String[] additionalColumnNames = TextUtil.copyPrefix( columnNames, columnNames.length + 1 );
		additionalColumnNames[additionalColumnNames.length - 1] = strings[36];
		// "(none)" first, where the sort looks for it (a name sorted before it, as "#Shelf", took its place)
		Arrays.sort( additionalColumnNames, java.util.Comparator.comparing( ( String name ) -> name != strings[36] ).thenComparing( name -> name ) );
		secondaryColumnCombo = new ToolTipComboBox( additionalColumnNames );
		controlPanel.applyFont( secondaryColumnCombo );
		secondaryColumnCombo.setSelectedIndex( 0 );
		col++;

        c.anchor	= GridBagConstraints.WEST;
        c.gridx		= col;
		c.gridy		= row;
		c.gridwidth	= 1;
		c.gridheight = 1;
		c.fill		= GridBagConstraints.NONE;
		c.weightx	= 0;
		c.weighty	= 0;
		c.insets	= new Insets( 0, 5, 0, 0 );
		gridbag.setConstraints( secondaryColumnCombo, c );
		controlPanel.add( secondaryColumnCombo );

		secondarySortCombo = new ToolTipComboBox( sortKeys );
		controlPanel.applyFont( secondarySortCombo );
		secondarySortCombo.setSelectedIndex( 0 );
		col++;
        c.anchor	= GridBagConstraints.WEST;
        c.gridx		= col;
		c.gridy		= row;
		c.gridwidth	= 1;
		c.gridheight = 1;
		c.fill		= GridBagConstraints.NONE;
		c.weightx	= 0;
		c.weighty	= 0;
		c.insets	= new Insets( 0, 0, 0, 0 );
		gridbag.setConstraints( secondarySortCombo, c );
		controlPanel.add( secondarySortCombo );

		// buttons
		//--------

		loadButton = new ToolButton( strings[62] );
		controlPanel.applyFont( loadButton );
		loadButton.addActionListener( this );

		JPanel spacer = new JPanel( );
		spacer.add( loadButton );
        col++;
		c.anchor	= GridBagConstraints.WEST;
        c.gridx		= col;
		c.gridy		= row;
		c.gridwidth	= 1;
		c.gridheight = 1;
		c.fill		= GridBagConstraints.NONE;
		c.weightx	= 0;
		c.weighty	= 0;
		c.insets	= new Insets( 0, 0, 0, 0 );
		gridbag.setConstraints( spacer, c );
		controlPanel.add( spacer );

		//--
		//--

		saveButton = new ToolButton( strings[67] );
		controlPanel.applyFont( saveButton );
		saveButton.addActionListener( this );

		spacer = new JPanel( );
		spacer.add( saveButton );
		col++;
		c.anchor	= GridBagConstraints.WEST;
        c.gridx		= col;
		c.gridy		= row;
		c.gridwidth	= 1;
		c.gridheight = 1;
		c.fill		= GridBagConstraints.NONE;
		c.weightx	= 0;
		c.weighty	= 0;
		c.insets	= new Insets( 0, 0, 0, 0 );
		gridbag.setConstraints( spacer, c );
		controlPanel.add( spacer );
		col++;

		//-- filler
		//---------

        LocalizedLabel filler = new LocalizedLabel( );
		c.anchor	= GridBagConstraints.WEST;
        c.gridx		= col;
		c.gridy		= row;
		c.gridwidth	= 1;
		c.gridheight = 1;
		c.fill		= GridBagConstraints.HORIZONTAL;
		c.weightx	= 0.1;
		c.weighty	= 0;
		c.insets	= new Insets( 0, 0, 0, 0 );
		gridbag.setConstraints( filler, c );
		controlPanel.add( filler );

		columnCombo.addActionListener( this );
		sortCombo.addActionListener( this );
		secondaryColumnCombo.addActionListener( this );
		secondarySortCombo.addActionListener( this );

		//--
		//--

		boolean showControlPanel = settings.getBoolean( strings[38], true );
		if( showControlPanel ) 
        {
			add( controlPanel, strings[11] );
		}

		//--
		//--

		table.addKeyListener( this );
		table.addMouseListener( this );
		table.addMouseMotionListener( this );
		table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		table.setSelectionBackground( UiMetrics.lightLavender );
		table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		table.setTableHeader( null ); // suppress header
		table.setGridColor( gridColor );
		table.setCellSelectionEnabled( true );

		//-- use custom renderer
        IconCellRenderer renderer = new IconCellRenderer( settings.getBoolean( strings[40], true ) );
		try 
        {
			table.setDefaultRenderer( Class.forName( strings[24] ), renderer );
		} catch( ClassNotFoundException e ) 
        {
		}
		renderer.setStripeColor( gridColor );
		renderer.setShowIcon( settings.getBoolean( "view.show.cover", true ) );
        renderer.setSelectionBackground( table.getSelectionBackground( ) );
		// the titles take the Fonts page's table view font
		table.setFont( resolveFont( ) );

		//--
		//--

		host.addMainWindowListener( ( MainWindowListener )this );

		busy = false;

		//-- initialize popup

		popup = new JWindow( host );
		popup.setBackground( Color.lightGray );
		popup.getContentPane( ).setLayout( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );

		tooltipLabel = new LocalizedLabel( );
		tooltipLabel.setOpaque( true );
		tooltipLabel.setBackground( highlightColor );
		tooltipLabel.setBorder( BorderFactory.createCompoundBorder(
         BorderFactory.createLineBorder( Color.black ), BorderFactory.createEmptyBorder( 0, 1, 0, 1 ) ) );

		Font font = settings.getFont( STRINGS[19] );
		if( font != null ) 
        {
			tooltipLabel.setFont( font );
		} else 
        {
			tooltipLabel.setFont( table.getFont( ) );	// inherit from table
		}

		popup.getContentPane( ).add( tooltipLabel );

		screenSize = Toolkit.getDefaultToolkit( ).getScreenSize( );

		//--
		//--

		scrollPane	= new GridScrollPane( table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
		 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		scrollPane.setScrollMode( 2 );
		scrollPane.setController( this );
		scrollPane.getViewport( ).setBackground( gridColor );
		add( scrollPane, STRINGS[31] );

		hoverIndex = -1;
		lastMousePoint = new Point( );
		
		table.addFocusListener( this );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void requestFocus( ) 
    {
		if( isAncestorOf( detailView ) ) 
        {
			detailView.requestFocus( );
		} else 
        {
			table.requestFocus( );
		}
	}

	/**
	 * Returns the default label font.
	 *
	 * @return Font instance of a new label.
	 */
	public static Font defaultFont( ) 
    {
		return new LocalizedLabel( ).getFont( );
	}

	/**
	 * Returns table font from user settings or defaults to system font.
	 *
	 * @return font instance from user settings or defaults to system font.
	 */
	public static Font resolveFont( ) 
    {
		Font result = Settings2.getInstance( ).getFont( STRINGS[27] );
		if( result == null ) 
        {
			result = defaultFont( );
		}
		return result;
	}

	/**
	 * Returns the index of the selected object in this browse view.
	 *
	 * @return index of selected object or -1 if none is selected.
	 */
	@Override
	public int selectedIndex( ) 
    {
		int row = table.getSelectedRow( );
		if( row == -1 ) 
        {
			return -1;
		}
		int column = table.getSelectedColumn( );
		int result = row * columnCount + column;
		if( items == null || result >= items.size( ) ) 
        {
			return -1;
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int[] selectedIndices( ) 
    {
		int index = selectedIndex( );
		if( index == -1 ) 
        {
			return new int[0];
		}
		return new int[] {index};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long selectedKey( ) 
    {
		int index = selectedIndex( );
		if( index == -1 ) 
        {
			return -1;
		}
		MediaObject cb = itemAt( index );
		return cb.getRowKey( );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void selectKey( long key, boolean expandNeeded ) 
    {
		selectIndex( rowMapper.indexOfKey( key ) );
	}

	/**
	 * Returns the index of the selected object.
	 *
	 * @return index of selected object or -1 if there are no items.
	 */
	int getGridColumns( ) 
    {
		return columnCount;
	}

	public int currentIndex( ) 
    {
		if( items == null ) 
        {
			return -1;
		} 
        else 
        {
			return table.getSelectedRow( ) * columnCount + table.getSelectedColumn( );
		}
	}

	/**
	 * Selects the object at the given index.
	 *
	 * @param index index of row to be selected.
	 */
	public void selectIndex( int index )
    {
		LogConfig.appLogger.debug( STRINGS[44] + index + "" );
        pendingRow = -1;
		if( items == null || index >= items.size( ) ) {
			return;
		} else if( columnCount == 0 ) 
        {
			//-- no columns before the first layout: selected when laid out
            pendingRow = index;
			return;
		} else if( index <= 0 ) 
        {
			try 
            {
				table.setRowSelectionInterval( 0, 0 );
				table.setColumnSelectionInterval( 0, 0 );
				//-- in view too (a sort that put it first left the view where it was)
				table.scrollRectToVisible( table.getCellRect( 0, 0, false ) );
			} catch( IllegalArgumentException e ) {
				e.printStackTrace( );
			}
            pendingRow = 0;
			return;
		}
        pendingRow = index;
		int row		= index / columnCount;
		int column  = index % columnCount;
		table.setRowSelectionInterval( row, row );
		table.setColumnSelectionInterval( column, column );

		//-- scroll into view

		Rectangle rect = table.getCellRect( row, column, false );
		JViewport viewport = scrollPane.getViewport( );
		rect.y -= viewport.getViewPosition( ).y;
		viewport.scrollRectToVisible( rect );
	}

	/**
	 * Applies the cell image size and recalculates the grid layout.
	 *
	 * @param WIDTH      width of cell images.
	 * @param HEIGHT     height of cell images.
	 * @param labelSpace space below the image for the label.
	 */
	protected void applyCellSize( int WIDTH, int HEIGHT, int labelSpace ) 
    {
		LogConfig.appLogger.debug( STRINGS[17] + WIDTH + "" + HEIGHT + "" );
		//-- the cover selected since by a click or a key is selected again (the one the program selected last came back)
		if( selectedIndex( ) != -1 )
			pendingRow = selectedIndex( );

		GridModel model = ( GridModel )table.getModel( );
		model.reset( );

		thumbHeight = HEIGHT;
		thumbWidth	= WIDTH;
		this.labelSpace = labelSpace;
		int gap = settings.getBoolean( "view.cover.gap", false ) ? 10 : 0;
		rowHeight = ( settings.getBoolean( "view.show.cover", true ) ? thumbHeight : 0 ) + 10 + gap;
		columnWidth = thumbWidth + 10 + gap;
		boolean showControlPanel = settings.getBoolean( STRINGS[2], true );
		if( showControlPanel && settings.getBoolean( "view.show.title", true ) ) 
        {
			rowHeight += 10 + this.labelSpace;
		}

		//-- recalc columns
		int width = 0;
		if( embedded ) 
        {
			width = TablePane.this.getWidth( );
		} else 
        {
			width = TablePane.this.host.getWidth( );
		}
		if( width != 0 ) 
        {
			columnCount = width / columnWidth;
		}
		AbstractTableModel tableModel = ( AbstractTableModel )table.getModel( );
		tableModel.fireTableStructureChanged( );
		table.setRowHeight( rowHeight );
		for( int i = 0; i < columnCount; i++ ) 
        {
			table.getColumnModel( ).getColumn( i ).setPreferredWidth( columnWidth );
		}

		if( pendingRow != -1 ) 
        {
			selectIndex( pendingRow );
		}

		try 
        {
			thumbnail = new ImageIcon( settings.getImage( STRINGS[63] ) );
			thumbnail = scaleIcon( thumbnail );
		} catch( Exception e ) 
        {
			LogConfig.appLogger.debug( STRINGS[60] );
			e.printStackTrace( );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MediaObject itemAt( int selection ) 
    {
		return rowMapper.getMediaAt( selection );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] fieldNames( ) 
    {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] fieldLabels( ) 
    {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int[] hiddenColumns( ) 
    {
		return null;
	}

	/**
	 * Returns the user keys of all items, substituting a placeholder for blank keys.
	 *
	 * @return Vector of Strings representing data in row mapper.
	 */
	@Override
	public Vector userKeyList( ) 
    {
		Vector result = new Vector( );
		int size = itemCount( );
		for( int i = 0; i < size; i++ ) 
        {
			MediaObject row = ( MediaObject )items.elementAt( i );
			String itemId = row.getUserKey( );
			if( TextUtil.isBlank( itemId ) ) 
            {
				itemId = STRINGS[54];
			}
			result.addElement( itemId );
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Vector rowKeyList( ) 
    {
		Vector result = new Vector( );
		int size = itemCount( );
		for( int i = 0; i < size; i++ ) 
        {
			MediaObject row = itemAt( i ); // in the order shown (a sequence numbered them as read)
			String rowKey = row.getRowKeyStr( );
			result.addElement( rowKey );
		}
		return result;
	}

	/**
	 * Returns a vector of strings with the keys of the selected indices.
	 *
	 * @param itemId if true, the ASIN is used when an item has no user key.
	 * @return selected keys.
	 */
	@Override
	public Vector selectedIdentifiers( boolean itemId ) 
    {
		Vector result = new Vector( );
		int[] selection = table.getSelectedRows( );
		for( int i = 0; i < selection.length; i++ ) 
        {
			selection[i] = selection[i] * columnCount + table.getSelectedColumn( );
			String itemKey = ( ( MediaObject )( items.elementAt( rowMapper.toSourceRow( selection[i] ) ) ) )
			 .getUserKey( );
			if( TextUtil.isBlank( itemKey ) && itemId ) 
            {
				itemKey = ( ( MediaObject )( items.elementAt( rowMapper.toSourceRow( selection[i] ) ) ) ).getASIN( );
			}
			if( !TextUtil.isBlank( itemKey ) ) 
            {
				result.addElement( itemKey );
			}
		}
		return result;
	}

	/**
	 * Returns a vector of strings with the row keys of the selected indices.
	 *
	 * @return Vector of selected identifiers.
	 */
	@Override
	public Vector selectedRowKeys( ) 
    {
		Vector result = new Vector( );
		RowTableModel model = ( RowTableModel )table.getModel( );
		int[] selection = table.getSelectedRows( );
		for( int i = 0; i < selection.length; i++ ) 
        {
			selection[i] = selection[i] * columnCount + table.getSelectedColumn( );
			String rowKey = ( ( MediaObject )( items.elementAt( rowMapper.toSourceRow( selection[i] ) ) ) )
			 .getRowKeyStr( );
			result.addElement( rowKey );
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasRows( ) 
    {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void selectAll( ) 
    {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean canEditSingle( ) 
    {
		if( isAncestorOf( detailView ) ) 
        {
			return false;
		} else if( table.getSelectedRowCount( ) != 1 ) {
			return false;
		} else if( table.getSelectedColumnCount( ) != 1 ) 
        {
			return false;
		} else 
        {
			return true;
		}
	}

	//--
	//--

	/**
	 * Opens the detail view on the selected object.
	 */
	@Override
	public void openDetail( ) 
    {
		if( isAncestorOf( detailView ) ) 
        {
			//-- already in detail view.
			return;
		} else if( table.getSelectedRowCount( ) <= 0 ) 
        {
			return;
		}
		int selection = selectedIndex( );
		PageState state = ( PageState )host.getHistory( ).current( );
		if( state != null ) 
        {
			state.scrollPosition = scrollPane.getViewport( ).getViewPosition( );
			state.selection = selection;
			// the row opened is the record the page shows (a record added before came back at the next refresh)
			state.id = -1;
		}
		detailView.refreshView( );
		removeAll( );
		add( detailView, STRINGS[31] );
		host.validate( );
		host.repaint( 0, 0, host.getSize( ).width, host.getSize( ).height );
		detailView.setMediaObject( itemAt( selection ) );
		host.refreshActions( );

		//--
		//--

		hoverIndex = -1;
	}

	//--
	//-- 

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean canEdit( ) 
    {
		if( selectedCount( ) > 0 ) 
        {
			return true;
		} else 
        {
			return false;
		}
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void deleteSelected( ) 
    {
		if( isAncestorOf( detailView ) ) 
        {
			detailView.deleteRecord( );
			return;
		}

		int itemCount = selectedCount( );
		if( itemCount <= 0 ) 
        {
			return;
		}
		Integer intObject = new Integer( itemCount );
		Object[] args = {intObject};
		String key = settings.format( STRINGS[48], args );
		int selection = selectedIndex( );
		String rowKey = ( ( MediaObject )( items.elementAt( rowMapper.toSourceRow( selection ) ) ) )
		 .getRowKeyStr( );
		boolean ask = settings.getBoolean( "records.confirm.delete", true );
		if( historyManager.getSettings( ).countFor( rowKey ) > 0 ) 
        {
			key = settings.format( STRINGS[4], args );
			ask = true;
		}
		boolean ok = !ask || Dialogs.confirm( host, key, settings.getResource( STRINGS[49] ) );
		if( ok == false ) 
        {
			return;
		}
		historyManager.getSettings( ).removeKey( rowKey );

		//-- fixup and save new UI state
		PageState state = ( PageState )this.host.getHistory( ).current( );
		state.locked = true;
		historyManager.applySettings( state );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isSingleSelected( ) 
    {
		if( selectedCount( ) > 0 ) 
        {
			return true;
		} else 
        {
			return false;
		}
	}

	/**
	 * Saves the current selection and scroll position.
	 */
	@Override
	public void saveViewState( ) 
    {
		int index = selectedIndex( );
		PageState state = ( PageState )this.host.getHistory( ).current( );
		if( state != null ) 
        {
			state.scrollPosition = scrollPane.getViewport( ).getViewPosition( );
			state.selection = index;
		}
	}

	/**
	 * Completely refreshes the view of data in the browse view.
	 */
	@Override
	public void refresh( ) 
    {
		GridModel model = ( GridModel )table.getModel( );
		model.reset( );
		rowMapper.setData( sortSpecs, !settings.getBoolean( "sort.case.ignore", true ),
		 settings.getBoolean( STRINGS[39] ), settings.getBoolean( STRINGS[22] ), settings.getBoolean( STRINGS[34] ) );
		AbstractTableModel tableModel = ( AbstractTableModel )table.getModel( );
		tableModel.fireTableDataChanged( );
		// a record another program deleted leaves the form, as its Save does (the row in its place showed, or the record gone)
		if( isAncestorOf( detailView ) && detailView.isDeleted( ) ) 
        {
			detailView.clearFields( );
			showList( );
		}
		if( isAncestorOf( detailView ) ) 
        {
			int selected = -1;
			PageState pageState = ( PageState )host.getHistory( ).current( );
			if( pageState != null ) 
            {
				selected = pageState.selection;
			}
			if( items != null && selected != -1 && selected < itemCount( ) ) 
            {
				// a record saved out of the search leaves the row to the one in its place, as the list's form (its row, -1, threw);
				// the record the form shows stays in it (another program had added or deleted one before it)
				long key = detailView.mediaId != -1 ? detailView.mediaId : pageState.id;
				if( key != -1 && rowMapper.indexOfKey( key ) != -1 ) 
                {
					selected = rowMapper.indexOfKey( key );
					pageState.selection = selected;
				}
				detailView.setMediaObject( itemAt( selected ) );
				selectIndex( selected );
			}
			else if( items != null && selected != -1 ) 
            {
				// none in its place: read again as stored, as the list's form
				detailView.refreshView( );
			}
			return;
		}
		PageState state = ( PageState )host.getHistory( ).current( );
		if( state != null ) 
        {
			if( state.scrollPosition == null ) 
            {
				state.scrollPosition = new Point( 0, 0 );
			}
			scrollPane.getViewport( ).setViewPosition( state.scrollPosition );
			int selection = state.selection;
			if( selection == -1 ) 
            {
				selection = 0;
			}
			if( selection < itemCount( ) ) 
            {
				selectIndex( selection );
			}
		} else if( itemCount( ) > 0 ) 
        {
			selectIndex( 0 );
		}
	}

	/**
	 * Sorts a model of the records found as the covers show them (their Sort by), for the list a form prints.
	 *
	 * @param model a model of the covers' source.
	 */
	public void sortAsShown( SortedTableModel model ) 
    {
		model.setData( sortSpecs, !settings.getBoolean( "sort.case.ignore", true ),
		 settings.getBoolean( STRINGS[39] ), settings.getBoolean( STRINGS[22] ), settings.getBoolean( STRINGS[34] ) );
	}

	/**
	 * Installs a new item source.
	 *
	 * @param source the new source of items.
	 */
	public void setSource( Object source ) 
    {
		items = library.getItems( );
		rowMapper = new MediaTableModel( ( ColumnSource )source );
		rowMapper.setData( sortSpecs, !settings.getBoolean( "sort.case.ignore", true ),
		 settings.getBoolean( STRINGS[39] ), settings.getBoolean( STRINGS[22] ), settings.getBoolean( STRINGS[34] ) );
		( ( GridModel )table.getModel( ) ).reset( );
		selectIndex( 0 );
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean confirmLeave( ) 
    {
		if( isAncestorOf( table ) ) 
        {
			if( table.getEditingRow( ) != -1 ) 
            {
				BaseCellEditor editor = ( BaseCellEditor )table.getCellEditor(
				 table.getEditingRow( ), table.getEditingColumn( ) );
				editor.stopCellEditing( );
			}
			if( table.getEditingRow( ) != -1 ) 
            {
				return false;
			} else 
            {
				return true;
			}
		} else if( isAncestorOf( detailView ) ) 
        {
			return detailView.confirmLeave( );
		} else 
        {
			return true;
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void showList( ) 
    {
		if( !isAncestorOf( scrollPane ) ) 
        {
			removeAll( );
			boolean showControlPanel = settings.getBoolean( STRINGS[20], true );
			if( showControlPanel ) 
            {
				add( controlPanel, STRINGS[70] );
			}
			add( scrollPane, STRINGS[47] );
			host.validate( );
			// the cover selected in sight: the form's save may have moved it, and the grid out of the window does not scroll
			if( table.getSelectedRow( ) != -1 )
				table.scrollRectToVisible( table.getCellRect( table.getSelectedRow( ), table.getSelectedColumn( ), true ) );
			host.repaint( 0, 0, host.getSize( ).width, host.getSize( ).height );
		}
		//--
		items = library.getItems( );
		rowMapper = new MediaTableModel( library );
		rowMapper.setData( sortSpecs, !settings.getBoolean( "sort.case.ignore", true ),
		 settings.getBoolean( STRINGS[39] ), settings.getBoolean( STRINGS[22] ), settings.getBoolean( STRINGS[34] ) );
		hoverIndex = -1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void showHelp( ) 
    {
		if( isAncestorOf( detailView ) ) 
        {
			HelpSupport.showPanelWithText( host, STRINGS[35] );
		} else 
        {
			HelpSupport.showPanelWithText( host, STRINGS[74] );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int selectedCount( ) 
    {
		// a cell past the last cover is no record (Set a Field counted it, and threw)
		return selectedIndex( ) == -1 ? 0 : table.getSelectedRowCount( );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int itemCount( ) 
    {
		if( items == null ) 
        {
			return 0;
		} else 
        {
			return items.size( );
		}
	}

	/**
	 * Returns the string used as a prefix for saved and loaded components.
	 *
	 * @return settings key prefix.
	 */
	@Override
	public String getFilter( ) 
    {
		return table.getRegistryKey( );
	}

	/**
	 * Sets the string used as a prefix for saved and loaded components.
	 */
	@Override
	public void setFilter( String keyPrefix ) 
    {
		this.keyPrefix = keyPrefix;
		table.setRegistryKey( keyPrefix );
	}

	/**
	 * Persists current settings using the current key prefix.
	 */
	@Override
	public void clearFilter( ) {
		if( TextUtil.isBlank( keyPrefix ) ) 
        {
			return;
		}
		settings.putInt( keyPrefix + STRINGS[16], zoomSlider.getMinimum( ) );
		settings.putInt( keyPrefix + STRINGS[23], zoomSlider.getMaximum( ) );
		settings.putInt( keyPrefix + STRINGS[37], zoomSlider.getValue( ) );

		String columnName = ( String )columnCombo.getSelectedItem( );
		settings.putInt( keyPrefix + STRINGS[55], library.getColumnIndex( columnName ) );
		settings.putInt( keyPrefix + STRINGS[75], sortCombo.getSelectedIndex( ) );
		columnName = ( String )secondaryColumnCombo.getSelectedItem( );
		settings.putInt( keyPrefix + STRINGS[26], library.getColumnIndex( columnName ) );
		settings.putInt( keyPrefix + STRINGS[12], secondarySortCombo.getSelectedIndex( ) );

		settings.putInt( keyPrefix + STRINGS[56], thumbWidth );
		settings.putInt( keyPrefix + STRINGS[37], thumbHeight );
		settings.putInt( keyPrefix + STRINGS[6], labelSpace );
	}

	/**
	 * Restores the settings saved under the current key prefix.
	 */
	@Override
	public void refreshFilter( ) 
    {
		if( TextUtil.isBlank( keyPrefix ) ) 
        {
			return;
		}
		columnCombo.removeActionListener( this );
		sortCombo.removeActionListener( this );
		secondaryColumnCombo.removeActionListener( this );
		secondarySortCombo.removeActionListener( this );
		zoomSlider.setMinimum( settings.getInt( keyPrefix + STRINGS[3] ) );
		zoomSlider.setMaximum( settings.getInt( keyPrefix + STRINGS[1] ) );
		zoomSlider.setValue( settings.getInt( keyPrefix + STRINGS[25] ) );

		int index = settings.getInt( keyPrefix + STRINGS[8], -1 );
		String columnName = library.getColumnName( index );
		columnCombo.setSelectedItem( columnName );
		sortCombo.setSelectedIndex( settings.getInt( keyPrefix + STRINGS[7] ) );
		index = settings.getInt( keyPrefix + STRINGS[72], -1 );
		if( index != -1 ) 
        {
			columnName = library.getColumnName( index );
			secondaryColumnCombo.setSelectedItem( columnName );
		} else 
        {
			secondaryColumnCombo.setSelectedIndex( 0 );
		}
		secondarySortCombo.setSelectedIndex( settings.getInt( keyPrefix + STRINGS[43] ) );

		applyCellSize( settings.getInt( keyPrefix + STRINGS[51] ),
		 settings.getInt( keyPrefix + STRINGS[37] ), settings.getInt( keyPrefix + STRINGS[13] ) );

		SortColumn sortSpec = null;
		sortSpecs = new Vector( );

		index = library.getColumnIndex( ( String )columnCombo.getSelectedItem( ) );
        int direction = sortCombo.getSelectedIndex( ) == 0 ? 1 : 2;
		sortSpec = new SortColumn( index, direction );
		sortSpecs.addElement( sortSpec );

		if( secondaryColumnCombo.getSelectedIndex( ) != 0 ) 
        {
			index = library.getColumnIndex( ( String )secondaryColumnCombo.getSelectedItem( ) );
			direction = secondarySortCombo.getSelectedIndex( ) == 0 ? 1
			 : 2;
			sortSpec = new SortColumn( index, direction );
			sortSpecs.addElement( sortSpec );
		}
		index = settings.getInt( keyPrefix + STRINGS[45], -1 );

		if( index != -1 ) 
        {
			direction = settings.getInt( keyPrefix + STRINGS[33], 0 );
			sortSpec = new SortColumn( index, direction );
			sortSpecs.addElement( sortSpec );
		}
		columnCombo.addActionListener( this );
		sortCombo.addActionListener( this );
		secondaryColumnCombo.addActionListener( this );
		secondarySortCombo.addActionListener( this );
		rowMapper.setData( sortSpecs, !settings.getBoolean( "sort.case.ignore", true ),
		 settings.getBoolean( STRINGS[15] ), settings.getBoolean( STRINGS[68] ), settings.getBoolean( STRINGS[0] ) );
	}

	/**
	 * Scales the icon to fit the cell image size.
	 *
	 * Handles both reduction and enlargement cases.
	 * @param icon pre-scaling image.
	 * @return post-scaling image.
	 */
	public ImageIcon scaleIcon( ImageIcon icon ) 
    {
		int PREFERRED_WIDTH		= thumbWidth;
		int PREFERRED_HEIGHT	= thumbHeight;
		int actualHeight = icon.getIconHeight( );
		int actualWidth = icon.getIconWidth( );
		int quality = Image.SCALE_AREA_AVERAGING;
		if( zoomSlider != null && zoomSlider.getValueIsAdjusting( ) ) 
        {
			quality = Image.SCALE_FAST;
		}
		int diffWidth = ( actualWidth - PREFERRED_WIDTH );
		int diffHeight = ( actualHeight - PREFERRED_HEIGHT );
		if( diffWidth > 0 || diffHeight > 0 ) 
        {
			LogConfig.appLogger.debug( STRINGS[76] + icon.getIconWidth( )
			 + "" + icon.getIconHeight( ) );
			double xRatio = ( ( double )actualWidth / ( double )PREFERRED_WIDTH );
			double yRatio = ( ( double )actualHeight / ( double )PREFERRED_HEIGHT );
			if( xRatio > yRatio ) 
            {
				icon.setImage( icon.getImage( ).getScaledInstance( PREFERRED_WIDTH, -1, quality ) );
			} else 
            {
				icon.setImage( icon.getImage( ).getScaledInstance( -1, PREFERRED_HEIGHT, quality ) );
			}
			LogConfig.appLogger.debug( STRINGS[46] + icon.getIconWidth( )
			 + "" + icon.getIconHeight( ) );
		} else if( diffWidth != 0 || diffHeight != 0 ) 
        {
			LogConfig.appLogger.debug( STRINGS[14] + icon.getIconWidth( )
			 + "" + icon.getIconHeight( ) );
			double xRatio = ( ( double )PREFERRED_WIDTH / ( double )actualWidth );
			double yRatio = ( ( double )PREFERRED_HEIGHT / ( double )actualHeight );
			if( xRatio > yRatio ) 
            {
				icon.setImage( icon.getImage( ).getScaledInstance( -1, PREFERRED_HEIGHT, quality ) );
			} else 
            {
				icon.setImage( icon.getImage( ).getScaledInstance( PREFERRED_WIDTH, -1, quality ) );
			}
			LogConfig.appLogger.debug( STRINGS[30] + icon.getIconWidth( )
			 + "" + icon.getIconHeight( ) );
		}
		return icon;
	}

	//--
	//-- Swing overrides
	//--

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void paint( Graphics graphics ) 
    {
		if( !laidOut ) 
        {
			laidOut = true;
			applyCellSize( thumbWidth, thumbHeight, labelSpace );
		}
		super.paint( graphics );
	}

	//--
	//-- Swing callbacks
	//--

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed( ActionEvent event ) 
    {
		Component source = ( Component )event.getSource( );
		if( source == columnCombo || source == sortCombo || source == secondaryColumnCombo
		 || source == secondarySortCombo ) 
        {
			int index, direction;
			SortColumn sortSpec = null;
			sortSpecs = new Vector( );

			index = library.getColumnIndex( ( String )columnCombo.getSelectedItem( ) );
			direction = sortCombo.getSelectedIndex( ) == 0 ? 1 : 2;
			sortSpec = new SortColumn( index, direction );
			sortSpecs.addElement( sortSpec );

			if( secondaryColumnCombo.getSelectedIndex( ) != 0 ) 
            {
				index = library.getColumnIndex( ( String )secondaryColumnCombo.getSelectedItem( ) );
				direction = secondarySortCombo.getSelectedIndex( ) == 0 ? 1
				 : 2;
				sortSpec = new SortColumn( index, direction );
				sortSpecs.addElement( sortSpec );
			}
			index = settings.getInt( keyPrefix + STRINGS[57], -1 );

			if( index != -1 ) 
            {
				direction = settings.getInt( keyPrefix + STRINGS[28], 0 );
				sortSpec = new SortColumn( index, direction );
				sortSpecs.addElement( sortSpec );
			}
			//-- the cover selected stays selected in the new order (none was)
			long selected = selectedKey( );
			rowMapper.setData( sortSpecs, !settings.getBoolean( "sort.case.ignore", true ),
			 settings.getBoolean( STRINGS[39] ), settings.getBoolean( STRINGS[22] ), settings.getBoolean( STRINGS[34] ) );
			( ( GridModel )table.getModel( ) ).reset( );
			if( selected != -1 )
				selectKey( selected, true );
			host.validate( );
			host.repaint( );
		} else if( source == loadButton ) 
        {
			zoomSlider.setValue( settings.getInt( keyPrefix + STRINGS[37] ) );
			int index = settings.getInt( keyPrefix + STRINGS[55] );
			String columnName = library.getColumnName( index );
			columnCombo.setSelectedItem( columnName );
			sortCombo.setSelectedIndex( settings.getInt( keyPrefix + STRINGS[75] ) );
			index = settings.getInt( keyPrefix + STRINGS[26], -1 );
			if( index != -1 ) 
            {
				columnName = library.getColumnName( index );
				secondaryColumnCombo.setSelectedItem( columnName );
			} else 
            {
				secondaryColumnCombo.setSelectedIndex( 0 );
			}
			secondarySortCombo.setSelectedIndex( settings.getInt( keyPrefix + STRINGS[12] ) );
		} else if( source == saveButton ) 
        {
			settings.putInt( keyPrefix + STRINGS[56], thumbWidth );
			settings.putInt( keyPrefix + STRINGS[37], thumbHeight );
			settings.putInt( keyPrefix + STRINGS[55],
			 library.getColumnIndex( ( String )columnCombo.getSelectedItem( ) ) );
			settings.putInt( keyPrefix + STRINGS[75], sortCombo.getSelectedIndex( ) );
			if( secondaryColumnCombo.getSelectedIndex( ) == 0 ) 
            {
				settings.remove( keyPrefix + STRINGS[26] );
				settings.remove( keyPrefix + STRINGS[12] );
			} else 
            {
				settings.putInt( keyPrefix + STRINGS[26],
				 library.getColumnIndex( ( String )secondaryColumnCombo.getSelectedItem( ) ) );
				settings.putInt( keyPrefix + STRINGS[12], secondarySortCombo.getSelectedIndex( ) );
			}
			settings.remove( keyPrefix + STRINGS[57] );
			settings.remove( keyPrefix + STRINGS[28] );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean updateCommandState( CommandEvent command ) 
    {
		if( !host.isAncestorOf( this ) ) 
        {
			return false;
		}
		String key = command.getCommand( );
		if( key.equals( STRINGS[32] ) ) 
        {
			command.setEnabled( true );// .: always enabled
		}
		if( key.equals( STRINGS[29] ) ) 
        {
			command.setEnabled( host.getHistory( ).current( ) != null );
		}
		if( key.equals( STRINGS[69] ) ) 
        {
			command.setEnabled( false );
		}
		if( key.equals( STRINGS[61] ) ) 
        {
			command.setEnabled( itemCount( ) > 0 );
		}
		if( isAncestorOf( table ) ) 
        {
			if( key.equals( STRINGS[18] ) ) 
            {
				command.setEnabled( host.getHistory( ).hasPrevious( ) );
			}
			if( key.equals( STRINGS[58] ) ) 
            {
				command.setEnabled( host.getHistory( ).hasNext( ) );
			}
			return true;
		} else if( isAncestorOf( detailView ) ) 
        {
			// the form's record saved out of the search past the last, as in the list's form
			final boolean pastLast = detailView.mediaId != -1 && rowMapper.indexOfKey( detailView.mediaId ) == -1;
			if( key.equals( STRINGS[18] ) ) 
            {
				if( selectedIndex( ) <= 0 && !( pastLast && itemCount( ) > 0 ) ) 
                {
					//! no op
				} else 
                {
					command.setEnabled( true );
				}
			}
			if( !key.equals( STRINGS[58] ) ) 
            {
				return true;
			}
			if( pastLast || selectedIndex( ) >= itemCount( ) - 1 ) 
            {
				//! no op
			} else 
            {
				command.setEnabled( true );
			}
			return true;
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean executeCommand( CommandEvent command ) 
    {
		if( !host.isAncestorOf( this ) ) 
        {
			return false;
		}
		// the form's record before the save asked first (one it takes out of the search leaves the next in its place and form)
		final long shownKey = isAncestorOf( detailView ) ? detailView.mediaId : -1;
		//-- pending edits must be committed first
		if( !confirmLeave( ) ) 
        {
			return true;
		}
		String key = command.getCommand( );
		//--
		//--
		History historyMgr = host.getHistory( );
		if( command.isFlag( ) ) 
        {
			historyMgr.lockAll( true );
		}
		PageState currentState = ( PageState )historyMgr.current( );
		if( currentState == null ) // no page while a new search runs, as the tree (it threw)
			return false;
		currentState.id = command.getId( );
		if( key.equals( STRINGS[73] ) ) 
        {
			currentState.locked = true;
			historyManager.applySettings( currentState );
		}
		if( isAncestorOf( table ) ) 
        {
			if( key.equals( STRINGS[42] ) ) 
            {
				currentState = ( PageState )historyMgr.first( );
				currentState.scrollPosition = new Point( 0, 0 );
				currentState.selection = 0;
				if( command.isFlag( ) ) 
                {
					historyManager.applySettings( currentState );
				} else 
                {
					if( itemCount( ) > 0 ) 
                    {
						table.setRowSelectionInterval( 0, 0 );
						table.setColumnSelectionInterval( 0, 0 );
					}
					scrollPane.getViewport( ).setViewPosition( currentState.scrollPosition );
				}
			} else if( key.equals( STRINGS[9] ) ) 
            {
				if( currentState != null ) 
                {
					currentState.scrollPosition = scrollPane.getViewport( ).getViewPosition( );
					currentState.selection = selectedIndex( );
				}
				currentState = ( PageState )historyMgr.previous( );
				historyManager.applySettings( currentState );
			} else if( key.equals( STRINGS[66] ) ) 
            {
				if( currentState != null ) 
                {
					currentState.scrollPosition = scrollPane.getViewport( ).getViewPosition( );
					currentState.selection = selectedIndex( );
				}
				currentState = ( PageState )historyMgr.next( );
				historyManager.applySettings( currentState );
			}
		} else if( isAncestorOf( detailView ) ) 
        {
			if( key.equals( STRINGS[32] ) ) 
            {
				showList( );
				historyManager.applySettings( currentState );
			}
			// the save left the form's record out of the search past the last (none in its place), as in the list's form
			final boolean pastLast = shownKey != -1 && detailView.mediaId == shownKey && rowMapper.indexOfKey( shownKey ) == -1;
			if( key.equals( STRINGS[18] ) ) 
            {
				int index = pastLast ? rowMapper.getRowCount( ) : selectedIndex( );
				--index;
				// the save asked first may have searched the list again: a row past either end is no step (it threw)
				if( index < 0 || index >= rowMapper.getRowCount( ) )
					return true;
				currentState.selection = index;
				detailView.setMediaObject( itemAt( index ) );
				selectIndex( index );
				host.refreshActions( );
			}
			if( key.equals( STRINGS[58] ) ) 
            {
				int index = pastLast ? rowMapper.getRowCount( ) : selectedIndex( );
				// the next is shown already where the save took the record out of the search, as in the list's form
				if( shownKey == -1 || detailView.mediaId == shownKey )
					++index;
				if( index < 0 || index >= rowMapper.getRowCount( ) )
					return true;
				currentState.selection = index;
				detailView.setMediaObject( itemAt( index ) );
				selectIndex( index );
				host.refreshActions( );
			}
		} else 
        {
			return false;
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onStateChange( RepaintTask task ) 
    {
		if( task.getType( ) == 1 ) {
			hidePopup( );
		}
	}

	/**
	 * Hide tooltip popup when mouse moved out of range.
	 */
	protected void hidePopup( ) 
    {
		popup.setVisible( false );
	}

	/**
	 * Show the tooltip popup under the given mouse event location, or under the selected cell.
	 *
	 * @param event mouse event causing popup display, or null for the selected cell.
	 */
	protected void showPopup( MouseEvent event ) 
    {
		if( host.getFocusOwner( ) == null ) 
        {
			hidePopup( );
			return;
		}
		boolean showPopup = settings.getBoolean( STRINGS[65], true );
		if( !showPopup ) 
        {
			hidePopup( );
			return;
		}
		int row = -1;
		int column = -1;
		int itemIndex = -1;
		if( event != null ) {
			row = table.rowAtPoint( event.getPoint( ) );
			column = table.convertColumnIndexToModel( table.columnAtPoint( event.getPoint( ) ) );
			if( row == -1 ) 
            {
				hidePopup( );
				return;
			}
			itemIndex = row * columnCount + column;
		} else 
        {
			row = table.getSelectedRow( );
			if( row == -1 ) 
            {
				return;
			}
			column = table.getSelectedColumn( );
			itemIndex = row * columnCount + column;
		}
		if( itemIndex >= items.size( ) ) 
        {
			hidePopup( );
			hoverIndex = -1;
			return;
		}
		int currentIndex = rowMapper.toSourceRow( itemIndex );
		if( currentIndex == hoverIndex ) 
        {
			return;
		} else 
        {
			popup.setVisible( false );
			hoverIndex = currentIndex;
		}

		//--
		//-- expand column values into template

		String textWizard = settings.getString( STRINGS[41], null );
		if( TextUtil.isBlank( textWizard ) ) 
        {
			textWizard = settings.getResource( STRINGS[59] );
		}
		MediaObject row1 = ( MediaObject )items.elementAt( hoverIndex );
		tooltipLabel.setText( row1.expandTemplate( textWizard ) );

		//--
		//--

		Rectangle rect = table.getCellRect( row, column, true );
		//-- correct for the scroll position
		rect.y -= scrollPane.getViewport( ).getViewPosition( ).y;

		//-- force popup to appear *under* cell
		Point point = new Point( rect.x, rect.y + rect.height );
		//-- if partially visible, move back into view
		if( point.y > this.getHeight( ) ) 
        {
			point.y = this.getHeight( );
		}
		Point screenLocation = getLocationOnScreen( );
		Point topLeftCorner = new Point( screenLocation.x + point.x, screenLocation.y + point.y );
		LogConfig.appLogger.debug( STRINGS[71] + topLeftCorner );
		//-- if off screen, force it in to view.
		popup.pack( );
		Dimension size = popup.getPreferredSize( );
		if( topLeftCorner.y + size.height > screenSize.height ) 
        {
			//-- push popup above the cell
			topLeftCorner.y = screenLocation.y + rect.y - size.height;
		}
		if( topLeftCorner.x + size.width > screenSize.width ) 
        {
			//-- push popup left
			topLeftCorner.x = screenLocation.x + rect.x
			 - ( ( topLeftCorner.x + size.width ) - screenSize.width );
		}
		if( topLeftCorner.y < 0 ) 
        {
			//-- scoot over
			topLeftCorner.y = 0;
			topLeftCorner.x += rect.width;
			if( topLeftCorner.x + size.width > screenSize.width ) 
            {
				topLeftCorner.x = screenLocation.x + rect.x - size.width;
			}
		}
		LogConfig.appLogger.debug( STRINGS[64] + topLeftCorner );
		popup.setLocation( topLeftCorner );
		popup.setVisible( true );
		requestFocus( );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseClicked( MouseEvent e ) 
    {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseEntered( MouseEvent e ) 
    {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseExited( MouseEvent e ) 
    {
		if( e.getPoint( ).equals( lastMousePoint ) ) 
        {
			return;
		}
		hidePopup( );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mousePressed( MouseEvent e ) 
    {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseReleased( MouseEvent e ) 
    {
		if( e.getClickCount( ) != 2 ) 
        {
			return;
		}
		hidePopup( );
		int row = table.rowAtPoint( e.getPoint( ) );
		int column = table.convertColumnIndexToModel( table.columnAtPoint( e.getPoint( ) ) );
		if( row == -1 ) 
        {
			return;
		}
		int selection = row * columnCount + column;
		if( selection >= items.size( ) ) 
        {
			return;
		}
		PageState state = ( PageState )host.getHistory( ).current( );
		if( state != null ) 
        {
			state.scrollPosition = scrollPane.getViewport( ).getViewPosition( );
			state.selection = selection;
			state.id = -1;
		}
		detailView.refreshView( );
		removeAll( );
		add( detailView, STRINGS[31] );
		host.validate( );
		host.repaint( 0, 0, host.getSize( ).width, host.getSize( ).height );
		selection = rowMapper.toSourceRow( selection );
		detailView.setMediaObject( ( MediaObject )items.elementAt( selection ) );
		host.refreshActions( );
		hoverIndex = -1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseMoved( MouseEvent e ) 
    {
		if( e.getPoint( ).equals( lastMousePoint ) ) 
        {
			return;
		} else 
        {
			lastMousePoint = e.getPoint( );
		}
		showPopup( e );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseDragged( MouseEvent event ) 
    {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void keyPressed( KeyEvent event ) 
    {
		if( event.getKeyCode( ) == KeyEvent.VK_ENTER ) 
        {
			event.consume( );
			return;
		} else if( event.getKeyCode( ) == KeyEvent.VK_RIGHT ) 
        {
			selectIndex( currentIndex( ) + 1 );
			event.consume( );
			return;
		} else if( event.getKeyCode( ) == KeyEvent.VK_LEFT ) 
        {
			selectIndex( currentIndex( ) - 1 );
			event.consume( );
			return;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void keyTyped( KeyEvent event ) 
    {
        if (event.getKeyChar() == '\n') {
            event.consume( );
            int index = selectedIndex( );
            if( index == -1 ) {
                return;
            }
            PageState state = ( PageState )host.getHistory( ).current( );
            if( state != null ) {
                state.scrollPosition = scrollPane.getViewport( ).getViewPosition( );
                state.selection = index;
                state.id = -1;
            }
            detailView.refreshView( );
            removeAll( );
            add( detailView, STRINGS[31] );
            host.validate( );
            host.repaint( 0, 0, host.getSize( ).width, host.getSize( ).height );
            detailView.setMediaObject( itemAt( index ) );
            host.refreshActions( );
            //--
            //--
            hidePopup();
		    hoverIndex = -1;
        }
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void keyReleased( KeyEvent event ) 
    {
		if( event.getKeyCode( ) == KeyEvent.VK_DOWN
		 || event.getKeyCode( ) == KeyEvent.VK_UP
		 || event.getKeyCode( ) == KeyEvent.VK_LEFT
		 || event.getKeyCode( ) == KeyEvent.VK_PAGE_DOWN
		 || event.getKeyCode( ) == KeyEvent.VK_RIGHT
		 || event.getKeyCode( ) == KeyEvent.VK_PAGE_UP ) 
        {
			hoverIndex = -1;
			showPopup( null );
		} else if( event.getKeyCode( ) == KeyEvent.VK_ESCAPE ) 
        {
			hidePopup( );
			hoverIndex = -1;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void focusGained( FocusEvent event ) 
    {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void focusLost( FocusEvent event ) 
    {
		hidePopup( );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void componentHidden( ComponentEvent e ) 
    {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void componentMoved( ComponentEvent e ) 
    {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void componentResized( ComponentEvent e ) 
    {
		applyCellSize( thumbWidth, thumbHeight, labelSpace );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void componentShown( ComponentEvent e ) 
    {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stateChanged( ChangeEvent e ) 
    {
		int sliderValue = zoomSlider.getValue( );
		int maxSliderValue = settings.getInt( keyPrefix + STRINGS[37] );
		float change = ( float )sliderValue / ( float )maxSliderValue;
		int PREFERRED_WIDTH = ( int )( change * settings.getInt( keyPrefix + STRINGS[56] ) );
		int PREFERRED_HEIGHT = sliderValue;
		applyCellSize( PREFERRED_WIDTH, PREFERRED_HEIGHT, labelSpace );
	}
}
