package com.cynedor.ui;

import com.cynedor.event.CommandEvent;
import com.cynedor.event.MainWindowListener;
import com.cynedor.graph.GraphNode;
import com.cynedor.graph.MediaTree;
import com.cynedor.graph.NodeRenderer;
import com.cynedor.graph.draw.Canvas;
import com.cynedor.help.HelpSupport;
import com.cynedor.history.History;
import com.cynedor.history.PageState;
import com.cynedor.ui2.ItemTreeModel;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.TreePath;

/**
 * Panel used to display nodes from a tree structure.
 */
public class MediaTreePanel extends JPanel implements ActionListener, MouseListener, PopupMenuListener, BrowseController {
    private static Settings2 settings;
    private AppContext main;
    private SettingsCallbacks callbacks;
    private MediaTree tree;
    private DetailPanel detail;
    private ImageIcon image;
    private JPanel glass;
    private JPopupMenu popup;
    private JMenuItem m1;
    private JMenuItem m2;
    private Dimension dim;
    private static final String[] STRINGS;

    static {
        String[] decoded = new String[21];
        int count = 0;
        count = decode(decoded, count, "wHK&5?\u0006FHI=1)\u0010q_B,z6)kX\t-1/-lA\u0008u_B?=49v", 6, 109);
        decode(decoded, count, "Ilo\u001d^\u001b\rUhj\u0001\u0006Elw\u000c\u0019\u0013\u0006blm\u0019\u0015\r\tIlo\u001d^\u0013\u0001R}\u000fU{f\u0008^\u0012\rO|-\u000e\u001f\t\rS\u0004M`p\u0019\tGfm\u0019^\u000b\u001aDl\u0008Q{f\u001b\u0019\u0010\u001dR\u0006Rlo\u0008\u0013\u000b\u0004Ol{\u0019\u0006Slo\u0002\u0011\u001b\u0005Q{j\u0003\u0004\u0004Ol{\u0019\tGfm\u0019^\u000b\u001aDl\u0004M`p\u0019\u0001\u0011\u0005Bfu\u0008\u0002", 11, 73);
        STRINGS = decoded;
    }

    /**
     * Decodes length-prefixed chunks of the given data into the array,
     * returning the next free position.
     */
    private static int decode(String[] out, int count, String data, int length, int seed) {
        int pos = 0;
        while (true) {
            char[] chars = data.substring(pos, pos + length).toCharArray();
            int k = 0;
            do {
                int key;
                switch (k % 7) {
                    case 0:
                        key = 104;
                        break;
                    case 1:
                        key = 64;
                        break;
                    case 2:
                        key = 74;
                        break;
                    case 3:
                        key = 36;
                        break;
                    case 4:
                        key = 57;
                        break;
                    case 5:
                        key = 54;
                        break;
                    default:
                        key = 33;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (seed ^ key));
                k++;
            } while (k < chars.length);
            out[count++] = new String(chars).intern();
            pos += length;
            if (pos >= data.length()) {
                return count;
            }
            length = data.charAt(pos);
            pos++;
        }
    }

    public MediaTreePanel(AppContext main, SettingsCallbacks c, MediaModel m, DetailPanel d) {
        settings = Settings2.getInstance();
        this.main = main;
        this.callbacks = c;
        this.glass = (JPanel) this.main.getGlassPane();
        this.glass.setLayout(new BorderLayout());
        this.glass.addMouseListener(this);
        this.dim = Toolkit.getDefaultToolkit().getScreenSize();
        this.popup = new JPopupMenu();
        this.m1 = AppContext.createMenuItem(STRINGS[8], STRINGS[20], null, this);
        this.popup.add(this.m1);
        this.m2 = AppContext.createMenuItem(STRINGS[2], STRINGS[5], null, this);
        this.popup.add(this.m2);

        // set fields
        this.detail = d;

        // create tree
        tree = new MediaTree();
        tree.setModel(m);

        // initialize renderer
        Font font = settings.getFont(STRINGS[10]);
        if (font != null) {
            NodeRenderer.setFonts(font);
        } else {
            // Default fonts removed the key: the tree is drawn in the default fonts again (the font set before stayed)
            NodeRenderer.setFonts(null);
        }
        // set listener
        tree.setListener(this);

        // setup container
        setLayout(new BorderLayout());
        add(tree, STRINGS[1]);
        this.main.addMainWindowListener((MainWindowListener) this);
    }

    public void setModel(Object m) {
        tree.setModel((MediaModel) m);
        repaint(0, 0, getSize().width, getSize().height);
    }

    /**
     * Method that returns the default font for this panel.
     */
    public static Font defaultFont() {
        return NodeRenderer.getLargestFont();
    }

