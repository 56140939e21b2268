package com.cynedor.ui2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.cynedor.help.HelpSupport;
import com.cynedor.history.History;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

/**
 * MainFrame.
*/
public class MainFrame extends JFrame {
	
	public static Settings2 resources;
		
	private WindowCloseAdapter windowCloser;

	// main panel
	protected MainPanel mainPanel;

	//
	// most-recently recorded window state
	//	
	protected History windowState;

	private JPanel glassPane;

	protected static boolean busy;
	
	//
	// arguments
	//
	private static String[] arguments;

	/**
	 * Create a MainFrame (frame is not yet visible).
	 */
	public MainFrame() {
		init();
	}
	
	/**
	 * Create a MainFrame (frame is not yet visible).
	 * @param title frame title
	 */
	public MainFrame(String title) {
		super(title);
		init();
	}
	
	/**
	 * Initialize window common features.
	 * 
	 */
	private void init(){
		
		//
		// initialize resources
		//
		resources = Settings2.getInstance();
			
		//
		// create content pane
		//
		getContentPane().setLayout(new BorderLayout());

		//
		// create window state
		//
		windowState = new History();
		
		//
		// create main panel
		//
		mainPanel = new MainPanel();
		getContentPane().add(mainPanel, MainFrame.labels[9]);

		// capture glass pane
		glassPane = ((JPanel)getGlassPane());
		glassPane.addMouseListener(new FrameMouseAdapter(this));
		glassPane.addMouseMotionListener(new ChooserMouseMotionListener(this));

		//
		// create window closer
		//
		windowCloser = new WindowCloseAdapter(this);
		addWindowListener(windowCloser);
		
		//
		// set icon image
		//
		setIconImage(resources.getIcon(MainFrame.labels[2]).getImage());

		//
		// initialize busy flag
		//
		setBusy(resources.getFlag(MainFrame.labels[7]));

		//
		// register escape key action
		//
		EscapeAction action = new EscapeAction(this);
		JRootPane rootPane = getRootPane();
		rootPane.registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}
	
	/**
	 * Gets the most-recently recorded window state.
	 * 
	 * @return WindowState
	 */
	public History getWindowState(){
		return windowState;
	}
	
	/**
	 * Sets window waiting status.
	 * 
	 * @param status flag
	 */
	public void setWaiting(boolean status){
		String[] args = getArguments();
		if ( status){
			glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			glassPane.setVisible( true);
			if( args != null)
				return;
		}
		glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		glassPane.setVisible( false);
		// a picture shown over the window (the Picture Tree's cover) goes with the wait that hides it (it came back at each
		// wait, and over the next cover shown)
		glassPane.removeAll();
	}
	
	/**
	 * Set window waiting status (for child in component hierarchy).
	 * 
	 * @param status flag
	 */
	public static void setWaitCursor(Component component, boolean status){
		String[] args = getArguments();
		Component parent = component;
		while ((parent = parent.getParent()) != null){
			if ( !( parent instanceof MainFrame))
				continue;
			MainFrame wnd = (MainFrame)parent;
			if ( status){
				wnd.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				wnd.getGlassPane().setVisible( true);
				if( args != null)
					return;
			}
			wnd.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			wnd.getGlassPane().setVisible( false);
			break;
		}
	}

	/**
	 * Sets the busy flag.
	 * 
	 * @param busy flag to set
	 */
	public static void setBusy(boolean busy) {
		MainFrame.busy = busy;
	}
	
	/**
	 * Returns owner window of given component (if any).
	 * 
	 * @param ui component
	 * @return ui owner or null, if none
	 */
	public static Window getOwnerWindow(Component component){
		Component comp = component;
		while ((comp = comp.getParent()) != null){
			if ( comp instanceof MainFrame)
				return (Window)comp;
			else if ( comp instanceof BaseDialog)
				return (Window)comp;
		}
		return null;
	}
	
	/**
	 * Gets the main panel.
	 * 
	 * @return main panel
	 */
	public MainPanel getMainPanel(){
		return mainPanel;
	}

