package com.cynedor.chapter;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.CollectionStats;
import com.cynedor.ui.CommandSource;
import com.cynedor.ui.EditObserver;
import com.cynedor.ui.OptionsPanel4;
import com.cynedor.ui.PreferencesPanel;
import com.cynedor.ui.PageOptionsPanel;
import com.cynedor.ui.DisplayOptionsPanel3;
import com.cynedor.ui.SyncPage;
import com.cynedor.ui.ExportPanel2;
import com.cynedor.ui.SettingsPanel;
import com.cynedor.ui.OptionsPanel5;
import com.cynedor.ui.SettingsPanel2;
import com.cynedor.ui.ProxyOptionsPanel;
import com.cynedor.ui.OptionsPanel6;
import com.cynedor.ui.FontSettingsPanel;
import com.cynedor.ui.SettingsCallbacks;
import com.cynedor.ui.MiscOptionsPanel;
import com.cynedor.ui.SizeSettingsPanel;
import com.cynedor.ui.OptionsPanel7;
import com.cynedor.ui.FieldEditorPanel;
import com.cynedor.ui.AdvancedOptionsPanel;
import com.cynedor.ui.StartupOptionsPanel;
import com.cynedor.ui.ViewOptionsPanel;
import com.cynedor.ui.ListOptionsPanel;
import com.cynedor.ui.SourceOptionsPanel;
import com.cynedor.ui.SourceLayoutPanel;
import com.cynedor.ui.PasswordOptionsPanel;
import com.cynedor.ui.SiteScraper;
import com.cynedor.ui.EntryEditDialog2;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.TreeDialog;
import com.cynedor.ui2.Dialogs;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings;
import com.cynedor.util.StringUtils;
import com.cynedor.util.TextUtil;
import com.cynedor.command.CommandEvent;
import com.cynedor.dialogs.ListEditorDialog;
import com.cynedor.help.HelpSupport;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;

public class MainWindow extends AppContext implements ActionListener, ItemListener, EditObserver {

    private JMenuItem openMenu;
    private JMenuItem firstMenuItem;
    private JMenuItem secondMenuItem;
    private JButton defaultButton;
    private BackgroundTask backgroundTask;
    private static final String[] strings;

