package com.cynedor.ui;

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
 * Options page with a three-way mode group and a check box; the choices are
 * written to the settings when the page is completed.
 */
public class StartupOptionsPanel extends IndexedRecordStore {

    private TranslatedRadioButton offlineButton;
    private TranslatedRadioButton readOnlyButton;
    private TranslatedRadioButton onlineButton;
    private OptionCheckBox confirmBox;

    public StartupOptionsPanel()
    {
        super(strings[3], strings[17]);
        JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        panel.setLayout(layout);
        // create the group
        
        GridBagLayout modeLayout = new GridBagLayout();
        GridBagConstraints gbc2 = new GridBagConstraints();
        TitledPanel modePanel = new TitledPanel(modeLayout, strings[18]);

        int y = 0;
        LocalizedLabel header = new LocalizedLabel(strings[12]);
        gbc2.anchor = GridBagConstraints.NORTHWEST;
        gbc2.gridx = 0;
        gbc2.gridy = y;
        gbc2.gridwidth = GridBagConstraints.REMAINDER;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 0.1;
        gbc2.weighty = 0;
        gbc2.insets = new Insets(0, 10, 0, 10);
        modeLayout.setConstraints(header, gbc2);
        modePanel.add(header);
        ButtonGroup radioGroup = new ButtonGroup();
        settings.getString(strings[0]);
        offlineButton = new TranslatedRadioButton(strings[7]);
        radioGroup.add(offlineButton);

        y++;
        gbc2.anchor = GridBagConstraints.NORTHWEST;
        gbc2.gridx = 0;
        gbc2.gridy = y;
        gbc2.gridwidth = GridBagConstraints.REMAINDER;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 0.1;
        gbc2.weighty = 0;
        gbc2.insets = new Insets(10, 15, 0, 15);
        modeLayout.setConstraints(offlineButton, gbc2);
        modePanel.add(offlineButton);
        readOnlyButton = new TranslatedRadioButton(strings[16]);
        radioGroup.add(readOnlyButton);

        y++;
        gbc2.anchor = GridBagConstraints.NORTHWEST;
        gbc2.gridx = 0;
        gbc2.gridy = y;
        gbc2.gridwidth = GridBagConstraints.REMAINDER;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 0.1;
        gbc2.weighty = 0;
        gbc2.insets = new Insets(0, 15, 0, 15);
        modeLayout.setConstraints(readOnlyButton, gbc2);
        modePanel.add(readOnlyButton);
        onlineButton = new TranslatedRadioButton(strings[10]);
        radioGroup.add(onlineButton);

        y++;
        gbc2.anchor = GridBagConstraints.NORTHWEST;
        gbc2.gridx = 0;
        gbc2.gridy = y;
        gbc2.gridwidth = GridBagConstraints.REMAINDER;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 0.1;
        String session = FlowGuard.value();
        gbc2.weighty = 0;
        gbc2.insets = new Insets(0, 15, 0, 15);
        modeLayout.setConstraints(onlineButton, gbc2);
        modePanel.add(onlineButton);
        GridBagLayout modeLayout2 = new GridBagLayout();
        GridBagConstraints gbc3 = new GridBagConstraints();
        TitledPanel confirmPanel = new TitledPanel(modeLayout2, strings[8]);
        int y2 = 0;
        LocalizedLabel header2 = new LocalizedLabel(strings[1]);
        gbc3.anchor = GridBagConstraints.NORTHWEST;
        gbc3.gridx = 0;
        gbc3.gridy = y2;
        gbc3.gridwidth = GridBagConstraints.REMAINDER;
        gbc3.gridheight = 1;
        gbc3.fill = GridBagConstraints.HORIZONTAL;
        gbc3.weightx = 0.1;
        gbc3.weighty = 0;
        gbc3.insets = new Insets(0, 10, 0, 10);
        modeLayout2.setConstraints(header2, gbc3);
        confirmPanel.add(header2);
        y2++;
        confirmBox = new OptionCheckBox(strings[11], strings[2]);
        gbc3.anchor = GridBagConstraints.NORTHWEST;
        gbc3.gridx = 0;
        gbc3.gridy = y2;
        gbc3.gridwidth = GridBagConstraints.REMAINDER;
        gbc3.gridheight = 1;
        gbc3.fill = GridBagConstraints.HORIZONTAL;
        gbc3.weightx = 0.1;
        gbc3.weighty = 0;
        gbc3.insets = new Insets(10, 15, 0, 15);
        modeLayout2.setConstraints(confirmBox, gbc3);
        confirmPanel.add(confirmBox);
        int i = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = i;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.1;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 10, 0, 10);
        layout.setConstraints(modePanel, gbc);
        panel.add(modePanel);
        i++;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = i;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.1;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 10, 0, 10);
        layout.setConstraints(confirmPanel, gbc);
        panel.add(confirmPanel);
        i++;
        LocalizedLabel filler = new LocalizedLabel();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = i;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weightx = 0;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(0, 0, 0, 0);
        layout.setConstraints(filler, gbc);
        panel.add(filler);
        add(panel, strings[14]);
        if(settings.getBoolean(strings[9], true))
        {
        if(settings.getBoolean(strings[4], true))
        {
        onlineButton.setSelected(true);
            if(session != null);
            else
                return;
        }
        offlineButton.setSelected(true);
            if(session != null);
            else
                return;
        }

        readOnlyButton.setSelected(true);


    }

    @Override
    public String getTitle()
    {
        return strings[13];
    }

    @Override
    public boolean isComplete()
    {
        if(!canSave())
            return false;
        if(offlineButton.isSelected())
        {
            settings.setBoolean(strings[15], true);
            settings.setBoolean(strings[6], false);
        }
        if(readOnlyButton.isSelected())
        {
            settings.setBoolean(strings[9], false);
            settings.setBoolean(strings[4], true);
        }
        if(onlineButton.isSelected())
        {
            settings.setBoolean(strings[9], true);
            settings.setBoolean(strings[4], true);
        }
        settings.setBoolean(strings[5], confirmBox.isSelected());
        super.isComplete();
        return true;
    }



