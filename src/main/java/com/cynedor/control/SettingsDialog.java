package com.cynedor.control;

import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.TitledPanel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.FileChooser;
import com.cynedor.util.TextUtil;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JPasswordField;

class SettingsDialog extends FormPanel implements ActionListener, ItemListener {
    protected OptionCheckBox enabledBox;
    protected EditableTextField pathField;
    protected ToolButton browseButton;
    protected ToolTipComboBox typeCombo;
    private JPasswordField passwordField;
    protected EditableTextField keyField;
    protected EditableTextField prefixField;
    protected EditableTextField segmentTwoField;
    protected EditableTextField segmentThreeField;
    protected EditableTextField segmentFourField;
    protected EditableTextField segmentFiveField;
    protected ToolButton pasteButton;
    private static final String[] strings;

    private String keyPrefix;
    final MainFrame owner;

    // Decodes the string table from its length-prefixed, XOR-masked chunks.
    static {
        String[] decoded = new String[53];
        int count = 0;
        String data = "2Q;dq5m\u0003Yrq~*x\u0008\u0013_N7fe?~_^=pvt|\u0003X4}k\u0012_N7fe?~_^=pvt`\u0010_7x\u0005_M3`{\u0008[\u0017x>9p&[\u0015\u0002X bv(\"\u0012R6q=)i\u0001\\ ug5~\u0013_N7fe?~_^=pvta\u0010O9qa\u0016_N7fe?~_M3g`-c\u0003Y|xr8i\u001d\u0012_O7sz)x\u0003\\&}|4\"\u0012R6q\u0005_Y3`r\u0005_M3`{\t_M3g`-c\u0003Y\u0014_N7fe?~_^=pvte\u001fK3xz>\u0010_N7fe?~_N'vg3x\u001dX\u0019\u0002X bv(\"\u0003X5}`.~\u0010I;{}tx\u0018I>q\u0005_Y3`r\r_N7fe?~_M3gg?\u0001K\u0012_N7fe?~_S3yvt`\u0010_7x\u0014_N7fe?~_[;xvta\u0018N!}}=\u0014_N7fe?~_M3`{ta\u0018N!}}=\u0008[\u0017x>9p&[\u0014_N7fe?~_^=pvt~\u0014['gv>\u0014\u0015\\&uq;\u007f\u0014\u00137fa5~_I;`\u007f?\u0005_Y3`r\u00062X<`v(\u0014\u0015\\&uq;\u007f\u0014\u00137fa5~_I;`\u007f?\u0012_O7sz)x\u0003\\&}|4\"\u001f\\?q\u000b2Q;dq5m\u0003Yh4\r_N7fe?~_Z {f*\u0005_I+dv\u0012_O7sz)x\u0003\\&}|4\"\u001f\\?q\u000e_N7fe?~__ {d)i\u0005_I+dv\r_N7fe?~_I+dv)\u0013_N7fe?~_^=pvt|\u0003X4}k\u000e_N7fe?~_^:{|)i\r_N7fe?~_N7fe?\u0012_O7sz)x\u0003\\&}|4\"\u0012R6q\u0012_N7fe?~_I+dvt`\u0010_7x\t_M3g`-c\u0003Y\u0014_N7fe?~_M3`{te\u001fK3xz>";
        int dataLength = "2Q;dq5m\u0003Yrq~*x\u0008\u0013_N7fe?~_^=pvt|\u0003X4}k\u0012_N7fe?~_^=pvt`\u0010_7x\u0005_M3`{\u0008[\u0017x>9p&[\u0015\u0002X bv(\"\u0012R6q=)i\u0001\\ ug5~\u0013_N7fe?~_^=pvta\u0010O9qa\u0016_N7fe?~_M3g`-c\u0003Y|xr8i\u001d\u0012_O7sz)x\u0003\\&}|4\"\u0012R6q\u0005_Y3`r\u0005_M3`{\t_M3g`-c\u0003Y\u0014_N7fe?~_^=pvte\u001fK3xz>\u0010_N7fe?~_N'vg3x\u001dX\u0019\u0002X bv(\"\u0003X5}`.~\u0010I;{}tx\u0018I>q\u0005_Y3`r\r_N7fe?~_M3gg?\u0001K\u0012_N7fe?~_S3yvt`\u0010_7x\u0014_N7fe?~_[;xvta\u0018N!}}=\u0014_N7fe?~_M3`{ta\u0018N!}}=\u0008[\u0017x>9p&[\u0014_N7fe?~_^=pvt~\u0014['gv>\u0014\u0015\\&uq;\u007f\u0014\u00137fa5~_I;`\u007f?\u0005_Y3`r\u00062X<`v(\u0014\u0015\\&uq;\u007f\u0014\u00137fa5~_I;`\u007f?\u0012_O7sz)x\u0003\\&}|4\"\u001f\\?q\u000b2Q;dq5m\u0003Yh4\r_N7fe?~_Z {f*\u0005_I+dv\u0012_O7sz)x\u0003\\&}|4\"\u001f\\?q\u000e_N7fe?~__ {d)i\u0005_I+dv\r_N7fe?~_I+dv)\u0013_N7fe?~_^=pvt|\u0003X4}k\u000e_N7fe?~_^:{|)i\r_N7fe?~_N7fe?\u0012_O7sz)x\u0003\\&}|4\"\u0012R6q\u0012_N7fe?~_I+dvt`\u0010_7x\t_M3g`-c\u0003Y\u0014_N7fe?~_M3`{te\u001fK3xz>".length();
        int chunkLength = 15;
        int position = -1;
        int salt = 120;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 9;
                        break;
                    case 1:
                        mask = 69;
                        break;
                    case 2:
                        mask = 42;
                        break;
                    case 3:
                        mask = 108;
                        break;
                    case 4:
                        mask = 107;
                        break;
                    case 5:
                        mask = 34;
                        break;
                    default:
                        mask = 116;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (salt ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            data = "eb\u0006OK\u000cS/\u0012et\r\\_\u0005Dew\tZANZ*e\rB\ret\r\\_\u0005Des\u0001ZE\u0005\u0014et\r\\_\u0005Ded\u0007JLND.a\u001d]L\u0004\u00198b\u001aXL\u0012\u00189b\u000fGZ\u0014D*s\u0001AGNB\"s\u0004K\u0013et\r\\_\u0005Ded\u0007JLNF9b\u000eGQ\u0017et\r\\_\u0005Ded\u0004GY\u0002Y*u\u000c\u0000L\rF?~\u0016et\r\\_\u0005Ded\u0007JLNE.w\t\\H\u0014Y9\u0005\u0005f\u0005K\u0013\u0016et\r\\_\u0005Ded\u0007JLNE.w\t\\H\u0014Y9\u0008eb\u0006OK\u000cS/";
            dataLength = "eb\u0006OK\u000cS/\u0012et\r\\_\u0005Dew\tZANZ*e\rB\ret\r\\_\u0005Des\u0001ZE\u0005\u0014et\r\\_\u0005Ded\u0007JLND.a\u001d]L\u0004\u00198b\u001aXL\u0012\u00189b\u000fGZ\u0014D*s\u0001AGNB\"s\u0004K\u0013et\r\\_\u0005Ded\u0007JLNF9b\u000eGQ\u0017et\r\\_\u0005Ded\u0004GY\u0002Y*u\u000c\u0000L\rF?~\u0016et\r\\_\u0005Ded\u0007JLNE.w\t\\H\u0014Y9\u0005\u0005f\u0005K\u0013\u0016et\r\\_\u0005Ded\u0007JLNE.w\t\\H\u0014Y9\u0008eb\u0006OK\u000cS/".length();
            chunkLength = 8;
            position = -1;
            salt = 66;
        }
        strings = decoded;
    }

