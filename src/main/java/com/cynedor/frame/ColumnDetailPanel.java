package com.cynedor.frame;

import com.cynedor.dialogs.EditableComboBox;
import com.cynedor.dialogs.LookupModel;
import com.cynedor.event.CommandEvent;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.DetailPanel;
import com.cynedor.ui.MediaObject;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.ImageLabel;
import com.cynedor.ui2.LimitedTextArea;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.text.JTextComponent;

/**
 * The form of a record of the video or music catalogue: the record's columns, its pictures and,
 * from the tab the product names on, one tab for each disc with the table of its episodes or tracks.
 * Save, Undo, Delete, Copy and Print are the detail panel's buttons.
 */
public abstract class ColumnDetailPanel extends DetailPanel {

	protected final ListViewPanel listView;

	/** The record showing, its columns and the editors of its columns (null where a column has none). */
	protected ColumnRecord record;
	protected final ColumnRecord.Columns columns;
	protected final JComponent[] editors;

	/** The editors' texts when the record was shown: what the changes are told by. */
	protected String[] shownTexts;

	/** Whether a picture was put in or taken off since the record was shown (a change asked about like the texts). */
	private boolean picturesChanged;

	/** The picture boxes changed since the record was shown: only theirs are saved. */
	private final java.util.Set changedBoxes = new java.util.HashSet();

	/** Whether the form's own Delete runs: the save it then asks for only leaves the form (it said not saved). */
	private boolean deleting;

	/** The record a copy not saved yet was made of: Undo shows it again. */
	private ColumnRecord copied;

	/** The tab the discs begin at. */
	protected static final int DISC_TAB = 1;

	protected ColumnDetailPanel(AppContext app, ListViewPanel listView, ColumnRecord.Columns columns) {
		super(app);
		this.listView = listView;
		this.columns = columns;
		editors = new JComponent[columns.keys.length];
		removeAll();
		setLayout(new BorderLayout());
		tabbedPane.removeAll();
		tabbedPane.addTab(Settings2.getInstance().getText(getTitleKey() + "details"), buildFields());
		tabbedPane.addTab(Settings2.getInstance().getText(getTitleKey() + "disc") + " 1", new JPanel(new BorderLayout()));
		add(buttonPanel, BorderLayout.NORTH);
		add(tabbedPane, BorderLayout.CENTER);
		clearFields();
	}

	//*******************************************************************************
	// What the product gives
	//*******************************************************************************
	/** @return the prefix of the product's text keys (video. or music.) */
	protected abstract String getTitleKey();

	/** @return the panel of the discs' tables */
	protected abstract JComponent getPartsPanel();

	/** Shows the discs of a record in the parts panel. */
	protected abstract void showParts(ColumnRecord record);

	/** Shows a disc of the parts panel. @return false where a cell being typed was refused: the disc shown stays */
	protected abstract boolean selectPart(int disc);

	/** @return whether the parts changed */
	protected abstract boolean partsChanged();

	/** Saves the record with its parts. @return false where a cell being typed was refused: nothing is saved */
	protected abstract boolean saveWithParts(ColumnRecord record) throws SQLException;

	/** @return a new, empty record */
	protected abstract ColumnRecord newRecord();

