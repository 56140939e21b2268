package com.cynedor.ui;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

class TextHost extends WizardPage implements ItemListener {


    private EditableTextField textField;
    private ToolTipComboBox firstCombo;
    private ToolTipComboBox secondCombo;
    private ToolTipComboBox thirdCombo;
    private LocalizedLabel statusLabel;
	final OptionsDialog2 owner;
    public TextHost(OptionsDialog2 owner) {
        super(Settings2.getInstance().getString(strings[22]),Settings2.getInstance().getString(strings[9]));
        this.owner=owner;
		JPanel panel;
		int y=0;
		int x=0;
		GridBagLayout layout=new GridBagLayout();
		GridBagConstraints g=new GridBagConstraints();
		panel=new JPanel(layout);


		LocalizedLabel lbl = new LocalizedLabel(strings[2]);
		g.anchor=GridBagConstraints.NORTHWEST;
		g.gridx=x;
		g.gridy=y;
		g.fill=GridBagConstraints.BOTH;
		g.gridwidth=1;
		g.gridheight=1;
		g.insets=new Insets(0,10,0,10);
		g.weightx=0;
		g.weighty=0;
		layout.setConstraints(lbl,g);
		panel.add(lbl);
		x++;

	textField = new EditableTextField(20);
	g.anchor=GridBagConstraints.WEST;
	g.gridx=x;
	g.gridy=y;
	g.fill=GridBagConstraints.HORIZONTAL;
	g.gridwidth=GridBagConstraints.REMAINDER;
	g.gridheight=1;
	g.insets=new Insets(0,10,0,10);
	g.weightx=.1;
	g.weighty=0;
	layout.setConstraints(textField,g);
	panel.add(textField);
	y++;
	x=0;

	lbl = new LocalizedLabel(strings[6]);
		g.anchor=GridBagConstraints.NORTHWEST;
		g.gridx=x;
		g.gridy=y;
		g.fill=GridBagConstraints.BOTH;
		g.gridwidth=1;
		g.gridheight=1;
		g.insets=new Insets(20,10,0,10);
		g.weightx=0;
		g.weighty=0;
		layout.setConstraints(lbl,g);
		panel.add(lbl);
		x++;

		firstCombo=new ToolTipComboBox(OptionsDialog2.getUtilities1().getList(strings[28]));
		firstCombo.addItemListener(this);
		g.anchor=GridBagConstraints.NORTHWEST;
		g.gridx=x;
		g.gridy=y;
		g.fill=GridBagConstraints.NONE;
		g.gridwidth=1;
		g.gridheight=1;
		g.insets=new Insets(20,10,0,10);
		g.weightx=0;
		g.weighty=0;
		layout.setConstraints(firstCombo,g);
		panel.add(firstCombo);
		y++;
		x=0;

		lbl = new LocalizedLabel(strings[3]);
		g.anchor=GridBagConstraints.NORTHWEST;
		g.gridx=x;
		g.gridy=y;
		g.fill=GridBagConstraints.BOTH;
		g.gridwidth=1;
		g.gridheight=1;
		g.insets=new Insets(20,10,0,10);
		g.weightx=0;
		g.weighty=0;
		layout.setConstraints(lbl,g);
		panel.add(lbl);
		x++;

		secondCombo=new ToolTipComboBox(OptionsDialog2.getUtilities1().getList(strings[10]));
		secondCombo.addItemListener(this);
		g.anchor=GridBagConstraints.NORTHWEST;
		g.gridx=x;
		g.gridy=y;
		g.fill=GridBagConstraints.HORIZONTAL;
		g.gridwidth=1;
		g.gridheight=1;
		g.insets=new Insets(20,10,0,10);
		g.weightx=0;
		g.weighty=0;
		layout.setConstraints(secondCombo,g);
		panel.add(secondCombo);
		y++;
		x=0;


		lbl = new LocalizedLabel(strings[18]);
		g.anchor=GridBagConstraints.NORTHWEST;
		g.gridx=x;
		g.gridy=y;
		g.fill=GridBagConstraints.BOTH;
		g.gridwidth=1;
		g.gridheight=1;
		g.insets=new Insets(20,10,0,10);
		g.weightx=0;
		g.weighty=0;
		layout.setConstraints(lbl,g);
		panel.add(lbl);
		x++;

		thirdCombo=new ToolTipComboBox(OptionsDialog2.getUtilities1().getList(strings[26]));
		thirdCombo.addItemListener(this);
		g.anchor=GridBagConstraints.NORTHWEST;
		g.gridx=x;
		g.gridy=y;
		g.fill=GridBagConstraints.HORIZONTAL;
		g.gridwidth=1;
		g.gridheight=1;
		g.insets=new Insets(20,10,0,10);
		g.weightx=0;
		g.weighty=0;
		layout.setConstraints(thirdCombo,g);
		panel.add(thirdCombo);
		x++;

		statusLabel=new LocalizedLabel();
		g.anchor=GridBagConstraints.NORTHWEST;
		g.gridx=x;
		g.gridy=y;
		g.fill=GridBagConstraints.BOTH;
		g.gridwidth=1;
		g.gridheight=1;
		g.insets=new Insets(20,0,0,10);
		g.weightx=0;
		g.weighty=0;
		layout.setConstraints(statusLabel,g);
		panel.add(statusLabel);

        add(panel, strings[15]);
		statusLabel.setText(strings[1]);
		firstCombo.setSelectedIndex(OptionsDialog2.getUtilities1().getInt(strings[11],0));
		secondCombo.setSelectedIndex(OptionsDialog2.getUtilities1().getInt(strings[8],0));
		thirdCombo.setSelectedIndex(OptionsDialog2.getUtilities1().getInt(strings[19],0));
        complete=true;
    }

