package com.cynedor.control;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.LocalAddressLister;
import com.cynedor.util.TextUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

class ServerSettingsPanel extends FormPanel {

    private ToolTipComboBox choiceBox;
    protected EditableTextField portField;
    protected EditableTextField timeoutField;
    protected EditableTextField retriesField;
    private String title;
    final MainFrame parent;
    private static final String[] strings;

    // Decodes the obfuscated string table, which is stored in two parts.
    static
    {
        String[] decoded = new String[15];
        int count = 0;
        String data = "\u0013}f'\u0012Ic\t}\u0014\u0008l`!YK\"\u001fhf6^X\u007f\u001e'b8NM\u00068l|#YK";
        int dataLength = "\u0013}f'\u0012Ic\t}\u0014\u0008l`!YK\"\u001fhf6^X\u007f\u001e'b8NM\u00068l|#YK".length();
        int chunkLength = '\t';
        int pos = -1;
        int key = 122;
        boolean lastPart = false;
        while(true)
        {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int k = 0;
            do
            {
                int mask;
                switch(k % 7)
                {
                case 0:
                    mask = 1;
                    break;

                case 1:
                    mask = 115;
                    break;

                case 2:
                    mask = 104;
                    break;

                case 3:
                    mask = 45;
                    break;

                case 4:
                    mask = 70;
                    break;

                case 5:
                    mask = 67;
                    break;

                default:
                    mask = 118;
                    break;
                }
                chars[k] = (char)(chars[k] ^ (key ^ mask));
                k++;
            } while(k < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if(pos < dataLength)
            {
                chunkLength = data.charAt(pos);
                continue;
            }
            if(lastPart)
                break;
            data = "\u000fkg&^L%\u001djq\"^Mx\u0013\u000fkg&^L%\u000cag$\u0015We\noy9_\u000fR~z\"OM%\u000f{w$RJg\u0019\u001a\u000fkg&^L%\u0018oa1Y_x\u0019 e?IJ%\u0010ow5W\u000f\u0014za \u0015Nd\u000ez;<Z\\n\u0010\u0014\u000fkg&^L%\u0018oa1Y_x\u0019 e?IJ\u000b\u000fkg&^L%\u000cag$\u000b\u000fkg&^L%\u000cag$\t\u0014za \u0015Nd\u000ez\u0012\u000fkg&^L%\u0019|g?I\u0010\u007f\u0015zy5\u000cR~z\"OM%\u0008ga<^\u0011\u000fkg&^L%\u000cag$\u0015Rj\u001eky";
            dataLength = "\u000fkg&^L%\u001djq\"^Mx\u0013\u000fkg&^L%\u000cag$\u0015We\noy9_\u000fR~z\"OM%\u000f{w$RJg\u0019\u001a\u000fkg&^L%\u0018oa1Y_x\u0019 e?IJ%\u0010ow5W\u000f\u0014za \u0015Nd\u000ez;<Z\\n\u0010\u0014\u000fkg&^L%\u0018oa1Y_x\u0019 e?IJ\u000b\u000fkg&^L%\u000cag$\u000b\u000fkg&^L%\u000cag$\t\u0014za \u0015Nd\u000ez\u0012\u000fkg&^L%\u0019|g?I\u0010\u007f\u0015zy5\u000cR~z\"OM%\u0008ga<^\u0011\u000fkg&^L%\u000cag$\u0015Rj\u001eky".length();
            chunkLength = '\u000e';
            pos = -1;
            key = 125;
            lastPart = true;
        }
        strings = decoded;
    }
   
    public ServerSettingsPanel(MainFrame mainframe, String title1)
    {
        super(title1 + strings[13], title1 + strings[5]);
        parent = mainframe;
        title = title1;
        int i = 0;
        int j = 0;
        int k = 1;
        JPanel jpanel = new JPanel();
        GridBagLayout gridbaglayout = new GridBagLayout();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        LocalizedLabel localizedlabel = new LocalizedLabel(strings[3]);
        jpanel.setLayout(gridbaglayout);
        gridbagconstraints.anchor = 18;
        gridbagconstraints.gridx = j;
        gridbagconstraints.gridy = i;
        gridbagconstraints.gridwidth = k;
        gridbagconstraints.gridheight = k;
        gridbagconstraints.fill = 3;
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.weighty = 0.0D;
        gridbagconstraints.insets = new Insets(10, 15, 5, 5);
        gridbaglayout.setConstraints(localizedlabel, gridbagconstraints);
        jpanel.add(localizedlabel);
        j++;
        choiceBox = new ToolTipComboBox();
        choiceBox.setEditable(false);
        gridbagconstraints.anchor = 18;
        gridbagconstraints.gridx = j;
        gridbagconstraints.gridy = i;
        gridbagconstraints.gridwidth = k;
        gridbagconstraints.gridheight = k;
        gridbagconstraints.fill = 0;
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.weighty = 0.0D;
        gridbagconstraints.insets = new Insets(10, 5, 5, 5);
        gridbaglayout.setConstraints(choiceBox, gridbagconstraints);
        jpanel.add(choiceBox);
        i++;
        j = 0;
        localizedlabel = new LocalizedLabel(strings[6]);
        gridbagconstraints.anchor = 18;
        gridbagconstraints.gridx = j;
        gridbagconstraints.gridy = i;
        gridbagconstraints.gridwidth = k;
        gridbagconstraints.gridheight = k;
        gridbagconstraints.fill = 3;
        gridbagconstraints.insets = new Insets(10, 15, 5, 5);
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.weighty = 0.0D;
        gridbaglayout.setConstraints(localizedlabel, gridbagconstraints);
        jpanel.add(localizedlabel);
        j++;
        portField = new EditableTextField(6, 5);
        portField.setInputMode(1);
        gridbagconstraints.anchor = 18;
        gridbagconstraints.gridx = j;
        gridbagconstraints.gridy = i;
        gridbagconstraints.gridwidth = k;
        gridbagconstraints.gridheight = k;
        gridbagconstraints.fill = 0;
        gridbagconstraints.insets = new Insets(10, 5, 5, 5);
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.weighty = 0.0D;
        gridbaglayout.setConstraints(portField, gridbagconstraints);
        jpanel.add(portField);
        i++;
        j = 0;
        localizedlabel = new LocalizedLabel(strings[7]);
        gridbagconstraints.anchor = 18;
        gridbagconstraints.gridx = j;
        gridbagconstraints.gridy = i;
        gridbagconstraints.gridwidth = k;
        gridbagconstraints.gridheight = k;
        gridbagconstraints.fill = 3;
        gridbagconstraints.insets = new Insets(10, 15, 5, 5);
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.weighty = 0.0D;
        gridbaglayout.setConstraints(localizedlabel, gridbagconstraints);
        jpanel.add(localizedlabel);
        j++;
        timeoutField = new EditableTextField(6, 5);
        timeoutField.setInputMode(1);
        gridbagconstraints.anchor = 18;
        gridbagconstraints.gridx = j;
        gridbagconstraints.gridy = i;
        gridbagconstraints.gridwidth = k;
        gridbagconstraints.gridheight = k;
        gridbagconstraints.fill = 0;
        gridbagconstraints.insets = new Insets(10, 5, 5, 5);
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.weighty = 0.0D;
        gridbaglayout.setConstraints(timeoutField, gridbagconstraints);
        jpanel.add(timeoutField);
        i++;
        j = 0;
        localizedlabel = new LocalizedLabel(strings[14]);
        gridbagconstraints.anchor = 18;
        gridbagconstraints.gridx = j;
        gridbagconstraints.gridy = i;
        gridbagconstraints.gridwidth = k;
        gridbagconstraints.gridheight = k;
        gridbagconstraints.fill = 3;
        gridbagconstraints.insets = new Insets(10, 15, 5, 5);
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.weighty = 0.0D;
        gridbaglayout.setConstraints(localizedlabel, gridbagconstraints);
        jpanel.add(localizedlabel);
        j++;
        retriesField = new EditableTextField(6, 5);
        retriesField.setInputMode(1);
        gridbagconstraints.anchor = 18;
        gridbagconstraints.gridx = j;
        gridbagconstraints.gridy = i;
        gridbagconstraints.gridwidth = k;
        gridbagconstraints.gridheight = k;
        gridbagconstraints.fill = 0;
        gridbagconstraints.insets = new Insets(10, 5, 5, 5);
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.weighty = 0.0D;
        gridbaglayout.setConstraints(retriesField, gridbagconstraints);
        jpanel.add(retriesField);
        i++;
        j = 3;
        localizedlabel = new LocalizedLabel();
        gridbagconstraints.anchor = 18;
        gridbagconstraints.gridx = j;
        gridbagconstraints.gridy = i;
        gridbagconstraints.gridwidth = k;
        gridbagconstraints.gridheight = k;
        gridbagconstraints.fill = 1;
        gridbagconstraints.insets = new Insets(0, 0, 0, 0);
        gridbagconstraints.weightx = 0.10000000000000001D;
        gridbagconstraints.weighty = 0.10000000000000001D;
        gridbaglayout.setConstraints(localizedlabel, gridbagconstraints);
        jpanel.add(localizedlabel);
        portField.setText(settings.get(strings[1]));
        timeoutField.setText(settings.get(strings[11]));
        retriesField.setText(settings.get(strings[9]));
        String as[] = LocalAddressLister.getLocalAddresses();
        if(!TextUtil.isEmptyValue(as))
        {
            choiceBox.setModel(new DefaultComboBoxModel(as));
            choiceBox.setSelectedIndex(0);
        }
        portField.requestFocus();
        add(jpanel, strings[2]);
    }
    
    @Override
    public String getTitle()
    {
        return null;
    }

    @Override
    public boolean canSave()
    {
        if(!isValidPort(portField.getText()))
        {
            portField.requestFocus();
            return false;
        }
        if(!isValidPort(timeoutField.getText()))
        {
            timeoutField.requestFocus();
            return false;
        }
        if(!isValidPort(retriesField.getText()))
        {
            retriesField.requestFocus();
            return false;
        } else
        {
            return true;
        }
    }

    @Override
    public boolean isComplete()
    {
        if(!canSave())
            return false;
        settings.put(strings[8], portField.getText());
        settings.put(strings[0], timeoutField.getText());
        settings.put(strings[10], retriesField.getText());
        return true;
    }

    public boolean isValidPort(String s)
    {
        boolean valid = true;
        if(TextUtil.isBlank(s))
        {
            valid = false;
        } else
        {
            try
            {
                int port = Integer.parseInt(s);
                if(port < 0 || port > 65535)
                    valid = false;
            }
            catch(NumberFormatException numberformatexception)
            {
                valid = false;
            }
        }
        if(!valid)
        {
            Dialogs.showMessage(this, null, MainFrame.resources.getString(strings[4]), MainFrame.resources.getString(strings[12]));
            return false;
        } else
        {
            return true;
        }
    }
}
