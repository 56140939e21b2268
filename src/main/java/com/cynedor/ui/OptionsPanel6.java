package com.cynedor.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;

import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.TitledPanel;
import com.cynedor.ui2.TranslatedRadioButton;
import com.cynedor.ui2.ValidatingSpinner;

public class OptionsPanel6 extends FormPanel
{
    private ValidatingSpinner count;
    private TranslatedRadioButton yesButton;
    private TranslatedRadioButton noButton;
    private OptionCheckBox firstField;
    private OptionCheckBox secondField;

    public OptionsPanel6()
	{
		super(OptionsPanel6.strings[6], OptionsPanel6.strings[0]);
		final JPanel panel = new JPanel();
		int r = 0;
		int c = 0;
        final GridBagLayout gridbag = new GridBagLayout();
        final GridBagConstraints c2 = new GridBagConstraints();
        panel.setLayout(gridbag);
        final TitledPanel countPanel = new TitledPanel(new FlowLayout(0, 15, 4), OptionsPanel6.strings[11]);
        countPanel.add(new LocalizedLabel(OptionsPanel6.strings[24]));
        count = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 999, 1));
        count.setColumnCount(UiMetrics.getPadding());
        count.setValue(settings.getInteger(OptionsPanel6.strings[25]));
        countPanel.add(count);
        c2.anchor = 18;
        c2.gridx = c;
        c2.gridy = r;
        c2.gridwidth = 0;
        c2.gridheight = 1;
        c2.fill = 2;
        c2.weightx = 0.1;
        c2.weighty = 0.0;
        c2.insets = new Insets(5, 10, 5, 10);
        gridbag.setConstraints(((java.awt.Component) (countPanel)), c2);
        panel.add(countPanel);
        final TitledPanel choicePanel = new TitledPanel(new BorderLayout(), OptionsPanel6.strings[20]);
        choicePanel.add(new LocalizedLabel(OptionsPanel6.strings[13]), OptionsPanel6.strings[18]);
        final ButtonGroup group = new ButtonGroup();
        yesButton = new TranslatedRadioButton(OptionsPanel6.strings[2], OptionsPanel6.strings[5]);
        group.add(yesButton);
        noButton = new TranslatedRadioButton(OptionsPanel6.strings[17], !yesButton.isSelected());
        group.add(noButton);
        final JPanel radioPanel = new JPanel(new FlowLayout(0, 15, 2));
        radioPanel.add(yesButton);
        radioPanel.add(noButton);
        choicePanel.add(radioPanel, OptionsPanel6.strings[19]);
        r++;
        c = 0;
        c2.anchor = 18;
        c2.gridx = c;
        c2.gridy = r;
        c2.gridwidth = 0;
        c2.gridheight = 1;
        c2.fill = 2;
        c2.weightx = 0.1;
        c2.weighty = 0.0;
        c2.insets = new Insets(5, 10, 5, 10);
        gridbag.setConstraints(((java.awt.Component) (choicePanel)), c2);
        panel.add(choicePanel);
        final TitledPanel firstChoicePanel = new TitledPanel(new BorderLayout(), OptionsPanel6.strings[15]);
        firstChoicePanel.add(new LocalizedLabel(OptionsPanel6.strings[1]), OptionsPanel6.strings[4]);
        final OptionCheckBox field1 = new OptionCheckBox(OptionsPanel6.strings[16], OptionsPanel6.strings[7]);
        firstField = field1;
        final JPanel page1Panel = new JPanel(new FlowLayout(0, 15, 2));
        page1Panel.add(((javax.swing.JComponent) (field1)));
        firstChoicePanel.add(page1Panel, OptionsPanel6.strings[22]);
        r++;
        c = 0;
        c2.anchor = 18;
        c2.gridx = c;
        c2.gridy = r;
        c2.gridwidth = 0;
        c2.gridheight = 1;
        c2.fill = 2;
        c2.weightx = 0.1;
        c2.weighty = 0.0;
        c2.insets = new Insets(5, 10, 5, 10);
        gridbag.setConstraints(((java.awt.Component) (firstChoicePanel)), c2);
        panel.add(firstChoicePanel);
        final TitledPanel secondChoicePanel = new TitledPanel(new BorderLayout(), OptionsPanel6.strings[12]);
        secondChoicePanel.add(new LocalizedLabel(OptionsPanel6.strings[21]), OptionsPanel6.strings[4]);
        final OptionCheckBox field = new OptionCheckBox(OptionsPanel6.strings[3], OptionsPanel6.strings[27]);
        secondField = field;
        final JPanel page2Panel = new JPanel(new FlowLayout(0, 15, 2));
        page2Panel.add(((javax.swing.JComponent) (field)));
        secondChoicePanel.add(page2Panel, OptionsPanel6.strings[22]);
        r++;
        c = 0;
        c2.anchor = 18;
        c2.gridx = c;
        c2.gridy = r;
        c2.gridwidth = 0;
        c2.gridheight = 1;
        c2.fill = 2;
        c2.weightx = 0.1;
        c2.weighty = 0.0;
        c2.insets = new Insets(5, 10, 5, 10);
        gridbag.setConstraints(((java.awt.Component) (secondChoicePanel)), c2);
        panel.add(secondChoicePanel);
        final LocalizedLabel spacer = new LocalizedLabel();
        r++;
        c = 0;
        c2.anchor = 18;
        c2.gridx = c;
        c2.gridy = r;
        c2.gridwidth = 0;
        c2.gridheight = 1;
        c2.fill = 3;
        c2.weightx = 0.0;
        c2.weighty = 0.1;
        c2.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(((java.awt.Component) (spacer)), c2);
        panel.add(spacer);
        add(panel, OptionsPanel6.strings[9]);
    }

    @Override
    public String getTitle()
    {
        return strings[8];
    }

    @Override
    public boolean isComplete()
    {
        if(!canSave())
            return false;
        settings.setInteger(strings[26], (Integer) count.getValue());
        settings.setBoolean(strings[14], yesButton.isSelected());
        settings.setBoolean(strings[23], firstField.isSelected());
        settings.setBoolean(strings[10], secondField.isSelected());
        return true;
    }

    private static final String strings[];


    // decodes the string table
    static 
    {
        String[] decoded = new String[28];
        int count = 0;
        String data = "El\u0006>`;c\u0003v\u0000({ nA`\u001bBu\u0001#`'i\u0003m\u001c9{&hT+\u0006/n;yE+\u0001/w=\u001aBu\u0001#`'i\u0003m\u001c9{&hT+\u0007/c&{I+\u000c/|\u0015Bu\u0001#`'i\u0003m\u001c9{&hT+\u0010.f=i\u0005cj\u0007>g\u000eEl\u0006>`;c\u0003w\u0010&`(~";
        int dataLength = data.length();
        int chunkLength = 16;
        int pos = -1;
        int key = 78;
        boolean lastPart = false;
        while(true)
        {
            String chunk = data.substring(++pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch(index % 7)
                {
                case 0:
                    mask = 99;
                    break;
                case 1:
                    mask = 75;
                    break;
                case 2:
                    mask = 59;
                    break;
                case 3:
                    mask = 4;
                    break;
                case 4:
                    mask = 65;
                    break;
                case 5:
                    mask = 7;
                    break;
                default:
                    mask = 84;
                    break;
                }
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                index++;
            } while(index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if(pos < dataLength)
            {
                chunkLength = data.charAt(pos);
                continue;
            }
            if(lastPart)
                break;
            data = "l[/\rN\tG-C2\u0017U\u0008Fz\u0013kB(\u0010N\u0015M-@>\u0001QIGfJ)\u0007I\u000ckN7\u0014\u000f\u0008DwB4\nR\u0006@N5\u0010D\u0015\u0012kB(\u0010N\u0015M-@>\u0001QIQgB/\u0017\u001al[/\rN\tG-C2\u0017U\u0008Fz\u0005(\r[\u0002\u001awB/\u0008D\u001bl[/\rN\tG-C2\u0017U\u0008Fz\u0005>\u0000H\u0013G-_2\u0010M\u0002\u001bl[/\rN\tG-C2\u0017U\u0008Fz\u0005)\u0001M\u0008Ug\u0005/\u0001Y\u0013\u000ekB(\u0010N\u0015M-Y>\u0008N\u0006P\u001cl[/\rN\tG-C2\u0017U\u0008Fz\u0005(\u0001@\u0015Wk\u0005/\rU\u000bQ\u0016l[/\rN\tG-C2\u0017U\u0008Fz\u0005(\u0001@\u0015Wk\u0019l[/\rN\tG-C2\u0017U\u0008Fz\u0005)\u0001M\u0008Ug\u00055\u000b\u0005MD)\u0010I\u0006@N5\u0010D\u0015\u0016l[/\rN\tG-C2\u0017U\u0008Fz\u0005)\u0001M\u0008Ug\u001al[/\rN\tG-C2\u0017U\u0008Fz\u0005>\u0000H\u0013G-_>\u001cU\u0006@N5\u0010D\u0015\u0013kB(\u0010N\u0015M-@>\u0001QIGfJ)\u0007I\u0014l[/\rN\tG-C2\u0017U\u0008Fz\u0005(\r[\u0002\u000ckB(\u0010N\u0015M-X2\u001eD\u000ckB(\u0010N\u0015M-X2\u001eD\u0012kB(\u0010N\u0015M-@>\u0001QIQgB/\u0017";
            dataLength = data.length();
            chunkLength = 15;
            pos = -1;
            key = 96;
            lastPart = true;
        }
        strings = decoded;
    }
}