    /*
     * Decodes the packed string table: two blocks of length-prefixed chunks,
     * each character XOR-ed with the block key and a position mask.
     */
    static {
        String[] decoded = new String[98];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = 13;
        int pos = -1;
        int key = 101;
        boolean secondBlock = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 3;
                        break;
                    case 1:
                        mask = 72;
                        break;
                    case 2:
                        mask = 90;
                        break;
                    case 3:
                        mask = 85;
                        break;
                    case 4:
                        mask = 43;
                        break;
                    case 5:
                        mask = 13;
                        break;
                    default:
                        mask = 94;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = 14;
            pos = -1;
            key = 17;
            secondBlock = true;
        }
        strings = decoded;
    }

    /**
     * Constructs the reader main window.
     */
    public MainWindow(final String[] args) {
        super(1, strings[92]);
        LogConfig.appLogger.debug(strings[41] + args.length);
        for (int i = 0; args.length > 0 && i < args.length; i++) {
            if (args[i].startsWith(strings[6])) {
                fileArg = args[i].substring(3);
            }
            if (args[i].equals(strings[14])) {
                settingsThread = new Settings();
                settingsThread.start();
            }
            LogConfig.appLogger.debug(strings[30] + i + strings[9] + args[i]);
        }
        settings.install(ChapterDefaults.VALUES);
        settings.setShowAuthorsColumn(false);
        settings.setShowSeriesColumn(false);
        if (settings.getVariant().equals(strings[1])) {
            settings.setShowAuthorsColumn(true);
            settings.setShowSeriesColumn(true);
        }
        if (settings.getVariant().equals(strings[8])) {
            settings.setShowSeriesColumn(true);
        }
        init();
        settings.setDefaultValue(strings[46], strings[86]);

        openMenu = new JMenu(settings.getText(strings[87]));
        openMenu.setMnemonic('o');
        openMenu.setEnabled(false);
        firstMenuItem = createMenuItem(strings[54], strings[74], this);
        firstMenuItem.setMnemonic('A');
        openMenu.add(firstMenuItem);
        secondMenuItem = createMenuItem(strings[15], strings[58], this);
        secondMenuItem.setMnemonic('M');
        openMenu.add(secondMenuItem);
        menuBar.add(openMenu, 5);

        fileMenu.add(openItem);

        splash.setProgress(40, strings[43]);

        fileMenu.add(saveItem);
        fileMenu.add(closeItem);
        fileMenu.add(exitItem);
        splash.setProgress(50, strings[69]);

        splash.setProgress(60, strings[64]);
        backgroundTask = new LoadTask(this);
        backgroundTask.execute();
    }

    public ResultsPanel getResultsPanel() {
        return (ResultsPanel) panel;
    }

    /**
     * Show the content panel.
     */
    @Override
    public void showResults(final boolean favorite) {
        LogConfig.appLogger.debug(strings[21] + favorite + "");
        if (!favorite && backgroundTask.isRunning()) {
            try {
                backgroundTask.waitFor();
            } catch (InterruptedException e) {
                LogConfig.appLogger.debug(e);
            }
        }
        if (panel == null) {
            panel = new ResultsPanel(this);
        }
        if (favorite) {
            return;
        }
        if (!getContentPane().isAncestorOf(panel)) {
            panel.prepare();
            if (!clearContent()) {
                return;
            }
            getContentPane().add(panel, strings[24]);
            validate();
            repaint(0, 0, getSize().width, getSize().height);
        }
        panel.clear();
        panel.applyOption(MainWindow.settings.getInt(strings[85], 0));
        panel.requestFocus();
    }

    @Override
    public boolean showRecord(final int selectedRow, final boolean favorite) {
        if (!favorite && backgroundTask.isRunning()) {
            try {
                backgroundTask.waitFor();
            } catch (InterruptedException e) {
                LogConfig.appLogger.debug(e);
            }
        }
        if (recordPanel == null) {
            recordPanel = new RecordPanel(this, (ChapterView) documentView);
        }
        if (favorite) {
            return true;
        }
        if (!getContentPane().isAncestorOf(recordPanel)) {
            if (!clearContent()) {
                statusBar.showMessage(strings[82]);
                return false;
            }
            this.getContentPane().add(recordPanel, strings[71]);
            this.validate();
            repaint(0, 0, getSize().width, getSize().height);
        }
        if (documentView != null) {
            documentView.setView(selectedRow);
        }
        return true;
    }

    @Override
    public boolean canLeave() {
        if (getContentPane().isAncestorOf(recordPanel) && !recordPanel.confirmLeave()) {
            return false;
        }
        if (getContentPane().isAncestorOf(panel)) {
            if (!panel.canClose()) {
                return false;
            }
            panel.saveState();
        }
        return true;
    }

    /**
     * Clear the current content panel.
     */
    @Override
    public boolean clearContent() {
        if (!canLeave()) {
            return false;
        }
        if (getContentPane().isAncestorOf(recordPanel)) {
            getContentPane().remove(recordPanel);
        }
        if (getContentPane().isAncestorOf(panel)) {
            panel.clear();
            getContentPane().remove(panel);
        }
        showSearchDialog(database.showsSearchDialog());
        getRootPane().setDefaultButton(defaultButton);
        this.repaint(0, 0, getSize().width, getSize().height);
        return true;
    }

    @Override
    public boolean allowsExport() {
        return true;
    }

    @Override
    public CollectionStats getSelection() {
        if ((recordPanel != null && getContentPane().isAncestorOf(recordPanel))) {
            return recordPanel.getResultSet();
        }
        return null;
    }

    @Override
    public int getRecordIndex(final int i) {
        if (recordPanel != null) {
            return recordPanel.countFor(i);
        }
        return -1;
    }

    @Override
    public SettingsCallbacks getRecordPanel() {
        if (getContentPane().isAncestorOf(recordPanel)) {
            return recordPanel;
        }
        return null;
    }

    @Override
    public BackgroundTask loadSelection() {
        if (documentView != null) {
            Runnable runAction = new SelectionLoader(this);
            if (EventQueue.isDispatchThread()) {
                runAction.run();
            } else {
                try {
                    EventQueue.invokeAndWait(runAction);
                } catch (Exception e) {
                    LogConfig.appLogger.debug(e, e);
                }
            }
            return recordPanel.openView(documentView.getSearchText(), true);
        }
        return null;
    }

    /**
     * Brings up the search window, creating it if needed.
     *
     * @param show If true, a newly created window is left hidden and
     *             no pending background task is waited for.
     */
    @Override
    protected void showSearchDialog(final boolean show) {
        if (!show && backgroundTask.isRunning()) {
            try {
                backgroundTask.waitFor();
            } catch (InterruptedException e) {
                LogConfig.appLogger.debug(e);
            }
        }
        if (scraperPanel == null) {
            scraperPanel = new ScraperPanel(this);
            if (show) {
                return;
            }
            ((ScraperPanel) scraperPanel).refresh();
            scraperPanel.setVisible(true);
            scraperPanel.activate();
        } else {
            ((ScraperPanel) scraperPanel).refresh();
            scraperPanel.setVisible(true);
            scraperPanel.toFront();
            scraperPanel.activate();
        }
    }

    private void showOptionsDialog(final boolean wait) {
        if (!wait && backgroundTask.isRunning()) {
            try {
                backgroundTask.waitFor();
            } catch (final InterruptedException e) {
                LogConfig.appLogger.debug(e);
            }
        }
        if (editorFrame == null) {
            try {
                editorFrame = new ChapterEditorFrame(this);
                if (!wait) {
                    editorFrame.setVisible(true);
                    editorFrame.refreshFields();
                }
                return;
            } catch (final Exception e) {
                ErrorLog.report(strings[20], e);
                return;
            }
        }
        editorFrame.setVisible(true);
        editorFrame.toFront();
        editorFrame.refreshFields();
    }

    @Override
    public SiteScraper confirmAccess(final ItemSelectionListener handler, final Component appComponent) {
        final SiteScraper scraper = new ChapterScraper(handler);
        if (!scraper.checkConnection()) {
            if (!Dialogs.confirm(appComponent, settings.getText(strings[96]), settings.getText(strings[93]))) {
                return null;
            }
        }
        return scraper;
    }

    @Override
    public void openDialog(final int table) {
        LogConfig.appLogger.debug(strings[53] + table);
        setBusy(true);
        switch (table) {
            case 1:
            case 2:
            case 3:
            case 4:
                new ListEditorDialog(MainWindow.this, database.findTable(table), null).setVisible(true);
                break;
        }
        super.openDialog(table);
    }

    @Override
    public void showLoanDialog() {
        final CollectionStats result = getSelection();
        if (result == null) {
            return;
        }
        final int selected = result.getSelectedRow();
        if (selected == -1) {
            return;
        }
        BookObject book = (BookObject) result.getObject(selected);
        String title = settings.format(strings[7], new Object[]{book.getTitle(), book.getAuthor()});
        LogConfig.appLogger.debug(strings[44] + title);
        EntryEditDialog2 dialog2 = new EntryEditDialog2(this, settings.getText(strings[3]), book.getCopies(), title);
        dialog2.setRowKey(book.getRowKey());
        dialog2.setUserKey(book.getUserNumber(), book.getRowKeyStr());
        dialog2.setVisible(true);
        if (settings.getBoolean(strings[57], false) || settings.getBoolean(strings[94], false)) {
            CommandEvent event = new CommandEvent(this);
            event.setCommand(strings[56]);
            event.setSynchronous(true);
            postCommand(event);
        }
        dialog2.dispose();
    }

    @Override
    public void showOptionsPanel(final int tab) {
        if (!canLeave()) {
            return;
        }
        final TreeDialog dialog = new TreeDialog(this, settings.getText(strings[62]));
        dialog.addPage(strings[19], new OptionsPanel4());
        dialog.addPage(strings[55], new ViewOptionsPanel());
        dialog.addPage(strings[51], new SyncPage(strings[92]));
        dialog.addPage(strings[79], new SettingsPanel());
        dialog.addPageInCategory(strings[17], strings[59], new SourceOptionsPanel(new ChapterSource()));
        dialog.addPageInCategory(strings[17], strings[75], new SourceLayoutPanel(new ChapterSource()));
        dialog.addPageInCategory(strings[17], strings[29], new ListOptionsPanel(new ChapterSource()));
        dialog.addPageInCategory(strings[17], strings[38], new ExportPanel2(dialog));
        dialog.addPage(strings[40], new DisplayOptionsPanel3());
        dialog.addPage(strings[52], new MiscOptionsPanel());
        dialog.addPageInCategory(strings[90], strings[34], new OptionsPanel5(database));
        dialog.addPageInCategory(strings[80], strings[16], new PasswordOptionsPanel(database));
        dialog.addPageInCategory(strings[80], strings[48], new PreferencesPanel());
        dialog.addPage(strings[83], new StartupOptionsPanel());
        dialog.addPage(strings[77], new SizeSettingsPanel());
        dialog.addPage(strings[95], new SettingsPanel2());
        dialog.addPage(strings[78], new FontSettingsPanel());
        dialog.addPage(strings[50], new AdvancedOptionsPanel());
        dialog.addPage(strings[76], new FieldEditorPanel(new ChapterSource(), new BookObject()));
        dialog.addPage(strings[68], new PageOptionsPanel(10));
        dialog.addPage(strings[26], new ProxyOptionsPanel());
        dialog.addPage(strings[84], new OptionsPanel7());
        dialog.addPage(strings[97], new OptionsPanel6());
        dialog.addPage(strings[63], new ChapterOptionsPanel());
        dialog.sizeFor(true, tab, new int[]{14, 10}, new int[]{15, 16, 0});
        if (dialog.showModal()) {
            this.applyOptions();
        }
        dialog.dispose();
    }

    @Override
    public void clearSearch() {
        if (!canLeave()) {
            return;
        }
        setBusy(true);
        history.reset();
        showRecord(documentView.getView(), false);
        recordPanel.countFor(MainWindow.settings.getInt(strings[88], 0));
        documentView.setView(51);
        documentView.setSearchText("");
        recordPanel.openView(documentView.getSearchText(), false);
    }

    @Override
    public void resetView() {
        database.commitTransaction();
        if (documentView == null) {
            documentView = new ChapterView(this);
            documentView.setObserver((EditObserver) this);
            this.registerView(documentView);
        }
        this.showSearchDialog(database.getPageNumber());
        if (recordPanel != null) {
            recordPanel.refresh2();
        }
        panel = null;
        recordPanel = null;
    }

    /**
     * Opens the help topic for this window.
     */
    @Override
    public void showAbout() {
        HelpSupport.showTopic(this, strings[13]);
    }

    public void showCitationAPA() {
        final CollectionStats result = getSelection();
        if (result == null) {
            return;
        }
        int selected[] = result.getSelectedRows();
        if (selected.length == 0) {
            return;
        }
        String authors[], fullCitation = null, citation = null;
        for (int i = 0; i < selected.length; ++i) {
            authors = ((BookObject) result.getObject(selected[i])).getCitationAPA();
            LogConfig.appLogger.debug(strings[91] + authors[0] + "");
            if (citation == null) {
                citation = authors[0];
            } else {
                citation += strings[31] + authors[0];
            }
            if (fullCitation == null) {
                fullCitation = authors[1];
            } else if (fullCitation.indexOf(strings[23]) == -1) {
                fullCitation += strings[35] + authors[1];
            } else {
                fullCitation += strings[37] + authors[1];
            }
        }
        StringUtils.copyToClipboard(strings[61] + fullCitation + strings[32], citation);
    }

    public void showCitationMLA() {
        final CollectionStats result = this.getSelection();
        if (result == null) {
            return;
        }
        int selected[] = result.getSelectedRows();
        if (selected.length == 0) {
            return;
        }
        String authors[] = null, fullCitation = null, citation = null;
        for (int i = 0; i < selected.length; ++i) {
            authors = ((BookObject) result.getObject(selected[i])).getCitationMLA();
            LogConfig.appLogger.debug(strings[33] + authors[0] + "");
            if (citation == null) {
                citation = authors[0];
            } else {
                citation += strings[89] + authors[0];
            }
            if (fullCitation == null) {
                fullCitation = authors[1];
            } else {
                fullCitation += strings[11] + authors[1];
            }
        }
        StringUtils.copyToClipboard(strings[39] + fullCitation + strings[60], citation);
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        super.actionPerformed(event);
        final Component source = (Component) event.getSource();
        if (event.getActionCommand().equals(strings[12])) {
            if (!canLeave()) {
                return;
            }
            showOptionsDialog(false);
            final Catalog task = new Catalog(this);
            if (editorFrame != null) {
                SwingUtilities.invokeLater(task);
            }
        }
        if (event.getActionCommand().equals(strings[28])) {
            setBusy(true);
            if (!canLeave()) {
                setBusy(false);
                return;
            }
            final DialogTask task = new DialogTask(this);
            task.execute();
        }
        if (event.getActionCommand().equals(strings[70])) {
            setBusy(true);
            if (!canLeave()) {
                setBusy(false);
                return;
            }
            final PreviewTask task = new PreviewTask(this);
            task.execute();
        }
        if (event.getActionCommand().equals(strings[81])) {
            performDefaultCommand();
        }
        if (event.getActionCommand().equals(strings[45])) {
            showCitationAPA();
        }
        if (event.getActionCommand().equals(strings[4])) {
            showCitationMLA();
        }
        if (event.getActionCommand().equals(strings[27])) {
            setBusy(true);
            applySetting(strings[10], true);
            if (recordPanel != null) {
                recordPanel.onVisibilityChanged(true);
            }
            if (scraperPanel != null) {
                ((ScraperPanel) scraperPanel).reload(true);
            }
            setBusy(false);
        }
        if (event.getActionCommand().equals(strings[73])) {
            settings.setShowAuthorsColumn(false);
            settings.setShowSeriesColumn(false);
            if (settings.getVariant().equals(strings[22])) {
                settings.setShowAuthorsColumn(true);
                settings.setShowSeriesColumn(true);
            }
            if (settings.getVariant().equals(strings[5])) {
                settings.setShowSeriesColumn(true);
            }
        }
    }

    @Override
    public void handleCommand(String command) {
        if (command.equals(strings[0])) {
            showCitationAPA();
            return;
        }
        if (command.equals(strings[2])) {
            showCitationMLA();
            return;
        }
        if (command.equals(strings[47])) {
            clearSearch();
            return;
        }
        if (command.equals(strings[42])) {
            setBusy(true);
            showRecord(51, false);
            setBusy(false);
            return;
        }
        if (command.equals(strings[25])) {
            setBusy(true);
            showRecord(52, false);
            setBusy(false);
            return;
        }
        if (command.equals(strings[18])) {
            setBusy(true);
            showRecord(0, false);
            setBusy(false);
            return;
        }
        if (command.equals(strings[36])) {
            setBusy(true);
            showRecord(15, false);
            setBusy(false);
            return;
        }
        if (command.equals(strings[66])) {
            setBusy(true);
            showRecord(14, false);
            setBusy(false);
            return;
        }
        if (command.equals(strings[65])) {
            setBusy(true);
            showRecord(9, false);
            setBusy(false);
            return;
        }
        if (command.equals(strings[49])) {
            setBusy(true);
            showRecord(12, false);
            setBusy(false);
            return;
        }
        if (command.equals(strings[72])) {
            setBusy(true);
            showRecord(39, false);
            setBusy(false);
        }
    }

    @Override
    public void runSearch(final CommandSource search) {
        if (!canLeave()) {
            return;
        }
        String text = documentView.getSearchText();
        if (TextUtil.isBlank(text)) {
            return;
        }
        setBusy(true);
        history.reset();
        showRecord(documentView.getView(), false);
        recordPanel.countFor(MainWindow.settings.getInt(strings[67], 0));
        recordPanel.openView(text, false);
    }

    @Override
    public void menuSelected(MenuEvent event) {
        super.menuSelected(event);
        if (this.recordPanel == null) {
            return;
        }
        if (!getContentPane().isAncestorOf(recordPanel)) {
            return;
        }
        CollectionStats result = recordPanel.getResultSet();
        if (event.getSource() == menuBar) {
            openMenu.setEnabled(false);
            if (result != null && result.hasSelection()) {
                openMenu.setEnabled(true);
            }
        }
    }
}
