package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.UiUtils;
import com.cynedor.util.Settings2;

class DetailsPanel2 extends WizardPage {



	private LocalizedLabel nameValue;
	private LocalizedLabel notesValue;

	final ParentDialog dialog;

	public DetailsPanel2(final ParentDialog dialog) {
		super(Settings2.getInstance().getString(strings[ 6]),
						Settings2.getInstance().getString(strings[ 2]));

		this.dialog = dialog;
		GridBagLayout bag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		JPanel detailsPanel = new JPanel( bag);
		detailsPanel.setBorder( BorderFactory.createEmptyBorder(25, 10, 10, 5));
		int row =0;
		{
			LocalizedLabel label = new LocalizedLabel(strings[4]);
			c.anchor = c.NORTHWEST;
			c.gridx = 0;
			c.gridy = row;
			c.gridwidth=1;
			c.gridheight = 1;
			c.fill = c.NONE;
			c.insets = new Insets(0,0,3,20);
			c.weightx = 0;
			c.weighty=0;
			bag.setConstraints(label,c);
			detailsPanel.add( label );
			nameValue = new LocalizedLabel();
			nameValue.setFont(UiUtils.toBold(nameValue.getFont()));
			c.anchor = c.NORTHWEST;
			c.gridx = 1;
			c.gridy = row;
			c.gridwidth=c.REMAINDER;
			c.gridheight = 1;
			c.fill = c.HORIZONTAL;
			c.insets = new Insets(0,0,3,0);
			c.weightx = 1;
			c.weighty=0;
			bag.setConstraints(nameValue,c);
			detailsPanel.add( nameValue );
			++row;

		}
		{
			LocalizedLabel label = new LocalizedLabel(strings[ 8] );
			label.setVerticalAlignment( SwingConstants.TOP );
			c.anchor = c.NORTHWEST;
			c.gridx = 0;
			c.gridy = row;
			c.gridwidth=1;
			c.gridheight = 1;
			c.fill = c.VERTICAL;
			c.insets = new Insets(0,0,3,20);
			c.weightx = 0;
			c.weighty=.1;
			bag.setConstraints(label,c);
			detailsPanel.add( label );
			notesValue = new LocalizedLabel();
			notesValue.setVerticalAlignment( SwingConstants.TOP );
			notesValue.setFont(UiUtils.toBold(notesValue.getFont()));
			c.anchor = c.NORTHWEST;
			c.gridx = 1;
			c.gridy = row;
			c.gridwidth=c.REMAINDER;
			c.gridheight = 1;
			c.fill = c.BOTH;
			c.insets = new Insets(0,0,3,0);
			c.weightx = .1;
			c.weighty=.1;
			bag.setConstraints(notesValue,c);
			detailsPanel.add( notesValue );
			++row;
		}
		add( detailsPanel,  strings[ 1] );
		complete = true;
		
		ParentDialog.wizardOf(dialog).getModel().bind(strings[3],strings[5]);
	}
	@Override
	public void onEnter() {
		nameValue.setText( (String) getState().getValue(strings[ 0]) );
		notesValue.setText( (String) getState().getValue( strings[ 7] ) );
	}
	@Override
	public String getHelpText() { return strings[ 9]; }

	@Override
	public boolean canCancel() { return dialog.isCancelAllowed(); }

	private final static String[] strings = buildStrings();

	// decodes the obfuscated string table
	private static String[] buildStrings()
	{
		String[] result = new String[10];
		int count = 0;
		count = decodePart(result, count, "(@.{U\u0006\u001fL4cUU", 5, 99);
		decodePart(result, count, "^*H\u0010?-7\u0014;Y\t\"\u0007^*H\u0010?-7\u0012^*H\u0010?-7\u0014!]\u001c3o([-Y\u001d\u0007^*H\u0010?-7\r^*H\u0010?-7\u0014;U\u0005:$\u0005T H\u0014%\u0013^*H\u0010?-7\u0014!S\u000532jV.^\u0014:\tR*P\u0001x,%S!", 12, 5);
		return result;
	}

	// each chunk is followed by a char holding the length of the next chunk
	private static int decodePart(String[] result, int count, String data, int firstLength, int mask)
	{
		int length = firstLength;
		int pos = 0;
		while(true)
		{
			char[] chars = data.substring(pos, pos + length).toCharArray();
			int n = 0;
			do
			{
				chars[n] = (char)(chars[n] ^ (mask ^ keyAt(n)));
				n++;
			} while(n < chars.length);
			result[count++] = new String(chars).intern();
			pos += length;
			if(pos >= data.length())
				return count;
			length = data.charAt(pos);
			pos++;
		}
	}

	private static int keyAt(int index)
	{
		switch(index % 7)
		{
			case 0: return 63;
			case 1: return 74;
			case 2: return 57;
			case 3: return 116;
			case 4: return 83;
			case 5: return 68;
			default: return 65;
		}
	}
}
