package com.cynedor.ui;

import com.cynedor.ui2.EscapeDialog;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.f.wizard.PageView;
import com.cynedor.util.Settings2;

import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipFile;

/**
 * This dialog holds all our settings preferences
 */
public class OptionsDialog extends EscapeDialog
{
    /**
     * Class constructor.
     *
     */
    public OptionsDialog(final MainFrame frame)
    {
        super(frame, Settings2.getInstance().getText(strings[1]), true);
        restoreSize(settings.getDimension(strings[0], new Dimension(550, 450)));

        controller = new PageView(this, strings[4]);

        generalTab = new ImportPathPanel(this);
        controller.addPage(strings[5], generalTab);

        displayTab = new BehaviorPanel(this);
        controller.addPage(strings[3], displayTab);

        fontTab = new OutputPathPanel(this);
        controller.addPage(strings[7], fontTab);

        colorTab = new OptionsPanel2(this);
        controller.addPage(strings[6], colorTab);

        pageTab = new ExportTaskPanel(this);
        controller.addPage(strings[8], pageTab);

        advancedTab = new SummaryPanel(this);
        controller.addPage(strings[2], advancedTab);

        controller.refresh();

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(strings[9], controller);
    }

    protected ImportPathPanel generalTab;
    protected BehaviorPanel displayTab;
    protected OutputPathPanel fontTab;
    protected OptionsPanel2 colorTab;
    protected ExportTaskPanel pageTab;
    protected SummaryPanel advancedTab;
    protected ProgressPanel2 progressPanel;

    /** The backup the collection is restored from. */
    protected String sourcePath;
    /** The collection file the backup is restored to, or the server database's address. */
    protected String outputPath;
    /** Whether the records of the backup are restored. */
    protected boolean primaryOption;
    /** Whether the settings of the backup are restored. */
    protected boolean secondaryOption;
    /** Whether the records the collection holds already are kept. */
    protected boolean dependentOption;
    /** 0 a collection file, 1 a database server. */
    protected int sourceMode;
    /** The server connection: its address, mode, library, driver, driver's jar and user. */
    protected String formatName;
    protected int formatIndex;
    protected String libraryPath;
    protected String driverName;
    protected String hostName;
    protected String userName;
    protected String password;
    /** The collection the backup was restored to. */
    protected ReaderDatabase database;
    /** Records of the backup added to the collection, and those it held already. */
    protected int importCount;
    protected int matchCount;

    protected String caption;
    protected String label;
    protected boolean valid;
    protected boolean dirty;
    protected boolean enabled;
    protected int tabIndex;
    protected String hint;
    protected String path;
    protected String description;
    protected String note;
    protected String code;
    protected String locale;

    private OptionsDialog self()
    {
        return this;
    }

    /**
     * Returns the current panel.
     *
     * @return the current panel
     */
    public ReaderDatabase getCurrentPanel()
    {
        return currentPanel;
    }

    protected ReaderDatabase currentPanel = null;

    public boolean isSettingsValid()
    {
        if (!isApproved())
            return false;
        return valid;
    }

    private static final String[] strings;

    static
    {
        String[] s = new String[10];
        int count = 0;
        // two encoded blocks of chunks; every chunk after the first
        // is preceded by its length
        String[] blocks = { "'\r1jY\u000fX{\n-kX\u0019N\r'\r1jY\u000fX{\u001c+jZ\u0018\u0007&\u001d/sW\u000fD\u0007:\u00186wY\u0013N\u000b'\r1jY\u000fX{\t0j\u00067\t!uC\r\u00076\u0007,x_\u000fP\u0006!\t0yS\t", "\u0007=\u000c\u00066-\u000cJs/" };
        int[] keys = { 44, 12 };
        int[] firstLengths = { 14, 3 };
        for (int block = 0; block < blocks.length; block++)
        {
            String encoded = blocks[block];
            int length = encoded.length();
            int size = firstLengths[block];
            int pos = 0;
            while (true)
            {
                char[] chars = encoded.substring(pos, pos + size).toCharArray();
                int i = 0;
                do
                {
                    int mask;
                    switch (i % 7)
                    {
                        case 0: mask = 121; break;
                        case 1: mask = 68; break;
                        case 2: mask = 110; break;
                        case 3: mask = 50; break;
                        case 4: mask = 26; break;
                        case 5: mask = 81; break;
                        default: mask = 17; break;
                    }
                    chars[i] = (char) (chars[i] ^ (keys[block] ^ mask));
                    i++;
                }
                while (i < chars.length);
                s[count++] = new String(chars).intern();
                pos += size;
                if (pos >= length)
                    break;
                size = encoded.charAt(pos);
                pos++;
            }
        }

        strings = s;
    }

