package com.cynedor.track;

import com.cynedor.frame.ColumnRecord;

/**
 * An album of the music catalogue: one row of the ALBUM table, its values by column in the order
 * of {@link #COLUMNS}.
 */
public class AlbumObject extends ColumnRecord {

	/**
	 * The columns of an album, as "NAME KIND [people type or list number]": the column keys of the
	 * views and the table window, and the columns of the ALBUM table (ROWKEY is the key, PERFORMERS
	 * is computed).
	 */
	public static final String[] COLUMNS = {
		"ROWKEY K", "TITLE T", "SORTTITLE T", "ARTIST P 5", "SORTARTIST T",
		"COMPOSER P 6", "CONDUCTOR P 7", "ORCHESTRA P 8", "SOLOIST P 9", "CATEGORY1 L 1",
		"CATEGORY2 L 1", "RUNNINGTIME R", "RELEASEDATE A", "RELEASEYEAR I", "PURCHASEDATE A",
		"SOURCE T", "PERFORMERS C", "DISCS I", "COPIES I", "TRACKS I",
		"USERKEY T", "ASIN T", "LABEL T", "FORMAT T", "LOCATION L 2",
		"MYRATING L 16", "CATEGORY3 L 1", "LANGUAGE T", "COUNTRY T", "EDITION T",
		"KEYWORDS T", "URL T", "ORIGINALYEAR I", "STUDIO T", "DISCCOUNT I",
		"CONDITION T", "PURCHASEPLACE T", "PURCHASEPRICE D", "LISTPRICE D", "ITEMVALUE D",
		"SERIES T", "NOTES T", "COMMENTS T", "USERNUMBER T", "FAVORITE B",
		"LASTPLAYED A", "DATEENTERED A", "SIGNED B", "BOXSET B", "STATUS S",
		"PLAYEDCOUNT I", "BPM I", "SOUND T", "MIXING T", "SPARS T",
		"CATALOGNUMBER T", "LOOKUPSTATUS I", "LOOKUPDATE A", "LIVE B", "LASTUPDATE A",
		"COMPILATION B", "SIDES I", "PROMO B", "LENT B", "ENGINEER T",
		"PRODUCER P 13", "REMASTERED B", "RECORDED T", "WORK T", "USER1 T",
		"USER2 T", "USER3 T", "USER4 T", "USER5 T", "USER6 T",
		"USER7 T", "USER8 T", "USER9 T", "USER10 T", "BARCODE T",
		"ITEMURL T", "COVERURL T", "SALEPRICE D", "SALEDATE A", "IMAGES I",
		"PACKAGING T", "WEIGHT T", "MATRIX T", "SIGNEDDATE A", "AWARDS T"
	};

	/** The column table of the albums; the status labels are the setting music.status. */
	public static final Columns TABLE = new Columns(COLUMNS, "music.status");

	/** The columns of the people who perform on the album. */
	private static final int[] PERFORMERS = { 3, 6, 7, 8 };

	public AlbumObject() {
		values[18] = new Integer(1);
	}

	public Columns getColumns() {
		return TABLE;
	}

	protected Object getComputed(int column) {
		if (column != 16)
			return null;
		StringBuffer performers = new StringBuffer();
		for (int i = 0; i < PERFORMERS.length; i++) {
			String name = (String) values[PERFORMERS[i]];
			if (name == null)
				continue;
			if (performers.length() > 0)
				performers.append("; ");
			performers.append(name);
		}
		return performers.length() == 0 ? null : performers.toString();
	}

	public String getTitle() {
		return getString(1);
	}

	public void setTitle(String title) {
		setValue(1, title);
	}

	public String getArtist() {
		return getString(3);
	}

	/** Sets the artist, by name (the look-up scripts). */
	public void setArtist(String artist) {
		setValue(3, artist);
	}

	/** Sets the record label (the look-up scripts). */
	public void setLabel(String label) {
		setValue(22, label);
	}

	/** Sets the year of release (the look-up scripts). */
	public void setYear(String year) {
		setText(13, year);
	}

	/** @return the first category (genre) */
	public String getCategory1() {
		return getString(9);
	}

	public String getUserKey() {
		return getText(20);
	}

	public void setUserKey(String upc) {
		setValue(20, upc);
	}

	public String getASIN() {
		return getText(21);
	}

	public void setASIN(String asin) {
		setValue(21, asin);
	}

	/** @return the number the user gives the album */
	public String getUserNumber() {
		return getText(43);
	}

	public int getCopies() {
		return getValue(18) == null ? 1 : getInt(18); // one where none is given, none where 0 is (0 counted as 1)
	}

	public int getDiscCount() {
		return getInt(17);
	}

	public int getRunningTime() {
		return getInt(11);
	}

	public void setRunningTime(int seconds) {
		setValue(11, new Integer(seconds));
	}

	public int getPlayedCount() {
		return getInt(50);
	}

	public double getItemValue() {
		return getDouble(39);
	}

	public double getListPrice() {
		return getDouble(38);
	}

	public double getPurchasePrice() {
		return getDouble(37);
	}

	public String toString() {
		return getTitle();
	}
}
