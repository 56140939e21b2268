package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JPanel;

class SummaryPanel extends com.cynedor.f.wizard.WizardPage {
    private com.cynedor.ui2.LocalizedLabel label;

    final OptionsDialog owner;

    private static final String[] strings;

    static {
        // decode the packed string table
        final String[] decoded = new String[7];
        int count = 0;
        String packed = "iQs@bQY5FeGxOH\u000fiQs@bQY5GuY`BNb\u0013iQs@bQY5VaWfVL5Da@e\nsQlD#PYoAp\u000eiQs@bQY5VoAcGO";
        int packedLength = packed.length();
        int segmentLength = '\u000e';
        int position = -1;
        int key = 53;
        boolean lastPart = false;
        while (true) {
            position++;
            final char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                case 0:
                    mask = 46;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 53;
                    break;
                case 3:
                    mask = 1;
                    break;
                case 4:
                    mask = 56;
                    break;
                case 5:
                    mask = 22;
                    break;
                default:
                    mask = 9;
                    break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = "!(\u00179\u0011(\u0015\u0010(\n9\u001b( L>\u000c \u0019;7\u001bc\r$\u00006 ";
            packedLength = packed.length();
            segmentLength = '\u0006';
            position = -1;
            key = 76;
        }
        strings = decoded;
    }

    public SummaryPanel(final OptionsDialog owner) {
        super(com.cynedor.util.Settings2.getInstance().getText(strings[6]), com.cynedor.util.Settings2.getInstance().getText(strings[0]));
        this.owner = owner;

        // setup panel
        final JPanel inner = new JPanel(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        int column = 0;
        int row = 0;
        this.label = new com.cynedor.ui2.LocalizedLabel();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = column;
        c.gridy = row;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0, 0, 0, 10);
        c.weightx = 0.1D;
        c.weighty = 0.0;
        inner.add(this.label, c);
        this.add(strings[5], inner);
        complete = true;
    }

    @Override
    public void onEnter() {
        final OptionsDialog database = this.owner;
        final Object[] params = new Object[] { database.importCount, database.matchCount, new Integer(0) };
        if (this.owner.secondaryOption) {
            params[2] = new Integer(2);
        }

        this.label.setText(OptionsDialog.getSettings().format(strings[1], params));
    }

    @Override
    public String getHelpText() {
        return strings[3];
    }

    @Override
    public boolean canFinish() {
        final com.cynedor.util.Settings2 utilties = OptionsDialog.getSettings();
        utilties.setValue(strings[2], new File(this.owner.sourcePath).getParent());
        OptionsDialog.getSettings().putSize(strings[4], OptionsDialog.getDialog(this.owner).getSize());
        return true;
    }

}
