package com.cynedor.track;

import com.cynedor.event.CommandEvent;
import com.cynedor.dialogs.ListEditorDialog;
import com.cynedor.help.HelpSupport;
import com.cynedor.ui.CommandSource;
import com.cynedor.ui.CollectionStats;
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
import com.cynedor.ui.AppContext;
import com.cynedor.ui.StartupOptionsPanel;
import com.cynedor.ui.ViewOptionsPanel;
import com.cynedor.ui.ListOptionsPanel;
import com.cynedor.ui.SortOptionsPanel;
import com.cynedor.ui.ColumnOptionsPanel;
import com.cynedor.ui.PasswordOptionsPanel;
import com.cynedor.ui.SiteScraper;
import com.cynedor.ui.EntryEditDialog2;
import com.cynedor.ui.EditObserver;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.TreeDialog;
import com.cynedor.ui2.Dialogs;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings;
import com.cynedor.util.TextUtil;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class MainFrame
    extends AppContext
    implements ActionListener, EditObserver
{

    private static final String[] strings;
    private JButton defaultButton;

    /** The search form, the browse panel, the table window and the templates window. */
    SearchPanelType searchPanel;
    AlbumDetailPanel detailPanel;
    AlbumTableView tableView;
    AlbumMenuAction editorFrame;
    private BackgroundTask taskRunner;

    public MainFrame(String args[])
    {
        super(2, strings[72]);
        String as[] = RuntimeFlags.current();
        LogConfig.appLogger.debug(strings[67] + args.length);
        if(args.length > 0)
        {
            for(int i = 0; i < args.length; i++)
            {
                if(args[i].startsWith(strings[13]))
                    fileArg = args[i].substring(3);
                if(args[i].equals(strings[53]))
                {
                    settingsThread = new Settings();
                    settingsThread.start();
                }
                LogConfig.appLogger.debug(strings[12] + i + strings[14] + args[i]);
                if(as != null)
                    break;
            }

        }
        settings.setResources(com.cynedor.ui.ColumnSource.listAllColumns(Resources.BUNDLE, AlbumObject.TABLE.keys, "music.column."));
        // the web page export heads the columns by music's names, as video's (the number said the books' "Record number")
        for (int i = 0; i < AlbumObject.TABLE.keys.length; i++)
            settings.install(new String[][] { { "column." + AlbumObject.TABLE.keys[i], settings.getText("music.column." + AlbumObject.TABLE.keys[i]) } });
        // Set a Field and the Default values page name the user fields as the options name them
        for (int i = 0; i < 10; i++)
            settings.install(new String[][] { { "column.USER" + (i + 1), settings.getText("userfield.label." + i) } });
        settings.setNativeStyle(false);
        settings.setNativeColors(false);
        if(settings.getLookAndFeelName().equals(strings[56]))
        {
            settings.setNativeStyle(true);
            settings.setNativeColors(true);
        }
        if(settings.getLookAndFeelName().equals(strings[1]))
            settings.setNativeColors(true);
        initFrame();
        fileActions.add(new javax.swing.JMenuItem(statisticsAction));
        settings.setProperty(strings[7], strings[33]);
        dependentActions.add(searchAction);
        dependentActions.add(reportAction);
        dependentActions.add(exportAction);
        dependentActions.add(statisticsAction);
        splash.setProgress(50, strings[48]);
        splash.setProgress(60, strings[16]);
        taskRunner = new StartupTask(this);
        taskRunner.launch();
    }

    public SearchPanelType getSearchPanel()
    {
        return (SearchPanelType)searchPanel;
    }

    @Override
    public void setResultsVisible(boolean flag)
    {
        LogConfig.appLogger.debug(strings[3] + flag + "");
        if(!flag && taskRunner.isRunning())
            try
            {
                taskRunner.waitUntilDone();
            }
            catch(Exception interruptedexception)
            {
                LogConfig.appLogger.debug(interruptedexception);
            }
        if(searchPanel == null)
            searchPanel = new SearchPanelType(this);
        if(flag)
            return;
        if(!getContentPane().isAncestorOf(searchPanel))
        {
            searchPanel.cancelSearch();
            if(!closeCurrentPanels())
                return;
            getContentPane().add(searchPanel, strings[6]);
            validate();
            repaint(0, 0, getSize().width, getSize().height);
        }
        searchPanel.clear();
        searchPanel.setSearchType(settings.getInt(strings[44], 0));
        searchPanel.requestFocus();
    }

    @Override
    public boolean showPanel(int i, boolean flag)
    {
        if(!flag && taskRunner.isRunning())
            try
            {
                taskRunner.waitUntilDone();
            }
            catch(Exception interruptedexception)
            {
                LogConfig.appLogger.debug(interruptedexception, interruptedexception);
            }
        // no collection opened yet: there are no views to show (building them threw, and the window stayed busy)
        if(documentView == null)
            return false;
        if(detailPanel == null)
            detailPanel = new AlbumDetailPanel(this, (AlbumView)documentView);
        if(flag)
            return true;
        if(!getContentPane().isAncestorOf(detailPanel))
            if(closeCurrentPanels())
            {
                getContentPane().add(detailPanel, strings[54]);
                validate();
                repaint(0, 0, getSize().width, getSize().height);
            } else
            {
                getStatusBar().setMessage(strings[70]);
                return false;
            }
        if(documentView != null)
            documentView.setViewType(i);
        return true;
    }

    @Override
    public boolean canLeaveCurrentPanel()
    {
        if(getContentPane().isAncestorOf(detailPanel) && !detailPanel.canClose())
            return false;
        if(getContentPane().isAncestorOf(searchPanel))
        {
            if(!searchPanel.canClose())
                return false;
            searchPanel.saveState();
        }
        return true;
    }

    @Override
    public boolean closeCurrentPanels()
    {
        if(!canLeaveCurrentPanel())
            return false;
        if(getContentPane().isAncestorOf(detailPanel))
            getContentPane().remove(detailPanel);
        if(getContentPane().isAncestorOf(searchPanel))
        {
            searchPanel.cancelSearch();
            searchPanel.clear();
            getContentPane().remove(searchPanel);
        }
        showMainPanel(database.isTableHidden());
        getRootPane().setDefaultButton(defaultButton);
        repaint(0, 0, getSize().width, getSize().height);
        return true;
    }

    @Override
    public boolean isEditing()
    {
        return false;
    }

    @Override
    public CollectionStats getSelectedRecord()
    {
        if(detailPanel != null && getContentPane().isAncestorOf(detailPanel))
            return detailPanel.getCollection();
        else
            return null;
    }

    @Override
    public int getRecordRowKey(int i)
    {
        if(detailPanel != null)
            return detailPanel.selectRow(i);
        else
            return -1;
    }

    @Override
    public SettingsCallbacks getDetailPanel()
    {
        if(getContentPane().isAncestorOf(detailPanel))
            return detailPanel;
        else
            return null;
    }

    @Override
    public BackgroundTask startSearch()
    {
        String as[] = RuntimeFlags.current();
        if(documentView == null)
            return null;
        Runnable runnable = new SearchSetup(this);
        boolean onEventThread = EventQueue.isDispatchThread();
        if(onEventThread)
            runnable.run();
        if(!onEventThread || as != null)
            try
            {
                EventQueue.invokeAndWait(runnable);
            }
            catch(Exception exception)
            {
                LogConfig.appLogger.debug(exception, exception);
            }
        return detailPanel.search(documentView.getSearchText(), true);
    }

    @Override
    protected void showMainPanel(boolean flag)
    {
        String as[] = RuntimeFlags.current();
        if(!flag && taskRunner.isRunning())
            try
            {
                taskRunner.waitUntilDone();
            }
            catch(Exception interruptedexception)
            {
                LogConfig.appLogger.debug(interruptedexception, interruptedexception);
            }
        if(tableView == null)
        {
            tableView = new AlbumTableView(this);
            if(flag)
                return;
            ((AlbumTableView)tableView).updateView();
            tableView.setVisible(true);
            tableView.focusTable();
            if(as == null)
                return;
        }
        if(flag)
            return;
        ((AlbumTableView)tableView).updateView();
        tableView.setVisible(true);
        tableView.toFront();
        tableView.focusTable();
    }

    private void showOptionsWindow(boolean flag)
    {
        String as[] = RuntimeFlags.current();
        if(!flag && taskRunner.isRunning())
            try
            {
                taskRunner.waitUntilDone();
            }
            catch(Exception interruptedexception)
            {
                LogConfig.appLogger.debug(interruptedexception, interruptedexception);
            }
        if(editorFrame == null)
            try
            {
                editorFrame = new AlbumMenuAction(this);
                if(!flag)
                {
                    editorFrame.setVisible(true);
                    editorFrame.reloadFileList();
                }
                return;
            }
            catch(Exception exception)
            {
                ErrorLog.log(strings[74], exception);
                if(as == null)
                    return;
            }
        editorFrame.setVisible(true);
        editorFrame.toFront();
        editorFrame.reloadFileList();
    }

    @Override
    public SiteScraper createDialogResult(ItemSelectionListener itemselectionlistener, Component component)
    {
        SiteScraper sitescraper = new AlbumSiteScraper(itemselectionlistener);
        if(!sitescraper.isConfigured() && !Dialogs.confirm(component, settings.getString(strings[64]), settings.getString(strings[50])))
            return null;
        else
            return sitescraper;
    }

    @Override
    public void showFormForAction(int i)
    {
        LogConfig.appLogger.debug(strings[71] + i);
        setBusy(true);
        Object obj = null;
        switch(i)
        {
        default:
            break;

        case 1: // '\001'
            (new ListEditorDialog(this, database.findTable(i), null)).setVisible(true);
            break;

        case 2: // '\002'
            (new ListEditorDialog(this, database.findTable(i), null)).setVisible(true);
            break;
        }
        super.showFormForAction(i);
    }

    @Override
    public void showCopiesDialog()
    {
        CollectionStats collectionstats = getSelectedRecord();
        if(collectionstats == null)
            return;
        int i = collectionstats.getSelectedIndex();
        if(i == -1)
            return;
        // the album as stored: one another program on the server deleted since is lent no more (a loan was stored for no album)
        AlbumObject albumobject = (AlbumObject)((com.cynedor.frame.ColumnCatalog)getDatabase()).getRecord(((AlbumObject)collectionstats.getItem(i)).getRowKey());
        if(albumobject == null){
            // or the connection is lost (the server has stopped): said, as a search says it
            if(!getDatabase().isOpen())
                getStatusBar().setMessage("status.nodatabase");
            return;
        }
        Object aobj[] = {
            albumobject.getTitle(), albumobject.getArtist()
        };
        String s1 = settings.format(strings[15], aobj);
        LogConfig.appLogger.debug(strings[11] + s1);
        EntryEditDialog2 entryeditdialog2 = new EntryEditDialog2(this, settings.getString(strings[66]), albumobject.getCopies(), s1);
        entryeditdialog2.loadEntries(albumobject.getRowKey());
        entryeditdialog2.initNote(albumobject.getUserNumber(), albumobject.getRowKeyStr());
        entryeditdialog2.setVisible(true);
        if(settings.getBoolean(strings[28], false) || settings.getBoolean(strings[24], false))
        {
            CommandEvent commandevent = new CommandEvent(this);
            commandevent.setCommand(strings[46]);
            commandevent.setFlag(true);
            postCommand(commandevent);
        }
        entryeditdialog2.dispose();
    }

    @Override
    public void showToolsMenu(int i)
    {
        if(!canLeaveCurrentPanel())
            return;
        TreeDialog treedialog = new TreeDialog(this, settings.getString(strings[29]));
        treedialog.addPage(strings[41], new OptionsPanel4());
        treedialog.addPage(strings[25], new ViewOptionsPanel());
        treedialog.addPage(strings[49], new SyncPage("music.version"));
        treedialog.addPage(strings[8], new SettingsPanel());
        treedialog.addPageInCategory(strings[57], strings[9], new SortOptionsPanel(new AlbumFields()));
        treedialog.addPageInCategory(strings[57], strings[75], new ColumnOptionsPanel(new AlbumFields()));
        treedialog.addPageInCategory(strings[57], strings[4], new ListOptionsPanel(new AlbumFields()));
        treedialog.addPageInCategory(strings[57], strings[31], new ExportPanel2(treedialog));
        treedialog.addPage(strings[42], new DisplayOptionsPanel3());
        treedialog.addPage(strings[5], new GeneralOptionsPanel());
        treedialog.addPageInCategory(strings[18], strings[17], new OptionsPanel5(database));
        treedialog.addPageInCategory(strings[30], strings[26], new PasswordOptionsPanel(database));
        treedialog.addPageInCategory(strings[30], strings[73], new PreferencesPanel());
        treedialog.addPage(strings[63], new StartupOptionsPanel());
        treedialog.addPage(strings[37], new SizeSettingsPanel());
        treedialog.addPage(strings[51], new SettingsPanel2());
        treedialog.addPage(strings[61], new FontSettingsPanel());
        treedialog.addPage(strings[43], new AdvancedOptionsPanel());
        treedialog.addPage(strings[27], new FieldEditorPanel(new AlbumFields(), new AlbumObject()));
        treedialog.addPage(strings[40], new PageOptionsPanel(10));
        treedialog.addPage(strings[55], new ProxyOptionsPanel());
        treedialog.addPage(strings[35], new OptionsPanel7());
        treedialog.addPage(strings[52], new OptionsPanel6());
        treedialog.sizeFor(true, i, new int[] {
            14, 10
        }, new int[] {
            15, 16, 0
        });
        if(treedialog.isConfirmed())
            applyPreferences();
        treedialog.dispose();
    }

    /** A record the views do not show (the table window's Open) is shown with all the records first. */
    @Override
    public void openMedia(com.cynedor.ui.MediaObject record) {
        // the search page gives way to the views (Open did nothing there)
        if (detailPanel != null && !getContentPane().isAncestorOf(detailPanel) && !showPanel(documentView.getViewType(), false))
            return;
        // a new album's form has no view under it: the records found show first (Open did nothing)
        if (detailPanel != null && getSelection() == null)
            detailPanel.showRecords();
        // the form's change is asked about before the search gives way (it was dropped unasked)
        if (detailPanel != null && getSelection() != null && !getSelection().rowKeyList().contains(record.getRowKeyStr())) {
            if (!getSelection().confirmLeave())
                return;
            detailPanel.showAdded(record.getRowKey(), null);
        }
        super.openMedia(record);
    }

    @Override
    public void refreshRecord()
    {
        if(!canLeaveCurrentPanel())
            return;
        setBusy(true);
        history.reset();
        showPanel(documentView.getViewType(), false);
        detailPanel.selectRow(settings.getInt(strings[38], 0));
        documentView.setViewType(51);
        documentView.setSearchText("");
        detailPanel.search(documentView.getSearchText(), false);
    }

    @Override
    public void resetPanels()
    {
        database.reload();
        if(documentView == null)
        {
            documentView = new AlbumView(this);
            documentView.addObserver((EditObserver)this);
            registerView(documentView);
        }
        showMainPanel(database.isTableHidden());
        if(detailPanel != null)
            detailPanel.close();
        searchPanel = null;
        detailPanel = null;
    }

    /**
     * Shows all the albums of a collection just opened.
     */
    @Override
    public void databaseOpened()
    {
        super.databaseOpened();
        reloadCurrent();
        // the table window shows the collection opened (it kept the one before); hidden, it reads it when shown
        if(tableView != null && tableView.isVisible())
            ((AlbumTableView)tableView).refresh(true);
    }

    @Override
    public void showHelp()
    {
        HelpSupport.showPanelWithText(this, strings[68]);
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        String as[] = RuntimeFlags.current();
        super.actionPerformed(actionevent);
        Component component = (Component)actionevent.getSource();
        if(actionevent.getActionCommand().equals(strings[32]))
        {
            if(!canLeaveCurrentPanel())
                return;
            showOptionsWindow(false);
            EditorStarter editorstarter = new EditorStarter(this);
            if(editorFrame != null)
                SwingUtilities.invokeLater(editorstarter);
            if(as == null)
                return;
        }
        if(actionevent.getActionCommand().equals(strings[20]))
        {
            setBusy(true);
            if(!canLeaveCurrentPanel())
            {
                setBusy(false);
                return;
            }
            if(!isCommandAllowed("export"))
            {
                setBusy(false);
                return;
            }
            // the export reads the view of the records found: a new album's form has none under it (nothing was written)
            if(detailPanel != null && detailPanel.getResultSet() == null)
                detailPanel.showList();
            (new DialogTask(this)).launch();
            if(as == null)
                return;
        }
        if(actionevent.getActionCommand().equals(strings[39]))
        {
            setBusy(true);
            // access below full (the Password page) changes no albums by a file (it added the file's list entries, which the
            // middle level keeps), nor does a start with no collection (it counted 0 in the file); a locked update asks for the password
            if(!canLeaveCurrentPanel() || !getDatabase().isOpen() || getDatabase().getAccessMode() != 0 || !isCommandAllowed("update"))
            {
                setBusy(false);
                return;
            }
            (new ConfirmTask(this)).launch();
            if(as == null)
                return;
        }
        if(actionevent.getActionCommand().equals(strings[58]))
        {
            exitApplication();
            if(as == null)
                return;
        }
        // with no collection open no lists are read (it said they were); a change in the form is saved or given up first (it was lost)
        if(actionevent.getActionCommand().equals(strings[23]) && getDatabase().isOpen() && canLeaveCurrentPanel())
        {
            setBusy(true);
            setStatus(strings[47], true);
            if(detailPanel != null)
                detailPanel.refresh(true);
            if(tableView != null)
                ((AlbumTableView)tableView).refresh(true);
            // a collection that closed as it was read (the server stopped) says so (it said the lists were read again)
            if(!getDatabase().isOpen())
                getStatusBar().setMessage("status.nodatabase");
            setBusy(false);
            if(as == null)
                return;
        }
        if(actionevent.getActionCommand().equals(STATISTICS) && getSelection() != null)
            getSelection().showStats();
        if(actionevent.getActionCommand().equals(strings[59]))
        {
            settings.setNativeStyle(false);
            settings.setNativeColors(false);
            if(settings.getLookAndFeelName().equals(strings[36]))
            {
                settings.setNativeStyle(true);
                settings.setNativeColors(true);
            }
            if(settings.getLookAndFeelName().equals(strings[62]))
                settings.setNativeColors(true);
        }
    }

    @Override
    public void handleCommand(String s1)
    {
        String as[] = RuntimeFlags.current();
        // the table window follows an album saved or deleted here (it kept the old rows until Refresh)
        if(s1.equals(strings[46]) && tableView != null)
            tableView.refresh();
        if(s1.equals(strings[69]))
        {
            refreshRecord();
            if(as == null)
                return;
        }
        if(s1.equals(strings[19]))
        {
            setBusy(true);
            showPanel(51, false);
            setBusy(false);
            if(as == null)
                return;
        }
        if(s1.equals(strings[2]))
        {
            setBusy(true);
            showPanel(52, false);
            setBusy(false);
            if(as == null)
                return;
        }
        if(s1.equals(strings[21]))
        {
            setBusy(true);
            showPanel(53, false);
            setBusy(false);
            if(as == null)
                return;
        }
        if(s1.equals(strings[0]))
        {
            setBusy(true);
            showPanel(0, false);
            setBusy(false);
            if(as == null)
                return;
        }
        if(s1.equals(strings[22]))
        {
            setBusy(true);
            showPanel(15, false);
            setBusy(false);
            if(as == null)
                return;
        }
        if(s1.equals(strings[45]))
        {
            setBusy(true);
            showPanel(14, false);
            setBusy(false);
            if(as == null)
                return;
        }
        if(s1.equals(strings[76]))
        {
            setBusy(true);
            showPanel(9, false);
            setBusy(false);
            if(as == null)
                return;
        }
        if(s1.equals(strings[34]))
        {
            setBusy(true);
            showPanel(12, false);
            setBusy(false);
            if(as == null)
                return;
        }
        if(s1.equals(strings[60]))
        {
            setBusy(true);
            showPanel(38, false);
            setBusy(false);
            if(as == null)
                return;
        }
        if(s1.equals(strings[65]))
        {
            setBusy(true);
            showPanel(39, false);
            setBusy(false);
        }
    }

    @Override
    public void saveRecord(CommandSource commandsource)
    {
        // the text is read before the save's question: a new album saved there empties the box (the search was dropped, unsaid)
        String s1 = documentView.getSearchText();
        if(!canLeaveCurrentPanel())
            return;
        documentView.setSearchText(s1);
        if(TextUtil.isBlank(s1))
        {
            return;
        } else
        {
            setBusy(true);
            history.reset();
            showPanel(documentView.getViewType(), false);
            detailPanel.selectRow(settings.getInt(strings[10], 0));
            detailPanel.search(s1, false);
            return;
        }
    }

    static 
    {
        // Decodes the string table: two packed blocks of length-prefixed segments, each block with its own key.
        String as[] = new String[77];
        int i = 0;
        String s1 = "\u0012!dIW]aTx1\u000e\u0005\u0006)rW\u001a\u0007\u0012!dIWXc\u0012\u0017-ul\u001c\u001e$\u0008<rh\u0010\u001e8\u0006$d\u001e\u0013\u000b8uW\u0016\u0003\"J<s[\u001cC=\u00051nK\r\u0012\u000b8uW\u0016\u0003\"J%hM\u001aC%\r<m[\u0006'-oJ\u001c\u001f\u000f\u0017-sH\u001c\u001f\u007f\u0000)u_\u001b\u000c\"\u0001\u0014\u000b8uW\u0016\u0003\"J$n]\u0018\u00014J<hJ\u0015\u0008\u0012\u000b8uW\u0016\u0003\"J;nL\rC%\r<m[\n\u0017-`L\u001a\u0005\u007f\u0016'v";
        int j = s1.length();
        char c = '\013';
        int k = -1;
        int mode = 46;
        boolean lastBlock = false;
        do
        {
            String s2 = s1.substring(++k, k + c);
            char ac[] = s2.toCharArray();
            int l = 0;
            do
            {
                int k2;
                switch(l % 7)
                {
                case 0: // '\0'
                    k2 = 74;
                    break;

                case 1: // '\001'
                    k2 = 102;
                    break;

                case 2: // '\002'
                    k2 = 47;
                    break;

                case 3: // '\003'
                    k2 = 16;
                    break;

                case 4: // '\004'
                    k2 = 87;
                    break;

                case 5: // '\005'
                    k2 = 67;
                    break;

                default:
                    k2 = 127;
                    break;
                }
                ac[l] ^= mode ^ k2;
            } while(++l < ac.length);
            as[i++] = (new String(ac)).intern();
            if((k += c) < j)
            {
                c = s1.charAt(k);
                continue;
            }
            if(lastBlock)
                break;
            s1 = "XU\u00113izO=R\u00177iq['\u0011\t\\C\u001f2mqFi\u0011\u00030WE\u0002'\u0011\u0012pD\u000b.c:\\tE\u0014\".uZiX\u000b3\u0011nA\u0014&s|\u0006~^\u0014+ew\\t^\u0016\u0016rA\u000c.oz[3U\u00193avInTV3i`Dx\u0017rA\u000c.oz[3E\n\"e:Kr]\u0014\"c`Ar_\u0007kX\u001d0.!\u0019\u0006xI\u0008(r`\u0007kX\u001d0.!\u001b\u0007kX\u001d0.%\u001d\u0007oT\u001e5eg@\u0013q^\u0019).fM{C\u001d4h:LxE\u0019.l\u0012rA\u000c.oz[3G\u0011\"w:\\tE\u0014\"\u0016rA\u000c.oz[3A\u00194scGoUV3i`Dx\u0016rA\u000c.oz[3U\u001d!aaDiBV3i`Dx\u0011q^\u0019).fM{C\u001d4h:DtB\u000c\rrA\u000c.oz[3E\u00113lq\u0015rA\u000c.oz[3E\n\"e:[xR\r5i`Q\u0016rA\u000c.oz[3E\n\"e:\\x\\\u0008+a`Mn\tiT\u00157lu\\xB\u0005pD\u000b.c\u0007kX\u001d0.%\u001a\u0015rA\u000c.oz[3_\u001d3w{Zv\u001f\u000c.txM\u0004qX\u000c\"\u0012rA\u000c.oz[3B\u0011=e:\\tE\u0014\"\nnT\u00195c|\u0006o^\u000f\u0006hA\u001c&tq\u0018rA\u000c.oz[3D\u000b\"rrAx]\u001c4.`Ai]\u001d\u0015rA\u000c.oz[3V\u001d)efIq\u001f\u000c.txM\u0016rA\u000c.oz[3R\u0017+uyFn\u001f\u0010\"apMo\u0016rA\u000c.oz[3P\u001c1azKxUV3i`Dx\u000bnT\u00195c|\u0006iH\u0008\"\u0007kX\u001d0.%\u001c\u0006oT\u0014(ap\u000enE\u00193ug\u0006oT\u001e5eg@\u000cnA\u0014&s|\u0006qX\u000b3s\u0014rA\u000c.oz[3D\u0008#a`M3E\u00113lq\u0014q^\u0017,ud\u0006rW\u001e+izM3E\u00113lq\u0014rA\u000c.oz[3B\u00172np[3E\u00113lq\ruX\u000b3ofQ3E\u00113lq\u00060U\u001d%us\u0006^T\u00163ef\u0013rA\u000c.oz[3A\n(xm\u0006iX\u000c+e\u0004qX\u000c\"\u0012rA\u000c.oz[3E\n\"e:XoX\u00163\u0004xI\u00113\u0015q^\u0017,.uFy\u001f\u001e\"ex\u0006~Y\u0019)gqL\u0007kX\u001d0.'\u0010\u0012rA\u000c.oz[3W\u0017)t:\\tE\u0014\"\u0005\u007fP\u000b.c\u0015rA\u000c.oz[3B\u000c&r`]m\u001f\u000c.txM\u000eq^\u0017,ud\u0006rW\u001e+izM\u0007kX\u001d0.'\u0011\nq^\u0019).`Ai]\u001d\u000b\\C\u001f2mqFiBBg\nuT\u00147.y]nX\u001b\nnT\u00195c|\u0006|]\u0014\u0013nE\u00193ug\u0006qT\u00191e:N|X\u0014\"d\rXU\u00113izO=]\u00114t4\tmC\u0017#uw\\3\u0003\u0014rA\u000c.oz[3]\u0017$kqL3E\u00113lq(IY\u001dgtqEm]\u00193eg\u0008jX\u0016#oc\u0008~^\r+d4FrEX%e4GmT\u0016\"d\u001brA\u000c.oz[3R\u0017+uyFn\u001f\u00085iz\\3E\u00113lq\u0006kX\u001d0.-";
            j = s1.length();
            c = '\020';
            k = -1;
            mode = 87;
            lastBlock = true;
        } while(true);
        strings = as;
    }

    static MainFrame getOptionsParent(MainFrame owner)
    {
        return owner;
    }

    static SettingsCallbacks getOptionsModel(MainFrame owner)
    {
        return owner.detailPanel;
    }

    static AlbumDetailPanel getStartupMonitor(MainFrame owner)
    {
        return owner.detailPanel;
    }

    static javax.swing.JMenuItem dateControl(MainFrame owner)
    {
        return owner.exitItem;
    }

    static javax.swing.JMenuItem todayControl(MainFrame owner)
    {
        return owner.preferencesItem;
    }

    static void setDefaultButton(MainFrame owner, JButton button)
    {
        owner.defaultButton = button;
    }

    static JButton getDefaultButton(MainFrame owner)
    {
        return owner.defaultButton;
    }
}
