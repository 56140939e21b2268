/*
 * Started by ConfirmTask when its format dialog reports changes: construct asks the owner frame to
 * load the selection and waits for any task it returns, logging failures instead of throwing. Then
 * finished sets the document view's page from a stored setting, shows the panel at that view's
 * position, refreshes everything and clears the busy state.
 */
package com.cynedor.track;

import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

class FinishTask extends BackgroundTask {

    final ConfirmTask owner;

    private static final String statusText;

    // decodes the obfuscated lookup key
    static {
        char[] arr = "J{f;m&z\u0017yn,n".toCharArray();
        int key = 0x1f;
        int index = 0;

        // Each char is XORed with key 0x1f combined with a mask chosen by index mod 7; the
        // interned result is the settings key that finished reads the page from.
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 16;
                    break;
                case 2:
                    mask = 24;
                    break;
                case 3:
                    mask = 86;
                    break;
                case 4:
                    mask = 6;
                    break;
                case 5:
                    mask = 76;
                    break;
                default:
                    mask = 21;
                    break;
            }
            arr[index] = (char) (arr[index] ^ (key ^ mask));
            index += 1;
        } while (index < arr.length);

        statusText = new String(arr).intern();

    }

    FinishTask(ConfirmTask owner_) {
        this.owner = owner_;
    }

    @Override
    public Object construct() {

        try {
            BackgroundTask nextTask = owner.owner.loadSelection();

            // A null task is skipped; waiting here means finished runs only after the returned
            // task has completed.
            if (nextTask != null) {
                nextTask.waitFor();
            }

        } catch (Exception e) {
            LogConfig.log.debug(e, e);
        }

        return null;
    }

    @Override
    public void finished() {
        owner.owner.getDocumentView().setPage(
                Settings2.getInstance().getInt(statusText, 51));
        owner.owner.showPanel(
                owner.owner.getDocumentView().getPosition(), false);
        owner.owner.refreshAll();
        owner.owner.setBusy(false);
    }

}
