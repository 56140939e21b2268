package com.cynedor.track;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.ConfirmDialog;
import com.cynedor.util.BackgroundTask;

class ConfirmTask extends BackgroundTask {

    private ConfirmDialog dialog;

    final Sequence owner;

    ConfirmTask(Sequence owner_) {
        this.owner = owner_;
    }

    @Override
    public Object construct() {
        dialog = new ConfirmDialog(Sequence.getConfirmParent(owner), Sequence
                .getConfirmModel(owner));

        return null;
    }

    @Override
    public void finished() {
        owner.setBusy(false);
        AppContext.setBusy(true);
        dialog.setVisible(true);
        AppContext.setBusy(false);
        AppContext.getSession().save();
        if (dialog.getAccepted()) {
            owner.setBusy(true);

            Sequence.getSelectedPanel(owner).getIndex();

            new FinishTask(this).start();
        }

        dialog.dispose();

    }
}
