package com.cynedor.frame;

import com.cynedor.ui.AdvancedOptionsPanel;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.BrowseController;
import com.cynedor.ui.CommandSource;
import com.cynedor.ui.DisplayOptionsPanel3;
import com.cynedor.ui.EditEvent;
import com.cynedor.ui.EditObserver;
import com.cynedor.ui.EntryEditDialog2;
import com.cynedor.ui.ExportPanel2;
import com.cynedor.ui.FieldEditorPanel;
import com.cynedor.ui.FontSettingsPanel;
import com.cynedor.ui.GeneralOptionsPanel;
import com.cynedor.ui.OptionsPanel4;
import com.cynedor.ui.OptionsPanel5;
import com.cynedor.ui.OptionsPanel6;
import com.cynedor.ui.OptionsPanel7;
import com.cynedor.ui.OptionsPanel13;
import com.cynedor.ui.OptionsPanel15;
import com.cynedor.ui.PageOptionsPanel;
import com.cynedor.ui.PasswordOptionsPanel;
import com.cynedor.ui.PreferencesPanel;
import com.cynedor.ui.ProxyOptionsPanel;
import com.cynedor.ui.ProxyOptionsPanel2;
import com.cynedor.ui.SettingsPanel;
import com.cynedor.ui.SettingsPanel2;
import com.cynedor.ui.SiteScraper;
import com.cynedor.ui.SizeSettingsPanel;
import com.cynedor.ui.StartupOptionsPanel;
import com.cynedor.ui.SyncPage;
import com.cynedor.ui.ViewOptionsPanel;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.TreeDialog;
import com.cynedor.ui2.Dialogs;
import com.cynedor.util.TextUtil;
import com.cynedor.util.LogConfig;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.Settings;
import com.cynedor.util.ErrorLog;
import com.cynedor.help.HelpSupport;
import com.cynedor.dialogs.ListEditorDialog;
import com.cynedor.events.CommandEvent;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Contents of Main Frame
 */
public class MainFrame extends AppContext implements ActionListener, ItemListener, EditObserver {
    private JButton defaultButton;

    /**
     * The background task started when the frame is created.
     */
    private BackgroundTask loadTask;

    private static final String[] STRINGS;

