package com.cynedor.ui2;

import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import com.cynedor.f.wizard.PageView;

/**
 * Extension of the BaseDialog which can be closed with the Escape key.
 */
public class EscapeDialog extends BaseDialog {
    /**
     * Page controller associated with the dialog
     */
    protected PageView controller;

    /** Cleared when the dialog is left with the Escape key. */
    private boolean active = true;
    public EscapeDialog(MainFrame owner, java.lang.String title, boolean modal) {
        super(owner, title, modal);
        registerEscapeKey();
    }
    /**
     * Registers the key required to close the dialog.
     * <p>This is the ESCAPE KEY.
     */
    private void registerEscapeKey() {
        DialogCloseListener listener = new DialogCloseListener(this);
        getRootPane().registerKeyboardAction(
            listener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // the window's close does what Escape does (an import or a Set a Field closed mid-run went on, hidden, to its end),
        // and no more (a wizard whose Cancel is off was hidden, its job dropped unsaid)
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                listener.actionPerformed(null);
            }
        });
    }
    /**
     * Determines whether the dialog can be closed.
     *
     * @return whether the dialog can be closed
     */
    public boolean canClose() {
        return controller.getNavigator().isFinished();
    }

    /**
     * Records whether the dialog is still in use; the Escape key clears it.
     *
     * @param active false once the dialog is left
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * @return whether the dialog was finished, not left with Escape or Cancel
     */
    public boolean isApproved() {
        return active && canClose();
    }
}
