package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.UiUtils;
import com.cynedor.util.Settings2;

class DetailsPanel3 extends WizardPage {

    private LocalizedLabel nameValue;
    private LocalizedLabel pathValue;
    private LocalizedLabel enabledValue;
    private LocalizedLabel hiddenValue;
    private LocalizedLabel readOnlyValue;
    final ImportWizard owner;
    private static final String[] strings;

    public DetailsPanel3(ImportWizard owner) {
        super(Settings2.getInstance().getString(strings[18]), Settings2.getInstance().getString(strings[17]));
        this.owner = owner;
        GridBagLayout layout = null;
        GridBagConstraints c = null;
        JPanel p = null;
        LocalizedLabel lbl = null;

        layout = new GridBagLayout();
        c = new GridBagConstraints();
        p = new JPanel(layout);
        p.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 5));

        int row = 0, col = 0;
        lbl = new LocalizedLabel(strings[1]);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = col;
        c.gridy = row;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.VERTICAL;
        c.insets = new Insets(0, 0, 3, 20);
        c.weightx = 0.0;
        c.weighty = 0.0;
        layout.setConstraints(lbl, c);
        p.add(lbl);
        ++col;
        nameValue = new LocalizedLabel();
        nameValue.setFont(UiUtils.toBold(nameValue.getFont()));
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = col;
        c.gridy = row;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 3, 0);
        c.weightx = 0.1;
        c.weighty = 0.0;
        layout.setConstraints(nameValue, c);
        p.add(nameValue);
        ++row;

        col = 0;
        lbl = new LocalizedLabel(strings[7]);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = col;
        c.gridy = row;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.VERTICAL;
        c.insets = new Insets(0, 0, 3, 20);
        c.weightx = 0.0;
        c.weighty = 0.0;
        layout.setConstraints(lbl, c);
        p.add(lbl);
        ++col;
        pathValue = new LocalizedLabel();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = col;
        c.gridy = row;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 3, 0);
        c.weightx = 0.1;
        c.weighty = 0.0;
        layout.setConstraints(pathValue, c);
        p.add(pathValue);
        ++row;
        
        col = 0;
        lbl = new LocalizedLabel(strings[6]);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = col;
        c.gridy = row;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.VERTICAL;
        c.insets = new Insets(0, 0, 3, 20);
        c.weightx = 0.0;
        c.weighty = 0.0;
        layout.setConstraints(lbl, c);
        p.add(lbl);
        ++col;
        enabledValue = new LocalizedLabel();
        enabledValue.setFont(UiUtils.toBold(enabledValue.getFont()));
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = col;
        c.gridy = row;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 3, 0);
        c.weightx = 0.1;
        c.weighty = 0.0;
        layout.setConstraints(enabledValue, c);
        p.add(enabledValue);
        ++row;
        
        col = 0;
        lbl = new LocalizedLabel(strings[5]);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = col;
        c.gridy = row;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.VERTICAL;
        c.insets = new Insets(0, 0, 3, 20);
        c.weightx = 0.0;
        c.weighty = 0.0;
        layout.setConstraints(lbl, c);
        p.add(lbl);
        ++col;
        hiddenValue = new LocalizedLabel();
        hiddenValue.setFont(UiUtils.toBold(enabledValue.getFont()));
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = col;
        c.gridy = row;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 3, 0);
        c.weightx = 0.1;
        c.weighty = 0.0;
        layout.setConstraints(hiddenValue, c);
        p.add(hiddenValue);
        ++row;
        
        col = 0;
        lbl = new LocalizedLabel(strings[11]);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = col;
        c.gridy = row;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.VERTICAL;
        c.insets = new Insets(0, 0, 3, 20);
        c.weightx = 0.0;
        c.weighty = 0.0;
        layout.setConstraints(lbl, c);
        p.add(lbl);
        ++col;
        readOnlyValue = new LocalizedLabel();
        readOnlyValue.setFont(UiUtils.toBold(enabledValue.getFont()));
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = col;
        c.gridy = row;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 3, 0);
        c.weightx = 0.1;
        c.weighty = 0.0;
        layout.setConstraints(readOnlyValue, c);
        p.add(readOnlyValue);
        ++row;

        // Space
        col = 0;
        lbl = new LocalizedLabel();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = col;
        c.gridy = row;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.VERTICAL;
        c.insets = new Insets(0, 0, 0, 0);
        c.weightx = 0.0;
        c.weighty = 0.1;
        layout.setConstraints(lbl, c);
        p.add(lbl);


        this.add(p, strings[15]);

        nameValue.addHierarchyBoundsListener(new TranslatedResizeListener(this, owner));
                
        this.complete = true;

        // Help
        ImportWizard.wizardOf(owner).getModel().bind(strings[9], strings[3]);
    }

    @Override
    public void onEnter() {
        // Show the values collected by the previous pages
        nameValue.setText(UiUtils.fitText(nameValue, (String) getState().getValue(strings[2])));
        pathValue.setText(UiUtils.fitText(pathValue, ImportWizard.getSettings().getString(strings[13] + getState().getValue(strings[0]))));
        enabledValue.setText(((Boolean) getState().getValue(strings[4])).equals(true) ? strings[10] : strings[8]);
        hiddenValue.setText(((Boolean) getState().getValue(strings[20])).equals(true) ? strings[19] : strings[16]);
        readOnlyValue.setText(((Boolean) getState().getValue(strings[14])).equals(true) ? strings[19] : strings[16]);
    }
    
    @Override
    public String getHelpText() {
        return strings[12];
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    static LocalizedLabel getNameValue(DetailsPanel3 panel) {
        return panel.nameValue;
    }

    // Decodes the string table
    static {
        String[] decoded = new String[21];
        int count = 0;
        String packed = "4\u001e\u0011{\u0016*\u0014\u0001k\u0000X\u001f<\u0005\u0014w\u001c\u0005U5\u001e\u0016\u007f\u0004\u001f\u00147\u00085\u001e\u0016\u007f\u0004\u001f\u00147\u0003+\u0004\u001b\u0008:\u001e\u0005g\u0014\u0017\u000f8\u0014*\u0014\u0001k\u0000X\u001f<\u0005\u0014w\u001c\u0005U;\u0010\u0016u\u0005\u0006\u0012*\u0014\u0001k\u0000X\u001f<\u0005\u0014w\u001c\u0005U:\u001e\u0005g\u0012*\u0014\u0001k\u0000X\u001f<\u0005\u0014w\u001c\u0005U4\u001e\u0011{\u0002\u0017\u001e\u0007=\u0014\u0001\u007f\u0019\u001a\u0008";
        int packedLength = packed.length();
        char partLength = '\u0004';
        int pos = -1;
        int key = 70;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 31;
                        break;
                    case 1:
                        mask = 55;
                        break;
                    case 2:
                        mask = 51;
                        break;
                    case 3:
                        mask = 88;
                        break;
                    case 4:
                        mask = 54;
                        break;
                    case 5:
                        mask = 48;
                        break;
                    default:
                        mask = 61;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "\u001c\u0008\u001a\u00136\u0008\u001dw\u001cD\u0003 \u0019\u0008k\u0000\u0019I5\u000c\u000eg\u001f\n-\u0008\u0005rB\u0019\u00021\u0018\u0019\u000b6\u0008\u001dw\u001cD\n*\t\u000c,\u00056\u0008\u001dw\u001c\u0006\u0006\u0008\u0007v\t\u0018\u0002\u000b\u0002\u00196\u0008\u001dw\u001cD\u0003 \u0019\u0008k\u0000\u0019I!\u0008\u001aa\u001e\u0003\u00171\u0004\u0006l\u00136\u0008\u001dw\u001cD\u0003 \u0019\u0008k\u0000\u0019I1\u0004\u001dn\t\u0003\u001c\u0008\u001a\u0006'\u000c\ni\u0019\u001a";
            packedLength = packed.length();
            partLength = '\u0003';
            pos = -1;
            key = 90;
            lastBlock = true;
        }
        strings = decoded;
    }

}
