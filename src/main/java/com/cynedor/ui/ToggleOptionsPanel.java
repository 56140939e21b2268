package com.cynedor.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import com.cynedor.f.wizard.AlignLayout;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.TranslatedRadioButton;
import com.cynedor.util.Settings2;

class ToggleOptionsPanel extends WizardPage implements ActionListener {

    protected TranslatedRadioButton cacheToggle;
    protected TranslatedRadioButton saveToggle;
    final OptionsDialog2 owner;
    private static final String[] strings;

    static {
        // decode the string table
        String[] decoded = new String[19];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char segmentLength = '\u0006';
        int offset = -1;
        int key = 9;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = encoded.substring(offset, offset + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 122;
                        break;
                    case 1:
                        mask = 22;
                        break;
                    case 2:
                        mask = 25;
                        break;
                    case 3:
                        mask = 125;
                        break;
                    case 4:
                        mask = 77;
                        break;
                    case 5:
                        mask = 105;
                        break;
                    default:
                        mask = 85;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += segmentLength;
            if (offset < encodedLength) {
                segmentLength = encoded.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            encoded = "";
            encodedLength = encoded.length();
            segmentLength = '\u000e';
            offset = -1;
            key = 118;
        }
        strings = decoded;
    }

    public ToggleOptionsPanel(final OptionsDialog2 owner) {
        super(Settings2.getInstance().getString(strings[6]), Settings2.getInstance().getString(strings[17]));
        this.owner = owner;

		JPanel togglePanel = new JPanel();
		togglePanel.setLayout(new GridLayout(2, 1, 5, 5));
		ButtonGroup buttonGroup = new ButtonGroup();
        cacheToggle = new TranslatedRadioButton(OptionsDialog2.getUtilities39().getString(strings[18]), !OptionsDialog2.getUtilities40().getBoolean(strings[12]));
        togglePanel.add(cacheToggle);
        cacheToggle.addActionListener(this);
		buttonGroup.add(cacheToggle);
        saveToggle = new TranslatedRadioButton(OptionsDialog2.getUtilities41().getString(strings[13]), OptionsDialog2.getUtilities42().getBoolean(strings[11]));
        togglePanel.add(saveToggle);
        saveToggle.addActionListener(this);
		buttonGroup.add(saveToggle);

		   JPanel panel=new JPanel();
		   panel.setLayout(new AlignLayout());
		   panel.add(togglePanel);
		   add(strings[10], panel);
           valid=true;

        OptionsDialog2.getTabbedPane20(owner).getSettings().put(strings[8], new Boolean(OptionsDialog2.getUtilities43().getBoolean(strings[11])));
    }

     @Override
     public void onEnter() {
        OptionsDialog2.getTabbedPane21(owner).getButtons().setEnabled(false);
			 //enable the cache toggle button only if the data model has entries and there is no root context
			 String rootContext =  AppContext.getRootContext();
			 if (owner.dataModel.getCount() > 0) {
				cacheToggle.setEnabled(true);
				 if(rootContext!=null){
					cacheToggle.setEnabled(false);
				 }
			 } else {
			 	cacheToggle.setEnabled(false);
			 }

             int mode = (Integer) getSettings().get(strings[3]);

             if (mode == 3 || mode == 5 || mode == 9 || mode == 8 || mode == 10) {

             	OptionsDialog2.getTabbedPane22(owner).getProperties().set(strings[2], strings[14]);

             	if(rootContext==null){
             		return;
             	}
             }
             if(mode == 6){

                OptionsDialog2.getTabbedPane23(owner).getProperties().set(strings[2],strings[15]);

             	if(rootContext==null){
             		return;
             	}
             }

             if ( OptionsDialog2.isLoading(owner)) {

            	OptionsDialog2.getTabbedPane24(owner).getSettings().put(strings[5],new Boolean(false));
                OptionsDialog2.getTabbedPane25(owner).getProperties().set(strings[2],strings[1]);

             	if(rootContext==null){
             		return;
             	}
             }
             OptionsDialog2.getTabbedPane26(owner).getProperties().set(strings[2], strings[0]);

     }


    /**
     * Returns the help text to display for this panel.
     */
    @Override
    public String getHelpText() {
    	switch(AppContext.getMode()){
        		case 1:
        			return strings[9];
				case 2:
                    return  strings[7];
				case 3:
                    return  strings[4];
				default:
					return strings[16];
			}

    }

    @Override
    public void actionPerformed(ActionEvent e) {
    	String rootContext =  AppContext.getRootContext();
        this.valid = true;
        Object source = e.getSource();
        if (source == cacheToggle) {
            getSettings().put(strings[2], new Boolean(saveToggle.isSelected()));
            if(rootContext==null){
            	return;
            }
        }
        if (source == saveToggle) {
            getSettings().put(strings[2], new Boolean(saveToggle.isSelected()));

        }
    }
}