    public static Font resolveFont() {
        Font font = Settings2.getInstance().getFont(STRINGS[17]);
        if (font != null) {
            return font;
        }
        return defaultFont();
    }


    /*
     * CollectionStats interface.
     */
    @Override
    public int selectedIndex() {
        GraphNode selectedNode = tree.getSelectedNode();
        if (selectedNode == null) {
            return -1;
        }
        if (!selectedNode.isRoot() && selectedNode.isLeaf()) {
            return ((MediaModel) tree.getModel()).indexOf(selectedNode.getUserObject());
        }
        return -1;
    }

    @Override
    public int[] selectedIndices() {
        int i = selectedIndex();
        if (i == -1) {
            return new int[0];
        } else {
            return new int[]{i};
        }
    }

    @Override
    public long selectedKey() {
        int i = selectedIndex();
        if (i == -1) {
            return -1L;
        }
        return this.getMediaObject(i).getRowKey();
    }

    @Override
    public void selectKey(long l, boolean force) {
        if (l == -1L) {
            return;
        }
        final MediaModel m = ((MediaModel) tree.getModel());
        int i = m.indexOfKey(l);
        if (i < 0) {
            return;
        }
        final TreePath p = m.getPathForRow(i);
        tree.select(p.getLastPathComponent());
    }

    @Override
    public int itemCount() {
        return ((MediaModel) tree.getModel()).count();
    }

    @Override
    public int selectedCount() {
        return -1;
    }

    @Override
    public MediaObject itemAt(int index) {
        return ((MediaModel) tree.getModel()).get(index);
    }

    @Override
    public String[] fieldNames() {
        return null;
    }

    @Override
    public String[] fieldLabels() {
        return null;
    }

    @Override
    public int[] hiddenColumns() {
        return null;
    }

    @Override
    public Vector userKeyList() {
        String token = AppContext.currentToken();
        Vector v = new Vector();
        int m = this.itemCount();
        int i = 0;
        do {
            if (i >= m) {
                break;
            }
            String s = getMediaObject(i).getRowKeyStr();
            if (TextUtil.isBlank(s)) {
                s = STRINGS[19];
            }
            v.addElement(s);
            i++;
        } while (token == null);
        return v;
    }

    @Override
    public Vector rowKeyList() {
        Vector v = new Vector();
        int m = this.itemCount();
        MediaModel model = (MediaModel) tree.getModel();
        String token = AppContext.currentToken();
        int i = 0;
        do {
            if (i >= m) {
                break;
            }
            v.addElement(model.labelAt(i));
            i++;
        }
        while (token == null);
        return v;
    }

    @Override
    public Vector selectedIdentifiers(boolean ignorefilter) {
        return null;
    }

    @Override
    public Vector selectedRowKeys() {
        int index = selectedIndex();
        if (index == -1) {
            return null;
        }
        Vector v = new Vector();
        v.addElement(((MediaModel) tree.getModel()).labelAt(index));
        return v;
    }

    @Override
    public boolean hasRows() {
        return false;
    }

    @Override
    public boolean canEditSingle() {
        return (this.selectedIndex() != -1);
    }

    @Override
    public void openDetail() {
        if (isAncestorOf(detail)) {
            return;
        }
        GraphNode selectedNode = tree.getSelectedNode();
        if (selectedNode == null) {
            return;
        }
        if (!selectedNode.isRoot() && selectedNode.isLeaf()) {
            // get the node's media object
            final MediaModel m = ((MediaModel) tree.getModel());
            int i = m.indexOf(selectedNode.getUserObject());
            MediaObject object = m.get(i);
            detail.setMediaObject(object);

            // update ui
            removeAll();
            add(detail, STRINGS[1]);
            detail.refreshView();
            validate();
            repaint(0, 0, getSize().width, getSize().height);
            main.refreshViews();
            detail.requestFocus();
        }
    }

    @Override
    public boolean canEdit() {
        return false;
    }

    @Override
    public void deleteSelected() {
    }

    @Override
    public boolean isSingleSelected() {
        return (this.selectedIndex() != -1);
    }

    @Override
    public void requestFocus() {
    }

    @Override
    public void saveViewState() {
    }

    @Override
    public void selectAll() {
    }

