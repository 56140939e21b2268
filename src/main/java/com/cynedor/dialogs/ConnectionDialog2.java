package com.cynedor.dialogs;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.FileUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.StringUtils;
import com.cynedor.util.TextUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class ConnectionDialog2 extends BaseDialog2 implements ActionListener {
    private String keyPrefix;
    private JPanel panel;
    private ToolTipComboBox modeCombo;
    private EditableTextField userField;
    private JPasswordField passwordField;
    private EditableTextField urlField;
    private EditableTextField driverField;
    private EditableTextField classPathField;
    private EditableTextField libraryPathField;
    private ToolButton classPathButton;
    private ToolButton libraryPathButton;
    private ToolButton testButton;
    private String defaultUser;
    private String defaultPassword;
    private String defaultUrl;
    private String defaultDriver;
    private String defaultClassPath;
    private String defaultLibraryPath;

    public ConnectionDialog2(MainFrame parentMainFrame, String keyPrefix) {
        super(parentMainFrame, Settings2.getInstance().getString(strings[61]), true);
        this.keyPrefix = keyPrefix;
        buildLayout();
    }

    public ConnectionDialog2(BaseDialog parent, String keyPrefix) {
        super(parent, Settings2.getInstance().getString(strings[31]), true);
        this.keyPrefix = keyPrefix;
        buildLayout();
    }

    private void buildLayout() {
        LocalizedLabel label;
        setDialogSize(400, 300);
        GridBagLayout gbLayout = new GridBagLayout();
        GridBagConstraints gbConstraints = new GridBagConstraints();
        this.panel = new JPanel(gbLayout);
        int gridX = 0;
        int gridY = 0;
        label = new LocalizedLabel(strings[11]);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX;
        gbConstraints.gridy = gridY;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 3;
        gbConstraints.weightx = 0.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(2, 10, 2, 10);
        gbLayout.setConstraints(label, gbConstraints);
        this.panel.add(label);
        int gridX2 = gridX + 1;
        this.modeCombo = new ToolTipComboBox(this.settings.getOptions(strings[27]));
        this.modeCombo.setSelectedIndex(0);
        this.modeCombo.addActionListener(this);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX2;
        gbConstraints.gridy = gridY;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 2;
        gbConstraints.weightx = 1.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(2, 10, 2, 0);
        gbLayout.setConstraints(this.modeCombo, gbConstraints);
        this.panel.add(this.modeCombo);
        int gridY2 = gridY + 1;
        int gridX3 = 0;
        label = new LocalizedLabel(strings[46]);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX3;
        gbConstraints.gridy = gridY2;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 3;
        gbConstraints.weightx = 0.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(2, 10, 2, 10);
        gbLayout.setConstraints(label, gbConstraints);
        this.panel.add(label);
        int gridX4 = gridX3 + 1;
        this.userField = new EditableTextField(this.settings.getStringOr(this.keyPrefix + strings[69], ""), 20);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX4;
        gbConstraints.gridy = gridY2;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 2;
        gbConstraints.weightx = 1.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(2, 10, 2, 0);
        gbLayout.setConstraints(this.userField, gbConstraints);
        this.panel.add(this.userField);
        int gridY3 = gridY2 + 1;
        int gridX5 = 0;
        label = new LocalizedLabel(strings[33]);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX5;
        gbConstraints.gridy = gridY3;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 3;
        gbConstraints.weightx = 0.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(2, 10, 2, 10);
        gbLayout.setConstraints(label, gbConstraints);
        this.panel.add(label);
        int gridX6 = gridX5 + 1;
        this.passwordField = new JPasswordField(this.settings.getSecret(this.keyPrefix + strings[15]), 20);
        this.passwordField.setFont(this.userField.getFont());
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX6;
        gbConstraints.gridy = gridY3;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 2;
        gbConstraints.weightx = 1.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(2, 10, 2, 0);
        gbLayout.setConstraints(this.passwordField, gbConstraints);
        this.panel.add(this.passwordField);
        int gridY4 = gridY3 + 1;
        int gridX7 = 0;
        label = new LocalizedLabel(strings[0]);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX7;
        gbConstraints.gridy = gridY4;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 3;
        gbConstraints.weightx = 0.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(2, 10, 2, 10);
        gbLayout.setConstraints(label, gbConstraints);
        this.panel.add(label);
        int gridX8 = gridX7 + 1;
        this.urlField = new EditableTextField(this.settings.getStringOr(this.keyPrefix + strings[7], ""), 40);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX8;
        gbConstraints.gridy = gridY4;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 2;
        gbConstraints.weightx = 1.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(2, 10, 2, 0);
        gbLayout.setConstraints(this.urlField, gbConstraints);
        this.panel.add(this.urlField);
        int gridY5 = gridY4 + 1;
        int gridX9 = 0;
        label = new LocalizedLabel(strings[5]);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX9;
        gbConstraints.gridy = gridY5;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 3;
        gbConstraints.weightx = 0.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(2, 10, 2, 10);
        gbLayout.setConstraints(label, gbConstraints);
        this.panel.add(label);
        int gridX10 = gridX9 + 1;
        this.driverField = new EditableTextField(this.settings.getStringOr(this.keyPrefix + strings[63], ""), 20);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX10;
        gbConstraints.gridy = gridY5;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 2;
        gbConstraints.weightx = 1.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(2, 10, 2, 0);
        gbLayout.setConstraints(this.driverField, gbConstraints);
        this.panel.add(this.driverField);
        int gridY6 = gridY5 + 1;
        int gridX11 = 0;
        label = new LocalizedLabel(strings[29]);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX11;
        gbConstraints.gridy = gridY6;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 3;
        gbConstraints.weightx = 0.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(2, 10, 2, 10);
        gbLayout.setConstraints(label, gbConstraints);
        this.panel.add(label);
        int gridX12 = gridX11 + 1;
        this.classPathField = new EditableTextField(this.settings.getStringOr(this.keyPrefix + strings[35], ""), 40);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX12;
        gbConstraints.gridy = gridY6;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 2;
        gbConstraints.weightx = 1.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(2, 10, 2, 0);
        gbLayout.setConstraints(this.classPathField, gbConstraints);
        this.panel.add(this.classPathField);
        int gridX13 = gridX12 + 1;
        this.classPathButton = new ToolButton(strings[38]);
        this.classPathButton.addActionListener(this);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX13;
        gbConstraints.gridy = gridY6;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 0;
        gbConstraints.weightx = 0.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(0, 5, 0, 10);
        gbLayout.setConstraints(this.classPathButton, gbConstraints);
        this.panel.add(this.classPathButton);
        int gridY7 = gridY6 + 1;
        int gridX14 = 0;
        label = new LocalizedLabel(strings[50]);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX14;
        gbConstraints.gridy = gridY7;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 3;
        gbConstraints.weightx = 0.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(2, 10, 2, 10);
        gbLayout.setConstraints(label, gbConstraints);
        this.panel.add(label);
        int gridX15 = gridX14 + 1;
        this.libraryPathField = new EditableTextField(this.settings.getStringOr(this.keyPrefix + strings[49], ""), 40);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX15;
        gbConstraints.gridy = gridY7;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 2;
        gbConstraints.weightx = 1.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(2, 10, 2, 0);
        gbLayout.setConstraints(this.libraryPathField, gbConstraints);
        this.panel.add(this.libraryPathField);
        gridX15 = gridX15 + 1;
        this.libraryPathButton = new ToolButton(strings[22]);
        this.libraryPathButton.addActionListener(this);
        gbConstraints.anchor = 18;
        gbConstraints.gridx = gridX15;
        gbConstraints.gridy = gridY7;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 0;
        gbConstraints.weightx = 0.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(0, 5, 0, 10);
        gbLayout.setConstraints(this.libraryPathButton, gbConstraints);
        this.panel.add(this.libraryPathButton);
        int gridY8 = gridY7 + 1;
        int gridX16 = 0;
        this.testButton = new ToolButton(strings[2]);
        this.testButton.addActionListener(this);
        gbConstraints.anchor = 11;
        gbConstraints.gridx = gridX16;
        gbConstraints.gridy = gridY8;
        gbConstraints.gridwidth = 3;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = 0;
        gbConstraints.weightx = 0.0d;
        gbConstraints.weighty = 0.0d;
        gbConstraints.insets = new Insets(5, 5, 10, 10);
        gbLayout.setConstraints(this.testButton, gbConstraints);
        this.panel.add(this.testButton);
        getContentPane().add(this.panel, strings[1]);
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
        this.helpButton.addActionListener(this);
        this.defaultUser = this.settings.getStringOr(strings[19], "");
        this.defaultPassword = this.settings.getSecret(strings[40]);
        this.defaultUrl = this.settings.getStringOr(strings[68], "");
        this.defaultDriver = this.settings.getStringOr(strings[70], "");
        this.defaultClassPath = this.settings.getStringOr(strings[41], "");
        this.defaultLibraryPath = this.settings.getStringOr(strings[53], "");
        pack();
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            new FocusDelayTask(this).start();
        }
        super.setVisible(visible);
    }

    /** @return whether the dialog was closed without OK */
    public boolean isCancelled() {
        return !this.accepted;
    }

    public boolean testConnection() {
        try {
            DatabaseConnection.loadDriver(this.driverField.getText().trim(), this.classPathField.getText().trim());
            try {
                Properties props = new Properties();
                props.setProperty(strings[45], strings[36]);
                props.setProperty(strings[26], this.userField.getText().trim());
                props.setProperty(strings[51], new String(this.passwordField.getPassword()));
                try (Connection con = DriverManager.getConnection(this.urlField.getText().trim(), props)) {
                    DatabaseMetaData meta = con.getMetaData();
                    String message = this.settings.format(strings[8], new Object[]{TextUtil.segmentText(meta.getURL()), meta.getDriverName(), meta.getDriverVersion()});
                    LogConfig.appLogger.debug(message);
                    Dialogs.showInfo(this, null, message, this.settings.getString(strings[65]));
                    return true;
                }
            } catch (SQLException e) {
                LogConfig.appLogger.debug(e, e);
                Settings2 settings = this.settings;
                String str = strings[67];
                Object[] objArr = new Object[1];
                objArr[0] = e.getMessage();
                String message2 = settings.format(str, objArr);
                Dialogs.showError(this, null, message2, this.settings.getString(strings[12]));
                return false;
            }
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
            Settings2 settings2 = this.settings;
            String str2 = strings[57];
            Object[] objArr2 = new Object[1];
            objArr2[0] = e2.getMessage();
            Dialogs.showError(this, null, settings2.format(str2, objArr2), this.settings.getString(strings[12]));
            return false;
        }
    }

    public boolean validateFields() {
        if (TextUtil.isBlank(this.urlField.getText().trim())) {
            Dialogs.showError(this, null, this.settings.getString(strings[16]), this.settings.getString(strings[48]));
            this.urlField.requestFocus();
            return false;
        } else if (TextUtil.isBlank(this.driverField.getText().trim())) {
            Dialogs.showError(this, null, this.settings.getString(strings[25]), this.settings.getString(strings[12]));
            this.driverField.requestFocus();
            return false;
        } else if (!TextUtil.isBlank(this.libraryPathField.getText().trim())) {
            return true;
        } else {
            Dialogs.showError(this, null, this.settings.getString(strings[47]), this.settings.getString(strings[12]));
            this.libraryPathField.requestFocus();
            return false;
        }
    }

    public void applyMode(int mode) {
        this.classPathField.setEnabled(true);
        this.classPathButton.setEnabled(true);
        switch (mode) {
            case 0:
                this.userField.setText(this.defaultUser);
                this.passwordField.setText(this.defaultPassword);
                this.urlField.setText(this.defaultUrl);
                this.driverField.setText(this.defaultDriver);
                this.classPathField.setText(this.defaultClassPath);
                this.libraryPathField.setText(this.defaultLibraryPath);
                return;
            case 1:
                this.classPathField.setEnabled(false);
                this.classPathButton.setEnabled(false);
                this.urlField.setText(this.settings.getString(strings[17]));
                this.driverField.setText(this.settings.getString(strings[55]));
                this.classPathField.setText(this.settings.getString(strings[52]));
                this.libraryPathField.setText(FileUtils.joinPath(this.settings.getString(strings[30]), FileUtils.toPlatformSeparators(this.settings.getString(strings[34]))));
                return;
            case 2:
                this.urlField.setText(this.settings.getString(strings[42]));
                this.driverField.setText(this.settings.getString(strings[3]));
                String baseClassPath = this.settings.getString(strings[58]);
                this.classPathField.setText(resolveValue(baseClassPath, this.settings.getString(strings[44])));
                this.libraryPathField.setText(FileUtils.joinPath(this.settings.getString(strings[62]), FileUtils.toPlatformSeparators(this.settings.getString(strings[18]))));
                return;
            case 3:
                this.urlField.setText(this.settings.getString(strings[39]));
                this.driverField.setText(this.settings.getString(strings[56]));
                this.classPathField.setText(FileUtils.joinPath(this.settings.getString(strings[62]), FileUtils.toPlatformSeparators(this.settings.getString(strings[14]))));
                this.libraryPathField.setText(FileUtils.joinPath(this.settings.getString(strings[62]), FileUtils.toPlatformSeparators(this.settings.getString(strings[28]))));
                return;
            case 4:
                this.urlField.setText(this.settings.getString(strings[9]));
                this.driverField.setText(this.settings.getString(strings[32]));
                this.classPathField.setText(this.settings.getString(strings[59]));
                this.libraryPathField.setText(FileUtils.joinPath(this.settings.getString(strings[62]), FileUtils.toPlatformSeparators(this.settings.getString(strings[4]))));
                return;
            case 5:
                this.urlField.setText(this.settings.getString(strings[54]));
                this.driverField.setText(this.settings.getString(strings[24]));
                this.classPathField.setText(this.settings.getString(strings[37]));
                this.libraryPathField.setText(FileUtils.joinPath(this.settings.getString(strings[62]), FileUtils.toPlatformSeparators(this.settings.getString(strings[6]))));
                return;
            default:
                return;
        }
    }

    // Looks in the resolved directory for the first entry containing the pattern; falls back to base.
    protected String resolveValue(String base, String pattern) {
        if (TextUtil.isBlank(pattern)) {
            return base;
        }
        String directory = FileUtils.joinPath(this.settings.getString(strings[62]), FileUtils.toPlatformSeparators(base));
        try {
            for (String fileName : FileUtils.listFiles(directory)) {
                if (StringUtils.indexOfIgnoreCase(fileName, pattern) != -1) {
                    return FileUtils.joinPath(directory, fileName);
                }
            }
            return base;
        } catch (Exception e) {
            return base;
        }
    }

    public void saveSettings() {
        this.settings.setString(this.keyPrefix + strings[23], this.userField.getText().trim());
        this.settings.setSecret(this.keyPrefix + strings[21], new String(this.passwordField.getPassword()));
        this.settings.setString(this.keyPrefix + strings[10], this.urlField.getText().trim());
        this.settings.setString(this.keyPrefix + strings[20], this.driverField.getText().trim());
        this.settings.setString(this.keyPrefix + strings[66], this.classPathField.getText().trim());
        this.settings.setString(this.keyPrefix + strings[13], this.libraryPathField.getText().trim());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Component comp = (Component) e.getSource();
        if (comp == this.okButton) {
            if (validateFields()) {
                this.accepted = true;
                saveSettings();
                dispose();
            } else {
                return;
            }
        }
        if (comp == this.cancelButton) {
            dispose();
        }
        if (comp == this.helpButton) {
            HelpSupport.showSidePanelWithText(this, strings[64]);
        }
        if (comp == this.classPathButton) {
            FileChooser fileDialog = new FileChooser(null, this.settings.getString(strings[60]), this.classPathField.getText().trim());
            fileDialog.resetFilters();
            fileDialog.setDialogType(1);
            fileDialog.showDialog();
            if (fileDialog.getSelectedFilePath() != null) {
                this.classPathField.setText(fileDialog.getSelectedFilePath());
            }
        }
        if (comp == this.libraryPathButton) {
            FileChooser fileDialog2 = new FileChooser(null, this.settings.getString(strings[43]), this.libraryPathField.getText().trim());
            fileDialog2.resetFilters();
            fileDialog2.setDialogType(1);
            fileDialog2.setSelectionMode(1);
            fileDialog2.showDialog();
            if (fileDialog2.getSelectedFilePath() != null) {
                this.libraryPathField.setText(fileDialog2.getSelectedFilePath());
            }
        }
        if (comp == this.testButton) {
            if (validateFields()) {
                testConnection();
            } else {
                return;
            }
        }
        if (comp == this.modeCombo) {
            applyMode(this.modeCombo.getSelectedIndex());
        }
    }

    static EditableTextField userFieldOf(ConnectionDialog2 cell) {
        return cell.userField;
    }
    private static final String[] strings;

    // Decodes the string table: two blocks of length-prefixed chunks, each XOR-ed with its own key.
    static {
        String[] decoded = new String[71];
        int index = 0;
        String stringData = "fPp^\u001e6ilPp\u001e\u000e'q";
        int length = stringData.length();
        char terminator = '\u000e';
        int spanStart = -1;
        int keyStream = 18;
        boolean secondBlock = false;
        while (true) {
            spanStart++;
            char[] chars = stringData.substring(spanStart, spanStart + terminator).toCharArray();
            for (int startIndex = 0; startIndex < chars.length; startIndex++) {
                int mask;
                switch (startIndex % 7) {
                    case 0:
                        mask = 23;
                        break;
                    case 1:
                        mask = 45;
                        break;
                    case 2:
                        mask = 12;
                        break;
                    case 3:
                        mask = 34;
                        break;
                    case 4:
                        mask = 105;
                        break;
                    case 5:
                        mask = 71;
                        break;
                    default:
                        mask = 15;
                        break;
                }
                chars[startIndex] = (char) (chars[startIndex] ^ (keyStream ^ mask));
            }
            decoded[index++] = new String(chars).intern();
            spanStart += terminator;
            if (spanStart < length) {
                terminator = stringData.charAt(spanStart);
                continue;
            }
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            stringData = "lpZn4\r\u000fLzZt4\u001cCFzZ4%\u001aD[\u0013EqVy\u007f\u0012V]|U~3QS]|B\u007f#\u0017EqVy\u007f\u000fX\\aSh4\u000cFC;Xs3\rV]l\u0011LzZt4\u001cCFzZ45\r^YpF\u0012EqVy\u007f\u001bR]wM4=\u0016U]tFc\u0004\u0001`Fv\u0011LzZt4\u001cCFzZ4%\u001aD[pP\u0013EqVy\u007f\u000fX\\aSh4\u000cFC;Ah=\u0004\u0001`Fv\u000fLzZt4\u001cCFzZ4%\u0006GJ\u0010LzZt4\u001cCFzZ44\rE@g\u0008\u0001y]x#\u001eEV\u000eEqVy\u007f\u0012N\\dX4;\u001eE\t\u0001eUi\"\u0008X]q\u0016LzZt4\u001cCFzZ4$\r[\u0001x]i\"\u0016YH\u000fEqVy\u007f\u0017D^yPx\u007f\nEC\u0014EqVy\u007f\u0012V]|U~3Q[FwF{#\u0006\u0014Kt@{3\u001eDJ;F\u007f<\u0010CJ;Ai4\r\u0007\u0001qFs'\u001aE\t\u0001eUi\"\u0008X]q\u0011LzZt4\u001cCFzZ43\rXXfQ\u0005\u0001`G\u007f#\u0011EqVy\u007f\u001bR]wM45\r^YpF\u0019LzZt4\u001cCFzZ45\r^YpF4<\u0016D\\|Z}\u0004ZfQh\u0010LzZt4\u001cCFzZ4%\u0006GJf\u0012EqVy\u007f\u0012N\\dX4=\u0016U]tFc\u000eLzZt4\u001cCFzZ4;\u001eE\u000eK|F\u007f2\u000bX]l\u001ax0\u000cR\u0011LzZt4\u001cCFzZ4#\u001aZ@aQ\u0016EqVy\u007f\u000fX\\aSh4\u000cFC;Ph8\tR]\u0013LzZt4\u001cCFzZ4!\u001eD\\b[h5\u0013EqVy\u007f\u0017D^yPx\u007f\u0013^MgUh(\u0004\u0001\u007fUh\u0004[gA\u007f\u000eEqVy\u007f\u001bR]wM4;\u001eE\u0011LzZt4\u001cCFzZ43\rXXfQ\u000eEqVy\u007f\u0012N\\dX4$\r[\u0018Kt@{3\u001eDJ;F\u007f<\u0010CJ;D{\"\u000c@@gP\u0013Kt@{3\u001eDJ;F\u007f<\u0010CJ;^{#\u0010EqVy\u007f\u0012V]|U~3QB]y\u0019LzZt4\u001cCFzZ4=\u0016U]tFc\u007f\u001c_@zG\u007f\u0010EqVy\u007f\u0012V]|U~3Q]Ng\u0008\\}An5\u0010@A\u000fLzZt4\u001cCFzZ4$\u000cR]\u001aLzZt4\u001cCFzZ4=\u0016U]tFc\u007f\u0012^\\f]t6\u0010LzZt4\u001cCFzZ44\rE@g\u0008\u0001y]x#\u001eEV\u0012LzZt4\u001cCFzZ4=\u0016U]tFc\u0008_tGi&\u0010EK\u000fEqVy\u007f\u0017D^yPx\u007f\u0015V]\u0017Kt@{3\u001eDJ;F\u007f<\u0010CJ;Xs3\rV]l\u000eEqVy\u007f\u001bR]wM4$\r[\u0012EqVy\u007f\u0017D^yPx\u007f\u001bEFcQh\u0011EqVy\u007f\u0012N\\dX45\r^YpF\u001aLzZt4\u001cCFzZ45\r^YpF4?\u0010CIzAt5\u0013EqVy\u007f\u0012V]|U~3QQ@yP\u007f#\u0013EqVy\u007f\u000fX\\aSh4\u000cFC;^{#\u0015LzZt4\u001cCFzZ4;\u001eE\u0001v\\u>\u000cR\u0011LzZt4\u001cCFzZ4#\u001aZ@aQ\u000eK|F\u007f2\u000bX]l\u001ax0\u000cR\u0007\u0001qFs'\u001aE\u0011LzZt4\u001cCFzZ4#\u001aZ@aQ\u0015LzZt4\u001cCFzZ4%\u001aD[;@s%\u0013R\u0004\u0001\u007fUh\u0016LzZt4\u001cCFzZ4%\u001aD[;R{8\u0013RK\u0013Kt@{3\u001eDJ;F\u007f<\u0010CJ;Ah=\u0005\u0001`G\u007f#\u0016Kt@{3\u001eDJ;F\u007f<\u0010CJ;Ph8\tR]";
            length = stringData.length();
            terminator = '\u0006';
            spanStart = -1;
            keyStream = 56;
        }
        strings = decoded;
    }
}
