/*
 * Loads the pages for a stored page state plus the owner's bookmark, and installs them into the
 * owning ThumbnailTask. The new pages either replace the owner's pages or are appended to earlier
 * ones; when nothing loads, the earlier pages can be kept instead. The updated state is then
 * written back through ChapterSearch. doInBackground changes the owner's pages and count through
 * static ThumbnailTask accessors, and done then reads them to report an empty or failed search,
 * bring the detail window forward or refresh the owner, clearing the frame's busy flag on each of
 * its return paths.
 */
package com.cynedor.chapter;

import com.cynedor.history.PageState;
import com.cynedor.ui.AppContext;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.StatusBar;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

class AddPagesTask extends BackgroundTask {
    // Existing pages the loaded ones are appended to, or null
    final Vector pages;
    // The starting offset
    final int offset;
    /**
     * The owning thumbnail task
     */
    final ThumbnailTask owner;

    /**
     * Always returns null; its work is done by changing the owner and the stored state, and any
     * exception is only logged at debug level, possibly after the owner was partly updated.
     */
    @Override
    public Object doInBackground() {
        try {

            // Retrieve the stored state
            PageState newstate = (PageState) ChapterSearch.get();

            // With no stored state, a fresh one is built whose bookmark vector starts empty, so
            // the addElement below has somewhere to go.
            if (newstate == null) {
                newstate = new PageState();
                newstate.scrollPosition = new Point(0, 0);
                newstate.bookmarks = new Vector();
            } else {
                // Later changes go to the result of copy(), with scroll and selection reset to
                // zero; ChapterSearch.set installs it at the end.
                newstate = newstate.copy();
                newstate.scrollPosition = new Point(0, 0);
                newstate.selection = 0;
            }

            // The owner's bookmark goes last, so loadPages gets every earlier bookmark plus this
            // one.
            newstate.bookmarks.addElement(ThumbnailTask.getBookmark(owner));

            // Fully load the pages
            Vector localVector = ((BookSource) AppContext.getDatabase()).loadPages(newstate.bookmarks);

            // A cancelled task returns before touching the owner or storing any state.
            if (this.isCancelled()) {
                return null;
            }
            if (localVector != null) {
                // Appending needs both the add option and the setting under strings[7]; for
                // example, offset 20 with 5 loaded pages gives a count of 25 and adds the 5 to the
                // end of the passed-in vector.
                if (ThumbnailTask.getAddOption(this.owner).isSelected()
                        && Settings2.getInstance().getBoolean(strings[7], false)) {
                    // With no earlier pages there is nothing to append to, so this acts as a
                    // replace.
                    if (pages == null) {
                        ThumbnailTask.setCount(owner, localVector.size());
                        ThumbnailTask.setPages(owner, localVector);
                    } else {
                        ThumbnailTask.setCount(this.owner, this.offset + localVector.size());
                        ThumbnailTask.setPages(owner, pages);
                        ThumbnailTask.getPages(owner).addAll(localVector);
                    }
                } else {
                    // Otherwise the loaded vector replaces whatever the owner showed.
                    ThumbnailTask.setCount(owner, localVector.size());
                    ThumbnailTask.setPages(owner, localVector);
                }
            // a search with no collection open keeps none (the closed collection's books came back, Edit on them did nothing)
            } else if (ThumbnailTask.getKeepOption(owner).isSelected()
                    && Settings2.getInstance().getBoolean(strings[6], false)
                    && pages != null && !ThumbnailTask.isFailed(owner)) {
                // A null load with the keep option, its setting, earlier pages and no failure
                // restores the count to offset and those pages, and flags a pending reset; in any
                // other null case the owner's pages and count are left as they were.
                ThumbnailTask.setCount(owner, offset);
                ThumbnailTask.setPages(owner, pages);
                ThumbnailTask.setResetPending(owner, true);
            }

            // a Reload keeps the books shown where they are not the searches' own (added or kept)
            owner.kept = ThumbnailTask.getPages(owner) != localVector;
            // Items and page number are read back from the owner after the choice above, so
            // appended or kept pages are what gets stored.
            newstate.items = ThumbnailTask.getPages(owner);
            newstate.pageNumber = ThumbnailTask.getCurrentPage(owner);
            // Store the updated state
            ChapterSearch.set(newstate);
        } catch (Exception localException) {
            LogConfig.appLogger.debug(localException, localException);
        }

        return null;
    }