    // decodes the string table
    static {
        String[] table = new String[80];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char chunkLength = '\r';
        int position = -1;
        outer:
        while (true) {
            int key = 57;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int currentKey = key;
                boolean checkEnd = charCount > 1;
                while (true) {
                    if (checkEnd) {
                        if (charCount <= index) {
                            String decoded = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        break;
                                    }
                                    STRINGS = table;
                                    break outer;
                                default:
                                    table[count++] = decoded;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        continue outer;
                                    }
                                    encoded = "";
                                    encodedLength = ""
                                            .length();
                                    chunkLength = '\u0010';
                                    position = -1;
                                    break;
                            }
                            key = 34;
                            position++;
                            chunk = encoded.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    int mixKey = currentKey;
                    char[] target = chars;
                    int at = index;
                    while (true) {
                        char original = target[at];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 88;
                                break;
                            case 1:
                                mask = 24;
                                break;
                            case 2:
                                mask = 3;
                                break;
                            case 3:
                                mask = 61;
                                break;
                            case 4:
                                mask = 24;
                                break;
                            case 5:
                                mask = 71;
                                break;
                            default:
                                mask = 15;
                                break;
                        }
                        target[at] = (char) (original ^ (mixKey ^ mask));
                        index++;
                        if (currentKey != 0) {
                            checkEnd = true;
                            break;
                        }
                        mixKey = currentKey;
                        target = chars;
                        at = currentKey;
                    }
                }
            }
        }
    }

    /**
     * Creates the main frame.
     *
     * @param args the application command arguments.
     */
    public MainFrame(String[] args) {
        super(3, STRINGS[10]);
        int[] iArr = ArticleSource.getFlags();
        Logger logger = LogConfig.appLogger;
        String str = STRINGS[22];
        logger.debug(str + args.length);
        if (0 < args.length) {
            for (int counter = 0; counter < args.length; counter++) {
                String s = STRINGS[67];
                if (args[counter].startsWith(s)) {
                    profileName = args[counter].substring(3);
                }
                String s1 = STRINGS[21];
                if (args[counter].equals(s1)) {
                    settingsThread = new Settings();
                    settingsThread.start();
                }
                String str2 = STRINGS[11];
                String s2 = STRINGS[13];
                Logger logger2 = LogConfig.appLogger;
                logger2.debug(str2 + counter + s2 + args[counter]);
                // the loop only goes on while the flags are set
                if (iArr == null) break;
            }
        }

        settings.setWaitingFlag(WaitMode.WAITING);
        settings.setOnline(false);
        settings.setReadOnly(false);
        if (settings.getMode().equals(STRINGS[50])) {
            settings.setOnline(true);
            settings.setReadOnly(true);
        }
        if (settings.getMode().equals(STRINGS[31])) {
            settings.setReadOnly(true);
        }

        initLayout();
        String str3 = STRINGS[29];
        String str4 = STRINGS[16];
        settings.putString(str3, str4);
        panel.add(titleLabel);

        String str5 = STRINGS[63];
        splashScreen.setProgress(40, str5);
        panel.add(statusPanel);
        panel.add(toolPanel);

        panel.add(footerPanel);

        String str6 = STRINGS[45];
        splashScreen.setProgress(50, str6);
        String str7 = STRINGS[3];
        splashScreen.setProgress(60, str7);

        loadTask = new StartupTask(this);
        loadTask.execute();
    }

    /**
     * @return the View panel
     */
    public ContentPanel getContentPanel() {
        return (ContentPanel) contentPanel;
    }

    @Override
    public void showMainPanel(boolean z) {
        Logger logger = LogConfig.appLogger;
        String str = STRINGS[4];
        String str2 = "";
        logger.debug(str + z + str2);
        if (!z && loadTask.isRunning()) {
            try {
                loadTask.waitFor();
            } catch (InterruptedException interruptedException) {
                LogConfig.appLogger.debug(interruptedException);
            }
        }

        if (contentPanel == null) {
            contentPanel = new ContentPanel(this);
        }
        if (z) {
            return;
        }
        String str4 = STRINGS[77];
        if (!getContentPane().isAncestorOf(contentPanel)) {
            contentPanel.prepare();
            if (!closePanels()) {
                return;
            }
            getContentPane().add(contentPanel, str4);
            validate();
            repaint(0, 0, getSize().width, getSize().height);
        }
        contentPanel.refresh();
        String str5 = STRINGS[36];
        contentPanel.setLevel(settings.getInt(str5, 0));
        contentPanel.requestFocus();
    }

    /**
     * Show the browse panel.
     *
     * @param n     the page to show
     * @param force only create the panel without showing it
     */
    @Override
    public boolean showListPanel(int n, boolean force) {
        if (!force && loadTask.isRunning()) {
            try {
                loadTask.waitFor();
            } catch (InterruptedException interruptedException) {
                LogConfig.appLogger.debug(interruptedException);
            }
        }
        if (listView == null) {
            listView = new ListViewPanel(this, (SearchView) documentView);
        }
        if (force) {
            return true;
        }
        if (!getContentPane().isAncestorOf(listView)) {
            if (!closePanels()) {
                String str2 = STRINGS[52];
                Notifier.showMessage(str2);
                return false;
            }
            String str3 = STRINGS[64];
            getContentPane().add(listView, str3);
            validate();
            repaint(0, 0, getSize().width, getSize().height);
        }
        if (documentView != null) {
            documentView.setPage(n);
        }
        return true;
    }

    @Override
    public boolean canClose() {
        if (getContentPane().isAncestorOf(listView)) {
            if (!listView.checkReady()) return false;
        }
        if (getContentPane().isAncestorOf(contentPanel)) {
            if (!contentPanel.canSave()) return false;
            contentPanel.reset();
        }
        return true;
    }

    @Override
    public boolean closePanels() {
        if (!canClose()) return false;
        if (getContentPane().isAncestorOf(listView)) {
            getContentPane().remove(listView);
        }
        if (getContentPane().isAncestorOf(contentPanel)) {
            contentPanel.refresh();
            getContentPane().remove(contentPanel);
        }
        boolean flag = database.isListHidden();
        showLicense(flag);
        getRootPane().setDefaultButton(defaultButton);
        repaint(0, 0, getSize().width, getSize().height);
        return true;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public BrowseController getSelectedItem() {
        if (listView != null && getContentPane().isAncestorOf(listView))
            return listView.getResultSet();
        return null;
    }

    @Override
    public int getItemAt(int n) {
        if (listView != null)
            return listView.getItemAt(n);
        return -1;
    }

    /**
     * @return the current panel
     */
    @Override
    public CommandSource getCurrentPanel() {
        if (getContentPane().isAncestorOf(listView))
            return listView;
        return null;
    }

    /**
     * @return the document view refresh thread.
     */
    @Override
    public BackgroundTask getResult() {
        int[] iArr = ArticleSource.getFlags();

        if (documentView != null) {
            // run this refresh on the dispatch thread
            Runnable runnable = new RefreshRunnable(this);

            // run this on the event queue if necessary
            if (EventQueue.isDispatchThread()) {
                runnable.run();
                if (iArr != null) return listView.openView(documentView.getText(), true);
            }

            // not on the dispatch thread, invoke and wait
            try {
                EventQueue.invokeAndWait(runnable);
            } catch (Exception exception) {
                LogConfig.appLogger.debug(exception, exception);
            }
            return listView.openView(documentView.getText(), true);
        }
        return null;
    }

    /**
     * Show the list window.
     */
    @Override
    protected void showLicense(boolean z) {
        int[] iArr = ArticleSource.getFlags();
        if (!z && loadTask.isRunning()) {
            try {
                loadTask.waitFor();
            } catch (InterruptedException interruptedException) {
                LogConfig.appLogger.debug(interruptedException);
            }
        }
        if (listPanel == null) {
            listPanel = new VideoListPanel(this);
            if (z)
                return;
            ((VideoListPanel) listPanel).updateList();
            listPanel.setVisible(true);
            listPanel.restoreFocus();
            if (iArr != null)
                return;
        }
        ((VideoListPanel) listPanel).updateList();
        listPanel.setVisible(true);
        listPanel.toFront();
        listPanel.restoreFocus();
    }

    private void showAboutDialog(boolean z) {
        int[] iArr = ArticleSource.getFlags();
        if (!z && loadTask.isRunning()) {
            try {
                loadTask.waitFor();
            } catch (InterruptedException interruptedException) {
                LogConfig.appLogger.debug(interruptedException);
            }
        }
        if (aboutDialog == null) {
            try {
                aboutDialog = new AboutDialog(this);
                if (!z) {
                    aboutDialog.setVisible(true);
                    aboutDialog.updateContents();
                }
                return;
            } catch (Exception exception) {
                String s = STRINGS[55];
                ErrorLog.report(s, exception);
                if (iArr != null) {
                    return;
                }
            }
        }
        aboutDialog.setVisible(true);
        aboutDialog.toFront();
        aboutDialog.updateContents();
    }

    @Override
    public SiteScraper createDialog(ItemSelectionListener dialog, Component component) {
        SiteScraper scraper = new ScraperImpl(dialog);

        if (!scraper.isPermitted() &&
                !Dialogs.confirm(component, settings.getText(STRINGS[76]), settings.getText(STRINGS[51]))) {

            // drop out
            return null;
        }

        return scraper;
    }

    @Override
    public void showForm(int n) {
        String s = STRINGS[56];
        LogConfig.appLogger.debug(s + n);
        setWaiting(true);
        switch (n) {
            case 2:
                new ListEditorDialog(this, database.findTable(n), null).setVisible(true);
                break;
            case 3:
                new ListEditorDialog(this, database.findTable(n), null).setVisible(true);
                break;
            case 4:
                new ListEditorDialog(this, database.findTable(n), null).setVisible(true);
                break;
            case 5:
                new ListEditorDialog(this, database.findTable(n), null).setVisible(true);
                break;
            case 6:
                new ListEditorDialog(this, database.findTable(n), null).setVisible(true);
                break;
            case 7:
                new ListEditorDialog(this, database.findTable(n), null).setVisible(true);
                break;
            default:
                break;
        }
        super.showForm(n);
    }

    /**
     * Allow people to view and edit the article copies.
     */
    @Override
    public void showCopies() {
        // get the current item
        BrowseController browseController = getSelectedItem();
        if (browseController == null) return;
        int i = browseController.getSelectedIndex();
        if (i == -1) return;

        // get the Video object
        VideoObject video = (VideoObject) browseController.getItemAt(i);

        // create the editor
        Object[] objects = {video.getTitle()};
        String title = settings.format(STRINGS[43], objects);
        LogConfig.appLogger.debug(STRINGS[1] + title);
        EntryEditDialog2 entryDialog = new EntryEditDialog2(this, settings.getText(STRINGS[28]), video.getCopies(), title);

        // set table and key information for loading
        entryDialog.setRowKey(video.getRowKey());
        entryDialog.setUserKey(video.getUserNumber(), video.getRowKeyStr());
        entryDialog.setVisible(true);
        if (settings.getBoolean(STRINGS[79], false) || settings.getBoolean(STRINGS[40], false)) {
            CommandEvent event = new CommandEvent(this);
            event.setCommand(STRINGS[68]);
            event.setPrompt(true);
            this.fireEvent(event);
        }
        entryDialog.dispose();
    }

    /**
     * Show the options dialog and refresh the view if it was accepted.
     */
    @Override
    public void showPopupMenu(int n) {
        if (!canClose()) {
            return;
        }
        TreeDialog treeDialog = new TreeDialog(this, settings.getText(STRINGS[20]));
        treeDialog.addPage(STRINGS[14], new OptionsPanel4());
        treeDialog.addPage(STRINGS[25], new ViewOptionsPanel());
        treeDialog.addPage(STRINGS[15], new SyncPage(STRINGS[71]));
        treeDialog.addPage(STRINGS[74], new SettingsPanel());
        treeDialog.addPageInCategory(STRINGS[30], STRINGS[39], new ProxyOptionsPanel(new ItemSource()));
        treeDialog.addPageInCategory(STRINGS[30], STRINGS[73], new ProxyOptionsPanel2(new ItemSource()));
        treeDialog.addPageInCategory(STRINGS[30], STRINGS[78], new SettingsPanel2(new ItemSource()));
        treeDialog.addPageInCategory(STRINGS[30], STRINGS[5], new ExportPanel2(treeDialog));
        treeDialog.addPage(STRINGS[2], new DisplayOptionsPanel3());
        treeDialog.addPage(STRINGS[49], new OptionsPanel15());
        treeDialog.addPageInCategory(STRINGS[32], STRINGS[27], new OptionsPanel5(database));
        treeDialog.addPageInCategory(STRINGS[8], STRINGS[19], new PasswordOptionsPanel(database));
        treeDialog.addPageInCategory(STRINGS[8], STRINGS[38], new PreferencesPanel());
        treeDialog.addPage(STRINGS[69], new StartupOptionsPanel());
        treeDialog.addPage(STRINGS[33], new SizeSettingsPanel());
        treeDialog.addPage(STRINGS[53], new GeneralOptionsPanel());
        treeDialog.addPage(STRINGS[17], new FontSettingsPanel());
        treeDialog.addPage(STRINGS[59], new OptionsPanel13());
        treeDialog.addPage(STRINGS[47], new FieldEditorPanel(new ItemSource(), new VideoObject()));
        treeDialog.addPage(STRINGS[58], new PageOptionsPanel(10));
        treeDialog.addPage(STRINGS[75], new AdvancedOptionsPanel());
        treeDialog.addPage(STRINGS[37], new OptionsPanel7());
        treeDialog.addPage(STRINGS[0], new OptionsPanel6());
        treeDialog.display(true, n, new int[]{14, 10}, new int[]{15, 16, 0});
        if (treeDialog.isConfirmed()) {
            refreshView();
        }
        treeDialog.dispose();
    }

    /**
     * Perform the reload command
     */
    @Override
    public void reloadCurrent() {
        if (!canClose())
            return;
        setWaiting(true);
        history.reset();
        int position = documentView.getPosition();
        showListPanel(position, false);
        String s = STRINGS[7];
        listView.getItemAt(settings.getInt(s, 0));
        position = 52;
        documentView.setPage(position);
        String s1 = "";
        documentView.setText(s1);
        String text = documentView.getText();
        listView.openView(text, false);
    }

    /**
     * Reset the views for the current database
     */
    @Override
    public void newSession() {
        database.commitTransaction();
        if (documentView == null) {
            documentView = new SearchView(this);
            documentView.addObserver((EditObserver) this);
            setContent(documentView);
        }
        showLicense(database.isFull());
        if (listView != null) {
            listView.release();
        }
        // remove any existing content
        contentPanel = null;
        listView = null;
    }

    /**
     * Show the help
     */
    @Override
    public void showHelp() {
        HelpSupport.show(this, STRINGS[71]);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        int[] iArr = ArticleSource.getFlags();
        super.actionPerformed(actionEvent);
        Component component = (Component) actionEvent.getSource();
        if (actionEvent.getActionCommand().equals(STRINGS[6])) {
            if (!canClose()) {
                return;
            }
            boolean z = false;
            showAboutDialog(z);
            Runnable runnable = new MainWindowRunnable(this);
            if (aboutDialog != null) {
                SwingUtilities.invokeLater(runnable);
            }
            if (iArr != null) {
                return;
            }
        }
        if (actionEvent.getActionCommand().equals(STRINGS[57])) {
            setWaiting(true);
            if (!canClose()) {
                setWaiting(false);
                return;
            }
            new DialogTask(this).execute();
            if (iArr != null) {
                return;
            }
        }
        if (actionEvent.getActionCommand().equals(STRINGS[48])) {
            setWaiting(true);
            if (!canClose()) {
                setWaiting(false);
                return;
            }
            new ConfigTask(this).execute();
            if (iArr != null) {
                return;
            }
        }
        if (actionEvent.getActionCommand().equals(STRINGS[23])) {
            closeWindow();
            if (iArr != null) {
                return;
            }
        }
        if (actionEvent.getActionCommand().equals(STRINGS[65])) {
            setWaiting(true);
            String s1 = STRINGS[61];
            setCenteredSize(s1, true);
            if (listView != null) {
                listView.reload(true);
            }
            if (listPanel != null) {
                ((VideoListPanel) listPanel).reload(true);
            }
            setWaiting(false);
            if (iArr != null) {
                return;
            }
        }

        if (actionEvent.getActionCommand().equals(STRINGS[24])) {
            settings.setOnline(false);
            settings.setReadOnly(false);
            if (settings.getMode().equals(STRINGS[62])) {
                settings.setOnline(true);
                settings.setReadOnly(true);
            }
            if (settings.getMode().equals(STRINGS[26])) {
                settings.setReadOnly(true);
            }
        }
    }

    /**
     * Handle a command from the document view.
     *
     * @param s the command
     */
    @Override
    public void handleCommand(String s) {
        int[] iArr = ArticleSource.getFlags();

        if (s.equals(STRINGS[46])) {
            reloadCurrent();
            if (iArr != null) {
                return;
            }
        }

        if (s.equals(STRINGS[72])) {
            int n = 51;
            setWaiting(true);
            showListPanel(n, false);
            setWaiting(false);
            if (iArr != null) {
                return;
            }
        }

        if (s.equals(STRINGS[42])) {
            int n = 52;
            setWaiting(true);
            showListPanel(n, false);
            setWaiting(false);
            if (iArr != null) {
                return;
            }
        }

        if (s.equals(STRINGS[41])) {
            int n = 53;
            setWaiting(true);
            showListPanel(n, false);
            setWaiting(false);
            if (iArr != null) {
                return;
            }
        }

        if (s.equals(STRINGS[44])) {
            int n = 60;
            setWaiting(true);
            showListPanel(n, false);
            setWaiting(false);
            if (iArr != null) {
                return;
            }
        }

        if (s.equals(STRINGS[34])) {
            int n = 68;
            setWaiting(true);
            showListPanel(n, false);
            setWaiting(false);
            if (iArr != null) {
                return;
            }
        }

        if (s.equals(STRINGS[66])) {
            int n;
            n = 0;
            setWaiting(true);
            showListPanel(n, false);
            setWaiting(false);
            if (iArr != null) {
                return;
            }
        }
        if (s.equals(STRINGS[70])) {
            int n = 15;
            setWaiting(true);
            showListPanel(n, false);
            setWaiting(false);
            if (iArr != null) {
                return;
            }
        }

        if (s.equals(STRINGS[12])) {
            int n = 14;
            setWaiting(true);
            showListPanel(n, false);
            setWaiting(false);
            if (iArr != null) {
                return;
            }
        }
        if (s.equals(STRINGS[35])) {
            int n = 9;
            setWaiting(true);
            showListPanel(n, false);
            setWaiting(false);
            if (iArr != null) {
                return;
            }
        }
        if (s.equals(STRINGS[60])) {
            int n = 12;
            setWaiting(true);
            showListPanel(n, false);
            setWaiting(false);
            if (iArr != null) {
                return;
            }
        }

        if (s.equals(STRINGS[9])) {
            int n = 38;
            setWaiting(true);
            showListPanel(n, false);
            setWaiting(false);
            if (iArr != null) {
                return;
            }
        }
        if (s.equals(STRINGS[18])) {
            int n = 39;
            setWaiting(true);
            showListPanel(n, false);
            setWaiting(false);
        }
    }

    /**
     * Run the current query.
     */
    @Override
    public void runSearch(EditEvent editEvent) {
        if (!canClose())
            return;
        String text = documentView.getText();
        if (TextUtil.isBlank(text)) return;
        setWaiting(true);
        history.reset();
        int position = documentView.getPosition();
        showListPanel(position, false);
        String s = STRINGS[54];
        listView.getItemAt(settings.getInt(s, 0));
        listView.openView(text, false);
    }
}
