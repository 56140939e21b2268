package com.cynedor.ui;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.TitledPanel;
import com.cynedor.ui2.TranslatedRadioButton;

public class ViewOptionsPanel extends IndexedRecordStore
{
    private TranslatedRadioButton radioBoth;
    
    private TranslatedRadioButton radioFirstOnly;
    
    private TranslatedRadioButton radioSecondOnly;

    private OptionCheckBox checkSix;
    
    private TranslatedRadioButton radioOne;
    
    private TranslatedRadioButton radioTwo;

    private TranslatedRadioButton radioThree;

    private OptionCheckBox checkFive;

    private OptionCheckBox checkOne;
    
    private OptionCheckBox checkTwo;
    
    private OptionCheckBox checkThree;

    private OptionCheckBox checkFour;
     
    /** Creates the panel. */
    public ViewOptionsPanel()
    {
        super(strings[30], strings[26]);
        
        JPanel panel = new JPanel();
        GridBagLayout gl=new GridBagLayout();
        GridBagConstraints c=new GridBagConstraints();
        panel.setLayout(gl);
        // create the panel that hosts the cover radio buttons
        TitledPanel titleCoverPanel = new TitledPanel(new FlowLayout(FlowLayout.LEFT),strings[15]);
        ButtonGroup coverGroup = new ButtonGroup();
                
        radioBoth = new TranslatedRadioButton(strings[20],
            AppConfig.getBoolean(strings[21], true)&&AppConfig.getBoolean(strings[12], true));
        coverGroup.add(radioBoth);
        titleCoverPanel.add(radioBoth);
        
        radioFirstOnly = new TranslatedRadioButton(strings[35],
            AppConfig.getBoolean(strings[21], true)&&!AppConfig.getBoolean(strings[12], true));
        coverGroup.add(radioFirstOnly);
        titleCoverPanel.add(radioFirstOnly);
        
        radioSecondOnly = new TranslatedRadioButton(strings[24],
            !AppConfig.getBoolean(strings[21], true)&&AppConfig.getBoolean(strings[12], true));
        coverGroup.add(radioSecondOnly);
        titleCoverPanel.add(radioSecondOnly);
        
        checkSix = new OptionCheckBox(strings[0], strings[11]);
        
        // create the panel for the three-way MPL option
        TitledPanel mplPanel = new TitledPanel(new FlowLayout(FlowLayout.LEFT),strings[6]);
        ButtonGroup mplGroup = new ButtonGroup();
        int mpl=AppConfig.getInt(strings[29], 2);
        radioOne = new TranslatedRadioButton(strings[16],mpl==1);
        mplGroup.add(radioOne);
        mplPanel.add(radioOne);
        
        radioTwo = new TranslatedRadioButton(strings[8],mpl==2);
        mplGroup.add(radioTwo);
        mplPanel.add(radioTwo);

        radioThree=new TranslatedRadioButton(strings[9],mpl==3);
        mplGroup.add(radioThree);
        mplPanel.add(radioThree);

        checkOne =  new OptionCheckBox(strings[1], strings[5]);
        checkTwo =  new OptionCheckBox(strings[18], strings[19]);
        checkThree = new OptionCheckBox(strings[23],strings[27]);
        checkFour = new OptionCheckBox(strings[14],strings[31]);
        checkFive = new OptionCheckBox(strings[13], strings[25]);
        int y=0;
        int x=0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight=1;          
        c.fill = GridBagConstraints.HORIZONTAL; 
        c.weightx = .1;
        c.weighty = 0;
        c.insets = new Insets(10, 10, 5, 10);  //top padding
        gl.setConstraints(titleCoverPanel, c);
        panel.add(titleCoverPanel);y++;
        
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight=1;      
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .1;
        c.weighty = 0;    
        c.insets = new Insets(10, 10, 5, 10);
        gl.setConstraints(checkSix,c);
        panel.add(checkSix);y++;
        
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight=1;       
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .1;
        c.weighty = 0;        
        c.insets = new Insets(10, 10, 5, 10); 
        gl.setConstraints(mplPanel, c);
        panel.add(mplPanel);y++;

        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight=1;  
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .1;
        c.weighty = 0;   
        c.insets = new Insets(10, 10, 5, 10);  
        gl.setConstraints(checkOne,c);
        panel.add(checkOne);y++;

        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight=1;  
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .1;
        c.weighty = 0;   
        c.insets = new Insets(0, 10, 5, 10);  
        gl.setConstraints(checkTwo,c);
        panel.add(checkTwo);y++;

        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight=1;  
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .1;
        c.weighty = 0;   
        c.insets = new Insets(0, 10, 5, 10);  
        gl.setConstraints(checkThree,c);
        panel.add(checkThree);y++;

        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight=1;  
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .1;
        c.weighty = 0;   
        c.insets = new Insets(0, 10, 5, 10); 
        gl.setConstraints(checkFour,c);
        panel.add(checkFour);y++;

        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight=1;  
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .1;
        c.weighty = 0;   
        c.insets = new Insets(0, 10, 5, 10); 
        gl.setConstraints(checkFive,c);
        panel.add(checkFive);y++;

         // add this as a bottom filler
        LocalizedLabel filler=new LocalizedLabel();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight=1;       
        c.fill = GridBagConstraints.VERTICAL;
        c.weightx = 0;
        c.weighty = .1;
        c.insets = new Insets(0, 0, 0, 0);
        gl.setConstraints(filler, c);
        panel.add(filler);
        add(panel,strings[2]);
    }

