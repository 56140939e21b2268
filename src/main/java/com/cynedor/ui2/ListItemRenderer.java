/*
 * Renders each list entry as an opaque label with the value's text and stored default colors. It
 * also shows an icon taken from the owning list's items, found by the entry's order, plus a
 * disabled icon from its extras when those exist.
 */
package com.cynedor.ui2;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ListItemRenderer extends JLabel implements ListCellRenderer{
  final TaggedList owner;
  private Color foreground;
  private Color background;
  private Color selectedForeground;
  private Color selectedBackground;
  
	public ListItemRenderer(TaggedList owner){
		super();
    this.owner=owner;
		//	remember default list colors
		JList list=new JList();
		foreground=list.getForeground();
		background=list.getBackground();
		selectedForeground=list.getSelectionForeground();
		selectedBackground=list.getSelectionBackground();
		//	configure
		setOpaque(true);
		this.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 30));
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus){
		// A null value clears text and icon but keeps the colors left by the previous cell.
		if (value==null){
			setText(null);
			setIcon(null);
			return this;
		}
		setText(value.toString());
		//	set colors
		if (isSelected){
			setForeground(selectedForeground);
			setBackground(selectedBackground);
		}else{
			setForeground(foreground);
			setBackground(background);
		}
		setEnabled(list.isEnabled());
		setFont(list.getFont());
		try{
			ItemValue item=(ItemValue)value;
			int position=item.getOrder();
			// Order 2 takes element 2 of items and extras; an out-of-range order leaves no icon.
			setIcon((ImageIcon)((ItemValue)TaggedList.getItems(owner).elementAt(position)).getValue());
			if (TaggedList.getExtras(owner) != null)
				setDisabledIcon((ImageIcon)((ItemValue)TaggedList.getExtras(owner).elementAt(position)).getValue());
		}catch (ArrayIndexOutOfBoundsException e){
			setIcon(null);
		}
		return this;
	}
}
