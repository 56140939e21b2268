package com.cynedor.ui2;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.cynedor.util.Settings2;

/**
 * The base of a window that shows records in a table: its menu bar with a records menu (first
 * row, update the selected rows, insert, modify, remove; the subclass adds its own items) and a
 * help menu, a tool bar above and a status bar below the content, and the factory methods of
 * menu items that the panels share. The subclass hears the commands of the items and enables
 * them when a menu opens.
 */
public abstract class MenuFactory extends MainFrame implements ActionListener, MenuListener {

	protected JMenuBar menuBar;

	protected JMenu recordsMenu;

	protected JMenu helpMenu;

	/** Selects the first row. */
	protected JMenuItem rowsItem;

	/** Updates the selected rows. */
	protected JMenuItem selectedRowsItem;

	protected JMenuItem insertItem;

	protected JMenuItem modifyItem;

	protected JMenuItem removeItem;

	/** Items of the records menu that the subclass makes. */
	protected JMenuItem selectionItem;

	protected JMenuItem shortcutItem;

	protected ButtonToolBar toolBar;

	protected StatusBar statusBar;

	/**
	 * @param title the key of the window's title
	 */
	public MenuFactory(String title) {
		super(Settings2.getInstance().getText(title));
		setCenteredSize(800, 600);
	}

	/**
	 * Builds the menu bar, with the records menu under the given title and an empty help menu
	 * that the subclass fills and adds, the tool bar and the status bar.
	 */
	protected void initMenus(String menuKey) {
		menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		recordsMenu = new JMenu(resources.getText(menuKey));
		rowsItem = createMenuItemWithCommand("records.first", "first", this);
		recordsMenu.add(rowsItem);
		selectedRowsItem = createMenuItemWithCommand("records.update", "update", this);
		recordsMenu.add(selectedRowsItem);
		recordsMenu.addSeparator();
		insertItem = createMenuItemWithCommand("records.insert", "insert", this);
		recordsMenu.add(insertItem);
		modifyItem = createMenuItemWithCommand("records.modify", "modify", this);
		recordsMenu.add(modifyItem);
		removeItem = createMenuItemWithCommand("records.remove", "remove", this);
		recordsMenu.add(removeItem);
		recordsMenu.addSeparator();
		menuBar.add(recordsMenu);
		helpMenu = new JMenu(resources.getText("menu.help"));
		toolBar = new ButtonToolBar();
		getContentPane().add(toolBar, BorderLayout.NORTH);
		statusBar = new StatusBar();
		getContentPane().add(statusBar, BorderLayout.SOUTH);
	}

	public StatusBar getStatusLine() {
		return statusBar;
	}

	/** Marks the window's document changed (shown in the title bar where the platform can). */
	public void setChanged(boolean changed) {
		getRootPane().putClientProperty("Window.documentModified", Boolean.valueOf(changed));
	}

	/** Stores a setting of the window. */
	public void setOption(String key, boolean value) {
		resources.setBoolean(key, value);
	}

	public void hideWindow() {
		setVisible(false);
	}

	@Override
	public void menuSelected(MenuEvent event) {
	}

	@Override
	public void menuDeselected(MenuEvent event) {
	}

	@Override
	public void menuCanceled(MenuEvent event) {
	}

	/** A menu item with a text, an icon and a command (MainFrame.createIconMenuItem). */
	public static JMenuItem createMenuItem(String key, String iconKey, String command, ActionListener target) {
		return createIconMenuItem(key, iconKey, command, target);
	}

	public static JMenuItem createIconItem(String key, String iconKey, String command, ActionListener target) {
		return createIconMenuItem(key, iconKey, command, target);
	}

	/** A menu item with a text (MainFrame.createMenuItem). */
	public static JMenuItem createItem(String key, ActionListener target) {
		return createMenuItem(key, target);
	}
}
