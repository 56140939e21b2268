package com.cynedor.frame;

import com.cynedor.util.LogConfig;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The database of the video catalogue: the videos (table VIDEO), their discs (DISC) and the
 * episodes of each disc (EPISODE), on the tables every catalogue shares.
 */
public class ArticleSource extends ColumnCatalog {

	/** The table of the videos. */
	public static final String TABLE = "VIDEO";

	/** The lookup lists by number: 16 ratings and 24 borrowers are the shared ones. */
	private static final Object[][] LISTS = {
		{ new Integer(2), "CATEGORY" }, { new Integer(3), "FORMAT" }, { new Integer(4), "STUDIO" },
		{ new Integer(5), "AUDIENCE" }, { new Integer(6), "LOCATION" }, { new Integer(7), "LANGUAGE" },
		{ new Integer(16), "MYRATING" }, { new Integer(24), "BORROWER" }
	};

	/**
	 * The fields a search looks in, by view code: anywhere (51 and up: the titles, every person, notes ...), 0 titles,
	 * 9 director and crew, 12 cast, 14 categories, 15 format, 38 studio and audience, 39 location and language.
	 */
	private static final int[][] FIELDS = {
		{ 51, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 29, 14, 15, 16, 20, 21, 22, 23, 24, 26, 28, 27, 47, 55, 61 },
		{ 0, 1, 2, 3, 4 }, { 9, 5, 6, 7, 8, 9, 10, 29 },
		{ 12, 14, 15, 16, 20, 21, 22, 23, 24, 26, 28 }, { 14, 30, 31, 32 }, { 15, 33 }, { 38, 34, 35 }, { 39, 36, 37 }
	};

	/** The people columns of the episodes. */
	private static final String[] EPISODE_PEOPLE = { "ACTOR1", "ACTOR2", "ACTOR3", "ACTOR4", "ACTOR5", "ACTOR6", "ACTOR7",
		"ACTOR8", "ACTOR9", "ACTOR10", "PRODUCER", "DIRECTOR", "WRITER", "SCREENWRITER", "PHOTOGRAPHER", "COMPOSER", "EDITOR",
		"AUTHOR", "ARTIST", "CONDUCTOR", "ORCHESTRA", "SOLOIST" };

	/** The flags the obfuscator left: only tested against null (normal flow when not null). */
	private static final int[] FLAGS = new int[0];

	/** Opens the collection the settings name (a new one at the first run). */
	public ArticleSource() {
		super();
		initialize();
		load();
	}

	/** Opens a collection file, making its tables where it is new. */
	public ArticleSource(String path, boolean newDatabase) {
		super(path, newDatabase);
		initialize();
		load();
	}

	/**
	 * Makes the database the server serves for a program; it opens nothing until {@link #open(String)}.
	 *
	 * @param program the name of the program the server runs for
	 * @param instance the number of the server
	 */
	public ArticleSource(String program, String instance) {
		super();
	}

	public static int[] getFlags() {
		return FLAGS;
	}

	protected void createSchema() {
		super.createSchema();
		try {
			runResource("video.sql");
		} catch (Exception ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
	}

	public String getTableName() {
		return TABLE;
	}

	protected ColumnRecord.Columns getColumns() {
		return VideoObject.TABLE;
	}

	protected ColumnRecord newRecord() {
		return new VideoObject();
	}

	protected Object[][] getLists() {
		return LISTS;
	}

	protected String getListKey() {
		return "video.list.";
	}

	protected int[][] getFields() {
		return FIELDS;
	}

	protected String getPartTable() {
		return "EPISODE";
	}

	protected String[] getPartPeople() {
		return EPISODE_PEOPLE;
	}

	//*******************************************************************************
	// Videos and their discs
	//*******************************************************************************
	/** @return the video with a row key, or null */
	public VideoObject getVideo(long rowKey) {
		return (VideoObject) getRecord(rowKey);
	}

	/**
	 * Saves a video with its discs: the discs replace the ones the video had, and the video takes
	 * their count, the count of their episodes and their running time (the counts where the video has or had titled
	 * episodes, as music's albums, the discs' where discs were added or removed: counts typed or imported became 1 and 0).
	 */
	public void saveVideo(VideoObject video, Disc[] discs) throws SQLException {
		int time = 0;
		int episodes = 0;
		for (int i = 0; i < discs.length; i++) {
			discs[i].trimEpisodes();
			time += discs[i].computeRunningTime();
			for (int j = 0; j < discs[i].getEpisodeCount(); j++) {
				if (!discs[i].getEpisode(j).isEpisodeEmpty())
					episodes++;
			}
		}
		if (time > 0)
			video.setRunningTime(time);
		boolean given = episodes > 0 || count("SELECT COUNT(*) FROM EPISODE, DISC WHERE DISCKEY = DISC.ROWKEY AND EPISODE.TITLE <> ''"
				+ " AND TITLEKEY = " + video.getRowKey()) > 0;
		// discs added or removed in the form give their count (the stored discs, or the one tab a video without any shows)
		if (given || discs.length != Math.max(countDiscs(video.getRowKey()), 1) || video.getValue(18) == null)
			video.setValue(18, new Integer(discs.length));
		if (given || video.getValue(60) == null)
			video.setValue(60, new Integer(episodes));
		saveRecord(video);
		deleteParts(video.getRowKey());
		for (int i = 0; i < discs.length; i++) {
			discs[i].setTitleId(video.getRowKey());
			discs[i].setSequence(i + 1);
			PreparedStatement statement = discs[i].createSaveStatement();
			long discKey;
			try {
				statement.executeUpdate();
				discKey = getGeneratedKey(statement);
			} finally {
				statement.close();
			}
			discs[i].setDiscId(discKey);
			for (int j = 0; j < discs[i].getEpisodeCount(); j++) {
				EpisodeObject episode = discs[i].getEpisode(j);
				episode.setDiskID(discKey);
				statement = episode.createInsertStmt();
				try {
					statement.executeUpdate();
				} finally {
					statement.close();
				}
			}
		}
	}

	/** Saves a video whose values changed in the table window (its status). */
	public void updateItem(VideoObject video) throws SQLException {
		saveRecord(video);
	}

	/** @return how many discs a video has in the database */
	public int countDiscs(long rowKey) {
		return (int) count("SELECT COUNT(*) FROM DISC WHERE TITLEKEY = " + rowKey);
	}

	protected void deleteParts(long rowKey) throws SQLException {
		Statement statement = createStatement();
		executeUpdate2(statement, "DELETE FROM EPISODE WHERE DISCKEY IN (SELECT ROWKEY FROM DISC WHERE TITLEKEY = " + rowKey + ")");
		executeUpdate2(statement, "DELETE FROM DISC WHERE TITLEKEY = " + rowKey);
		statement.close();
	}
}
