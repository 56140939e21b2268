package com.cynedor.ui;

import com.cynedor.ui2.ButtonToolBar;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.LimitedTextArea;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.FileUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/** AbstractEditorFrame - abstract base frame that shows and manages the files of a folder. */
public abstract class AbstractEditorFrame extends MainFrame implements ActionListener, FilenameFilter, ItemListener,
		MenuListener {
	protected AppContext owner;
	// menu bar
	protected JMenuBar menuBar;
	protected JMenu fileMenu;
	protected JMenuItem newItem;
	protected JMenuItem saveItem;
	protected JMenuItem insertDateItem;
	protected JMenuItem revertItem;
	protected JMenuItem listItem;
	protected JMenu editMenu;
	protected JMenuItem copyItem;
	protected JMenuItem selectAllItem;

	protected ButtonToolBar toolBar;
	protected ToolButton saveButton;
	protected ToolButton deleteButton;
	protected ToolButton closeButton;

	private JPanel centerPanel;
	protected JPanel topPanel;
	protected JLabel statusLabel;
	protected ToolTipComboBox fileList;
	protected JScrollPane scrollPane;
	protected LimitedTextArea textArea;

	public AbstractEditorFrame(AppContext owner) {
		super(resources.getString(StringTable[9])); // title
		// save reference to the owner
		this.owner = owner;
		restoreBounds(StringTable[6]);
		menuBar = new JMenuBar();
		fileMenu = new JMenu(resources.getString(StringTable[7]));
		if (resources.getPlatformId() != 3)
			fileMenu.setMnemonic('F');

		newItem = createIconMenuItem(StringTable[24],
				StringTable[19],
				StringTable[67],
				this);
		newItem.setMnemonic('C');
		newItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK, true));
		fileMenu.add(newItem);

		saveItem = createIconMenuItem(StringTable[63],
				StringTable[20],
				StringTable[46],
				this);
		saveItem.setMnemonic('S');
		saveItem.setEnabled(false);
		saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK, true));
		fileMenu.add(saveItem);

		fileMenu.addSeparator();

		insertDateItem = createMenuItemWithCommand(StringTable[48],
				StringTable[70],
				this);
		insertDateItem.setMnemonic('I');
		insertDateItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK,
				true));
		fileMenu.add(insertDateItem);

		revertItem = createMenuItemWithCommand(StringTable[14],
				StringTable[53],
				this);
		revertItem.setMnemonic('R');
		revertItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK, true));
		fileMenu.add(revertItem);

		fileMenu.addSeparator();

		listItem = createMenuItemWithCommand(StringTable[4],
				StringTable[51],
				this);
		listItem.setMnemonic('l');
		listItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK, true));
		fileMenu.add(listItem);

		menuBar.add(fileMenu);

		editMenu = new JMenu(resources.getString(StringTable[11]));
		if (resources.getPlatformId() != 3)
			editMenu.setMnemonic('E');
		editMenu.addMenuListener(this);
		// The Toolkit#getMenuShortcutKeyMask method handles the platform differences.
		// We use it to specify the command or CTRL key as the accelerator.

		copyItem = createIconMenuItem(StringTable[56],
				StringTable[43],
				StringTable[57],
				this);
		copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMask()));
		copyItem.setMnemonic('C');
		editMenu.add(copyItem);
		editMenu.addSeparator();

		selectAllItem = createIconMenuItem(StringTable[36],
				StringTable[69],
				StringTable[54],
				this);
		selectAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMask()));
		selectAllItem.setMnemonic('A');
		editMenu.add(selectAllItem);

		menuBar.add(editMenu);

		getRootPane().setJMenuBar(menuBar);
		// create button tool bar
		toolBar = new ButtonToolBar();
		saveButton = toolBar.addButton(StringTable[16],
				StringTable[32],
				StringTable[44],
				StringTable[67],
				this);
		deleteButton = toolBar.addButton(StringTable[31],
				StringTable[64],
				StringTable[38],
				StringTable[46],
				this);
		deleteButton.setEnabled(false);

		closeButton = toolBar.addTextButton(StringTable[71],
				StringTable[13],
				StringTable[21],
				StringTable[8],
				this);
		closeButton.setMnemonic('/');
		getContentPane().add(toolBar, StringTable[50]);
		// -----------
		topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		topPanel.setBorder(new EmptyBorder(4, 0, 0, 0));
		statusLabel = new JLabel(resources.getString(StringTable[1]),
				SwingConstants.LEFT);
		topPanel.add(statusLabel);

		fileList = new ToolTipComboBox();
		fileList.addItemListener(this);
		reloadFileList();
		topPanel.add(fileList);

		centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(topPanel, StringTable[65]);

		textArea = new LimitedTextArea(20, 80); // read-only
		textArea.setBorder(BorderFactory.createLoweredBevelBorder());
		textArea.setLineWrap(false);
		textArea.setEditable(false);
		scrollPane = new JScrollPane(textArea);
		centerPanel.add(scrollPane, StringTable[15]);
		showSelectedFile(); // display contents of the selected file
		// --------
		getContentPane().add(centerPanel);
	}

	/**
	 * Begin editing; implemented by subclasses.
	 */
	public abstract void beginEdit(boolean flag);

	/**
	 * Replace each occurrence of a marker in the text with the current date.
	 * 
	 * @param text
	 *            the text
	 * @return a copy of the text with the markers replaced.
	 */
	public String expandDate(String text) {
		String currentKey = AppContext.getSessionKey();
		if (text.indexOf(StringTable[29]) == -1)
			return text;
		// insert date
		SimpleDateFormat formatter = new SimpleDateFormat(resources.getString(StringTable[23]));
		Date nowDate = new Date();
		int index;
		do {
			if ((index = text.indexOf(StringTable[45])) == -1)
				break;
			String start = text.substring(0, index);
			// skip to end of macro
			index += 16;
			String end = "";
			if (index < text.length())
				end = text.substring(index, text.length());
			text = start + formatter.format(nowDate) + end;
		} while (currentKey == null);
		return text;
	}

	/**
	 * Write a copy of a source document to a chosen file and copy the images it
	 * references into a folder beside it.
	 */
	public void saveWithImages() {
		String sourceFilePath = resources.getHomeDirectory() + StringTable[59];
		// -----------------------------
		// select the output file
		// -----------------------------
		FileChooser fc = new FileChooser(this, resources.getString(StringTable[58]),
				resources.getString(StringTable[0]));
		String currentKey = AppContext.getSessionKey();
		fc.setFilterType(6);
		fc.setDialogType(2);
		fc.showDialog();
		String mergeFilePath = fc.getSelectedFilePath();

		if (TextUtil.isBlank(mergeFilePath))
			return; // canceled

		setBusy(true);
		try {
			String text = new String(FileUtils.readBytes(sourceFilePath));
			// create directory to hold used image files
			String mergeDir = mergeFilePath;
			int charIndex = mergeFilePath.lastIndexOf(".");
			if (charIndex != -1)
				mergeDir = mergeDir.substring(0, charIndex);
			String imageDirPath = mergeDir + StringTable[26];
			File imageDir = new File(imageDirPath);
			imageDir.mkdir();
			String imageDirName = imageDir.getName();
			// -----------------------------
			// collect all referenced images
			// -----------------------------
			int index;
			int lastIndex = -1;
			java.util.Map names = new java.util.HashMap(); // the name each picture is copied under
			while ((index = text.indexOf(StringTable[5])) != -1) {
				lastIndex = text.indexOf("\"", index + 10);
				String imagePath = text.substring(index + 10, lastIndex);
				// the link as HTML writes it: a report writes its values' "&" as "&amp;", "'" as "&#39;" (its "#" was read as a fragment)
				File sourceFile = null;
				try {
					URI link = new URI(imagePath.replace("&#39;", "'").replace("&amp;", "&"));
					if ("file".equalsIgnoreCase(link.getScheme()))
						sourceFile = new File(link);
				} catch (java.net.URISyntaxException | IllegalArgumentException e) {
					// a link no URI reads (a space typed in a record's web page or a template's link), or no file's (a host, a
					// query, a fragment: the whole save failed), is no file here either
				}
				// a link to no file here (a web page's, a relative one, a record's empty one, a picture's file gone) stays as it
				// is (the save failed)
				if (sourceFile == null || !sourceFile.isFile()) {
					text = text.substring(0, index) + StringTable[40] + text.substring(index + 10);
					continue;
				}
				// the file's own name: the link's is URI-encoded ("vert%20%C3%A9.png")
				String imageName = (String) names.get(sourceFile.getCanonicalPath());
				// another picture of that name, from another folder, gets a name of its own (it was written over the first)
				for (int n = 0; imageName == null; n++) {
					String name = n == 0 ? sourceFile.getName() : n + "-" + sourceFile.getName();
					if (!names.containsValue(name))
						names.put(sourceFile.getCanonicalPath(), imageName = name);
				}
				// copy file into the image directory
				FileUtils.copyFile(sourceFile.getCanonicalPath(), FileUtils.joinPath(imageDir.getCanonicalPath(),
						imageName));
				// the link URI-encoded (a "#" or "?" of the name ended its path), from "./" so that a ":" of the report's name
				// is no scheme (the link was null), and its "&" as HTML writes it ("&copy" was read as a letter)
				String href = "." + new URI(null, null, "/" + imageDirName + "/" + imageName, null).getRawPath();
				text = text.substring(0, index) + StringTable[40] + href.replace("&", "&amp;") +
						text.substring(lastIndex);
				if (currentKey == null)
					continue;
				break;
			}
			// create the document
			FileUtils.writeBytes(mergeFilePath, text.getBytes());
			// save setting
			resources.setSetting(StringTable[34], fc.getCurrentDirectory().getPath());
		}
		catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
			Object[] args = new Object[] { TextUtil.describeException(e) };
			Dialogs.showMessage(this, null, resources.formatMessage(StringTable[66], args),
					resources.getString(StringTable[17]));
		}
		setBusy(false);
	}

	/**
	 * Reload the file list combo box.
	 */
	public void reloadFileList() {
		File dir = new File(resources.getBaseDirectory() + resources.getString(StringTable[62]));
		dir.mkdirs();
		DefaultComboBoxModel files = new DefaultComboBoxModel(dir.list(this));
		// the template the Templates options page chose comes first
		if (files.getIndexOf(resources.getString("export.template")) != -1)
			files.setSelectedItem(resources.getString("export.template"));
		fileList.setModel(files);
		// a new model selects without telling: the text shown is the selected template's (once the window is built)
		if (textArea != null)
			showSelectedFile();
	}

	/**
	 * Update the tool bar buttons.
	 */
	public void addToolButtons() {
		toolBar.updateButton(saveButton, StringTable[25],
				StringTable[39],
				StringTable[60]);
		toolBar.updateButton(deleteButton, StringTable[52],
				StringTable[55],
				StringTable[72]);
		toolBar.updateButton(closeButton, StringTable[22],
				StringTable[3],
				StringTable[18]);
	}

	/**
	 * implement the FilenameFilter interface method. Return true if the file name
	 * is okay.
	 * 
	 * @param dir
	 *            the directory that contains the file
	 * @param name
	 *            the file name
	 * @return true to accept the file name
	 */
	@Override
	public boolean accept(File dir, String name) {
		File file = new File(dir, name);
		if (file.isDirectory())
			return false;
		if (file.isHidden())
			return false;
		if (FileUtils.isSystemFile(file))
			return false;
		return true;
	}

	/**
	 * Request focus for the file list combo box.
	 */
	public void focusFileList() {
		fileList.requestFocusInWindow();
	}

	/**
	 * Select and display the contents of the selected file.
	 */
	public void showSelectedFile() {
		String fileItem = (String) fileList.getSelectedItem();
		if (TextUtil.isBlank(fileItem)) {
			textArea.setText(null);
			newItem.setEnabled(false);
			revertItem.setEnabled(false);
			saveButton.setEnabled(false);
			return;
		}
		try {
			textArea.setText(new String(FileUtils.readBytes(resources.getBaseDirectory() + resources
					.getString(StringTable[30]) + fileItem)));
			textArea.setCaretPosition(0);
			// enabled for new
			newItem.setEnabled(true);
			revertItem.setEnabled(true);
			saveButton.setEnabled(true);
		}
		catch (Exception ioe) {
			LogConfig.appLogger.debug(ioe, ioe);
		}
	}

	/**
	 * Let the user pick a file and copy it into the application folder.
	 */
	public void importFile() {
		FileChooser fc = new FileChooser(this, resources.getString(StringTable[61]),
				resources.getString(StringTable[12]));
		fc.setFilterType(6);
		fc.setDialogType(1);
		fc.setOptionEnabled(false);
		fc.showDialog();
		if (fc.getSelectedFilePath() == null)
			return; // cancelled
		// -----------------------------
		// copy file into the application folder.
		// -----------------------------
		String folder = FileUtils.joinPath(resources.getBaseDirectory(), resources.getString(StringTable[30]));

		try {
			FileUtils.copyFile(fc.getSelectedFilePath(), FileUtils.joinPath(folder,
					fc.getSelectedFileName()));
		}
		catch (IOException ioe) {
			Object[] args = new Object[] { fc.getSelectedFilePath(), ioe.getMessage() };
			if (args[1] == null)
				args[1] = "";
			Dialogs.showMessage(this, null, resources.formatMessage(StringTable[10],
							args),
					resources.getString(StringTable[41]));
			return;
		}
		// the folder the chooser starts in next time (read above, written by nothing)
		resources.setSetting(StringTable[12], fc.getCurrentDirectory().getPath());
		reloadFileList();
		fileList.setSelectedItem(fc.getSelectedFileName());
		showSelectedFile();
	}

	/**
	 * Delete the selected file.
	 */
	public void deleteSelectedFile() {
		String fileName = (String) fileList.getSelectedItem();
		if (TextUtil.isBlank(fileName))
			return;
		// confirm the deletion
		Object[] args = new Object[] { fileName };
		if (!Dialogs.confirm(this, resources.formatMessage(StringTable[42],
						args),
				resources.getString(StringTable[2])))
			return;
		String folder = FileUtils.joinPath(resources.getBaseDirectory(), resources.getString(StringTable[30]));
		File file = new File(folder, fileName);
		if (file.exists())
			file.delete();
		reloadFileList();
		if (fileList.getItemCount() > 0)
			fileList.setSelectedIndex(0);
		showSelectedFile();
	}

	/**
	 * Close the window : override MainFrame.closeWindow to save the bounds and
	 * hide the frame.
	 */
	@Override
	public void closeWindow() {
		saveBounds(StringTable[28], false);
		setVisible(false);
	}

	/** action methods */
	/**
	 * Handle action commands.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String currentKey = AppContext.getSessionKey();
		Component source = (Component) e.getSource();
		String command = e.getActionCommand();
		if (command.equals(StringTable[35])) {
			beginEdit(true);
			if (currentKey == null)
				return;
		}
		if (command.equals(StringTable[33])) {
			saveWithImages();
			if (currentKey == null)
				return;
		}
		if (command.equals(StringTable[47])) {
			// import a file into the editor
			importFile();
			if (currentKey == null)
				return;
		}
		if (command.equals(StringTable[49])) {
			// delete the selected file
			deleteSelectedFile();
			if (currentKey == null)
				return;
		}
		if (command.equals(StringTable[68])) {
			closeWindow();
			if (currentKey == null)
				return;
		}
		if (command.equals(StringTable[37])) {
			textArea.copy();
			if (currentKey == null)
				return;
		}
		if (command.equals(StringTable[27])) {
			textArea.requestFocus();
			textArea.selectAll();
		}
	}

	/** ItemListener implementation */
	/**
	 * Handle item state changed.
	 * @param e the event
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		String currentKey = AppContext.getSessionKey();
		Component source = (Component) e.getSource();
		if (source == fileList) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				showSelectedFile();
				// enabled for new
				newItem.setEnabled(true);
				revertItem.setEnabled(true);
				saveButton.setEnabled(true);
				if (currentKey == null)
					return;
			}
			newItem.setEnabled(false);
			revertItem.setEnabled(false);
			saveButton.setEnabled(false);
		}
	}

	/**
	 * MenuListener implementation.
	 * @param e the event
	 */
	@Override
	public void menuSelected(MenuEvent e) {
		if (e.getSource() != editMenu)
			return;
		copyItem.setEnabled(textArea.hasSelection());
	}

	@Override
	public void menuDeselected(MenuEvent e) {
	}

	@Override
	public void menuCanceled(MenuEvent e) {
	}

	private static final String[] StringTable;

	static {
		// Decode the string table.
		String[] table = new String[73];
		int count = 0;
		String encoded = ".ZZ/\u0015~orYE,\u0003on\u000f(ZG0\u000bkh9L\u0004,\u0006hy0\u0016(ZG0\u000bkh9L\u0004$\u0002fy(Z\u00044\u000e~p9\u000b>J^4\u0008d24ZF0\u000f(ZG0\u000bkh9L\u0004#\u000beo9\n`VG'Gyn?\u0002\u0008\u0010(ZG0\u000bkh9L\u00047\u000edx3H\t1ZD5Ilu0Z\u00044ZF0";
		int encodedLength = ".ZZ/\u0015~orYE,\u0003on\u000f(ZG0\u000bkh9L\u0004,\u0006hy0\u0016(ZG0\u000bkh9L\u0004$\u0002fy(Z\u00044\u000e~p9\u000b>J^4\u0008d24ZF0\u000f(ZG0\u000bkh9L\u0004#\u000beo9\n`VG'Gyn?\u0002\u0008\u0010(ZG0\u000bkh9L\u00047\u000edx3H\t1ZD5Ilu0Z\u00044ZF0".length();
		char chunkLength = '\u000e';
		int position = -1;
		boolean secondPart = false;
		while (true) {
			position++;
			String chunk = encoded.substring(position, position + chunkLength);
			char[] chars = chunk.toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 2;
					break;
				case 1:
					mask = 97;
					break;
				case 2:
					mask = 116;
					break;
				case 3:
					mask = 30;
					break;
				case 4:
					mask = 57;
					break;
				case 5:
					mask = 84;
					break;
				default:
					mask = 66;
					break;
				}
				chars[index] = (char) (chars[index] ^ (94 ^ mask));
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars).intern();
			if ((position += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			if (secondPart)
				break;
			// continue with the second encoded block
			encoded = ".ZZ/\u0015~orKC4\u000bo\u0017(ZG0\u000bkh9L\u0004)\nzs.K\u0004&\u0006cp9[\t1ZD5Iox5K\u0017(ZG0\u000bkh9L\u0004)\nzs.K\u0004&\u0008fx9M\u000b>J^4\u0008d24ZF0\u0010(ZG0\u000bkh9L\u00042\u0002gs*Z\u0006\u001fZD4\u0002x\u000c(ZG0\u000bkh9\u0011X5\t\u0015(ZG0\u000bkh9L\u0004%\u0015xs.\u0011^)\u0013fy\u0008(VZn\u000fop,\u000c(ZG0\u000bkh9\u0011X5\t\r(ZG0\u000bkh9\u0011Y!\u0011o\u0008(VZn\u000fop,\u00044ZF0\u0015(ZG0\u000bkh9L\u0004$\u0006~yrYE2\nkh\r(ZG0\u000bkh9L\u00042\u0012d\u000c(ZG0\u000bkh9\u0011X5\t\u0006\u0003YC,\u0002y\t/ZF%\u0004~}0S\u0010(ZG0\u000bkh9L\u00047\u000edx3H\u0010\u0007di\u00155XY\u0012k\u0007\u0004&^Y\u0001b\u000e(ZG0\u000bkh9L\u00040\u0006~t\r(ZG0\u000bkh9\u0011Y!\u0011o\u0013(ZG0\u000bkh9L\u00042\u0012d2/WE2\u0013\u0004/^\\%\u000e.ZZ/\u0015~orYE,\u0003on\u00049[C4\u0013(ZG0\u000bkh9L\u00043\u0002fy?KK,\u000b\u0004?PZ9\u0011(VZn\u0013oq,SK4\u0002$o=IO\u0013(ZG0\u000bkh9L\u00042\u0012d2/WE2\u0013\n`vg\u0007GYN\u001f\u0002\u0008\u0015(ZG0\u000bkh9L\u0004%\u0015xs.\u0011^)\u0013fy\u0010(ZG0\u000bkh9L\u0004$\u0002fy(Z\u0004?PZ9\u0010(VZn\u0013oq,SK4\u0002$n)Q\u0010\u0007di\u00155XY\u0012k\u0007\u0004&^Y\u0001b\u0004/^\\%\u00065RZ/\u0015~\u0010(ZG0\u000bkh9L\u0004)\nzs.K\u00068ZF%\u0013o\u0005\u0012PX4\u000f\u0005?SE3\u0002\r(ZG0\u000bkh9\u0011Y!\u0011o\u00068ZF%\u0013o\t/ZF%\u0004~}0S\u0014(ZG0\u000bkh9L\u00043\u0006|yrLB/\u0015~\u000e(ZG0\u000bkh9L\u0004#\u0008ze\u0004?PZ9\u0014(ZG0\u000bkh9L\u00043\u0006|yrKC4\u000bo\u000b.ZZ/\u0015~24KG,\u0010(VZn\u0013oq,SK4\u0002$n)Q\u0016(ZG0\u000bkh9L\u0004)\nzs.K\u00044\u000e~p9\u000e(ZG0\u000bkh9L\u00040\u0006~t\u000e(ZG0\u000bkh9L\u00043\u0006|y\u0014(ZG0\u000bkh9L\u00043\u0006|yrLB/\u0015~\u0005\u0012PX4\u000f\u0015(ZG0\u000bkh9L\u00043\u0006|yrYK)\u000box\u00049[C4\u0005?SE3\u0002\t/ZF%\u0004~}0S\u00065RZ/\u0015~\u00044ZF0\u0011(VZn\u0013oq,SK4\u0002$o=IO";
			encodedLength = ".ZZ/\u0015~orKC4\u000bo\u0017(ZG0\u000bkh9L\u0004)\nzs.K\u0004&\u0006cp9[\t1ZD5Iox5K\u0017(ZG0\u000bkh9L\u0004)\nzs.K\u0004&\u0008fx9M\u000b>J^4\u0008d24ZF0\u0010(ZG0\u000bkh9L\u00042\u0002gs*Z\u0006\u001fZD4\u0002x\u000c(ZG0\u000bkh9\u0011X5\t\u0015(ZG0\u000bkh9L\u0004%\u0015xs.\u0011^)\u0013fy\u0008(VZn\u000fop,\u000c(ZG0\u000bkh9\u0011X5\t\r(ZG0\u000bkh9\u0011Y!\u0011o\u0008(VZn\u000fop,\u00044ZF0\u0015(ZG0\u000bkh9L\u0004$\u0006~yrYE2\nkh\r(ZG0\u000bkh9L\u00042\u0012d\u000c(ZG0\u000bkh9\u0011X5\t\u0006\u0003YC,\u0002y\t/ZF%\u0004~}0S\u0010(ZG0\u000bkh9L\u00047\u000edx3H\u0010\u0007di\u00155XY\u0012k\u0007\u0004&^Y\u0001b\u000e(ZG0\u000bkh9L\u00040\u0006~t\r(ZG0\u000bkh9\u0011Y!\u0011o\u0013(ZG0\u000bkh9L\u00042\u0012d2/WE2\u0013\u0004/^\\%\u000e.ZZ/\u0015~orYE,\u0003on\u00049[C4\u0013(ZG0\u000bkh9L\u00043\u0002fy?KK,\u000b\u0004?PZ9\u0011(VZn\u0013oq,SK4\u0002$o=IO\u0013(ZG0\u000bkh9L\u00042\u0012d2/WE2\u0013\n`vg\u0007GYN\u001f\u0002\u0008\u0015(ZG0\u000bkh9L\u0004%\u0015xs.\u0011^)\u0013fy\u0010(ZG0\u000bkh9L\u0004$\u0002fy(Z\u0004?PZ9\u0010(VZn\u0013oq,SK4\u0002$n)Q\u0010\u0007di\u00155XY\u0012k\u0007\u0004&^Y\u0001b\u0004/^\\%\u00065RZ/\u0015~\u0010(ZG0\u000bkh9L\u0004)\nzs.K\u00068ZF%\u0013o\u0005\u0012PX4\u000f\u0005?SE3\u0002\r(ZG0\u000bkh9\u0011Y!\u0011o\u00068ZF%\u0013o\t/ZF%\u0004~}0S\u0014(ZG0\u000bkh9L\u00043\u0006|yrLB/\u0015~\u000e(ZG0\u000bkh9L\u0004#\u0008ze\u0004?PZ9\u0014(ZG0\u000bkh9L\u00043\u0006|yrKC4\u000bo\u000b.ZZ/\u0015~24KG,\u0010(VZn\u0013oq,SK4\u0002$n)Q\u0016(ZG0\u000bkh9L\u0004)\nzs.K\u00044\u000e~p9\u000e(ZG0\u000bkh9L\u00040\u0006~t\u000e(ZG0\u000bkh9L\u00043\u0006|y\u0014(ZG0\u000bkh9L\u00043\u0006|yrLB/\u0015~\u0005\u0012PX4\u000f\u0015(ZG0\u000bkh9L\u00043\u0006|yrYK)\u000box\u00049[C4\u0005?SE3\u0002\t/ZF%\u0004~}0S\u00065RZ/\u0015~\u00044ZF0\u0011(VZn\u0013oq,SK4\u0002$o=IO".length();
			chunkLength = '\r';
			position = -1;
			secondPart = true;
		}
		StringTable = table;
	}
}
