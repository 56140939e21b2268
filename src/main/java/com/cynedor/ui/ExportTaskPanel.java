package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.Settings2;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.f.wizard.WizardPage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

//////////////////////////////////////////////////////////////////////////////

/**
 * A WizardPage that runs a background task and reports its progress.
 */
class ExportTaskPanel extends WizardPage implements ActionListener, ItemSelectionListener {
private BackgroundTask task;
final OptionsDialog owner;
private static final String[] strings;

// decodes the string table
static {
    String[] decoded = new String[11];
    int count = 0;
    String encoded = "JWR\".a\naWP&e`a}GL\u0017{WO\"$aa'@I8ewazQN?;gmf\\\u000238";
    int length = encoded.length();
    char partLength = '\u0006';
    int pos = -1;
    int key = 98;
    boolean lastPart = false;
    while (true) {
        pos++;
        char[] chars = encoded.substring(pos, pos + partLength).toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0: mask = 107; break;
                case 1: mask = 80; break;
                case 2: mask = 94; break;
                case 3: mask = 52; break;
                case 4: mask = 41; break;
                case 5: mask = 113; break;
                default: mask = 102; break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        decoded[count++] = new String(chars).intern();
        if ((pos += partLength) < length) {
            partLength = encoded.charAt(pos);
            continue;
        }
        if (lastPart) {
            break;
        }
        encoded = "nBZ71tt\nNBZ71txr@\t\u0011nBZ71tt2U\\-prxhKL\u0015nBZ71tt2U\\-peprDL/2cu\u0005RH[76\u0006<A[,3&\rnBZ71tt2S@72c";
        length = encoded.length();
        partLength = '\u0007';
        pos = -1;
        key = 119;
        lastPart = true;
    }
    strings = decoded;
}

public ExportTaskPanel(OptionsDialog owner) {
    super(Settings2.getInstance().getString(strings[6]),Settings2.getInstance().getString(strings[2]));
    this.owner = owner;
    JPanel p = new JPanel();
    p.setLayout(new BorderLayout());
    owner.progressPanel = new ProgressPanel2();
    owner.progressPanel.setMessage(strings[4]);
    p.add(owner.progressPanel,strings[8]);
    add(p,strings[0]);
    this.advanceAllowed = false;
    this.complete = false;
    return;
}

//////////////////////////////////////////////////////////////////////////////

@Override
public void onEnter() {
    // entered again by Back, a restore that ran shows its end (its collection is held as "database": it ran anew)
    if (this.owner.database != null) return;
    this.task = new DocumentOpenTask(this);
    task.addListener(this);
    task.execute();
}

//////////////////////////////////////////////////////////////////////////////
@Override
public String getHelpText() { return strings[1]; }

//////////////////////////////////////////////////////////////////////////////
@Override
public boolean canLeave(boolean validate) {
    return true;
}

//////////////////////////////////////////////////////////////////////////////
static boolean setActive(ExportTaskPanel panel, boolean isActive) {
    panel.complete = isActive;
    return isActive;
}

//////////////////////////////////////////////////////////////////////////////
static boolean setBusy(ExportTaskPanel panel, boolean busy) {
    panel.complete = busy;
    return busy;
}

//////////////////////////////////////////////////////////////////////////////
/**
 * <code>onItemRemoved</code> hands the event to the event dispatch thread
 * and waits for it to be handled.
 */
@Override
public void onItemRemoved(ProgressEvent e) {
    ProgressTask2 task = new ProgressTask2(this,e);
    try {
        SwingUtilities.invokeAndWait(task);
    } catch (Exception xx) { //NOPMD
        //  JUST IGNORE
    }
}

//////////////////////////////////////////////////////////////////////////////
/**
 * <code>onItemAdded</code> logs the event's exception, if there is one,
 * and shows the event's message in a dialog box.
 */
@Override
public void onItemAdded(ProgressEvent e) {
    String sessionKey = AppContext.getSessionKey();
    String text = strings[5] + this.owner.outputPath + strings[9] + this.owner.sourcePath + strings[3];
    if (e.getException() != null) {
        ErrorLog.log(OptionsDialog.getDialog(this.owner),text+e.getMessage(),e.getException());
        if (sessionKey == null) return;
    }
    Dialogs.showMessage(OptionsDialog.getDialog(this.owner),null,text+e.getMessage(),OptionsDialog.getSettings().getString(strings[10]));
}

//////////////////////////////////////////////////////////////////////////////
@Override
public Component getComponent() { return OptionsDialog.getDialog(this.owner); }

//////////////////////////////////////////////////////////////////////////////
@Override
public void actionPerformed(ActionEvent e) {
    Component source = (Component)e.getSource();
}

//////////////////////////////////////////////////////////////////////////////
/** @return whether Cancel stopped the task while it ran */
boolean isCancelled() {
    return task != null && task.isCancelled();
}

//////////////////////////////////////////////////////////////////////////////
@Override
public boolean canCancel() {
    this.owner.progressPanel.setMessage(strings[7]);
    this.owner.progressPanel.increment();
    if (task != null) task.cancel();
    return true;
}

} // end of ExportTaskPanel