	//*******************************************************************************
	// The fields
	//*******************************************************************************
	/** @return the panel of the record's columns: the pictures, then a label and an editor for each column */
	private JComponent buildFields() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(2, 4, 2, 4);
		constraints.anchor = GridBagConstraints.WEST;
		JPanel pictures = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (ImageLabel box : new ImageLabel[] { frontImage, backImage }) {
			// a box without a picture keeps a size to paste or drop one on (it shrank to its border, two dots)
			JPanel holder = new JPanel(new BorderLayout()) {
				@Override
				public Dimension getPreferredSize() {
					Dimension size = super.getPreferredSize();
					return new Dimension(Math.max(size.width, 64), Math.max(size.height, 64));
				}
			};
			holder.add(box);
			pictures.add(holder);
		}
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 4;
		panel.add(pictures, constraints);
		constraints.gridwidth = 1;
		int row = 1;
		int col = 0;
		int perRow = Math.max(1, Settings2.getInstance().getInt("detail.layout", 2));
		for (int i = 0; i < columns.keys.length; i++) {
			// a user field shows where the options use it, under the name they give it
			int user = columns.keys[i].matches("USER\\d+") ? Integer.parseInt(columns.keys[i].substring(4)) - 1 : -1;
			if (user != -1 && !Settings2.getInstance().getBoolean("userfield.use." + user, false))
				continue;
			JComponent editor = createEditor(i);
			if (editor == null)
				continue;
			LocalizedLabel label = new LocalizedLabel(user != -1 ? "userfield.label." + user : getTitleKey() + "column." + columns.keys[i]);
			// the Fonts page's detail view font, for the labels and the fields (and a list's text field); the
			// form's tabs take it through applyFont
			java.awt.Font font = Settings2.getInstance().getFont("font.detail");
			if (font != null) {
				label.setFont(font);
				editor.setFont(font);
				if (editor instanceof EditableComboBox)
					((EditableComboBox) editor).getTextComponent().setFont(font);
			}
			JComponent shown = editor instanceof JTextArea ? new JScrollPane(editor) : editor;
			shown.setPreferredSize(new Dimension(200, shown.getPreferredSize().height));
			editors[i] = editor;
			constraints.gridx = col * 2;
			constraints.gridy = row;
			constraints.weightx = 0;
			constraints.fill = GridBagConstraints.NONE;
			panel.add(label, constraints);
			constraints.gridx = col * 2 + 1;
			constraints.weightx = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			panel.add(shown, constraints);
			if (++col == perRow) {
				col = 0;
				row++;
			}
		}
		return new JScrollPane(panel);
	}

	/** @return the editor of a column: a combo for people, lists and the status, a check box for yes/no, else a field */
	private JComponent createEditor(int column) {
		String key = columns.keys[column];
		// a user field takes the kind the options give it: 1 a number, 2 yes or no
		int kind = key.matches("USER\\d+") ? Settings2.getInstance().getInt("userfield.type." + (Integer.parseInt(key.substring(4)) - 1), 0) : 0;
		switch (kind == 2 ? ColumnRecord.FLAG : columns.kinds[column]) {
			case ColumnRecord.KEY:
			case ColumnRecord.COMPUTED:
				return null;
			case ColumnRecord.FLAG:
				JCheckBox check = new JCheckBox();
				check.setEnabled(editable);
				return check;
			case ColumnRecord.STATUS:
				JComboBox status = new JComboBox(Settings2.getInstance().getList(columns.statusKey));
				status.setEnabled(editable);
				return status;
			case ColumnRecord.PERSON:
			case ColumnRecord.LIST:
				LookupModel list = newRecord().listOf(column);
				if (list != null) {
					EditableComboBox combo = new EditableComboBox(list) {
						// the field left as shown stays so after its list's editor: the record's own entry renamed there is
						// no change of the record (the form asked to save it); the editor chooses the entry again (a text
						// typed over it goes), and the form's other fields of the list show theirs as it left them (one
						// merged away was written back at the Save)
						public void showEditor() {
							editList(this, column, () -> super.showEditor());
						}
					};
					// the people's editor, where no one is read only (the people type, 11 for directors, locked the first ten)
					if (columns.kinds[column] == ColumnRecord.PERSON)
						combo.setCategoryId(0);
					combo.setEditorEnabled(editable);
					combo.setEditAllowed(editable);
					return combo;
				}
			default:
				// a long text keeps its lines, as the books form's notes (a field showed them as one, and wrote them so once edited)
				if (ColumnRecord.textSize(key) > 255) {
					LimitedTextArea area = new LimitedTextArea(3, 20);
					area.setMaxLength(ColumnRecord.textSize(key));
					area.setLineWrap(true);
					area.setWrapStyleWord(true);
					area.setEditable(editable);
					// Tab goes on to the next field, as from the field it was (a text area types it)
					area.setFocusTraversalKeys(java.awt.KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
					area.setFocusTraversalKeys(java.awt.KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
					return area;
				}
				// no more than the column holds (a longer text failed the Save)
				EditableTextField field = new EditableTextField(20, ColumnRecord.textSize(key));
				field.setInputMode(kind);
				field.setEditable(editable && !key.equals("DATEENTERED") && !key.equals("LASTUPDATE") && !key.startsWith("LOOKUP"));
				return field;
		}
	}

	/**
	 * Runs a list's editor opened from a field's button, or from a part's cell (column -1): the field left as shown stays
	 * so, and the form's other fields of the list show theirs as the editor left them, as the parts do.
	 */
	@Override
	public void editList(EditableComboBox from, int column, Runnable editor) {
		Object entry = from.getSelectedItem();
		boolean shown = column >= 0 && shownTexts != null && (entry == null ? "" : entry.toString().trim()).equals(shownTexts[column]);
		// the entries the other fields hold, nothing typed over them, by id (the editor's OK may clear their choice)
		Object[] entries = new Object[editors.length];
		boolean[] left = new boolean[editors.length];
		for (int i = 0; i < editors.length; i++)
			if (editors[i] != from && editors[i] instanceof EditableComboBox && ((EditableComboBox) editors[i]).getStore() == from.getStore()
					&& getEditorText(editors[i]).equals(String.valueOf(((EditableComboBox) editors[i]).getSelectedItem()).trim())) {
				entries[i] = ((EditableComboBox) editors[i]).getSelectedItem();
				left[i] = shownTexts != null && getEditorText(editors[i]).equals(shownTexts[i]);
			}
		int lists = com.cynedor.dialogs.ListEditorDialog.changes;
		editor.run();
		((com.cynedor.ui.BasePanel) getPartsPanel()).followLists();
		if (shown)
			shownTexts[column] = getEditorText(from);
		for (int i = 0; i < editors.length; i++)
			if (entries[i] instanceof com.cynedor.dialogs.LookupItem) {
				((EditableComboBox) editors[i]).reselect(((com.cynedor.dialogs.LookupItem) entries[i]).getId(), from.merged);
				if (left[i])
					shownTexts[i] = getEditorText(editors[i]);
			}
		// the views read the records again, as after Tools > Edit Lists (they kept the old names and order), where the form
		// holds a stored record and no change they would ask about
		listsEdited |= com.cynedor.dialogs.ListEditorDialog.changes != lists;
		if (listsEdited && mediaId != -1 && !isChanged())
			readViewsAgain();
	}

	/** Whether a list was edited from the form and the views are still to read the records again (after the form's change). */
	private boolean listsEdited;

	private void readViewsAgain() {
		listsEdited = false;
		// not over a new record's blank form shown meanwhile (New after the save question: the views took its place), whose
		// Save reads them
		javax.swing.SwingUtilities.invokeLater(() -> {
			if (record != null && record.getRowKey() == -1)
				listsEdited = true;
			else
				app.performExtraCommand(AppContext.REFRESH);
		});
	}

	/** @return the text an editor holds */
	private static String getEditorText(JComponent editor) {
		if (editor instanceof JCheckBox)
			return String.valueOf(((JCheckBox) editor).isSelected());
		if (editor instanceof JComboBox) {
			JComboBox combo = (JComboBox) editor;
			Object item = combo.isEditable() ? combo.getEditor().getItem() : combo.getSelectedItem();
			return item == null ? "" : item.toString().trim();
		}
		return ((JTextComponent) editor).getText().trim();
	}

	/** Puts a text in an editor. */
	private static void setEditorText(JComponent editor, String text) {
		if (editor instanceof JCheckBox)
			((JCheckBox) editor).setSelected(text != null && text.matches("(?i)true|yes")); // as the record reads it (a default "Yes" was No)
		else if (editor instanceof EditableComboBox) {
			((EditableComboBox) editor).selectByName(text);
		}
		else if (editor instanceof JComboBox) {
			// a text of none of its items selects none (a record of no status kept the status of the record shown before)
			((JComboBox) editor).setSelectedIndex(-1);
			((JComboBox) editor).setSelectedItem(text);
		}
		else
			((JTextComponent) editor).setText(text);
	}

	/** @return the editors' texts */
	private String[] editorTexts() {
		String[] texts = new String[editors.length];
		for (int i = 0; i < editors.length; i++)
			texts[i] = editors[i] == null ? null : getEditorText(editors[i]);
		return texts;
	}

	//*******************************************************************************
	// DetailPanel
	//*******************************************************************************
	/** @return the record as the form holds it: its columns and pictures as edited */
	public MediaObject getMediaObject() {
		if (record == null)
			return null;
		for (int i = 0; i < editors.length; i++) {
			// the fields the user cannot edit (date added, date changed) keep their values, with their time, and a text
			// left as shown its lines (a field shows an imported note's lines as one; a long text's area shows them: lines
			// joined there were not saved)
			if (editors[i] != null && (editable || columns.kinds[i] == ColumnRecord.FLAG)
					&& !(editors[i] instanceof JTextComponent && (!((JTextComponent) editors[i]).isEditable()
							|| editors[i] instanceof EditableTextField && getEditorText(editors[i]).equals(record.getShownText(i).replace('\n', ' ').trim())))
					// a yes/no user field's box left as shown keeps the value (an imported "Yes" or an older text was written "false")
					&& !(editors[i] instanceof JCheckBox && columns.kinds[i] != ColumnRecord.FLAG
							&& ((JCheckBox) editors[i]).isSelected() == record.getShownText(i).matches("(?i)true|yes")))
				record.setText(i, getEditorText(editors[i]));
		}
		// a box left as shown keeps the record's pictures (each save wrote its small picture over the large one, over
		// a large picture that Set a Field gave)
		if (changedBoxes.contains(frontImage)) {
			record.setImage1(imageOf(frontImage));
			record.setLargeImage1(imageOf(frontImage));
		}
		if (changedBoxes.contains(backImage)) {
			record.setImage2(imageOf(backImage));
			record.setLargeImage2(imageOf(backImage));
		}
		return record;
	}

	private static Image imageOf(ImageLabel label) {
		return label.getIcon() instanceof ImageIcon ? ((ImageIcon) label.getIcon()).getImage() : null;
	}

	private static Image imageOf(ImageIcon icon) {
		return icon == null ? null : icon.getImage();
	}

	/** Shows a record: its columns, pictures and discs. */
	public void setMediaObject(MediaObject mediaObject) {
		// a form left with no change to give up, after a list was edited from it while it held one (typed back): the views
		// read the records (they kept the old names, and the next record's form read them at its own list edit)
		if (listsEdited)
			readViewsAgain();
		copied = null;
		record = (ColumnRecord) mediaObject;
		// a stored record shows as stored now (the list's copy, from its search, put back at Save what another program on the
		// server had changed since); one deleted since shows the list again, one that cannot be read (the server stopped) as handed
		ColumnCatalog catalog = (ColumnCatalog) AppContext.getDatabase();
		ColumnRecord stored = record == null || record.getRowKey() == -1 ? record : catalog.getRecord(record.getRowKey());
		if (stored == null && record != null && catalog.isConnected()) {
			clearFields();
			// once the view that handed it has done (the tree put the form back over its list)
			javax.swing.SwingUtilities.invokeLater(() -> listView.showList());
			return;
		}
		record = stored == null ? record : stored;
		// and stands in the list for its copy there: a print of the form or a report gives what the form shows (the list's copy)
		for (int i = 0; stored != null && stored != mediaObject && listView != null && i < listView.getItems().size(); i++) {
			if (((MediaObject) listView.getItems().elementAt(i)).getRowKey() == stored.getRowKey())
				listView.getItems().set(i, stored);
		}
		if (record == null) {
			clearFields();
			return;
		}
		mediaId = record.getRowKey();
		if (mediaId != -1 && record.getImage1() == null)
			((ColumnCatalog) AppContext.getDatabase()).loadImages(record);
		// a new record starts with the default values the options give, over its own (copies 1, owned, no)
		if (mediaId == -1)
			record.applyDefaults();
		for (int i = 0; i < editors.length; i++) {
			if (editors[i] != null)
				setEditorText(editors[i], record.getShownText(i));
		}
		// Cut and Reset leave a box empty, the record without that picture (they showed what setImage gives: the
		// record's own picture, which could not be taken off, or a blank one that a save kept)
		frontImage.setImage(null);
		backImage.setImage(null);
		// the boxes show the record's own pictures (setImage sets only what Reset puts back: a save wrote the last shown),
		// drawn whole as a picture opened there is: the box's menu cuts, copies and saves only such a one
		frontImage.setIcon(record.getImage1() == null ? new ImageIcon() : new ImageIcon(ImageLabel.toBufferedImage(record.getImage1().getImage())));
		backImage.setIcon(record.getImage2() == null ? new ImageIcon() : new ImageIcon(ImageLabel.toBufferedImage(record.getImage2().getImage())));
		// a record shows on its first tab where the tab shown goes (asked before the tabs go: removing a
		// selected disc selected the one before it) and a new record on its first tab (typing went to a disc)
		if (tabbedPane.getSelectedIndex() > DISC_TAB || mediaId == -1)
			tabbedPane.setSelectedIndex(0);
		while (tabbedPane.getTabCount() > DISC_TAB + 1)
			tabbedPane.removeTabAt(DISC_TAB + 1);
		showParts(record);
		showPartsIn(DISC_TAB);
		shownTexts = editorTexts();
		picturesChanged = false;
		changedBoxes.clear();
		saveButton.setEnabled(editable);
		undoButton.setEnabled(true);
		deleteButton.setEnabled(editable && mediaId != -1);
		copyButton.setEnabled(editable && mediaId != -1);
		printButton.setEnabled(mediaId != -1);
	}

	/** Puts the parts panel in a disc's tab. */
	private void showPartsIn(int tab) {
		JPanel holder = (JPanel) tabbedPane.getComponentAt(tab);
		if (holder != null && getPartsPanel().getParent() != holder) {
			holder.add(getPartsPanel(), BorderLayout.CENTER);
			holder.validate();
		}
	}

	public void clearFields() {
		for (int i = 0; i < editors.length; i++) {
			if (editors[i] != null)
				setEditorText(editors[i], "");
		}
		frontImage.setIcon(new ImageIcon());
		backImage.setIcon(new ImageIcon());
		record = null;
		mediaId = -1;
		shownTexts = editorTexts();
		picturesChanged = false;
	}

	/** @return whether the form's record differs from the one shown */
	public boolean isChanged() {
		if (record == null)
			return false;
		if (picturesChanged)
			return true;
		String[] texts = editorTexts();
		for (int i = 0; i < texts.length; i++) {
			if (texts[i] != null && !texts[i].equals(shownTexts[i]))
				return true;
		}
		return partsChanged();
	}

	/**
	 * @return whether the form may be left: nothing changed, or the changes were saved or given up;
	 *         false where the user stays
	 */
	public boolean confirmLeave() {
		if (!editable || !isChanged()) {
			// left with the change typed back after a list edit from it: the views read the records (a tree's group table
			// shows no record after it, whose setMediaObject read them)
			if (listsEdited)
				readViewsAgain();
			return true;
		}
		int answer = Settings2.getInstance().getBoolean("records.autosave", false) ? JOptionPane.YES_OPTION : Dialogs.askSaveChanges(app);
		if (answer == JOptionPane.YES_OPTION) {
			saveRecord();
			// a save that failed (no title, the server stopped) keeps the user on the form
			return !isChanged();
		}
		// changes given up: the form shows the record as stored (the next step asked again)
		if (answer == JOptionPane.NO_OPTION)
			actionPerformed(new ActionEvent(undoButton, ActionEvent.ACTION_PERFORMED, null));
		return answer == JOptionPane.NO_OPTION;
	}

	/** Deletes the record shown, then leaves the form. */
	@Override
	public void deleteRecord() {
		long shown = mediaId;
		deleting = true;
		try {
			super.deleteRecord();
		} finally {
			deleting = false;
		}
		// gone, the form is left (the views read again put the next record in it, or cleared it)
		if (shown != -1 && mediaId != shown)
			listView.showList();
	}

	/** Saves the record with its discs; a new record then shows in the browse panel. */
	public void saveRecord() {
		if (record == null || !editable)
			return;
		ColumnCatalog catalog = (ColumnCatalog) AppContext.getDatabase();
		boolean added = record.getRowKey() == -1;
		app.setBusy(true);
		try {
			if (mediaId != -1 && !catalog.hasRecord(mediaId)) {
				app.setBusy(false);
				// one another program deleted since is said not saved, as in the books (the edit was dropped unsaid)
				if (!deleting)
					Dialogs.showMessage(app, null, Settings2.getInstance().getText(getTitleKey() + "save.failed"),
							Settings2.getInstance().getText(getTitleKey() + "details"));
				clearFields();
				// the form's own Delete shows the list once the views read the records again (shown first, the List went back to
				// its first row)
				if (!deleting)
					listView.showList();
				return;
			}
			// a record deleted is gone whatever its title (one imported without a title stayed on the form, "Enter the title")
			if (TextUtil.isBlank(getEditorText(editors[columns.indexOf("TITLE")]))) {
				app.setBusy(false);
				Dialogs.showMessage(app, null, Settings2.getInstance().getText(getTitleKey() + "title.missing"),
						Settings2.getInstance().getText(getTitleKey() + "details"));
				return;
			}
			// a refused cell keeps the form as typed, its change unsaved (taken as saved, a leaving save asked again without end)
			if (!saveWithParts((ColumnRecord) getMediaObject())) {
				app.setBusy(false);
				return;
			}
		} catch (SQLException e) {
			app.setBusy(false);
			ErrorLog.showError(app, Settings2.getInstance().getText(getTitleKey() + "save.failed"), e);
			return;
		}
		app.setBusy(false);
		mediaId = record.getRowKey();
		shownTexts = editorTexts();
		picturesChanged = false;
		if (added) {
			listView.showAdded(mediaId);
			// the table window holds the record added, as it follows one saved (it showed it only after a Refresh)
			app.handleCommand("reload");
		} else
			reloadRecord();
		// the views read the records again where a list was edited from the form while it held the change saved (they kept
		// the old names, and a later Undo of another change read them)
		if (listsEdited && !added)
			readViewsAgain();
		listsEdited = false;
		app.setBusy(false);
	}

	public void setMode(int mode) {
		setLayoutMode(mode);
	}

	public String getTitle() {
		return record == null ? "" : record.getColumnSortValue("TITLE") == null ? "" : record.getColumnSortValue("TITLE").toString();
	}

	/** @return the record's title and its main values, as a line of text */
	public String getSummary() {
		if (record == null)
			return "";
		StringBuffer summary = new StringBuffer(getTitle());
		for (int i = 2; i < 6 && i < columns.keys.length; i++) {
			String text = record.getShownText(i);
			if (text.length() > 0)
				summary.append(", ").append(text);
		}
		return summary.toString();
	}

	/** Takes the numbers typed in a disc's boxes and not yet taken (a text that is no number leaves the value). */
	protected static void commitTyped(javax.swing.JSpinner... boxes) {
		for (int i = 0; i < boxes.length; i++) {
			try {
				boxes[i].commitEdit();
			} catch (java.text.ParseException e) {
				// the value stays as it was
			}
		}
	}

	/** Drops the numbers typed in a disc's boxes and not yet taken (Undo showed them still, and the next Save stored them). */
	protected static void dropTyped(javax.swing.JSpinner... boxes) {
		for (int i = 0; i < boxes.length; i++)
			((javax.swing.JSpinner.DefaultEditor) boxes[i].getEditor()).getTextField().setValue(boxes[i].getValue());
	}

	/** Shows the record again, as the database holds it. */
	public void refreshView() {
		// setMediaObject reads it; one that cannot be read (the server stopped or changed) shows as it was read: changes given
		// up stay given up (they were asked about again, and saved into the collection opened next)
		if (record != null && record.getRowKey() != -1)
			setMediaObject(record);
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == saveButton) {
			saveRecord();
		} else if (source == undoButton) {
			// a copy not saved goes back to the record it was made of (the form was emptied)
			if (record != null && record.getRowKey() == -1 && copied != null)
				record = copied;
			if (record != null && record.getRowKey() != -1)
				refreshView();
			else
				setMediaObject(newRecord());
		} else if (source == deleteButton) {
			deleteRecord();
		} else if (source == copyButton) {
			// a new record of the one shown; it keeps the discs shown, which are saved with it
			ColumnRecord copy = newRecord();
			ColumnRecord shown = (ColumnRecord) getMediaObject();
			copy.copyValues(shown);
			// with the record's pictures, the large ones too (the copy saved the small ones shown as its large ones)
			copy.setImage1(imageOf(shown.getImage1()));
			copy.setLargeImage1(imageOf(shown.getLargeImage1()));
			copy.setImage2(imageOf(shown.getImage2()));
			copy.setLargeImage2(imageOf(shown.getLargeImage2()));
			// without the dates the save gives (the copy showed the record's Added and Changed, and stored today's)
			for (int i = 0; i < editors.length; i++)
				if (columns.keys[i].matches("DATEENTERED|LASTUPDATE") && editors[i] != null)
					setEditorText(editors[i], "");
			copied = record;
			record = copy;
			mediaId = -1;
			shownTexts = new String[editors.length];
			deleteButton.setEnabled(false);
			copyButton.setEnabled(false);
			printButton.setEnabled(false);
		} else if (source == printButton) {
			// the save's question asked first: Cancel prints nothing (the record as stored printed under the changed form)
			if (!confirmLeave())
				return;
			CommandEvent print = new CommandEvent(this);
			print.setCommand("print");
			print.setId(mediaId);
			app.dispatch(print);
		}
	}

	public void stateChanged(ChangeEvent event) {
		if (event.getSource() != tabbedPane) {
			picturesChanged |= event.getSource() == frontImage || event.getSource() == backImage;
			if (event.getSource() == frontImage || event.getSource() == backImage)
				changedBoxes.add(event.getSource());
			super.stateChanged(event);
			return;
		}
		int tab = tabbedPane.getSelectedIndex();
		// the disc shown again keeps what was typed on it (its title was read back from the disc)
		if (tab >= DISC_TAB && record != null && getPartsPanel().getParent() != tabbedPane.getComponentAt(tab)) {
			Component shown = getPartsPanel().getParent();
			// a cell its table refuses keeps its disc's tab (the editor went to the disc chosen, and its value with it)
			if (!selectPart(tab - DISC_TAB) && shown != null)
				tabbedPane.setSelectedComponent(shown);
			else
				showPartsIn(tab);
		}
	}

	public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent event) {
	}

	public void popupMenuCanceled(javax.swing.event.PopupMenuEvent event) {
	}

	/** @return the component that shows the form's record, for the dialogs */
	protected Component getOwnerComponent() {
		return app;
	}

	/** @return the records a form may show: the browse panel's */
	public Vector getRecords() {
		return listView.getItems();
	}
}
