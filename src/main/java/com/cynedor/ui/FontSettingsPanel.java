package com.cynedor.ui;

import com.cynedor.ui2.ButtonToolBar;
import com.cynedor.ui2.FontChooser;
import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

/**
 * Application font settings
 *
 */
public class FontSettingsPanel extends FormPanel implements ActionListener, ItemListener {
	// data
    protected Font titleFont=BookTreePanel.loadFont();
    protected Font bodyFont=DetailPane.loadFont();
    protected Font headerFont=MediaTreePanel.resolveFont();
    protected Font footerFont=TablePane.resolveFont();
    protected Font labelFont=DetailPanel.loadFont();
    protected Font menuFont=ButtonToolBar.toolbarFont();

    // components
    protected ToolTipComboBox fontList;
    protected String fontNames[];
    protected ToolButton applyButton;
    protected FontChooser sampleLabel;

    private static final String strings[];
    // decodes the string table: first part with key 76, second part with key 103
    static {
        String[] decoded = new String[31];
        String encoded = "?:=6O@\u0010~,&1T\u0000\u0001?2\u0012?:=6O@\u0010~,&1T\u0000\u00179>%:";
        int i = 0;
        int j = encoded.length();
        int k = 16;
        int part = -1;
        decode:
        for (int l = -1; ; ) {
            String s = encoded.substring(++l, l + k);
            switch (part) {
                default:
                    decoded[i++] = new String(unmask(s.toCharArray(), 76)).intern();
                    l += k;
                    if (l < j) {
                        k = encoded.charAt(l);
                    } else {
                        encoded = "\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+<\t\u0004\u0007\u0018\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+<\u001a\u0003\u000e\u0011%q!\u000f\r\u0007\u0012\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+$\u001a\u0003\u0007\u0018\n\u001d\u000e\u000c\u0000%q)\u0019\r\u0007\u000b\u001d\u000e\u000c\u0000%a-\u000f\u0000\u000b\u0018\n\u001d\u000e\u000c\u0000%g'\u0014\n\u0011\t\u001d\u000e\u000c\u0000%i!\u0008\u0015\u000c\u000f\u000e\r\u0018id:U\u0007\r\u001a\u007f\u000c\u000f\u000e\r\u0018id:U\u0007\r\u001a\u007f\u0012\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+*\u0014\u000e\t\u0007\n\u001d\u000e\u000c\u0000%q)\u0019\r\u0007\u0012\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+<\u001a\u0003\u000e\u0011\n\u001d\u000e\u000c\u0000%g'\u0014\n\u0011\u0011\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+$\u0012\u0012\u0016\u00068\u0004\u000c\u0000nw\u001a\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+<\u0014\u000e\u000e\u0016jwf\u000f\u0008\u0016\u0018n\u0017\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+$\u0012\u0012\u0016Z\u007fl<\u0017\u0004\u0014\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+,\u001e\u0007\u0003\u0001gq\t\u001d\u000e\u000c\u0000%q:\u001e\u0004\u0018\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+*\u0014\u000e\t\u0007%q!\u000f\r\u0007\t\u001d\u000e\u000c\u0000%i!\u0008\u0015\t\u001d\u000e\u000c\u0000%q:\u001e\u0004\u0019\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+,\u001e\u0015\u0003\u001dg+<\u0012\u0015\u000e\u0011\u000c\u0013\u0004\u000e\u0004%j8\u000f\u0008\r\u001ax\u0015\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+;\u000e\u0003\u0016\u001d\u007fi-\u0014\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+<\u0014\u000e\u000e\u0016jw\u0017\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+<\t\u0004\u0007Z\u007fl<\u0017\u0004\u0013\u0014\u0011\u0016\u001ddk;U\u0007\r\u001a\u007f+,\u001e\u0015\u0003\u001dg\u000b\u001d\u000e\u000c\u0000%a-\u000f\u0000\u000b\u0018";
                        j = encoded.length();
                        k = 17;
                        l = -1;
                        part = 0;
                    }
                    break;
                case 0:
                    decoded[i++] = new String(unmask(s.toCharArray(), 103)).intern();
                    l += k;
                    if (l < j) {
                        k = encoded.charAt(l);
                    } else {
                        break decode;
                    }
                    break;
            }
        }
        strings = decoded;
    }

    private static char[] unmask(char charArray[], int setValue) {
        int index = 0;
        do {
            char c = charArray[index];
            int mask;
            switch (index % 7) {
                case 0: // '\0'
                    mask = 28;
                    break;

                case 1: // '\001'
                    mask = 6;
                    break;

                case 2: // '\002'
                    mask = 5;
                    break;

                case 3: // '\003'
                    mask = 19;
                    break;

                case 4: // '\004'
                    mask = 108;
                    break;

                case 5: // '\005'
                    mask = 98;
                    break;

                default:
                    mask = 47;
                    break;
            }
            charArray[index] = (char) (c ^ (setValue ^ mask));
            index++;
        } while (index < charArray.length);
        return charArray;
    }

