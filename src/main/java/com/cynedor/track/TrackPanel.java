package com.cynedor.track;

import com.csvreader.CsvReader;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.BasePanel;
import com.cynedor.ui.ColumnRenderer;
import com.cynedor.ui.FilePathPanel;
import com.cynedor.ui.ReaderDatabase;
import com.cynedor.ui.TableCellEditor2;
import com.cynedor.ui.UiMetrics;
import com.cynedor.ui2.BaseCellEditor;
import com.cynedor.ui2.CaretSpinnerModel;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MenuFactory;
import com.cynedor.ui2.ResultTable;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ValidatingSpinner;
import com.cynedor.util.LogConfig;
import com.cynedor.util.PathResolver;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TrackPanel extends BasePanel implements ActionListener, ChangeListener, ClipboardOwner, MouseListener {
	protected Album [] tracks;
	protected int currentIndex;
	private Dimension screenSize;
	private Clipboard clipboard;
	private DataFlavor trackFlavor;
	private TrackTableModel trackModel;
	private EditableTextField titleField;
	private ValidatingSpinner ratingSpinner;
	private ValidatingSpinner discSpinner;
	private ValidatingSpinner trackNumberSpinner;
	private ToolButton insertButton, appendButton;
	private JPopupMenu popupMenu;
	private JMenuItem cutMenuItem, copyMenuItem, deleteMenuItem;
	private JMenuItem pasteMenuItem, insertAboveMenuItem, insertBelowMenuItem, setCurrentMenuItem, moveBelowMenuItem;
	private int rightClickedRow;

	private final static String labels[] = getLabels();

	/* constructors */

	public TrackPanel(AppContext context, JTabbedPane tabbedPane, int tabIndex) {
		super(context, tabbedPane, tabIndex);
		initUi();
	}

	public void showAlbum(AlbumObject audio, int index) {

		/* a cell being typed is the album's shown before: it goes (Undo saved it into this album's tracks) */
		if (table.getCellEditor() != null)
			table.getCellEditor().cancelCellEditing();

		/* reset the table */
		String key = labels[34] + index;
		if (!key.equals(table.getRegistryKey())) {
			setupTable(key);
			scrollPane.setViewportView(table);
		}

		/* reset the save title and running time fields */
		clearFields();

		/* load the table and select the first track */
		if (trackModel != null) {
			trackModel.loadAlbum(audio);
			ReaderDatabase.getSession().followed();
			selectTrack(0);
		}

		/* make sure some track is selected */
		if (table.getRowCount() > 0)
			table.setRowSelectionInterval(0, 0);
	}

	@Override
	public void followLists() {
		com.cynedor.ui.KeywordCache people = ReaderDatabase.getSession();
		// and the ratings (a rating renamed from its cell made the album a change)
		com.cynedor.dialogs.LookupModel ratings = AppContext.getInstance().getTable(16);
		for (int d = 0; tracks != null && d < tracks.length; d++)
			for (int i = 0; i < tracks[d].getTrackCount(); i++) {
				TrackObject track = tracks[d].getTrack(i);
				track.setArtist(people.now(track.getArtist()));
				track.setComposer(people.now(track.getComposer()));
				track.setConductor(people.now(track.getConductor()));
				track.setOrchestra(people.now(track.getOrchestra()));
				track.setSoloist(people.now(track.getSoloist()));
				track.setMyRating(ratings.now(track.getMyRating()));
			}
		people.followed();
		ratings.followed();
		table.repaint();
	}

	public Album[] getTracks() {
		saveCurrentTitle();

		return tracks;
	}

	public int getTotalLength() {
		int trackLength = 0;
		for (int i = 0; i < tracks.length; i++)
			trackLength += tracks[i].computeRunningTime();

		return trackLength;
	}

	public void selectTrack(int disc) {
		boolean other = disc != currentIndex;
		boolean edited = hasEdits();
		if (disc != currentIndex) {
			saveCurrentTitle();
		}

		/* load the relevant tracks into the table */
		trackModel.setCurrentDisc(disc);
		// another disc's values shown are no edit (they asked to save an album only looked at); an edit of the
		// disc left stays one (it was no longer seen)
		if (other) {
			titleField.rememberText(false);
			discSpinner.rememberText(false);
			trackNumberSpinner.rememberText(false);
			trackModel.setModified(edited);
		}

		/* make sure some track is still selected */
		if (table.getRowCount() > 0)
			table.setRowSelectionInterval(0, 0);
	}

	public boolean stopEditing() {
		if (table.getEditingRow() != -1) {
			BaseCellEditor editor = (BaseCellEditor) table.getCellEditor(table.getEditingRow(), table.
					getEditingColumn());

			editor.stopCellEditing();
		}

		if (table.getEditingRow() != -1) {
			return false;
		}

		return true;
	}

	public void reloadTable() {
		table.unregister();
	}

	public void clearFields() {
		titleField.setText("");
		titleField.rememberText(false);
		ratingSpinner.setValue(new PathResolver());
		ratingSpinner.rememberText(false);
		discSpinner.setValue(new Integer(0));
		discSpinner.rememberText(false);
		trackNumberSpinner.setValue(new Integer(0));
		trackNumberSpinner.rememberText(false);
	}

	public boolean hasEdits() {
		return (trackModel.isModified() || titleField.isModified() || discSpinner.isTextChanged() || trackNumberSpinner
				.isTextChanged());
	}

	public void setEditing(boolean isMultiSelected) {
		trackModel.setModified(isMultiSelected);
		titleField.rememberText(isMultiSelected);
		ratingSpinner.rememberText(isMultiSelected);
		discSpinner.rememberText(isMultiSelected);
		trackNumberSpinner.rememberText(isMultiSelected);
	}

	/* private methods */

	private void initUi() {
		/* save the screen size once */
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		trackFlavor = new DataFlavor(new TrackObject().getClass(), labels[11]);

		/* draw the table */
		setupTable(labels[45]);
		scrollPane = new JScrollPane(table);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(10);
		scrollPane.getVerticalScrollBar().setUnitIncrement(10);
		add(scrollPane, labels[6]);

		/* initialize the popup menu */
		popupMenu = new JPopupMenu();
		cutMenuItem = MenuFactory.createIconItem(labels[32], labels[2], null, this);
		popupMenu.add(cutMenuItem);
		copyMenuItem = MenuFactory.createIconItem(labels[46], labels[1], null, this);
		popupMenu.add(copyMenuItem);
		pasteMenuItem = MenuFactory.createIconItem(labels[38], labels[8], null, this);
		popupMenu.add(pasteMenuItem);
		deleteMenuItem = MenuFactory.createIconItem(labels[42], labels[13], null, this);
		popupMenu.add(deleteMenuItem);
		popupMenu.addSeparator();
		insertAboveMenuItem = MenuFactory.createItem(labels[24], this);
		popupMenu.add(insertAboveMenuItem);
		insertBelowMenuItem = MenuFactory.createItem(labels[19], this);
		popupMenu.add(insertBelowMenuItem);
		setCurrentMenuItem = MenuFactory.createItem(labels[31], this);
		popupMenu.add(setCurrentMenuItem);
		moveBelowMenuItem = MenuFactory.createItem(labels[17], this);
		popupMenu.add(moveBelowMenuItem);

		/* set up the title panel */
		JPanel titlePanel = new JPanel();
		LocalizedLabel titleLabel = new LocalizedLabel(labels[48]);
		titlePanel.add(titleLabel);
		titleField = new EditableTextField(UiMetrics.getRowHeight(), 255);
		titleField.setEditable(editable);
		titlePanel.add(titleField);
		LocalizedLabel ratingLabel = new LocalizedLabel(labels[36]);
		titlePanel.add(ratingLabel);
		ratingSpinner = new ValidatingSpinner(new CaretSpinnerModel());
		ratingSpinner.setEditEnabled(editable);
		ratingSpinner.setEnabled(false);
		ratingSpinner.addChangeListener(this);
		titlePanel.add(ratingSpinner);

		/* set up the disc panel */
		JPanel discPanel = new JPanel();
		JLabel discLabel = new JLabel(settings.getString(labels[7]));
		discPanel.add(discLabel);
		discSpinner = new ValidatingSpinner();
		JSpinner.NumberEditor editor = (JSpinner.NumberEditor) discSpinner.getEditor();
		editor.getTextField().setColumns(3);
		discSpinner.setEnabled(editable);
		discSpinner.addChangeListener(this);
		discPanel.add(discSpinner);
		JLabel trackLabel = new JLabel(settings.getString(labels[23]));
		discPanel.add(trackLabel);
		trackNumberSpinner = new ValidatingSpinner();
		editor = (JSpinner.NumberEditor) trackNumberSpinner.getEditor();
		editor.getTextField().setColumns(3);
		trackNumberSpinner.setEnabled(editable);
		trackNumberSpinner.addChangeListener(this);
		discPanel.add(trackNumberSpinner);

		/* update with custom font if any */
		Font customFont = settings.getFont(labels[4]);
		if (customFont != null) {
			titleLabel.setFont(customFont);
			titleField.setFont(customFont);
			ratingLabel.setFont(customFont);
			ratingSpinner.setFont(customFont);
			discLabel.setFont(customFont);
			discSpinner.setFont(customFont);
			trackLabel.setFont(customFont);
			trackNumberSpinner.setFont(customFont);
		}

		/* set up the button panel */
		JPanel buttonPanel = new JPanel();
		insertButton = new ToolButton(settings.getString(labels[5]));
		insertButton.addActionListener(this);
		insertButton.setEnabled(editable);
		buttonPanel.add(insertButton);
		appendButton = new ToolButton(settings.getString(labels[33]));
		appendButton.addActionListener(this);
		appendButton.setEnabled(editable);
		buttonPanel.add(appendButton);

		/* assemble all these into one panel */
		JPanel fieldPanel = new JPanel(new BorderLayout());
		fieldPanel.add(titlePanel, labels[9]);
		fieldPanel.add(discPanel, labels[29]);
		fieldPanel.add(buttonPanel, labels[20]);

		add(fieldPanel, labels[22]);
	}

	private void saveCurrentTitle() {
		tracks[currentIndex].setTitle(titleField.getText());
	}

	public void setupTable(String reg) {
		/* create and initialize the table */
		trackModel = new TrackTableModel(this);
		table = new ResultTable(trackModel);
		table.setSelectionBackground(UiMetrics.lightLavender);
		table.getTableHeader().setReorderingAllowed(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		/* set up registry stuff */
		table.setRegistryKey(reg);
		table.setAutoSave(true);
		table.unregister();

		/* add a popup menu */
		table.addMouseListener(this);

		/* set up initial background color */
		JPanel pnl = new JPanel();
		table.setBackground(pnl.getBackground());
		table.setEditable(settings.getBoolean(labels[44] + settings.getBasePath(), true));

		/* set up column with some defaults */
		table.getColumnAttribute(settings.getInt(labels[12] + settings.getBasePath()));

		/* set the font */
		Font customFont = settings.getFont(labels[14]);
		if (customFont != null)
			table.setTableFont(customFont);
		final int ROW_HEIGHT = 22;
		if (table.getRowHeight() < ROW_HEIGHT)
			table.setRowHeight(ROW_HEIGHT);

		table.setColumnFlags(0, 128L);

		/* configure the column editors and renderers */
		configureColumn(2, ReaderDatabase.getSession(), 5);
		configureColumn(3, ReaderDatabase.getSession(), 6);
		configureColumn(4, ReaderDatabase.getSession(), 7);
		configureColumn(5, ReaderDatabase.getSession(), 8);
		configureColumn(6, ReaderDatabase.getSession(), 9);
		addLookupColumn(10, AppContext.getInstance(), 16);

		table.setColumnFlags(11, 2L);
		table.setColumnFlags(12, 2L);
		table.setColumnFlags(13, 2L);
		table.setColumnFlags(14, 257L);
		table.setColumnFlags(15, 257L);
		table.setColumnFlags(9, 16L);

		/* path panel editor */
		FilePathPanel editPanel = new FilePathPanel();
		editPanel.setUseCache(false);
		editPanel.clearBorder(true);
		editPanel.setEditableWithBrowse(editable);
		TableCellEditor2 editor = new TableCellEditor2(editPanel);
		table.setColumnEditor(17, editor);

		/* path panel renderer */
		FilePathPanel renderPanel = new FilePathPanel();
		renderPanel.setUseCache(false);
		renderPanel.clearBorder(true);
		renderPanel.setEditableWithBrowse(false);
		ColumnRenderer renderer = new ColumnRenderer(renderPanel);
		table.setColumnRenderer(17, renderer);
	}

	public void copyTracks() {
		/* copy and encode the selected tracks to the clipboard */
		LogConfig.logger.debug(labels[41]);
		int[] indices = table.getSelectedRows();
		if (indices.length == 0)
			return;

		/* load the relevant tracks into the local clipboard */
		BookTableModel trackClipboard = new BookTableModel(this);
		int i = 0;
		do {
			/* add each track in order in the table */
			trackClipboard.add(new TrackObject(-1, (String) trackModel.getValueAt(indices[i], 1),
					(String) trackModel.getValueAt(indices[i], 2), (String) trackModel.getValueAt(indices[i], 3),
					(String) trackModel.getValueAt(indices[i], 4), (String) trackModel.getValueAt(indices[i], 5),
					(String) trackModel.getValueAt(indices[i], 6), (String) trackModel.getValueAt(indices[i], 7),
					(String) trackModel.getValueAt(indices[i], 8), (String) trackModel.getValueAt(indices[i], 9),
					(String) trackModel.getValueAt(indices[i], 10), (String) trackModel.getValueAt(indices[i], 11),
					(String) trackModel.getValueAt(indices[i], 12), (String) trackModel.getValueAt(indices[i], 13),
					(String) trackModel.getValueAt(indices[i], 14), (String) trackModel.getValueAt(indices[i], 15),
					(String) trackModel.getValueAt(indices[i], 16), (String) trackModel.getValueAt(indices[i], 17),
					(String) trackModel.getValueAt(indices[i], 18), (String) trackModel.getValueAt(indices[i], 19)));
		} while (++i < indices.length);

		/* set the system clipboard */
		clipboard.setContents(trackClipboard, this);
	}

	public void cutTracks() {
		/* cut tracks to the clipboard */
		LogConfig.logger.debug(labels[26]);
		int[] indices = table.getSelectedRows();
		if (indices.length == 0)
			return;

		/* load the relevant titles into the local clipboard */
		BookTableModel trackClipboard = new BookTableModel(this);
		int i = 0;
		do {
			/* add each title in order in the table */
			trackClipboard.add(new TrackObject(-1, (String) trackModel.getValueAt(indices[i], 1),
					(String) trackModel.getValueAt(indices[i], 2), (String) trackModel.getValueAt(indices[i], 3),
					(String) trackModel.getValueAt(indices[i], 4), (String) trackModel.getValueAt(indices[i], 5),
					(String) trackModel.getValueAt(indices[i], 6), (String) trackModel.getValueAt(indices[i], 7),
					(String) trackModel.getValueAt(indices[i], 8), (String) trackModel.getValueAt(indices[i], 9),
					(String) trackModel.getValueAt(indices[i], 10), (String) trackModel.getValueAt(indices[i], 11),
					(String) trackModel.getValueAt(indices[i], 12), (String) trackModel.getValueAt(indices[i], 13),
					(String) trackModel.getValueAt(indices[i], 14), (String) trackModel.getValueAt(indices[i], 15),
					(String) trackModel.getValueAt(indices[i], 16), (String) trackModel.getValueAt(indices[i], 17),
					(String) trackModel.getValueAt(indices[i], 18), (String) trackModel.getValueAt(indices[i], 19)));
		} while (++i < indices.length);

		/* set the system clipboard */
		clipboard.setContents(trackClipboard, this);

		/* delete the selected titles */
		i = 0;
		do {
			trackModel.setTrackRow(null, indices[i]);
		} while (++i < indices.length);

		/* just redisplay all */
		trackModel.fireTableDataChanged();
	}

	public void pasteTracks() {
		/* paste the clipboard contents over the selected tracks */
		LogConfig.logger.debug(labels[15]);

		/* extract the clipboard and some indices to test it out */
		Transferable clip = clipboard.getContents(this);
		if (clip == null) {
			LogConfig.logger.debug(labels[27]);
			return;
		}
		int[] indices = table.getSelectedRows();
		if (indices.length == 0)
			return;

		/* pick the ones we understand */
		if (clip.isDataFlavorSupported(trackFlavor)) {
			LogConfig.logger.debug(labels[18]);
			try {
				int row = 0;

				/* get the data */
				Enumeration e = (Enumeration) clip.getTransferData(trackFlavor);
				if (e == null)
					return;

				/* run through all the elements */
				int i = 0;
				while (e.hasMoreElements()) {
					TrackObject trackObject = (TrackObject) e.nextElement();
					try {
						row = indices[i];
						trackModel.setTrackRow(trackObject, row);
					}
					catch (Exception ex) {
						/* past the selected rows, add a row after the last one */
						row++;
						trackModel.removeTrack(row);
						trackModel.setTrackRow(trackObject, row);
					}
					i++;
				}
			}
			catch (Exception x) {
				LogConfig.logger.debug(x, x);
			}

			/* cause a repaint */
			trackModel.fireTableDataChanged();
		}
		else if (clip.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			LogConfig.logger.debug(labels[30]);

			/* plain text, read as comma separated values */
			String trackText = null;
			try {
				trackText = (String) clip.getTransferData(DataFlavor.stringFlavor);

				/* put into array and turn into TrackObject objects */
				LogConfig.logger.debug(labels[43] + trackText);
				Vector trackVector = new Vector();
				CsvReader reader = CsvReader.parse(trackText);
				reader.setSkipEmptyRecords(true);
				while (reader.readRecord()) {
					String[] trackArray = new String[19];
					int len = reader.getColumnCount();
					if (len == trackArray.length) {
						LogConfig.logger.debug(labels[35] + len + labels[47]);
						for (int i = 0; i < len; i++)
							trackArray[i] = reader.get(i);

						trackVector.addElement(new TrackObject(-1, trackArray[0], trackArray[1], trackArray[2],
								trackArray[3], trackArray[4], trackArray[5], trackArray[6], trackArray[7], trackArray[8],
								trackArray[9], trackArray[10], trackArray[11], trackArray[12], trackArray[13],
								trackArray[14], trackArray[15], trackArray[16], trackArray[17], trackArray[18]));
					}
					else {
						/* wrong number of columns */
						LogConfig.logger.debug(labels[10] + trackArray.length + labels[16] + len + labels[28]);
						return;
					}
				}
				reader.close();
				int row = 0;

				/* load the table with the new values */
				Enumeration e = trackVector.elements();
				if (e == null)
					return;
				int i = 0;
				while (e.hasMoreElements()) {
					TrackObject trackObject = (TrackObject) e.nextElement();
					try {
						/* overwrite the selected row */
						row = indices[i];
						trackModel.setTrackRow(trackObject, row);
					}
					catch (Exception ex) {
						/* past the selected rows, add a row after the last one */
						row++;
						trackModel.removeTrack(row);
						trackModel.setTrackRow(trackObject, row);
					}
					i++;
				}
			}
			catch (Exception x) {
				LogConfig.logger.debug(x, x);
			}

			/* cause a repaint */
			trackModel.fireTableDataChanged();
		}
		else
			LogConfig.logger.debug(labels[37]);
	}

	public void deleteTracks() {
		/* delete the selected tracks */
		LogConfig.logger.debug(labels[39]);
		int[] indices = table.getSelectedRows();
		if (indices.length == 0 || indices.length == table.getRowCount())
			return;

		/* mark the tracks as deleted */
		int i = 0;
		do {
			int row = indices[i];
			trackModel.getTrack(row).flagAsDeleted();
		} while (++i < indices.length);

		/* remove the deleted tracks */
		i = 0;
		do {
			if (trackModel.getTrack(i).isTrackDeleted()) {
				trackModel.insertTrack(i--);
			}
		} while (++i < trackModel.getRowCount());

		/* redisplay the table */
		trackModel.fireTableDataChanged();
	}

	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
		if (source == appendButton) {
			if (!stopEditing())
				return;
			trackModel.addDisc();
		}
		if (source == insertButton) {
			if (!stopEditing())
				return;
			trackModel.removeDisc(tabbedPane.getSelectedIndex() - tabIndex);
		}
		if (source == cutMenuItem) {
			if (!stopEditing())
				return;
			cutTracks();
		}
		if (source == copyMenuItem) {
			if (!stopEditing())
				return;
			copyTracks();
		}
		if (source == pasteMenuItem) {
			if (!stopEditing())
				return;
			pasteTracks();
		}
		if (source == deleteMenuItem) {
			if (!stopEditing())
				return;
			deleteTracks();
		}
		if (source == insertAboveMenuItem) {
			if (!stopEditing())
				return;
			trackModel.removeTrack(rightClickedRow);
		}
		if (source == insertBelowMenuItem) {
			if (!stopEditing())
				return;
			trackModel.removeTrack(rightClickedRow + 1);
		}
		if (source == moveBelowMenuItem) {
			if (!stopEditing())
				return;
			trackModel.splitDisc(tabbedPane.getSelectedIndex() - tabIndex, rightClickedRow + 1);
		}
		if (source == setCurrentMenuItem) {
			if (!stopEditing())
				return;
			trackModel.toggleBreak(rightClickedRow);
		}
	}

	public void stateChanged(ChangeEvent e) {
		if (tracks == null)
			return;
		Album track = (Album) tracks[currentIndex];
		if (e.getSource() == ratingSpinner)
			track.setRunningTime(((PathResolver) ratingSpinner.getValue()).getTime());
		if (e.getSource() == discSpinner)
			track.setMediaType(((Integer) discSpinner.getValue()).intValue());
		if (e.getSource() == trackNumberSpinner)
			track.setPlayCount(((Integer) trackNumberSpinner.getValue()).intValue());
	}

	/* adaptor and event overrides */

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger())
			showPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger())
			showPopup(e);
	}

	private void showPopup(MouseEvent e) {
		/* show the popup here */
		LogConfig.logger.debug(labels[40]);
		if (AppContext.getInstance().getAccessMode() != 0)
			return;

		/* only allow the popup on the first column */
		int column = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
		if (column != 0)
			return;
		rightClickedRow = table.rowAtPoint(e.getPoint());
		if (rightClickedRow < 0 || rightClickedRow >= trackModel.getRowCount()) {
			rightClickedRow = -1;
			return;
		}
		LogConfig.logger.debug(labels[0] + rightClickedRow);

		/* select the row if unselected */
		if (!table.isRowSelected(rightClickedRow))
			table.setRowSelectionInterval(rightClickedRow, rightClickedRow);
		showPopupAt(e.getPoint());
	}

	private void showPopupAt(Point pt) {
		Point absolutePoint = new Point(pt);
		SwingUtilities.convertPointToScreen(absolutePoint, this);
		Dimension popupSize = popupMenu.getPreferredSize();
		if ((absolutePoint.y + popupSize.height) > screenSize.height)
			pt.y -= (absolutePoint.y + popupSize.height) - screenSize.height + 10;
		if ((absolutePoint.x + popupSize.width) > screenSize.width)
			pt.x -= (absolutePoint.x + popupSize.width) - screenSize.width + 10;

		/* determine current disc */
		if (tracks[currentIndex].getYear() == rightClickedRow) {
			setCurrentMenuItem.setText(settings.getString(labels[3]));
		}
		else
			setCurrentMenuItem.setText(settings.getString(labels[25]));

		/* enable the delete item if not all tracks selected */
		if (table.getRowCount() == table.getSelectedRowCount()) {
			deleteMenuItem.setEnabled(false);
		}
		else
			deleteMenuItem.setEnabled(true);

		/* update the popup to account for L&F changes */
		SwingUtilities.updateComponentTreeUI(popupMenu);

		/* show popup */
		popupMenu.show(table, pt.x, pt.y);
	}

	public void lostOwnership(Clipboard clip, Transferable contents) {
		LogConfig.logger.debug(labels[21]);
	}

	static JTabbedPane getTabbedPane(TrackPanel panel) {
		return panel.tabbedPane;
	}

	static int getTabOffset(TrackPanel panel) {
		return panel.tabIndex;
	}

	static EditableTextField getTitleField(TrackPanel panel) {
		return panel.titleField;
	}

	static ValidatingSpinner getRunningTimeField(TrackPanel panel) {
		return panel.ratingSpinner;
	}

	static ValidatingSpinner getDiscSpinner(TrackPanel panel) {
		return panel.discSpinner;
	}

	static ValidatingSpinner getRatingSpinner(TrackPanel panel) {
		return panel.trackNumberSpinner;
	}

	static ToolButton getInsertButton(TrackPanel panel) {
		return panel.insertButton;
	}

	static JMenuItem getDeleteMenuItem(TrackPanel panel) {
		return panel.deleteMenuItem;
	}

	static boolean isEditable(TrackPanel panel) {
		return panel.editable;
	}

	private static String[] getLabels() {
		/* the labels are stored encoded in two packed strings of length-prefixed chunks */
		String[] labels = new String[49];
		int count = 0;
		String packed = "\u001f#J{\u0012 \u0012l?Mi[>\u001a<>U,\u0016+\u001b9kJj[:\u001d)kQ~\u001a-\u001el?Dn\u0017+U-?\u0005~\u00149U\u0004/$Uu\u0003/>Q\u001189Do\u0010`\u0017>.DgU-\u0019)*W\u0012*$KxU:\u0007-(N\u007fU(\u001c)'A\u007f\u001189Do\u0010`\u0011%8F\"\t+\u0018#=@\u0006\u000f.Kx\u001e<\u001189Do\u0010`\u0011%8F\"\r!\u00199&@\u0005<*Vx\u001e\u0005\u0002$Wx\u0013\u000c\rkQ~\u001a-\u001el#D\u007f[\u0006\u00189Do\u0010=\u00178*G`\u001e`\u0001>*Fg\u0008`\u00148?We\u0019;\u0001)e\u0006(.Ii\u000f+\u000b*$KxU:\u0007-(N\u007f\u000e\u001c*Vx\u0012 \u0012l?Wm\u0018%\u0006\u0017l(J`\u000e#\u001b?g\u0005x\u0013+U \"Ki[&\u0014?k\u000b89Do\u0010`\u0006<'Lx\u001f\u001c*Vx\u0012 \u0012l?Wm\u0018%\u0006l?Mi[:\u0014.'@,\u0018!\u0005%.A\u001289Do\u0010`\u001c\"8@~\u000f`\u0017)'J{\u0005\u001f$Px\u0013\"\u0018#@,\u000f<\u0014/ \u0005x\u001a,\u0019)kIc\u0008:U8#@,\u0018\"\u001c<)Jm\t*\u0005\u0002$Wx\u0013\u001189Do\u0010`\u0011%8F\"\u000b\"\u00145.A\u001289Do\u0010`\u001c\"8@~\u000f`\u0014.$Si\u000f89Do\u0010`\u0017>.DgU=\u00108\u001b\u000f>Qx\u0012 \u0012l?Mi[=\u0010 .Fx\u001e*U89Do\u0010=\u0016\u0018#@,\u0018\"\u001c<)Jm\t*U%8\u0005i\u0016>\u00015";
		int packedLength = packed.length();
		char chunkLength = '1';
		int pos = -1;
		int key = 44;
		boolean secondPart = false;
		while (true) {
			String chunk = packed.substring(++pos, pos + chunkLength);
			labels[count++] = decodeLabel(chunk, key);
			if ((pos += chunkLength) < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (secondPart)
				break;

			/* switch to the second packed string */
			packed = "\u0008L.\u0004jG\u007f[\u0006kJ/\u001czX\u0016xN2\u001cvDv\u0008[$\u0010k\np[\u000f5\u001a~Iz[\u000f\\] \u000bt\u0004sZJ \u00031Yt\\\t\\] \u000bt\u0004r][\u000e\\] \u000bt\u0004uA\\\"F~Nu\r\\N#\u0004z\u0004eZN\"\u0003l\u0004\u0008zJ \u000cvDv\u0008\u000f\\] \u000bt\u0004uA\\\"FkC|M5|G$H|FxXM.\tmN1@@-\u000cl\n\u007fG[)\u0001qM1\\G$HkXpKDa\u001c~H}M\u000f\"\tq\naI\\5\r\u000b\\] \u000bt\u0004aI\\5\r\u001clJ-\rkC\u007fO\u000f5\u0000z\nbMC$\u000bkOu\u0008[3\t|Ab\u0010|] \u000bt\neIM-\r?GtFZ\u001bk@1\u0011vDv\u0008[)\r?YtDJ\"\u001czN1\\] \u000btY\u000c\\] \u000bt\u0004uMC$\u001cz\r|J9\u001c?Zp[[$\u000c%\n\u0016\\N#\u0004z\u0004eZN\"\u0003l\u0004tLF5\t}Ft\u0006\u000c\\N#\u0004z\u0004eZN\"\u0003l\n\\] \u000bt\u0004rG_8\u0008\u0008L.\u0004jG\u007f[\u0010\\] \u000bt\u0004uA\\\"FkCeDJ";
			packedLength = packed.length();
			chunkLength = '\b';
			pos = -1;
			key = 72;
			secondPart = true;
		}

		return labels;
	}

	private static String decodeLabel(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int x = 0;
		do {
			int mask;
			switch (x % 7) {
				case 0:
					mask = 96;
					break;
				case 1:
					mask = 103;
					break;
				case 2:
					mask = 9;
					break;
				case 3:
					mask = 32;
					break;
				case 4:
					mask = 87;
					break;
				case 5:
					mask = 98;
					break;
				default:
					mask = 89;
					break;
			}
			chars[x] = (char) (chars[x] ^ (key ^ mask));
			x++;
		} while (x < chars.length);

		return new String(chars).intern();
	}
}
