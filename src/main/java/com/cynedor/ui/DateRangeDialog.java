package com.cynedor.ui;

import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.DatePicker;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.LocalizedLabel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class DateRangeDialog extends BaseDialog2 implements ActionListener {

	public DateRangeDialog(MainWindow owner) {
		super(owner, strings[5], true);
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		contentPanel = new JPanel(gbl);
		JPanel p1 = new JPanel();
		GridBagLayout p1Gbl = new GridBagLayout();
		GridBagConstraints p1c = new GridBagConstraints();
		p1.setLayout(p1Gbl);
		p1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		detailLabel = new LocalizedLabel();
		detailLabel.setHorizontalAlignment(SwingConstants.CENTER);
		detailLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		messageLabel = new LocalizedLabel();
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		messageLabel.setVerticalAlignment(SwingConstants.TOP);
		int row = 0;
		int col = 0;
		p1c.anchor = GridBagConstraints.NORTHWEST;
		p1c.gridx = col;
		p1c.gridy = row;
		p1c.gridwidth = GridBagConstraints.REMAINDER;
		p1c.gridheight = 1;
		p1c.fill = GridBagConstraints.BOTH;
		p1c.weightx = 0.1;
		p1c.weighty = 0.1;
		p1c.insets = new Insets(0, 0, 0, 0);
		p1Gbl.setConstraints(detailLabel, p1c);
		p1.add(detailLabel);
		row++;
		col = 0;
		p1c.anchor = GridBagConstraints.NORTHWEST;
		p1c.gridx = col;
		p1c.gridy = row;
		p1c.gridwidth = GridBagConstraints.REMAINDER;
		p1c.gridheight = 1;
		p1c.fill = GridBagConstraints.BOTH;
		p1c.weightx = 0.1;
		p1c.weighty = 0.1;
		p1c.insets = new Insets(0, 0, 0, 0);
		p1Gbl.setConstraints(messageLabel, p1c);
		p1.add(messageLabel);
		row = 0;
		col = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = col;
		c.gridy = row;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0.1;
		c.weighty = 0.1;
		c.insets = new Insets(10, 10, 10, 10);
		gbl.setConstraints(p1, c);
		contentPanel.add(p1);
		LocalizedLabel l = new LocalizedLabel(strings[2]);
		row++;
		col = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = col;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.VERTICAL;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(10, 10, 5, 10);
		gbl.setConstraints(l, c);
		contentPanel.add(l);
		startField = new DatePicker(true);
		col++;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = col;
		c.gridy = row;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.1;
		c.weighty = 0;
		c.insets = new Insets(10, 10, 5, 10);
		gbl.setConstraints(startField, c);
		contentPanel.add(startField);
		l = new LocalizedLabel(strings[1]);
		row++;
		col = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = col;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.VERTICAL;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(10, 10, 5, 10);
		gbl.setConstraints(l, c);
		contentPanel.add(l);
		endField = new DatePicker(true);
		col++;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = col;
		c.gridy = row;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.1;
		c.weighty = 0;
		c.insets = new Insets(10, 10, 5, 10);
		gbl.setConstraints(endField, c);
		contentPanel.add(endField);
		getContentPane().add(contentPanel, strings[4]);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		extraButton.addActionListener(this);
		setDialogSize(400, 300);
	}

	public void setFileName(String value) {
		fileName = value;
	}

	public void setCaption(String value) {
		caption = value;
	}

	public Date getStartDate() {
		return startField.getDateValue();
	}

	public void setStartDate(Date value) {
		startField.setDateValue(value);
	}

	public Date getEndDate() {
		return endField.getDateValue();
	}

	public void setEndDate(Date value) {
		endField.setDateValue(value);
	}

	public void focusFirst() {
		okButton.requestFocus();
	}

	public void setVisible(boolean visible) {
		if (visible) {
			Object args[] = {
					fileName
			};
			detailLabel.setText(caption);
			messageLabel.setText(resources.format(strings[8], args));
			new DateRangeDialogTask(this).launch();
		}
		super.setVisible(visible);
	}

	public boolean validateInput() {
		if (startField.getDateValue() == null) {
			Dialogs
					.showMessage(this, null, resources
							.getString(strings[3]), resources
							.getString(strings[6]));
			startField.requestFocus();
			return false;
		}
		if (endField.getDateValue() == null) {
			Dialogs
					.showMessage(this, null, resources
							.getString(strings[7]), resources
							.getString(strings[0]));
			endField.requestFocus();
			return false;
		}
		return true;
	}

	public void actionPerformed(ActionEvent event) {
		String s = AppContext.getFlag();
		Component button = (Component) event.getSource();
		if (button == okButton) {
			if (!validateInput()) return;
			confirmed = true;
			setVisible(false);
			if (s == null) return;
		}
		if (button == cancelButton) {
			confirmed = false;
			setVisible(false);
		}
	}

	private JPanel contentPanel;
	protected LocalizedLabel detailLabel;
	protected LocalizedLabel messageLabel;
	protected DatePicker startField;
	protected DatePicker endField;
	protected String fileName;
	protected String caption;

	private static final String[] strings;

	// Decodes the packed string table, chunk by chunk.
	static {
		String[] decoded = new String[9];
		int index = 0;
		String packed = "\u0005{\u0008\u00166eY\u0006\u007fR\u001a*rV\rs\u0018";
		int packedLength = "\u0005{\u0008\u00166eY\u0006\u007fR\u001a*rV\rs\u0018".length();
		char chunkLength = '\u0011';
		int offset = -1;
		int seed = 57;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 88;
						break;

					case 1:
						mask = 35;
						break;

					case 2:
						mask = 69;
						break;

					case 3:
						mask = 74;
						break;

					case 4:
						mask = 125;
						break;

					case 5:
						mask = 61;
						break;

					default:
						mask = 14;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[index++] = new String(chars).intern();
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "\u001dc\u0010\u000e.}A\u001egJ\u000e2x\u0001\u0015c\u0006\u000e0\u000f\u001dc\u0010\u000e.}A\u001egJ\u0018(}]\r\u0017\u001dc\u0010\u000e.}A\u001egJ\u0018(}]\r,\t\u0002/oF\u0017e\u0006:g\n\u001f9n\u000f\u001dc\u0010\u000e.}A\u001egJ\u001f5hC\u001c\u0011\u001dc\u0010\u000e.}A\u001egJ\u00022jN\u0015k\u0000\u0015\u001dc\u0010\u000e.}A\u001egJ\u000e2x\u0001\u0014k\u0017\u00185rH\u0011\u001dc\u0010\u000e.}A\u001egJ\u00069o\\\u0018e\u0001";
			packedLength = "\u001dc\u0010\u000e.}A\u001egJ\u000e2x\u0001\u0015c\u0006\u000e0\u000f\u001dc\u0010\u000e.}A\u001egJ\u0018(}]\r\u0017\u001dc\u0010\u000e.}A\u001egJ\u0018(}]\r,\t\u0002/oF\u0017e\u0006:g\n\u001f9n\u000f\u001dc\u0010\u000e.}A\u001egJ\u001f5hC\u001c\u0011\u001dc\u0010\u000e.}A\u001egJ\u00022jN\u0015k\u0000\u0015\u001dc\u0010\u000e.}A\u001egJ\u000e2x\u0001\u0014k\u0017\u00185rH\u0011\u001dc\u0010\u000e.}A\u001egJ\u00069o\\\u0018e\u0001".length();
			chunkLength = '\u0013';
			offset = -1;
			seed = 33;
			secondPart = true;
		}
		strings = decoded;
	}

}