    @Override
    public void onEnter() {
		OptionsDialog2.getTabbedPane0(owner).getNavigator().setBackAvailable(false);
		// the title typed, back on the page, stays (the last export's came back)
		Object typed = getState().getValue(strings[21]);
		textField.setText(typed != null ? (String) typed : OptionsDialog2.getUtilities1().getString(strings[13]));
		new SelectAllFocusTask(this).start();
    }

    @Override
    public boolean canLeave(boolean ok) {
        if (!ok) {
            // by Back too: the title typed is shown again (it was lost)
            getState().setValue(strings[21],textField.getText());
            return true;
        }
        if (TextUtil.isBlank(textField.getText())) {
			Dialogs.showError(OptionsDialog2.getSelfOf(owner), null, OptionsDialog2.getUtilities1().getString(strings[27]),OptionsDialog2.getUtilities1().getString(strings[24]));
            textField.requestFocus();
            return false;
        }
        getState().setValue(strings[21],textField.getText());
		OptionsDialog2.getTabbedPane0(owner).getNavigator().updateButtons(strings[16]);
		getState().setValue(strings[11],new Integer(firstCombo.getSelectedIndex()));
		getState().setValue(strings[17],firstCombo.getSelectedItem());
		getState().setValue(strings[8],new Integer(secondCombo.getSelectedIndex()));
		getState().setValue(strings[5],secondCombo.getSelectedItem());
		getState().setValue(strings[19],new Integer(thirdCombo.getSelectedIndex()));
		getState().setValue(strings[12],thirdCombo.getSelectedItem());
		OptionsDialog2.getTabbedPane0(owner).getModel().bind(strings[16],strings[20]);
        return true;
    }

    @Override
    public String getHelpText() {
        switch (OptionsDialog2.getUtilities1().getEdition()) {
            case 1: return strings[23];
            case 2: return strings[29];
            case 3: return strings[14];
            default: return strings[4];
        }
    }


	@Override
	public void itemStateChanged(ItemEvent e) {
		Component c=(Component)e.getSource();
		String str=null;
		if (c==secondCombo) {
			switch(secondCombo.getSelectedIndex()) {
				case 0:
					str=strings[0];
					break;
				case 1:
					str=strings[25];
					break;
				case 2:
					str=strings[7];
					break;
			}
			if (!TextUtil.isBlank(str)) statusLabel.setText(str);
		}
	}

	static EditableTextField getTextField(TextHost page) {
		return page.textField;
	}

