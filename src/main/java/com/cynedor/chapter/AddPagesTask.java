package com.cynedor.chapter;

import com.cynedor.history.PageState;
import com.cynedor.ui.AppContext;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.StatusBar;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;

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

    @Override
    public Object doInBackground() {
        try {

            // Retrieve the stored state
            PageState newstate = (PageState) ThumbnailTask.getView(this.owner).getStateHolder().get();

            if (newstate == null) {
                newstate = new PageState();
                newstate.scrollPosition = new Point(0, 0);
                newstate.bookmarks = new Vector();
            } else {
                newstate = newstate.copy();
                newstate.scrollPosition = new Point(0, 0);
                newstate.selection = 0;
            }

            newstate.bookmarks.addElement(ThumbnailTask.getBookmark(owner));

            // Fully load the pages
            Vector localVector = ((BookSource) AppContext.getDataSource()).loadPages(newstate.bookmarks);

            if (this.isCancelled()) {
                return null;
            }
            if (localVector != null) {
                if (ThumbnailTask.getAddOption(this.owner).isChecked()
                        && ThumbnailTask.getPreferences().getBoolean(strings[7], false)) {
                    if (pages == null) {
                        ThumbnailTask.setTotal(owner, localVector.size());
                        ThumbnailTask.setPages(owner, localVector);
                    } else {
                        ThumbnailTask.setEnd(this.owner, this.offset + localVector.size());
                        ThumbnailTask.setPages(owner, pages);
                        ThumbnailTask.getPages(owner).addAll(localVector);
                    }
                } else {
                    ThumbnailTask.setCount(owner, localVector.size());
                    ThumbnailTask.setPages(owner, localVector);
                }
            } else if (ThumbnailTask.getKeepOption(owner).isChecked()
                    && ThumbnailTask.getUserPreferences().getBoolean(strings[6], false)
                    && pages != null) {
                ThumbnailTask.setStart(owner, offset);
                ThumbnailTask.setPages(owner, pages);
                ThumbnailTask.setResetPending(owner, true);
            }

            newstate.items = ThumbnailTask.getPages(owner);
            newstate.pageNumber = ThumbnailTask.getCurrentPage(owner);
            // Store the updated state
            ThumbnailTask.getCurrentView(owner).getStateHolder().set(newstate);
        } catch (Exception localException) {
            LogConfig.appLogger.debug(localException, localException);
        }

        return null;
    }

    @Override
    public void done() {
        if (this.isCancelled()) {
            ThumbnailTask.getPicker(this.owner).setBusy(false);
            return;
        }

        if (ThumbnailTask.isFailed(owner) && !ThumbnailTask.isSilent(owner)) {
            if (ThumbnailTask.getOptions().getBoolean(strings[5], false)) {
                Toolkit.getDefaultToolkit().beep();
            } else {
                Dialogs.showMessage(ThumbnailTask.getWindow(owner), null, ThumbnailTask.getMessages().getString(strings[0]), ThumbnailTask.getResources().getString(strings[4]));
            }
            if (ThumbnailTask.getAlternateView(owner) != null)
                ThumbnailTask.getAlternatePanel(owner).activate();
        }

        // Nothing was loaded
        if (ThumbnailTask.getLoadedCount(owner) == 0) {
            ThumbnailTask.getPageList(owner).setSelection(-1);
            StatusBar statusBar = ThumbnailTask.getStatusBar(owner);
            statusBar.setMessage(strings[3]);

            if (!ThumbnailTask.hasSelection(owner)) {
                if (ThumbnailTask.getUserOptions().getBoolean(strings[8], false)) {
                    Toolkit.getDefaultToolkit().beep();
                } else
                    Dialogs.showMessage(ThumbnailTask.getFrame(owner), null, ThumbnailTask.getCaptions().getString(strings[1]), ThumbnailTask.getTexts().getString(strings[2]));

                if (ThumbnailTask.getMainView(owner) == null) {
                    ThumbnailTask.getController(owner).setBusy(false);
                    return;
                }

                ThumbnailTask.getMainPanel(owner).activate();
                ThumbnailTask.getController(owner).setBusy(false);
                return;
            }
            if (ThumbnailTask.getDetailWindow(owner) == null || !ThumbnailTask.getDetailFrame(owner).isActive()) {
                ThumbnailTask.getController(owner).setBusy(false);
                return;
            }

            ThumbnailTask.getDetailPanel(owner).activate();
            ThumbnailTask.getController(owner).setBusy(false);
            return;
        }

        ThumbnailTask.setLoaded(owner, true);
        if (ThumbnailTask.getPreviewWindow(owner) != null && ThumbnailTask.getPreviewFrame(owner).isActive()) {
            ThumbnailTask.getPreviewPanel(owner).activate();
        }

        ThumbnailTask.getNavigator(owner).refresh();
        ThumbnailTask.getController(owner).setBusy(false);

    }

    AddPagesTask(final ThumbnailTask owner, final Vector pages,
                 final int offset) {
        this.owner = owner;
        this.pages = pages;
        this.offset = offset;
    }

    private final static String[] strings;

    // Decodes the string table: two segments of length-prefixed chunks
    static {
        final String[] decoded = new String[9];
        int count = 0;
        String source = "";
        int end = "".length();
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
            if ((pos += chunkLength) < end) {
                chunkLength = source.charAt(pos);
                continue;
            }
            if (lastSegment) {
                break;
            }
            source = "";
            end = "".length();
            chunkLength = '\u0011';
            key = 19;
            pos = -1;
            lastSegment = true;
        }

        strings = decoded;
    }
}
