package com.cynedor.chapter;

import com.cynedor.history.PageState;
import com.cynedor.ui.AppContext;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.StatusBar;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.awt.Toolkit;
import java.util.Vector;

class LoadPagesTask extends BackgroundTask {
    /**
     * The owning thumbnail task
     */
    final ThumbnailTask owner;
    // The page state
    PageState result = null;

    @Override
    public Object doInBackground() {
        try {
            // Retrieve the state
            result = (PageState) getArgument();
            if (!result.locked) return null;
            // Fully load the pages
            final Vector localVector;
            localVector = ((BookSource) AppContext.getDatabase()).loadPages(result.bookmarks);
            if (isCancelled())
                return null;
            else {
                ThumbnailTask.setPages(owner, localVector);
                ThumbnailTask.setCurrentPage(owner, 0);
                if (localVector != null) ThumbnailTask.setCount(owner, localVector.size());

                if (!isCancelled()) {
                    result.pageNumber = ThumbnailTask.getCurrentPage(owner);
                    result.items = ThumbnailTask.getPages(owner);
                    result.locked = false;
                    return null;
                }
                return null;
            }

        } catch (Exception localException) {
            LogConfig.appLogger.debug(localException, localException);
        }
        return null;

    }

    @Override
    public void done() {
        if (isCancelled()) return;

        if (ThumbnailTask.getCount(owner) == 0) {
            StatusBar statusBar = ThumbnailTask.getStatusBar(owner);
            statusBar.setMessage(strings[2]);
            if (Settings2.getInstance().getBoolean(strings[4], false))
                Toolkit.getDefaultToolkit().beep();
            else
                Dialogs.showMessage(ThumbnailTask.getFrame(owner), null, Settings2.getInstance().getString(strings[1]), Settings2.getInstance().getString(strings[3]));
            ThumbnailTask.getFocusComponent(owner).clearSelection();
            ThumbnailTask.getFrame(owner).setBusy(false);
            return;
        }

        Object[] arrayOfObject = { new Integer(ThumbnailTask.getCount(owner)) };
        ThumbnailTask.getStatusBar(owner).setFormattedMessage(strings[0], arrayOfObject);

        ThumbnailTask.setLoaded(owner, true);
        if (!result.getDirty()) ThumbnailTask.getFocusComponent(owner).requestFocus();
        ThumbnailTask.getFrame(owner).setBusy(false);

    }

    LoadPagesTask(final ThumbnailTask owner) {
        this.owner = owner;
    }

    private final static String[] strings;

    // Decodes the string table: two segments of length-prefixed chunks
    static {
        final String[] decoded = new String[5];
        int count = 0;
        String source = "\u0002<ZgLW4\u00018\\p\u0001Yu\u00047_\u0010\u0002<ZgLW4\u001f6Up\u0001K\u007f\t-";
        int end = "\u0002<ZgLW4\u00018\\p\u0001Yu\u00047_\u0010\u0002<ZgLW4\u001f6Up\u0001K\u007f\t-".length();
        char chunkLength = '\u0011';
        int key = 23;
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
                        mask = 102;
                        break;
                    case 1:
                        mask = 78;
                        break;
                    case 2:
                        mask = 44;
                        break;
                    case 3:
                        mask = 2;
                        break;
                    case 4:
                        mask = 56;
                        break;
                    case 5:
                        mask = 40;
                        break;
                    default:
                        mask = 13;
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
            source = "\u0008'PkPF>\u00086PmF]>\u0015<SpJ^\u0011\u00086PmF]>\u0015<_z\u000bAy\u000f?T\u0010\u00086PmF]>\u0015<_z\u000bWu\u001e#";
            end = "\u0008'PkPF>\u00086PmF]>\u0015<SpJ^\u0011\u00086PmF]>\u0015<_z\u000bAy\u000f?T\u0010\u00086PmF]>\u0015<_z\u000bWu\u001e#".length();
            chunkLength = '\u0014';
            key = 29;
            pos = -1;
            lastSegment = true;
        }

        strings = decoded;
    }
}
