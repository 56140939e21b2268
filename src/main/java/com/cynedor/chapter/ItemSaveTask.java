/*
 * Adds the editor's current page item to a page state's bookmark list, loads the pages for those
 * bookmarks from the BookSource, and stores the resulting items and page number back into the
 * context cache. The finished() method then reports the outcome: on an empty result it may beep,
 * show a message and write through the writer and repository, and on success it shows the index
 * and refreshes. Every return path in finished() clears the context's busy flag.
 */
package com.cynedor.chapter;

import com.cynedor.history.PageState;
import com.cynedor.ui.AppContext;
import com.cynedor.ui2.Dialogs;

import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;

import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

class ItemSaveTask extends BackgroundTask {

	final PageEditor parent;

	ItemSaveTask( PageEditor editor) {
		this.parent = editor;
	}

	@Override
	public Object construct() {
		boolean bookmarking = BookSource.isTesting();
		try {
			PageState state = (PageState) parent.getContext().getCache().get();
			Vector items;
			// With no cached state, a fresh one starts at scroll (0,0) with an empty bookmark
			// list. Outside testing mode it is replaced by its copy() with the selection reset to
			// 0.
			if (state==null) {
				state = new PageState();
				state.scrollPosition = new Point(0,0);
				state.bookmarks = new Vector();
				if (!bookmarking) {
					state = state.copy();
					state.scrollPosition = new Point(0,0);
					state.selection = 0;
				}
			}
			else
			{
				// A cached state is changed only through the object copy() returns, with scroll
				// and selection reset.
				state = state.copy();
				state.scrollPosition = new Point(0,0);
				state.selection = 0;
			}
			state.bookmarks.addElement(parent.getPageItem());
			items = ((BookSource)AppContext.getInstance()).loadPages(state.bookmarks);
			// A cancelled task leaves the editor and cache untouched.
			if (isCancelled())
				return null;
			if (items!=null) {
				parent.setCount(items.size());
				parent.setItems(items);
			}
			state.items = parent.getItems();
			state.pageNumber = parent.getPageNumber();
			parent.getContext().getCache().put(state);
		} catch (Exception x) {
			LogConfig.appLogger.debug(x,x);
		}
		return null;
	}

	@Override
	public void finished() {
        boolean quiet = BookSource.isQuiet();
		if (isCancelled()) {
			parent.getContext().setBusy(false);
			return;
		}

		if (parent.getCount() == 0) {
			parent.getProgress().setMessage(strings[3]); 
			if (!parent.isNew()) {
                boolean beep = PageEditor.getPreferences().getBoolean(strings[2],false);
                if (beep)
                    Toolkit.getDefaultToolkit().beep();

                // after a beep the message is only shown in quiet mode
                if (!beep || quiet)
					Dialogs.showMessage(parent.getContext(),null,
							PageEditor.getResources().getString(strings[4]),PageEditor.getStrings().getString(strings[1]));

				// With no target, the task returns before the writer runs.
				if (parent.getTarget() == null) {
					parent.getContext().setBusy(false);
					return;
				}
				parent.getWriter().write();
	            if (!quiet){
	            	parent.getContext().setBusy(false);
					return;
	            	}
			}
			if (parent.getWindow() == null || !parent.getContext().isActive()) {
				parent.getContext().setBusy(false);
				return;
			}
			parent.getRepository().write();
            if (!quiet) {
            	parent.getContext().setBusy(false);
				return;
            }
		}
		
		
		
		// The editor index is the single format argument for the progress message.
		Object[] args = new Object[] {Integer.valueOf(parent.getIndex())    };
		parent.getProgress().setFormattedMessage(strings[0], args );
		parent.setLoaded(true);
		if (parent.getContext().isActive())
			parent.refresh();
		parent.getContext().setBusy(false);
	}
	/**
	 * Decoded once at class initialisation; entries are indexed in block order.
	 */
	static private final String[] strings = decodeStrings();

	// The strings are stored XOR-encoded as two blocks of length-prefixed entries.
	private static String[] decodeStrings() {
		String[] decoded = new String[5];
		int count = decodeBlock(">]S05A\u0011=YU'xOP8VV", '\u0011', 102, decoded, 0);
		decodeBlock("K(&E@4dV\")R\r(#L!\"\u0010K(&E@4dV\")R\r>/]=\u0014K9&CV/dK(&E@4dV\"%XL7\u0010K(&E@4dV\")R\r(/@9", '\u0011', 19, decoded, count);
		return decoded;
	}

	/**
	 * The caller gives the first entry's length, and each later entry is preceded by one char
	 * holding its length. The call returns the next free index. The first block is exactly 17
	 * chars, so it yields one entry and returns 1; the second fills indexes 1 to 4.
	 */
	private static int decodeBlock(String block, int entryLength, int key, String[] out, int count) {
		int length = block.length();
		int pos = 0;
		while (true) {
			out[count++] = decode(block.substring(pos, pos + entryLength), key);
			pos += entryLength;
			if (pos >= length)
				return count;
			entryLength = block.charAt(pos);
			pos++;
		}
	}

	/**
	 * Each char is XORed with key ^ mask, where the mask cycles through seven constants by
	 * position. For example, position 8 uses mask 94, giving 102 ^ 94 = 56.
	 */
	private static String decode(String text, int key) {
		char[] chars = text.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 43;
				break;
			case 1:
				mask = 94;
				break;
			case 2:
				mask = 84;
				break;
			case 3:
				mask = 36;
				break;
			case 4:
				mask = 48;
				break;
			case 5:
				mask = 79;
				break;
			default:
				mask = 89;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
