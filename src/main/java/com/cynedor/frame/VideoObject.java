package com.cynedor.frame;

import com.cynedor.util.TextUtil;

/**
 * A video of the catalogue: one row of the VIDEO table, its values by column in the order of
 * {@link #COLUMNS}.
 */
public class VideoObject extends ColumnRecord {

	/**
	 * The columns of a video, as "NAME KIND [people type or list number]": the column keys of the
	 * views and the table window, and the columns of the VIDEO table (the key ROWKEY and the
	 * computed CAST are not stored as such).
	 */
	public static final String[] COLUMNS = {
		"ROWKEY K", "TITLE T", "SORTTITLE T", "ORIGINALTITLE T", "SERIES T",
		"DIRECTOR P 11", "PRODUCER P 13", "WRITER P 15", "SCREENWRITER P 14", "PHOTOGRAPHER P 12",
		"COMPOSER P 6", "RUNNINGTIME R", "RELEASEDATE A", "PURCHASEDATE A", "ACTOR1 P 10",
		"ACTOR2 P 10", "ACTOR3 P 10", "FAVORITE B", "DISCS I", "COPIES I",
		"ACTOR4 P 10", "ACTOR5 P 10", "ACTOR6 P 10", "ACTOR7 P 10", "ACTOR8 P 10",
		"RELEASEYEAR I", "ACTOR9 P 10", "USERKEY T", "ACTOR10 P 10", "EDITOR P 2",
		"CATEGORY1 L 2", "CATEGORY2 L 2", "CATEGORY3 L 2", "FORMAT L 3", "STUDIO L 4",
		"AUDIENCE L 5", "LOCATION L 6", "LANGUAGE L 7", "MYRATING L 16", "REGION T",
		"ASPECTRATIO T", "AUDIO T", "SUBTITLES T", "EDITION T", "SEASON I",
		"LISTPRICE D", "COUNTRY T", "KEYWORDS T", "URL T", "CONDITION T",
		"PURCHASEPRICE D", "ITEMVALUE D", "PURCHASEPLACE T", "CAST C", "LASTPLAYED A",
		"USERNUMBER T", "WIDESCREEN B", "SUBTITLED B", "DATEENTERED A", "PLAYEDCOUNT I",
		"EPISODES I", "NOTES T", "COMMENTS T", "STATUS S", "SOURCE T",
		"LOOKUPSTATUS I", "LOOKUPDATE A", "LASTUPDATE A", "PRODUCTNUMBER T", "GENRE T",
		"COLOR T", "SOUNDMIX T", "AWARDS T", "SIGNED B", "SIGNEDDATE A",
		"LENT B", "BOXSET I", "SPECIALFEATURES T", "RATINGREASON T", "TRAILER B",
		"PARENTALCODE I", "MENUS I", "PACKAGING T", "ASIN T", "USER1 T",
		"USER2 T", "USER3 T", "USER4 T", "USER5 T", "USER6 T",
		"USER7 T", "USER8 T", "USER9 T", "USER10 T", "BARCODE T",
		"ITEMURL T", "COVERURL T", "SALEPRICE D", "SALEDATE A", "IMAGES I",
		"SIZE T", "WEIGHT T", "PAGES I", "REGIONCODE T", "ASPECT T"
	};

	/** The column table of the videos; the status labels are the setting video.status. */
	public static final Columns TABLE = new Columns(COLUMNS, "video.status");

	/** Index of the status column (1 owned, 2 ordered, 3 wanted, 4 for sale, 5 sold, 6 lost, 7 given away). */
	public static final int STATUS_COLUMN = 63;

	/** The columns of the actors. */
	private static final int[] ACTORS = { 14, 15, 16, 20, 21, 22, 23, 24, 26, 28 };

	public VideoObject() {
		values[19] = new Integer(1);
	}

	public Columns getColumns() {
		return TABLE;
	}

	/** @return the index of a column key, -1 where the video has no such column */
	public static int indexOf(String key) {
		return TABLE.indexOf(key);
	}

	protected Object getComputed(int column) {
		return column == 53 ? getCast() : null;
	}

	//*******************************************************************************
	// The fields the program's classes name
	//*******************************************************************************
	public String getTitle() {
		return getString(1);
	}

	public void setTitle(String title) {
		setValue(1, title);
	}

	public String getDirector() {
		return getString(5);
	}

	/** @return the first category */
	public String getCategory1() {
		return getString(30);
	}

	/** Sets the director, by name (the look-up scripts). */
	public void setDirector(String director) {
		setValue(5, director);
	}

	/** Sets the studio, by name (the look-up scripts). */
	public void setStudio(String studio) {
		setValue(34, studio);
	}

	/** Sets the year of release (the look-up scripts). */
	public void setYear(String year) {
		setText(25, year);
	}

	/** @return the actors, joined by "; " */
	public String getCast() {
		StringBuffer cast = new StringBuffer();
		for (int i = 0; i < ACTORS.length; i++) {
			String actor = (String) values[ACTORS[i]];
			if (TextUtil.isBlank(actor))
				continue;
			if (cast.length() > 0)
				cast.append("; ");
			cast.append(actor);
		}
		return cast.length() == 0 ? null : cast.toString();
	}

	public String getUserKey() {
		return getText(27);
	}

	public void setUserKey(String upc) {
		setValue(27, upc);
	}

	public String getASIN() {
		return getText(83);
	}

	public void setASIN(String asin) {
		setValue(83, asin);
	}

	/** @return the number the user gives the video */
	public String getUserNumber() {
		return getText(55);
	}

	public int getCopies() {
		return getValue(19) == null ? 1 : getInt(19); // one where none is given, none where 0 is (0 counted as 1)
	}

	public int getDiskCount() {
		return getInt(18);
	}

	public int getRunningTime() {
		return getInt(11);
	}

	public void setRunningTime(int seconds) {
		setValue(11, new Integer(seconds));
	}

	public int getPlayedCount() {
		return getInt(59);
	}

	public double getItemValue() {
		return getDouble(51);
	}

	public double getListPrice() {
		return getDouble(45);
	}

	public double getPurchasePrice() {
		return getDouble(50);
	}

	/** @return a copy of the video, not saved yet: the same values, no row key and no pictures */
	public VideoObject copy() {
		VideoObject copy = new VideoObject();
		copy.copyValues(this);
		return copy;
	}

	public String toString() {
		return getTitle();
	}
}
