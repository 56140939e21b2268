package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.DatePicker;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

public class SystemInfoDialog extends BaseDialog2 implements ActionListener,
		ChangeListener {
	private ReaderDatabase database;
	private JTabbedPane tabs;
	private EditableTextField nameField;
	private EditableTextField typeField;
	private EditableTextField buildField;
	private DatePicker checkedPicker;
	private EditableTextField pageNumberField;
	private EditableTextField createdField;
	private EditableTextField countField;
	private EditableTextField objectsField;
	private EditableTextField maxMemoryField;
	private EditableTextField usedMemoryField;
	private EditableTextField totalMemoryField;
	private EditableTextField freeMemoryField;

	private static final String[] STRINGS;

	// decodes the packed, length-prefixed string tables
	static {
		String[] strings = new String[32];
		int count = 0;
		String packed = "1GV\u0014\u00041GV\u0014\u000b\u0013fx',DX+T_\u0016\u000f\u001aMV\u0008iTI0MTDj^Q<\u0006:CT\u0007i[\u000f*[I\rbQRwAH\u0001mCX=\r*[I\rbQRwAU\u0011bC\u0006\u001aGT\u0010iE\u0016*[I\rbQRwV[\u0006\"TR5N_\u0007x^R7\u000e\u001a[T\u0001hXOyQ_\u0016zRO\u000c*[I\rbQRwVC\u0014i\u0013*[I\rbQRwO_\tcEDwWI\u0001h\u0014*[I\rbQRwO_\tcEDwVU\u0010m[\u0008u\u0002\\\u0016iR\u0007y\u00026I\u000c*[I\rbQRwL[\ti\u0007\u000cLQ\nc@S\u000c*[I\rbQRwPU\u0013\u007f\u000c8AY\u0001\u007fD\u00134M^\u0001\"\u0012*[I\rbQRwO_\tcEDwO[\u001c\u0008\u0017M\u001a\u0008eZT-\u000e*[I\rbQRwGT\u0003eYX\tu\u0002N\u000bxVQc\u0002\u0012*[I\rbQRwV[\u0006\"ZX4MH\u001d\u000b1GV\u0014\"DD*V_\t\u000e*[I\rbQRwCY\u0007iDN\u000f*[I\rbQRwAR\u0005bPX=\u0013*[I\rbQRwO_\tcEDwDH\u0001i\u0006:CT\u0007i[";
		int packedLength = "1GV\u0014\u00041GV\u0014\u000b\u0013fx',DX+T_\u0016\u000f\u001aMV\u0008iTI0MTDj^Q<\u0006:CT\u0007i[\u000f*[I\rbQRwAH\u0001mCX=\r*[I\rbQRwAU\u0011bC\u0006\u001aGT\u0010iE\u0016*[I\rbQRwV[\u0006\"TR5N_\u0007x^R7\u000e\u001a[T\u0001hXOyQ_\u0016zRO\u000c*[I\rbQRwVC\u0014i\u0013*[I\rbQRwO_\tcEDwWI\u0001h\u0014*[I\rbQRwO_\tcEDwVU\u0010m[\u0008u\u0002\\\u0016iR\u0007y\u00026I\u000c*[I\rbQRwL[\ti\u0007\u000cLQ\nc@S\u000c*[I\rbQRwPU\u0013\u007f\u000c8AY\u0001\u007fD\u00134M^\u0001\"\u0012*[I\rbQRwO_\tcEDwO[\u001c\u0008\u0017M\u001a\u0008eZT-\u000e*[I\rbQRwGT\u0003eYX\tu\u0002N\u000bxVQc\u0002\u0012*[I\rbQRwV[\u0006\"ZX4MH\u001d\u000b1GV\u0014\"DD*V_\t\u000e*[I\rbQRwCY\u0007iDN\u000f*[I\rbQRwAR\u0005bPX=\u0013*[I\rbQRwO_\tcEDwDH\u0001i\u0006:CT\u0007i[".length();
		char segmentLength = '\u0004';
		int position = -1;
		int key = 124;
		boolean lastTable = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 37;
					break;
				case 1:
					mask = 94;
					break;
				case 2:
					mask = 70;
					break;
				case 3:
					mask = 24;
					break;
				case 4:
					mask = 112;
					break;
				case 5:
					mask = 75;
					break;
				default:
					mask = 65;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (lastTable) {
				STRINGS = strings;
				break;
			}
			packed = "\u0011`r6YjiLmh+[i\r/|l0Eu&\u0017jd;\r,\u0002\rr";
			packedLength = "\u0011`r6YjiLmh+[i\r/|l0Eu&\u0017jd;\r,\u0002\rr".length();
			segmentLength = '\r';
			position = -1;
			key = 71;
			lastTable = true;
		}
	}

	public SystemInfoDialog(MainFrame mainFrame, ReaderDatabase database) {
		super(mainFrame, Settings2.getInstance().getString(STRINGS[29]), true);
		this.database = database;
		buildUi();
	}

	private void buildUi() {
		setDialogSize(400, 500);
		okButton.setActionCommand(STRINGS[14]);
		okButton.addActionListener(this);
		cancelButton.setActionCommand(STRINGS[4]);
		cancelButton.addActionListener(this);
		helpButton.setActionCommand(STRINGS[1]);
		helpButton.addActionListener(this);


		// construct tabbed pane
		tabs = new JTabbedPane();
		tabs.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
		tabs.addChangeListener(this);

		String str;

		// construct top tab
		{
			GridBagLayout layout = new GridBagLayout();
			GridBagConstraints constraints = new GridBagConstraints();
			JPanel panel = new JPanel(layout);

			// row
			int col = 0;
			int row = 0;
			LocalizedLabel nameLabel = new LocalizedLabel(STRINGS[15]);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(10, 10, 3, 3);
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			layout.setConstraints(nameLabel, constraints);
			panel.add(nameLabel);

			col++;
			nameField = new EditableTextField();
			nameField.setEditable(false);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(10, 0, 3, 10);
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			layout.setConstraints(nameField, constraints);
			panel.add(nameField);

			// row
			row++;
			col = 0;
			LocalizedLabel databaseLabel = new LocalizedLabel(STRINGS[10]);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(10, 10, 3, 3);
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			layout.setConstraints(databaseLabel, constraints);
			panel.add(databaseLabel);

			col++;
			typeField = new EditableTextField();
			str = AppContext.getMode();
			typeField.setEditable(false);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(10, 0, 3, 10);
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			layout.setConstraints(typeField, constraints);
			panel.add(typeField);

			// row
			row++;
			col = 0;
			LocalizedLabel buildLabel = new LocalizedLabel(STRINGS[21]);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(10, 10, 3, 3);
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			layout.setConstraints(buildLabel, constraints);
			panel.add(buildLabel);

			col++;
			buildField = new EditableTextField();
			buildField.setEditable(false);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(10, 0, 3, 10);
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			layout.setConstraints(buildField, constraints);
			panel.add(buildField);

			// row
			row++;
			col = 0;
			LocalizedLabel checkedLabel = new LocalizedLabel(STRINGS[26]);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(10, 10, 3, 3);
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			layout.setConstraints(checkedLabel, constraints);
			panel.add(checkedLabel);

			col++;
			checkedPicker = new DatePicker(false);
			checkedPicker.setEditEnabled(false);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(10, 0, 3, 10);
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			layout.setConstraints(checkedPicker, constraints);
			panel.add(checkedPicker);

			// row
			row++;
			col = 0;
			LocalizedLabel pathLabel = new LocalizedLabel(STRINGS[25]);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(10, 10, 3, 3);
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			layout.setConstraints(pathLabel, constraints);
			panel.add(pathLabel);

			col++;
			pageNumberField = new EditableTextField();
			pageNumberField.setEditable(false);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(10, 0, 3, 10);
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			layout.setConstraints(pageNumberField, constraints);
			panel.add(pageNumberField);

			// row
			row++;
			col = 0;
			LocalizedLabel createdLabel = new LocalizedLabel(STRINGS[5]);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(10, 10, 3, 3);
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			layout.setConstraints(createdLabel, constraints);
			panel.add(createdLabel);

			col++;
			createdField = new EditableTextField();
			createdField.setEditable(false);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(10, 0, 3, 10);
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			layout.setConstraints(createdField, constraints);
			panel.add(createdField);

			// row
			row++;
			col = 0;
			LocalizedLabel countLabel = new LocalizedLabel(STRINGS[6]);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(10, 10, 3, 3);
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			layout.setConstraints(countLabel, constraints);
			panel.add(countLabel);

			col++;
			countField = new EditableTextField();
			countField.setEditable(false);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(10, 0, 3, 10);
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			layout.setConstraints(countField, constraints);
			panel.add(countField);

			// row
			row++;
			col = 0;
			LocalizedLabel spacerLabel = new LocalizedLabel();
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(0, 0, 0, 0);
			constraints.weightx = 0.0;
			constraints.weighty = 0.1;
			layout.setConstraints(spacerLabel, constraints);
			panel.add(spacerLabel);

			tabs.addTab(settings.getString(STRINGS[8]), panel);
		}

		// construct bottom tab
		{
			GridBagLayout layout = new GridBagLayout();
			GridBagConstraints constraints = new GridBagConstraints();
			JPanel panel = new JPanel(layout);

			// row
			int col = 0;
			int row = 0;
			LocalizedLabel objectsLabel = new LocalizedLabel(STRINGS[17]);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(10, 10, 3, 3);
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			layout.setConstraints(objectsLabel, constraints);
			panel.add(objectsLabel);

			col++;
			objectsField = new EditableTextField();
			objectsField.setEditable(false);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(10, 0, 3, 10);
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			layout.setConstraints(objectsField, constraints);
			panel.add(objectsField);

			// row
			row++;
			col = 0;
			LocalizedLabel maxMemoryLabel = new LocalizedLabel(STRINGS[19]);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(10, 10, 3, 3);
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			layout.setConstraints(maxMemoryLabel, constraints);
			panel.add(maxMemoryLabel);

			col++;
			maxMemoryField = new EditableTextField();
			maxMemoryField.setEditable(false);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(10, 0, 3, 10);
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			layout.setConstraints(maxMemoryField, constraints);
			panel.add(maxMemoryField);

			// row
			row++;
			col = 0;
			LocalizedLabel usedMemoryLabel = new LocalizedLabel(STRINGS[11]);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(30, 10, 3, 3);
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			layout.setConstraints(usedMemoryLabel, constraints);
			panel.add(usedMemoryLabel);

			col++;
			usedMemoryField = new EditableTextField();
			usedMemoryField.setEditable(false);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(30, 0, 3, 10);
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			layout.setConstraints(usedMemoryField, constraints);
			panel.add(usedMemoryField);

			// row
			row++;
			col = 0;
			LocalizedLabel totalMemoryLabel = new LocalizedLabel(STRINGS[12]);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(10, 10, 3, 3);
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			layout.setConstraints(totalMemoryLabel, constraints);
			panel.add(totalMemoryLabel);

			col++;
			totalMemoryField = new EditableTextField();
			totalMemoryField.setEditable(false);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(10, 0, 3, 10);
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			layout.setConstraints(totalMemoryField, constraints);
			panel.add(totalMemoryField);

			// row
			row++;
			col = 0;
			LocalizedLabel freeMemoryLabel = new LocalizedLabel(STRINGS[27]);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(10, 10, 3, 3);
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			layout.setConstraints(freeMemoryLabel, constraints);
			panel.add(freeMemoryLabel);

			col++;
			freeMemoryField = new EditableTextField();
			freeMemoryField.setEditable(false);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(10, 0, 3, 10);
			constraints.weightx = 0.1;
			constraints.weighty = 0.0;
			layout.setConstraints(freeMemoryField, constraints);
			panel.add(freeMemoryField);

			// row
			row++;
			col = 0;
			LocalizedLabel spacerLabel = new LocalizedLabel();
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridx = col;
			constraints.gridy = row;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(0, 0, 0, 0);
			constraints.weightx = 0.0;
			constraints.weighty = 0.1;
			layout.setConstraints(spacerLabel, constraints);
			panel.add(spacerLabel);

			tabs.addTab(settings.getString(STRINGS[23]), panel);
		}


		// set field values
		nameField.setText(database.getName());

		switch (database.getType()) {
		case 1:
			typeField.setText(STRINGS[3]);
			if (str == null)
				break;
		case 3:
			typeField.setText(STRINGS[9]);
			if (str == null)
				break;
		case 2:
			typeField.setText(STRINGS[2]);
			if (str == null)
				break;
		default:
			typeField.setText(STRINGS[16]);
		}

		buildField.setText(database.getBuild());
		pageNumberField.setText(settings.getString(STRINGS[18] + database.getPageNumber()));
		checkedPicker.setDateValue(database.getLastUpdate());
		createdField.setText(database.getCreated());
		countField.setText(database.getCount());
		objectsField.setText(NumberFormat.getInstance().format(database.getObjectCount()));

		// get memory info
		long maxMemory = database.getMaxMemory();
		if (maxMemory == -1) {
			maxMemoryField.setText(STRINGS[20]);
			if (str != null)
				maxMemoryField.setText(NumberFormat.getInstance().format(maxMemory));
		} else {
			maxMemoryField.setText(NumberFormat.getInstance().format(maxMemory));
		}
		long totalMemory = Runtime.getRuntime().totalMemory();
		long freeMemory = Runtime.getRuntime().freeMemory();
		long usedMemory = totalMemory - freeMemory;
		usedMemoryField.setText(NumberFormat.getInstance().format(usedMemory));
		totalMemoryField.setText(NumberFormat.getInstance().format(totalMemory));
		freeMemoryField.setText(NumberFormat.getInstance().format(freeMemory));
		LogConfig.appLogger.debug(STRINGS[30] + usedMemoryField.getText() + STRINGS[22]
				+ totalMemoryField.getText() + STRINGS[13] + freeMemoryField.getText());

		// display ui
		getContentPane().add(tabs, STRINGS[7]);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		String str = AppContext.getMode();
		if (ae.getActionCommand().equals(STRINGS[31])) {
			confirmed = true;
			dispose();
			if (str == null)
				return;
		}

		if (ae.getActionCommand().equals(STRINGS[28])) {
			dispose();
			if (str == null)
				return;
		}

		if (ae.getActionCommand().equals(STRINGS[0]))
			HelpSupport.showSidePanelWithText(this, STRINGS[24]);
	}

	@Override
	public void stateChanged(ChangeEvent ce) {
		tabs.getSelectedIndex();
	}
}