private static final String strings[];

    // Decodes the packed string table
    static {
        String[] decoded = new String[19];
        int count = 0;
        String packed = "Y\u0015?7_h^\u0004\u000c1!Nn\u001cE\u0011*,Ds]\u0004\u0012*$Yi[ZO=*E{GX\u000cp1NeZ\u0010I\u000e0#BoC\u0004\u000e0kHqAY\u0004\u0015E\u0011*,Ds]\u0004\u0012*$Yi[ZO*,_qK\u0011Y\u0015?7_h^\u0004\u00177 \\3]B\u000e)";
        int packedLength = packed.length();
        int partLength = 13;
        int pos = -1;
        int key = 123;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 81;
                        break;
                    case 1:
                        mask = 26;
                        break;
                    case 2:
                        mask = 37;
                        break;
                    case 3:
                        mask = 62;
                        break;
                    case 4:
                        mask = 80;
                        break;
                    case 5:
                        mask = 102;
                        break;
                    default:
                        mask = 85;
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
                packed = "\u0015Rl\u007f\u001e3\u001fXRl7\u0014-\u001d\u0005X\u0011\u0005Ick\u00034\u0002XKk|\u0000o\u0001\u001eRu\u0016\u0019Mvp\u0018/\u0001XNvx\u00055\u0007\u0006\u0013aq\u0018.\u0001\u0013\u0017\u0019Mvp\u0018/\u0001XNvx\u00055\u0007\u0006\u0013av\u0019'\u001b\u0004P\u0014\u0005Ick\u00034\u0002XOgz\u00183\u0016\u0005\u0013nv\u0016%\u0014\u0019Mvp\u0018/\u0001XNvx\u00055\u0007\u0006\u0013nx\u00045\u001d\u0019Mvp\u0018/\u0001XNvx\u00055\u0007\u0006\u0013av\u0019'\u001b\u0004P,u\u0016#\u0017\u001a\u0019\u0019Mvp\u0018/\u0001XNvx\u00055\u0007\u0006\u0013ov\u0013$\\\u0002Xzm\u000c\u001eXniY.\u0002\u0002Tmw\u0004\u00065Xlm\u00123\u0014\u0005Ick\u00034\u0002XOgz\u00183\u0016\u0005\u0013nv\u0016%\u0014\u0019Mvp\u0018/\u0001XNvx\u00055\u0007\u0006\u0013lv\u0019$\u0018\u0019Mvp\u0018/\u0001XNvx\u00055\u0007\u0006\u0013ql\u00155\u001b\u0002Qg\u0014\u0019Mvp\u0018/\u0001XNvx\u00055\u0007\u0006\u0013ov\u0013$";
                packedLength = packed.length();
                partLength = 16;
                pos = -1;
                key = 39;
                lastBlock = true;
            }
        }
        strings = decoded;
    }

}
