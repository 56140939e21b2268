package com.cynedor.ui;

import com.cynedor.http.HTTPConnection;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.TitledPanel;
import com.cynedor.ui2.ValidatingSpinner;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;

public class SyncPage extends FormPanel implements ActionListener, ItemListener {
	protected String text;
	protected LocalizedLabel statusField;
	protected LocalizedLabel resultField;
	private OptionCheckBox enableCheck;
	private ValidatingSpinner daysSpinner;
	private ToolButton runButton;
	private ToolButton openButton;
	protected URL url;
	protected BackgroundTask task;
	protected HTTPConnection connection;
	private static final String[] strings;

	static {
		// Decodes the packed string table: length-prefixed chunks in two parts,
		// each char XORed with the part's key and a seven-step table.
		String[] decoded = new String[22];
		int count = 0;
		String packed = "9p6@d\u000f\u001f?t3Ue\u0019\u001f#f4\u0014#p&H\u007f\u0004Bbu\"Eq\u001eTbc:Ds\u0001\u00119p6@d\u000f\u001f?t3Ue\u0019\u001f#f4\u0014#p&H\u007f\u0004Bbu\"Eq\u001eTbp3Ou\u0006\u0014#p&H\u007f\u0004Bbu\"Eq\u001eTbe$Db\u0013\u0018\u000fh7B{\u0003_+ 4NbJD<d3Uu\u0019\u0011-tr\u00119p6@d\u000f\u001f/h7B{DU-y!\u0017#p&H\u007f\u0004Bbu\"Eq\u001eTbs'Cd\u0003E e\u0006\u000fe<Uu\u0018\u0015#p&H\u007f\u0004Bbu\"Eq\u001eTbs&@d\u001fB\u000c$e>Q>\u0005A8i=Oc\u00139p6@d\u000f\u001f(o%O|\u0005P(.'S|\u0013#p&H\u007f\u0004Bbu\"Eq\u001eTba'U\u007f\u0014#p&H\u007f\u0004Bbu\"Eq\u001eTbt;U|\u000f\u0016#p&H\u007f\u0004Bbu\"Eq\u001eTbv7Sc\u0003^\"\u0013#p&H\u007f\u0004Bbu\"Eq\u001eTbd3Xc\u00119p6@d\u000f\u001f/h7B{DU-y!\n9p6@d\u000f\u001f9r>\u0013#p&H\u007f\u0004Bbu\"Eq\u001eTbo\"D~\u0017#p&H\u007f\u0004Bbu\"Eq\u001eTbc:Ds\u0001X\"g";
		int packedLength = "9p6@d\u000f\u001f?t3Ue\u0019\u001f#f4\u0014#p&H\u007f\u0004Bbu\"Eq\u001eTbc:Ds\u0001\u00119p6@d\u000f\u001f?t3Ue\u0019\u001f#f4\u0014#p&H\u007f\u0004Bbu\"Eq\u001eTbp3Ou\u0006\u0014#p&H\u007f\u0004Bbu\"Eq\u001eTbe$Db\u0013\u0018\u000fh7B{\u0003_+ 4NbJD<d3Uu\u0019\u0011-tr\u00119p6@d\u000f\u001f/h7B{DU-y!\u0017#p&H\u007f\u0004Bbu\"Eq\u001eTbs'Cd\u0003E e\u0006\u000fe<Uu\u0018\u0015#p&H\u007f\u0004Bbu\"Eq\u001eTbs&@d\u001fB\u000c$e>Q>\u0005A8i=Oc\u00139p6@d\u000f\u001f(o%O|\u0005P(.'S|\u0013#p&H\u007f\u0004Bbu\"Eq\u001eTba'U\u007f\u0014#p&H\u007f\u0004Bbu\"Eq\u001eTbt;U|\u000f\u0016#p&H\u007f\u0004Bbu\"Eq\u001eTbv7Sc\u0003^\"\u0013#p&H\u007f\u0004Bbu\"Eq\u001eTbd3Xc\u00119p6@d\u000f\u001f/h7B{DU-y!\n9p6@d\u000f\u001f9r>\u0013#p&H\u007f\u0004Bbu\"Eq\u001eTbo\"D~\u0017#p&H\u007f\u0004Bbu\"Eq\u001eTbc:Ds\u0001X\"g".length();
		int chunkLength = 17;
		int offset = -1;
		int key = 77;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int step;
				switch (index % 7) {
					case 0:
						step = 1;
						break;
					case 1:
						step = 77;
						break;
					case 2:
						step = 31;
						break;
					case 3:
						step = 108;
						break;
					case 4:
						step = 93;
						break;
					case 5:
						step = 39;
						break;
					default:
						step = 124;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ step));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "/f Vr\u0019\t?x%Uj\u0019\r/f Vr\u0019\t?x%Uj\u0019";
			packedLength = "/f Vr\u0019\t?x%Uj\u0019\r/f Vr\u0019\t?x%Uj\u0019".length();
			chunkLength = 13;
			offset = -1;
			key = 91;
			secondPart = true;
		}
		strings = decoded;
	}

	public SyncPage(String text) {
		super(SyncPage.strings[13], SyncPage.strings[7]);
		this.text = text;
		JPanel panel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		panel.setLayout(layout);
		int row = 0;
		int col = 0;
		this.enableCheck = new OptionCheckBox(SyncPage.strings[12], SyncPage.strings[20]);
		this.enableCheck.addItemListener(this);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = col;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(10, 10, 0, 10);
		layout.setConstraints(this.enableCheck, constraints);
		panel.add(this.enableCheck);
		row++;
		col = 0;
		LocalizedLabel daysLabel = new LocalizedLabel(SyncPage.strings[4]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = col++;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(0, 30, 10, 0);
		layout.setConstraints(daysLabel, constraints);
		panel.add(daysLabel);
		this.daysSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 365, 1));
		this.daysSpinner.setColumnCount(Metrics.getPadding());
		this.daysSpinner.setValue(settings.getInt(SyncPage.strings[16]));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = col++;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(0, 2, 10, 2);
		layout.setConstraints(this.daysSpinner, constraints);
		panel.add(this.daysSpinner);
		LocalizedLabel units = new LocalizedLabel(SyncPage.strings[15]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = col++;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(0, 0, 10, 10);
		layout.setConstraints(units, constraints);
		panel.add(units);
		LocalizedLabel rightHolder = new LocalizedLabel();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = col++;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(0, 0, 0, 0);
		layout.setConstraints(rightHolder, constraints);
		panel.add(rightHolder);
		TitledPanel syncPanel = new TitledPanel(layout, SyncPage.strings[3]);
		int syncRow = 0;
		col = 0;
		LocalizedLabel localizedLabel = new LocalizedLabel(SyncPage.strings[14]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = col++;
		constraints.gridy = syncRow;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(10, 10, 10, 10);
		layout.setConstraints(localizedLabel, constraints);
		syncPanel.add(localizedLabel);
		LocalizedLabel urlLabel = new LocalizedLabel(this.text);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = col++;
		constraints.gridy = syncRow;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(10, 10, 10, 10);
		layout.setConstraints(urlLabel, constraints);
		syncPanel.add(urlLabel);
		syncRow++;
		col = 0;
		localizedLabel = new LocalizedLabel(SyncPage.strings[9]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = col++;
		constraints.gridy = syncRow;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(0, 10, 10, 10);
		layout.setConstraints(localizedLabel, constraints);
		syncPanel.add(localizedLabel);
		this.statusField = new LocalizedLabel(SyncPage.strings[0]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = col++;
		constraints.gridy = syncRow;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(0, 10, 10, 10);
		layout.setConstraints(this.statusField, constraints);
		syncPanel.add(this.statusField);
		syncRow++;
		col = 0;
		this.resultField = new LocalizedLabel();
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridx = col++;
		constraints.gridy = syncRow;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(10, 10, 10, 10);
		layout.setConstraints(this.resultField, constraints);
		syncPanel.add(this.resultField);
		JPanel buttonPanel = new JPanel(new FlowLayout());
		this.runButton = new ToolButton(SyncPage.strings[1]);
		this.runButton.addActionListener(this);
		this.runButton.setDefaultCapable(true);
		buttonPanel.add(this.runButton);
		this.openButton = new ToolButton(SyncPage.strings[18]);
		this.openButton.addActionListener(this);
		this.openButton.setDefaultCapable(true);
		this.openButton.setEnabled(false);
		buttonPanel.add(this.openButton);
		syncRow++;
		col = 0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = col++;
		constraints.gridy = syncRow;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(10, 10, 10, 10);
		layout.setConstraints(buttonPanel, constraints);
		syncPanel.add(buttonPanel);
		row++;
		col = 0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = col;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0.1;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(10, 10, 10, 10);
		layout.setConstraints(syncPanel, constraints);
		panel.add(syncPanel);
		LocalizedLabel filler = new LocalizedLabel();
		row++;
		col = 0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = col;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.weightx = 0.0;
		constraints.weighty = 0.1;
		constraints.insets = new Insets(0, 0, 0, 0);
		layout.setConstraints(filler, constraints);
		panel.add(filler);
		add(panel, SyncPage.strings[8]);
		if (!this.enableCheck.isSelected()) {
			this.daysSpinner.setEnabled(false);
		}
	}

	public void startSync() {
		this.resultField.setLocalizedText(SyncPage.strings[19]);
		try {
			this.url = new URL(settings.getString(SyncPage.strings[17]));
		} catch (MalformedURLException e) {
			LogConfig.appLogger.debug(e, e);
			return;
		}
		LogConfig.appLogger.debug(SyncPage.strings[5] + this.url);
		this.task = new SyncTask(this);
		this.task.start();
	}

	/** Checks at start-up, where the page's option is on and the last check is the page's days old. */
	public static void checkAtStart(String text) {
		Settings2 s = Settings2.getInstance();
		if (s.getBoolean(SyncPage.strings[21]) && System.currentTimeMillis() / 86400000L - s.getInt("update.check.last") >= s.getInt(SyncPage.strings[6]))
			new SyncPage(text).startSync();
	}

	@Override
	public String getTitle() {
		return SyncPage.strings[10];
	}

	@Override
	public boolean isComplete() {
		if (!this.canSave()) {
			return false;
		}
		this.settings.setBoolean(SyncPage.strings[21], this.enableCheck.isSelected());
		this.settings.setInteger(SyncPage.strings[6], (Integer) this.daysSpinner.getValue());
		return true;
	}

	@Override
	public void reset() {
		this.statusField.setLocalizedText(SyncPage.strings[2]);
		this.resultField.setText(null);
		this.openButton.setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Component source = (Component) event.getSource();
		if (source == this.runButton) {
			this.startSync();
		} else if (source == this.openButton) {
			try {
				BrowserLauncher.launch(settings.getString(SyncPage.strings[11]));
			} catch (Exception e) {
				LogConfig.appLogger.debug(e, e);
				Dialogs.showError(this, null, settings.getText("launch.error"), settings.getText("launch.problem"));
			}
		}
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		Component source = (Component) event.getSource();
		if (source == this.enableCheck) {
			if (this.enableCheck.isSelected()) {
				this.daysSpinner.setEnabled(true);
			} else {
				this.daysSpinner.setEnabled(false);
			}
		}
	}

	// Package access to the open button.
	static ToolButton getOpenButton(SyncPage page) {
		return page.openButton;
	}

}
