package com.cynedor.chapter;

import com.cynedor.ui.TrialDialog;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.SyncPage;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.TipOfDayDialog;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.LogConfig;

import java.io.File;
import java.io.IOException;

import javax.swing.JButton;

/** Runs initialization tasks in the background. */
class StartupTask extends BackgroundTask {
    final Runnable reloader = new NotifyTask(this);
    final MainFrame app;
    private static final String[] messages;

    static {
        String[] decoded = new String[14];
        int count = 0;
        String encoded = "F\u001c[\u0008\u001e\u001fW~\u0011]\\\u0014\u001fU2\u0012WD\u0018PUs\u0019[LGP\u000cf\u001dN[S\u0003Os\u0006J]\r\rt\u001dL[\t\u0002N|ZZG\u0013\u0015\u0016]\u0004[F\u0018\u0014\u001bf\u001c[\u0008\u001e\u001fW~\u0011]\\\u0014\u001fU2\u000bg\u0006R\u0006\n\u0015Wq\u001bSM\u000ca\u0000_\\\u0008\u0003\u0015`\u0011_L\u0004";
        int encodedLength = encoded.length();
        char chunkLength = '\u001b';
        int position = -1;
        nextChunk:
        while (true) {
            int salt = 92;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int currentSalt = salt;
                boolean checkDone = charCount > 1;
                while (true) {
                    if (checkDone) {
                        if (charCount <= charIndex) {
                            String value = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        break;
                                    }
                                    messages = decoded;
                                    break nextChunk;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        continue nextChunk;
                                    }
                                    encoded = "0U\u0003\u0018_ID/J\u000e\u0017_\u000f\u001c*@\u0018\n\u0018!J\u0000\u0012_\u000f\u000c*I\nWAH\u00190L\u0001\u001e\u0002U\u00037I\n\u0012!J\u0000\u0012_\u000f\u000c*I\nWAH\u00190L\u0001\u001e\u0005/J\u000e\u0017_\r%L\u001d\nXS\u001f-\u000b\u000b\u0016BD\r\u0005L\u0003\u001c\u000cD\u0012*V\u001b\n\u0016\u0001\u000c0U\u0003\u0018_ID1@\u000e\u001dU&\u0000J\u0003\u0015IB\u001e*J\u0001YB@\u0007&AO\u0016B\u0001\u001e+@O\u001aCL\u0007\"K\u000bY@H\u0004&\u001fO";
                                    encodedLength = encoded.length();
                                    chunkLength = '\u0012';
                                    position = -1;
                                    break;
                            }
                            salt = 13;
                            position++;
                            chunk = encoded.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int xorSalt = currentSalt;
                    int target = charIndex;
                    while (true) {
                        char original = chars[target];
                        int key;
                        switch (charIndex % 7) {
                            case 0:
                                key = 78;
                                break;
                            case 1:
                                key = 40;
                                break;
                            case 2:
                                key = 98;
                                break;
                            case 3:
                                key = 116;
                                break;
                            case 4:
                                key = 33;
                                break;
                            case 5:
                                key = 44;
                                break;
                            default:
                                key = 103;
                                break;
                        }
                        chars[target] = (char) (original ^ (xorSalt ^ key));
                        charIndex++;
                        if (currentSalt != 0) {
                            checkDone = true;
                            break;
                        }
                        xorSalt = currentSalt;
                        target = currentSalt;
                    }
                }
            }
        }
    }

    StartupTask(final MainFrame owner) {
        this.app = owner;
    }

    @Override
    public Object doInBackground() {
        boolean flag = BookSource.checkState();
        boolean fileOpened = false;

        try {
            loadSource:
            {
                if (app.getFileArg() != null) {
                    LogConfig.appLogger.debug(messages[13] + app.getFileArg());
                    if (app.getFileArg().startsWith("\""))
                        if (app.getFileArg().endsWith("\"")) {
                            app.setFileArg(app.getFileArg().substring(1, app.getFileArg().length() - 1));
                        }

                    File bookFile = new File(app.getFileArg());
                    LogConfig.appLogger.debug(messages[0] + bookFile.getAbsolutePath());
                    LogConfig.appLogger.debug(messages[11] + bookFile.exists());

                    openSource:
                    {
                        if (!bookFile.exists()) {
                            Object[] args = new Object[]{app.getFileArg()};
                            Dialogs.showMessage(null, null, AppContext.resources.format(messages[8], args), AppContext.resources.get(messages[7]));
                            if (flag) {
                                break openSource;
                            }
                        }

                        MainFrame.setDatabase(AppContext.ownCollection(new BookSource(app.getFileArg(), false), app.getFileArg()));
                        fileOpened = MainFrame.isDatabaseOpen();
                        LogConfig.appLogger.debug(messages[3] + MainFrame.getDatabase().getPath());
                    }

                    if (flag)
                        break loadSource;
                }

                // where -f= opened none (the last collection, or none where it is not reopened, took its place)
                if (!fileOpened)
                    MainFrame.setDatabase(AppContext.ownCollection(new BookSource()));
            }

            if (MainFrame.isDatabaseOpen())
                app.resetPanels();
        } catch (Exception e) {
            LogConfig.appLogger.debug(e, e);
        }
        return null;
    }

    @Override
    public void done() {
        boolean flag = BookSource.checkState();
        app.setWaiting(true);

        if (MainFrame.getSessionKey() != null) {
            app.showPanel(-1, MainFrame.getDatabase().isTableHidden());
            app.showPanel(-1, MainFrame.getDatabase().isTableHidden());
        }

        initPanels:
        {
            app.getSplash().setProgress(90, messages[6]);
            app.setDefaultButton(new JButton());
            app.getDefaultButton().setDefaultCapable(true);
            if (MainFrame.isDatabaseOpen()) {
                app.ensurePanel(-1, false);
                app.refreshView();
                if (flag)
                    break initPanels;
            }
            app.getStatusBar().setStatus(messages[5]);
        }

        app.setVisible(true);
        app.getSplash().setProgress(100, messages[12]);
        app.getSplash().close();
        app.setWaiting(false);

        if (!AppContext.resources.isRegistered()) {
            TrialDialog dlg = new TrialDialog(app);
            dlg.setVisible(true);
            if (dlg.getAccepted()) {
                app.setActive(true);
                return;
            }
        }

        if (!MainFrame.hasTitle(app, messages[9])) {
            app.setActive(true);
        }

        showPanels:
        {
            if (!MainFrame.isDatabaseOpen()) {
                app.showStartPage();
                if (flag)
                    break showPanels;
            }
            app.showWelcome();
        }

        if (AppContext.resources.getBoolean(messages[1], true)) {
            (new TipOfDayDialog(app)).setVisible(true);
        }
        SyncPage.checkAtStart("loans.version");

        if (!AppContext.resources.getBoolean(messages[2], false)) {
            try {
                BrowserLauncher.launch(AppContext.resources.get(messages[4]));
            } catch (IOException e) {
                // launch failures are ignored
            }
            AppContext.resources.setBoolean(messages[10], true);
        }

        if (app.getDocumentView() != null)
            app.getDocumentView().requestFocus();
    }
}