    @Override
    public void done() {
        // a search begun since (Show All with the items' Filter being edited ran two) tells of its books
        if (this.isCancelled() || ThumbnailTask.getTask(owner) != this) {
            // A cancelled task, or one no longer the owner's current task, only clears the busy
            // flag and reports nothing.
            ThumbnailTask.getFrame(this.owner).setBusy(false);
            return;
        }

        // A failure is reported unless the owner is silent: a beep if the setting under strings[5]
        // is true, otherwise a dialog whose text comes from settings.
        if (ThumbnailTask.isFailed(owner) && !ThumbnailTask.isSilent(owner)) {
            if (Settings2.getInstance().getBoolean(strings[5], false)) {
                Toolkit.getDefaultToolkit().beep();
            } else {
                Dialogs.showMessage(ThumbnailTask.getFrame(owner), null, Settings2.getInstance().getString(strings[0]), Settings2.getInstance().getString(strings[4]));
            }
            if (ThumbnailTask.getDetailWindow(owner) != null)
                ThumbnailTask.getDetailWindow(owner).toFront();
        }

        // Nothing was loaded
        if (ThumbnailTask.getCount(owner) == 0) {
            // Count zero: selection cleared and the status bar shows strings[3].
            ThumbnailTask.getFocusComponent(owner).clearSelection();
            StatusBar statusBar = ThumbnailTask.getStatusBar(owner);
            statusBar.setMessage(strings[3]);

            // a search that could not run has said so already
            if (!ThumbnailTask.hasSelection(owner) && !ThumbnailTask.isFailed(owner)) {
                // The empty-result notice is skipped when a selection exists or the search failed,
                // since the failure was reported above.
                if (Settings2.getInstance().getBoolean(strings[8], false)) {
                    Toolkit.getDefaultToolkit().beep();
                } else
                    Dialogs.showMessage(ThumbnailTask.getFrame(owner), null, Settings2.getInstance().getString(strings[1]), Settings2.getInstance().getString(strings[2]));

                // The detail window, if any, is brought forward after the notice; without it the
                // method just clears busy.
                if (ThumbnailTask.getDetailWindow(owner) == null) {
                    ThumbnailTask.getFrame(owner).setBusy(false);
                    return;
                }

                ThumbnailTask.getDetailWindow(owner).toFront();
                ThumbnailTask.getFrame(owner).setBusy(false);
                return;
            }
            // Without a notice, the detail window comes forward only if it is already active.
            if (ThumbnailTask.getDetailWindow(owner) == null || !ThumbnailTask.getDetailWindow(owner).isActive()) {
                ThumbnailTask.getFrame(owner).setBusy(false);
                return;
            }

            ThumbnailTask.getDetailWindow(owner).toFront();
            ThumbnailTask.getFrame(owner).setBusy(false);
            return;
        }

        // Non-empty result: mark loaded, raise an active detail window, refresh, then clear busy.
        ThumbnailTask.setLoaded(owner, true);
        if (ThumbnailTask.getDetailWindow(owner) != null && ThumbnailTask.getDetailWindow(owner).isActive()) {
            ThumbnailTask.getDetailWindow(owner).toFront();
        }

        owner.refresh();
        ThumbnailTask.getFrame(owner).setBusy(false);

    }

    /**
     * pages may be null; offset is the count used when appending to or keeping pages.
     */
    AddPagesTask(final ThumbnailTask owner, final Vector pages,
                 final int offset) {
        this.owner = owner;
        this.pages = pages;
        this.offset = offset;
    }

    private final static String[] strings;

    // Decodes the string table: two segments of length-prefixed chunks
    static {
        // Filled by the loop below with nine entries across two segments.
        final String[] decoded = new String[9];
        int count = 0;
        // Each chunk is read from pos + 1, so with pos at -1 the first chunk covers 0 to 18; pos
        // then moves to 18, and the char there is the next chunk's length.
        String source = "^e^w\u001az\u0012KaVi\u001cv\u0012YeGq\u0010^e^w\u001az\u0012CoQ`WfYUt";
        int end = "^e^w\u001az\u0012KaVi\u001cv\u0012YeGq\u0010^e^w\u001az\u0012CoQ`WfYUt".length();
        char chunkLength = '\u0012';
        int key = 41;
        int pos = -1;
        boolean lastSegment = false;
        while (true) {
            pos++;
            char[] chars = source.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask repeats every 7 chars; each char is XORed with key ^ mask.
                switch (index % 7) {
                    case 0:
                        mask = 4;
                        break;
                    case 1:
                        mask = 41;
                        break;
                    case 2:
                        mask = 22;
                        break;
                    case 3:
                        mask = 44;
                        break;
                    case 4:
                        mask = 80;
                        break;
                    case 5:
                        mask = 59;
                        break;
                    default:
                        mask = 21;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // At the end of a segment the loop either stops, after the second segment, or loads
            // the second one with its own first length and key.
            if ((pos += chunkLength) < end) {
                chunkLength = source.charAt(pos);
                continue;
            }
            if (lastSegment) {
                break;
            }
            source = "d_dM @(yUkZm\\ocV`\u0014dNdK6[(d_dM @(yUgP,C\u0013d_dM @(q[lS&L(cSqS&\u0012d_dM @(q[lS&L(u_`O\u0013d_dM @(|_`OmMhvXiZ'\u0012d_dM @(v^a\u0011&FguV`[\u0010d_dM @(yUkZmJcrJ";
            end = "d_dM @(yUkZm\\ocV`\u0014dNdK6[(d_dM @(yUgP,C\u0013d_dM @(q[lS&L(cSqS&\u0012d_dM @(q[lS&L(u_`O\u0013d_dM @(|_`OmMhvXiZ'\u0012d_dM @(v^a\u0011&FguV`[\u0010d_dM @(yUkZmJcrJ".length();
            chunkLength = '\u0011';
            key = 19;
            pos = -1;
            lastSegment = true;
        }

        // Published only after both segments are read.
        strings = decoded;
    }
}
