package com.cynedor.frame;

import com.cynedor.ui.AdvancedOptionsPanel;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.BrowseController;
import com.cynedor.ui.CommandSource;
import com.cynedor.ui.DisplayOptionsPanel3;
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
import com.cynedor.ui.PageOptionsPanel;
import com.cynedor.ui.PasswordOptionsPanel;
import com.cynedor.ui.PreferencesPanel;
import com.cynedor.ui.ProxyOptionsPanel;
import com.cynedor.ui.SortOptionsPanel;
import com.cynedor.ui.ColumnOptionsPanel;
import com.cynedor.ui.ListOptionsPanel;
import com.cynedor.ui.SettingsPanel;
import com.cynedor.ui.SettingsPanel2;
import com.cynedor.ui.SettingsCallbacks;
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
import com.cynedor.event.CommandEvent;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Contents of Main Frame
 */
public class MainFrame extends AppContext implements ActionListener, EditObserver {
    private JButton defaultButton;

    /**
     * The background task started when the frame is created.
     */
    private BackgroundTask loadTask;

    /** The search form, the browse panel, the table window and the templates window. */
    ContentPanel contentPanel;
    ListViewPanel listView;
    VideoListPanel listPanel;
    VideoMenuAction aboutDialog;

    private static final String[] STRINGS;