    /** Returns the panel title. */
    @Override
    public String getTitle()
    {
        return strings[3];
    }
  
    /** Stores the selected options; returns false if the input is not valid. */
    @Override
    public boolean isComplete(){
        String titleCoverOptions=AppContext.getTitleCoverOptions();
        if ( !isInputValid()){
            return false;
        }
        settings.setBoolean( strings[4], radioBoth.isSelected()||radioFirstOnly.isSelected());
        settings.setBoolean( strings[22], radioBoth.isSelected()||radioSecondOnly.isSelected());
        settings.setBoolean( strings[17], checkSix.isSelected());        
        // with a non-null value the default level 2 is stored unless option one is kept alone
        storeMpl: {
            if (radioOne.isSelected()){
                settings.setInt( strings[32], 1);
                if (titleCoverOptions == null){
                    break storeMpl;
                }
            }
            if(radioThree.isSelected()){
                settings.setInt( strings[29], 3);
                if (titleCoverOptions != null){
                    settings.setInt(strings[29], 2);
                }
            }else{
                settings.setInt( strings[29], 2);
            }
        }
        settings.setBoolean( strings[10], checkOne.isSelected());
        settings.setBoolean( strings[33], checkTwo.isSelected());
        settings.setBoolean( strings[7], checkThree.isSelected());
        settings.setBoolean( strings[34], checkFour.isSelected());
        settings.setBoolean( strings[28], checkFive.isSelected());

        super.isComplete();
        return true;
    }

    private static final String[] strings;
    static {
        String[] decoded = new String[36];
        int count = 0;
        // two blobs of length-prefixed chunks, each chunk XOR-encoded
        for (int part = 0; part < 2; part++) {
            String blob = part == 0 ? "" : "";
            int key = part == 0 ? 95 : 3;
            int length = part == 0 ? '\u0010' : '\r';
            int pos = 0;
            while (true) {
                char[] cs = blob.substring(pos, pos + length).toCharArray();
                int i = 0;
                do {
                    int mask;
                    switch (i % 7) {
                        case 0: mask = 51; break;
                        case 1: mask = 74; break;
                        case 2: mask = 9; break;
                        case 3: mask = 76; break;
                        case 4: mask = 90; break;
                        case 5: mask = 114; break;
                        default: mask = 102; break;
                    }
                    cs[i] = (char) (cs[i] ^ (key ^ mask));
                    i++;
                } while (i < cs.length);
                decoded[count++] = new String(cs).intern();
                pos += length;
                if (pos >= blob.length()) {
                    break;
                }
                length = blob.charAt(pos);
                pos++;
            }
        }
        strings = decoded;
    }

}