    public SettingsDialog(MainFrame owner, String keyPrefix) {
        super(keyPrefix + strings[44], keyPrefix + strings[13]);
        this.owner = owner;
        this.keyPrefix = keyPrefix;
        JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        panel.setLayout(layout);
        byte topInset = 0;
        byte row = 0;
        TitledPanel group = new TitledPanel(keyPrefix + strings[29]);
        GridBagLayout groupLayout = new GridBagLayout();
        constraints = new GridBagConstraints();
        group.setLayout(groupLayout);
        byte column = 0;
        this.enabledBox = new OptionCheckBox(keyPrefix + strings[37]);
        this.enabledBox.addItemListener(this);
        constraints.anchor = 18;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.fill = 0;
        constraints.gridwidth = 0;
        constraints.gridheight = 1;
        constraints.insets = new Insets(topInset, 5, 5, 5);
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        groupLayout.setConstraints(this.enabledBox, constraints);
        group.add(this.enabledBox);
        ++row;
        column = 0;
        LocalizedLabel label = new LocalizedLabel(keyPrefix + strings[43]);
        constraints.anchor = 16;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = 3;
        constraints.insets = new Insets(topInset, 20, 5, 5);
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        groupLayout.setConstraints(label, constraints);
        group.add(label);
        ++column;
        this.pathField = new EditableTextField(20);
        constraints.anchor = 16;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.fill = 2;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.insets = new Insets(topInset, 5, 5, 5);
        constraints.weightx = 0.1D;
        constraints.weighty = 0.0D;
        groupLayout.setConstraints(this.pathField, constraints);
        group.add(this.pathField);
        ++column;
        this.browseButton = new ToolButton(keyPrefix + strings[32]);
        this.browseButton.addActionListener(this);
        constraints.anchor = 16;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.fill = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.insets = new Insets(topInset, 0, 5, 10);
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        groupLayout.setConstraints(this.browseButton, constraints);
        group.add(this.browseButton);


        boolean modeSet = OptionsDialog.getMode() != 0;
        ++row;
        column = 0;
        LocalizedLabel typeLabel = new LocalizedLabel(keyPrefix + strings[39]);
        constraints.anchor = 17;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = 3;
        constraints.insets = new Insets(topInset, 20, 5, 5);
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        groupLayout.setConstraints(typeLabel, constraints);
        group.add(typeLabel);
        ++column;
        this.typeCombo = new ToolTipComboBox(MainFrame.resources.getList(keyPrefix + strings[34]));
        constraints.anchor = 18;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.fill = 2;
        constraints.gridwidth = 0;
        constraints.gridheight = 1;
        constraints.insets = new Insets(topInset, 5, 5, 10);
        constraints.weightx = 0.1D;
        constraints.weighty = 0.0D;
        groupLayout.setConstraints(this.typeCombo, constraints);
        group.add(this.typeCombo);
        ++row;
        column = 0;
        label = new LocalizedLabel(keyPrefix + strings[7]);
        constraints.anchor = 18;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = 3;
        constraints.insets = new Insets(topInset, 20, 5, 5);
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        groupLayout.setConstraints(label, constraints);
        group.add(label);
        ++column;
        this.passwordField = new JPasswordField(25);
        constraints.anchor = 18;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.gridwidth = 0;
        constraints.gridheight = 1;
        constraints.fill = 2;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        constraints.insets = new Insets(topInset, 5, 5, 10);
        groupLayout.setConstraints(this.passwordField, constraints);
        group.add(this.passwordField);
        ++row;
        column = 0;
        label = new LocalizedLabel(keyPrefix + strings[18]);
        constraints.anchor = 18;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = 3;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        constraints.insets = new Insets(topInset, 20, 5, 5);
        groupLayout.setConstraints(label, constraints);
        group.add(label, constraints);
        ++column;
        this.keyField = new EditableTextField();
        constraints.anchor = 18;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.gridwidth = 0;
        constraints.gridheight = 1;
        constraints.fill = 2;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        constraints.insets = new Insets(topInset, 5, 5, 10);
        groupLayout.setConstraints(this.keyField, constraints);
        group.add(this.keyField);
        ++row;
        column = 0;
        label = new LocalizedLabel(keyPrefix + strings[2]);
        constraints.anchor = 18;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = 3;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        constraints.insets = new Insets(topInset, 20, 5, 5);
        groupLayout.setConstraints(label, constraints);
        group.add(label);
        ++column;
        JPanel segmentPanel = new JPanel(new FlowLayout(0, 2, 0));
        this.prefixField = new EditableTextField(2, 2);
        this.prefixField.setEnabled(false);
        this.prefixField.setText(MainFrame.resources.getString(keyPrefix + strings[1]));
        segmentPanel.add(this.prefixField);
        segmentPanel.add(new LocalizedLabel(keyPrefix + strings[51]));
        this.segmentTwoField = new EditableTextField(6, 4);
        segmentPanel.add(this.segmentTwoField);
        segmentPanel.add(new LocalizedLabel(strings[5]));
        this.segmentThreeField = new EditableTextField(6, 4);
        segmentPanel.add(this.segmentThreeField);
        segmentPanel.add(new LocalizedLabel(keyPrefix + strings[49]));
        this.segmentFourField = new EditableTextField(6, 4);
        segmentPanel.add(this.segmentFourField);
        segmentPanel.add(new LocalizedLabel(keyPrefix + strings[49]));
        this.segmentFiveField = new EditableTextField(6, 4);
        segmentPanel.add(this.segmentFiveField);
        this.pasteButton = new ToolButton(keyPrefix + strings[16]);
        this.pasteButton.addActionListener(this);
        segmentPanel.add(this.pasteButton);
        constraints.anchor = 18;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.fill = 2;
        constraints.gridwidth = 0;
        constraints.gridheight = 1;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        constraints.insets = new Insets(topInset, 5, 5, 8);
        groupLayout.setConstraints(segmentPanel, constraints);
        group.add(segmentPanel);
        row = 1;
        column = 0;
        constraints.anchor = 18;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = 1;
        constraints.insets = new Insets(10, 10, 5, 10);
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        layout.setConstraints(group, constraints);
        panel.add(group);
        ++row;
        column = 0;
        LocalizedLabel filler = new LocalizedLabel();
        constraints.anchor = 18;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = 1;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 0.1D;
        constraints.weighty = 0.1D;
        layout.setConstraints(filler, constraints);
        panel.add(filler);
        this.enabledBox.setSelected(this.settings.getBoolean(this.keyPrefix + strings[52], false));
        this.pathField.setText(this.settings.getString(this.keyPrefix + strings[3]));
        if(!TextUtil.isBlank(this.settings.getString(this.keyPrefix + strings[40]))) {
            this.passwordField.setText(strings[21]);
        }

        this.typeCombo.setSelectedIndex(this.settings.getInt(this.keyPrefix + strings[33], 0));

        this.keyField.setText(this.settings.getString(this.keyPrefix + strings[27]));

        // The stored code is a fixed prefix followed by four-character segments with one separator each.
        String segments = this.settings.getString(this.keyPrefix + strings[8]);
        if(!TextUtil.isBlank(segments) && !segments.matches("..-.{4}-.{4}-.{4}-.{4}")) {
            // one whose parts are not all of four letters, as a page not served keeps it unchecked, part by part between its
            // separators (read by places, it threw: the window did not open again)
            String[] parts = (segments + "----").split("-", -1);
            this.segmentTwoField.setText(parts[1]);
            this.segmentThreeField.setText(parts[2]);
            this.segmentFourField.setText(parts[3]);
            this.segmentFiveField.setText(parts[4]);
        } else if(!TextUtil.isBlank(segments)) {
            segments = segments.substring(3);
            this.segmentTwoField.setText(segments.substring(0, 4));
            segments = segments.substring(5);
            this.segmentThreeField.setText(segments.substring(0, 4));
            segments = segments.substring(5);
            this.segmentFourField.setText(segments.substring(0, 4));
            segments = segments.substring(5);
            this.segmentFiveField.setText(segments);
        }

        this.setFieldsEnabled(this.enabledBox.isSelected());
        this.pathField.requestFocus();
        this.add(panel, strings[25]);
        if(modeSet) {
            Settings2.setFlags(new int[5]);
        }

    }

