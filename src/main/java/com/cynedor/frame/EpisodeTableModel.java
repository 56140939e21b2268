package com.cynedor.frame;

import com.cynedor.ui.AppContext;
import com.cynedor.ui2.RowTableModel;
import com.cynedor.util.LogConfig;
import com.cynedor.util.PathResolver;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The table of the episodes of one disc of a video, as the episode table panel shows it: column 0
 * the episode's number, columns 1 to 35 its fields in the order of the episode's CSV line (title,
 * ten actors, producer, director, writer, screenwriter, photographer, composer, editor, author,
 * book, artist, conductor, orchestra, soloist, work, songwriter, running time, rating, favorite,
 * playlist, times played, comments, media address, user 1, user 2). The panel keeps the discs
 * (pages); the model edits the page showing and adds, removes and splits discs.
 */
public class EpisodeTableModel extends RowTableModel {

	/** The width of each column's values, as the episode's fields are kept. */
	private static final int[] WIDTHS = { 0, 255, 128, 128, 128, 128, 128, 128, 128, 128, 128, 128, 128, 128, 128, 128, 128,
		128, 128, 128, 255, 128, 128, 128, 128, 255, 75, 12, 32, 5, 5, 9, 255, 255, 255, 255 };

	private final EpisodeTablePanel owner;

	private boolean modified;

	public EpisodeTableModel(EpisodeTablePanel owner) {
		this.owner = owner;
		owner.pageIndex = 0;
	}

	//*******************************************************************************
	// Discs
	//*******************************************************************************
	/** Reads the discs of a video, one page each; a video without discs gets one empty disc. */
	public void setEpisode(VideoObject video) {
		modified = false;
		owner.pageIndex = 0;
		long rowKey = video == null ? -1 : video.getRowKey();
		int count = rowKey == -1 ? 0 : ((ArticleSource) AppContext.getDatabase()).countDiscs(rowKey);
		LogConfig.appLogger.debug("Discs of video " + rowKey + ": " + count);
		if (count == 0) {
			owner.pages = new Disc[] { new Disc() };
			fireTableDataChanged();
			return;
		}
		owner.pages = new Disc[count];
		PathResolver total = new PathResolver();
		for (int i = 0; i < count; i++) {
			owner.pages[i] = new Disc();
			owner.pages[i].setTitleId(rowKey);
			owner.pages[i].loadFromDatabase((ArticleSource) AppContext.getDatabase(), i + 1);
			if (i > 0)
				addTab(i);
			total.add(owner.pages[i].getRunningTime3());
		}
		if (total.getTotal() > 0)
			video.setRunningTime(total.getTotal());
		fireTableDataChanged();
	}

	/** Adds the tab of a disc after the ones there are. */
	private void addTab(int disc) {
		String name = Settings2.getInstance().getText("video.disc") + " " + (disc + 1);
		EpisodeTablePanel.getTabbedPane(owner).add(name, new JPanel(new BorderLayout()));
	}

	/** Shows a disc: its episodes in the table, its title and numbers in the fields above. */
	public void showPage(int page) {
		owner.pageIndex = page;
		if (owner.pages == null)
			return;
		Disc disc = owner.pages[page];
		EpisodeTablePanel.getTitleField(owner).setText(disc.getTitle());
		EpisodeTablePanel.getRunningTimeSpinner(owner).setValue(new PathResolver(disc.computeRunningTime()));
		EpisodeTablePanel.getVolumeSpinner(owner).setValue(new Integer(disc.getVolume()));
		EpisodeTablePanel.getYearSpinner(owner).setValue(new Integer(disc.getReleaseYear()));
		EpisodeTablePanel.getVolumeSpinner(owner).rememberText(false);
		EpisodeTablePanel.getYearSpinner(owner).rememberText(false);
		EpisodeTablePanel.getRemoveButton(owner).setEnabled(EpisodeTablePanel.isEditable(owner) && owner.pages.length > 1);
		fireTableDataChanged();
	}

