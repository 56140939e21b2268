package com.cynedor.track;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.FormatWizard;
import com.cynedor.util.BackgroundTask;

class ConfirmTask extends BackgroundTask {

    private FormatWizard dialog;

    final MainFrame owner;

    ConfirmTask(MainFrame owner_) {
        this.owner = owner_;
    }

    @Override
    public Object construct() {
        dialog = new FormatWizard(owner, 0);

        return null;
    }

    @Override
    public void finished() {
        owner.setBusy(false);
        AppContext.setBusy(true);
        dialog.setVisible(true);
        AppContext.setBusy(false);
        AppContext.getSession().reload();
        if (dialog.isModified()) {
            owner.setBusy(true);
            // the table window holds the albums imported, as the video one does (it kept the old rows)
            if (owner.tableView != null)
                owner.tableView.refresh(true);

            // FinishTask shows the albums (a search here too made two pages of the history, the same); the pages before it are
            // read again when shown, as after a save (Back showed them as they were before the import)
            owner.getHistory().lockAll(true);
            new FinishTask(this).start();
        }

        dialog.dispose();

    }
}