    /**
     * Method used to update the detail panel from the currently selected object.
     */
    @Override
    public void refresh() {
        String token = AppContext.currentToken();
        final MediaModel m = ((MediaModel) tree.getModel());
        // one another program deleted leaves the form, as its Save does
        if (isAncestorOf(detail) && detail.isDeleted()) {
            detail.clearFields();
            showList();
        }
        // no circle chosen (a save read the tree again): the form keeps the record it shows
        // the record the form shows stays in it where the tree holds it, and where the search left it out past the last circle,
        // as in the list's and the covers' forms (the circle in its place showed; past the last, a blank form that saved nothing),
        // read again with no circle chosen too (a Refresh after another kept the copy, whose Save put back another program's change)
        // and where it has no circle (a blank value of the grouping field: the circle at its old place showed)
        int i = selectedIndex();
        for (int r = 0; r < m.count(); r++)
            if (m.get(r).getRowKey() == detail.mediaId) i = r;
        if (isAncestorOf(detail) && i != -1) {
            if (i < m.count()) {
                detail.setMediaObject(m.get(i));
                if (token != null) {
                    detail.setMediaObject((MediaObject) null);
                }
            }
        }
        setModel(m);
        // the form's circle chosen again: Back and Forward step from its record (none was chosen: Forward opened the first)
        if (isAncestorOf(detail))
            selectKey(detail.mediaId, false);
    }

    @Override
    public boolean confirmLeave() {
        if (isAncestorOf(detail)) {
            return detail.confirmLeave();
        } else {
            return true;
        }
    }

    /**
     * Method that can be called to ensure the media tree is shown.
     */
    @Override
    public void showList() {
        if (!isAncestorOf(tree)) {
            remove(detail);
            add(tree, STRINGS[1]);
        }
    }

    /**
     * Method that can be called to show an empty panel.
     */
    @Override
    public void showHelp() {
        String token = AppContext.currentToken();
        if (isAncestorOf(detail)) {
            HelpSupport.showPanelWithText(main, STRINGS[4]);
            if (token == null) {
                return;
            }
        }
        HelpSupport.showPanelWithText(main, STRINGS[7]);
    }

    @Override
    public String getFilter() {
        return tree.getFilterText();
    }

    @Override
    public void setFilter(String text) {
        tree.setFilter(text);
    }

    @Override
    public void clearFilter() {
        if (getFilter() != null) {
            tree.moveUp();
        }
    }

    @Override
    public void refreshFilter() {
        if (getFilter() != null) {
            tree.moveDown();
        }
    }

    /**
     * Method that can be called to shutdown the mouselistener added
     * to the glasspane by this class.
     */
    public void removeGlassListener() {
        glass.removeMouseListener(this);
    }

