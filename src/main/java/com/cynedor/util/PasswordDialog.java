package com.cynedor.util;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class PasswordDialog extends BaseDialog2 implements ActionListener {
    private static Sequence resources;
    private static final String[] strings;
    
    protected EditableTextField textField;

    protected JPasswordField passwordField;
    
    private String command;

    private JPanel panel;
    private String title;

    public PasswordDialog() {
        super((MainFrame)null, resources.getString(PasswordDialog.strings[8]), true);
        this.title = null;
        buildLayout();
    }
    public PasswordDialog(MainFrame mainFrame, String title) {
        super(mainFrame, resources.getString(PasswordDialog.strings[6]), true);
        this.title = title;
        buildLayout();
    }
    private void buildLayout() {
        this.setDialogSize(400, 200);
        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        this.panel = new JPanel(gridBagLayout);
        if (this.title == null) {
            this.title = resources.getString(PasswordDialog.strings[11]);
        }
        final JLabel label = new JLabel(this.title);
        gridBagConstraints.anchor = 18;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        gridBagLayout.setConstraints(label, gridBagConstraints);
        this.panel.add(label, gridBagConstraints);
        final LocalizedLabel localizedLabel = new LocalizedLabel(PasswordDialog.strings[3]);
        gridBagConstraints.anchor = 18;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = 0;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        gridBagLayout.setConstraints(localizedLabel, gridBagConstraints);
        this.panel.add(localizedLabel, gridBagConstraints);
        this.textField = new EditableTextField();
        gridBagConstraints.anchor = 18;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        gridBagLayout.setConstraints(this.textField, gridBagConstraints);
        this.panel.add(this.textField);
        final LocalizedLabel localizedLabel2 = new LocalizedLabel(PasswordDialog.strings[9]);
        gridBagConstraints.anchor = 18;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = 0;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        gridBagLayout.setConstraints(localizedLabel2, gridBagConstraints);
        this.panel.add(localizedLabel2, gridBagConstraints);
        this.passwordField = new JPasswordField();
        gridBagConstraints.anchor = 18;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = 2;
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        gridBagLayout.setConstraints(this.passwordField, gridBagConstraints);
        this.panel.add(this.passwordField);
        this.getContentPane().add(this.panel, PasswordDialog.strings[10]);
        this.okButton.setActionCommand(PasswordDialog.strings[0]);
        this.okButton.addActionListener(this);
        this.cancelButton.setActionCommand(PasswordDialog.strings[2]);
        this.cancelButton.addActionListener(this);
        this.helpButton.setActionCommand(PasswordDialog.strings[1]);
        this.helpButton.addActionListener(this);
    }
    /**
     * Show or hide the dialog.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            com.cynedor.ui2.UiUtils.refreshComponent(textField);
        }
        super.setVisible(visible);
    }

    /**
     * Return the text in the text field.
     */
    public String getUserName() {
        return this.textField.getText();
    }
    /**
     * Return true if the last action command was the accepting one.
     */
    @Override
    public boolean isConfirmed() {
        return this.command.equals(PasswordDialog.strings[12]);
    }
    /**
     * Return true if the last action command was the cancelling one.
     */
    @Override
    public boolean isCancelled() {
        return this.command.equals(PasswordDialog.strings[4]);
    }
    /**
     * Return the text in the password field.
     */
    public char[] getPassword() {
        return this.passwordField.getPassword();
    }
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        final Sequence[] sequences = Guard.getSequences();
        this.command = actionEvent.getActionCommand();
        Sequence[] array = sequences;
        if (this.command.equals(PasswordDialog.strings[0])) {
            this.dispose();
            if (array != null) {
                return;
            }
        }
        if (this.command.equals(PasswordDialog.strings[4])) {
            this.dispose();
            if (array != null) {
                return;
            }
        }
        if (this.command.equals(PasswordDialog.strings[7])) {
            HelpSupport.showSidePanelWithText(this, PasswordDialog.strings[5]);
        }
    }
    static {
        // decode the string table
        String[] decoded = new String[13];
        int count = 0;
        String data = "\"'\u0004%)-N\u0006.-/]\u001d(\r=-2M\u000f+\u000f)b4M\u001d6\u0006.-/]\u001d(\u0008=-2M\u000f+\u000f)\u000e=-2M\u000f+\u000f)b5W\u000c(\u0018\u0004%)-N\u000e=-2M\u000f+\u000f)b5W\u000c(\u0018\u000e=-2M\u000f+\u000f)b-_\u001a!\u0011\u0006\u000e)/J\u001d6";
        int dataLength = "\"'\u0004%)-N\u0006.-/]\u001d(\r=-2M\u000f+\u000f)b4M\u001d6\u0006.-/]\u001d(\u0008=-2M\u000f+\u000f)\u000e=-2M\u000f+\u000f)b5W\u000c(\u0018\u0004%)-N\u000e=-2M\u000f+\u000f)b5W\u000c(\u0018\u000e=-2M\u000f+\u000f)b-_\u001a!\u0011\u0006\u000e)/J\u001d6".length();
        char partLength = '\u0002';
        int position = -1;
        int key = 28;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 81;
                        break;
                    case 1:
                        mask = 80;
                        break;
                    case 2:
                        mask = 93;
                        break;
                    case 3:
                        mask = 34;
                        break;
                    case 4:
                        mask = 100;
                        break;
                    case 5:
                        mask = 88;
                        break;
                    default:
                        mask = 97;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += partLength) < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "aqn\u0011SwSu>u\u0007E|H\u007fw\u0002~{";
            dataLength = "aqn\u0011SwSu>u\u0007E|H\u007fw\u0002~{".length();
            partLength = '\u0010';
            position = -1;
            key = 64;
            lastBlock = true;
        }
        strings = decoded;
        resources = Sequence.getInstance();
    }
}
