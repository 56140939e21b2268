package com.cynedor.chapter;

import com.cynedor.event.CellEvent;
import com.cynedor.event.Observer;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.ComboCellRenderer;
import com.cynedor.ui.MediaObject;
import com.cynedor.ui.MediaTable;
import com.cynedor.ui.RecordTablePanel;
import com.cynedor.ui.UiMetrics;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressDialog;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.IsbnUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;

import org.python.util.PythonInterpreter;

public class ScraperPanel extends RecordTablePanel implements ActionListener, Observer, ItemSelectionListener
{
    public ScraperPanel(AppContext owner)
    {
        super(owner, strings2[9]);
        mode = 0;
        //e. Initialize columnsretriever
        sorter = columnsretriever = new BookColumnRetriever(this);
        table = new MediaTable(ScraperPanel.this, columnsretriever);
        table.setSelectionBackground(UiMetrics.lightLavender);
        table.getTableHeader().setReorderingAllowed(true);
        table.addListener(ScraperPanel.this);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setSortingEnabled(true);
        table.putClientProperty(strings2[10], resources.getString(strings2[10]));
        table.putClientProperty(strings2[18], resources.getString(strings2[18]));
        table.putClientProperty(strings2[3], resources.getString(strings2[3]));
        table.putClientProperty(strings2[5], resources.getString(strings2[5]));
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JPanel jPanelDialog = new JPanel();
        Color panelColor = jPanelDialog.getBackground();
        table.setBackground(panelColor);
        //e get preference for grid visibility
        boolean showGrid = resources.getBoolean(strings2[0] + resources.getLocaleSuffix(), true);
        table.setShowGrid(showGrid);
        String tooltip = resources.getString(strings2[15] + resources.getLocaleSuffix());
        table.setToolTipText(tooltip);
        table.getSelectionModel().addListSelectionListener(this);
        table.setRegistryKey(strings2[16]);
        table.register();
        columnIndex = BookColumnRetriever.SITE;
        table.setColumnFlags(0, 1L);
        table.hideColumn(0);
        table.setColumnTitle(14, strings2[17]);
        table.setColumnTitle(15, strings2[12]);
        table.setColumnFlags(16, 257L);
        table.setColumnFlags(22, 257L);
        table.hideColumn(24);
        table.setColumnFlags(33, 257L);
        table.setColumnFlags(42, 257L);
        table.setColumnTitle(43, strings2[19]);
        table.setColumnTitle(46, strings2[6]);
        table.setColumnTitle(47, strings2[2]);
        table.setColumnFlags(49, 8L);
        table.setColumnFlags(50, 32L);
        table.setColumnFlags(53, 8L);
        table.setColumnFlags(54, 32L);
        table.setColumnFlags(52, 8L);
        table.setColumnFlags(55, 2L);
        table.setColumnFlags(60, 257L);
        table.setColumnFlags(65, 8L);
        table.setColumnTitle(66, strings2[11]);
        table.setColumnFlags(67, 8L);
        table.setColumnFlags(68, 257L);
        table.setColumnFlags(69, 8L);
        boolean flag = BookSource.isFlagSet();
        table.setColumnFlags(70, 257L);
        table.setColumnFlags(71, 8L);
        table.setColumnFlags(72, 257L);
        table.setColumnFlags(73, 2L);
        table.setColumnFlags(75, 257L);
        table.setColumnFlags(90, 257L);
        table.setColumnFlags(91, 32L);

        for (int i = 0; i < 10; i++)
        {
            int sortType = resources.getInt(strings2[20] + i, 0);

            if (sortType == 1)
            {
                table.setColumnFlags(76 + i, 1L);
            }
            else if (sortType == 2)
            {
                table.setColumnFlags(76 + i, 2L);
            }

            if (flag)
            {
                break;
            }
        }
        // Add space between rows
        table.setRowHeight(table.getRowHeight() + 4);
        ComboCellRenderer rend = new ComboCellRenderer(ScraperPanel.this);
        table.setColumnRenderer(BookColumnRetriever.SITE, rend);
        scrollPane.setViewportView(table);
        scrollPane.validate();

    }

    /** create or reuse an interpreter */
    @Override
    protected PythonInterpreter createInterpreter(PythonInterpreter interpreter, String script, String source)
    {
        if (interpreter == null) interpreter = new PythonInterpreter();
        //e. Create an object from class BookObject and an entry point to that object
        BookObject book = new BookObject();
        book.setSource(source);
        book.setScraperInput(true);
        interpreter.set(strings2[7], book);
        interpreter.set(strings2[1], script);

        return interpreter;
    }

