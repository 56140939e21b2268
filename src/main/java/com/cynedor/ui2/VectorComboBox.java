/*
 * Combo box drawn by IconListCellRenderer that keeps a separate item vector; setItems replaces it
 * without touching the displayed model entries.
 */
package com.cynedor.ui2;

import java.util.Vector;

public class VectorComboBox extends ToolTipComboBox {
private Vector items;
public VectorComboBox() {
	super();
	initialize2();
}
public VectorComboBox(Vector v) {
	super(v);
	initialize2();
}
private void initialize2() {
	this.setRenderer(new IconListCellRenderer(this));
	items = new Vector();
}
public void setItems(Vector items) {
	this.items = items;
}
static Vector getItems(VectorComboBox comboBox) {
	return comboBox.items;
}
}
