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
import com.cynedor.ui.GeneralOptionsPanel;
import com.cynedor.ui.SizeSettingsPanel;
import com.cynedor.ui.OptionsPanel7;
import com.cynedor.ui.FieldEditorPanel;
import com.cynedor.ui.AdvancedOptionsPanel;
import com.cynedor.ui.StartupOptionsPanel;
import com.cynedor.ui.ViewOptionsPanel;
import com.cynedor.ui.ListOptionsPanel;
import com.cynedor.ui.SortOptionsPanel;
import com.cynedor.ui.ColumnOptionsPanel;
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
import com.cynedor.event.CommandEvent;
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
    private ResultsPanel panel;
    private RecordPanel recordPanel;
    private ScraperPanel scraperPanel;
    private ScraperMenu editorFrame;
    private static final String[] strings;

    /*
     * Decodes the packed string table: two blocks of length-prefixed chunks,
     * each character XOR-ed with the block key and a position mask.
     */
    static {
        String[] decoded = new String[98];
        int count = 0;
        String packed = "\u0005DKU`\tK\u0007\u0003\\_>\u0011\u0006\u0002HSE6\r\r\u0005DKU`\u0005W\u0007\u0003\\_>\u0011\u0011\u0004BP[=FW\tLQC`\u001cR\u0012AZ\r\u0005DKU`\u0005W\u0007\u0003\\_>\u0011\u0008\u0015Y^^*\tI\u0002\u0003KK\u0002\u0012\u0004BP[=FO\u000fYSU`\tN\u0012EPB\u0008\u0015Y^^*\tI\u0002\u0002\\\r\u000e\u0015Y^D;\u001b\u0015\u0014HYB+\u001bS\u0004ZOM\u000e\t\u0012HR@\"\tO\u0003^\n\u000eHS@`\nT\tFL\u0006KIZR;\u000f\u0011\u000bHQE`\u000bR\u0012LKY!\u0006\u0015\u000bA^\u0015\t]KY!\u0006HH]^W+FK\u0007^LG!\u001a_\u0011\t]KY!\u0006HH]^W+FW\u000f^K\u0006\u0010DZG`X\u0014\t]KY!\u0006HH]^W+F\\\u0003CZB/\u0004&2EZ\u0010<\rK\t_KCn\u001fR\u0008IPGn\u000bT\u0013A[\u0010 \u0007OFOZ\u0010!\u0018^\u0008H[$5EPG'\u0006\\FYWUn\u001b^\u0007_\\Xn\u000eT\u0014@\u0013\u0010!\u0006W\u001f\rRQ*\r\u0001F\u0006\u0002HSE6\r\u0003Z]\u0001\u0006%HQD+\u001a\u0007\u0010DZG`]\t\u0012\t]KY!\u0006HH]^W+FK\u0014BGI\u0007\u0014HYB+\u001bS\u0006\u0003UO_<\u001c\u0012\t]KY!\u0006HHYMU+FK\u0014DQD\t'_XE#\rU\u0012\r\u0001l\u000eZ\u0002]_*\u0011\u0005Z\u0002WD#\u0004\u0005\u000e+a~\u0010-\u0001O\u0007YV_ R\u001b\u0015\t]KY!\u0006HH]^W+F_\u0007Y^R/\u001b^\u0004ZOM\u000e\u0007\u0010DZG`Y\u000e\u0003Z]\u0001\u0013\t]KY!\u0006HH]^W+F^\u001e]PB:\u000cZEK]\"V\u0007\u0004B[Ip\u0015\t]KY!\u0006HH]^W+FW\u000f^KF'\rL\u000b'_XE#\rU\u0012^\u0005\u0010\u0007\u0010DZG`]\n\u0012\u0015]SQ=\u0000\u0015\u0004BP[=FV\u0003CJC\t*B^^=HT\u0000\r\r\u0005DKU`\tK\u0007\u0003\\_>\u0011\u000c\u0015H^B-\u0000\u0015\u0000DZ\\*\n\u0015H^B-\u0000\u0015\u0007AS\u0013\t]KY!\u0006HH]^W+FW\tNTU*\u0007\u0010DZG`Y\t\u0015\t]KY!\u0006HH]^W+FZ\u0002[^^-\r_\u0013\t]KY!\u0006HH]^W+FN\u0016I^D+\u0011\t]KY!\u0006HH]^W+FV\u000f^\\\r#IVD'\u0006\\FAVC:H\u0011\u000bHQE`\u000bR\u0012LKY!\u0006\u0015\u0007]^\u0014\t]KY!\u0006HH]^W+F_\u000f^O\\/\u0011\u0006\u0014HS_/\u000c\u000b\nB^^`\u001a^\nB^T\r\u0005DKU`\u0005W\u0007\u0003\\_>\u0011\u0011\t]KY!\u0006HH]^W+FH\t_K";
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
            packed = ".v)+^eq.v#0Wpq\u000c.1?)V\"sp6/=\u0004\u0013})?-Ur<<;$+Qoaf0?(_\u0011})?-Ur<<)*#_2&a;%\u0011a)'%Itap6$/I2 b<%\u0006d0.3\u0014%\u0007d0.3\u0014-{\u0010~080\u0014o `-e'Up:\u007f7\u0017})?-Ur<<)*#_2:a<9\"Sy#v*\u0012a)'%Itap6$/I2#{*?7\u0006g)/%Ny\u0006Q<%0_n\u0007d0.3\u0014/v\u0007w=\"0Ss!\rq0?!\u0014}?sw(+Je\u0012})?-Ur<<)*#_2?`0%0\u0015})?-Ur<<)*#_2+w?*1Vh<\u0011})?-Ur<<)*#_2<{#.\u0012})?-Ur<<)*#_2)}7?7\u0013})?-Ur<<)*#_2#}:*(_\u0015})?-Ur<<)*#_2<w:>6Sh6\u0004w!\"0\u0012p6$/I2<f8?1I2#w8=!\u0014})?-Ur<<)*#_2<f890Ol\u0014})?-Ur<<)*#_2!w-<+Hw\u000ca<*6Ytat0.(^\u0001\"\r\u007f<%1\u0014\u007f&f8?-Ur\u0010~080\u0014o `-e'Up:\u007f7\u0001\u0018\u0011})?-Ur<<)*#_2+s-*\u000eS\t\ndYu;s-\"+T&o\tb+$ O\u007f;<h\u0014~6$/Ola}?-(Sr*<-\"0Vy\u000b~6**\u0014i?v8?!\u0013})?-Ur<<)*#_2<},% I\u000e~6$/Ola}?-(Sr*\rz080Un6<-\"0Vy";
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
        for (int i = 0; i < BookObject.COLUMNS.length; i++)
            settings.install(new String[][] { { "column." + BookObject.COLUMNS[i], BookObject.labelOf(BookObject.COLUMNS[i]) } });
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
            } catch (Exception e) {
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
            } catch (Exception e) {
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
        showSearchDialog(database.isTableHidden());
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

    /**
     * Opens a book of the table window in the book editor, whether the list shown holds it or not (the book
     * selected in the list was opened, or none where the list was empty or the search page showed).
     */
    @Override
    public void openMedia(com.cynedor.ui.MediaObject record) {
        if (recordPanel == null) {
            super.openMedia(record);
            return;
        }
        BookObject book = ((BookSource) database).getBook(record.getRowKey());
        if (book != null)
            recordPanel.editBook(book);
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
     * @param show If true, the window is only made where it is missing and
     *             is not shown; no pending background task is waited for.
     */
    @Override
    protected void showSearchDialog(final boolean show) {
        if (!show && backgroundTask.isRunning()) {
            try {
                backgroundTask.waitFor();
            } catch (Exception e) {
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
            scraperPanel.focusTable();
        } else if (!show) {
            ((ScraperPanel) scraperPanel).refresh();
            scraperPanel.setVisible(true);
            scraperPanel.toFront();
            scraperPanel.focusTable();
        }
    }

    private void showOptionsDialog(final boolean wait) {
        if (!wait && backgroundTask.isRunning()) {
            try {
                backgroundTask.waitFor();
            } catch (final Exception e) {
                LogConfig.appLogger.debug(e);
            }
        }
        if (editorFrame == null) {
            try {
                editorFrame = new ScraperMenu(this);
                if (!wait) {
                    editorFrame.setVisible(true);
                    editorFrame.reloadFileList();
                }
                return;
            } catch (final Exception e) {
                ErrorLog.report(strings[20], e);
                return;
            }
        }
        editorFrame.setVisible(true);
        editorFrame.toFront();
        editorFrame.reloadFileList();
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
        // the book as stored: one another program on the server deleted since is lent no more (a loan was stored for no book)
        BookObject book = ((BookSource) database).getBook(((BookObject) result.getObject(selected)).getRowKey());
        if (book == null) {
            // or the connection is lost (the server has stopped): said, as a search says it
            if (!database.isOpen())
                getStatusBar().setMessage("status.nodatabase");
            return;
        }
        String title = settings.format(strings[7], new Object[]{book.getTitle(), book.getAuthor()});
        LogConfig.appLogger.debug(strings[44] + title);
        EntryEditDialog2 dialog2 = new EntryEditDialog2(this, settings.getText(strings[3]), book.getCopies(), title);
        dialog2.loadEntries(book.getRowKey());
        dialog2.initNote(book.getUserNumber(), book.getRowKeyStr());
        dialog2.setVisible(true);
        if (settings.getBoolean(strings[57], false) || settings.getBoolean(strings[94], false)) {
            CommandEvent event = new CommandEvent(this);
            event.setCommand(strings[56]);
            event.setFlag(true);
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
        dialog.addPage(strings[51], new SyncPage("books.version"));
        dialog.addPage(strings[79], new SettingsPanel());
        dialog.addPageInCategory(strings[17], strings[59], new SortOptionsPanel(new ChapterSource()));
        dialog.addPageInCategory(strings[17], strings[75], new ColumnOptionsPanel(new ChapterSource()));
        dialog.addPageInCategory(strings[17], strings[29], new ListOptionsPanel(new ChapterSource()));
        dialog.addPageInCategory(strings[17], strings[38], new ExportPanel2(dialog));
        dialog.addPage(strings[40], new DisplayOptionsPanel3());
        dialog.addPage(strings[52], new GeneralOptionsPanel());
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
        dialog.addPage(strings[63], new ImportPanel());
        dialog.sizeFor(true, tab, new int[]{14, 10}, new int[]{15, 16, 0});
        if (dialog.isConfirmed()) {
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

    /**
     * Shows all the books of a collection just opened.
     */
    @Override
    public void databaseOpened() {
        super.databaseOpened();
        reloadCurrent();
        // the table window lists the books of the collection opened (its rows named the last one's: Open and Done hit another book)
        if (scraperPanel != null)
            ((ScraperPanel) scraperPanel).refresh();
    }

    @Override
    public void resetView() {
        database.reload();
        if (documentView == null) {
            documentView = new ChapterView(this);
            documentView.setObserver((EditObserver) this);
            this.registerView(documentView);
        }
        this.showSearchDialog(database.isTableHidden());
        if (recordPanel != null) {
            recordPanel.refresh2();
        }
        if (getContentPane().isAncestorOf(panel))
            getContentPane().remove(panel);
        if (getContentPane().isAncestorOf(recordPanel))
            getContentPane().remove(recordPanel);
        panel = null;
        recordPanel = null;
    }

    /**
     * Opens the help topic for this window.
     */
    @Override
    public void showAbout() {
        HelpSupport.showPanelWithText(this, strings[13]);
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
            // with no collection open there are no books to export (its dialog threw, and nothing opened)
            if (!isCommandAllowed("export") || recordPanel == null) {
                setBusy(false);
                return;
            }
            // the export reads the books shown: the Search page gives the list its place back first, as video's and music's
            // new record's form does (the dialog threw on no list)
            if (getRecordPanel() == null)
                showRecord(documentView.getView(), false);
            final DialogTask task = new DialogTask(this);
            task.execute();
        }
        if (event.getActionCommand().equals(strings[70])) {
            setBusy(true);
            // access below full (the Password page) changes no books by a file (it added the file's list entries, which the
            // middle level keeps), nor does a start with no collection (it counted 0 in the file); a locked update asks for the password
            if (!canLeave() || !getDatabase().isOpen() || getDatabase().getAccessMode() != 0 || !isCommandAllowed("update")) {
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
        // with no collection open no lists are read (it said they were)
        if (event.getActionCommand().equals(strings[27]) && getDatabase() != null && getDatabase().isOpen()) {
            setBusy(true);
            applySetting(strings[10], true);
            if (recordPanel != null) {
                recordPanel.onVisibilityChanged(true);
            }
            if (scraperPanel != null) {
                ((ScraperPanel) scraperPanel).refresh();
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
        if (event.getSource() instanceof JMenu) {
            openMenu.setEnabled(false);
            if (result != null && result.hasSelection()) {
                openMenu.setEnabled(true);
            }
        }
    }

    /** The ItemListener of the frame: its items send commands instead. */
    public void itemStateChanged(java.awt.event.ItemEvent event) {
    }

    /** @return whether a database is open */
    public static boolean isDatabaseOpen() {
        return database != null && database.isOpen();
    }

    /** @return the search view of the toolbar */
    public ChapterView getSearchView() {
        return (ChapterView) documentView;
    }

    /** @return the browse panel, or null before it is made */
    public RecordPanel getRecordView() {
        return recordPanel;
    }

    /** @return how many books the browse panel shows */
    public int getBookCount() {
        return recordPanel == null ? 0 : recordPanel.getCount();
    }

    public ScraperPanel getScraperPanel() {
        return scraperPanel;
    }

    public ScraperMenu getEditorFrame() {
        return editorFrame;
    }

    public javax.swing.Action getExportAction() {
        return exportAction;
    }

    public JButton getDefaultButton() {
        return defaultButton;
    }

    public void setDefaultButton(JButton button) {
        defaultButton = button;
    }
}
