package com.cynedor.ui2;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** render for results table used to alternate row colors */
class ResultsCellRenderer extends DefaultTableCellRenderer {

	protected TruncatingTextField label;

	private Color foreground;

	private Color stripeColor;

	final ResultTable model;

	public ResultsCellRenderer(final ResultTable model) {
		this.model = model;
		initLabel();
	}

	private void initLabel() {
		this.label = new TruncatingTextField(model);
		label.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		foreground = label.getForeground();
		stripeColor = new Color(237, 243, 254);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		String[] args = MainFrame.getArguments();
		label.setHorizontalAlignment(SwingConstants.LEFT);

		if (model.tableFont != null) label.setFont(model.tableFont);

		if (value != null) {
			label.setText(value.toString());
			if (args == null) {
				label.setText("");
			}
		} else {
			label.setText("");
		}

		// the default
		label.setForeground(foreground);
		label.setUnderlined(false);

		// What background color to use...
		background: {
			if (isSelected) {
				label.setBackground(table.getSelectionBackground());
				if (args != null) break background;
			}
			if (model.editable) {
				label.setBackground(table.getBackground());
				if (args == null) {
					label.setBackground(Color.white);
				}
			} else {
				label.setBackground(Color.white);

			}

			if (model.stripeRows) {

				if (row == 0) {
					label.setBackground(stripeColor);
					if (args != null) break background;
				}
				if ((row % 2) == 0) label.setBackground(stripeColor);
			}
		}

		// look up the flags of this column
		ResultTable t = (ResultTable) table;
		long columnFlags = t.getColumnFlags(column);
		// determine the alignment...
		alignment: {
			if ((columnFlags & 1L) != 0L || (columnFlags & 8L) != 0L
					|| (columnFlags & 0x10L) != 0L) {
				label.setHorizontalAlignment(SwingConstants.RIGHT);
				if (args != null) break alignment;
			}
			if ((columnFlags & 0x80L) != 0L) {
				label.setHorizontalAlignment(SwingConstants.CENTER);
			}
		}

		// a yes/no column holds text; the product's model may hold a number where the flags name one
		if ((columnFlags & 2L) != 0L && value instanceof String) {
			if (value.equals("") || ((String) value).equalsIgnoreCase(strings[0])
					|| ((String) value).equalsIgnoreCase(strings[1])) {
				label.setText(ResultTable.getHeaderTexts(model)[0]);
				if(args == null) {
					label.setText(ResultTable.getHeaderTexts(model)[1]);
				}
			} else {
				label.setText(ResultTable.getHeaderTexts(model)[1]);
			}
		}

		if (model.editingLocked && (columnFlags & 4L) != 0L && !model.isCellEditable(row, column)) {
			label.setUnderlined(true);
			EditableTable ltable = (EditableTable) table;

			if (ltable.isSelectedKey(row)) {
				label.setForeground(ResultTable.getVisitedColor());
				if (args != null) return this.label;
			}
			label.setForeground(ResultTable.getLinkColor());
		}

		return this.label;
	}

	private static final String[] strings;
	static {
		String[] decode = new String[2];
		int index = 0;
		String str = "(3\u0005 =)=\u000c";
		int len = "(3\u0005 =)=\u000c".length();
		int chunk = 2;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = str.substring(pos, pos + chunk).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 54;
						break;
					case 1:
						mask = 44;
						break;
					case 2:
						mask = 53;
						break;
					case 3:
						mask = 62;
						break;
					case 4:
						mask = 25;
						break;
					case 5:
						mask = 79;
						break;
					default:
						mask = 73;
						break;
				}
				chars[j] ^= 112 ^ mask;
			}
			decode[index++] = new String(chars).intern();
			if ((pos += chunk) < len) {
				chunk = str.charAt(pos);
				continue;
			}
			break;
		}
		strings = decode;
	}
}