    // decodes the string table
    static {
        String[] table = new String[80];
        int count = 0;
        String encoded = "\tHIpN\u000cOOUSpM\u001b";
        int encodedLength = "\tHIpN\u000cOOUSpM\u001b"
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
                                    encoded = "?^HkS\u000bJZYNoS\u0000^@\u001a\u0016\u0015JUvU\u000b^TYNsO\u0008C\t\u0014Iz[\u0001H\u0008\u0011\tJM~I\r\u0003\u0019UMs_\u0006Y\u0013UO\u000e\tRNhw\u0004D\u0014j@q_\t\r\u0016\u0015JUvU\u000b^TNSz_KY\u001fWQs[\u0011H\t\t\u000e_LoV\u0004Y\u001fI\n\t_@mY\r\u0003\u0008UV\u0015\u0015JUvU\u000b^TNSz_K^\u001fYTmS\u0011T\u0007\u000cSDh\u0014V\u0015\t\nHN{O\u0006YT\t\t;HFjW\u0000C\u000e\u001a\u0007\u000cSDh\u0014T\u0019\u0002@\u001a\u0015\u0015JUvU\u000b^T]Dq_\u0017L\u0016\u0014UvN\tH\u0014\u0015JUvU\u000b^TOQ{[\u0011HTNHkV\u0000\u0005\u000cSEzU\u0012\u0015JUvU\u000b^T\\NqNKY\u0013NMz\u0007\u000cSDh\u0014V\u0014\u0016\u0015JUvU\u000b^TJ@lI\u0012B\u0008^\u000fkS\u0011A\u001f\r\u0015JUvU\u000b^TNHkV\u0000\u0006W^D}O\u0002\u000b;HFjW\u0000C\u000eI\u001b?\u0004\u001fBHk\u0015\u0016UNt\u0014\u0004C\u001e\u0014Gz_\t\u0003\u0019R@q]\u0000I\u0012\u0015JUvU\u000b^TLHzMKY\u0013NMz\u0005\u0018[RvY\u0016\u0015JUvU\u000b^T^@k[\u0007L\t_\u000fkS\u0011A\u001f\n\u0016U@q\u0014\u0011D\u000eVD\u000f\t_Si_\u0017\u0003\u001e[U~X\u0004^\u001f\u0012\u0015JUvU\u000b^TNSz_K]\u0008SOk\u0005\u0018[RvY\u0017\u0015JUvU\u000b^TNSz_KN\u0015VMzY\u0011D\u0015T\u0012\u0015JUvU\u000b^TIHe_KY\u0013NMz\u0007\u000cSDh\u0014S\u0015\u0006\u000cSDh\u0014\\\u000b\t_@mY\r\u0003\u000eCQz\u0015\u0015JUvU\u000b^TTDkM\n_\u0011\u0014UvN\tH\u0014\u0015JUvU\u000b^TVN|Q\u0000ITNHkV\u0000\u0012\u0015JUvU\u000b^TINmNKY\u0013NMz\u0013\u0016U@q\u0014\u0017H\u001cHDlRKI\u001fN@vV\u0007\u000cSDh\u0014P\u001e\u0007\u000cSDh\u0014P\u001f\u000f\u000cSEzUKA\u0015[O1S\u0011H\u0017\u0007\u000cSDh\u0014S\u001d\u000c\tJM~I\r\u0003\u0016SRkI\n\t_@mY\r\u0003\u001bVM\u0016\u0015JUvU\u000b^T^Dy[\u0010A\u000eI\u000fkS\u0011A\u001f\u0006\u000fJE~N\u0000\u0012\u0015JUvU\u000b^TWHlYKY\u0013NMz\u0004\u0016SUz\u0014\u0016UNtO\u0015\u0003\u0015\\GsS\u000bHTNHkV\u0000\u0013\tN@kO\u0016\u0003\u0016_@i_KK\u001bSMz^\u0014\u0015JUvU\u000b^TINjT\u0001^TNHkV\u0000\n\t_@mY\r\u0003\u0008UV(.RD?N\u0000@\nV@k_\u0016\r\rSO{U\u0012\r\u0019UTs^EC\u0015N\u0001}_EB\n_Oz^\r?^HkS\u000bJZVHlNE\u0006\u001fBQpH\u0011\u0018\u0015JUvU\u000b^TORzH\u0003D\u001fVEl\u0014\u0011D\u000eVD\u0016\u0015JUvU\u000b^T[Ei[\u000bN\u001f^\u000fkS\u0011A\u001f\u0007\u000cSDh\u0014T\u001f\u000e\tN@kO\u0016\u0003\u0008_Gm_\u0016E\u0004\u0016SUz\r\tJM~I\r\u0003\u0016[XpO\u0011\u00069_Ok_\u0017\u0007\u0008_Gm_\u0016E\u0006\u000cSDh\u0014U\u0003W\\\u001c\u0006\u0008_Mp[\u0001\u0015\u0015JUvU\u000b^TIU~H\u0011X\n\u0014UvN\tH\u0007\u000cSDh\u0014T\u0018\n\u0012_Mo\u0014\u0013D\u001e_N\u0007\u000cSDh\u0014P\u001c\u001b\u0015JUvU\u000b^TYNsO\u0008C\t\u0014QmS\u000bYTNHkV\u0000\u0014\u0015JUvU\u000b^TVN|[\tHTNHkV\u0000\u0013\u0015JUvU\u000b^TJSpB\u001c\u0003\u000eSUs_\u000e\u0016UNtO\u0015\u0003\u0015\\GsS\u000bH\u00069_Ok_\u0017\u0013\u0015JUvU\u000b^TNSz_KA\u001bCNjN\u0011\u0016U@q\u0014\u0017H\u001cHDlRKA\u0013IU";
                                    encodedLength = "?^HkS\u000bJZYNoS\u0000^@\u001a\u0016\u0015JUvU\u000b^TYNsO\u0008C\t\u0014Iz[\u0001H\u0008\u0011\tJM~I\r\u0003\u0019UMs_\u0006Y\u0013UO\u000e\tRNhw\u0004D\u0014j@q_\t\r\u0016\u0015JUvU\u000b^TNSz_KY\u001fWQs[\u0011H\t\t\u000e_LoV\u0004Y\u001fI\n\t_@mY\r\u0003\u0008UV\u0015\u0015JUvU\u000b^TNSz_K^\u001fYTmS\u0011T\u0007\u000cSDh\u0014V\u0015\t\nHN{O\u0006YT\t\t;HFjW\u0000C\u000e\u001a\u0007\u000cSDh\u0014T\u0019\u0002@\u001a\u0015\u0015JUvU\u000b^T]Dq_\u0017L\u0016\u0014UvN\tH\u0014\u0015JUvU\u000b^TOQ{[\u0011HTNHkV\u0000\u0005\u000cSEzU\u0012\u0015JUvU\u000b^T\\NqNKY\u0013NMz\u0007\u000cSDh\u0014V\u0014\u0016\u0015JUvU\u000b^TJ@lI\u0012B\u0008^\u000fkS\u0011A\u001f\r\u0015JUvU\u000b^TNHkV\u0000\u0006W^D}O\u0002\u000b;HFjW\u0000C\u000eI\u001b?\u0004\u001fBHk\u0015\u0016UNt\u0014\u0004C\u001e\u0014Gz_\t\u0003\u0019R@q]\u0000I\u0012\u0015JUvU\u000b^TLHzMKY\u0013NMz\u0005\u0018[RvY\u0016\u0015JUvU\u000b^T^@k[\u0007L\t_\u000fkS\u0011A\u001f\n\u0016U@q\u0014\u0011D\u000eVD\u000f\t_Si_\u0017\u0003\u001e[U~X\u0004^\u001f\u0012\u0015JUvU\u000b^TNSz_K]\u0008SOk\u0005\u0018[RvY\u0017\u0015JUvU\u000b^TNSz_KN\u0015VMzY\u0011D\u0015T\u0012\u0015JUvU\u000b^TIHe_KY\u0013NMz\u0007\u000cSDh\u0014S\u0015\u0006\u000cSDh\u0014\\\u000b\t_@mY\r\u0003\u000eCQz\u0015\u0015JUvU\u000b^TTDkM\n_\u0011\u0014UvN\tH\u0014\u0015JUvU\u000b^TVN|Q\u0000ITNHkV\u0000\u0012\u0015JUvU\u000b^TINmNKY\u0013NMz\u0013\u0016U@q\u0014\u0017H\u001cHDlRKI\u001fN@vV\u0007\u000cSDh\u0014P\u001e\u0007\u000cSDh\u0014P\u001f\u000f\u000cSEzUKA\u0015[O1S\u0011H\u0017\u0007\u000cSDh\u0014S\u001d\u000c\tJM~I\r\u0003\u0016SRkI\n\t_@mY\r\u0003\u001bVM\u0016\u0015JUvU\u000b^T^Dy[\u0010A\u000eI\u000fkS\u0011A\u001f\u0006\u000fJE~N\u0000\u0012\u0015JUvU\u000b^TWHlYKY\u0013NMz\u0004\u0016SUz\u0014\u0016UNtO\u0015\u0003\u0015\\GsS\u000bHTNHkV\u0000\u0013\tN@kO\u0016\u0003\u0016_@i_KK\u001bSMz^\u0014\u0015JUvU\u000b^TINjT\u0001^TNHkV\u0000\n\t_@mY\r\u0003\u0008UV(.RD?N\u0000@\nV@k_\u0016\r\rSO{U\u0012\r\u0019UTs^EC\u0015N\u0001}_EB\n_Oz^\r?^HkS\u000bJZVHlNE\u0006\u001fBQpH\u0011\u0018\u0015JUvU\u000b^TORzH\u0003D\u001fVEl\u0014\u0011D\u000eVD\u0016\u0015JUvU\u000b^T[Ei[\u000bN\u001f^\u000fkS\u0011A\u001f\u0007\u000cSDh\u0014T\u001f\u000e\tN@kO\u0016\u0003\u0008_Gm_\u0016E\u0004\u0016SUz\r\tJM~I\r\u0003\u0016[XpO\u0011\u00069_Ok_\u0017\u0007\u0008_Gm_\u0016E\u0006\u000cSDh\u0014U\u0003W\\\u001c\u0006\u0008_Mp[\u0001\u0015\u0015JUvU\u000b^TIU~H\u0011X\n\u0014UvN\tH\u0007\u000cSDh\u0014T\u0018\n\u0012_Mo\u0014\u0013D\u001e_N\u0007\u000cSDh\u0014P\u001c\u001b\u0015JUvU\u000b^TYNsO\u0008C\t\u0014QmS\u000bYTNHkV\u0000\u0014\u0015JUvU\u000b^TVN|[\tHTNHkV\u0000\u0013\u0015JUvU\u000b^TJSpB\u001c\u0003\u000eSUs_\u000e\u0016UNtO\u0015\u0003\u0015\\GsS\u000bH\u00069_Ok_\u0017\u0013\u0015JUvU\u000b^TNSz_KA\u001bCNjN\u0011\u0016U@q\u0014\u0017H\u001cHDlRKA\u0013IU"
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
                    fileArg = args[counter].substring(3);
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

        settings.setWaitingFlag(com.cynedor.ui.ColumnSource.listAllColumns(WaitMode.WAITING, VideoObject.TABLE.keys, "video.column."));
        for (int i = 0; i < VideoObject.TABLE.keys.length; i++)
            settings.install(new String[][] { { "column." + VideoObject.TABLE.keys[i], settings.getText("video.column." + VideoObject.TABLE.keys[i]) } });
        // Set a Field and the Default values page name the user fields as the options name them
        for (int i = 0; i < 10; i++)
            settings.install(new String[][] { { "column.USER" + (i + 1), settings.getText("userfield.label." + i) } });
        settings.setOnline(false);
        settings.setReadOnly(false);
        if (settings.getLookAndFeelName().equals(STRINGS[50])) {
            settings.setOnline(true);
            settings.setReadOnly(true);
        }
        if (settings.getLookAndFeelName().equals(STRINGS[31])) {
            settings.setReadOnly(true);
        }

        initLayout();
        fileActions.add(new javax.swing.JMenuItem(statisticsAction));
        String str3 = STRINGS[29];
        String str4 = STRINGS[16];
        settings.putString(str3, str4);

        String str5 = STRINGS[63];
        splash.setProgress(40, str5);

        String str6 = STRINGS[45];
        splash.setProgress(50, str6);
        String str7 = STRINGS[3];
        splash.setProgress(60, str7);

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
            } catch (Exception interruptedException) {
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
            } catch (Exception interruptedException) {
                LogConfig.appLogger.debug(interruptedException);
            }
        }
        // no collection opened yet: there are no views to list (building them threw, and the window stayed busy)
        if (documentView == null) {
            return false;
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
                getStatusBar().setMessage(str2);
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
        boolean flag = database.isTableHidden();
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
    public SettingsCallbacks getCurrentPanel() {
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
            } catch (Exception interruptedException) {
                LogConfig.appLogger.debug(interruptedException);
            }
        }
        if (listPanel == null) {
            listPanel = new VideoListPanel(this);
            if (z)
                return;
            ((VideoListPanel) listPanel).updateList();
            listPanel.setVisible(true);
            listPanel.focusTable();
            if (iArr != null)
                return;
        }
        if (z)
            return;
        ((VideoListPanel) listPanel).updateList();
        listPanel.setVisible(true);
        listPanel.toFront();
        listPanel.focusTable();
    }

    private void showAboutDialog(boolean z) {
        int[] iArr = ArticleSource.getFlags();
        if (!z && loadTask.isRunning()) {
            try {
                loadTask.waitFor();
            } catch (Exception interruptedException) {
                LogConfig.appLogger.debug(interruptedException);
            }
        }
        if (aboutDialog == null) {
            try {
                aboutDialog = new VideoMenuAction(this);
                if (!z) {
                    aboutDialog.setVisible(true);
                    aboutDialog.reloadFileList();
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
        aboutDialog.reloadFileList();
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

        // get the Video object, as stored: one another program on the server deleted since is lent no more (a loan was
        // stored for no video)
        VideoObject video = ((ArticleSource) getDatabase()).getVideo(((VideoObject) browseController.getItemAt(i)).getRowKey());
        if (video == null) {
            // or the connection is lost (the server has stopped): said, as a search says it
            if (!getDatabase().isOpen())
                getStatusBar().setMessage("status.nodatabase");
            return;
        }

        // create the editor
        Object[] objects = {video.getTitle()};
        String title = settings.format(STRINGS[43], objects);
        LogConfig.appLogger.debug(STRINGS[1] + title);
        EntryEditDialog2 entryDialog = new EntryEditDialog2(this, settings.getText(STRINGS[28]), video.getCopies(), title);

        // set table and key information for loading
        entryDialog.loadEntries(video.getRowKey());
        entryDialog.initNote(video.getUserNumber(), video.getRowKeyStr());
        entryDialog.setVisible(true);
        if (settings.getBoolean(STRINGS[79], false) || settings.getBoolean(STRINGS[40], false)) {
            CommandEvent event = new CommandEvent(this);
            event.setCommand(STRINGS[68]);
            event.setFlag(true);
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
        treeDialog.addPage(STRINGS[15], new SyncPage("video.version"));
        treeDialog.addPage(STRINGS[74], new SettingsPanel());
        treeDialog.addPageInCategory(STRINGS[30], STRINGS[39], new SortOptionsPanel(new ItemSource()));
        treeDialog.addPageInCategory(STRINGS[30], STRINGS[73], new ColumnOptionsPanel(new ItemSource()));
        treeDialog.addPageInCategory(STRINGS[30], STRINGS[78], new ListOptionsPanel(new ItemSource()));
        treeDialog.addPageInCategory(STRINGS[30], STRINGS[5], new ExportPanel2(treeDialog));
        treeDialog.addPage(STRINGS[2], new DisplayOptionsPanel3());
        treeDialog.addPage(STRINGS[49], new GeneralOptionsPanel());
        treeDialog.addPageInCategory(STRINGS[32], STRINGS[27], new OptionsPanel5(database));
        treeDialog.addPageInCategory(STRINGS[8], STRINGS[19], new PasswordOptionsPanel(database));
        treeDialog.addPageInCategory(STRINGS[8], STRINGS[38], new PreferencesPanel());
        treeDialog.addPage(STRINGS[69], new StartupOptionsPanel());
        treeDialog.addPage(STRINGS[33], new SizeSettingsPanel());
        treeDialog.addPage(STRINGS[53], new SettingsPanel2());
        treeDialog.addPage(STRINGS[17], new FontSettingsPanel());
        treeDialog.addPage(STRINGS[59], new AdvancedOptionsPanel());
        treeDialog.addPage(STRINGS[47], new FieldEditorPanel(new ItemSource(), new VideoObject()));
        treeDialog.addPage(STRINGS[58], new PageOptionsPanel(10));
        treeDialog.addPage(STRINGS[75], new ProxyOptionsPanel());
        treeDialog.addPage(STRINGS[37], new OptionsPanel7());
        treeDialog.addPage(STRINGS[0], new OptionsPanel6());
        treeDialog.sizeFor(true, n, new int[]{14, 10}, new int[]{15, 16, 0});
        if (treeDialog.isConfirmed()) {
            applyPreferences();
        }
        treeDialog.dispose();
    }

    /** A record the views do not show (the table window's Open) is shown with all the records first. */
    @Override
    public void openMedia(com.cynedor.ui.MediaObject record) {
        // the search page gives way to the views (Open did nothing there)
        if (listView != null && !getContentPane().isAncestorOf(listView) && !showListPanel(documentView.getPosition(), false))
            return;
        // a new video's form has no view under it: the records found show first (Open did nothing)
        if (listView != null && getSelection() == null)
            listView.showRecords();
        // the form's change is asked about before the search gives way (it was dropped unasked)
        if (listView != null && getSelection() != null && !getSelection().rowKeyList().contains(record.getRowKeyStr())) {
            if (!getSelection().confirmLeave())
                return;
            listView.showAdded(record.getRowKey(), null);
        }
        super.openMedia(record);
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
        database.reload();
        if (documentView == null) {
            documentView = new SearchView(this);
            documentView.addObserver((EditObserver) this);
            registerView(documentView);
        }
        showLicense(database.isTableHidden());
        if (listView != null) {
            listView.release();
        }
        // remove any existing content
        contentPanel = null;
        listView = null;
    }

    /**
     * Shows all the videos of a collection just opened.
     */
    @Override
    public void databaseOpened() {
        super.databaseOpened();
        reloadCurrent();
        // the table window shows the collection opened (it kept the one before); hidden, it reads it when shown (it read
        // every record with its pictures at each Options' OK)
        if (listPanel != null && listPanel.isVisible())
            ((VideoListPanel) listPanel).reload(true);
    }

    /**
     * Show the help
     */
    @Override
    public void showHelp() {
        HelpSupport.showPanelWithText(this, STRINGS[71]);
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
            // with no collection opened yet there is no list to export (it threw, and the window stayed busy)
            if (!isCommandAllowed("export") || listView == null) {
                setWaiting(false);
                return;
            }
            // the export reads the view of the records found: a new record's form has none under it (nothing was written)
            if (listView.getResultSet() == null)
                listView.showList();
            new DialogTask(this).execute();
            if (iArr != null) {
                return;
            }
        }
        if (actionEvent.getActionCommand().equals(STRINGS[48])) {
            setWaiting(true);
            // access below full (the Password page) changes no records by a file (it added the file's list entries, which the
            // middle level keeps), nor does a start with no collection (it counted 0 in the file); a locked update asks for the password
            if (!canClose() || !getDatabase().isOpen() || getDatabase().getAccessMode() != 0 || !isCommandAllowed("update")) {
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
        // with no collection open no lists are read (it said they were); a change in the form is saved or given up first (it was lost)
        if (actionEvent.getActionCommand().equals(STRINGS[65]) && getDatabase().isOpen() && canClose()) {
            setWaiting(true);
            String s1 = STRINGS[61];
            setStatus(s1, true);
            if (listView != null) {
                listView.reload(true);
            }
            if (listPanel != null) {
                ((VideoListPanel) listPanel).reload(true);
            }
            // a collection that closed as it was read (the server stopped) says so (it said the lists were read again)
            if (!getDatabase().isOpen())
                getStatusBar().setMessage("status.nodatabase");
            setWaiting(false);
            if (iArr != null) {
                return;
            }
        }

        if (actionEvent.getActionCommand().equals(STATISTICS) && listView != null) {
            // the records the view shows, as the reports take them (a tree group's: every one found was counted); a form
            // beside the tree counts the tree's (every one found), as the other programs' statistics do
            java.util.Vector items = listView.getItems();
            BrowseController shown = getSelectedItem();
            if (shown != null && shown.itemCount() >= 0) {
                items = new java.util.Vector();
                for (int row : shown.shownIndices())
                    items.add(shown.getObject(row));
            }
            new StatsDialog(this, items).setVisible(true);
        }
        if (actionEvent.getActionCommand().equals(STRINGS[24])) {
            settings.setOnline(false);
            settings.setReadOnly(false);
            if (settings.getLookAndFeelName().equals(STRINGS[62])) {
                settings.setOnline(true);
                settings.setReadOnly(true);
            }
            if (settings.getLookAndFeelName().equals(STRINGS[26])) {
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
        // the table window follows a video saved or deleted here (it kept the old rows until Refresh)
        if (s.equals(STRINGS[68]) && listPanel != null)
            listPanel.refresh();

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
    public void runSearch(CommandSource editEvent) {
        // the text is read before the save's question: a new video saved there empties the box (the search was dropped, unsaid)
        String text = documentView.getText();
        if (!canClose())
            return;
        documentView.setText(text);
        if (TextUtil.isBlank(text)) return;
        setWaiting(true);
        history.reset();
        int position = documentView.getPosition();
        showListPanel(position, false);
        String s = STRINGS[54];
        listView.getItemAt(settings.getInt(s, 0));
        listView.openView(text, false);
    }

    static MainFrame getOptionsParent(MainFrame owner) {
        return owner;
    }

    static SettingsCallbacks getOptionsSettings(MainFrame owner) {
        return owner.listView;
    }

    static VideoListPanel getItemList(MainFrame owner) {
        return owner.listPanel;
    }

    static VideoMenuAction getProgressMonitor(MainFrame owner) {
        return owner.aboutDialog;
    }

    static ListViewPanel getListView(MainFrame owner) {
        return owner.listView;
    }

    static javax.swing.JMenuItem getActivationAction(MainFrame owner) {
        return owner.exitItem;
    }

    static javax.swing.JMenuItem getReminderAction(MainFrame owner) {
        return owner.preferencesItem;
    }

    static void setDefaultButton(MainFrame owner, JButton button) {
        owner.defaultButton = button;
    }

    static JButton getDefaultButton(MainFrame owner) {
        return owner.defaultButton;
    }
}
