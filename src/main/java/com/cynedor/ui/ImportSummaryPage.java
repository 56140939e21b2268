package com.cynedor.ui;

import com.cynedor.util.Settings2;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.UiUtils;
import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.f.wizard.WizardPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Summary page of the import wizard.
 *
 * @see ImportSetupWizard
 */
class ImportSummaryPage extends WizardPage {
	/** primary panel component */
	protected JPanel panel;

	/** layout bound to primary panel */
	protected GridBagLayout layout = new GridBagLayout();

	/** constraints bound to primary panel */
	protected GridBagConstraints constraints = new GridBagConstraints();

	private LocalizedLabel nameField;
	private LocalizedLabel pathField;
	private LocalizedLabel countField;
	private LocalizedLabel statusField;

	/** parent dialog for this page */
	final FormatWizard owner;

	/**
	 * Creates a new {@code ImportSummaryPage}.
	 *
	 * @param owner the parent dialog for this page.
	 */
	public ImportSummaryPage(FormatWizard owner) {
		super(Settings2.getInstance().getString(strings[6]), Settings2.getInstance().getString(strings[5]));
		this.owner = owner;
		panel = new JPanel(layout);
		panel.setBorder(
				BorderFactory.createEmptyBorder(25, 10, 10, 5));

		int y = 0;
		int x = 0;

		LocalizedLabel l = new LocalizedLabel(strings[21]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(0, 0, 3, 20);
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		layout.setConstraints(l, constraints);
		panel.add(l);

		++x;
		nameField = new LocalizedLabel();
		nameField.setFont(UiUtils.toBold(nameField.getFont()));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 3, 0);
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		layout.setConstraints(nameField, constraints);
		panel.add(nameField);

		++y;
		x = 0;

		l = new LocalizedLabel(strings[7]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(0, 0, 3, 20);
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		layout.setConstraints(l, constraints);
		panel.add(l);

		++x;
		pathField = new LocalizedLabel();
		pathField.setFont(UiUtils.toBold(pathField.getFont()));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 3, 0);
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		layout.setConstraints(pathField, constraints);
		panel.add(pathField);

		++y;
		x = 0;

		l = new LocalizedLabel(strings[25]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(0, 0, 3, 20);
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		layout.setConstraints(l, constraints);
		panel.add(l);

		++x;
		countField = new LocalizedLabel();
		countField.setFont(UiUtils.toBold(pathField.getFont()));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 3, 0);
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		layout.setConstraints(countField, constraints);
		panel.add(countField);

		++y;
		x = 0;

		l = new LocalizedLabel(strings[26]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(0, 0, 3, 20);
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		layout.setConstraints(l, constraints);
		panel.add(l);

		++x;
		statusField = new LocalizedLabel();
		statusField.setFont(UiUtils.toBold(pathField.getFont()));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 3, 0);
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		layout.setConstraints(statusField, constraints);
		panel.add(statusField);

		++y;
		x = 0;

		// spacer
		l = new LocalizedLabel();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.weightx = 0.0;
		constraints.weighty = 0.1;
		layout.setConstraints(l, constraints);
		panel.add(l);

		add(panel, strings[3]);
		pathField.addHierarchyBoundsListener(new PathFieldBoundsListener(this, owner));
		complete = true;

		FormatWizard.wizardOf(owner).getController().setValue(
				strings[15],
				strings[12]);
	}

