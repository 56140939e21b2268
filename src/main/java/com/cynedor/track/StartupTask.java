package com.cynedor.track;

import com.cynedor.ui.TrialDialog;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.TipOfDayDialog;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.LogConfig;

import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

class StartupTask extends BackgroundTask {

    final Runnable uiUpdater = new UiUpdater(this);

    final Sequence owner;

    private static final String[] strings;

    // decodes the obfuscated string table, which is stored in two parts
    static {
        String[] decoded = new String[17];
        int decodedIndex = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLen = '\u0014';
        int keySeed = 0x19;
        int currentPos = -1;
        boolean secondTable = false;

        while (true) {
            currentPos += 1;
            char[] arr = data.substring(currentPos, currentPos + chunkLen).toCharArray();
            int offset = 0;
            do {
                int mask;
                switch (offset % 7) {
                    case 0:
                        mask = 0x64;
                    break;
                    case 1:
                        mask = 0x54;
                    break;
                    case 2:
                        mask = 0x61;
                    break;
                    case 3:
                        mask = 0x3b;
                    break;
                    case 4:
                        mask = 0x34;
                    break;
                    case 5:
                        mask = 0x35;
                    break;
                    default:
                        mask = 0x22;
                    break;
                }
                arr[offset] = (char) (arr[offset] ^ (keySeed ^ mask));
                offset += 1;
            } while (offset < arr.length);

            decoded[decodedIndex++] = new String(arr).intern();

            currentPos += chunkLen;

            if (currentPos < dataLength) {
                chunkLen = data.charAt(currentPos);
                continue;
            }
            if (secondTable) {
                break;
            }
            // the remaining entries come from the second part with its own key
            data = "";
            dataLength = data.length();
            chunkLen = '\u0012';
            keySeed = 0x3f;
            currentPos = -1;
            secondTable = true;
        }
        strings = decoded;
    }

    StartupTask(Sequence owner_) {
        this.owner = owner_;
    }

    @Override
    public Object construct() {

        String[] logData = JournalSource.readAll();

        try {
            if (Sequence.getStartupFile(owner) != null) {

                LogConfig.log.debug(
                        strings[12] + Sequence.startupFileForLog(owner));

                if (Sequence.startupFileForPrefix(owner).startsWith("")
                        && Sequence.startupFileForSuffix(owner).endsWith("")
                        ) {

                    Sequence.setStartupFile(owner, Sequence.startupFileToTrim(owner).substring(1, Sequence
                            .startupFileForLength(owner).length() - 1));

                }
                File newJournal = new File(Sequence.startupFilePath(owner));
                LogConfig.log.debug(strings[8] +
                        newJournal.getAbsolutePath());
                LogConfig.log.debug(strings[14] +
                        newJournal.exists());
                openJournal: {
                    if (!newJournal.exists()) {
                        // alert the user the file does not exist

                        Object[] args = {Sequence.startupFileForMessage(owner)};
                        Dialogs.showMessage(null, null,
                                MainFrame.resources.format(strings[7], args),
                                MainFrame.resources.getString(strings[2]));
                        if (logData == null) {
                            break openJournal;
                        }
                    }
                    Sequence.setJournalSource(new JournalSource(
                            Sequence.startupFileToOpen(owner), false));
                    LogConfig.log.debug(
                            strings[13] + Sequence.getJournalSource().getName());
                }
                if (logData != null) {
                    Sequence.setFallbackJournalSource(new JournalSource());
                }
            } else {
                Sequence.setFallbackJournalSource(new JournalSource());
            }

            if (Sequence.dateOption().isEnabled()) {
                if (Sequence.dateMode().getValue() == 2.0) {
                    Sequence.dateControl(owner).setEnabled(false);
                    Sequence.setDate(Sequence.dateSource().getCurrent());
                    Sequence.todayControl(owner).setEnabled(MainFrame.resources
                            .getBoolean(strings[5], true));
                }
            }

            if (!Sequence.panelOption().isEnabled()) {
                return null;
            }

            owner.resetPanels();
            owner.showPanel(51, true);

            if (!MainFrame.resources.getBoolean(
                    strings[0], true)) {
                return null;
            }

            SwingUtilities.invokeLater(uiUpdater);

            BackgroundTask nextTask = owner.getNextTask();

            if (nextTask != null) {
                nextTask.waitFor();
            }

            Sequence.getStartupMonitor(owner).update();

        } catch (Exception e) {
            LogConfig.log.debug(e, e);
        }

        return null;
    }

    @Override
    public void finished() {

        String[] logData = JournalSource.readAll();
        owner.setBusy(true);

        if (Sequence.viewOption().isEnabled()) {
            owner.showView(Sequence.primaryView().getCount());
            owner.showView(Sequence.secondaryView().getLabel());
        }

        Sequence.getLoadProgress(owner).setProgress(90, strings[9]);

        // setup the default button

        JButton defaultButton = new JButton();

        final JButton b = defaultButton;
        Sequence.setDefaultButton(owner, b);
        Sequence.getDefaultButton(owner).setDefaultCapable(true);

        // only switch tabs if we are set to do so

        if (Sequence.tabOption().isEnabled()) {
            if (MainFrame.resources.getBoolean(
                    strings[10], true)) {
                owner.showPanel(Sequence.getStartPanel(owner).getIndex(), false);
                owner.refreshAll();
                if (logData != null) {
                    owner.getStatusBar().setMessage(strings[4]);
                }

            }

        } else {
            owner.getStatusBar().setMessage(strings[4]);
        }
        owner.setVisible(true);

        Sequence.getFinalProgress(owner).setProgress(100, strings[15]);
        Sequence.getProgressWindow(owner).finish();
        owner.setBusy(false);

        // popup the trial dialog, if necessary

        if (!MainFrame.resources.isRegistered()) {
            TrialDialog dlg = new TrialDialog(
                    Sequence.getTrialParent(owner));
            dlg.setVisible(true);
            if (dlg.getAccepted()) {
                owner.markAccepted(true);
                return;
            }

        }

        if (!Sequence.registrationOption().isEnabled()) {
            owner.showRegisterPrompt();
            if (logData != null) {
                owner.showTrialPrompt();
            }

        } else {
            owner.showTrialPrompt();
        }

        if (MainFrame.resources.getBoolean(strings[11], true)) {
            TipOfDayDialog dlg = new TipOfDayDialog(
                    Sequence.getTipParent(owner));
            dlg.setVisible(true);
        }

        if (!MainFrame.resources.getBoolean(strings[1], false)) {
            try {
                BrowserLauncher.launch(MainFrame.resources.getString(
                        strings[6]));
            } catch (IOException ex1) {
                // ignored
            }
            MainFrame.resources.setBoolean(strings[16], true);

        }

        if (Sequence.articleList().getCount() == 0) {
            if (MainFrame.resources.getBoolean(strings[3], false)) {
                owner.setStartupDone(true);
            }
        }

        if (Sequence.getSession(owner) != null) {
            Sequence.getSessionToSave(owner).save();
        }

    }
}
