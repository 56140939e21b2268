package com.cynedor.chapter;

import com.cynedor.ui.AppContext;
import com.cynedor.ui2.RowTableModel;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;

import javax.swing.JPanel;

class ChapterTableModel extends RowTableModel {

	private boolean dirty = false;

	final ChapterPanel panel;

	private static final String[] strings;

	// decode the string table
	static {
		String[] decoded = new String[20];
		int count = 0;
		String data = "\u0002\r\rdo@\u0019@\r\txB\u0002~nP\u0007\u0014\r\n\u0002\r\rcbE\u0000K_N\u000fME\u000f{wP\u0006]\u0003\u001abwY\u0011]\u0005HL\u0002xf\u0012`BNhkT\u0004ZH\u001c+bAT\\B\u0019+\u0017gC\u001dnqA\u001d@JNj#V\u001cO]\u001anq\u0015\u0015Z\r\u0011}]\u0002bwA\u001d@JN}lY\u0001CHN\u000cXB\u0002~nPZZD\u001agf\t\u000eB\u0008+aZ\u001bE\r\u0010|H\u0003du\\\u001aI\r\u0018do@\u0019K\r\u001dbB\u000foj[\u0013\u000eY\u0006n#V\u001cO]\u001anqFTAKNilZ\u001f\u000e\u000e}H\u001a\u007fj[\u0013\u000e[\u000fgvPT\u000foI\nbmRTO\r\u0018do@\u0019K\u0018jH\u0002nw\\\u001aI\r\u001acf\u0015\u0017FL\u001e\u007ffGTOYN\u000cXB\u0002~nPZZD\u001agf\u0010ME\u000f{wP\u0006]\u0003\rdo@\u0019@\u0003\u000fME\u000f{wP\u0006]\u0003\u0000~nW\u0011\\";
		int dataLength = data.length();
		int chunkLength = 9;
		int pos = -1;
		int key = 13;
		boolean secondPart = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 35;
					break;
				case 1:
					mask = 32;
					break;
				case 2:
					mask = 99;
					break;
				case 3:
					mask = 6;
					break;
				case 4:
					mask = 14;
					break;
				case 5:
					mask = 56;
					break;
				default:
					mask = 121;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = ";8\u000bXp:NBe3;y/\u001e";
			dataLength = data.length();
			chunkLength = 2;
			pos = -1;
			key = 56;
			secondPart = true;
		}
		strings = decoded;
	}

	public ChapterTableModel(ChapterPanel panel) {
		super();
		this.panel = panel;
		panel.selectedIndex = 0;
	}

	/** add a new volume */
	public void addVolume() {
		LogConfig.appLogger.debug(strings[13]); //$NON-NLS-1$

		BookRecord[] records = new BookRecord[panel.entries.length + 1];

		int A = 0;
		for (int i = 0; i <= panel.selectedIndex; i++) {
			records[A] = panel.entries[A];
			A++;
		}
		records[A] = new BookRecord();
		records[A].setParentId(panel.entries[0].getParentId());
		records[A].setPosition(panel.entries.length + 1);
		A++;

		for (int i = A - 1; i < panel.entries.length; i++) {
			records[A] = panel.entries[i];
			A++;
		}

		panel.entries = records;
		ChapterPanel.getTabbedPane(panel).add(
				Settings2.getInstance().getText(strings[8])
						+ " " + panel.entries.length, new JPanel(new BorderLayout())); //$NON-NLS-1$
		ChapterPanel.getTabbedPane(panel).setSelectedIndex(ChapterPanel.getTabOffset(panel) + panel.selectedIndex + 1);
		this.dirty = true;
	}

	/**
	 * remove the volume at index n
	 */
	public void removeVolume(int n) {
		LogConfig.appLogger.debug(strings[10] + n);

		ChapterPanel.getTabbedPane(panel).removeTabAt(n + ChapterPanel.getTabOffset(panel)); 
		BookRecord[] records = new BookRecord[panel.entries.length - 1];

		int A = 0;
		for (int i = 0; i < n; i++) {
			records[A] = panel.entries[i];
			A++;
		}
		for (int i = n; i < records.length; i++) {
			records[i] = panel.entries[i + 1];
		}
		panel.entries = records;
		for (int i = n; i < records.length; i++) {
			ChapterPanel.getTabbedPane(panel).setTitleAt((i + ChapterPanel.getTabOffset(panel)), Settings2.getInstance().getText(strings[15]) + " "
					+ (i + 1));
		}

		panel.selectedIndex = 0;
		ChapterPanel.getTabbedPane(panel).setSelectedIndex(ChapterPanel.getTabOffset(panel));
		selectVolume(0);
		this.dirty = true;
	}

	/** split the given volume at the chapter */
	public void splitVolume(int volume, int chapter) {
		LogConfig.appLogger.debug(strings[7] + volume + strings[2] + chapter); //$NON-NLS-1$

		long parentId = panel.entries[0].getParentId();
		BookRecord[] records = new BookRecord[panel.entries.length + 1];

		int A = 0;
		for (int i = 0; i < records.length; i++) {
			records[i] = panel.entries[A];
			records[i].setPosition(i + 1);
			if (i == volume) {
				i++;
				records[i] = new BookRecord();
				records[i].setParentId(parentId);
				records[i].setPosition(i + 1);
			}
			A++;

		}
		panel.entries = records;

		// copy chapters to the empty volume
		BookRecord lbr = panel.entries[volume];
		BookRecord nbr = panel.entries[volume + 1];
		int len = lbr.getChapterCount();
		int A1 = 0;
		for (int i = chapter - 1; i < len; i++) {
			nbr.setChapter(lbr.getChapter(i), A1);
			A1++;
		}
		// remove the copied chapters from the old volume
		for (int i = chapter - 1; i < len; i++) {
			lbr.removeChapter(chapter - 1, false);
		}
		// check if our old volume has no chapters
		if (lbr.getChapterCount() == 0) {
			lbr.initChapters();
		}
		// create a new tab
		ChapterPanel.getTabbedPane(panel).add(
				Settings2.getInstance().getText(strings[15]) + " " + panel.entries.length, new JPanel(new BorderLayout())); //$NON-NLS-1$
		ChapterPanel.getPrevButton(panel)
				.setEnabled(ChapterPanel.isEditable(panel));
		// redraw what we've got
		fireTableDataChanged();
		this.dirty = true;
	}

	/** insert a chapter at position n of the selected volume */
	public void insertChapter(int n) {
		LogConfig.appLogger.debug(strings[6] + n);
		panel.entries[panel.selectedIndex].insertChapter(n);
		fireTableDataChanged();
		this.dirty = true;
	}

	/** Delete the chapter in the selected volume at position n */
	public void deleteChapter(int n) {
		LogConfig.appLogger.debug(strings[14] + n);	  //$NON-NLS-1$
		panel.entries[panel.selectedIndex].removeChapter(n, true);
		fireTableDataChanged();
		this.dirty = true;

	}

	@Override
	public int getColumnCount() {
		return 13;
	}

	@Override
	public String getColumnTitle(int column) {
		if (!Settings2.getInstance().getBoolean(strings[3], true)) //$NON-NLS-1$
	    	return null;

		return getColumnName(column);
	}

	@Override
	public int getColumnWidth(int column) {
		switch (column) {
		case 0:
			return 0;
		case 1:
			return 255;
		case 2:
			return 128;
		case 3:
			return 128;
		case 4:
			return 128;
		case 5:
			return 128;
		case 6:
			return 32;
		case 7:
			return 5;
		case 8:
			return 9;
		case 9:
			return 255;
		case 10:
			return 255;
		case 11:
			return 255;
		case 12:
			return 255;
		default:
			return -1;
		}
	}

	@Override
	public String getColumnName(int column) {
		return Settings2.getInstance().getProperty(strings[16] + column,
						""); //$NON-NLS-1$
	}

	/** returns the chapter at index of the selected volume */
	public ChapterObject getChapter(int index) {
		LogConfig.appLogger.debug(strings[19] +index+""); //$NON-NLS-1$
		return panel.entries[panel.selectedIndex].getChapter(index);
	}

	@Override
	public int getRowCount() {
		if (panel.entries != null && panel.entries.length != 0) {
			return panel.entries[panel.selectedIndex].getChapterCount();
		}
		return 0;
	}

	@Override
	public Object getValueAt(int row, int column) {
		String string = ""; //$NON-NLS-1$
		try {
			ChapterObject chapter = panel.entries[panel.selectedIndex]
					.getChapter(row);
			switch (column) {
			case 0:
				string = Settings2.getInstance().format(strings[17],
						new Object[] { new Integer(chapter.getChapterNumber()) });
				break;
			case 1:
				string = chapter.getTitle();
				break;
			case 2:
				string = chapter.getAuthor();
				break;
			case 3:
				string = chapter.getIllustrator();
				break;
			case 4:
				string = chapter.getTranslator();
				break;
			case 5:
				string = chapter.getEditor();
				break;
			case 6:
				string = chapter.getMyRating();
				break;
			case 7:
				string = chapter.getFavoriteStr();
				break;
			case 8:
				string = chapter.getReadCountStr();
				break;
			case 9:
				string = chapter.getMyComments();
				break;
			case 10:
				string = chapter.getMediaURLStr();
				break;
			case 11:
				string = chapter.getUser1();
				break;
			case 12:
				string = chapter.getUser2();
				break;
			}
		} catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
		}
		return string;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// always allow the media URL column to be edited
		if (col == 10) {
			return true;
		}

		// for the rest respect the editable state
		if (!ChapterPanel.isEditable(panel)) {
			return false;
		}

		// the first column cannot be edited
		if (col == 0) {
			return false;
		}

		return true;
	}

	/**
	 * @return Returns the dirty.
	 */
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * @param dirty
	 *            The dirty to set.
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Select another volume
	 */
	public void selectVolume(int n) {
		panel.selectedIndex = n;
		if (panel.entries != null) {
			BookRecord tbr = panel.entries[panel.selectedIndex];

			ChapterPanel.getNoteField(panel).setText(tbr.getTitle());
			ChapterPanel.getPrevButton(panel).setEnabled(ChapterPanel.isEditable(panel));
			ChapterPanel.getNextButton(panel).setEnabled(ChapterPanel.isEditable(panel));
			if (panel.entries.length <= 1)
				ChapterPanel.getPrevButton(panel)
						.setEnabled(false);
		}
	}

	/**
	 * 
	 * load list of chapters and descriptions
	 */
	public void loadBook(BookObject book) {
		// initialize empty object if no book is set
		if (book == null) {
			panel.entries = new BookRecord[] { new BookRecord() };
			panel.selectedIndex = 0;
			return;
		}
		long bookkey = book.getRowKey();

		LogConfig.appLogger.debug(strings[11] + bookkey + ""); //$NON-NLS-1$
		// initialize empty object if new book
		this.dirty = false;
		if (bookkey == -1L) {
			panel.entries = new BookRecord[] { new BookRecord() };
			panel.selectedIndex = 0;
			return;
		}

		// get volumes from the book source
		BookSource source = (BookSource) AppContext.getDatabase();

		int volumes = source.getVolumeCount(bookkey);

		LogConfig.appLogger.debug(strings[1] + volumes + strings[9] + bookkey);
		// initialize empty object if no volumes
		if (volumes == 0) {
			panel.entries = new BookRecord[] { new BookRecord() };
			panel.selectedIndex = 0;
			return;
		}
		// collect volumes into internal collection
		panel.entries = new BookRecord[volumes];
		for (int i = 0; i < volumes; i++) {
			panel.entries[i] = new BookRecord();
			panel.entries[i].setParentId(bookkey);
			panel.entries[i].loadFromDatabase(source, i + 1);
			if (i > 0) {
				ChapterPanel.getTabbedPane(panel).add(
						Settings2.getInstance().getText(strings[15]) + " " + (i + 1),
						new JPanel(new BorderLayout()));
			}
		}

		panel.selectedIndex = 0;
		fireTableDataChanged();
	}

	public void setChapterRow(ChapterObject chapter, int row) {
		if (chapter == null) {
			setValueAt("", row, 1); //$NON-NLS-1$
			setValueAt("", row, 2); //$NON-NLS-1$
			setValueAt("", row, 3); //$NON-NLS-1$
			setValueAt("", row, 4); //$NON-NLS-1$
			setValueAt("", row, 5); //$NON-NLS-1$
			setValueAt(strings[18], row, 6);
			setValueAt(strings[4], row, 7); //$NON-NLS-1$
			setValueAt("", row, 8); //$NON-NLS-1$
			setValueAt("", row, 9); //$NON-NLS-1$
			setValueAt("", row, 10); //$NON-NLS-1$
			setValueAt("", row, 11); //$NON-NLS-1$
			setValueAt("", row, 12); //$NON-NLS-1$
			return;
		}

		setValueAt(chapter.getTitle(), row, 1);
		setValueAt(chapter.getAuthor(), row, 2);
		setValueAt(chapter.getIllustrator(), row, 3);
		setValueAt(chapter.getTranslator(), row, 4);
		setValueAt(chapter.getEditor(), row, 5);
		setValueAt(chapter.getMyRating(), row, 6);
		setValueAt(chapter.getFavoriteStr(), row, 7);
		setValueAt(chapter.getReadCountStr(), row, 8);
		setValueAt(chapter.getMyComments(), row, 9);
		setValueAt(chapter.getMediaURLStr(), row, 10);
		setValueAt(chapter.getUser1(), row, 11);
		setValueAt(chapter.getUser2(), row, 12);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		LogConfig.appLogger.debug(strings[12] + value + ""
				+ row + "" + column + ""); //$NON-NLS-1$
		if (column == 0)
			return;
		String _value = ""; //$NON-NLS-1$
		try {
			ChapterObject c = panel.entries[panel.selectedIndex]
					.getChapter(row);
			switch (column) {
			case 1:
				_value = c.getTitle();
				break;
			case 2:
				_value = c.getAuthor();
				break;
			case 3:
				_value = c.getIllustrator();
				break;
			case 4:
				_value = c.getTranslator();
				break;
			case 5:
				_value = c.getEditor();
				break;
			case 6:
				_value = c.getMyRating();
				break;
			case 7:
				_value = c.getFavoriteStr();
				break;
			case 8:
				_value = c.getReadCountStr();
				break;
			case 9:
				_value = c.getMyComments();
				break;
			case 10:
				_value = c.getMediaURLStr();
				break;
			case 11:
				_value = c.getUser1();
				break;
			case 12:
				_value = c.getUser2();
				break;
			}
			if (java.util.Objects.equals(_value, value)) {
				return;
			}
			this.dirty = true;
			switch (column) {
			case 1:
				c.setTitle((String) value);
				break;
			case 2:
				c.setAuthor((String) value);
				break;
			case 3:
				c.setIllustrator((String) value);
				break;
			case 4:
				c.setTranslator((String) value);
				break;
			case 5:
				c.setEditor((String) value);
				break;
			case 6:
				c.setMyRating((String) value);
				break;
			case 7:
				c.setFavorite((String) value);
				break;
			case 8:
				c.setReadCount((String) value);
				break;
			case 9:
				c.setMyComments((String) value);
				break;
			case 10:
				c.setMediaURL((String) value);
				break;
			case 11:
				c.setUser1((String) value);
				break;
			case 12:
				c.setUser2((String) value);
				break;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			LogConfig.appLogger.debug(e, e);

			LogConfig.appLogger.debug(strings[5] + row + strings[0]
					+ column);
		}
	}
}