	@Override
	public void onEnter() {
		FormatWizard.wizardOf(owner).getNavigator().setBackAvailable(false);

		final ObservableSettings state = FormatWizard.wizardOf(owner).getController();
		FormatWizard.getSettings().setInteger(
				strings[24],
				(Integer) state.getValue(strings[22]));
		File f = new File((String) state.getValue(strings[23]));
		FormatWizard.getSettings().setString(
				strings[8],
				f.getParent());
		FormatWizard.getSettings().setString(
				strings[14],
				f.getName());
		FormatWizard.getSettings().setInteger(
				strings[16],
				(Integer) getState().getValue(
						strings[18]));
		FormatWizard.getSettings().setBoolean(
				strings[10],
				(Boolean) state.getValue(
						strings[19]));

		nameField.setText(owner.database.getDisplayName());
		pathField.setText(UiUtils.fitText(
				pathField, (String) state.getValue(strings[11])));
		int n = (Integer) this.getState().getValue(strings[18]);
		countField.setText(FormatWizard.getSettings().getString(
				strings[13] + n));
		if (FormatWizard.isFailed(owner)) {
			statusField.setText(FormatWizard.getSettings().getString(strings[20]));
		}
		else {
			statusField.setText(FormatWizard.getSettings().getBoolean(
					strings[10]) ? strings[0] : strings[4]);
		}
	}

	@Override
	public String getHelpText() {
		switch (FormatWizard.getSettings().getEdition()) {
			case 1:
				return strings[17];
			case 2:
				return strings[2];
			case 3:
				return strings[1];
		}
		return strings[9];
	}

	private static final String[] strings;

	static {
		String[] decoded = new String[27];
		int count = 0;
		String packed = "\u001f\u0016\u0003\u000b.\u0016\u001c]x{T6\u001c\u0002Y\u000b.\u0016\u001c]x{T6\u001c\u0002Y\u0006\u0005\u0016\u001eY3`\u0002\u0008\u001c\u0013/\u001e\u0000B$f\u00175\u0006\u001d@7`@h\u0007\u0015U\"\u0014/\u001e\u0000B$f\u00175\u0006\u001d@7`@h\u0007\u0019Y:w\u0013/\u001e\u0000B$f\u00175\u0006\u001d@7`@h\u0015\u0019A3";
		int packedLength = packed.length();
		char chunkLength = '\u0003';
		int position = -1;
		int key = 65;
		boolean lastPart = false;
		while (true) {
			++position;
			char[] ch = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				ch[index] = (char) (ch[index] ^
						(key ^ (index % 7 == 0 ? 7 : index % 7 == 1 ? 50 : index % 7 == 2 ? 49 : index % 7 == 3 ? 108 : index % 7 == 4 ? 23 : index % 7 == 5 ? 83 : 120)));
				++index;
			} while (index < ch.length);
			decoded[count++] = new String(ch).intern();
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			// the second packed block uses its own chunk length and key
			packed = "O~`\"D\u0006w@||)S\u0000\u000bNv|=\u0018\u001b4V|b9\u000fO~`\"D\u0006wE|}=Z\u0017-C\u0004Vrd%\u0005Tvq)O\u000cO~`\"D\u0006wK|t(\u0018\u0010O~`\"D\u0006w@z|(\u0018\u001c8Kv\u000cUf} W\u0000 \u0008cq*S\u000bO~`\"D\u0006wK|t(\u000bNv|=\u0018\u001b4V|b9\u0006O~`\"D\u0006\u0007B|~(\u0018\u001d2\u0015O~`\"D\u0006wUf} W\u0000 \u0008uq$Z\u0017=\u0019O~`\"D\u0006wUf} W\u0000 \u0008p\u007f!Z\u0017:Rz\u007f#\u000fO~`\"D\u0006wC}s\"R\u001b7A\u0004Vrd%\u000fO~`\"D\u0006wC}s\"R\u001b7A\u0013O~`\"D\u0006wUf} W\u0000 \u0008~\u007f)S\u0015O~`\"D\u0006wUf} W\u0000 \u0008`d,B\u0007*";
			packedLength = packed.length();
			chunkLength = '\r';
			position = -1;
			key = 33;
			lastPart = true;
		}
		strings = decoded;
	}

	/**
	 * Returns the path label of the given page.
	 */
	static LocalizedLabel getPathField(ImportSummaryPage page) {
		return page.pathField;
	}
}
