/*
 * Renders ImageIcon cell values through one shared JLabel that is reused for every cell. Each call
 * sets the icon and, when showText is on, the icon's description as text below it. It then picks a
 * background: the selection colour for selected cells, otherwise the default or white, with a
 * stripe colour on even rows. The setters configure these colours and flags and apply from the
 * next render.
 */
package com.cynedor.ui2;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.cynedor.util.Settings2;

/**
 * Renders a table cell containing an ImageIcon.
 */
public class IconCellRenderer extends DefaultTableCellRenderer {

	private static Settings2 strings = Settings2.getInstance();

	protected boolean showText;
	protected boolean showIcon = true;
	protected JLabel label;
	protected ImageIcon icon;
	protected boolean useDefaultBackground;
	protected Color defaultBackground;
	protected Color stripeColor;
	protected Color selectionBackground;

	/**
	 * @param showText - whether text of image should be displayed below image
	 */
	public IconCellRenderer(boolean showText) {
		super();
		this.showText = showText;
		label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.CENTER);
		//setting tooltip text to null avoids the display of a tool tip
		label.setToolTipText(null);
		label.setOpaque(true);
		useDefaultBackground = true;
		defaultBackground = label.getBackground();
		stripeColor = null;
		// Starts equal to the default, so selected cells look unselected until
		// setSelectionBackground is called.
		selectionBackground = defaultBackground;
		icon = null;
	}

	/**
	 * render the icon into a label and a cell.
	 */
	public Component getTableCellRendererComponent(
		  JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

		// The value must be an ImageIcon or null, or the cast throws. The reference check means a
		// later setShowIcon only shows up once a different icon object arrives.
		if (icon != (ImageIcon) value) {
			icon = (ImageIcon) value;
			label.setIcon(showIcon ? icon : null);

			if (showText) {
				label.setVerticalTextPosition(SwingConstants.BOTTOM);
				label.setHorizontalTextPosition(SwingConstants.CENTER);
				label.setVerticalAlignment(SwingConstants.BOTTOM);
			}
		}
		// Font and text are refreshed on every call, even when the icon is the same.
		if (showText) {
			label.setFont(table.getFont());
			if (icon != null) {
				label.setText(icon.getDescription());
			} else {
				label.setText("");
			}
		}

		if (isSelected) {
			label.setBackground(selectionBackground);
			return label;
		}

		if (useDefaultBackground) {
			label.setBackground(defaultBackground);
		} else {
			label.setBackground(Color.white);
		}

		// Rows 0, 2 and 4 take the stripe colour, while rows 1 and 3 keep the default or white.
		if (stripeColor != null) {
			if (row == 0) {
				label.setBackground(stripeColor);
				return label;
			} else if (row % 2 == 0) {
				label.setBackground(stripeColor);
			}
		}
		return label;
	}

	public void setUseDefaultBackground(boolean value) {
		useDefaultBackground = value;
	}

	public void setDefaultBackground(Color value) {
		defaultBackground = value;
	}

	public void setShowIcon(boolean value) {
		showIcon = value;
	}

	public void setStripeColor(Color value) {
		stripeColor = value;
	}

	public void setSelectionBackground(Color value) {
		selectionBackground = value;
	}
}
