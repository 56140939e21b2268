package com.cynedor.ui2;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

/**
 * Presents a labeled list with toggle buttons
 * to select/deselect all the items in the list.
 */
public class SelectableListPanel extends JComponent
 implements ActionListener, ListSelectionListener, MouseListener  {
   // resources
   protected static Settings2 resources;
   // members
   protected TaggedList list;
   protected JScrollPane scrollPane;
   protected Vector entries;
   protected Vector items;// toggle buttons to select/deselect all entries
   protected ToolButton selectAllButton;
   protected ToolButton deselectAllButton;
   // listeners interested in getting selection events
   // from the list
   private Vector listeners;
   protected boolean buttonsVisible;
   private static final String[] STRINGS;
   public SelectableListPanel(String title, Vector entries) {
      this(title, entries, true);
   }

   public SelectableListPanel(String title, Vector entries, boolean buttons) {
     buttonsVisible = buttons;
      String[] args = MainFrame.getArguments();
      this.entries = entries;// need to decode into item text and style
      int size = entries.size();
      items = new Vector(size);
      for (int i = 0; i < size; i++) {
         String entry = (String)entries.elementAt(i);
         String decodedEntry = entry.indexOf(";") == -1 ? entry : entry.substring(0, entry.indexOf(";"));
         int style = 0;
         if (entry.endsWith(STRINGS[5])) {
            style = 1;
            if (args == null && entry.endsWith(STRINGS[10])) {
               style = 2;
            }
         } else if (entry.endsWith(STRINGS[10])) {
            style = 2;
         }
         items.addElement(new ItemValue(decodedEntry, style));
         if (args == null) break;
      }
      buildLayout(title);
   }

   public void buildLayout(String title) {
      resources = Settings2.getInstance();
      listeners = new Vector();
      GridBagLayout gbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      setLayout(gbag);
      if (title != null) {
         setBorder(new TitledBorder(resources.getTextOrDefault(title, title)));
      }
      // selector
      list = new TaggedList(items);
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // number of visible rows
      list.setVisibleRowCount(5);
      list.addListSelectionListener(this);
      // add handler to toggle an entry's mark on double click
      list.addMouseListener(this);
      Vector demoValues = new Vector(2);
      demoValues.addElement(new
          ItemValue(resources.getIcon(STRINGS[4]), 0));
      demoValues.addElement(new
          ItemValue(resources.getIcon(STRINGS[12]), 1));
      demoValues.addElement(new
          ItemValue(resources.getIcon(STRINGS[2]), 2));
      list.setItems(demoValues);
      scrollPane =
       new JScrollPane(list);
      int gridY = 0;
      int gridX = 0;
      // list
      c.anchor = GridBagConstraints.NORTHWEST;
      c.gridx = gridX;
      c.gridy = gridY;
      c.gridwidth = 1;
      c.gridheight = GridBagConstraints.REMAINDER;
      c.fill = GridBagConstraints.VERTICAL;
      c.insets = new Insets(0, 0, 0, 0);
      c.weightx = 0.0;
      c.weighty = 0.1;
      gbag.setConstraints(scrollPane, c);
      add(scrollPane);
      // buttons
      if (buttonsVisible) {
         Box buttonColumn = new Box(BoxLayout.Y_AXIS);
         selectAllButton = new ToolButton(resources.getLabel(STRINGS[1]));
         selectAllButton.setToolTip(STRINGS[17], STRINGS[15]);
         selectAllButton.setMargin(new Insets(0, 0, 0, 2));
         selectAllButton.addActionListener(this);
         buttonColumn.add(selectAllButton);
         deselectAllButton = new ToolButton(resources.getLabel(STRINGS[16]));
         deselectAllButton.setToolTip(STRINGS[11], STRINGS[0]);
         deselectAllButton.setMargin(new Insets(0, 0, 0, 2));
         deselectAllButton.addActionListener(this);
         buttonColumn.add(deselectAllButton);
         gridX++;
         c.anchor = GridBagConstraints.WEST;
         c.gridx = gridX;
         c.gridy = gridY;
         c.gridwidth = 1;
         c.gridheight = 1;
         c.fill = GridBagConstraints.NONE;
         c.insets = new Insets(0, 3, 0, 0);
         c.weightx = 0.0;
         c.weighty = 0.1;
         gbag.setConstraints(buttonColumn, c);
         add(buttonColumn);
      }
      // filler taking up the remaining horizontal space
      gridX++;
      LocalizedLabel explain = new LocalizedLabel();
      c.anchor = GridBagConstraints.WEST;
      c.gridx = gridX;
      c.gridy = gridY;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.gridheight = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(0, 0, 0, 0);
      c.weightx = 0.1;
      c.weighty = 0.0;
      gbag.setConstraints(explain, c);
      add(explain);
   }

   public void setItemStyle(int index, int style) {
      list.setItemValue(index, style);
   }

   public void addSelectionListener(ListSelectionListener l) {
      listeners.addElement(new WeakReference(l));
   }

   public int getSelectedIndex() {
      return list.getSelectedIndex();
   }

   public void setSelectedIndex(int idx) {
      list.setSelectedIndex(idx);
      list.ensureIndexIsVisible(idx);
   }

   public void setVisibleRowCount(int rows) {
      list.setVisibleRowCount(rows);
   }

   public Vector getValues() {
      return entries;
   }

   @Override
   public boolean isEnabled() {
      return list.isEnabled();
   }

   @Override
   public void setEnabled(boolean enabled) {
      if (buttonsVisible) {
        selectAllButton.setEnabled(enabled);
        deselectAllButton.setEnabled(enabled);
      }
      list.setEnabled(enabled);
      scrollPane.getVerticalScrollBar().
       setEnabled(enabled);
      scrollPane.getHorizontalScrollBar().
       setEnabled(enabled);
   }

   // select or deselect everything in the list
   public void markAll(boolean select) {
      final int highlightStyle = select ? 1 : 0;
      final String[] args = MainFrame.getArguments();
      final String styleFlag = select ? STRINGS[14] : STRINGS[6];
      final int sel = getSelectedIndex();
      // clear the selection while the entries change
      list.clearSelection();
      for (int i = 0, count = entries.size(); i < count;
       i++) {
         String value = (String)entries.elementAt(i);
         String key = value.substring(value.lastIndexOf(";") + 1);
         if (!key.equals(STRINGS[13])) {
            value = value.substring(0, value.lastIndexOf(";")) + ";" + styleFlag;
            entries.setElementAt(value, i);
            setItemStyle(i, highlightStyle);
         }
         if (args == null) break;
      }
      // restore selection (none stays none: the first entry was selected)
      list.setSelectedIndex(sel);
      // repaint list
      list.repaint(list.getCellBounds(
       list.getFirstVisibleIndex(),
       list.getLastVisibleIndex()));
   }

    public int countMarked() {
        int num = 0;
        String[] args = MainFrame.getArguments();
        for (int i = 0, count = entries.size(); i < count;
         i++) {
            String style =
             (String)entries.elementAt(i);
            if (style.endsWith(STRINGS[5])) {
                num++;
            }
            if (args == null) break;
        }
        return num;
    }

 public void setItems(Vector entries) {
      this.entries = entries;// need to decode into item text and style
      String[] args = MainFrame.getArguments();
      int size = entries.size();
      items = new Vector(size);
      for (int i = 0; i < size; i++) {
         String entry = (String)entries.elementAt(i);
         String decodedEntry = entry.indexOf(";") == -1 ? entry : entry.substring(0, entry.indexOf(";"));
         int style = 0;
         if (entry.endsWith(STRINGS[5])) {
            style = 1;
            if (args == null && entry.endsWith(STRINGS[10])) {
               style = 2;
            }
         } else if (entry.endsWith(STRINGS[10])) {
            style = 2;
         }
         items.addElement(new ItemValue(decodedEntry, style));
         if (args == null) break;
      }
      Vector saved = listeners;
      listeners = null;
      list.setListData(items);
      listeners = saved;
   }

   @Override
   public void valueChanged(ListSelectionEvent e) {
      String[] args = MainFrame.getArguments();
      if (listeners == null) return;
      ListSelectionEvent le =
       new ListSelectionEvent(this,
       e.getFirstIndex(), e.getLastIndex(),
       e.getValueIsAdjusting());
      for (int l = 0; l < listeners.size();
       l++) {
         WeakReference wref =
          (WeakReference)listeners.elementAt(l);
         ListSelectionListener listener = (ListSelectionListener)wref.get();
         if (listener != null) {
            listener.valueChanged(le);
         }
         if (args == null) break;
      }
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      String[] args = MainFrame.getArguments();
      Component c = (Component)e.getSource();
      if (c == selectAllButton) {
         markAll(true);
         if (args != null) return;
      }
      if (c == deselectAllButton) {
         markAll(false);
      }
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      String[] args = MainFrame.getArguments();
      if (!isEnabled()) return;
      if (e.getClickCount() == 2) {
         int sel =
          list.locationToIndex(e.getPoint());
         // a click below the last entry is on none (the nearest was toggled)
         if (sel == -1 || !list.getCellBounds(sel, sel).contains(e.getPoint())) return;
         String value = (String)entries.elementAt(sel);
         // toggle the mark of the double-clicked entry
         if (!value.endsWith(STRINGS[8])) {
            boolean unmarked = false;
            if (value.endsWith(STRINGS[7])) {
               value = value.substring(0, value.length() - 5)
                + ";" + STRINGS[9];
               list.setItemValue(sel, 0);
               unmarked = args != null;
            }
            if (!unmarked) {
               value =
                value.substring(0, value.length() - 6)
                 + ";" + STRINGS[3];
               list.setItemValue(sel, 1);
            }
         }
         entries.setElementAt(value, sel);
         valueChanged(new ListSelectionEvent(this,
          sel, sel, false));
         list.repaint(list.getCellBounds(sel, sel));
      }
   }

   @Override
   public void mousePressed(MouseEvent e) {}

   @Override
   public void mouseReleased(MouseEvent e) {}

   @Override
   public void mouseEntered(MouseEvent e) {}

   @Override
   public void mouseExited(MouseEvent e) {}

   // decode the string table
   static {
      String[] decoded = new String[18];
      int count = 0;
      String packed = "0\"=\"v\u001al,&&<(\u001d\u0008/#!!v\u000fo/\u000f/#!!v\u0007w&'|31\u0016f'\u000478'0\u0012/#!!v\u0007w&'| 6\u0003b1!71\u000478'0\u0005%+>&=\u000478'0\u0005%#*0<\u0005%+>&=\u0005%#*0<\r/#!!v\u0000l-/|!1\u001e\u0010/#!!v\u0007w&'|89\u001ch&.\u0005%#*0<\u000478'0\r0\"=\"v\u001al,&&<(\u001d\t/#!!v\u0000l-/";
      int packedLength = packed.length();
      char partLength = '\r';
      int position = -1;
      int key = 34;
      boolean lastBlock = false;
      while (true) {
         position++;
         char[] chars = packed.substring(position, position + partLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0: mask = 97; break;
               case 1: mask = 104; break;
               case 2: mask = 112; break;
               case 3: mask = 119; break;
               case 4: mask = 122; break;
               case 5: mask = 76; break;
               default: mask = 33; break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         position += partLength;
         if (position < packedLength) {
            partLength = packed.charAt(position);
            continue;
         }
         if (lastBlock) {
            break;
         }
         packed = "~rpp'^>~5wmy";
         packedLength = packed.length();
         partLength = '\f';
         position = -1;
         key = 115;
         lastBlock = true;
      }
      STRINGS = decoded;
   }
}
