package com.cynedor.ui;

import com.cynedor.event.TaskCallback;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.StatusBar;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;

/** Opens the database named by the task input and updates the owner once it is open. */
class LoadTask extends BackgroundTask {
    final MainWindow owner;
    final boolean forceReload;
    final TaskCallback callback;

    LoadTask(MainWindow owner, boolean forceReload, TaskCallback callback) {
        this.owner = owner;
        this.forceReload = forceReload;
        this.callback = callback;
    }

    @Override
    public Object construct() {
        try {
            owner.getStatusBar().setMessage(strings[3]);
            AppContext.database.release();
            owner.getStatusBar().setMessage(strings[0]);
            AppContext.database = AppContext.getDatabaseManager().open((String) getInput());
            if (!AppContext.database.isOpen()) {
                if (forceReload)
                    AppContext.database = AppContext.getDatabaseManager().openDefault(null);
            }
            if (!AppContext.database.isOpen()) {
                return null;
            }
            owner.resetView();
            owner.showRecord(-1, true);
            BackgroundTask task = owner.loadSelection();
            if (task != null) {
                task.start();
            }
            return null;
        } catch(Exception ex) {
            LogConfig.appLogger.debug(ex, ex);
            return null;
        }
    }

    @Override
    public void finished() {
        String filter = AppContext.getMode();
        if (!AppContext.database.isOpen()) {
            if (callback != null) {
                callback.failed();
            }
            owner.setBusy(false);
        } else {
            owner.showDatabaseName(AppContext.database.getDisplayName());
            boolean applyFilter = MainFrame.resources.getBoolean(strings[2], true);
            if (applyFilter) {
                owner.searchManager.apply(MainFrame.resources.getInt(strings[1], 0));
                owner.showRecord(owner.viewSelector.getSelectedIndex(), false);
            }
            // the reset is skipped only when the stored filter was applied and no filter name is set
            if (!applyFilter || filter != null) {
                if (owner.searchManager != null)
                    owner.searchManager.clear();
                owner.showRecord(owner.viewSelector.getSelectedIndex(), false);
                owner.getMainPanel().setMessage(strings[4]);
            }
            owner.refreshCommands();
            if (callback != null) {
                callback.succeeded();
            }
            owner.setBusy(false);
        }
    }

    /** Where the progress of the task shows, and how far it has come (read by ProgressUpdater). */
    final Progress progress = new Progress();

    static class Progress {
        StatusBar view;
        int total;
        int phase;
    }

    /** @return the task a progress event belongs to */
    static LoadTask currentTask(LoadTask task) {
        return task;
    }

    private static final int[] MASK = {107, 25, 28, 83, 13, 24, 19};
    private static final String[] strings;

    // the strings are stored XOR-encoded in two packed segments; every entry after
    // the first of a segment is preceded by a character holding its length
    static {
        String[] decoded = new String[5];
        int count = decodeSegment("T9)ms81T.>f.;\u000c]  w8:mR'(f%\u000e]  w8:mI,?w2:&\u000eX%#p8f3I&+q8;0", '\r', 80, decoded, 0);
        decodeSegment("v\u0003\u0013I\u0016\u0005Sw\u0012\u0013Y\u001a", '\f', 110, decoded, count);
        strings = decoded;
    }

    private static int decodeSegment(String packed, int firstLength, int key, String[] out, int index) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            char[] chars = packed.substring(pos, pos + length).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ (key ^ MASK[j % 7]));
            }
            out[index++] = new String(chars).intern();
            pos += length;
            if (pos >= packed.length()) {
                return index;
            }
            length = packed.charAt(pos);
            pos++;
        }
    }
}
