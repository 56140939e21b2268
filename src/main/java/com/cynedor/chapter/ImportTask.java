package com.cynedor.chapter;

import com.cynedor.history.PageState;
import com.cynedor.ui.AppContext;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.StatusArea;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;

import java.awt.Toolkit;
import java.util.Vector;

class ImportTask extends BackgroundTask {
    final ImportDialog owner;
    PageState request = null;
    private static final String[] strings;

    // decode the string table
    static {
        String[] decoded = new String[5];
        int count = 0;
        String data = "\u000cQ'sq'\u0010\u000fU!d<)Q\nZ\"";
        int dataLength = data.length();
        char chunkLength = '\u0011';
        int position = -1;
        int key = 36;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 91;
                        break;
                    case 1:
                        mask = 16;
                        break;
                    case 2:
                        mask = 98;
                        break;
                    case 3:
                        mask = 37;
                        break;
                    case 4:
                        mask = 54;
                        break;
                    case 5:
                        mask = 107;
                        break;
                    default:
                        mask = 26;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) break;
            data = "f;M\u0019\u001bMz{1B\u000eVQ=a2I\u0010f;M\u0019\u001bMz{1B\u000eVG1p.\u0014f*M\u001f\rVzf;M\u0019\u001bMz{1N\u0004\u0017N\u0010f;M\u0019\u001bMz{1B\u000eVQ1m*";
            dataLength = data.length();
            chunkLength = '\u0011';
            position = -1;
            key = 78;
            lastPart = true;
        }
        strings = decoded;
    }

    /**
     * Create ImportTask
     */
    ImportTask(ImportDialog owner) {
        super();
        this.owner = owner;
    }

    /**
     * Load state data in background
     **/
    @Override
    public Object load() {
        try {
            request = (PageState) getInput();
            if (!request.locked) return null;
            Vector items = ((BookSource) AppContext.getBookSource()).loadItems(request.bookmarks);
            if (isCancelled()) return null;
            try {
                ImportDialog.setItems(owner, items);
                ImportDialog.setCurrentIndex(owner, 0);
                if (items != null) ImportDialog.setItemCount(owner, items.size());
            } catch (Exception error) {
                throw unwrap(error);
            }

            if (!isCancelled()) {
                request.pageNumber = ImportDialog.getPageNumber(owner);
                request.items = ImportDialog.getItems(owner);
                request.locked = false;
            }
        } catch (Exception error) {
            LogConfig.log.debug(error, error);
        }
        return null;
    }

    /**
     * Put load results on screen
     **/
    @Override
    public void finish() {
        boolean batch = BookSource.isBatch();
        if (isCancelled()) return;
        if (ImportDialog.getItemCount(owner) == 0) {
            StatusArea status = ImportDialog.getStatusArea(owner);
            status.setMessage(strings[3]);
            if (ImportDialog.getPreferences().getBoolean(strings[2], false)) {
                Toolkit.getDefaultToolkit().beep();
                if (!batch) Dialogs.showMessage(ImportDialog.getContext(owner), null, ImportDialog.getTitles().getString(strings[4]), ImportDialog.getMessages().getString(strings[1]));
            } else {
                Dialogs.showMessage(ImportDialog.getContext(owner), null, ImportDialog.getTitles().getString(strings[4]), ImportDialog.getMessages().getString(strings[1]));
            }
            ImportDialog.getProgressMonitor(owner).close();
            if (batch) {
                ImportDialog.getContext(owner).setBusy(false);
                return;
            }
        }
        Object[] args = new Object[] {new Integer(ImportDialog.getLoadedCount(owner))};
        ImportDialog.getStatusArea(owner).setFormattedMessage(strings[0], args);
        ImportDialog.setLoaded(owner, true);
        if (request.getDirty()) {
            owner.updateView();
            if (!batch) ImportDialog.getFocusComponent(owner).requestFocus();
        } else {
            ImportDialog.getFocusComponent(owner).requestFocus();
        }
        ImportDialog.getContext(owner).setBusy(false);
    }

    /**
     * Returns the given exception unchanged.
     */
    private static Exception unwrap(Exception x) {
        return x;
    }
}
