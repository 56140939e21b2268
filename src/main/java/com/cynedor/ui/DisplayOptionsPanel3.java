package com.cynedor.ui;

import com.csvreader.CsvReader;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;

import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.ToggleListPanel;

// <editor-fold defaultstate="collapsed" desc=" DisplayOptionsPanel3 ">
public class DisplayOptionsPanel3 extends FormPanel {
	private ToggleListPanel list;
	private OptionCheckBox checkBox;
	private static final String[] strings;

	// Decodes the packed string table, read as length-prefixed chunks from two blocks.
	static {
		String[] decoded = new String[13];
		int count = 0;
		String packed = "<\u0015{\u0008<^\t}\u0006`\r&]\u0014 Kg\u00042T\u001f!\u0003hU4\u00100\nc\u0014>^\t}\u0004z\u0015<C\u0013)\u0000\u0005h\u0011}\u00146\u0010&\u0016j\u00135Y\u001f?\u0001!\r2R\u001f?K\u0006\u0010\u0000a\u00156B";
		int packedLength = packed.length();
		char chunkLength = '\u0016';
		int pos = -1;
		int key = 90;
		boolean secondPart = false;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
					case 0:
						mask = 9;
						break;
					case 1:
						mask = 63;
						break;
					case 2:
						mask = 85;
						break;
					case 3:
						mask = 59;
						break;
					case 4:
						mask = 9;
						break;
					case 5:
						mask = 106;
						break;
					default:
						mask = 32;
						break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "-\u0004j\u0019-O\u0018l\u0017q\u001c7L\u00051Zm\u0015.D\u00086\u0018-\u0004j\u0019-O\u0018l\u0017q\u001c7L\u00051Zm\u0005 U\u00026\u0018{\r!\u001br\u0005/O\u0018l\u0007v\u001f5O\u0010!\u001br\u0005/O\u0018l\u0015k\u0004-R\u00028\u0011\t*\u0011r\u0000lM\u00021\u0000\u0018-\u0004j\u0019-O\u0018l\u0017q\u001c7L\u00051Z\u007f\u00056N\u0018+\u000e{\r!\u001br\u0005/O\u0018l\u0007v\u001f5O";
			packedLength = packed.length();
			chunkLength = '\u0016';
			pos = -1;
			key = 75;
			secondPart = true;
		}
		strings = decoded;
	}

	public DisplayOptionsPanel3() {
		super(strings[0], strings[7]);
		JPanel panel = new JPanel();
		String string = FlowGuard.value();

		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		panel.setLayout(gridBagLayout);
		int startVal = 0;

		Vector items = new Vector();

		int i = 0;
		do {
			String item = i < settings.getList(strings[12]).size() ? (String) settings.getList(strings[12]).elementAt(i) : null;
			if (item == null && string == null) {
				break;
			}
			try {
				CsvReader reader = CsvReader.parse(item);
				reader.setDelimiter(';');
				reader.readRecord();
				String fieldName = reader.get(0);
				int fieldValue = Integer.parseInt(reader.get(1));
				boolean selected = Boolean.parseBoolean(reader.get(2));
				try {
					reader.close();
					// but a name holding "|", which the list splits (stored, its part before the "|" was read as a column, one
					// more at each OK)
					if (fieldValue >= ColumnSource.userColumn && fieldValue <= ColumnSource.userColumn + 9
							&& String.valueOf(settings.getString(strings[4] + (fieldValue - ColumnSource.userColumn))).indexOf('|') == -1) {
						// its ";" a "," (the name's rest was read as the column: the field dropped off the page at the next OK)
						fieldName = settings.getString(strings[4] + (fieldValue - ColumnSource.userColumn)).replace(';', ',');
					}
				} catch (Exception e) {
					throw passThrough(e);
				}
				items.addElement(fieldName + ";" + fieldValue + ";" + selected);
			} catch (Exception e) {
				e.printStackTrace();
			}
			i++;
		} while (string == null);

		list = new ToggleListPanel(strings[6], items);
		list.setReady(false);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = startVal;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.VERTICAL;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(5, 20, 0, 0);
		gridBagLayout.setConstraints(list, c);
		panel.add(list);

		checkBox = new OptionCheckBox(strings[11], strings[2]);
		startVal++;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = startVal;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(10, 20, 5, 10);
		gridBagLayout.setConstraints(checkBox, c);
		panel.add(checkBox);

		startVal++;
		LocalizedLabel filler = new LocalizedLabel();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = startVal;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0.1;
		c.weighty = 0.1;
		c.insets = new Insets(0, 0, 0, 0);
		gridBagLayout.setConstraints(filler, c);
		panel.add(filler);

		add(panel, strings[5]);
	}

	@Override
	public String getTitle() {
		return strings[10];
	}

	@Override
	public boolean isComplete() {
		String string = FlowGuard.value();

		if (!canSave()) {
			return false;
		}
		Vector items = list.getItems();
		int numItems = items.size();
		int i = 0;
		while (i < numItems) {
			String value = (String) items.elementAt(i);
			if (value.indexOf(strings[1]) != -1) {
				int idx = value.lastIndexOf(";");
				if (idx == -1) {
					break;
				}
				String markerValue = value.substring(0, idx) + strings[3];
				items.setElementAt(markerValue, i);
				if (string == null) {
					break;
				}
			}
			i++;
			if (string != null) {
				break;
			}
		}
		settings.putList(strings[8], items);
		settings.putBoolean(strings[9], this.checkBox.isSelected());
		return true;
	}

	private static Exception passThrough(Exception exception) {
		return exception;
	}
}
// </editor-fold>
