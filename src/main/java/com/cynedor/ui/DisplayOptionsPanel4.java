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

/**
 * Options page with a three-way radio group, a check box and a three-way mode
 * group; the choices are written to the settings when the page is completed.
 */
public class DisplayOptionsPanel4 extends IndexedRecordStore {
    private TranslatedRadioButton autoRadio;
    private TranslatedRadioButton onRadio;
    private TranslatedRadioButton offRadio;
    private OptionCheckBox dirField;
    private TranslatedRadioButton firstModeButton;
    private TranslatedRadioButton thirdModeButton;
    private TranslatedRadioButton secondModeButton;


    public DisplayOptionsPanel4()
    {
        super(strings[1], strings[13]);


        final JPanel panel = new JPanel();

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        panel.setLayout(layout);

        TitledPanel displayPanel = new TitledPanel(new FlowLayout(FlowLayout.LEFT), strings[19]);
        ButtonGroup autoGroup = new ButtonGroup();
        autoRadio = new TranslatedRadioButton(strings[6],(settings.getBoolean(strings[4], true) && settings.getBoolean(strings[14], true)));
        autoGroup.add(autoRadio);
        displayPanel.add(autoRadio);
        onRadio = new TranslatedRadioButton(strings[2],(settings.getBoolean(strings[15], true) && !settings.getBoolean(strings[12], true)));
        autoGroup.add(onRadio);
        displayPanel.add(onRadio);
        offRadio = new TranslatedRadioButton(strings[10],(!settings.getBoolean(strings[15], true) && settings.getBoolean(strings[12], true)));
        autoGroup.add(offRadio);
        displayPanel.add(offRadio);


        dirField    = new OptionCheckBox(strings[17],  strings[9]);
        
        TitledPanel modePanel;
       
        ButtonGroup modeGroup;
        modePanel   = new TitledPanel(new FlowLayout(FlowLayout.LEFT), strings[11]);
        int currentMode = settings.getInt(strings[0], 2);
        modeGroup = new ButtonGroup();

        firstModeButton = new TranslatedRadioButton(strings[7], currentMode == 1);
        modeGroup.add(firstModeButton);


        modePanel.add(firstModeButton);


        secondModeButton = new TranslatedRadioButton(strings[16], currentMode == 2);
        modeGroup.add(secondModeButton);


        modePanel.add(secondModeButton);

     thirdModeButton = new TranslatedRadioButton(strings[20], currentMode == 3);
        modeGroup.add(thirdModeButton);
        modePanel.add(thirdModeButton);

        
        int y = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.1;
        gbc.weighty = 0;
        gbc.insets = new Insets(10, 10, 5, 10);
        layout.setConstraints(displayPanel, gbc);
        panel.add(displayPanel);
        y++;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.1;
        gbc.weighty = 0;
        gbc.insets = new Insets(10, 10, 5, 10);
        layout.setConstraints(dirField, gbc);
        panel.add(dirField);
        y++;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.1;
        gbc.weighty = 0;
        gbc.insets = new Insets(10, 10, 5, 10);
        layout.setConstraints(modePanel, gbc);
        panel.add(modePanel);
        y++;
        LocalizedLabel filler = new LocalizedLabel();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weightx = 0;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(0, 0, 0, 0);
        layout.setConstraints(filler, gbc);
        panel.add(filler);
        add(panel, strings[8]) ;
    }


    @Override
    public String getTitle()
    {
        return strings[3];
    }


    @Override
    public boolean isComplete()
    {

        String session = FlowGuard.value();
        if(!canSave())
            return false;
        settings.setBoolean(strings[15], autoRadio.isSelected() || onRadio.isSelected());
        settings.setBoolean(strings[12], autoRadio.isSelected() || offRadio.isSelected());
       settings.setBoolean(strings[18], dirField.isSelected());

if(firstModeButton.isSelected())
        {
        settings.setInt(strings[5], 1);
            if(session== null)
            {
                super.isComplete ();
                return true;
            }
        }

        if(thirdModeButton.isSelected())
        {
           settings.setInt(strings[5], 3);
            if(session!= null)
                settings.setInt(strings[5], 2);
        }else
        {
           settings.setInt(strings[5], 2);

        }


        super.isComplete();
        return true;
    }


    private static final String strings[];


    // Decodes the packed string table
    static {
        String[] decoded = new String[21];
        int count = 0;
        String packed = "rsb\\!HIzwoR=P\u0012yfbT'J\u00148`\u007fX?\n\u0013\u007fbzX\u0017yfbT'J\u00148`\u007fX?\n\u0014~ya\u0013<M\u0013zs\u000c~szMfK\u0017b\u007fyS;\u000f`\u007fsJfW\u000fya8I!P\u000bs\rrsb\\!HIzwoR=P\u0016yfbT'J\u00148`\u007fX?\n\u0014~ya\u0013*K\u0013~\u0016yfbT'J\u00148`\u007fX?\n\u0004yzcP&WI'\u0006UsxI-V\u000e`\u007fsJfG\u0008`sd\u0013/E\u0017\u0017yfbT'J\u00148`\u007fX?\n\u0014~ya\u0013+K\u0011sd\u0014yfbT'J\u00148`\u007fX?\n\u0004yzcP&W\u000f`\u007fsJfW\u000fya8^'R\u0002d\u0015yfbT'J\u00148`\u007fX?\n\u0014ctbT<H\u0002\u000f`\u007fsJfW\u000fya8^'R\u0002d\u000f`\u007fsJfW\u000fya8I!P\u000bs\u0016yfbT'J\u00148`\u007fX?\n\u0004yzcP&WI$";
        int packedLength = packed.length();
        int partLength = 13;
        int pos = -1;
        int key = 66;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 84;
                        break;
                    case 1:
                        mask = 84;
                        break;
                    case 2:
                        mask = 84;
                        break;
                    case 3:
                        mask = 127;
                        break;
                    case 4:
                        mask = 10;
                        break;
                    case 5:
                        mask = 102;
                        break;
                    default:
                        mask = 37;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < packedLength) {
                partLength = packed.charAt(pos);
            } else if (lastBlock) {
                break;
            } else {
                // switch to the second packed block
                packed = "TKOy\ng9\u0015MRu\u0012'-ZK\u000eMR^gKj%M^I>\u0002h:\u0011TKOy\ng9\u0015MRu\u0012'9STL\u0016TKOy\ng9\u0015MRu\u0012')TWN}\u000bzd\u0008";
                packedLength = packed.length();
                partLength = 16;
                pos = -1;
                key = 111;
                lastBlock = true;
            }
        }
        strings = decoded;
    }

}
