package com.cynedor.track;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.SyncPage;
import com.cynedor.ui.TrialDialog;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.TipOfDayDialog;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

class StartupTask extends BackgroundTask {

    final Runnable uiUpdater = new UiUpdater(this);

    final MainFrame owner;

    private static final String[] strings;

    // decodes the obfuscated string table, which is stored in two parts
    static {
        String[] decoded = new String[17];
        int decodedIndex = 0;
        String data = "\u000e9\u0019PYYKS?\u001dAB^_\u000ec\u0014MLH\u000c\n(\u0014ABA^S)\u0017LH\u001a\u000e9\u0019PYYKS+\u0011NH\u0002V\u0014>\u000bKCK\u0015\t$\u000cNH\u0014\u000e9\u0019PYYKS:\u0011XL^_S(\u0015RYU\u000c\u000e9\u0019VX_\u0015\u000f(\u0019FT\u0014\u0012=\u000cKBBHS \u001dLX\u0002^\u0013,\u001aNHH\u000b\u0008?\u0014\u000cZIW\u001e\"\u0015G\u0014\u000e9\u0019PYYKS+\u0011NH\u0002V\u0014>\u000bKCK\u0006;$\u0014G\u0017\u000c\u000c\u000e=\u0014C^D\u0015\u000b$\u001dU^\u0011\u000e9\u0019PYYKS;\u0011GZ\u0002H\u0015\"\u000f\u000c\t$\u0008Q\u0003_O\u001c?\u000cW]\u0011>\"\u0014NHOO\u0014\"\u0016\u0002KEW\u0018wX";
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
            data = "\u0014\u001b;jnn=8\u00042hnii2\u00040$\r\u001d\u00022a+oe2\u0018*w1*\u000c(\u001b2exb3)\u000e?`r\u000c,\u000e2gdgxu\u000f1jn";
            dataLength = data.length();
            chunkLen = '\u0012';
            keySeed = 0x3f;
            currentPos = -1;
            secondTable = true;
        }
        strings = decoded;
    }

    StartupTask(MainFrame owner_) {
        this.owner = owner_;
    }

    @Override
    public Object construct() {

        String[] logData = JournalSource.readAll();

        try {
            if (owner.getFileArg() != null) {

                LogConfig.log.debug(
                        strings[12] + owner.getFileArg());

                if (owner.getFileArg().startsWith("\"")
                        && owner.getFileArg().endsWith("\"")
                        ) {

                    owner.setFileArg(owner.getFileArg().substring(1, owner
                            .getFileArg().length() - 1));

                }
                File newJournal = new File(owner.getFileArg());
                LogConfig.log.debug(strings[8] +
                        newJournal.getAbsolutePath());
                LogConfig.log.debug(strings[14] +
                        newJournal.exists());
                openJournal: {
                    if (!newJournal.exists()) {
                        // alert the user the file does not exist

                        Object[] args = {owner.getFileArg()};
                        Dialogs.showMessage(null, null,
                                Settings2.getInstance().format(strings[7], args),
                                Settings2.getInstance().getString(strings[2]));
                        if (logData == null) {
                            break openJournal;
                        }
                    }
                    MainFrame.setDatabase(AppContext.ownCollection(new JournalSource(
                            owner.getFileArg(), false), owner.getFileArg()));
                    LogConfig.log.debug(
                            strings[13] + MainFrame.getDatabase().getDisplayName());
                }
                // none opened, or another program's: the collection the settings name (as Open Collection's)
                if (MainFrame.getDatabase() == null || !MainFrame.getDatabase().isOpen()) {
                    MainFrame.setDatabase(AppContext.ownCollection(new JournalSource()));
                }
            } else {
                MainFrame.setDatabase(AppContext.ownCollection(new JournalSource()));
            }

            if (Settings2.getInstance().isNativePlatform()) {
                if (Settings2.getInstance().getPlatformStyle() >= 2) {
                    MainFrame.dateControl(owner).setEnabled(false);
                    owner.refreshCommands();
                    MainFrame.todayControl(owner).setEnabled(Settings2.getInstance()
                            .getBoolean(strings[5], true));
                }
            }

            if (!MainFrame.getDatabase().isOpen()) {
                return null;
            }

            owner.resetPanels();
            owner.showPanel(51, true);

            if (!Settings2.getInstance().getBoolean(
                    strings[0], true)) {
                return null;
            }

            SwingUtilities.invokeLater(uiUpdater);

            BackgroundTask nextTask = owner.loadSelection();

            if (nextTask != null) {
                nextTask.waitFor();
            }

            MainFrame.getStartupMonitor(owner).refresh();

        } catch (Exception e) {
            LogConfig.log.debug(e, e);
        }

        return null;
    }

    @Override
    public void finished() {

        String[] logData = JournalSource.readAll();
        owner.setBusy(true);

        if (owner.getDocumentView() != null) {
            owner.getDocumentView().setPage(51);
            owner.getDocumentView().focusInput();
        }

        owner.getSplash().setProgress(90, strings[9]);

        // setup the default button

        JButton defaultButton = new JButton();

        final JButton b = defaultButton;
        MainFrame.setDefaultButton(owner, b);
        MainFrame.getDefaultButton(owner).setDefaultCapable(true);

        // only switch tabs if we are set to do so

        if (Settings2.getInstance().isNativePlatform()) {
            if (Settings2.getInstance().getBoolean(
                    strings[10], true)) {
                owner.showPanel(51, false);
                owner.refreshAll();
                if (logData != null) {
                    owner.getStatusBar().setMessage(strings[4]);
                }

            }

        } else {
            owner.getStatusBar().setMessage(strings[4]);
        }
        owner.setVisible(true);

        owner.getSplash().setProgress(100, strings[15]);
        owner.getSplash().close();
        owner.setBusy(false);

        // popup the trial dialog, if necessary

        if (!Settings2.getInstance().isRegistered()) {
            TrialDialog dlg = new TrialDialog(
                    owner);
            dlg.setVisible(true);
            if (dlg.getAccepted()) {
                owner.markAccepted(true);
                return;
            }

        }

        if (!Settings2.getInstance().isNativePlatform()) {
            owner.showStartPage();
            if (logData != null) {
                owner.showWelcome();
            }

        } else {
            owner.showWelcome();
        }

        if (Settings2.getInstance().getBoolean(strings[11], true)) {
            TipOfDayDialog dlg = new TipOfDayDialog(
                    owner);
            dlg.setVisible(true);
        }
        SyncPage.checkAtStart("music.version");

        if (!Settings2.getInstance().getBoolean(strings[1], false)) {
            try {
                BrowserLauncher.launch(Settings2.getInstance().getString(
                        strings[6]));
            } catch (IOException ex1) {
                // ignored
            }
            Settings2.getInstance().setBoolean(strings[16], true);

        }

        if (MainFrame.getDatabase().isOpen() && MainFrame.getDatabase().getItemCount() == 0) {
            if (Settings2.getInstance().getBoolean(strings[3], false)) {
                owner.performExtraCommand(AppContext.UPDATE);
            }
        }

        if (Settings2.getInstance() != null) {
            Settings2.getInstance().save();
        }

    }
}
