package com.cynedor.ui2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.cynedor.util.Settings2;

/** A combo box style GUI component that supports multi-select.

  Displays a text field which is not directly editable, with a button
  that shows or hides the selection list.
*/
public class SelectionComboBox extends JComponent implements ActionListener,
	FocusListener, ListSelectionListener {

	private static final String[] labels;

   protected static Settings2 prefs;

	static {
		String[] strings = new String[10];
		int count = unpack("\u0012d==R}r\u001ca!\u0006\u0000g:3W6\n\u0000s#7F'\u007f\u001cxa\u0008\u0012d==R}c\u0003\u0006]\u007f!6@+\u00060s!&@!\u0006]\u007f!6@+\u00129T:&Q<x]t:&Q<x'o?7", 103, strings, 0);
		unpack("\u001fi00_p\u007f\u0011l,\n\r~.:K*r\u0011ul", 106, strings, count);
		labels = strings;
	}

	/** The combo drop down button. */
	private ToolButton arrowButton;

	/** The combo control.  Not Visible. */
	private JComboBox comboBox;

	private int selectedIndex = -1;
	private boolean multiSelect;
	private boolean popupVisible;
	private JScrollPane listScroll;
	private JList list;
	private JWindow popupWindow;
	private JTextField textField;
	private JPanel fieldPanel;

	/** Time the popup was last closed on focus loss. */
	private long lastClosedTime;
	private boolean closePending;

	/** List of ActionListeners that have been added to this object. */
	private Vector listeners;

	/** The list items are being updated. do NOT send action events. */
	private boolean updatingModel;

	/** Decodes length-prefixed, XOR-encoded strings into the target array.
		Returns the next free index in the target array.
	*/
	private static int unpack(String packed, int key, String[] target, int count) {
		int[] mask = {20, 113, 40, 53, 66, 52, 113};
		int length = packed.length();
		int chunkLength = 10;
		int pos = 0;
		while (true) {
			char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
			int i = 0;
			do {
				chars[i] ^= key ^ mask[i % 7];
				i++;
			} while (i < chars.length);
			target[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos >= length) {
				return count;
			}
			chunkLength = packed.charAt(pos);
			pos++;
		}
	}

	/** Constructor.  Create empty selection combo box control. */
	public SelectionComboBox() {
		super();
		buildLayout();
	}

	/* Build default layout. */
	private void buildLayout() {

      prefs = Settings2.getInstance();

		// multi select on by default
		multiSelect = true;

		// layout container
		setLayout (new FlowLayout(FlowLayout.LEFT,0,0));

		fieldPanel = new JPanel();
		fieldPanel.setLayout (new FlowLayout(FlowLayout.LEFT,0,0));

		// combo text field
		textField = new JTextField();
		textField.setEditable(false);
		fieldPanel.add(textField);

		// toggle list visible/hidden button
		arrowButton = new ToolButton (prefs.getIcon(labels[8]));
		arrowButton.putClientProperty(labels[7],labels[1]);
		arrowButton.setIconTextGap(0);
		arrowButton.setMargin(new Insets(0,0,0,0));
		arrowButton.setFocusPainted(false);
		arrowButton.setDefaultCapable(false);
		arrowButton.addActionListener(this);
		fieldPanel.add(arrowButton);

		add(fieldPanel);

		list = new JList();
		list.setBackground(textField.getBackground());
		list.addListSelectionListener(this);

		listScroll = new JScrollPane(list);
		popupVisible = false;
		closePending = false;

		comboBox = new JComboBox();
		comboBox.addActionListener(this);
		list.setFont(comboBox.getFont());

		// registered action listeners
		listeners = new Vector();

		updatingModel = false;

		// listen for ancestor moves and resizes.
		addHierarchyBoundsListener (new HierarchyBoundsHandler(this));

	}

	/** The list of the pop up window. */
	JList getList() {
		return list;
	}

	/** Lets the next temporary focus loss close the pop up. */
	void setClosePending(boolean closePending) {
		this.closePending = closePending;
	}

	/** Get current combo box selection text. */
	public String getText() {
		return textField.getText();
	}

	/** Get number of items. */
	public int getItemCount() {
		if (multiSelect) {
			return list.getModel().getSize();
		} else {
			return comboBox.getItemCount();
		}
	}

	public void setBounds (Rectangle rc) {
		super.setBounds(rc);
	}

	public void setBounds (int x, int y, int width, int height) {
		fieldPanel.setBounds (x,y,width,height);
		Dimension arrowSize = arrowButton.getPreferredSize();

		Dimension fieldSize = new Dimension();
		fieldSize.width = width-arrowSize.width;
		fieldSize.height = arrowSize.height-1;

		textField.setPreferredSize(fieldSize);

		comboBox.setBounds(x,y,width,height);
		comboBox.setPreferredSize(new Dimension(width,height));
		super.setBounds (x,y,width,height);
	}

	/** Returns best size of this selection combo box. */
	public Dimension getPreferredSize() {
		Dimension arrowSize = arrowButton.getPreferredSize();
		Dimension compBoxSize = comboBox.getPreferredSize();
		if (arrowSize.height > compBoxSize.height) {
			compBoxSize.height = arrowSize.height;
		}
		return compBoxSize;
	}

	public void setEditable (boolean editable) {
		textField.setEditable(editable);
		comboBox.setEditable(editable);
	}

	public void setExpanded (boolean expanded) {
		popupVisible = expanded;
		togglePopup (expanded);
	}

	public boolean isExpanded() {
		return popupVisible;
	}

	/** Set the tool tip text for the combo box. */
	public void setToolTipText (String text) {
		textField.setToolTipText(text);
		super.setToolTipText(text);
	}

	/** Set the list of items that can be selected on this combo box.
		@param items - String objects

		Replaces all items in combo box
	*/
	public void setItems(Vector items) {
		updatingModel = true;
		list.setListData(items);
		comboBox.setModel (new DefaultComboBoxModel(items));
		updatingModel = false;
	}

	/** Clear all items from the model. */
	public void clearItems() {
		updatingModel = true;
		comboBox.removeAllItems();
		list.setModel(new DefaultListModel());
		updatingModel = false;
	}

	/** Get number of items currently selected on this combo box.
		Returns zero if no selection.

		@see #getSelectedIndex()
	*/
	public int getSelectionCount() {
		if (multiSelect) {
			return list.getSelectedIndices().length;
		} else {
			return comboBox.getSelectedIndex() != -1 ? 1 : 0;
		}
	}

	/** Get index in model list that is selected.  -1 if
		no selection.

		@see #getSelectionCount()
	*/
	public int getSelectedIndex() {
		if (multiSelect) {
			return selectedIndex;
		} else {
			return comboBox.getSelectedIndex();
		}
	}

	/** Set the selected index.  In single select mode the
		combo box selection is updated as well.
	*/
	public void setSelectedIndex (int selectedIndex) {
		this.selectedIndex = selectedIndex;

		if (!multiSelect) {
			updatingModel = true;
			comboBox.setSelectedIndex(selectedIndex);
			updatingModel = false;
		}
	}

	public void setSelectedValue (Object fulltext) {
		list.setSelectedValue(fulltext, false);
		setSelectedIndex(list.getSelectedIndex());
	}

	/** Reset the selection position used by nextSelection().
	*/
	public void resetSelectedIndex() {
		selectedIndex = -1;
	}

	/** Step to the next selection.
		Returns true if successful.
		returns false if no selection, or last
		selection already selected.

		@see #getSelectionCount()
	*/
	public boolean nextSelection() {

		if (multiSelect) {
			selectedIndex++;
			while (selectedIndex <= list.getMaxSelectionIndex()) {
				if (list.isSelectedIndex(selectedIndex)) {
					return true;
				}
				selectedIndex++;
			}
			selectedIndex = -1;
			return false;
		} else {
			if (selectedIndex == -1) {
				selectedIndex = comboBox.getSelectedIndex();
				return true;
			} else {
				selectedIndex = -1;
				return false;
			}
		}

	}

	/** Show or hide the pop up list. */
	public void togglePopup (boolean visible) {

		if (multiSelect) {
			if (visible) {

				if (popupWindow == null) {
					popupWindow = new JWindow(MainFrame.getOwnerWindow(this));
					popupWindow.getContentPane().setLayout (new BorderLayout());
					popupWindow.getContentPane().add(listScroll,labels[5]);
					list.addFocusListener(this);
				}

				Point p = textField.getLocation();
				SwingUtilities.convertPointToScreen(p,this);

				Rectangle rcOwner = getBounds();
				Rectangle rcPopup = new Rectangle (p.x,p.y+rcOwner.height,
							rcOwner.width,list.getPreferredSize().height);

				// don't let the combobox drop down too far.  max = screen height
				Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
				if (rcPopup.y+rcPopup.height > dimScreen.height) {
					rcPopup.height -= rcPopup.y+rcPopup.height-dimScreen.height;
				}
				// round the height down to a whole number of rows
				if (list.getModel().getSize() > 0) {
					rcPopup.height = rcPopup.height /
							list.getCellBounds(0,0).height *
							list.getCellBounds(0,0).height;
				}

				popupWindow.setBounds(rcPopup);
				arrowButton.setIcon(prefs.getIcon(labels[3]));
				popupWindow.setVisible(true);
				popupVisible = true;
				popupWindow.requestFocus();

				// queue a focus request to the combo box
				SwingUtilities.invokeLater (new FocusRequester(this));

			} else {
				closePending = false;
				popupVisible = false;
				arrowButton.setIcon(prefs.getIcon(labels[0]));
				if (popupWindow == null) {
					return;
				}
				popupWindow.setVisible(false);
			}
		} else {
			if (visible) {
				comboBox.showPopup();
			} else {
				comboBox.hidePopup();
			}
		}
	}

	/** Restore default selection from properties. */
	public void restoreSelection() {
		if (getName() == null) {
			return;
		}
		int selection = prefs.getInt(labels[9]+getName()+labels[4],0);
		if (selection >= comboBox.getItemCount()) {
			selection = 0;
		}
		if (comboBox.getItemCount() > 0) {
			updatingModel = true;
			comboBox.setSelectedIndex(selection);
			updatingModel = false;
		}

		// read selected values and restore the selection
		String selstr = prefs.getString(labels[2]+getName());
		if (selstr == null || selstr.equals("")) {
			if (list.getModel().getSize() > 0) {
				Object obj = list.getModel().getElementAt(0);
				selstr = (String)obj;
			} else {
				selstr = "";
			}
		}

		// count the number of selected items
		textField.setText("");
		int count = 0;
		if (!selstr.equals("")) {
			count = 1;
			int ix=0;
			while ((ix=selstr.indexOf(",",ix)) != -1) {
				count++;
				ix++;
			}
		}

		list.clearSelection();

		// get the selected indices
		int[] indices = new int[count];
		for (int i=0;i<count;i++) {
			int ix=selstr.indexOf(",");
			String text;
			if (ix == -1) {
				text = selstr;
			} else {
				text = selstr.substring(0,ix);
				selstr = selstr.substring(ix+1);
			}

			// find the index of the selected item.
			for (int j=0;j<getItemCount();j++) {
				if (list.getModel().getElementAt(j).equals(text)) {
					indices[i] = j;
					break;
				}
			}
		}

		list.setSelectedIndices(indices);
	}

	/** Save current selection as default property. */
	public void saveSelection() {
		if (getName() != null) {
			prefs.putString(labels[2]+getName(),
							textField.getText());
			prefs.putInt(labels[2]+getName()+
							labels[6],
							comboBox.getSelectedIndex());
		}
	}

	public void selectAll() {
		list.setSelectionInterval(0,getItemCount()-1);
	}

	/** Add and ActionListener to this combo box.
		Keep WeakReference to prevent memory leaks.
	*/
	public void addActionListener(ActionListener listener) {

		// add as weak reference to ActionListener
		listeners.addElement (new WeakReference(listener));
	}

	public void actionPerformed (ActionEvent ev) {

		String cmd = ev.getActionCommand();
		Component comp = (Component)ev.getSource();

		if (comp == arrowButton) {
			if (isExpanded()) {
				togglePopup (false);
				return;
			} else if (new Date().getTime() - lastClosedTime > 300) {
					togglePopup (true);
					return;
			}
			return;

		} else if (comp == comboBox) {

			// forward combo box events to the registered listeners
			if (!updatingModel && listeners.size() > 0) {
				ActionEvent reevent = new ActionEvent(this,ev.getID(), "");

				for (int i=0;i<listeners.size();i++) {
					WeakReference ref = (WeakReference)listeners.elementAt(i);
					ActionListener listener = (ActionListener)ref.get();
					if (listener != null) {
						listener.actionPerformed (reevent);
					}
				}
      }
		}
	}

	/** Update combo text field with multi select strings.
		Create a single string joined with a separator.
	*/
	protected void updateText() {
		String txt = "";
		if (list.getModel().getSize() > 0) {
			Object[] items = list.getSelectedValues();
			for (int i=0;i<items.length;i++) {
				if (i > 0) {
					txt += ",";
				}
				txt += items[i];
			}
		}
		textField.setText(txt);
		textField.setCaretPosition(0);
		textField.setScrollOffset(0);
	}

	public void focusGained(FocusEvent ev) {
	}

	/** Close the pop up list when focus is temporarily lost while a close is pending. */
	public void focusLost (FocusEvent ev) {
		if (!closePending) {
			return;
		} else if (ev.isTemporary()) {
			if (isExpanded()) {
				togglePopup(false);
				lastClosedTime = new Date().getTime();
			}
		}
	}

	/** Event raised when a selection is made in the list box. */
	public void valueChanged (ListSelectionEvent ev) {

		// get the text into combo text
		updateText();

		// re-send the event to any selection listeners unless
		// the model is being updated
		if (!updatingModel && listeners.size() > 0) {
			ActionEvent reevent = new ActionEvent(this,ActionEvent.ACTION_PERFORMED, "");

			for (int i=0;i<listeners.size();i++) {
				WeakReference ref = (WeakReference)listeners.elementAt(i);
				ActionListener listener = (ActionListener)ref.get();
				if (listener != null) {
					listener.actionPerformed (reevent);
				}
			}
		}
	}

}
