package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

/** Wizard page that lists eight values of its owner in label/value rows. */
class DetailsPanel extends WizardPage implements ActionListener {

    private LocalizedLabel firstField;
    private LocalizedLabel secondField;
    private LocalizedLabel thirdField;
    private LocalizedLabel fourthField;
    private LocalizedLabel fifthField;
    private LocalizedLabel sixthField;
    private LocalizedLabel seventhField;
    private LocalizedLabel eighthField;
    private ToolButton actionButton;
    final ImportDialog owner;

    public DetailsPanel(ImportDialog owner) {
        super(Settings2.getInstance().getText(strings[15]), Settings2.getInstance().getText(strings[13]));
        this.owner = owner;
        JPanel p;
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints labelC = new GridBagConstraints();
        p = new JPanel(layout);
        p.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 5));
        int row = 0;
        LocalizedLabel f = new LocalizedLabel(strings[8]);
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 0;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 20);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(f, labelC);
        p.add(f);

        firstField = new LocalizedLabel();
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 1;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 0);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(firstField, labelC);
        p.add(firstField);

        row++;
        f = new LocalizedLabel(strings[4]);
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 0;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 20);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(f, labelC);
        p.add(f);

        secondField = new LocalizedLabel();
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 1;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 0);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(secondField, labelC);
        p.add(secondField);

        row++;
        f = new LocalizedLabel(strings[5]);
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 0;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 20);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(f, labelC);
        p.add(f);

        thirdField = new LocalizedLabel();
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 1;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 0);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(thirdField, labelC);
        p.add(thirdField);

        row++;
        f = new LocalizedLabel(strings[10]);
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 0;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 20);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(f, labelC);
        p.add(f);

        fourthField = new LocalizedLabel();
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 1;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 0);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(fourthField, labelC);
        p.add(fourthField);

        row++;
        f = new LocalizedLabel(strings[1]);
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 0;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 20);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(f, labelC);
        p.add(f);

        fifthField = new LocalizedLabel();
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 1;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 0);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(fifthField, labelC);
        p.add(fifthField);

        row++;
        f = new LocalizedLabel(strings[14]);
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 0;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 20);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(f, labelC);
        p.add(f);

        sixthField = new LocalizedLabel();
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 1;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 0);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(sixthField, labelC);
        p.add(sixthField);

        row++;
        f = new LocalizedLabel(strings[7]);
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 0;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 20);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(f, labelC);
        p.add(f);

        seventhField = new LocalizedLabel();
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 1;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 0);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(seventhField, labelC);
        p.add(seventhField);

        row++;
        f = new LocalizedLabel(strings[16]);
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 0;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 20);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(f, labelC);
        p.add(f);

        eighthField = new LocalizedLabel();
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 1;
        labelC.gridy = row;
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(0, 0, 3, 0);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;
        layout.setConstraints(eighthField, labelC);
        p.add(eighthField);

        row++;
        f = new LocalizedLabel();
        labelC.anchor = GridBagConstraints.NORTHWEST;
        labelC.gridx = 0;
        labelC.gridy = row;
        labelC.gridwidth = GridBagConstraints.REMAINDER;
        labelC.gridheight = GridBagConstraints.REMAINDER;
        labelC.fill = GridBagConstraints.BOTH;
        labelC.insets = new Insets(0, 0, 0, 0);
        labelC.weightx = .1;
        labelC.weighty = .1;
        layout.setConstraints(f, labelC);
        p.add(f);

        row++;
        // the button is created and listened to but not placed on the panel
        actionButton = new ToolButton(ImportDialog.getSettings().getText(strings[17]));
        actionButton.addActionListener(this);
        labelC.anchor = GridBagConstraints.CENTER;
        labelC.gridx = 0;
        labelC.gridy = row;
        labelC.gridwidth = 2;
        labelC.gridheight = 1;
        labelC.fill = GridBagConstraints.NONE;
        labelC.insets = new Insets(20, 0, 0, 0);
        labelC.weightx = 0.0;
        labelC.weighty = 0.0;

        add(p, strings[0]);
        ImportDialog.wizardOf(owner).getModel().bind(strings[12], "");
    }

    @Override
    public void onEnter() {

        firstField.setText(owner.firstValue + "");
        secondField.setText(owner.secondValue + "");

        thirdField.setText(owner.thirdValue + "");
        fourthField.setText(owner.fourthValue + "");

        fifthField.setText(owner.fifthValue + "");
        sixthField.setText(owner.sixthValue + "");

        seventhField.setText(owner.seventhValue + "");
        eighthField.setText(owner.eighthValue + "");
    }

    @Override
    public String getHelpText() {
        return strings[6];
    }

    @Override
    public boolean canFinish() {
        owner.storePaths(owner.searchList, owner.filePath);
        ImportDialog.getSettings().putInt(strings[3], (Integer) getState().getValue(strings[11]));
        owner.saveList();
        if (this.owner.selectedSource != null)
            ImportDialog.getSettings().putString(strings[9], this.owner.selectedSource.getPath());
        ImportDialog.getSettings().putSize(strings[2], this.owner.getDialogWindow().getSize());
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        if ((Component) ev.getSource() == actionButton) {
            LogConfig.openLogFile();
        }
    }

    private static final int[] MASK = {105, 14, 6, 37, 47, 37, 52};
    private static final String[] strings;

    // the strings are stored XOR-encoded in two packed segments; every entry after
    // the first of a segment is preceded by a character holding its length
    static {
        String[] decoded = new String[18];
        int count = decodeSegment("(ijSHU\u0010\u0007ewS\u0003CS\u001fmmK^\tB\u001cc\u0012\u0007ewS\u0003P_\u0011mvC\u0003EY\u001eb`T\u000b\u0007ewS\u0003TY\u001e~gB\u0012\u0007ewS\u0003CS\u001fmmK^\tB\u0003~aB\u0011\u0007ewS\u0003CS\u001fmmK^\tP\u0004yv\u000b\u0003ihW\u0003KY\u0004gqW\u0011\u0007ewS\u0003CS\u001fmmK^\tP\u0002za\u0010\u0007ewS\u0003CS\u001fmmK^\tY\u0005i", '\u0006', 2, decoded, 0);
        decodeSegment("6TFb2an \\Gr2pn6X\u00106TFb2rb.\\\\zo8t3E\u000b6TFb2eh/OVs\u0007>XAwuzt\u00186TFb2rb.\\\\zo8c?NVdufs3R[\u00126TFb2rb.\\\\zo8t?KPx\u00126TFb2rb.\\\\zo8s3IYs\u00126TFb2rb.\\\\zo8b3Z]b\u00106TFb2rb.\\\\zo8k5Z", '\u0010', 51, decoded, count);
        strings = decoded;
    }

    private static int decodeSegment(String packed, int firstLength, int key, String[] out, int index) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            char[] chars = packed.substring(pos, pos + length).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ (key ^ MASK[j % 7]));
            }
            out[index++] = new String(chars).intern();
            pos += length;
            if (pos >= packed.length()) {
                return index;
            }
            length = packed.charAt(pos);
            pos++;
        }
    }

}
