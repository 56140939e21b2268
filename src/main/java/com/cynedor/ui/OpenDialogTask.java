/*
 * Builds a MainWindow with the owner session's current selection in construct, then in finished
 * shows it and reloads the session manager; if accepted, it clears the view and starts an
 * OpenFollowUpTask.
 */
package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

class OpenDialogTask extends BackgroundTask
{
    private MainWindow dialog;
    @Override
    public Object construct()
    {
        dialog = new MainWindow(owner.getFrame());
        dialog.setSelection(owner.getCurrentSelection());
        return null;
    }
    @Override
    public void finished()
    {
        owner.setBusy(false);
        Session.setDialogShowing(true);
        dialog.setVisible (true);
        Session.setDialogShowing(false);
        Session.getManager().reload();
        if (dialog.isAccepted())
        {
            // Busy is set again only on acceptance; the dialog is disposed either way.
            owner.setBusy(true);
            Session.viewOf(owner).clear();
            new OpenFollowUpTask(this).start();
        }
        dialog.dispose();
    }
    OpenDialogTask(Session session) {
        super();
        owner=session;
    }
    final Session owner;
}
