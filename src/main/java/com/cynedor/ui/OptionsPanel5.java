package com.cynedor.ui;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.TitledPanel;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.ui2.TranslatedRadioButton;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

public class OptionsPanel5 extends FormPanel implements ItemListener {

    protected DatabaseConnection optionsStore;

    private OptionCheckBox checkA;
    private OptionCheckBox checkB;
    private OptionCheckBox checkC;
    private OptionCheckBox checkD;
    private OptionCheckBox checkE;

    private TitledPanel checkPanel;
    private TitledPanel radioPanel;
    private ToolTipComboBox comboBox;
    private TranslatedRadioButton radioFirst;
    private TranslatedRadioButton radioSecond;
    private TranslatedRadioButton radioThird;

    public OptionsPanel5(DatabaseConnection optionsStore) {
        super(strings[11], strings[1]);
        this.optionsStore = optionsStore;
        final JPanel mainPanel;
        final GridBagLayout gbl = new GridBagLayout();
        final GridBagConstraints gbc = new GridBagConstraints();
        mainPanel = new JPanel();
        mainPanel.setLayout(gbl);
        int y = 0;
        // first add the check box group
        checkPanel = new TitledPanel(new GridLayout(5, 1), strings[5]);
        checkA = new OptionCheckBox(strings[4],
                strings[27]);
        checkPanel.add(checkA);
        checkB = new OptionCheckBox(strings[0],
                strings[12]);
        checkPanel.add(checkB);
        checkD = new OptionCheckBox(strings[15],
                settings.getBoolean(strings[6],
                        true));
        checkPanel.add(checkD);
        checkC = new OptionCheckBox(strings[18],
                strings[23]);
        checkPanel.add(checkC);
        checkE = new OptionCheckBox(strings[7],
                strings[24]);
        checkPanel.add(checkE);
        y++;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.1;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(5, 10, 5, 10);
        gbl.setConstraints(checkPanel, gbc);
        mainPanel.add(checkPanel);
        // next add the combo box and radio button group
        radioPanel = new TitledPanel(new GridLayout(2, 1),
                strings[17]);
        JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
        comboBox = new ToolTipComboBox(settings.getList(strings[2]));
        comboBox.addItemListener(this);
        comboBox.setSelectedIndex(0);
        topPanel.add(comboBox);
        final ButtonGroup bg = new ButtonGroup();
        radioFirst = new TranslatedRadioButton(strings[25], false);
        bg.add(radioFirst);
        topPanel.add(radioFirst);
        radioSecond = new TranslatedRadioButton(strings[14], false);
        bg.add(radioSecond);
        topPanel.add(radioSecond);
        radioThird = new TranslatedRadioButton(strings[22], false);
        bg.add(radioThird);
        topPanel.add(radioThird);
        switch (settings.getInt(strings[8]))
        {
            case 1:
                radioFirst.setSelected(true);
                break;
            case 2:
                radioSecond.setSelected(true);
                break;
            case 3:
                radioThird.setSelected(true);
                break;
            default:
                break;
        }
        radioPanel.add(topPanel);
        y++;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.1;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(10, 10, 5, 10);
        gbl.setConstraints(radioPanel, gbc);
        mainPanel.add(radioPanel);
        y++;
        // filler that takes up the remaining vertical space
        final LocalizedLabel aspect = new LocalizedLabel();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weightx = 0.0;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(10, 0, 0, 10);
        gbl.setConstraints(aspect, gbc);
        mainPanel.add(aspect);

        add(mainPanel, strings[9]);
    }

    @Override
    public String getTitle() {
        return strings[10];
    }

    @Override
    public boolean canSave() {
        return true;
    }

    @Override
    public boolean isComplete() {
        if (!canSave()) return false;
        settings.setBoolean(strings[13], checkA.isSelected());
        settings.setBoolean(strings[20], checkB.isSelected());
        settings.setBoolean(strings[19], checkC.isSelected());
        settings.setBoolean(strings[26], checkD.isSelected());
        settings.setBoolean(strings[16], checkE.isSelected());
        final int index = comboBox.getSelectedIndex() + 1;
        final String key = strings[3] + index;
        if (radioFirst.isSelected())
            settings.setInt(key, 1);
        if (radioSecond.isSelected())
            settings.setInt(key, 2);
        if (radioThird.isSelected())
            settings.setInt(key, 3);
        return true;
    }

