package com.cynedor.chapter;

import com.cynedor.dialogs.LookupModel;
import com.cynedor.help.HelpSupport;
import com.cynedor.ui.AppContext;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Adds or edits a book: its fields on the first tab, its volumes and their chapters on the next
 * ones (one tab a volume, the chapter table of the volume selected). OK stores the book, its
 * volumes and chapters.
 */
public class BookEditor extends BaseDialog2 implements ActionListener, ChangeListener {

	/** The columns the form edits, in its order. */
	static final String[] FIELDS = { "TITLE", "AUTHOR", "AUTHOR2", "AUTHOR3", "PUBLISHER", "PUBPLACE", "PUBYEAR",
			"EDITION", "ISBN", "SERIES", "CATEGORY1", "FORMAT", "LANGUAGE", "LOCATION", "MYRATING", "PAGES", "COPIES",
			"USERNUMBER", "NOTES", "USER1", "USER2", "USER3", "USER4", "USER5", "USER6", "USER7", "USER8", "USER9", "USER10" };

	private final BookObject book;
	private final JComponent[] editors = new JComponent[FIELDS.length];
	private final JTabbedPane tabs = new JTabbedPane();
	private final ChapterPanel chapters;

	public BookEditor(AppContext owner, BookObject book) {
		super(owner, settings.getText(book.getRowKey() == -1 ? "books.editor.add" : "books.editor.edit"), true);
		this.book = book;
		boolean writable = AppContext.getDatabase().getAccessMode() != 2;

		GridBagLayout layout = new GridBagLayout();
		JPanel form = new JPanel(layout);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 6, 3, 6);
		c.anchor = GridBagConstraints.WEST;
		BookSource database = (BookSource) AppContext.getDatabase();
		// the Display page's detail view: the fields shown in one, two or three columns (two where the program names no
		// default, as the page shows: the loan client)
		int perRow = Math.max(1, settings.getInt("detail.layout", 2));
		int place = 0;
		for (int i = 0; i < FIELDS.length; i++) {
			String column = FIELDS[i];
			c.gridx = place % perRow * 2;
			c.gridy = place / perRow;
			c.weightx = 0;
			c.fill = GridBagConstraints.NONE;
			boolean shown = !column.matches("USER\\d+") || settings.getBoolean("userfield.use." + (Integer.parseInt(column.substring(4)) - 1), false);
			// the Fonts page's detail view font for the labels (and the tabs) too, as the video and music forms take it
			JLabel label = new JLabel(BookObject.labelOf(column) + ":");
			if (settings.getFont("font.detail") != null)
				label.setFont(settings.getFont("font.detail"));
			if (shown)
				form.add(label, c);
			JComponent editor;
			LookupModel list = database.getListOf(column);
			String value = book.getValue(column);
			if (list != null) {
				JComboBox combo = new JComboBox(list.getComboModel());
				// no more than the list's column holds, as the text fields (OK cut it without a word)
				combo.setEditor(new javax.swing.plaf.basic.BasicComboBoxEditor() {
					protected JTextField createEditorComponent() {
						return new EditableTextField("", 9, list.getSize());
					}
				});
				combo.setEditable(true);
				combo.setSelectedItem(value == null ? "" : value);
				editor = combo;
			} else if (column.equals("NOTES")) {
				com.cynedor.ui2.LimitedTextArea area = new com.cynedor.ui2.LimitedTextArea(4, 40 / perRow);
				area.setMaxLength(BookObject.SIZES[BookObject.indexOf(column)]); // as the text fields
				area.setText(value);
				area.setLineWrap(true);
				area.setWrapStyleWord(true);
				area.setEditable(writable);
				// Tab goes on to the next field, as from the video and music forms' areas (it typed a tab, saved in the note)
				area.setFocusTraversalKeys(java.awt.KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
				area.setFocusTraversalKeys(java.awt.KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
				editor = new JScrollPane(area);
				editors[i] = area;
			} else if (kindOf(column) == 2) {
				// ticked for a yes Set a Field typed too, as the video and music records read a yes/no text
				JCheckBox check = new JCheckBox(null, null, isYes(value));
				check.setEnabled(writable);
				editor = check;
			} else {
				// no more than the column holds, as the video and music forms take (OK cut it without a word)
				int size = BookObject.SIZES[BookObject.indexOf(column)];
				JTextField field = new EditableTextField(value, (column.equals("TITLE") ? 40 : 25) / perRow, size > 0 ? size : -1);
				field.setEditable(writable);
				editor = field;
			}
			if (editors[i] == null)
				editors[i] = editor;
			// the Fonts page's detail view font, as the video and music forms take it
			if (settings.getFont("font.detail") != null)
				editors[i].setFont(settings.getFont("font.detail"));
			c.gridx = place % perRow * 2 + 1;
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			if (shown) {
				form.add(editor, c);
				place++;
			}
		}
		if (book.getRowKey() == -1 && TextUtil.isBlank(book.getValue("COPIES")))
			((JTextField) editors[indexOf("COPIES")]).setText("1");
		if (settings.getFont("font.detail") != null)
			tabs.setFont(settings.getFont("font.detail"));
		tabs.addTab(settings.getText("books.editor.book"), new JScrollPane(form));

		JPanel first = new JPanel(new BorderLayout());
		tabs.addTab(settings.getText("volume.title") + " 1", first);
		chapters = new ChapterPanel(owner, tabs, 1);
		first.add(chapters, BorderLayout.CENTER);
		chapters.placeChapter(book, 1);
		tabs.addChangeListener(this);
		getContentPane().add(tabs, BorderLayout.CENTER);

		okButton.setEnabled(writable);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		pack();
		// as wide as the columns of the Display page's detail view need, within the window
		setDialogSize(settings.getDimension("books.editor.size", new Dimension(Math.max(720, Math.min(form.getPreferredSize().width + 60, getOwner().getWidth())), 560)));
		positionDialog();
	}

	/** @return whether a yes/no field's value reads as yes ("yes" as Set a Field's text page writes it) */
	private static boolean isYes(String value) {
		return "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
	}

	/** @return the kind the options give a user field: 1 a number, 2 yes or no (0, text, for the other columns) */
	private static int kindOf(String column) {
		return column.matches("USER\\d+") ? settings.getInt("userfield.type." + (Integer.parseInt(column.substring(4)) - 1), 0) : 0;
	}

	static int indexOf(String column) {
		for (int i = 0; i < FIELDS.length; i++) {
			if (FIELDS[i].equals(column))
				return i;
		}
		return -1;
	}

	/** @return the book edited (with its row key once it is stored) */
	public BookObject getBook() {
		return book;
	}

	/** Puts the chapter table on the volume tab selected. */
	public void stateChanged(ChangeEvent event) {
		// a chapter cell being edited goes to the volume it was typed in (it went to the tab chosen); one the cell refuses
		// keeps its volume's tab (the editor went to the volume chosen, and its value with it)
		if (!chapters.finishEditing() && chapters.getParent() != null) {
			tabs.setSelectedComponent(chapters.getParent());
			return;
		}
		int index = tabs.getSelectedIndex();
		if (index < 1) {
			// the volume title typed is kept as the Book tab shows (coming back reads it from the volume)
			chapters.getEntries();
			return;
		}
		JPanel page = (JPanel) tabs.getComponentAt(index);
		if (chapters.getParent() != page) {
			page.add(chapters, BorderLayout.CENTER);
			page.revalidate();
		}
		chapters.selectTab(index - 1);
	}

	private String getText(int index) {
		Component editor = editors[index];
		if (editor instanceof JComboBox) {
			Object item = ((JComboBox) editor).getEditor().getItem();
			// below full access the lists may not change: a name the list lacks leaves the field as it was, as the video and
			// music forms' list boxes take none there (DetailPanel's setEditAllowed; it was added to the list at OK)
			if (item != null && !TextUtil.isBlank(item.toString()) && AppContext.getDatabase().getAccessMode() != 0
					&& ((BookSource) AppContext.getDatabase()).getListOf(FIELDS[index]).findByLabel(item.toString().trim()) == null)
				return book.getValue(FIELDS[index]);
			return item == null ? null : item.toString();
		}
		if (editor instanceof JTextArea)
			return ((JTextArea) editor).getText();
		if (editor instanceof JCheckBox)
			return String.valueOf(((JCheckBox) editor).isSelected());
		return ((JTextField) editor).getText();
	}

	/**
	 * Takes the values of the form into the book.
	 *
	 * @return the key of a message where a value is not valid, else null
	 */
	String readForm() {
		if (TextUtil.isBlank(getText(indexOf("TITLE"))))
			return "books.title.missing";
		String[] numbers = { "PUBYEAR", "PAGES", "COPIES" };
		for (int i = 0; i < FIELDS.length; i++) {
			String text = getText(i);
			// a user field the form hides (not used now) keeps its value unread (a value no number refused every OK, and a
			// yes/no one was written as its box: false)
			if (editors[i].getParent() != null && (java.util.Arrays.asList(numbers).contains(FIELDS[i]) || kindOf(FIELDS[i]) == 1) && !TextUtil.isBlank(text)
					&& !text.trim().matches(kindOf(FIELDS[i]) == 1 ? "[0-9]+" : "[0-9]{1,9}"))
				return "books.number.invalid";
		}
		// an ISBN whose check digit is wrong is given up on the user's word, unless the Miscellaneous page accepts it
		if (com.cynedor.util.IsbnUtils.checkIsbnWithDialog(this, getText(indexOf("ISBN"))) == null)
			((JTextField) editors[indexOf("ISBN")]).setText("");
		for (int i = 0; i < FIELDS.length; i++)
			// a yes/no box left as shown keeps the value (an imported "Yes" or an older text was written true or false)
			if (editors[i].getParent() != null
					&& !(editors[i] instanceof JCheckBox && ((JCheckBox) editors[i]).isSelected() == isYes(book.getValue(FIELDS[i]))))
				book.setValue(FIELDS[i], getText(i));
		return null;
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == okButton) {
			if (!chapters.finishEditing())
				return;
			String error = readForm();
			if (error != null) {
				Dialogs.showError(this, null, settings.getText(error), settings.getText("books.editor.error"));
				return;
			}
			BookSource database = (BookSource) AppContext.getDatabase();
			if (!database.saveBook(book) || !database.saveVolumes(book.getRowKey(), chapters.getEntries())) {
				Dialogs.showError(this, null, settings.getText("books.save.failed"), settings.getText("books.editor.error"));
				return;
			}
			confirmed = true;
			setVisible(false);
		} else if (source == cancelButton) {
			confirmed = false;
			setVisible(false);
		} else if (source == helpButton)
			HelpSupport.showSidePanelWithText(this, "help.edit");
	}
}
