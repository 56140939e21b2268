/*
 * Checks a History after three PageState pushes. Stepping back and forward returns the same
 * objects, with null past either end. A push after going back drops the pages ahead. lockAll marks
 * each page, and reset empties the history. A copied page has bookmarks of its own.
 */
package com.cynedor.history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cynedor.util.Settings2;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class HistoryTest {

	private History history;
	private PageState first, second, third;

	@Before
	public void visitThreePages() throws Exception {
		// The settings folder is set before Settings2 is built, so each run uses a fresh temporary
		// folder.
		Settings2.setDirectory(Files.createTempDirectory("history").toString());
		new Settings2("Test", "test.properties", null);
		history = new History();
		assertNull(history.current());
		history.push(first = new PageState());
		history.push(second = new PageState());
		history.push(third = new PageState());
	}

	@Test
	public void backAndForwardGoThroughTheVisitedPages() {
		assertSame(third, history.current());
		assertFalse(history.hasNext());
		assertSame(second, history.previous());
		assertSame(first, history.previous());
		assertFalse(history.hasPrevious());
		// At the oldest page, previous() gives null and leaves current on first.
		assertNull(history.previous());
		assertSame(first, history.current());
		assertSame(second, history.next());
		assertSame(third, history.next());
		assertNull(history.next());
	}

	@Test
	public void aPageVisitedAfterGoingBackDropsThePagesAhead() {
		history.previous();
		// After two steps back, current is first; pushing other then leaves only first and other.
		history.previous();
		PageState other = new PageState();
		history.push(other);
		assertSame(other, history.current());
		assertFalse(history.hasNext());
		assertSame(first, history.previous());
		assertSame(first, history.first());
	}

	@Test
	public void lockAllMarksEveryPageForReloading() {
		history.lockAll(true);
		assertTrue(first.locked && second.locked && third.locked);
		history.reset();
		assertNull(history.current());
	}

	// a page copied has searches of its own (a page that had none threw)
	@Test
	public void aCopiedPageHasSearchesOfItsOwn() {
		PageState copy = first.copy();
		// first starts with no bookmarks, so any entry seen there would have come through the
		// copy.
		copy.bookmarks.addElement("search");
		assertTrue(first.bookmarks.isEmpty());
	}
}
