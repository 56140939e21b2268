package com.cynedor.ui2;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A label that shows one of two images: the first while it is not selected (idle), the second
 * while it is (busy).
 */
public class ToggleImageLabel extends JLabel {

	private final Icon offIcon;

	private final Icon onIcon;

	public ToggleImageLabel(Icon offIcon, Icon onIcon) {
		super(offIcon);
		this.offIcon = offIcon;
		this.onIcon = onIcon;
	}

	public void setSelected(boolean selected) {
		setIcon(selected ? onIcon : offIcon);
	}
}