	/** Adds an empty disc after the one showing and shows it. */
	public void nextPage() {
		LogConfig.appLogger.debug("Adding a disc");
		Disc[] pages = new Disc[owner.pages.length + 1];
		int k = 0;
		for (int i = 0; i <= owner.pageIndex; i++)
			pages[k++] = owner.pages[i];
		pages[k++] = new Disc();
		for (int i = owner.pageIndex + 1; i < owner.pages.length; i++)
			pages[k++] = owner.pages[i];
		owner.pages = pages;
		addTab(owner.pages.length - 1);
		modified = true;
		EpisodeTablePanel.getTabbedPane(owner).setSelectedIndex(EpisodeTablePanel.getTabIndex(owner) + owner.pageIndex + 1);
	}

	/** Removes a disc and shows the first. */
	public void setPage(int disc) {
		LogConfig.appLogger.debug("Removing disc " + disc);
		if (owner.pages.length <= 1 || disc < 0 || disc >= owner.pages.length)
			return;
		JTabbedPane tabs = EpisodeTablePanel.getTabbedPane(owner);
		int first = EpisodeTablePanel.getTabIndex(owner);
		// the first disc's tab is chosen while the discs are as they were: a season or year typed goes with the disc it was
		// typed on (it went into the first disc)
		tabs.setSelectedIndex(first);
		Disc[] pages = new Disc[owner.pages.length - 1];
		for (int i = 0, k = 0; i < owner.pages.length; i++) {
			if (i != disc)
				pages[k++] = owner.pages[i];
		}
		owner.pages = pages;
		owner.pageIndex = 0;
		tabs.removeTabAt(first + pages.length);
		modified = true;
		showPage(0);
	}

	/**
	 * Splits a disc: the episodes from one on move to a new disc after it.
	 *
	 * @param disc the disc
	 * @param number the number of the first episode that moves (the row's, counted from 1)
	 */
	public void moveItem(int disc, int number) {
		LogConfig.appLogger.debug("Splitting disc " + disc + " at episode " + number);
		Disc from = owner.pages[disc];
		int row = number - 1;
		int count = from.getEpisodeCount();
		if (row < 0 || row >= count)
			return;
		Disc to = new Disc();
		Disc[] pages = new Disc[owner.pages.length + 1];
		for (int i = 0, k = 0; i < owner.pages.length; i++) {
			pages[k++] = owner.pages[i];
			if (i == disc)
				pages[k++] = to;
		}
		for (int i = row, j = 0; i < count; i++, j++)
			to.replaceEpisode(from.getEpisode(i), j);
		while (to.getEpisodeCount() > count - row)
			to.removeEpisode(to.getEpisodeCount() - 1, false);
		while (from.getEpisodeCount() > row)
			from.removeEpisode(row, false);
		// the second side begins at the same episode, on the new disc where it moved (the first disc kept it past its end)
		if (row <= from.getCategory()) {
			to.setCategory(from.getCategory() - row);
			from.setCategory(-1);
		}
		if (from.getEpisodeCount() == 0)
			from.initEpisodes();
		owner.pages = pages;
		addTab(owner.pages.length - 1);
		modified = true;
		// the disc's time and Remove Disc follow; the title typed stays the disc's (shown again from it, it was lost)
		owner.pages[owner.pageIndex].setTitle(EpisodeTablePanel.getTitleField(owner).getText());
		showPage(owner.pageIndex);
	}

	/** Sets or removes the break before a row: the second side of the disc begins there. */
	public void clearRow(int row) {
		Disc disc = owner.pages[owner.pageIndex];
		disc.setCategory(disc.getCategory() == row ? -1 : row);
		modified = true;
		fireTableDataChanged();
	}

	//*******************************************************************************
	// Episodes of the disc showing
	//*******************************************************************************
	private Disc page() {
		return owner.pages[owner.pageIndex];
	}

	/** @return the episode of a row */
	public EpisodeObject getDisc(int row) {
		return page().getEpisode(row);
	}

	/** Inserts an empty episode at a row. */
	public void insertBlankRow(int row) {
		page().insertNewEpisode(row);
		// the second side begins at the same episode (the break stayed on its row, and an episode changed sides)
		if (row <= page().getCategory())
			page().setCategory(page().getCategory() + 1);
		modified = true;
		fireTableDataChanged();
	}

	/** Removes the episode of a row; the ones after it are numbered anew. */
	public void removeRow(int row) {
		page().removeEpisode(row, true);
		if (row < page().getCategory())
			page().setCategory(page().getCategory() - 1);
		modified = true;
		showTime();
	}

