package com.cynedor.chapter;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.MediaObject;
import com.cynedor.ui.SiteScraper;
import com.cynedor.ui.UrlIndex;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.PageList;
import com.cynedor.ui2.TaggedList;
import com.cynedor.util.TextUtil;

import java.util.Hashtable;
import java.util.Vector;

import org.python.util.PythonInterpreter;

/**
 * The web look-up of the books: each site's script fills the book the interpreter holds as
 * "item" (it also holds the address read as "url" and the page as "page"; a script that finds no
 * book sets item to None); a book the script found a title for is stored, as a new book or over
 * the book of the same ISBN.
 */
public class ChapterScraper extends SiteScraper {

	public ChapterScraper(ItemSelectionListener listener) {
		super(listener);
	}

	/** Looks the items of the list up on the sites of the page list. */
	public void runImport(PageList pages, TaggedList items, boolean reload, boolean deleteCover, ItemSelectionListener listener) {
		Hashtable params = new Hashtable();
		params.put("reload", Boolean.valueOf(reload));
		params.put("cover.delete", Boolean.valueOf(deleteCover));
		processPageList(pages, items, params, listener);
	}

	/** Gives the script a new book, the address of the page read and the page. */
	public PythonInterpreter executeScript(PythonInterpreter interp, String name, String url) {
		if (interp == null)
			interp = new PythonInterpreter();
		BookObject book = new BookObject();
		book.setSource(name);
		book.setScraperInput(true);
		interp.set("item", book);
		interp.set("url", url);
		interp.set("page", responseBody == null ? "" : responseBody);
		return interp;
	}

	protected void afterScript(PythonInterpreter interp) {
	}

	protected MediaObject extractMedia(PythonInterpreter interp) {
		return (BookObject) interp.get("item", BookObject.class);
	}

	protected long getScriptId(PythonInterpreter interp) {
		MediaObject book = extractMedia(interp);
		return book == null ? -1 : book.getRowKey();
	}

	/** Keeps the book stored (commit), or deletes the one a failed look-up added. */
	protected void applyResult(long cacheKey, PythonInterpreter interp, boolean commit) {
		if (!commit && cacheKey != -1)
			((BookSource) AppContext.getDatabase()).deleteById(cacheKey);
	}

	/**
	 * Stores the book the script filled, where it found a title: over the book that has the same
	 * ISBN, else as a new book.
	 */
	protected boolean applyScriptResult(String isbn, Hashtable params, PythonInterpreter interp) {
		BookObject book = (BookObject) extractMedia(interp);
		if (book == null || TextUtil.isBlank(book.getTitle()))
			return false;
		if (TextUtil.isBlank(book.getIsbn()))
			book.setIsbn(isbn);
		BookSource database = (BookSource) AppContext.getDatabase();
		Vector same = database.search("ISBN", book.getIsbn());
		if (same != null)
			book.setRowKey(((BookObject) same.elementAt(0)).getRowKey());
		if (!database.saveBook(book))
			return false;
		cacheKey = book.getRowKey();
		return true;
	}

	/** Shows the book of a row key in the browse panel of the books window. */
	protected void showPage(AppContext context, long id) {
		RecordPanel panel = ((MainWindow) context).getRecordView();
		if (panel != null)
			panel.reload(id);
	}

	/** @return the look-up sites (the setting lookup.sites names their pages) */
	protected UrlIndex createUrlIndex() {
		return new UrlIndex("lookup.sites");
	}
}
