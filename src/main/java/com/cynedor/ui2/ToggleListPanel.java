package com.cynedor.ui2;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * Panel with a reorderable list of toggleable items.
 */
public class ToggleListPanel extends JComponent
        implements ActionListener, ListSelectionListener, MouseListener {
    /**
     * message source
     */
    protected static Settings2 messages;
    /**
     * the toggling list
     */
    protected TaggedList list;
    /**
     * list scroll pane
     */
    protected JScrollPane scrollPane;
    /**
     * listeners
     */
    private Vector listeners;
    /**
     * the display items
     */
    protected Vector displayItems;
    /**
     * the raw items
     */
    protected Vector rawItems;
    /**
     * move up button
     */
    protected ToolButton moveUpButton;
    /**
     * move down button
     */
    protected ToolButton moveDownButton;
    /**
     * toggle all button
     */
    protected ToolButton allButton;
    /**
     * toggle none button
     */
    protected ToolButton noneButton;
    /**
     * Whether the All/None buttons are shown
     */
    protected boolean hasExtraButtons;
    /**
     * Minimum index to allow move to
     */
    protected int minIndex;
    /**
     * Whether a double-clicked item is moved to the end of the list
     */
    protected boolean ready;

    private static final String[] labels;

    // decode the encoded label table
    static {
        String[] strings = new String[22];
        int count = 0;
        String data = "\u0002IUI}H5\u0013DJ\u0010~\u0008\u001aIV\u0013>F/\u001a\u0004\u0002RP\u0002\r\u001aIV\u0013>I,\u0018E\u000b\u0013yW\u0004\u0002RP\u0002";
        int dataLength = data.length();
        char chunkLength = '\f';
        int pos = -1;
        int key = 24;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int length = chars.length;
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 110;
                        break;
                    case 1:
                        mask = 56;
                        break;
                    case 2:
                        mask = 61;
                        break;
                    case 3:
                        mask = 127;
                        break;
                    case 4:
                        mask = 8;
                        break;
                    case 5:
                        mask = 63;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < length);
            strings[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "y*5p]%Lym2m\u0003\u0002`3\u0004q,1j\rf+)s]0Oz/2m\u00037\u0005s\"*w\u0016\u0008q,1j,+Fs\u0005s\"*w\u0016\u0004a13a\u0010y*5p]-Tp.hi\u00126Kp'\ty*5p]*O{&\u0012y*5p]-Tp.hq\u001d)Ag(#`\u000fy*5p]-Tp.hb\u001a<Eq\rf+)s]0Oz/2m\u00037\u0006`3\u0019k\u0015\"\u0004a13a\na*6*\u001e+Vp66\u0012y*5p]-Tp.hq\u001d)Ag(#`";
            dataLength = data.length();
            chunkLength = '\f';
            pos = -1;
            key = 123;
            secondPart = true;
        }
        labels = strings;
    }

    /**
     * construct with title and items
     */
    public ToggleListPanel(String title, Vector items) {
        this(title, items, false);
    }

    /**
     * Construct
     */
    public ToggleListPanel(String title, Vector items, boolean hasExtraButtons) {
        super();
        String[] args;

        // get arguments
        args = MainFrame.getArguments();

        // set buttons
        this.hasExtraButtons = hasExtraButtons;

        // store and parse raw items into, label, value pairs
        rawItems = items;
        int n = items.size();
        displayItems = new Vector(n);

        // copy items, parse off marker chars
        for (int i = 0; i < n; ++i) {
        String itemText = (String)items.elementAt(i);
            String text = null;
            if (itemText.indexOf(";") == -1) {
                text = itemText;
            }
            else {
                text = itemText.substring(0, itemText.indexOf(";"));
            }

        // order 0 by default
            int order = 0;
            if (itemText.endsWith(labels[19])) {
                order = 1;
            }

        // save item
        displayItems.addElement(new ItemValue(text, order));
            if (args == null) {
                break;
            }
        }

        buildUI(title);
    }

    /**
     * construct with title and item prefix
     */
    public ToggleListPanel(String title, String prefix) {
        this(title, prefix, false);
    }

    /**
     * construct with title and item prefix
     */
    public ToggleListPanel(String title, String prefix, boolean hasExtraButtons) {
        // set buttons
        this.hasExtraButtons = hasExtraButtons;

        messages = Settings2.getInstance();

        // store and parse raw items into, label, value pairs
        displayItems = new Vector();
        rawItems = new Vector();
        String[] args;

        // get arguments
        args = MainFrame.getArguments();

        // copy items, parse off marker chars
        int i = 0;
        do {
            // get next item
            String itemText = messages.getProperty(prefix+i);
            if (itemText == null && args != null) {
                break; 
            }

            // copy text
            rawItems.addElement(itemText);

            // parse off marks
            String text = null;
            if (itemText.indexOf(";") == -1) {
                text = itemText;
            }
            else {
                text = itemText.substring(0, itemText.indexOf(";"));
            }

            // order 0 by default
            int order = 0;
            if (itemText.endsWith(labels[19])) {
                order = 1;
            }

            // save item
            displayItems.addElement(new ItemValue(text, order));

            ++i;
            // keep trying until items fail
        } while (args != null);
        buildUI(title);
    }

    /**
     * build UI
     */
    public void buildUI(String title) {
        messages = Settings2.getInstance();

        ready = true;

        // create listeners
        listeners = new Vector();

        // set layout
        setLayout(new FlowLayout(FlowLayout.LEFT));

        // set list title
        if (!TextUtil.isBlank(title)) {
            setBorder(new TitledBorder(messages.getString(title, title)));
        }

        // create list
        list = new TaggedList(displayItems);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(5);
        list.addListSelectionListener(this);
        list.addMouseListener(this);

        // create state labels
        Vector headerItems = new Vector(2);
        headerItems.addElement(new ItemValue(
                messages.getIcon(labels[15]), 0));
        headerItems.addElement(new ItemValue(
                messages.getIcon(labels[13]), 1));
        list.setItems(headerItems);
        
        // create extra labels
        Vector extraItems = new Vector(2);
        extraItems.addElement(new ItemValue(
               messages.getIcon(labels[21]), 0));
        extraItems.addElement(new ItemValue(
               messages.getIcon(labels[16]), 1));
        list.setExtras(extraItems);
        
        // scroll list
        scrollPane = new JScrollPane(list);
        add(scrollPane);

        // add buttons
        Box box = new Box(BoxLayout.Y_AXIS);
        moveUpButton = new ToolButton(
                messages.getIcon(labels[6]),
                messages.getIcon(labels[18]));
        moveUpButton.setToolTip(
                labels[20],
                labels[17]);
        moveUpButton.setMargin(new Insets(0, 0, 0, 2));
        moveUpButton.setEnabled(false);
        moveUpButton.addActionListener(this);
        box.add(moveUpButton);

        moveDownButton = new ToolButton(
                messages.getIcon(labels[7]),
                messages.getIcon(labels[10]));
        moveDownButton.setToolTip(
                labels[0],
                labels[8]);
        moveDownButton.setMargin(new Insets(0, 0, 0, 2));
        moveDownButton.setEnabled(false);
        moveDownButton.addActionListener(this);
        box.add(moveDownButton);

        // add All/None buttons
        if (hasExtraButtons) {
            box.add(Box.createVerticalStrut(10));

            allButton = new ToolButton(
                    messages.getMessage(labels[1]));
            allButton.setToolTip(
                    labels[5],
                    labels[8]);
            allButton.setMargin(new Insets(0, 0, 0, 2));
            allButton.addActionListener(this);
            box.add(allButton);

            noneButton = new ToolButton(
                    messages.getMessage(labels[14]));
            noneButton.setToolTip(
                    labels[3],
                    labels[8]);
            noneButton.setMargin(new Insets(0, 0, 0, 2));
            noneButton.addActionListener(this);
            box.add(noneButton);
        }

        add(box);
    }

    /**
     * set mouse double-click listener enabled per boolean enabled
     */
    public void setMouseEnabled(boolean enabled) {
        String[] args;

        // get arguments
        args = MainFrame.getArguments();

        if (enabled) {
            // add listener
            list.addMouseListener(this);
            if (args != null) {
                return;
            }
        }
        // remove listener
        list.removeMouseListener(this);
    }

    /**
     * set ready
     */
    public void setReady(boolean enabled) {
        ready = enabled;
    }

    /**
     * set minimum index
     */
    public void setMinIndex(int index) {
        minIndex = index;
    }

    /**
     * pass footer items to the list
     */
    public void setFooterItems(Vector ivs) {
        list.setItems(ivs);
    }

    /**
     * pass header items to the list
     */
    public void setHeaderItems(Vector ivs) {
        list.setExtras(ivs);
    }

    /**
     * set the state value of the item at index
     */
    public void setItemState(int index, int value) {
        list.setItemValue(index, value);
    }

    /**
     * add list selection listener
     */
    public void addSelectionListener(ListSelectionListener listener) {
        listeners.addElement(new WeakReference(listener));
    }

    /**
     * return count of items
     */
    public int getItemCount() {
        return list.getModel().getSize();
    }

    /**
     * return count of toggled items
     */
    public int countToggledItems() {
        String[] args;

        // get arguments
        args = MainFrame.getArguments();

        // initialize count
        int selectCount = 0;

        // cycle items
        int n = rawItems.size();
        for (int i = 0; i < n; ++i) {
            // count marked items
            if (((String)rawItems.elementAt(i)).endsWith(labels[4])) {
                ++selectCount;
            }
            if (args == null) {
                break;
            }
        }
        return selectCount;
    }

    /**
     * return selected tag index
     */
    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    /**
     * set selected tag index
     */
    public void setSelectedIndex(int index) {
        list.setSelectedIndex(index);
    }

    /**
     * set visible row count
     */
    public void setVisibleRowCount(int n) {
        list.setVisibleRowCount(n);
    }

    /**
     * return raw toggle list items
     */
    public Vector getItems() {
        return rawItems;
    }

    /**
     * set tool tip text
     */
    @Override
    public void setToolTipText(String text) {
        list.setToolTipText(text);
    }

    /**
     * return true if enabled
     */
    @Override
    public boolean isEnabled() {
        return list.isEnabled();
    }

    /**
     * set component enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);
            if (hasExtraButtons) {
                allButton.setEnabled(false);
                noneButton.setEnabled(false);
            }
        }
        if (enabled) {
            updateButtons();
            if (hasExtraButtons) {
                allButton.setEnabled(true);
                noneButton.setEnabled(true);
            }
        }
        list.setEnabled(enabled);
        scrollPane.getVerticalScrollBar().setEnabled(enabled);
        scrollPane.getHorizontalScrollBar().setEnabled(enabled);
    }

    /**
     * update buttons and forward selection changes to listeners
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        String[] args;

        // get arguments
        args = MainFrame.getArguments();

        // update buttons
        updateButtons();

        // forward event
        ListSelectionEvent event;
        if (listeners == null) {
            return;
        }
        event = new ListSelectionEvent(this,
                e.getFirstIndex(),
                e.getLastIndex(),
                e.getValueIsAdjusting());
        for (int i = 0; i < listeners.size(); ++i) {
            ListSelectionListener listener;
            listener = (ListSelectionListener)(
                    (WeakReference)listeners.elementAt(i)).get();
            if (listener != null) {
                // forward selection
                listener.valueChanged(event);
            }
            if (args == null) {
                break;
            }
        }
    }

    /**
     * update button enable states
     */
    private void updateButtons() {
        String[] args;

        boolean enableUp = false;
        boolean enableDown = false;
        // get arguments
        args = MainFrame.getArguments();

        if (getItemCount() == 0) {

            // if no items are displayed
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);

            return;

        }
        //get selection
        int selectedIndex = list.getSelectedIndex();

        // detect up button enables
        if (selectedIndex > minIndex) {
            enableUp = true;
            if (args == null) {
                enableUp = false;
            }
        }

        // detect down button enables
        if (selectedIndex >= minIndex &&
                selectedIndex + 1 < displayItems.size()) {
            enableDown = true;
            if (args == null) {
                enableDown = false;
            }
        }

        // no selection = no enables
        if (selectedIndex == -1) {
            enableUp = false;
            enableDown = false;
        }

        // update up button
        boolean actualUp = moveUpButton.isEnabled();
        boolean actualDown = moveDownButton.isEnabled();

        if (actualUp != enableUp) {
            moveUpButton.setEnabled(enableUp);
        }

        // update down button
        if (actualDown != enableDown) {
            moveDownButton.setEnabled(enableDown);
        }
    }

    /**
     * process button click
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        String[] args;

        // get source
        Component source = (Component)event.getSource();

        // get arguments
        args = MainFrame.getArguments();

        // move up
        if (source == moveUpButton) {
            int selectedIndex = list.getSelectedIndex();
            moveItem(selectedIndex, selectedIndex - 1);
            if (args != null) return;
        }

        // move down
        if (source == moveDownButton) {
            int selectedIndex = list.getSelectedIndex();
            moveItem(selectedIndex, selectedIndex + 1);
            if (args != null) return;
        }

        // all
        if (source == allButton) {
            setAllToggled(true);
            if (args != null) return;
        }

        // none
        if (source == noneButton) {
            setAllToggled(false);
        }
    }

    /**
     * move item from, to index, selecting item
     */
    public void moveItem(int from, int to) {
        moveItem(from, to, true);
    }

    /**
     * move item from, to index optionally selecting item
     */
    public void moveItem(int from, int to, boolean select) {
        String[] args;

        // get arguments
        args = MainFrame.getArguments();

        // move display items
        Object item = displayItems.elementAt(from);
        displayItems.removeElementAt(from);
        displayItems.insertElementAt(item, to);

        // move raw items
        item = rawItems.elementAt(from);
        rawItems.removeElementAt(from);
        rawItems.insertElementAt(item, to);

        // repaint list
        list.setListData(displayItems);

        if (select) {
            // set selected
            list.setSelectedIndex(to);
            list.ensureIndexIsVisible(to);
            if (args != null) return;
        }
        // select original index
        list.setSelectedIndex(from);
        list.ensureIndexIsVisible(from);
    }

    /**
     * insert item for pointer at index
     */
    public void insertItem(int index, String pointer) {
        String[] args;

        // get arguments
        args = MainFrame.getArguments();

        // copy display item containing ItemValue
        ItemValue iv = (ItemValue)displayItems.elementAt(index);

        // copy message, set order from ItemValue
        ItemValue item = new ItemValue(pointer, iv.getOrder());

        // add new item
        displayItems.addElement(item);

        // keep the marks of the raw item at index
        String rawItem = (String)rawItems.elementAt(index);
        if (rawItem.indexOf(";") == -1) {
            rawItem = pointer;
            if (args != null) {
                rawItems.addElement(rawItem);
                // repaint list
                list.setListData(displayItems);

                // select first item
                list.setSelectedIndex(0);
                return;
            }
        }
        rawItem = pointer + rawItem.substring(rawItem.indexOf(";"));

        // add new item with pointer and marks to raw array
        rawItems.addElement(rawItem);
        // repaint list
        list.setListData(displayItems);

        // select first item
        list.setSelectedIndex(0);
    }

    /**
     * remove item at index
     */
    public void removeItem(int index) {

        // remove display and raw items
        Object item = displayItems.elementAt(index);
        displayItems.removeElementAt(index);
        item = rawItems.elementAt(index);
        rawItems.removeElementAt(index);

        // repaint list
        list.setListData(displayItems);

        // select first item
        list.setSelectedIndex(0);
    }

    /**
     * set item label at index
     */
    public void setItemLabel(int index, String label) {
        String[] args;

        // construct modified item value
        ItemValue value = (ItemValue)displayItems.elementAt(index);
        value.setValue(label);
        displayItems.set(index, value);

        // keep the marks of the raw item
        args = MainFrame.getArguments();
        String item = (String)rawItems.elementAt(index);
        if (item.indexOf(";") == -1) {
            item = label;
            if (args != null) {
                rawItems.set(index, item);
                // repaint list
                list.setListData(displayItems);
                // select first item
                list.setSelectedIndex(0);
                return;
            }
        }
        item = label + item.substring(item.indexOf(";"));

        // store label and marks in raw array
        rawItems.set(index, item);
        // repaint list
        list.setListData(displayItems);

        // select first item
        list.setSelectedIndex(0);
    }

    /**
     * sets all items selected/unselected per boolean toggled
     */
    public void setAllToggled(boolean toggled) {
        String[] args;

        // get arguments
        args = MainFrame.getArguments();

        int onoff = (toggled ? 1 : 0);
        String label = (toggled ? labels[12] : labels[9]);

        // store selection
        int selectedIndex = getSelectedIndex();
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        list.clearSelection();

        // mark every item
        int n = rawItems.size();
        for (int i = 0; i < n; ++i) {
            // toggle item
            String in = (String)rawItems.elementAt(i);
            in = in.substring(0, in.lastIndexOf(";")) + 
                    ";" + label;
            rawItems.setElementAt(in, i);

            // set display item
            setItemState(i, onoff);
            if (args == null) {
                break;
            }
        }

        // restore selection
        list.setSelectedIndex(selectedIndex);
        list.repaint(list.getCellBounds(list.getFirstVisibleIndex(),
                list.getLastVisibleIndex()));
    }

    /**
     * process double-click
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        String[] args;

        // get arguments
        args = MainFrame.getArguments();

        // if disabled return
        if (!isEnabled()) {
            return;
        }

        // process double-click
        if (e.getClickCount() == 2) {
            int index = list.locationToIndex(e.getPoint());
            String rawItem = (String)rawItems.elementAt(index);
            toggle: {
                if (rawItem.endsWith(labels[19])) {
                    // modify raw item
                    rawItem = rawItem.substring(0, 
                            rawItem.length() - 5);

                    rawItem += ";" + labels[11];

                    // set display state
                    list.setItemValue(index, 0);

                    // update raw item
                    rawItems.setElementAt(rawItem, index);

                    // move if ready
                    if (!ready) {
                        break toggle;
                    }
                    moveItem(index, list.getModel().getSize() -1, false);
                    if (args != null) {
                        break toggle;
                    }
                }
                // modify raw item
                rawItem = rawItem.substring(
                                    0, rawItem.length() - 6);

                rawItem += ";" + labels[2];

                // set display state
                list.setItemValue(index, 1);

                // update raw item
                rawItems.setElementAt(rawItem, index);
            }

            // select
            valueChanged(new ListSelectionEvent(this, index, index, false));

            // refresh item
            list.repaint(list.getCellBounds(index, index));
        }
    }

    /**
     * unused mouse listener method
     */
    @Override
    public void mousePressed(MouseEvent e) {
    }

    /**
     * unused mouse listener method
     */
    @Override
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * unused mouse listener method
     */
    @Override
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * unused mouse listener method
     */
    @Override
    public void mouseExited(MouseEvent e) {
    }
}
