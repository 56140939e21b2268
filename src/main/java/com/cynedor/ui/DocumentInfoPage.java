package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.UiUtils;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.NamedOption;
import com.cynedor.util.Settings2;

class DocumentInfoPage extends WizardPage {
	public DocumentInfoPage(ProfileContext context) {
		super(Settings2.getInstance().getString(LABELS[3]), Settings2.getInstance().getString(LABELS[8]));
		owner = context;
		final String labels[] = LABELS;

		final GridBagLayout layout = new GridBagLayout();
		final GridBagConstraints constraints = new GridBagConstraints();
		JPanel panel = new JPanel(layout);
		panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 5)); // top,left bottom,right

		int row = 0;
		LocalizedLabel  label = new LocalizedLabel(labels[7]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(0, 0, 3, 20); // top, left, bottom, right
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		layout.setConstraints(label, constraints);
		panel.add(label);

		pageCountField = new LocalizedLabel();
		pageCountField.setFont(UiUtils.toBold(pageCountField.getFont()));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 3, 0); // top, left, bottom, right
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		layout.setConstraints(pageCountField, constraints);
		panel.add(pageCountField);

		++row;
		label = new LocalizedLabel(labels[14]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(0, 0, 3, 20); // top, left, bottom, right
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		layout.setConstraints(label, constraints);
		panel.add(label);

		pathField = new LocalizedLabel();
		pathField.setFont(UiUtils.toBold(pathField.getFont()));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 3, 0); // top, left, bottom, right
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		layout.setConstraints(pathField, constraints);
		panel.add(pathField);

		++row;
		label = new LocalizedLabel(labels[1]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(0, 0, 3, 20); // top, left, bottom, right
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		layout.setConstraints(label, constraints);
		panel.add(label);

		modelField = new LocalizedLabel();
		modelField.setFont(UiUtils.toBold(modelField.getFont()));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 3, 0); // top, left, bottom, right
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		layout.setConstraints(modelField, constraints);
		panel.add(modelField);

		++row;
		label = new LocalizedLabel(labels[13]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(0, 0, 3, 20); // top, left, bottom, right
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		layout.setConstraints(label, constraints);
		panel.add(label);

		statusField = new LocalizedLabel();
		statusField.setFont(UiUtils.toBold(statusField.getFont()));
		statusField.setVerticalAlignment(SwingConstants.TOP);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 3, 0); // top, left, bottom, right
		constraints.weightx = 0.1;
		constraints.weighty = 0;
		layout.setConstraints(statusField, constraints);
		panel.add(statusField);

		++row;
		label = new LocalizedLabel();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(0, 0, 0, 0); // top, left, bottom, right
		constraints.weightx = 1;
		constraints.weighty = 1;
		layout.setConstraints(label, constraints);
		panel.add(label);

		add(panel, labels[6]);
		complete = true;

		ProfileContext.wizardOf(context).getModel().bind(labels[11], labels[9]);
	}
	// interface

	@Override
	public void onEnter() {
		String actualPath = AppContext.getSessionKey();
		int actualPathLabel = (Integer) getState().getValue(LABELS[15]);
		// each case falls through to the next one only when a path is set
		switch (actualPathLabel) {
		case 1:
			getState().setValue(LABELS[12], "" + owner.firstOptionCount);
			pageCountField.setLocalizedText(LABELS[10]);
			if (actualPath == null) {
				break;
			}

		case 2:
			getState().setValue(LABELS[2], "" + owner.secondOptionCount);
			pageCountField.setLocalizedText(LABELS[16]);
			if (actualPath == null) {
				break;
			}

		case 3:
			getState().setValue(LABELS[2], "" + owner.thirdOptionCount);
			pageCountField.setLocalizedText(LABELS[4]);
			if (actualPath == null) {
				break;
			}

		case 4:
			getState().setValue(LABELS[2], "" + owner.fileList.getModel().getSize());
			pageCountField.setLocalizedText(LABELS[0]);
			break;

		default:
			break;
		}
		pathField.setText((String) getState().getValue(LABELS[2]));
		modelField.setText((String) ((NamedOption) getState().getValue(LABELS[17])).getValue());
		statusField.setText(owner.progress.getMessage());
	}
	@Override
	public String getHelpText() { return LABELS[5]; }
	@Override
	public boolean canCancel() { return owner.isReady(); }
	// data

	final ProfileContext owner;
	private LocalizedLabel pageCountField;
	private LocalizedLabel pathField;
	private LocalizedLabel modelField;
	private LocalizedLabel statusField;

	// strings

	static private final String LABELS[];
	static {
		// decodes the label table, stored in two encoded parts
		final String[] decoded = new String[18];
		int count = 0;
		String encoded = "PzV\u0000(9VHeV\u0004r?\u0017AoA\u0011PzV\u0000(9VLdT\u000er:\u0011@fV\u0005FeG\u000f(\u0011PzV\u0000(9VLdT\u000er(\u0011QfW";
		int length = encoded.length();
		char chunkLength = '\u0011';
		int pos = -1;
		int mask = 1;
		boolean lastPart = false;
		while (true) {
			++pos;
			char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
			int k = 0;
			do {
				int shift;
				switch (k % 7) {
				case 0:
					shift = 36;
					break;
				case 1:
					shift = 11;
					break;
				case 2:
					shift = 51;
					break;
				case 3:
					shift = 96;
					break;
				case 4:
					shift = 93;
					break;
				case 5:
					shift = 93;
					break;
				default:
					shift = 121;
					break;
				}
				chars[k] = (char) (chars[k] ^ (mask ^ shift));
				++k;
			} while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < length) {
				chunkLength = encoded.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			encoded = "\u0004.\u0002T|m\u0002\u001c1\u0002P&{D\u001e)\u0008\u000b\u0019;\nE&}\\\u0015?\u0012P\u00062;\u0008Amz\u0011\u0004.\u0002T|m\u0002\u00180\u0000Z&\u007fD\u0018=\u000e\u000f\u0004.\u0002T|m\u0002\u00180\u0000Z&|T\u0005\u0003\u0003+\u0008\u000f\u0004.\u0002T|m\u0002\u001c1\u0002P&i@\u001d\u0004\u00180\u0000Z\u0005\u00121\u0013[|\u0012\u0004.\u0002T|m\u0002\u00180\u0000Z&{X\u0010*\u0013F\u0011\u0004.\u0002T|m\u0002\u00180\u0000Z&kC\u00040\u0012\u0006\u001c;\u0012]gl\u0014\u0004.\u0002T|m\u0002\u001c1\u0002P&{I\u001d;\u0005Aml\u000c\u0004.\u0002T|m\u0002\u00177\u0003Yl";
			length = encoded.length();
			chunkLength = '\u0011';
			pos = -1;
			mask = 85;
			lastPart = true;
		}
		LABELS = decoded;
	}
}