    public FontSettingsPanel() {
        super(strings[1], strings[26]);
        JPanel main = new JPanel();
        LocalizedLabel nameLabel;
        LocalizedLabel previewLabel;
        GridBagConstraints constraints;
        GridBagLayout layout;
        int row=0;
        int col=0;

        layout = new GridBagLayout();
        constraints = new GridBagConstraints();
        main.setLayout(layout);

        // label
        nameLabel=new LocalizedLabel(strings[4]);
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridy=row;
        constraints.gridx=col;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.VERTICAL;
        constraints.weightx=0.0;
        constraints.weighty=0.0;
        constraints.insets=new Insets(10, 10, 5, 10);
        layout.setConstraints(nameLabel, constraints);
        main.add(nameLabel);

        // combo box
        fontNames=new String[]{
            settings.format(strings[11]),
            settings.format(strings[15]),
            settings.format(strings[2]),
            settings.format(strings[13]),
            settings.format(strings[29]),
            settings.format(strings[27])
        };
        col++;
        fontList=new ToolTipComboBox(fontNames);
        fontList.addItemListener(this);
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridy=row;
        constraints.gridx=col;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.NONE;
        constraints.weightx=0.0;
        constraints.weighty=0.0;
        constraints.insets=new Insets(10, 0, 5, 10);
        layout.setConstraints(fontList, constraints);
        main.add(fontList);

        // apply button
        col++;
        applyButton=new ToolButton(strings[19]);
        applyButton.setDefaultCapable(false);
        applyButton.addActionListener(this);
        constraints.anchor=GridBagConstraints.NORTHEAST;
        constraints.gridy=row;
        constraints.gridx=col;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.NONE;
        constraints.weightx=0.0;
        constraints.weighty=0.0;
        constraints.insets=new Insets(10, 0, 5, 10);
        layout.setConstraints(applyButton, constraints);
        main.add(applyButton);

        // font example label
        row++;
        col=0;
        sampleLabel=new FontChooser(strings[0]);
        sampleLabel.setSelectedFont(titleFont);
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridx=col;
        constraints.gridy=row;
        constraints.gridwidth=GridBagConstraints.REMAINDER;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.HORIZONTAL;
        constraints.weightx=0.1;
        constraints.weighty=0.0;
        constraints.insets=new Insets(10, 30, 5, 10);
        layout.setConstraints(sampleLabel, constraints);
        main.add(sampleLabel);

        // padding to right and bottom of panel
        row++;
        col=0;
        previewLabel=new LocalizedLabel();
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridy=row;
        constraints.gridx=col;
        constraints.gridwidth=GridBagConstraints.REMAINDER;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.BOTH;
        constraints.weightx=0.1;
        constraints.weighty=0.1;
        constraints.insets=new Insets(10, 10, 5, 10);
        layout.setConstraints(previewLabel, constraints);
        main.add(previewLabel);

        // add main to form
        add(main, strings[16]);

        fontList.setSelectedIndex(0);
    }

    @Override
    public String getTitle() {
        return strings[25];
    }

    public void previewFont() {
        titleFont = BookTreePanel.defaultFont();
        bodyFont = DetailPane.defaultFont();
        headerFont = MediaTreePanel.defaultFont();
        footerFont = TablePane.defaultFont();
        final String SK = AppContext.getSessionKey();
        labelFont = DetailPanel.defaultFont();
        menuFont = ButtonToolBar.defaultFont();
        switch (fontList.getSelectedIndex()) {
            case 0: // '\0'
                sampleLabel.setSelectedFont(titleFont);
                if (SK == null)
                    return;
            case 1: // '\001'
                sampleLabel.setSelectedFont(bodyFont);
                if (SK == null)
                    return;
            case 2: // '\002'
                sampleLabel.setSelectedFont(headerFont);
                if (SK == null)
                    return;
            case 3: // '\003'
                sampleLabel.setSelectedFont(footerFont);
                if (SK == null)
                    return;
            case 4: // '\004'
                sampleLabel.setSelectedFont(labelFont);
                if (SK == null)
                    return;
            case 5: // '\005'
                sampleLabel.setSelectedFont(menuFont);
                return;
        }
    }