	private static final String[] strings;
	// Decodes the string table, which is stored in two packed parts
	static {
	    String[] decoded = new String[30];
	    int count = 0;
	    String packed = "8\u00005)\u00048\u00005)\u0016dX52r9\u007fqA\"8.#0lEk1a/4m\u0016dX52r9\u007fqA\"8.>8{Ek1a/4m\u000biE)-.()qO7)";
	    int packedLength = "8\u00005)\u00048\u00005)\u0016dX52r9\u007fqA\"8.#0lEk1a/4m\u0016dX52r9\u007fqA\"8.>8{Ek1a/4m\u000biE)-.()qO7)".length();
	    char chunkLength = '\u0004';
	    int pos = -1;
	    int key = 39;
	    boolean secondPart = false;
	    while (true) {
	        pos++;
	        char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
	        int index = 0;
	        do {
	            int mask;
	            switch (index % 7) {
	                case 0:
	                    mask = 38;
	                    break;
	                case 1:
	                    mask = 7;
	                    break;
	                case 2:
	                    mask = 98;
	                    break;
	                case 3:
	                    mask = 122;
	                    break;
	                case 4:
	                    mask = 39;
	                    break;
	                case 5:
	                    mask = 106;
	                    break;
	                default:
	                    mask = 118;
	                    break;
	            }
	            chars[index] = (char) (chars[index] ^ (key ^ mask));
	            index++;
	        } while (index < chars.length);
	        decoded[count++] = new String(chars).intern();
	        if ((pos += chunkLength) < packedLength) {
	            chunkLength = packed.charAt(pos);
	        } else if (!secondPart) {
	            secondPart = true;
	            packed = "+\u001bxbtdb!\u001f1i;zn\u0018>\u0002oh(c%+\u001bxbt{j\"\u0015jst{j9\u001fs\u0005jN?w.\u0010>\u0002oh(c%+\u001bxbtdb!\u001f\u0017>\u0002oh(c%+\u001bxbtsn(\u0019mn*cb4\u0014\u0011>\u0002oh(c%+\u001bxbtdb!\u001fl\u0012>\u0002oh(c%+\u001bxbt{j\"\u0015js\u0010+\u001bxbttd7\u0015mttyj6\u001f\u0010>\u0002oh(c%+\u001bxbtyj6\u001f\u000b3\u001fswtrs+\u0015ms\u0006\u0018\u001fqs?e\u0004+\u001bxb\u0010+\u001bxbt{j\"\u0015jstyj6\u001f\u0018>\u0002oh(c%+\u001bxbttd7\u0015mtt{j9\u001fs\u0012>\u0002oh(c%+\u001bxbttd7\u0015mt\u0008+\u0013|s/en(\t+\u001bxbtyj6\u001f\u0011>\u0002oh(c%+\u001bxbtcb/\u0016z\u000b3\u001fswtrs+\u0015ms\u0016>\u0002oh(c%+\u001bxbtyj6\u001f1b(ed)\u0005jK?w.\u0015>\u0002oh(c%+\u001bxbttd7\u0015mk3d\u007f\u0018>\u0002oh(c%+\u001bxbtyj6\u001f1j3dx2\u0014x\u0013>\u0002oh(c%+\u001bxbt{j\"\u0015js)\u000b3\u001fswtrs+\u0015ms";
	            packedLength = "+\u001bxbtdb!\u001f1i;zn\u0018>\u0002oh(c%+\u001bxbt{j\"\u0015jst{j9\u001fs\u0005jN?w.\u0010>\u0002oh(c%+\u001bxbtdb!\u001f\u0017>\u0002oh(c%+\u001bxbtsn(\u0019mn*cb4\u0014\u0011>\u0002oh(c%+\u001bxbtdb!\u001fl\u0012>\u0002oh(c%+\u001bxbt{j\"\u0015js\u0010+\u001bxbttd7\u0015mttyj6\u001f\u0010>\u0002oh(c%+\u001bxbtyj6\u001f\u000b3\u001fswtrs+\u0015ms\u0006\u0018\u001fqs?e\u0004+\u001bxb\u0010+\u001bxbt{j\"\u0015jstyj6\u001f\u0018>\u0002oh(c%+\u001bxbttd7\u0015mtt{j9\u001fs\u0012>\u0002oh(c%+\u001bxbttd7\u0015mt\u0008+\u0013|s/en(\t+\u001bxbtyj6\u001f\u0011>\u0002oh(c%+\u001bxbtcb/\u0016z\u000b3\u001fswtrs+\u0015ms\u0016>\u0002oh(c%+\u001bxbtyj6\u001f1b(ed)\u0005jK?w.\u0015>\u0002oh(c%+\u001bxbttd7\u0015mk3d\u007f\u0018>\u0002oh(c%+\u001bxbtyj6\u001f1j3dx2\u0014x\u0013>\u0002oh(c%+\u001bxbt{j\"\u0015js)\u000b3\u001fswtrs+\u0015ms".length();
	            chunkLength = '\u000e';
	            pos = -1;
	            key = 125;
	        } else {
	            break;
	        }
	    }
	    strings = decoded;
	}


}
