package com.cynedor.ui;

import com.cynedor.f.wizard.PageView;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.ItemValue;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.ui2.StatusBar;
import com.cynedor.ui2.TaggedList;
import com.cynedor.util.IsbnUtils;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JScrollPane;

/**
 * The list wizard: a list of items (ISBNs, file paths) read from files or typed, chosen from,
 * and handed to the look-up. Its pages share the list, the fields and the counts kept here.
 */
public class ImportDialog extends FileListDialog {

	/** The path and entry fields of the list pages. */
	protected EditableTextField pathField;
	protected EditableTextField entryField;
	/** The items of the list and its views. */
	protected DefaultListModel listModel;
	protected TaggedList pathList;
	protected TaggedList list;
	protected TaggedList taggedList;
	protected TaggedList searchList;
	protected JScrollPane scrollPane;
	protected FileChooser chooser;
	protected Vector items = new Vector();
	protected Vector initialItems = new Vector();
	/** The file of the list, and the path chosen. */
	protected String currentPath;
	protected String selectedPath;
	protected File selectedSource;
	protected StatusBar statusBar = new StatusBar();
	/** The list page: its box keeps the codes the list holds already. */
	protected FileListPanel filesPage;
	protected ProgressPanel2 progress = new ProgressPanel2();
	/** Whether the list holds ISBNs. */
	protected boolean isbnMode = true;
	/** Tasks still running. */
	protected int busyCount;
	/** The counts the summaries show. */
	protected int firstValue;
	protected int secondValue;
	protected int thirdValue;
	protected int fourthValue;
	protected int fifthValue;
	protected int sixthValue;
	protected int seventhValue;
	protected int eighthValue;
	protected int resultCount;
	protected int libraryCount;
	protected int smartFolderCount;

	public ImportDialog(MainFrame frame) {
		super(frame, Settings2.getInstance().getText("list.wizard.title"));
		restoreSize(settings.getDimension("list.wizard.bounds", new Dimension(550, 450)));
		// the books' lists hold ISBNs, the music's and video's UPCs
		isbnMode = AppContext.getCollectionType() == 1;
		setSerialEnabled(isbnMode);
		listModel = new DefaultListModel();
		searchList = new TaggedList(listModel);
		controller = new PageView(this, "list.wizard.art");
		filesPage = new FileListPanel(this);
		controller.addPage("files", filesPage);
		controller.refresh();
		// the list is the only page: it may be left with Cancel
		controller.getNavigator().setCancelEnabled(true);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", controller);
		// the list page's messages (a code the list holds already, an empty entry)
		getContentPane().add("South", statusBar);
	}

	/** @return the window of the wizard */
	ImportDialog getFrame() {
		return this;
	}

	/** @return the window of the wizard */
	Window getDialogWindow() {
		return this;
	}

	/** Reads the items of a file, a line each, into the list (FileListDialog.loadList checks them). */
	void openPath(String path) {
		filePath = path;
		DefaultListModel model = loadList(path);
		for (int i = 0; model != null && i < model.getSize(); i++)
			if (filesPage.optionCheckBox != null && filesPage.optionCheckBox.isSelected() || !holdsCode(model.getElementAt(i)))
				listModel.addElement(model.getElementAt(i));
		list.setSelectedIndex(listModel.getSize() - 1);
	}

	/** @return whether the list holds the item's code, however it is written there (typed "a -> b", read "a (b)": both became records) */
	boolean holdsCode(Object item) {
		return getCodes().contains(IsbnUtils.stripSeparators(String.valueOf(item).trim().split(" ")[0]));
	}

	/** Adds the codes the scanner dialog (pickItem) wrote to its file to the list. */
	protected void showEditor(String newFilePath) {
		// none where the scanner dialog was left without a download (a file of no name threw)
		if (newFilePath != null)
			openPath(newFilePath);
	}

	/** Selects the item of a list whose text is the path. */
	void applySelection(TaggedList target, String path) {
		selectedPath = path;
		for (int i = 0; path != null && i < target.getModel().getSize(); i++)
			if (path.equals(String.valueOf(target.getModel().getElementAt(i))))
				target.setSelectedIndex(i);
	}

	/** Keeps the items of a list, and the file they came from, in the settings. */
	void storePaths(TaggedList target, String path) {
		Vector values = new Vector();
		for (int i = 0; i < target.getModel().getSize(); i++)
			values.addElement(String.valueOf(target.getModel().getElementAt(i)));
		settings.putList("list.wizard.items", values);
		if (path != null)
			settings.putString("list.wizard.file", path);
	}

	/** Keeps the list and the file it came from in the settings. */
	void saveList() {
		storePaths(searchList, filePath);
	}

	/** @return whether the list changed since it was kept */
	boolean hasPendingChanges() {
		return false;
	}

	/** Reads the list again from its file. */
	void reload() {
		listModel.removeAllElements();
		if (filePath != null)
			openPath(filePath);
	}

	/** @return the numbers of the channels the settings name */
	String[] getIds(boolean all) {
		Vector ids = settings.getList("list.wizard.channels");
		return (String[]) ids.toArray(new String[ids.size()]);
	}

	/** @return the address the channels are read from */
	String getUrl() {
		return settings.getString("list.wizard.url");
	}

	/** @return the codes of the list to look up, without their separators and the text after them */
	public Vector getCodes() {
		Vector codes = new Vector();
		for (int i = 0; i < listModel.getSize(); i++) {
			String code = String.valueOf(listModel.getElementAt(i)).trim();
			if (code.indexOf(' ') != -1)
				code = code.substring(0, code.indexOf(' '));
			codes.addElement(IsbnUtils.stripSeparators(code));
		}
		return codes;
	}

	boolean allowCancel() {
		return true;
	}

	boolean isCancelAllowed() {
		return busyCount == 0;
	}

	boolean isCancelable() {
		return true;
	}

	boolean isReady() {
		return busyCount == 0;
	}

	/** @return the settings */
	static Settings2 getSettings() {
		return settings;
	}

	/** @return the dialog of a page */
	static ImportDialog getDialog(ImportDialog dialog) {
		return dialog;
	}

	/** @return the pages of the dialog */
	static PageView wizardOf(ImportDialog dialog) {
		return dialog.controller;
	}
}