    @Override
    public boolean isComplete() {
        final String SK = AppContext.getSessionKey();
        if (!canSave())
            return false;
        switch (fontList.getSelectedIndex()) {
            case 0: // '\0'
                titleFont = sampleLabel.getSelectedFont();
                if (SK == null)
                    break;
            case 1: // '\001'
                bodyFont = sampleLabel.getSelectedFont();
                if (SK == null)
                    break;
            case 2: // '\002'
                headerFont = sampleLabel.getSelectedFont();
                if (SK == null)
                    break;
            case 3: // '\003'
                footerFont = sampleLabel.getSelectedFont();
                if (SK == null)
                    break;
            case 4: // '\004'
                labelFont = sampleLabel.getSelectedFont();
                if (SK == null)
                    break;
            case 5: // '\005'
                menuFont = sampleLabel.getSelectedFont();
                break;
        }
        if (!titleFont.equals(BookTreePanel.defaultFont())) {
            settings.putFont(strings[7], titleFont);
            if (SK!= null)
                settings.remove(strings[14]);
        } else {
            settings.remove(strings[14]);
        }
        if (!bodyFont.equals(DetailPane.defaultFont())) {
            settings.putFont(strings[22], bodyFont);
            if (SK!= null)
                settings.remove(strings[8]);
        } else {
            settings.remove(strings[8]);
        }
        if (!headerFont.equals(MediaTreePanel.defaultFont())) {
            settings.putFont(strings[23], headerFont);
            if (SK!= null)
                settings.remove(strings[20]);
        } else {
            settings.remove(strings[20]);
        }
        if (!footerFont.equals(TablePane.defaultFont())) {
            settings.putFont(strings[5], footerFont);
            if (SK!= null)
                settings.remove(strings[12]);
        } else {
            settings.remove(strings[12]);
        }
        if (!labelFont.equals(DetailPanel.defaultFont())) {
            settings.putFont(strings[30], labelFont);
            if (SK!= null)
                settings.remove(strings[6]);
        } else {
            settings.remove(strings[6]);
        }
        if (!menuFont.equals(ButtonToolBar.defaultFont())) {
            settings.putFont(strings[9], menuFont);
            if (SK != null)
                settings.remove(strings[10]);
        } else {
            settings.remove(strings[10]);
        }
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if ((Component) e.getSource() == applyButton)
            previewFont();
    }

    @Override
    public void itemStateChanged(ItemEvent itemevent) {
        final int STATE=itemevent.getStateChange();
        final String SK = AppContext.getSessionKey();
        final String ITEM=(String)itemevent.getItem();
        int foundIdx=-1;
        for (int i=0; i < fontNames.length; i++) {
            if (fontNames[i].equals(ITEM)) {
                foundIdx=i;
                if (SK == null)
                    break;
            }
            if (SK != null)
                break;
        }
        if (foundIdx == -1)
            return;
        if (STATE == 1) {
            switch (foundIdx) {
                case 0: // '\0'
                    sampleLabel.setBorderTitle(strings[21]);
                    sampleLabel.setSelectedFont(titleFont);
                    if (SK == null)
                        break;
                case 1: // '\001'
                    sampleLabel.setBorderTitle(strings[18]);
                    sampleLabel.setSelectedFont(bodyFont);
                    if (SK == null)
                        break;
                case 2: // '\002'
                    sampleLabel.setBorderTitle(strings[28]);
                    sampleLabel.setSelectedFont(headerFont);
                    if (SK == null)
                        break;
                case 3: // '\003'
                    sampleLabel.setBorderTitle(strings[3]);
                    sampleLabel.setSelectedFont(footerFont);
                    if (SK == null)
                        break;
                case 4: // '\004'
                    sampleLabel.setBorderTitle(strings[24]);
                    sampleLabel.setSelectedFont(labelFont);
                    if (SK == null)
                        break;
                case 5: // '\005'
                    sampleLabel.setBorderTitle(strings[17]);
                    sampleLabel.setSelectedFont(menuFont);
                    break;
            }
        }
        if (STATE == 2) {
            switch (foundIdx) {
                case 0: // '\0'
                    titleFont = sampleLabel.getSelectedFont();
                    if (SK == null)
                        break;
                case 1: // '\001'
                    bodyFont = sampleLabel.getSelectedFont();
                    if (SK == null)
                        break;
                case 2: // '\002'
                    headerFont = sampleLabel.getSelectedFont();
                    if (SK == null)
                        break;
                case 3: // '\003'
                    footerFont = sampleLabel.getSelectedFont();
                    if (SK == null)
                        break;
                case 4: // '\004'
                    labelFont = sampleLabel.getSelectedFont();
                    if (SK == null)
                        break;
                case 5: // '\005'
                    menuFont = sampleLabel.getSelectedFont();
                    break;
            }
        }
    }
}
