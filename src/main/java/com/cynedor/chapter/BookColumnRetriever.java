package com.cynedor.chapter;

import com.cynedor.ui.ColumnSource;
import com.cynedor.util.Settings2;

/**
 * The columns of the table of all books (the auto-catalog window): the row key (hidden), the
 * fields of a book, and last the web site each book is looked up at (its editor is a choice of
 * the sites).
 */
public class BookColumnRetriever extends ColumnSource {

	/** The column of the site a book is looked up at. */
	static final int SITE = BookObject.COLUMNS.length + 1;

	final ScraperPanel owner;

	public BookColumnRetriever(ScraperPanel owner) {
		this.owner = owner;
	}

	public String getKey(int column) {
		if (column == 0)
			return "ROWKEY";
		if (column == SITE)
			return "SITE";
		return BookObject.COLUMNS[column - 1];
	}

	/** @return the key of a column, as the window's cells name it */
	public String getColumnKey(int column) {
		return getKey(column);
	}

	public int getColumnCount() {
		return SITE + 1;
	}

	public int getColumnWidth(int column) {
		return column == 0 ? 40 : column == 1 ? 250 : 120;
	}

	public String getColumnTitle(int column) {
		return column == 0 || column == SITE ? Settings2.getInstance().getText(column == 0 ? "lookup.books.column.key" : "lookup.books.column.site")
				: BookObject.labelOf(getKey(column));
	}

	/** Only the site column is edited: the choice of the site to look a book up at. */
	public boolean isCellEditable(int row, int column) {
		return column == SITE;
	}

	public Object getCellValue(int row, int column) {
		if (column == SITE)
			return owner.getSite(row);
		return super.getCellValue(row, column);
	}
}