    /**
     * Method called to sync menu state with context.
     */
    @Override
    public boolean updateCommandState(CommandEvent e) {
        // ignore if not for me
        String c = e.getCommand();
        if (main.isAncestorOf(this)) {
            if (c.equals(STRINGS[18])) {
                e.setEnabled(true);
            }
            if (c.equals(STRINGS[14])) {
                e.setEnabled(main.getHistory().current() != null);
            }
            if (c.equals(STRINGS[12])) {
                e.setEnabled(false);
            }
            if (c.equals(STRINGS[15])) {
                e.setEnabled(itemCount() > 0);
            }
            if (isAncestorOf(detail)) {
                // the form's record saved out of the search past the last circle: Back steps to the last, Forward has none
                final boolean pastLast = detail.mediaId != -1 && ((MediaModel) tree.getModel()).indexOfKey(detail.mediaId) == -1;
                if (c.equals(STRINGS[3])) {
                    if (selectedIndex() > 0 || pastLast && ((MediaModel) tree.getModel()).count() > 0) {
                        e.setEnabled(true);
                    }
                }
                if (c.equals(STRINGS[16])) {
                    if (!pastLast && selectedIndex() < ((MediaModel) tree.getModel()).count() - 1) {
                        e.setEnabled(true);
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Method that forwards event to controller if appropriate.
     */
    @Override
    public boolean executeCommand(CommandEvent e) {
        String token = AppContext.currentToken();
        if (!main.isAncestorOf(this)) {
            return false;
        }
        // the form's record before the save asked: one the save takes out of the search leaves the next in its place
        final long shownKey = isAncestorOf(detail) ? detail.mediaId : -1;
        if (!confirmLeave()) {
            return true;
        }

        // resolve some common properties
        final String c = e.getCommand();
        final History h = main.getHistory();

        // lock the history if the command is selected
        if (e.isFlag()) {
            h.lockAll(true);
        }

        // resolve current page state
        PageState s = (PageState) h.current();
        if (s == null) {
            return false;   // no page while a new search runs, as the tree (it threw)
        }

        // set new id
        s.id = e.getId();

        // apply changes based on command received
        if (c.equals(STRINGS[0])) {
            s.locked = true;    // mark settings as locked
            callbacks.applySettings(s);
            return true;
        }

        // treat special rules for panel when detail panel is shown
        if (isAncestorOf(detail)) {
            final MediaModel m = ((MediaModel) tree.getModel());
            MediaObject o = null;
            // past the last circle where the save left the form's record out of the search, as in the list's form
            final int i = shownKey != -1 && detail.mediaId == shownKey && m.indexOfKey(shownKey) == -1 ? m.getRowCount() : selectedIndex();

            commands:
            {
                if (c.equals(STRINGS[9])) {
                    if (e.isFlag()) {
                        removeAll();
                        add(tree, STRINGS[1]);
                        callbacks.applySettings((PageState) main.getHistory().current());
                        if (token == null) {
                            break commands;
                        }
                    }
                    removeAll();
                    add(tree, STRINGS[1]);
                    validate();
                    repaint(0, 0, getSize().width, getSize().height);
                    main.refreshViews();
                    if (token == null) {
                        break commands;
                    }
                }
                // skip to previous object (none where it has no circle: those in no group come first, and the tree threw; none
                // before the first, where the save asked first took the record there or out of the tree)
                if (c.equals(STRINGS[11]) && i > 0 && m.indexOfKey(m.get(i - 1).getRowKey()) != -1) {
                    final int previous = i - 1;
                    TreePath p = ((ItemTreeModel) tree.getModel()).getPathForRow(previous);
                    tree.select(p.getLastPathComponent());
                    detail.setMediaObject(m.get(previous));
                }
            }
            // skip to next object (none where it has no circle, from a form whose record has none: the tree threw)
            // (none where the save left the next in the form's place, as in the list's form: it was skipped; a copy steps)
            if (c.equals(STRINGS[13]) && (shownKey == -1 || detail.mediaId == shownKey) && i >= 0 && i + 1 < m.getRowCount() && m.indexOfKey(m.get(i + 1).getRowKey()) != -1) {
                final int next = i + 1;
                TreePath p = ((ItemTreeModel) tree.getModel()).getPathForRow(next);
                tree.select(p.getLastPathComponent());
                detail.setMediaObject(m.get(next));
            }
            return true;
        } else {
            if (c.equals(STRINGS[9])) {
                tree.reset();
            }
        }
        return false;
    }

    /*
     * ActionListener interface.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String token = AppContext.currentToken();
        final Component s = (Component) e.getSource();
        if (s == m1) {
            glass.add(new JLabel(image), STRINGS[6]);
            glass.setVisible(true);
            if (token == null) {
                return;
            }
        }
        // a record another program deleted since is not shown (its emptied form went over the tree)
        if (s == m2 && detail.getMediaObject() != null) {
            // update ui
            removeAll();
            add(detail, STRINGS[1]);
            detail.refreshView();
            validate();
            repaint(0, 0, getSize().width, getSize().height);
            main.refreshViews();
            detail.requestFocus();
        }
    }

    /*
     * MouseListener interface
     */
    @Override
    public void mouseClicked(MouseEvent event) {
    }

    @Override
    public void mousePressed(MouseEvent event) {
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        glass.setVisible(false);
        glass.removeAll();
    }

    @Override
    public void mouseEntered(MouseEvent event) {
    }

    @Override
    public void mouseExited(MouseEvent event) {
    }

    /*
     * PopupMenuListener interface.
     */
    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        String token = AppContext.currentToken();
        final GraphNode n = (GraphNode) e.getSource();
        if (n.isRoot() || !n.isLeaf()) {
            return;
        }
        // re-resolve media object of selected node
        final MediaModel m = ((MediaModel) tree.getModel());
        MediaObject object = m.get(m.indexOf(n.getUserObject()));
        detail.setMediaObject(object);
        this.image = object.getImage1();
        if (this.image == null) {
            m1.setEnabled(false);
            if (token != null) {
                m1.setEnabled(true);
            }
        } else {
            m1.setEnabled(true);
        }
        // show popup
        Canvas c = tree.getCanvas();
        int s1 = getBounds().width / 2 + c.toPixels(n.getStyle().getX());
        int s2 = getBounds().height / (int) 2 + c.toPixels(n.getStyle().getY());
        this.showPopupAt(new Point(s1, s2));
    }

    /**
     * Method used to show a popup menu.
     */
    private void showPopupAt(Point pt) {
        // ensure menu is fully visible
        Point mousePt = new Point(pt);
        SwingUtilities.convertPointToScreen(mousePt, this);
        Dimension popDim = popup.getPreferredSize();
        if (mousePt.y + popDim.height > dim.height) {
            pt.y -= (mousePt.y + popDim.height - dim.height + 10);
        }
        if (mousePt.x + popDim.width > dim.width) {
            pt.x -= (mousePt.x + popDim.width - dim.width + 10);
        }
        // update look and feel
        SwingUtilities.updateComponentTreeUI(popup);
        // do show
        popup.show(this, pt.x, pt.y);
    }

}
