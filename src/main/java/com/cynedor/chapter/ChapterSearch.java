package com.cynedor.chapter;

import com.cynedor.history.PageState;

/**
 * The searches of the loan client: the columns of its results (the setting search.columns names
 * them), and the state of the results shown: the searches they answer and the books found. A
 * search narrows the results shown, unless reset() starts anew.
 */
public class ChapterSearch extends ChapterSource {

	/** The results shown: their searches (bookmarks), their books (items) and their page. */
	private static PageState state;

	public ChapterSearch() {
		super("search.columns");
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
}
