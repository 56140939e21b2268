package com.cynedor.chapter;

import com.cynedor.ui.TrialDialog;
import com.cynedor.ui.AppContext;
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
        String encoded = "";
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
                                    encoded = "";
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

        try {
            loadSource:
            {
                if (MainFrame.getTitle(app) != null) {
                    LogConfig.appLogger.debug(messages[13] + MainFrame.getDisplayName(app));
                    if (MainFrame.getTitleLabel(app).startsWith(""))
                        if (MainFrame.getCaption(app).endsWith("")) {
                            MainFrame.setTitle(app, MainFrame.getSubtitle(app).substring(1, MainFrame.getHeading(app).length() - 1));
                        }

                    File bookFile = new File(MainFrame.getHeaderText(app));
                    LogConfig.appLogger.debug(messages[0] + bookFile.getAbsolutePath());
                    LogConfig.appLogger.debug(messages[11] + bookFile.exists());

                    openSource:
                    {
                        if (!bookFile.exists()) {
                            Object[] args = new Object[]{MainFrame.getFooterText(app)};
                            Dialogs.showMessage(null, null, AppContext.resources.format(messages[8], args), AppContext.resources.get(messages[7]));
                            if (flag) {
                                break openSource;
                            }
                        }

                        MainFrame.setSelectedPanel(new BookSource(MainFrame.getSourcePath(app), false));
                        LogConfig.appLogger.debug(messages[3] + MainFrame.getSelectedPanel().describe());
                    }

                    if (flag)
                        break loadSource;
                }

                MainFrame.setSelectedPanelRef(new BookSource());
            }

            if (MainFrame.getCurrentPanel().isShown())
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

        if (MainFrame.getActivePanel().isShown()) {
            app.showPanel(MainFrame.getVisiblePanel().getPanelId());
            app.showPanel(MainFrame.getFocusedPanel().getLabel());
        }

        initPanels:
        {
            MainFrame.getProgressState(app).update(90, messages[6]);
            MainFrame.setDefaultButton(app, new JButton());
            MainFrame.getDefaultButton(app).setDefaultCapable(true);
            if (MainFrame.getMainPanel().isShown()) {
                app.ensurePanel(-1, false);
                app.refresh();
                if (flag)
                    break initPanels;
            }
            app.getStatusBar().setStatus(messages[5]);
        }

        app.setVisible(true);
        MainFrame.getToolbarState(app).update(100, messages[12]);
        MainFrame.getRootState(app).reset();
        app.setWaiting(false);

        if (!AppContext.resources.isRegistered()) {
            TrialDialog dlg = new TrialDialog(MainFrame.getContentNode(app));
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
            if (!MainFrame.getSharedPanel().isShown()) {
                app.showDefaultPanel();
                if (flag)
                    break showPanels;
            }
            app.showStartPanel();
        }

        if (AppContext.resources.getBoolean(messages[1], true)) {
            (new TipOfDayDialog(MainFrame.getContentNodeAlt(app))).setVisible(true);
        }

        if (!AppContext.resources.getBoolean(messages[2], false)) {
            try {
                BrowserLauncher.launch(AppContext.resources.get(messages[4]));
            } catch (IOException e) {
                // launch failures are ignored
            }
            AppContext.resources.setBoolean(messages[10], true);
        }

        if (MainFrame.getDocumentView(app) != null)
            MainFrame.getDocumentModel(app).requestFocus();
    }
}