    /** @return the settings */
    static Settings2 getSettings()
    {
        return settings;
    }

    /** @return the dialog of a page */
    static OptionsDialog getDialog(OptionsDialog dialog)
    {
        return dialog.self();
    }

    /** @return the pages of the dialog */
    static PageView wizardOf(OptionsDialog dialog)
    {
        return dialog.controller;
    }

    /**
     * Opens the database of a server that the connection names, as a database of the product's kind.
     * @return the database
     */
    ReaderDatabase openServer() throws Exception
    {
        return (ReaderDatabase) AppContext.getDatabase().getClass()
                .getConstructor(String.class, String.class, String.class, String.class, String.class, String.class)
                .newInstance(userName, password, formatName, driverName, hostName, libraryPath);
    }

    /**
     * Restores the records of the backup into a collection: empties the tables of the backup unless the
     * records there are kept, then runs the statements of the backup's script that add records, counting
     * the records added and those the collection held already.
     * Restores the settings of the backup too where that was chosen.
     * @param db the collection
     * @param listener told of the progress
     */
    public void update(ReaderDatabase db, ItemSelectionListener listener) throws IOException, SQLException
    {
        ZipFile zip = new ZipFile(sourcePath);
        ProgressEvent event = new ProgressEvent(this);
        try
        {
            if (primaryOption)
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(zip.getInputStream(zip.getEntry(BACKUP_SCRIPT)), "UTF-8"));
                Vector lines = new Vector();
                Vector tables = new Vector();
                Vector restarts = new Vector();
                // the tables whose second column is a key hold the records' parts (discs, tracks, volumes, loans ...), each
                // row naming the row it belongs to there (BOOKKEY a BOOK's, TITLEKEY and ITEMKEY the record's)
                Hashtable parents = new Hashtable();
                for (String line; (line = reader.readLine()) != null;)
                {
                    int table = line.indexOf(" TABLE PUBLIC.");
                    if (line.startsWith("CREATE ") && table != -1)
                    {
                        String name = line.substring(table + 14);
                        name = name.substring(0, name.indexOf('('));
                        String column = line.substring(line.indexOf(',', table) + 1);
                        column = column.substring(0, column.indexOf(' '));
                        if (column.endsWith("KEY"))
                            parents.put(name, column.substring(0, column.length() - 3));
                        tables.addElement(name);
                    }
                    else if (line.startsWith("INSERT INTO ") && tables.contains(line.substring(12, line.indexOf(' ', 12))))
                        lines.addElement(line);
                    else if (line.startsWith("ALTER TABLE PUBLIC.") && line.indexOf(" RESTART WITH ") != -1)
                        restarts.addElement(line);
                }
                reader.close();
                // the loans come before the records in the script: each part is restored after the records, its parent the
                // part or records named, else the records' own (a loan's ITEMKEY; a loan ended since came back for a record kept)
                for (Object name : new Vector(parents.keySet()))
                    if (!parents.containsKey(parents.get(name)))
                        parents.put(name, db.getTableName());
                lines.sort(java.util.Comparator.comparing(line -> parents.containsKey(line.toString().substring(12, line.toString().indexOf(' ', 12)))));
                Statement statement = db.createStatement();
                // one transaction: Cancel leaves the collection as it was (the restore went on to the end)
                statement.getConnection().setAutoCommit(false);
                if (!dependentOption)
                    for (int i = 0; i < tables.size(); i++)
                        statement.executeUpdate("DELETE FROM " + tables.elementAt(i));
                // the rows the collection holds already: a record there keeps its own parts (a save stores them under new
                // keys, and the backup's old ones were added to it: an empty disc more)
                java.util.HashSet there = new java.util.HashSet();
                for (int i = 0; i < lines.size() && !pageTab.isCancelled(); i++)
                {
                    String line = (String) lines.elementAt(i);
                    String name = line.substring(12, line.indexOf(' ', 12));
                    String[] keys = line.substring(line.indexOf('(') + 1).split(",", 3);
                    try
                    {
                        if (parents.containsKey(name) && there.contains(parents.get(name) + " " + keys[1]))
                            throw new SQLException("a part of a record there already");
                        // the script holds the characters outside ASCII as Unicode escapes, which SQL reads as text
                        statement.executeUpdate(java.util.regex.Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(line)
                                .replaceAll(u -> java.util.regex.Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(u.group(1), 16)))));
                        importCount++;
                    }
                    catch (SQLException duplicate)
                    {
                        matchCount++;
                        there.add(name + " " + keys[0]);
                    }
                    event.setProgress(i + 1);
                    event.setTotal(lines.size());
                    if (listener != null)
                        listener.onItemRemoved(event);
                }
                if (pageTab.isCancelled())
                    statement.getConnection().rollback();
                statement.getConnection().setAutoCommit(true);
                // the keys of new records follow those restored
                for (int i = 0; i < restarts.size() && !dependentOption && !pageTab.isCancelled(); i++)
                    statement.executeUpdate((String) restarts.elementAt(i));
                statement.close();
            }
            // another program's settings are not taken (the loan client's backup gave books its options, and dropped books' own)
            Properties signature = new Properties();
            signature.load(zip.getInputStream(zip.getEntry(settings.getString("backup.signature"))));
            if (!signature.getProperty("program", settings.getProgramName()).equals(settings.getProgramName()))
                secondaryOption = false;
            // a Cancel takes nothing from the backup, its settings neither (they were restored)
            if (secondaryOption && zip.getEntry(BACKUP_SETTINGS) != null && !pageTab.isCancelled())
            {
                Properties stored = new Properties();
                InputStream in = zip.getInputStream(zip.getEntry(BACKUP_SETTINGS));
                stored.load(in);
                in.close();
                // the trial's dates and the collections opened stay this copy's own; an option the backup does not
                // hold was at its default then (it stayed as changed since)
                Enumeration keys = new Vector(settings.getProperties().keySet()).elements();
                while (keys.hasMoreElements())
                {
                    String key = (String) keys.nextElement();
                    if (!isOwn(key) && !stored.containsKey(key))
                        settings.remove(key);
                }
                keys = stored.keys();
                while (keys.hasMoreElements())
                {
                    String key = (String) keys.nextElement();
                    if (!isOwn(key))
                        settings.put(key, stored.getProperty(key));
                }
                // the tables shown and the lists built again take the backup's column widths (they stored their own over them)
                settings.takeTableWidths();
                // the backup's own password: the one given before no longer counts
                AppContext.passwordGiven = false;
            }
        }
        finally
        {
            zip.close();
        }
    }

    /**
     * @return whether a setting stays this copy's own at a restore: the trial's dates, the collection open (its file, or the
     *         server it is on: a program on a server forgot it), the Recent list
     */
    private static boolean isOwn(String key)
    {
        return key.startsWith("trial.") || key.equals("database.path") || key.equals("database.mode")
                || key.matches("database\\.recent\\.\\d.*") || key.matches("server\\.(host|port|database)");
    }

    /** The entries of a backup: the records as a database script, and the settings. */
    static final String BACKUP_SCRIPT = "collection.script";
    static final String BACKUP_SETTINGS = "settings.properties";
}