	/**
	 * Restores window bounds from saved settings.
	 * 
	 * @param key settings key
	 */
	public void restoreBounds(String key) {
        Rectangle screen = new Rectangle( Toolkit.getDefaultToolkit().getScreenSize());
        LogConfig.appLogger.debug(labels[8] + screen );
        
        String[] args = getArguments();
        // get saved bounds
        Rectangle bounds = resources.getBounds( key);
        LogConfig.appLogger.debug(labels[11] + bounds );        

        // bail if no saved bounds
        if( bounds.isEmpty())
        	return;
        
        //
        // compute virtual screen dimensions
        //			
        GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        LogConfig.appLogger.debug(labels[1] + devices.length );
        for( int i=0; i<devices.length; i++){
        	GraphicsConfiguration[] configs = devices[ i].getConfigurations();
        	for( int j=0; j<configs.length; j++){
        		Rectangle bnd = configs[ j].getBounds();
        		LogConfig.appLogger.debug(labels[5] + i + "" + j + "" + bnd );
        		
        		// handle case of negative space on left
        		if( bnd.x < screen.x){
        			screen.x = bnd.x; 
        			screen.width += bnd.width;
        		}
				if( args == null)
					break;
        	}
        	if( args == null)
        		break;
        }
        // if saved bounds lie on screen...
        LogConfig.appLogger.debug(labels[0] + screen );
        boolean positioned = false;
    	if ( screen.contains(bounds)){
	        setBounds(bounds );
	        if( args != null)
	        	positioned = true;
    	}
    	if ( !positioned){
	    	//
			// center window if saved bounds not visible
			//
			int w = bounds.width;
			if ( w > screen.width)
				w = screen.width;
			int h = bounds.height;
			if ( h > screen.height)
				h = screen.height;
			setCenteredSize(w, h);
    	}
		
		try {
			boolean maximize = resources.getBoolean(
				key + MainFrame.labels[3], false);
			if ( maximize)
				setExtendedState(Frame.MAXIMIZED_BOTH);
		} catch (Exception ignore) {
		}
	}

	/**
	 * Saves current window bounds to settings.
	 * 
	 * @param key settings key
	 * @param force flag (save even if bounds saving is not enabled)
	 */
	public void saveBounds(String key, boolean force) {
		boolean normal = true;
		resources.setBoolean(key + MainFrame.labels[10], false);
		try {
			int state = getExtendedState();
			normal = (state == Frame.NORMAL);
			try {
				if ( state == Frame.MAXIMIZED_BOTH)
					resources.setBoolean(
						key + MainFrame.labels[10], true);
			} catch (Exception ignore) {
			}
		} catch (Exception ignore) {
		}
        if ( !normal)
			return;
        if ( !force &&  !resources.getFlag(MainFrame.labels[6]))
        	return;	
        // only save normal bounds
        Rectangle bounds = getBounds();
        resources.setBounds(key, bounds);
	}
	
	/**
	 * Sets window dimensions, centered on the screen. 
	 * 
	 * @param width window width
	 * @param height window height
	 */
	public void setCenteredSize(int width, int height) {
		int left = 0;
		int top = 0;
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension dimension = toolkit.getScreenSize();
		if ( dimension.width > width)
			left = (dimension.width - width) / 2;
		if ( dimension.height > height)
			top = (dimension.height - height) / 2;
		setBounds(left, top, width, height);
	}	
	
	/**
	 * Utility method to create a localized menu item with given action listener.
	 * 
	 * @param key resource key
	 * @param target action listener
	 * @return menu item 
	 */
	public static JMenuItem createMenuItem(String key, ActionListener target){
		JMenuItem item = new JMenuItem(resources.getString(key, key));	
		item.addActionListener(target);
		return item;
	}
		
	/**
	 * Utility method to create a localized menu item with given action listener.
	 * 
	 * @param key resource key
	 * @param target action listener
	 * @return menu item 
	 */
	public static JMenuItem createMenuItemWithCommand(String key, String command, ActionListener target){
		JMenuItem item = new JMenuItem(resources.getString(key, key));	
		item.setActionCommand( command);
		item.addActionListener(target);
		return item;
	}	
		
