package com.cynedor.ui2;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Renders the items of a VectorComboBox with the icon its item list holds at the position
 * the item carries (ItemValue.getOrder()).
 */
class IconListCellRenderer extends DefaultListCellRenderer {

	final VectorComboBox owner;

	IconListCellRenderer(VectorComboBox owner) {
		this.owner = owner;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
		boolean hasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
		setIcon(null);
		if (value instanceof ItemValue) {
			int position = ((ItemValue) value).getOrder();
			if (position >= 0 && position < VectorComboBox.getItems(owner).size())
				setIcon((ImageIcon) ((ItemValue) VectorComboBox.getItems(owner).elementAt(position)).getValue());
		}
		return this;
	}
}
