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
            settings.getBoolean(strings[21], true)&&settings.getBoolean(strings[12], true));
        coverGroup.add(radioBoth);
        titleCoverPanel.add(radioBoth);
        
        radioFirstOnly = new TranslatedRadioButton(strings[35],
            settings.getBoolean(strings[21], true)&&!settings.getBoolean(strings[12], true));
        coverGroup.add(radioFirstOnly);
        titleCoverPanel.add(radioFirstOnly);
        
        radioSecondOnly = new TranslatedRadioButton(strings[24],
            !settings.getBoolean(strings[21], true)&&settings.getBoolean(strings[12], true));
        coverGroup.add(radioSecondOnly);
        titleCoverPanel.add(radioSecondOnly);
        
        checkSix = new OptionCheckBox(strings[0], strings[11]);
        
        // create the panel for the three-way MPL option
        TitledPanel mplPanel = new TitledPanel(new FlowLayout(FlowLayout.LEFT),strings[6]);
        ButtonGroup mplGroup = new ButtonGroup();
        int mpl=settings.getInt(strings[29], 2);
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
        String titleCoverOptions=FlowGuard.value();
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
            String blob = part == 0 ? "\u0003e\"zjCJBc?vr\u0003^\re\u0015\u0003e\"zjCJBc?vr\u0003M\u0003z:gl]J\u0006/p8g`_\u000c\u0004p:c+BI\u0018|9}v\u000f\u001a|3d+^Q\u0003bxglYU\t" : "C!e8w\u0005\n_%~&)\u0002\u0014_9~&6\u001f\u0016\u001e?c*._\u0006_%\u007f\"7\u0002\n],d:w\u0018\u0006_'y\u0016_9~&6\u001f\u0016\u001e?c*._\u0006_%\u007f\"7\u0002K\u0002\u0016_9~&6\u001f\u0016\u001e?c*._\u0006_%\u007f\"7\u0002K\u0003\rC!e8w\u0005\n_%~&)\u0002\u000eF o8w\u0012\nF,xa>\u0010\u0015\u000fF o8w\u0002\r_>$,6\u0007\u0000B\u0012_9~&6\u001f\u0016\u001e?c*._\u0000]9~6\u0014_9~&6\u001f\u0016\u001e?c*._\u0016D;c?<\u0015\u0011_9~&6\u001f\u0016\u001e?c*._\u0016X&}\u0016_9~&6\u001f\u0016\u001e?c*._\u0006_%\u007f\"7\u0002K\u0001\u000eF o8w\u0012\nF,xa>\u0010\u0015\u0019_9~&6\u001f\u0016\u001e?c*._\u0011_&f-8\u0003KD,r;\u000cD&e#;\u0010\u0017\u001e=o7-\u0016_9~&6\u001f\u0016\u001e?c*._\u0016X&}a;\u001e\u0011X\u000fF o8w\u0002\r_>$;0\u0005\tU\u000fF o8w\u0002\r_>$,6\u0007\u0000B\u0017_9~&6\u001f\u0016\u001e?c*._\u0008U'\u007fa0\u0012\n^:\u0017_9~&6\u001f\u0016\u001e?c*._\u0016X&}a:\u001e\u0013U;\u0011F o8w\u0017\u000cU%n<w\u0014\u0008@=s\u0015_9~&6\u001f\u0016\u001e?c*._\u0016E+~&-\u001d\u0000\n],d:w\u0018\u0006_'y\u0011F o8w\u0017\u000cU%n<w\u0014\u0008@=s\rT,~.0\u001dK\\(s ,\u0005\u0012_9~&6\u001f\u0016\u001e?c*._\u0011Y=f*\u000c\\ y;w\u0002\u0011B z**\rT,~.0\u001dK\\(s ,\u0005\u000cD&e#;\u0010\u0017\u001e=o7-\u000c\\ y;w\u0002\u0011B z**\u0017_9~&6\u001f\u0016\u001e?c*._\u0016X&}a-\u0018\u0011\\,";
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
