/*
 * Builds the options dialog in construct from MainFrame's parent and model accessors for this
 * owner, then in finished clears the owner's busy state, shows the dialog and disposes it.
 */
package com.cynedor.track;

import com.cynedor.ui.OptionsDialog2;
import com.cynedor.util.BackgroundTask;

class DialogTask extends BackgroundTask {

    private OptionsDialog2 dialog;

    final MainFrame owner;

    DialogTask(MainFrame owner_) {

        this.owner = owner_;
    }

    @Override
    public Object construct() {
        dialog = new OptionsDialog2(
                MainFrame.getOptionsParent(owner), MainFrame.getOptionsModel(owner));

        return null;
    }

    @Override
    public void finished() {
        owner.setBusy(false);
        dialog.setVisible(true);
        dialog.dispose();
    }

}
