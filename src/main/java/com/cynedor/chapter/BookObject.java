package com.cynedor.chapter;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.MediaObject;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.util.Date;
import java.util.Vector;

/**
 * One book of the catalogue: its fields, by the column keys of the BOOK table, and its APA and
 * MLA citations. The user key of a book is its ISBN; the lookup-list fields (category, location,
 * format, language, rating) hold the labels of their list items.
 */
public class BookObject extends MediaObject {

	/** The column keys of a book, as the BOOK table names its columns. */
	public static final String[] COLUMNS = { "TITLE", "AUTHOR", "AUTHOR2", "AUTHOR3", "PUBLISHER", "PUBPLACE",
			"PUBYEAR", "EDITION", "ISBN", "CATEGORY1", "LOCATION", "FORMAT", "LANGUAGE", "MYRATING", "SERIES", "PAGES",
			"COPIES", "USERNUMBER", "ASIN", "NOTES", "DATEADDED", "USER1", "USER2", "USER3", "USER4", "USER5", "USER6", "USER7", "USER8", "USER9", "USER10" };

	/** The longest text each column takes (0 for a number or a date). */
	public static final int[] SIZES = { 255, 128, 128, 128, 128, 128, 0, 32, 32, 128, 128, 128, 128, 128, 128, 0, 0, 32,
			32, 2000, 0, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255 };

	/** The text values by column (numbers and the date are kept as text too). */
	private final String[] values = new String[COLUMNS.length];

	private Date dateAdded;

	/** The web site a look-up script read the book from. */
	private String source;

	/** Whether the book was filled by a look-up script, not read from the database. */
	private boolean scraperInput;

	/** @return the label of a column: a user field's is the name the options give it */
	public static String labelOf(String column) {
		Settings2 settings = Settings2.getInstance();
		return column.matches("USER\\d+") ? settings.getText("userfield.label." + (Integer.parseInt(column.substring(4)) - 1))
				: settings.getText("books.column." + column);
	}

	public BookObject() {
		values[16] = "1";
	}

	/**
	 * @return the index of a column key in COLUMNS, or -1
	 */
	public static int indexOf(String column) {
		for (int i = 0; i < COLUMNS.length; i++) {
			if (COLUMNS[i].equals(column))
				return i;
		}
		return -1;
	}

	/**
	 * @return the value of a column as text, or null where the book has none
	 */
	public String getValue(String column) {
		if ("ROWKEY".equals(column))
			return getRowKeyStr();
		int index = indexOf(column);
		return index == -1 ? null : values[index];
	}

	/** Gives a new book the values Options > Default values name, where the page's box is ticked. */
	public void applyDefaults() {
		Settings2 settings = Settings2.getInstance();
		for (int i = 0; i < COLUMNS.length && settings.getBoolean("default.apply", false); i++) {
			String value = settings.getString("default." + COLUMNS[i]);
			if (value != null && !settings.getBoolean("default.skip." + COLUMNS[i], false))
				setValue(COLUMNS[i], value);
		}
	}

	/**
	 * Sets the value of a column from text (cut to the column's size; blank is none).
	 */
	public void setValue(String column, String value) {
		int index = indexOf(column);
		if (index == -1)
			return;
		if (TextUtil.isBlank(value))
			value = null;
		else if (SIZES[index] > 0 && value.trim().length() > SIZES[index])
			value = TextUtil.cut(value.trim(), SIZES[index]).trim();
		else
			value = value.trim();
		if (index == 8)
			userKey = value;
		if (index == 18)
			asin = value;
		values[index] = value;
	}

	/**
	 * @return the value of a column as the views sort and show it: numbers as Integer, the date as
	 *         Date, text as String
	 */
	public Object getColumnSortValue(String column) {
		if ("ROWKEY".equals(column))
			return Long.valueOf(rowKey);
		if ("DATEADDED".equals(column))
			return dateAdded;
		if ("PUBYEAR".equals(column) || "PAGES".equals(column) || "COPIES".equals(column))
			return Integer.valueOf(getInt(column));
		String value = getValue(column);
		return value == null ? "" : value;
	}