    public void pasteFromClipboard() {
        boolean modeSet = OptionsDialog.getMode() != 0;
        Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);

        String text;
        if(contents == null) {
            LogConfig.appLogger.debug(strings[0]);
            return;
        }

        if(contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            text = null;
            String code = null;

            try {
                text = (String) contents.getTransferData(DataFlavor.stringFlavor);
                LogConfig.appLogger.debug(strings[28] + text);
            } catch (Exception ex) {
                LogConfig.appLogger.debug(ex, ex);
            }

            String name = null;
            int index = text.indexOf(strings[50]);
            if(index != -1) {
                name = text.substring(index + 5);
                int lineEnd = name.indexOf("\n");
                if(lineEnd != -1) {
                    name = name.substring(0, lineEnd);
                }

                name = name.trim();
            }

            if(!TextUtil.isBlank(name)) {
                this.keyField.setText(name);
            }

            String marker = MainFrame.resources.getString(this.keyPrefix + strings[6]) + strings[17];
            index = text.indexOf(marker);
            if(index != -1) {
                code = text.substring(index + marker.length());
                int lineEnd = code.indexOf("\n");
                if(lineEnd != -1) {
                    code = code.substring(0, lineEnd);
                }

                code = code.trim();
            } else {
                index = text.indexOf(MainFrame.resources.getString(this.keyPrefix + strings[47]) + "");
                if(index != -1) {
                    code = text.substring(index);
                    index = code.indexOf("\n");
                    int space;
                    if(index != -1) {
                        code = code.substring(0, index);
                    }

                    space = code.indexOf(" ");
                    if(space != -1) {
                        code = code.substring(0, space);
                    }
                }
            }

            if(TextUtil.isBlank(code)) {
                Dialogs.showMessage(this, null, MainFrame.resources.getString(this.keyPrefix + strings[12]), MainFrame.resources.getString(strings[14]));
                this.keyField.requestFocus();
                return;
            }

            if(!code.startsWith(MainFrame.resources.getString(this.keyPrefix + strings[35]) + "-")) {
                Dialogs.showMessage(this, null, MainFrame.resources.getString(this.keyPrefix + strings[12]), MainFrame.resources.getString(strings[14]));
                this.keyField.selectAll();
                this.keyField.requestFocus();
                return;
            }

            MainFrame.resources.setContext(EditorPane.context);
            if(!MainFrame.resources.checkRegistration(name, code, false)) {
                Dialogs.showMessage(this, null, MainFrame.resources.getString(this.keyPrefix + strings[45]), MainFrame.resources.getString(strings[14]));
                this.keyField.selectAll();
                this.keyField.requestFocus();
                return;
            }

            code = code.substring(3);
            String rest = "";
            index = code.indexOf("-");
            if(index != -1) {
                rest = code.substring(index + 1);
                code = code.substring(0, index).trim();
                if(modeSet) {
                    rest = "";
                }
            }

            if(!TextUtil.isBlank(code) && code.length() == 4) {
                this.segmentTwoField.setText(code);
            }

            String segment = rest;
            index = rest.indexOf("-");
            if(index != -1) {
                rest = rest.substring(index + 1);
                segment = segment.substring(0, index).trim();
                if(modeSet) {
                    rest = "";
                }
            } else {
                rest = "";
            }

            if(!TextUtil.isBlank(segment) && segment.length() == 4) {
                this.segmentThreeField.setText(segment);
            }

            segment = rest;
            index = rest.indexOf("-");
            if(index != -1) {
                rest = rest.substring(index + 1);
                segment = segment.substring(0, index).trim();
                if(modeSet) {
                    rest = "";
                }
            } else {
                rest = "";
            }

            if(!TextUtil.isBlank(segment) && segment.length() == 4) {
                this.segmentFourField.setText(segment);
            }

            if(!TextUtil.isBlank(rest) && rest.length() == 4) {
                this.segmentFiveField.setText(rest);
            }
        } else {
            Dialogs.showMessage(this, null, MainFrame.resources.getString(this.keyPrefix + strings[48]), MainFrame.resources.getString(strings[46]));
        }

    }

    @Override
    public boolean canSave() {
        MainFrame.resources.setContext(EditorPane.context);
        if(this.enabledBox.isSelected()) {
            if(TextUtil.isBlank(this.pathField.getText().trim())) {
                Dialogs.showMessage(this, null, MainFrame.resources.getString(this.keyPrefix + strings[20]), MainFrame.resources.getString(strings[14]));
                this.pathField.requestFocus();
                return false;
            }

            String extension = null;
            if(this.keyPrefix.equals(MainFrame.bookKey)) {
                extension = strings[24];
            } else if(this.keyPrefix.equals(MainFrame.journalKey)) {
                extension = strings[15];
            } else if(this.keyPrefix.equals(MainFrame.articleKey)) {
                extension = strings[9];
            }

            if(!this.isValidPath(this.pathField.getText(), extension)) {
                Dialogs.showMessage(this, null, MainFrame.resources.getString(this.keyPrefix + strings[41]), MainFrame.resources.getString(strings[23]));
                this.pathField.selectAll();
                this.pathField.requestFocus();
                return false;
            }

            String name = new String(this.keyField.getText());
            if(!TextUtil.isBlank(name)) {
                String code = this.prefixField.getText().trim() + "-" + this.segmentTwoField.getText().trim() + "-" + this.segmentThreeField.getText().trim() + "-" + this.segmentFourField.getText().trim() + "-" + this.segmentFiveField.getText().trim();
                if(!MainFrame.resources.checkRegistration(name, code, false)) {
                    Dialogs.showMessage(this, null, MainFrame.resources.getString(this.keyPrefix + strings[22]), MainFrame.resources.getString(strings[14]));
                    this.keyField.selectAll();
                    this.keyField.requestFocus();
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public boolean isComplete() {
        boolean modeFlag = OptionsDialog.modeFlag() != 0;
        if (!this.canSave()) {
            return false;
        }
        this.settings.put(this.keyPrefix + strings[42], "" + this.enabledBox.isSelected());
        this.settings.put(this.keyPrefix + strings[10], this.pathField.getText());
        String password = new String(this.passwordField.getPassword());
        boolean blank = TextUtil.isBlank(password);
        if (!blank) {
            if (!password.equals(strings[4])) {
                this.settings.put(this.keyPrefix + strings[11], Settings2.encode(password));
                if (!modeFlag) {
                    this.settings.remove(this.keyPrefix + strings[40]);
                }
            }
        } else {
            this.settings.remove(this.keyPrefix + strings[40]);
        }

        this.settings.put(this.keyPrefix + strings[30], "" + this.typeCombo.getSelectedIndex());
        String name = new String(this.keyField.getText());
        if(!TextUtil.isBlank(name)) {
            this.settings.put(this.keyPrefix + strings[31], name);
            this.settings.put(this.keyPrefix + strings[38], this.prefixField.getText().trim() + "-" + this.segmentTwoField.getText().trim() + "-" + this.segmentThreeField.getText().trim() + "-" + this.segmentFourField.getText().trim() + "-" + this.segmentFiveField.getText().trim());
        }

        return true;
    }

    public void setFieldsEnabled(boolean enabled) {
        this.pathField.setEnabled(enabled);
        this.browseButton.setEnabled(enabled);
        this.passwordField.setEnabled(enabled);
        this.typeCombo.setEnabled(enabled);
        this.keyField.setEnabled(enabled);
        this.segmentTwoField.setEnabled(enabled);
        this.segmentThreeField.setEnabled(enabled);
        this.segmentFourField.setEnabled(enabled);
        this.segmentFiveField.setEnabled(enabled);
        this.pasteButton.setEnabled(enabled);
    }

    public boolean isValidPath(String path, String extension) {
        if(TextUtil.isBlank(path)) {
            return false;
        } else if(!(new File(path)).exists()) {
            return false;
        } else if(TextUtil.isBlank(extension)) {
            return true;
        } else {
            extension = extension.toLowerCase();
            return path.toLowerCase().endsWith(extension);
        }
    }

    protected String chooseFile(String path, int filterType) {
        if(TextUtil.isBlank(path)) {
            path = Settings2.getDefaultDirectory();
        }

        FileChooser chooser = new FileChooser(this.owner.asFrame(), MainFrame.resources.getString(this.keyPrefix + strings[36]), path);
        chooser.setFilterType(filterType);
        chooser.setDialogType(1);
        chooser.setAcceptAllFilterUsed(false);
        chooser.setOptionEnabled(false);
        chooser.showDialog();
        path = chooser.getSelectedFilePath();
        if(TextUtil.isBlank(path)) {
            return null;
        } else if(!(new File(path)).exists()) {
            Dialogs.showMessage(this, null, MainFrame.resources.getString(this.keyPrefix + strings[19]), MainFrame.resources.getString(strings[26]));
            return null;
        } else {
            return path;
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        boolean modeFlag = OptionsDialog.modeFlag() != 0;
        Component source = (Component) event.getSource();
        event.getActionCommand();
        if(source == this.browseButton) {
            String current = this.pathField.getText();
            int filterType = -1;
            findFilter: {
                if(this.keyPrefix.equals(MainFrame.bookKey)) {
                    filterType = 17;
                    if(modeFlag) {
                        break findFilter;
                    }
                }

                if(this.keyPrefix.equals(MainFrame.journalKey)) {
                    filterType = 25;
                    if(modeFlag) {
                        break findFilter;
                    }
                }

                if(this.keyPrefix.equals(MainFrame.articleKey)) {
                    filterType = 22;
                }
            }

            String chosen = this.chooseFile(current, filterType);
            if(!TextUtil.isBlank(chosen)) {
                this.pathField.setText(chosen);
            }

            if(modeFlag) {
                return;
            }
        }

        if(source == this.pasteButton) {
            this.pasteFromClipboard();
        }

    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        Component source = (Component) event.getSource();
        boolean selected = event.getStateChange() == 1;
        if(source == this.enabledBox) {
            this.setFieldsEnabled(selected);
            if(selected) {
                this.pathField.requestFocus();
            }
        }

    }
}
