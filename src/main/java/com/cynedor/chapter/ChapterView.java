package com.cynedor.chapter;

import com.cynedor.ui.DocumentView;

/**
 * The search view of the books window, at the right of its toolbar: the text to search for and
 * the view (search field) the browse panel shows the books in: 51 any field, 52 titles, 0 authors,
 * 15 categories, 14 series, 9 ratings, 12 publishers, 39 locations.
 */
public class ChapterView extends DocumentView {

	final MainWindow owner;

	public ChapterView(MainWindow owner) {
		super();
		this.owner = owner;
		setTitle("books.search.label");
	}

	/** Sets the view, and shows the books shown in it. */
	public void setView(int view) {
		super.setView(view);
		if (owner != null && owner.getRecordView() != null)
			owner.getRecordView().showView(view);
	}
}
