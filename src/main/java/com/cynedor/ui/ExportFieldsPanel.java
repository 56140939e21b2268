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
import com.cynedor.ui2.TitledPanel;
import com.cynedor.ui2.ToggleListPanel;

//<editor-fold defaultstate="collapsed" desc=" ExportFieldsPanel ">

public class ExportFieldsPanel extends FormPanel {
	private ToggleListPanel secondaryList;
	private ToggleListPanel primaryList;
	private OptionCheckBox flagCheckBox;
	private static final String[] strings;

	// Decodes the packed string table, read as length-prefixed chunks from two blocks.
	static {
		String[] decoded = new String[18];
		int count = 0;
		String packed = "\\{\"\u0010e &\u001dg9\u0018d`4F\u007f9\u000ec*![\u0010_d7\u0017$-:_~;\u0017y`3Z\u007f\u001c\\{\"\u0010e &\u001dg9\u0018d`7\\y$\u0016}+'\u001dx3\u0015o-!\u0014\\{\"\u0010e &\u001dg9\u0018d`6\\g#\u0014d=\u000c_d7\u0017$-:_~;\u0017y\u0003\u0008;m\u0015\\{\"\u0010e &\u001dg9\u0018d`7\\y$\u0016}+'\rQd$\u000be90A%:\u0010y:\u000c_d7\u0017$-:_~;\u0017y";
		int packedLength = packed.length();
		char chunkLength = '\u0016';
		int pos = -1;
		int key = 14;
		boolean secondPart = false;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
					case 0:
						mask = 61;
						break;

					case 1:
						mask = 5;
						break;

					case 2:
						mask = 88;
						break;

					case 3:
						mask = 119;
						break;

					case 4:
						mask = 4;
						break;

					case 5:
						mask = 64;
						break;

					default:
						mask = 91;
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
			packed = "\\i)\u0006h4=L(7\u001dt7\u0005\u0005r)\u0001b\u0015Qv/\u001dh-+\u0010j4\u0015im+Kd/\u001ds/=\u0010Ku>\u0006a*=Rbu\u0018f!=R(\u001bQv/\u001dh-+\u0010j4\u0015im;Qj.\u0019i0vMc7\u0011d7\u0006}c5\u0000b1\u0010Ri:\u001a) 7Rs6\u001atm>Wr\nVc7\u0004)/7_h(\u0012Qv/\u001dh-+\u0010j4\u0015im,Wr7\u0011";
			packedLength = packed.length();
			chunkLength = '\r';
			pos = -1;
			key = 3;
			secondPart = true;
		}
		strings = decoded;
	}

	public ExportFieldsPanel() {
		super(strings[17], strings[11]);
		String staticGetsStr = FlowGuard.value();

		JPanel secondSubPanel;
		{
			JPanel optionsPanel = new JPanel();
			GridBagLayout gridBagLayout = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			optionsPanel.setLayout(gridBagLayout);

			TitledPanel primarySubPanel;
			{
				int topPadding = 5;
				int leftPadding = 20;
				int component3Padding = 0;
				primarySubPanel = new TitledPanel(strings[3]);

				GridBagLayout gridBagLayout2 = new GridBagLayout();
				GridBagConstraints c2 = new GridBagConstraints();
				primarySubPanel.setLayout(gridBagLayout2);

				Vector fields = new Vector();

				int startStr = 0;
				int startVal = 0;
				do {
					String aStr = startStr < settings.getList(strings[8]).size() ? (String) settings.getList(strings[8]).elementAt(startStr) : null;
					if (aStr == null && staticGetsStr == null) {
						break;
					}
					try {
						CsvReader reader = CsvReader.parse(aStr);
						reader.setDelimiter(';');
						reader.readRecord();
						String attributeName = reader.get(0);
						int attributeTypeCode = Integer.parseInt(reader.get(1));
						boolean hasTitle = Boolean.parseBoolean(reader.get(2));
						try {
							reader.close();
							if (attributeTypeCode >= 28 && attributeTypeCode <= 37) {
								attributeName = settings.getString(strings[12] + (attributeTypeCode - 28));
							}
						} catch (Exception e) {
							throw passThrough(e);
						}
						fields.addElement(attributeName + ";" + attributeTypeCode + ";" + hasTitle);
					} catch (Exception e) {
						e.printStackTrace();
					}
					startStr++;
				} while (staticGetsStr == null);

				primaryList = new ToggleListPanel(strings[13], fields);
				primaryList.setReady(false);
				c2.anchor = GridBagConstraints.NORTHWEST;
				c2.gridx = startVal;
				c2.gridy = 0;
				c2.gridwidth = 1;
				c2.gridheight = 1;
				c2.fill = GridBagConstraints.VERTICAL;
				c2.weightx = 0;
				c2.weighty = 0;
				c2.insets = new Insets(topPadding, leftPadding, 0, component3Padding);
				gridBagLayout2.setConstraints(primaryList, c2);
				primarySubPanel.add(primaryList);
				startVal++;
				LocalizedLabel filler = new LocalizedLabel();
				c2.anchor = GridBagConstraints.NORTHWEST;
				c2.gridx = startVal;
				c2.gridy = 0;
				c2.gridwidth = GridBagConstraints.REMAINDER;
				c2.gridheight = 1;
				c2.fill = GridBagConstraints.HORIZONTAL;
				c2.weightx = 0.1;
				c2.weighty = 0;
				c2.insets = new Insets(0, 0, 0, 0);
				gridBagLayout2.setConstraints(filler, c2);
				primarySubPanel.add(filler);
			}

			{
				int topPadding = 5;
				int leftPadding = 20;
				int component3Padding = 0;
				secondSubPanel = new TitledPanel(strings[6]);

				GridBagLayout gridBagLayout2 = new GridBagLayout();
				GridBagConstraints c2 = new GridBagConstraints();
				secondSubPanel.setLayout(gridBagLayout2);

				Vector fields = new Vector();

				int startStr = 0;
				int startVal = 0;
				do {
					String aStr = startStr < settings.getList(strings[9]).size() ? (String) settings.getList(strings[9]).elementAt(startStr) : null;
					if (aStr == null && staticGetsStr == null) {
						break;
					}
					try {
						CsvReader reader = CsvReader.parse(aStr);
						reader.setDelimiter(';');
						reader.readRecord();
						String attributeName = reader.get(0);
						int attributeTypeCode = Integer.parseInt(reader.get(1));
						boolean hasTitle = Boolean.parseBoolean(reader.get(2));
						reader.close();
						fields.addElement(attributeName + ";" + attributeTypeCode + ";" + hasTitle);
					} catch (Exception e) {
						e.printStackTrace();
					}
					startStr++;
				} while (staticGetsStr == null);

				secondaryList = new ToggleListPanel(strings[2], fields);
				secondaryList.setReady(false);
				c2.anchor = GridBagConstraints.NORTHWEST;
				c2.gridx = startVal;
				c2.gridy = 0;
				c2.gridwidth = 1;
				c2.gridheight = 1;
				c2.fill = GridBagConstraints.VERTICAL;
				c2.weightx = 0;
				c2.weighty = 0;
				c2.insets = new Insets(topPadding, leftPadding, 0, component3Padding);
				gridBagLayout2.setConstraints(secondaryList, c2);
				secondSubPanel.add(secondaryList);
				startVal++;
				LocalizedLabel filler = new LocalizedLabel();
				c2.anchor = GridBagConstraints.NORTHWEST;
				c2.gridx = startVal;
				c2.gridy = 0;
				c2.gridwidth = GridBagConstraints.REMAINDER;
				c2.gridheight = 1;
				c2.fill = GridBagConstraints.HORIZONTAL;
				c2.weightx = 0.1;
				c2.weighty = 0;
				c2.insets = new Insets(0, 0, 0, 0);
				gridBagLayout2.setConstraints(filler, c2);
				secondSubPanel.add(filler);
			}

			int row = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.gridx = 0;
			c.gridy = row;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 0.1;
			c.weighty = 0;
			c.insets = new Insets(0, 0, 0, 0);
			gridBagLayout.setConstraints(secondSubPanel, c);
			optionsPanel.add(secondSubPanel);

			row++;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.gridx = 0;
			c.gridy = row;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 0.1;
			c.weighty = 0;
			c.insets = new Insets(0, 0, 0, 0);
			gridBagLayout.setConstraints(primarySubPanel, c);
			optionsPanel.add(primarySubPanel);

			flagCheckBox = new OptionCheckBox(strings[0], strings[1]);
			row++;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.gridx = 0;
			c.gridy = row;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 0;
			c.weighty = 0;
			c.insets = new Insets(10, 0, 5, 10);
			gridBagLayout.setConstraints(flagCheckBox, c);
			optionsPanel.add(flagCheckBox);

			add(optionsPanel, strings[14]);
		}
	}

	@Override
	public String getTitle() {
		return strings[16];
	}

	@Override
	public boolean isComplete() {
		String staticGetsStr = FlowGuard.value();

		if (!canSave()) {
			return false;
		}

		Vector primaryNames = primaryList.getItems();
		int max = primaryNames.size();
		int i = 0;
		while (i < max) {
			String name = (String) primaryNames.elementAt(i);
			if (name.indexOf(strings[5]) != -1) {
				int lastDelimIdx = name.lastIndexOf(";");
				if (lastDelimIdx == -1) {
					break;
				}
				String newFieldName = name.substring(0, lastDelimIdx) + strings[10];
				primaryNames.setElementAt(newFieldName, i);
				if (staticGetsStr == null) {
					break;
				}
			}
			i++;
			if (staticGetsStr != null) {
				break;
			}
		}

		settings.putList(strings[4], primaryNames);

		Vector secondaryNames = secondaryList.getItems();
		settings.putList(strings[7], secondaryNames);
		settings.putBoolean(strings[15], flagCheckBox.isSelected());
		return true;
	}

	private static Exception passThrough(Exception exception) {
		return exception;
	}
}
// </editor-fold>
