package com.cynedor.ui;

import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.UiUtils;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.Settings2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

class InfoPanel extends WizardPage {
    final SettingsDialog owner;

    private LocalizedLabel valueField;


    public InfoPanel(final SettingsDialog owner) {

        super(Settings2.getInstance().getString(strings[4]), Settings2.getInstance().getString(strings[5]));
        this.owner = owner;

        // create a grid bag layout and constraints object
        final GridBagLayout layout = new GridBagLayout();
        final GridBagConstraints cons = new GridBagConstraints();
        final JPanel panel = new JPanel(layout);

        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 5));

        int y = 0;
        LocalizedLabel label = new LocalizedLabel(strings[7]);

        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridx = 0;
        cons.gridy = y;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.VERTICAL;
        cons.insets = new Insets(0, 0, 3, 20);
        cons.weightx = 0.0;
        cons.weighty = 0.0;
        layout.setConstraints(label, cons);
        panel.add(label);

        valueField = new LocalizedLabel();
        valueField.setFont(UiUtils.toBold(valueField.getFont()));
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridx = 1;
        cons.gridy = y;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.insets = new Insets(0, 0, 3, 0);
        cons.weightx = 0.1;
        cons.weighty = 0.0;
        layout.setConstraints(valueField, cons);
        panel.add(valueField);

        ++y;  // create an empty element to take up the space
        label = new LocalizedLabel();
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridx = 0;
        cons.gridy = y;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = GridBagConstraints.VERTICAL;
        cons.insets = new Insets(0, 0, 0, 0);
        cons.weightx = 0.0;
        cons.weighty = 0.1;
        layout.setConstraints(label, cons);
        panel.add(label);

        this.add(panel, strings[1]);


        valueField.addHierarchyBoundsListener(new InfoPanelResizeListener(this, owner));

        complete = true;
        SettingsDialog.wizardOf(owner).getController().setValue(strings[2], strings[0]);

    }

    @Override
    public void onEnter() {
        String versionInfoString = (String) this.getState().getValue(strings[3]);
        valueField.setText(UiUtils.fitText(valueField, versionInfoString));

    }

    @Override
    public String getHelpText() {
        return strings[6];
    }

    @Override
    public boolean canCancel() {
        return true;
    }


    static LocalizedLabel getValueField(InfoPanel argInfoPanel) {
        return argInfoPanel.valueField;
    }

    private static final String[] strings;

    // decodes the string table, which is stored in two parts with separate keys
    static {
        String as[] = new String[8];
        int count = 0;
        String s = "\u00164=\u0006,4 GK[\u0007\u001c$#^O[V";
        int length = "\u00164=\u0006,4 GK[\u0007\u001c$#^O[V".length();
        char c = '\u0003';
        int pos = -1;
        int key = 7;
        boolean secondPart = false;

        while (true) {
            pos++;
            char ac[] = s.substring(pos, pos + c).toCharArray();
            int j = 0;
            do {
                int k;
                switch (j % 7) {
                case 0:
                    k = 104;
                    break;

                case 1:
                    k = 86;
                    break;

                case 2:
                    k = 73;
                    break;

                case 3:
                    k = 52;
                    break;

                case 4:
                    k = 41;
                    break;

                case 5:
                    k = 46;
                    break;

                default:
                    k = 40;
                    break;
                }
                ac[j] = (char) (ac[j] ^ (key ^ k));
                j++;
            } while (j < ac.length);
            as[count++] = new String(ac).intern();
            pos += c;
            if (pos < length) {
                c = s.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            s = "\u0007*,\u000fLZI\u0015\u0014\u001f\"?JIK\u0013\u000e61L]IDS75UP^\u0013\u001f\"?JIK\u0013\u000e61L]IDS79YH\n\u0015&0Q\u0012HX\t6,\u0013\u001f\"?JIK\u0013\u000e61L]IDS%5MY";
            length = "\u0007*,\u000fLZI\u0015\u0014\u001f\"?JIK\u0013\u000e61L]IDS75UP^\u0013\u001f\"?JIK\u0013\u000e61L]IDS79YH\n\u0015&0Q\u0012HX\t6,\u0013\u001f\"?JIK\u0013\u000e61L]IDS%5MY".length();
            c = '\b';
            pos = -1;
            key = 21;
            secondPart = true;
        }
        strings = as;
    }
}