    // Stores the radio choice for the deselected combo entry and shows the stored choice of the selected one
    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
        final Component source = (Component) itemEvent.getSource();
        if (source == comboBox) {
            final int index = ((DefaultComboBoxModel) comboBox.getModel()).getIndexOf(itemEvent.getItem()) + 1;
            final String key = strings[21] + index;
            if (itemEvent.getStateChange() == ItemEvent.DESELECTED) {
                int value = 1;

                if (radioSecond.isSelected())
                    value = 2;
                if (radioThird.isSelected())
                    value = 3;
                settings.setInt(key, value);
                return;
            }
            switch (settings.getInt(key)) {
                case 1:
                    radioFirst.setSelected(true);
                    break;
                case 2:
                    radioSecond.setSelected(true);
                    break;
                case 3:
                    radioThird.setSelected(true);
                    break;
                default:
                    break;
            }
        }
    }


    private static final String[] strings;

    /* Decoder Routine */
    static {
        String[] tmp = new String[28];
        int count = 0;
        String s = "7T]W'*\u000cvH@M<7Q;HL_&\u00197T]W'*\u000cv@HJ)&\u001e+A\u0007M=&\u000b1PE[\u000c4KFU=4Q4MZJ;\u000c4KFU=4Q+K[Jf\u001c7T]W'*\u000cv@HJ)&\u001e+A\u0007_, Q;KGX!6\u0012\u00167T]W'*\u000cv@HJ)&\u001e+A\u0007R!7\u000b+\u000f<E]_*%\u000c=\nK_+/\n(\u001f7T]W'*\u000cv@HJ)&\u001e+A\u0007\\)'\u0014-T\u0007]'*\u00191VD\r4KFU=4Q+K[Jfu\u0006\u001bAGJ-6";
        int length = s.length();
        char chunkLength = 19;
        int pos = -1;
        int xorKey = 34;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] arr = s.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 122;
                        break;
                    case 1:
                        mask = 6;
                        break;
                    case 2:
                        mask = 11;
                        break;
                    case 3:
                        mask = 28;
                        break;
                    case 4:
                        mask = 106;
                        break;
                    case 5:
                        mask = 102;
                        break;
                    default:
                        mask = 93;
                        break;
                }
                arr[i] = (char) (arr[i] ^ (xorKey ^ mask));
                i++;
            } while (i < arr.length);
            tmp[count++] = new String(arr).intern();
            pos += chunkLength;
            if (pos < length) {
                chunkLength = s.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            s = "6GCH`&\u0018*CMY='\u00161R[Q!,\npFNL/ \u0018-G\u0001L'6\u0015;\u00142M@S;2W:GC]:'W+LZK+&\u00122M@S;2W?FK\u0016--\u00178K]U\u001c1R[Q!,\npFNL/ \u0018-G\u0001K!0\rpLZU,'\u000b\u00171R[Q!,\npFNL/ \u0018-G\u0001Z/!\u0012+R\u0017:C[Y,#\n;\u000cMY-)\u000c.\u000cLW $\u0010,O\u00151R[Q!,\npFNL/ \u0018-G\u0001K!0\r\u00151R[Q!,\npFNL/ \u0018-G\u0001[/1\u001c\u00122M@S;2W=C\\]`+\u001e0M]]\u00142M@S;2W:GC]:'W+LZK+&\u000c2M@S;2W-M]L`\u001b1R[Q!,\npFNL/ \u0018-G\u0001K!0\rpGAL<;\u00122M@S;2W=C\\]`+\u001e0M]]\u0017:C[Y,#\n;\u000cMY-)\u000c.\u000cLW $\u0010,O\u001a1R[Q!,\npFNL/ \u0018-G\u0001K!0\rpLNU+\u000f:C[Y,#\n;\u000cMY-)\u000c.\u00122M@S;2W?FK\u0016--\u00178K]U";
            length = s.length();
            chunkLength = 13;
            pos = -1;
            xorKey = 36;
            secondPart = true;
        }
        strings = tmp;
    }
}