    @Override
    protected MediaObject createMediaObject()
    {
        return (BookObject) interpreter.get(strings2[21], BookObject.class);
    }

    @Override
    public void onItemRemoved(ProgressEvent e)
    {
        boolean flag = BookSource.isFlagSet();
        Object[] args = {new Integer(e.getCurrent())};

        if (e.isFinished())
        {
            progressDialog.setMessage(strings2[13]);
            if (flag)
            {
                progressDialog.setMessageArgs(strings2[4], args);
            }
        }
        else
        {
            progressDialog.setMessageArgs(strings2[4], args);
        }

        // Close the dialog if this is the last item
        if (e.getCurrent() == e.getTotal())
        {
            progressDialog.setVisible(false);
            progressDialog.dispose();
            progressDialog = null;
            setWaiting(false);
        }
    }

    @Override
    public void onItemAdded(ProgressEvent e)
    {
        Dialogs.showMessage(this, getOwnerWindow(this), e.getMessage(), resources.getMessage(strings2[14]));
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void onEvent(CellEvent e) {
        String key = columnsretriever.getColumnKey(e.getColumn());
        String value = (String) table.getModel().getValueAt(e.getRow(), e.getColumn());
        if (key.equals(strings2[8]))
            value = IsbnUtils.checkIsbnWithDialog(this, value);
        Vector mediaArray = ((BookSource) (AppContext.getInstance())).search(key, value);
        if (mediaArray != null)
        {
            MediaObject media = (MediaObject) mediaArray.elementAt(0);
            context.getSelection().selectKey(media.getRowKey(), true);
        }
    }

    @Override
    protected long addRecord(String code)
    {
        BookObject book = new BookObject();
        // a new book, as New makes it: with the default values
        book.applyDefaults();
        book.setUserKey(code);
        book.setTitle(code);
        return ((BookSource) AppContext.getDatabase()).saveBook(book) ? book.getRowKey() : -1;
    }

    @Override
    public void hideWindow()
    {
        setRunning(false);

        super.hideWindow();
    }

    /** @return the site a row is looked up at: the one chosen, none where none was */
    Object getSite(int row)
    {
        // the site's box is made where its cell was not painted yet (View read no site and threw)
        if (comboBoxes != null && row < comboBoxes.length && comboBoxes[row] == null)
            createComboEditor(row);
        if (comboBoxes != null && row < comboBoxes.length && comboBoxes[row] != null)
            return comboBoxes[row].getSelectedItem();
        return "";
    }

    // Accessors used by the panel's helper classes
    static MediaTable tableOf(ScraperPanel panel) {
        return panel.table;
    }

    static MediaTable getTable(ScraperPanel panel) {
        return panel.table;
    }

    static MediaTable accessTable(ScraperPanel panel) {
        return panel.table;
    }

    static MediaTable tableFor(ScraperPanel panel) {
        return panel.table;
    }

    static TableCellEditor[] setCellEditors(ScraperPanel panel, TableCellEditor[] editors) {
        panel.cellEditors = editors;
        return editors;
    }

    static JComboBox[] setComboBoxes(ScraperPanel panel, JComboBox[] boxes) {
        panel.comboBoxes = boxes;
        return boxes;
    }

    static TableCellEditor[] storeCellEditors(ScraperPanel panel, TableCellEditor[] editors) {
        panel.cellEditors = editors;
        return editors;
    }

    static JComboBox[] storeComboBoxes(ScraperPanel panel, JComboBox[] boxes) {
        panel.comboBoxes = boxes;
        return boxes;
    }

    static MediaTable panelTable(ScraperPanel panel) {
        return panel.table;
    }

    static MediaTable currentTable(ScraperPanel panel) {
        return panel.table;
    }

    private ProgressDialog          progressDialog;
    private BookColumnRetriever     columnsretriever;
    private int                     mode;
    private static final String[]   strings2;

    // Decodes the packed string table
    static
    {
        String[] decoded = new String[22];
        int count = 0;
        String packed = "x\u0000s\u0016Mx\u0010v\u0000s\u0016K&R}\u0001y\u000e\u0006g\u000cn\u0014H|\u0016x\u0000s\u0016Mx\u0010v\u0000s\u0016K&]{\u0003i\u0010V&\n#\u0013x\u0000s\u0016Mx\u0010v\u0000s\u0016K&X}\u0003h\u0018J\u0015x\u0000s\u0016Mx\u0010v\u0000s\u0016K&Nf\u0000{\u000f]{M\u0013x\u0000s\u0016Mx\u0010v\u0000s\u0016K&M`\u000eh\u0008K\u0016x\u0000s\u0016Mx\u0010v\u0000s\u0016K&]{\u0003i\u0010V&\n\"\u0004}\u001by\u0010\u0004]<^3\u0012x\u0000s\u0016Mx\u0010v\u0000s\u0016K&J}\u001bp\u0018\u0013x\u0000s\u0016Mx\u0010v\u0000s\u0016K&Vq\u000ex\u0018J\u0016x\u0000s\u0016Mx\u0010v\u0000s\u0016K&]{\u0003i\u0010V&\u0008\"\u0016x\u0000s\u0016Mx\u0010v\u0000s\u0016K&]{\u0003i\u0010V&\u000f!\u0011x\u0000s\u0016Mx\u0010v\u0000s\u0016K&Z{\u0001y";
        int packedLength = "x\u0000s\u0016Mx\u0010v\u0000s\u0016K&R}\u0001y\u000e\u0006g\u000cn\u0014H|\u0016x\u0000s\u0016Mx\u0010v\u0000s\u0016K&]{\u0003i\u0010V&\n#\u0013x\u0000s\u0016Mx\u0010v\u0000s\u0016K&X}\u0003h\u0018J\u0015x\u0000s\u0016Mx\u0010v\u0000s\u0016K&Nf\u0000{\u000f]{M\u0013x\u0000s\u0016Mx\u0010v\u0000s\u0016K&M`\u000eh\u0008K\u0016x\u0000s\u0016Mx\u0010v\u0000s\u0016K&]{\u0003i\u0010V&\n\"\u0004}\u001by\u0010\u0004]<^3\u0012x\u0000s\u0016Mx\u0010v\u0000s\u0016K&J}\u001bp\u0018\u0013x\u0000s\u0016Mx\u0010v\u0000s\u0016K&Vq\u000ex\u0018J\u0016x\u0000s\u0016Mx\u0010v\u0000s\u0016K&]{\u0003i\u0010V&\u0008\"\u0016x\u0000s\u0016Mx\u0010v\u0000s\u0016K&]{\u0003i\u0010V&\u000f!\u0011x\u0000s\u0016Mx\u0010v\u0000s\u0016K&Z{\u0001y".length();
        char partLength = '\u0012';
        int pos = -1;
        int key = 10;
        boolean lastPart = false;
        while (true)
        {
            pos++;
            char[] ac = packed.substring(pos, pos + partLength).toCharArray();
            int l = 0;
            do
            {
                int mask;
                switch (l % 7)
                {
                    case 0:
                        mask = 30;
                        break;
                    case 1:
                        mask = 101;
                        break;
                    case 2:
                        mask = 22;
                        break;
                    case 3:
                        mask = 119;
                        break;
                    case 4:
                        mask = 50;
                        break;
                    case 5:
                        mask = 2;
                        break;
                    default:
                        mask = 52;
                        break;
                }
                ac[l] = (char) (ac[l] ^ (key ^ mask));
                l++;
            } while (l < ac.length);
            decoded[count++] = new String(ac).intern();
            if ((pos += partLength) < packedLength)
            {
                partLength = packed.charAt(pos);
                continue;
            }
            if (lastPart)
            {
                break;
            }
            packed = "\\$W2i\\4V*Q5i^\u007f\u0010\\$W2i\\4R$W2o\u0002nY;\u0004y\u0018z\u0017\u0016\\$W2i\\4R$W2o\u0002y_'M4r\u0002+\u0004\u0013\\$W2i\\4R$W2o\u0002|_$L<n\u0016\\$W2i\\4R$W2o\u0002y_'M4r\u0002.\u0003\u000fE8]+zE\u007f\\/\u0016-e\\\u007f\u001e\u0004Y?]4";
            packedLength = "\\$W2i\\4V*Q5i^\u007f\u0010\\$W2i\\4R$W2o\u0002nY;\u0004y\u0018z\u0017\u0016\\$W2i\\4R$W2o\u0002y_'M4r\u0002+\u0004\u0013\\$W2i\\4R$W2o\u0002|_$L<n\u0016\\$W2i\\4R$W2o\u0002y_'M4r\u0002.\u0003\u000fE8]+zE\u007f\\/\u0016-e\\\u007f\u001e\u0004Y?]4".length();
            partLength = '\u000e';
            pos = -1;
            key = 46;
            lastPart = true;
        }

        strings2 = decoded;
    }
}
