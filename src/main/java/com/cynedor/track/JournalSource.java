package com.cynedor.track;

import com.cynedor.frame.ColumnCatalog;
import com.cynedor.frame.ColumnRecord;
import com.cynedor.util.LogConfig;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The database of the music catalogue: the albums (table ALBUM), their discs (DISC) and the
 * tracks of each disc (TRACK), on the tables every catalogue shares.
 */
public class JournalSource extends ColumnCatalog {

	/** The table of the albums. */
	public static final String TABLE = "ALBUM";

	/** The lookup lists by number: 16 ratings and 24 borrowers are the shared ones. */
	private static final Object[][] LISTS = {
		{ new Integer(1), "CATEGORY" }, { new Integer(2), "LOCATION" }, { new Integer(16), "MYRATING" },
		{ new Integer(24), "BORROWER" }
	};

	/**
	 * The fields a search looks in, by view code: anywhere (51 and up: every person and the texts the
	 * others look in), 0 titles, 9 artist and performers, 12 composer and work, 14 categories, 15 label
	 * and format, 38 location, 39 rating.
	 */
	private static final int[][] FIELDS = {
		{ 51, 1, 2, 3, 4, 5, 6, 7, 8, 65, 68, 20, 22, 23, 30, 43, 41 }, { 0, 1, 2 }, { 9, 3, 4, 6, 7, 8 }, { 12, 5, 68 },
		{ 14, 9, 10, 26 }, { 15, 22, 23 }, { 38, 24 }, { 39, 25 }
	};

	/** The people columns of the tracks. */
	private static final String[] TRACK_PEOPLE = { "ARTIST", "COMPOSER", "CONDUCTOR", "ORCHESTRA", "SOLOIST" };

	/** Opens the collection the settings name (a new one at the first run). */
	public JournalSource() {
		super();
		initialize();
		load();
	}

	/** Opens a collection file, making its tables where it is new. */
	public JournalSource(String path, boolean newDatabase) {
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
	public JournalSource(String program, String instance) {
		super();
	}

	/** The guard the obfuscator left: only tested against null (normal flow when null). */
	public static String[] readAll() {
		return null;
	}

	/** @return a number as SQL text */
	public static String toText(long value) {
		return toSqlLong(value);
	}

	protected void createSchema() {
		super.createSchema();
		try {
			runResource("music.sql");
		} catch (Exception ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
	}

	public String getTableName() {
		return TABLE;
	}

	protected ColumnRecord.Columns getColumns() {
		return AlbumObject.TABLE;
	}

	protected ColumnRecord newRecord() {
		return new AlbumObject();
	}

	protected Object[][] getLists() {
		return LISTS;
	}

	protected String getListKey() {
		return "music.list.";
	}

	protected int[][] getFields() {
		return FIELDS;
	}

	protected String getPartTable() {
		return "TRACK";
	}

	protected String[] getPartPeople() {
		return TRACK_PEOPLE;
	}

	//*******************************************************************************
	// Albums and their discs
	//*******************************************************************************
	/** @return how many discs an album has in the database */
	public int countTracks(long rowKey) {
		return (int) count("SELECT COUNT(*) FROM DISC WHERE ALBUMKEY = " + rowKey);
	}

	/**
	 * Saves an album with its discs: the discs replace the ones the album had, and the album takes
	 * their count, the count of their tracks and their running time (those three where the tracks give them, and the counts
	 * where the album had titled tracks before, the discs' where discs were added or removed: imported counts became 0 and 1).
	 */
	public void saveAlbum(AlbumObject album, Album[] discs) throws SQLException {
		int time = 0;
		int tracks = 0;
		for (int i = 0; i < discs.length; i++) {
			discs[i].trimTrailingEmptyTracks();
			time += discs[i].computeRunningTime();
			for (int j = 0; j < discs[i].getTrackCount(); j++) {
				if (!discs[i].getTrack(j).isTrackEmpty())
					tracks++;
			}
		}
		if (time > 0)
			album.setRunningTime(time);
		boolean given = tracks > 0 || count("SELECT COUNT(*) FROM TRACK, DISC WHERE DISCKEY = DISC.ROWKEY AND TRACK.TITLE <> ''"
				+ " AND ALBUMKEY = " + album.getRowKey()) > 0;
		// discs added or removed in the form give their count (the stored discs, or the one tab an album without any shows)
		if (given || discs.length != Math.max(countTracks(album.getRowKey()), 1) || album.getValue(17) == null)
			album.setValue(17, new Integer(discs.length));
		if (given)
			album.setValue(19, new Integer(tracks));
		saveRecord(album);
		deleteParts(album.getRowKey());
		for (int i = 0; i < discs.length; i++) {
			discs[i].setVersion(album.getRowKey());
			discs[i].setRating(i + 1);
			PreparedStatement statement = discs[i].prepareSaveStatement();
			long discKey;
			try {
				statement.executeUpdate();
				discKey = getGeneratedKey(statement);
			} finally {
				statement.close();
			}
			discs[i].setRecordId(discKey);
			for (int j = 0; j < discs[i].getTrackCount(); j++) {
				TrackObject track = discs[i].getTrack(j);
				track.setDiskID(discKey);
				statement = track.createInsertStmt();
				try {
					statement.executeUpdate();
				} finally {
					statement.close();
				}
			}
		}
	}

	protected void deleteParts(long rowKey) throws SQLException {
		Statement statement = createStatement();
		executeUpdate2(statement, "DELETE FROM TRACK WHERE DISCKEY IN (SELECT ROWKEY FROM DISC WHERE ALBUMKEY = " + rowKey + ")");
		executeUpdate2(statement, "DELETE FROM DISC WHERE ALBUMKEY = " + rowKey);
		statement.close();
	}
}
