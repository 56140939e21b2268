package com.cynedor.dialogs;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ConnectionDialog extends BaseDialog2 implements ActionListener, DocumentListener {
    private JPanel formPanel;
    private EditableTextField hostField;
    private EditableTextField portField;

    public ConnectionDialog(final MainFrame owner, final String initHost, final String initPort) {
        super(owner, Settings2.getInstance().getString(lookupStrings[2]), true);
        setDialogSize(400, 250);
        final GridBagLayout layout = new GridBagLayout();
        final GridBagConstraints constraints = new GridBagConstraints();
        formPanel = new JPanel(layout);
        int row = 0;
        int col = 0;
        // host
        final LocalizedLabel hostPrompt = new LocalizedLabel(lookupStrings[10]);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(10, 10, 2, 10);
        layout.setConstraints(hostPrompt, constraints);
        formPanel.add(hostPrompt);
        col += 1;
        final String hostText = initHost;
        hostField = new EditableTextField(hostText, 20);
        hostField.getDocument().addDocumentListener(this);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(10, 10, 2, 10);
        layout.setConstraints(hostField, constraints);
        formPanel.add(hostField);
        row += 1;
        col = 0;
        // port
        final LocalizedLabel portPrompt = new LocalizedLabel(lookupStrings[7]);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(2, 10, 2, 10);
        layout.setConstraints(portPrompt, constraints);
        formPanel.add(portPrompt);
        col += 1;
        final String portText = initPort;
        portField = new EditableTextField(portText, 5, 5);
        portField.setInputMode(1);
        portField.getDocument().addDocumentListener(this);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(2, 10, 2, 10);
        layout.setConstraints(portField, constraints);
        formPanel.add(portField);
        row += 1;
        col = 0;
        final LocalizedLabel vspacer = new LocalizedLabel();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = col;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0.0;
        constraints.weighty = 0.1;
        constraints.insets = new Insets(0, 0, 0, 0);
        layout.setConstraints(vspacer, constraints);
        formPanel.add(vspacer);
        getContentPane().add(formPanel, lookupStrings[6]);
        String host = TextUtil.isBlank(initHost) ? settings.getString(lookupStrings[14]) : initHost;
        if ((TextUtil.isBlank(host))) {
            host = settings.getString(lookupStrings[8]);
        }
        hostField.setText(host);
        String port = TextUtil.isBlank(initPort) ? settings.getString(lookupStrings[15]) : initPort;
        if ((TextUtil.isBlank(port))) {
            port = settings.getString(lookupStrings[11]);
        }
        if (!(TextUtil.isBlank(port))) {
            portField.setText(port);
        } else {
            portField.setText(lookupStrings[13]);
        }
        updateOkState();
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
    }

    @Override
    public void setVisible(final boolean visible) {
        if (visible) {
            new DelayedFocusTask(this).start();
        }
        super.setVisible(visible);
    }

    static EditableTextField hostFieldOf(ConnectionDialog dialog) {
        return dialog.hostField;
    }

    public String getHost() {
        return hostField.getText();
    }

    public String getPort() {
        return portField.getText();
    }

    public boolean validateInput() {
        if (TextUtil.isBlank(hostField.getText())) {
            Dialogs.showMessage(owner, null, settings.getString(lookupStrings[9]), settings.getString(lookupStrings[0]));
            return false;
        } else {
            final String level= portField.getText();
            boolean testOk = true;
            if (TextUtil.isBlank(level)) {
                testOk = false;
            } else {
                try {
                    int levelInt = Integer.parseInt(level);
                    if (levelInt < 0 || levelInt > 65535) {
                        testOk = false;
                    }
                } catch (NumberFormatException e) {
                    testOk = false;
                }
            }
            if (!testOk) {
                Dialogs.showMessage(this, null, settings.getString(lookupStrings[3]), settings.getString(lookupStrings[5]));
                return false;
            } else {
                return true;
            }
        }
    }
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final Component src = (Component) actionEvent.getSource();
        if (src == okButton) {
            if (!validateInput()) {
                return;
            }
            accepted = true;
            settings.put(lookupStrings[12], hostField.getText());
            settings.put(lookupStrings[4], portField.getText());
            this.dispose();
        } else if (src == cancelButton) {
            this.dispose();
        } else if (src == helpButton) {
            HelpSupport.showSidePanelWithText(this, lookupStrings[1]);
        }
    }

    @Override
    public void changedUpdate(final DocumentEvent documentEvent) {
        updateOkState();
    }

    @Override
    public void insertUpdate(final DocumentEvent documentEvent) {
        updateOkState();
    }

    @Override
    public void removeUpdate(final DocumentEvent documentEvent) {
        updateOkState();
    }

    private void updateOkState() {
        final boolean enable = !(TextUtil.isBlank(hostField.getText())) && !(TextUtil.isBlank(portField.getText()));
        okButton.setEnabled(enable);
    }

    private static final String[] lookupStrings;

    static {
        final String[] decoded = new String[16];
        final int count = decodeStrings("\u0019J@]7wz\u0013J@\u001d!q|\u000c@\\\n\u0019J@]7wz\u0013J@\u0011\u0019J@]7wz\u0013J@\u001d!q|\u000c@\\\u0017\u0019J@]7wz\u0013J@\u001d\"{|\u000e\u000bG]$ub\u0013A\u000b\t@\\E7f \nJ\\G", (char) 17, 58, decoded, 0);
        decodeStrings("{(\"?U\u0015\u0018q(\"\u007fC\u0013\u001en\">\u0006[\"\"%U\u0004\u000f{(\"?U\u0015\u0018q(\"\u007f@\u0019\u001el\u0018|&80R\u0017\u001f}i>4S\u0013\u0002li|\u007fC\u0013\u001en\">\u0017{(\"?U\u0015\u0018q(\"\u007fX\u0019\u001fli!8C\u0005\u0005v \u000f{(\"?U\u0015\u0018q(\"\u007fX\u0019\u001fl\u0016|&80R\u0017\u001f}i>4S\u0013\u0002li|\u007f@\u0019\u001el\u000bk\">'U\u0004Bp(?%\u0004!w}a\u000bk\">'U\u0004Bp(?%\u000bk\">'U\u0004Bh(>%", (char) 17, 88, decoded, count);
        lookupStrings = decoded;
    }

    /**
     * Decodes a run of length-prefixed strings into {@code target}, starting at {@code count};
     * the length of the first string is passed in separately. Returns the new count.
     */
    private static int decodeStrings(final String data, char length, final int key, final String[] target, int count) {
        int pos = 0;
        while (true) {
            final char[] chars = data.substring(pos, pos + length).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
                index++;
            } while (index < chars.length);
            target[count++] = new String(chars).intern();
            pos += length;
            if (pos >= data.length()) {
                return count;
            }
            length = data.charAt(pos);
            pos++;
        }
    }

    private static int mask(final int index) {
        switch (index % 7) {
            case 0:
                return 64;
            case 1:
                return 31;
            case 2:
                return 20;
            case 3:
                return 9;
            case 4:
                return 104;
            case 5:
                return 46;
            default:
                return 52;
        }
    }
}
