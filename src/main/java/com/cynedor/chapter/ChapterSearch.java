package com.cynedor.chapter;

import com.cynedor.history.PageState;

import java.util.Vector;

/**
 * The searches of the loan client: the columns of its results (the book list's, books.columns: the
 * Sort page names a column by its place there), the state of the results shown (the searches they
 * answer and the books found) and their pages. A search narrows the results shown, unless reset()
 * starts anew.
 */
public class ChapterSearch extends ChapterSource {

	/** The results shown: their searches (bookmarks), their books (items) and their page. */
	private static PageState state;

	public ChapterSearch() {
		super();
	}

	/** Forgets the results shown: the next search starts anew. */
	public static void reset() {
		state = null;
	}

	static PageState get() {
		return state;
	}

	static void set(PageState results) {
		state = results;
	}

	/** @return how many pages of a size a number of books fill */
	static int pages(int count, int size) {
		return count == 0 ? 0 : (count + size - 1) / size;
	}

	/** @return the books of a page (from 0) of a size */
	static Vector page(Vector books, int page, int size) {
		int from = Math.min(page * size, books.size());
		return new Vector(books.subList(from, Math.min(from + size, books.size())));
	}
}