	private int getInt(String column) {
		try {
			return Integer.parseInt(getValue(column));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getTitle() {
		String title = getValue("TITLE");
		return title == null ? "" : title;
	}

	public void setTitle(String title) {
		setValue("TITLE", title);
	}

	public String getAuthor() {
		String author = getValue("AUTHOR");
		return author == null ? "" : author;
	}

	public void setAuthor(String author) {
		setValue("AUTHOR", author);
	}

	/**
	 * @return the authors the book names, first author first
	 */
	public Vector getAuthors() {
		Vector authors = new Vector();
		for (int i = 1; i <= 3; i++) {
			if (values[i] != null)
				authors.addElement(values[i]);
		}
		return authors;
	}

	public String getPublisher() {
		return getValue("PUBLISHER");
	}

	public void setPublisher(String publisher) {
		setValue("PUBLISHER", publisher);
	}

	public int getYear() {
		return getInt("PUBYEAR");
	}

	public void setYear(int year) {
		setValue("PUBYEAR", year > 0 ? String.valueOf(year) : null);
	}

	public String getIsbn() {
		return getValue("ISBN");
	}

	public void setIsbn(String isbn) {
		setValue("ISBN", isbn);
	}

	public void setUserKey(String userKey) {
		setValue("ISBN", userKey);
	}

	public void setASIN(String asin) {
		setValue("ASIN", asin);
	}

	/**
	 * @return the label of the book's category (the tree groups the books by it)
	 */
	public String getCategory1() {
		String category = getValue("CATEGORY1");
		return category == null ? "" : category;
	}

	/**
	 * @return how many copies of the book the collection holds: a loan is of one copy
	 */
	public int getCopies() {
		return getValue("COPIES") == null ? 1 : getInt("COPIES"); // one where none is given, none where 0 is (0 counted as 1)
	}

	public void setCopies(int copies) {
		setValue("COPIES", String.valueOf(copies));
	}

	/**
	 * @return the number the user gave the book (shelf or inventory number), or null
	 */
	public String getUserNumber() {
		return getValue("USERNUMBER");
	}

	public Date getDateAdded() {
		return dateAdded;
	}

	public void setDateAdded(Date date) {
		dateAdded = date;
		values[20] = date == null ? null : date.toString();
	}

	/**
	 * @return how many volumes the book has in the database (1 where it has none)
	 */
	public int getVolumeCount() {
		if (rowKey == -1)
			return 1;
		return Math.max(((BookSource) AppContext.getDatabase()).getVolumeCount(rowKey), 1);
	}

	/**
	 * @return how many copies of the book are on loan
	 */
	public int getLoanCount() {
		if (rowKey == -1)
			return 0;
		return AppContext.getDatabase().countFor(rowKey);
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public boolean isScraperInput() {
		return scraperInput;
	}

	public void setScraperInput(boolean scraperInput) {
		this.scraperInput = scraperInput;
	}

	public String toString() {
		return getTitle();
	}

	//*******************************************************************************
	// Citations
	//*******************************************************************************
	/**
	 * @return the book as an APA reference (7th edition): the plain text, then the HTML, where the
	 *         title is in italics. Author, A. A., Author, B., &amp; Author, C. (Year). <i>Title</i>
	 *         (Edition ed.). Publisher.
	 */
	public String[] getCitationAPA() {
		Vector authors = getAuthors();
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < authors.size(); i++) {
			if (i > 0)
				names.append(i == authors.size() - 1 ? ", & " : ", ");
			String[] name = splitName((String) authors.elementAt(i));
			// a particle after capitalised first names (van, de) goes before the last name, not into the initials ("L. v.")
			java.util.regex.Matcher particle = java.util.regex.Pattern.compile("(\\s+\\p{Ll}+)+$").matcher(name[1]);
			if (particle.find() && particle.start() > 0 && !name[1].matches("\\p{Ll}.*")) {
				name[0] = name[1].substring(particle.start()).trim() + " " + name[0];
				name[1] = name[1].substring(0, particle.start());
			}
			names.append(name[0]);
			if (name[1].length() > 0)
				names.append(", ").append(initials(name[1]));
			if (name[2].length() > 0)
				names.append(", ").append(name[2]);
		}
		String year = getYear() > 0 ? "(" + getYear() + ")." : "(n.d.).";
		String title = getTitle();
		String edition = TextUtil.isBlank(getValue("EDITION")) ? "" : " (" + edition() + ")";
		String publisher = TextUtil.isBlank(getPublisher()) ? "" : " " + getPublisher() + endStop(getPublisher());
		String stop = endStop(title + edition);
		String plain;
		String html;
		if (names.length() == 0) {
			plain = title + edition + stop + " " + year + publisher;
			html = "<i>" + title + "</i>" + edition + stop + " " + year + publisher;
		} else {
			String author = names.toString();
			if (!author.endsWith("."))
				author += ".";
			plain = author + " " + year + " " + title + edition + stop + publisher;
			html = author + " " + year + " <i>" + title + "</i>" + edition + stop + publisher;
		}
		return new String[] { plain, html };
	}

	/** @return the edition as both styles write it, "ed." once (one typed "2nd ed." or "2nd ed" read "2nd ed. ed.", "2nd ed ed.") */
	private String edition() {
		// "2nd edition." without its stop (it read "2nd edition. ed.")
		String edition = getValue("EDITION").trim().replaceAll("(?i)(\\bedition)\\.$", "$1");
		if (edition.matches("(?is).*\\b(ed|edn)"))
			return edition + ".";
		// anywhere in it ("2nd ed., rev." read "2nd ed., rev. ed.")
		return edition.matches("(?is).*\\b(ed\\.|edn\\.|edition).*") ? edition : edition + " ed.";
	}

	/**
	 * @return the book as an MLA entry (9th edition): the plain text, then the HTML, where the
	 *         title is in italics. Last, First, and First Last. <i>Title</i>. Edition ed.,
	 *         Publisher, Year.
	 */
	public String[] getCitationMLA() {
		Vector authors = getAuthors();
		String author = "";
		if (authors.size() > 0) {
			String[] name = splitName((String) authors.elementAt(0));
			author = name[1].length() > 0 ? name[0] + ", " + name[1] : name[0];
			if (name[2].length() > 0)
				author += ", " + name[2];
			if (authors.size() == 2) {
				// the second author first name first ("Last, First" as the books keep it was written as it stood)
				String[] second = splitName((String) authors.elementAt(1));
				author += ", and " + (second[1] + " " + second[0]).trim() + (second[2].length() > 0 ? ", " + second[2] : "");
			}
			else if (authors.size() > 2)
				author += ", et al";
			if (!author.endsWith("."))
				author += ".";
			author += " ";
		}
		StringBuffer facts = new StringBuffer();
		if (!TextUtil.isBlank(getValue("EDITION")))
			facts.append(edition());
		if (!TextUtil.isBlank(getPublisher()))
			facts.append(facts.length() > 0 ? ", " : "").append(getPublisher());
		if (getYear() > 0)
			facts.append(facts.length() > 0 ? ", " : "").append(getYear());
		String end = facts.length() > 0 ? " " + facts + endStop(facts.toString()) : "";
		String title = getTitle();
		return new String[] { author + title + endStop(title) + end, author + "<i>" + title + "</i>" + endStop(title) + end };
	}

	/** @return the period after a title, none where it ends in its own (What Is Life?, Wait…, a Chinese title's full-width ？ or 。, an
	 * Arabic title's ؟) */
	private static String endStop(String text) {
		return text.length() > 0 && "?!.\u2026\uFF1F\uFF01\uFF0E\u3002\u061F\u06D4".indexOf(text.charAt(text.length() - 1)) >= 0 ? "" : ".";
	}

	/** The endings of names that stay after the first names (Jr., III ...). */
	static final String[] SUFFIXES = { "Jr.", "Jr", "Sr.", "Sr", "II", "III", "IV" };

	/**
	 * @return the last name, the first names and the ending (Jr., III ...) of a person, as
	 *         "First Last", "First Last, Jr.", "First Last Jr." or "Last, First" give them
	 */
	static String[] splitName(String name) {
		name = name.trim();
		String suffix = "";
		int comma = Math.max(name.lastIndexOf(','), name.lastIndexOf(' '));
		if (comma != -1 && java.util.Arrays.asList(SUFFIXES).contains(name.substring(comma + 1).trim())) {
			suffix = name.substring(comma + 1).trim();
			// the comma before the ending of "Last, First, Jr." or "First Last, Jr." goes with it
			name = name.substring(0, comma).trim().replaceAll(",$", "").trim();
		}
		comma = name.indexOf(',');
		if (comma != -1)
			return new String[] { name.substring(0, comma).trim(), name.substring(comma + 1).trim(), suffix };
		int space = name.lastIndexOf(' ');
		if (space == -1)
			return new String[] { name, "", suffix };
		return new String[] { name.substring(space + 1), name.substring(0, space).trim(), suffix };
	}

	/**
	 * @return the initials of first names: "Jane Anne" gives "J. A.", "Jean-Paul" gives "J.-P.", "J.R.R." gives "J. R. R."
	 */
	static String initials(String firstNames) {
		StringBuffer text = new StringBuffer();
		String[] parts = firstNames.split("\\s+|(?<=\\.)(?=\\p{L})");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() == 0)
				continue;
			String[] pieces = parts[i].split("-");
			if (text.length() > 0)
				text.append(' ');
			for (int j = 0; j < pieces.length; j++) {
				if (pieces[j].length() == 0)
					continue;
				if (j > 0)
					text.append('-');
				text.append(pieces[j], 0, Character.charCount(pieces[j].codePointAt(0))).append('.'); // a letter outside the basic plane whole
			}
		}
		return text.toString();
	}
}
