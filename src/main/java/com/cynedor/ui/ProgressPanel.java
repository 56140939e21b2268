package com.cynedor.ui;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.FileUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Wizard page that runs a background task and reports its progress.
 */
class ProgressPanel extends WizardPage implements ItemSelectionListener {
    private BackgroundTask task;
    private String filePath;
    private boolean renamePending = false;
    private static final String[] strings;

    public ProgressPanel(FormatWizard owner) {
        super(Settings2.getInstance().getString(strings[8]), Settings2.getInstance().getString(strings[6]));
        
        this.owner = owner;
        
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout(0, 10));
        owner.progressBar = new ProgressPanel2(SwingConstants.HORIZONTAL, 100);
        p.add(owner.progressBar, strings[15]);
        this.add(p, strings[16]);

        this.advanceAllowed = false;
        this.complete = false;
        // Help
        FormatWizard.wizardOf(owner).getController().setValue(strings[14], strings[9]);
    }

    @Override
    public void onEnter() {
        if (getState().getValue(strings[11]) != null) return;

        // Start the background task
        task = new ConvertTask(this);
        task.addListener(this);
        task.start();
    }

    @Override
    public String getHelpText() {
        return strings[12];
    }

    @Override
    public boolean canLeave(boolean back) {
        return true;
    }
    
    @Override
    public void onItemRemoved(ProgressEvent event) {
        // The wizard UI needs to be updated from the AWT event dispatch thread 
        //
        final ProgressEvent finalEvent = event;
        Runnable runnable = new ConvertRunnable(this, finalEvent);
        try {
            SwingUtilities.invokeAndWait(runnable);          
        }
        catch(Exception x) {
        }
    }

    @Override
    public void onItemAdded(ProgressEvent event) {
        StringBuilder prefix = new StringBuilder();
        prefix.append(strings[13]);
        prefix.append(getState().getValue(strings[10]));
        prefix.append(strings[5]);  
        prefix.append(getState().getValue(strings[17]));
        prefix.append(strings[4]);
        final String pfx = prefix.toString();
        
        final String lockedFilesMsg = AppContext.getSessionKey();
        if (event.getError() != null ) {
            LogConfig.appLogger.debug(event.getError(), event.getError());
            String msg = event.getError().getMessage();
            boolean locked = !TextUtil.isBlank(msg) && msg.indexOf(strings[0]) != -1;
            if (locked) {
                Dialogs.showMessage(FormatWizard.getDialog(owner), null, pfx + FormatWizard.getSettings().getString(strings[2]),
                        FormatWizard.getSettings().getString(strings[3]));
                if (lockedFilesMsg == null) return;
            }
            ErrorLog.show(FormatWizard.getDialog(owner), pfx + event.getText(),
                    event.getError());
            if (lockedFilesMsg == null) return;
        }

        Dialogs.showMessage(FormatWizard.getDialog(owner), null, pfx +  event.getText(),
                FormatWizard.getSettings().getString(strings[1]));
    }

    @Override
    public Component getComponent() {
        return FormatWizard.getDialog(owner);
    }

    /**
     * Renames the file to its name without the last four characters if required,
     * replacing an existing target.
     */
    public void renameWithoutExtension() {
        if (!renamePending) return;
        File original = new File(filePath);
        String name = original.getName();
        File noExt = new File(original.getParentFile(),
                name.substring(0, name.length() - 4));
        if (noExt.exists()) FileUtils.deleteDirectory(noExt);
        original.renameTo(noExt);
        ReaderDatabase.getInstance().reload();
    }

    /** Cancels the running task, if any. */
    @Override
    public boolean canCancel() {
        owner.progressBar.setMessage(strings[7]);
        owner.progressBar.increment();
        if (task != null) task.cancel();
        return true;
    }

    static String setFilePath(ProgressPanel panel, String filePath) {
        panel.filePath = filePath;
        return filePath;
    }

    static String getFilePath(ProgressPanel panel) {
        return panel.filePath;
    }

    static boolean setRenamePending(ProgressPanel panel, boolean renamePending) {
        panel.renamePending = renamePending;
        return renamePending;
    }

    static boolean setComplete(ProgressPanel panel, boolean complete) {
        panel.complete = complete;
        return complete;
    }

    final FormatWizard owner;

    // Decodes the string table
    static {
        String[] decoded = new String[18];
        int count = 0;
        String packed = "f2Y,5E3{(S4|P9e3\u000cc0J(gP~~4N+p\rc0J(gP~f2Y,p@\u000cc0J(gP~~4N+p\u00020W\u0006*;H(x\u0004\u0016c0J(gP~x(TiqA#i/S7aM?d\u0014c0J(gP~x(TivE>i8V+p@\u0010c0J(gP~x(TiaM$f8";
        int packedLength = packed.length();
        char partLength = '\u0010';
        int pos = -1;
        int key = 81;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 91;
                        break;
                    case 1:
                        mask = 12;
                        break;
                    case 2:
                        mask = 107;
                        break;
                    case 3:
                        mask = 22;
                        break;
                    case 4:
                        mask = 68;
                        break;
                    case 5:
                        mask = 117;
                        break;
                    default:
                        mask = 1;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "g4N,cT\nm6R/tC g6P\u0004j6P&\u000bf<R3?I9~6L7\u000cG4N,cTtg7J,1\u0008|,PmaA3k\u0005@6L7y\u0006M<P7tR\u0004~8J+";
            packedLength = packed.length();
            partLength = '\u0006';
            pos = -1;
            key = 85;
            lastBlock = true;
        }
        strings = decoded;
    }

}
