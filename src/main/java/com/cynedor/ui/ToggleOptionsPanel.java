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
        String encoded = "\u0015vu\u0018 \u0013\u0006\u0015vu\u0018 \u0013\u0007\u0001zs\u001b6\u0004/\u0006\u0015pb\u0019%\u0014\u000b\u001bz|\u0004j\u0005$\u0003pb\u0000\u0004\u0000w\u007f\u0003\u0014\u0016g`\u001b6\u0014r\u0001zs\u001b6\u0004/]ky\u0000(\u0005\u000b\u001bz|\u0004j\u0005$\u0003pb\u0000\u0007\u0001zs\u001b6\u0004/\u000b\u001bz|\u0004j\u0005$\u0003pb\u0000\u00060z~\u0000!\u0012\n\u0016g`\u001b6\u0014r\u0012s|\n\u0016g`\u001b6\u0014r\u0012s|\u0012\u0016g`\u001b6\u0014r\u0001zs\u001b6\u0004/]~|\u0018\u0003\u0001j~\u0004\u0003~w\u0011\u000b\u001bz|\u0004j\u0005$\u0003pb\u0000";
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
            encoded = "i\u0018\u001fdIk\r~\u0005\u000cdI{P\u0013i\u0018\u001fdIk\r~\u0005\u000cdI{P\"\u000c\u0006xO";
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
           complete=true;

        OptionsDialog2.getTabbedPane0(owner).getController().put(strings[8], new Boolean(OptionsDialog2.getUtilities43().getBoolean(strings[11])));
    }

     @Override
     public void onEnter() {
        OptionsDialog2.getTabbedPane0(owner).getNavigator().setBackAvailable(false);
			 //enable the cache toggle button only if the data model has entries and there is no root context
			 String rootContext =  AppContext.getSessionKey();
			 if (owner.dataModel.getCount() > 0) {
				cacheToggle.setEnabled(true);
				 if(rootContext!=null){
					cacheToggle.setEnabled(false);
				 }
			 } else {
			 	cacheToggle.setEnabled(false);
			 	// its choice remembered goes to all the records (the export wrote none)
			 	if (cacheToggle.isSelected())
			 		saveToggle.doClick();
			 }

             int mode = (Integer) getState().get(strings[3]);

             if (mode == 3 || mode == 5 || mode == 9 || mode == 8 || mode == 10) {

             	OptionsDialog2.getTabbedPane0(owner).getModel().bind(strings[2], strings[14]);

             	if(rootContext==null){
             		return;
             	}
             }
             if(mode == 6){

                OptionsDialog2.getTabbedPane0(owner).getModel().bind(strings[2],strings[15]);

             	if(rootContext==null){
             		return;
             	}
             }

             if ( OptionsDialog2.isLoading(owner)) {

            	OptionsDialog2.getTabbedPane0(owner).getController().put(strings[5],new Boolean(false));
                OptionsDialog2.getTabbedPane0(owner).getModel().bind(strings[2],strings[1]);

             	if(rootContext==null){
             		return;
             	}
             }
             OptionsDialog2.getTabbedPane0(owner).getModel().bind(strings[2], strings[0]);

     }


    /**
     * Returns the help text to display for this panel.
     */
    @Override
    public String getHelpText() {
    	switch(OptionsDialog2.getUtilities1().getEdition()){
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
    	String rootContext =  AppContext.getSessionKey();
        this.complete = true;
        Object source = e.getSource();
        if (source == cacheToggle) {
            getState().put(strings[2], new Boolean(saveToggle.isSelected()));
            if(rootContext==null){
            	return;
            }
        }
        if (source == saveToggle) {
            getState().put(strings[2], new Boolean(saveToggle.isSelected()));

        }
    }
}