	/**
	 * Utility method to create a localized menu item with given icon and action listener.
	 * 
	 * @param key resource key
	 * @param iconKey icon key
	 * @param target action listener
	 * @return menu item 
	 */
	public static JMenuItem createIconMenuItem(String key, String iconKey, String command, ActionListener target){
		if( !busy)
			return createMenuItemWithCommand( key, command, target);
		JMenuItem item = new JMenuItem(resources.getString(key, key));
		item.setIcon( resources.getIcon( iconKey));	
		item.setDisabledIcon( resources.getIcon( iconKey + MainFrame.labels[4]));	
		item.setActionCommand( command);
		item.addActionListener(target);
		return item;
	}	
	
	/**
	 * Utility method to create a localized checkbox menu item with given action listener.
	 * 
	 * @param key resource key
	 * @param target action listener
	 * @return checkbox menu item 
	 */
	protected static JCheckBoxMenuItem createCheckBoxMenuItem(String key, ActionListener target){
		JCheckBoxMenuItem item = new JCheckBoxMenuItem(resources.getString(key, key));
		item.addActionListener(target);
		return item;
	}
	
	/**
	 * Utility method to create a localized checkbox menu item with given action listener.
	 * 
	 * @param key resource key
	 * @param command command
	 * @param target action listener
	 * @return checkbox menu item 
	 */
	protected static JCheckBoxMenuItem createCheckBoxMenuItemWithCommand(String key, String command, ActionListener target){
		JCheckBoxMenuItem item = new JCheckBoxMenuItem(resources.getString(key, key));
		item.setActionCommand( command);
		item.addActionListener(target);
		return item;
	}
	
	/**
	 * Releases resources and disposes of the top-level window.
	 */
	public void closeWindow() {
		HelpSupport.saveHelpWindow();
        resources.release();
        //
		// remove window listener
		//
		removeWindowListener(windowCloser);
		
		//
        // dispose of top-level frame
        //
		dispose();
	}
	
	/**
	 * Sets the arguments.
	 *
	 * @param args arguments
	 */
	public static void setArguments(String[] args) {
		arguments = args;
	}

	/**
	 * Gets the arguments.
	 *
	 * @return arguments
	 */
	public static String[] getArguments() {
		return arguments;
	}
	

	private static final String[] labels;

	// decodes the label strings
	static {
		String[] decoded = new String[12];
		int count = 0;
		String data = "\u001f_X0:HsiEI6*Lqi_Yd\u0010\u001aUX!*G?-S\\-,Lls\u0016\u0007*OD!+Fm\ng[K<&Dv3SN";
		int dataLength = data.length();
		int segmentLength = 18;
		setArguments(new String[5]);
		int key = 47;
		boolean lastPart = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 102;
						break;
					case 1:
						mask = 25;
						break;
					case 2:
						mask = 5;
						break;
					case 3:
						mask = 107;
						break;
					case 4:
						mask = 96;
						break;
					case 5:
						mask = 6;
						break;
					default:
						mask = 48;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += segmentLength) < dataLength) {
				segmentLength = data.charAt(pos);
				continue;
			}
			if (lastPart)
				break;
			data = "/`u\u001b\u0015#la\u0018\u0013~\u0006\u0013`}\u001b\u001fwS\u0002ng\u0014\u0019~\u0006\u0012\u0007f}\u0019\u0019g\u0008\u0012`f\u0013\u0012c\u0008\u0003ne\u0018\n\u001dj}\u0008XyE\u001fa`\r#la\u0018\u0013~\u0006\u0003fi\u0018L0\u00063j}\t\u0013b\n^br\u0005\u001f}O\njw\u000e#ne\u0018\u00120D\u001fz}\u0019\u0005*\u0006";
			dataLength = data.length();
			segmentLength = 4;
			pos = -1;
			key = 22;
			lastPart = true;
		}
		labels = decoded;
	}
	}