	/** Shows the disc's running time: that of its episodes (it showed the time of those shown first) */
	private void showTime() {
		EpisodeTablePanel.getRunningTimeSpinner(owner).setValue(new PathResolver(page().computeRunningTime()));
	}

	/** Puts an episode in a row (an empty one where null); a row after the last adds the episode. The disc's time follows (Paste and Cut). */
	public void replaceEpisode(EpisodeObject episode, int row) {
		if (row < 0)
			return;
		if (row >= page().getEpisodeCount() && episode != null) {
			page().insertEpisode(episode, page().getEpisodeCount());
			row = page().getEpisodeCount() - 1;
		}
		page().replaceEpisode(episode == null ? new EpisodeObject() : episode, row);
		modified = true;
		showTime();
	}

	public boolean isModified() {
		return modified;
	}

	public void setEditing(boolean editing) {
		modified = editing;
	}

	//*******************************************************************************
	// Table
	//*******************************************************************************
	public int getRowCount() {
		return owner.pages == null || owner.pages.length == 0 ? 0 : page().getEpisodeCount();
	}

	public int getColumnCount() {
		return WIDTHS.length;
	}

	public String getColumnName(int column) {
		return Settings2.getInstance().getString("episode.column." + column, "");
	}

	public String getColumnTitle(int column) {
		return Settings2.getInstance().getBoolean("episode.column.titles", true) ? getColumnName(column) : null;
	}

	public int getColumnWidth(int column) {
		return WIDTHS[column];
	}

	/** @return the fields 1 to 35 of an episode, as text */
	static String[] values(EpisodeObject e) {
		return new String[] { e.getTitle(), e.getActor1(), e.getActor2(), e.getActor3(), e.getActor4(), e.getActor5(),
			e.getActor6(), e.getActor7(), e.getActor8(), e.getActor9(), e.getActor10(), e.getProducer(), e.getDirector(),
			e.getWriter(), e.getScreenwriter(), e.getPhotographer(), e.getComposer(), e.getEditor(), e.getAuthor(), e.getBook(),
			e.getArtist(), e.getConductor(), e.getOrchestra(), e.getSoloist(), e.getWork(), e.getSongwriter(),
			e.getRunningTimeStr(), e.getMyRating(), e.getFavoriteStr(), e.getPlaylistStr(), e.getPlayedCountStr(),
			e.getMyComments(), e.getMediaURLStr(), e.getUser1(), e.getUser2() };
	}

	/** @return an episode of a number with the fields 1 to 35 */
	static EpisodeObject episode(int number, String[] v) {
		return new EpisodeObject(number, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13],
			v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], v[26], v[27], v[28], v[29], v[30],
			v[31], v[32], v[33], v[34]);
	}

	public Object getValueAt(int row, int column) {
		EpisodeObject episode = getDisc(row);
		if (episode == null)
			return "";
		if (column == 0) {
			int number = episode.getEpisodeNumber();
			int side = page().getCategory();
			if (side == -1)
				return String.valueOf(number);
			return number > side ? "B" + (number - side) : "A" + number;
		}
		String value = values(episode)[column - 1];
		return value == null ? "" : value;
	}

	public boolean isCellEditable(int row, int column) {
		if (column == 33)
			return true;
		return column != 0 && EpisodeTablePanel.isEditable(owner);
	}

	public void setValueAt(Object value, int row, int column) {
		EpisodeObject old = getDisc(row);
		if (column == 0 || old == null)
			return;
		String[] v = values(old);
		String text = value == null ? "" : value.toString();
		// a time by its value, as the episode holds it (the time editor gives 02:30 for 2:30: opening the cell changed the video)
		if (column == 27) {
			EpisodeObject typed = new EpisodeObject();
			typed.setRunningTime(text);
			text = typed.getRunningTimeStr();
		}
		if (text.equals(v[column - 1] == null ? "" : v[column - 1]))
			return;
		v[column - 1] = text;
		EpisodeObject episode = episode(old.getEpisodeNumber(), v);
		episode.setEpisodeID(old.getEpisodeID());
		episode.setDiskID(old.getDiskID());
		page().replaceEpisode(episode, row);
		modified = true;
		fireTableRowsUpdated(row, row);
		showTime();
	}
}
