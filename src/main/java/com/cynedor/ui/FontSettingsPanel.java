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
    protected Font titleFont=BookListPanel.loadFont();
    protected Font bodyFont=ListPanel.loadFont();
    protected Font headerFont=MediaTreePanel.resolveFont();
    protected Font footerFont=MediaGridPanel.resolveFont();
    protected Font labelFont=MediaEditorPanel.loadFont();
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
        String encoded = "";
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
                        encoded = "";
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
            TextUtil.format(strings[11]),
            TextUtil.format(strings[15]),
            TextUtil.format(strings[2]),
            TextUtil.format(strings[13]),
            TextUtil.format(strings[29]),
            TextUtil.format(strings[27])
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
        titleFont = BookListPanel.defaultFont();
        bodyFont = ListPanel.defaultFont();
        headerFont = MediaTreePanel.defaultFont();
        footerFont = MediaGridPanel.defaultFont();
        final String SK = AppContext.getSessionKey();
        labelFont = MediaEditorPanel.defaultFont();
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
        if (!titleFont.equals(BookListPanel.defaultFont())) {
            TextUtil.put(strings[7], titleFont);
            if (SK!= null)
                TextUtil.remove(strings[14]);
        } else {
            TextUtil.remove(strings[14]);
        }
        if (!bodyFont.equals(ListPanel.defaultFont())) {
            TextUtil.put(strings[22], bodyFont);
            if (SK!= null)
                TextUtil.remove(strings[8]);
        } else {
            TextUtil.remove(strings[8]);
        }
        if (!headerFont.equals(MediaTreePanel.defaultFont())) {
            TextUtil.put(strings[23], headerFont);
            if (SK!= null)
                TextUtil.remove(strings[20]);
        } else {
            TextUtil.remove(strings[20]);
        }
        if (!footerFont.equals(MediaGridPanel.defaultFont())) {
            TextUtil.put(strings[5], footerFont);
            if (SK!= null)
                TextUtil.remove(strings[12]);
        } else {
            TextUtil.remove(strings[12]);
        }
        if (!labelFont.equals(MediaEditorPanel.defaultFont())) {
            TextUtil.put(strings[30], labelFont);
            if (SK!= null)
                TextUtil.remove(strings[6]);
        } else {
            TextUtil.remove(strings[6]);
        }
        if (!menuFont.equals(ButtonToolBar.defaultFont())) {
            TextUtil.put(strings[9], menuFont);
            if (SK != null)
                TextUtil.remove(strings[10]);
        } else {
            TextUtil.remove(strings[10]);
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
