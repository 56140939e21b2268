package com.cynedor.ui;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.TitledPanel;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.ui2.TranslatedRadioButton;
import com.cynedor.ui2.UiUtils;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ValidatingSpinner;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * Options panel for the password access settings.
 */
public class PasswordOptionsPanel extends FormPanel implements ItemListener {

    // ___________________________________________________________________________
    // Variables

    protected ReaderDatabase controller;

    private TranslatedRadioButton
        offRadio,
        onRadio;
    private ToolTipComboBox
        choiceBox;
    // We cache the initial index so that if the user cancels password entry
    // we force the selection in the drop-down list box back to the original choice:
    private int initialIndex = -1;

    private OptionCheckBox
        rememberCheck;
    private OptionCheckBox
        passwordCheck;
    private JPasswordField
        passwordField;
    private ValidatingSpinner
        countSpinner;

    // ___________________________________________________________________________
    // Constructor

    public PasswordOptionsPanel(ReaderDatabase controller) {
        super(strings[11], strings[14]);
        this.controller = controller;

        JPanel panel = new JPanel();
        GridBagLayout gb1 = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        panel.setLayout(gb1);
        int gridX = 0, gridY = 0;

        // Off/On
        TitledPanel option = new TitledPanel(
            new GridLayout(2, 1),
            strings[21]
        );
        offRadio = new TranslatedRadioButton(strings[10], (settings.getInt(strings[6]) == 0));
        option.add(offRadio);

        onRadio = new TranslatedRadioButton(strings[0], (settings.getInt(strings[13]) == 1));
        option.add(onRadio);

        ButtonGroup group = new ButtonGroup();
        group.add(offRadio);
        group.add(onRadio);

        if (!settings.isEditable()) {
            offRadio.setSelected(true);
            offRadio.setEnabled(false);
            onRadio.setEnabled(false);
        }

        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = gridX;
        constraints.gridy = gridY;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
        constraints.insets = new Insets(10, 10, 5, 10);
        gb1.setConstraints(option, constraints);
        panel.add(option);

        // Password options
        GridBagLayout gbLayout = new GridBagLayout();
        GridBagConstraints gbConstraints = new GridBagConstraints();
        option = new TitledPanel(gbLayout, strings[19]);

        choiceBox = new ToolTipComboBox(settings.getStringList(strings[15]));
        choiceBox.setSelectedIndex(settings.getInt(strings[28], 0));

        gridX = 0;
        gridY = 0;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.gridx = gridX;
        gbConstraints.gridy = gridY;
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = GridBagConstraints.NONE;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets = new Insets(10, 10, 5, 10);
        gbLayout.setConstraints(choiceBox, gbConstraints);
        option.add(choiceBox);

        // Remember password
        rememberCheck = new OptionCheckBox(strings[27], strings[3]);

        gridX = 0;
        gridY++;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.gridx = gridX;
        gbConstraints.gridy = gridY;
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = GridBagConstraints.NONE;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets = new Insets(10, 8, 5, 10);
        gbLayout.setConstraints(rememberCheck, gbConstraints);
        option.add(rememberCheck);

        // Explicit password
        passwordCheck = new OptionCheckBox(strings[20], strings[25]);

        gridX = 0;
        gridY++;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.gridx = gridX;
        gbConstraints.gridy = gridY;
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = GridBagConstraints.NONE;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets = new Insets(10, 8, 5, 10);
        gbLayout.setConstraints(passwordCheck, gbConstraints);
        option.add(passwordCheck);

        LocalizedLabel label = new LocalizedLabel(strings[4]);

        gridX = 0;
        gridY++;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.gridx = gridX;
        gbConstraints.gridy = gridY;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = GridBagConstraints.VERTICAL;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets = new Insets(5, 30, 5, 5);
        gbLayout.setConstraints(label, gbConstraints);
        option.add(label);

        // Password entry
        passwordField = new JPasswordField(25);
        if (!com.cynedor.util.TextUtil.isBlank(settings.getString(strings[17]))) {
            passwordField.setText(strings[30]); // Just something to indicate there is a password
        }

        // Define initial state
        if (!passwordCheck.isSelected()) {
            passwordField.setEnabled(false);
        }

        gridX++;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.gridx = gridX;
        gbConstraints.gridy = gridY;
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = GridBagConstraints.NONE;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets = new Insets(5, 5, 5, 10);
        gbLayout.setConstraints(passwordField, gbConstraints);
        option.add(passwordField);

        choiceBox.addItemListener(this);
        passwordCheck.addItemListener(this);

        // Fake label to occupy extra space
        gridX += 1;
        label = new LocalizedLabel();
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.gridx = gridX;
        gbConstraints.gridy = gridY;
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        gbConstraints.weightx = 0.1;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets = new Insets(0, 0, 0, 0);
        gbLayout.setConstraints(label, gbConstraints);
        option.add(label);

        // In mode 2 these options cannot be changed
        if (Settings2.getRestrictionLevel() == 2) {
            choiceBox.setEnabled(false);
            passwordCheck.setEnabled(false);
            rememberCheck.setEnabled(false);
            passwordField.setEnabled(false);
        }

        gridX = 0;
        gridY++;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = gridX;
        constraints.gridy = gridY;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
        constraints.insets = new Insets(10, 10, 5, 10);
        gb1.setConstraints(option, constraints);
        panel.add(option);

        // Count option
        gbLayout = new GridBagLayout();
        gbConstraints = new GridBagConstraints();
        option = new TitledPanel(gbLayout, strings[23]);

        gridX = 0;
        gridY = 0;
        label = new LocalizedLabel(strings[18]);
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.gridx = gridX;
        gbConstraints.gridy = gridY;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = GridBagConstraints.VERTICAL;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets = new Insets(10, 10, 10, 0);
        gbLayout.setConstraints(label, gbConstraints);
        option.add(label);

        // 2..25
        gridX += 1;
        SpinnerNumberModel spinnerModel = new SpinnerNumberModel(2, 2, 25, 1);
        countSpinner = new ValidatingSpinner(spinnerModel);
        countSpinner.setColumnCount(UiMetrics.getPadding());
        countSpinner.setValue(settings.getInt(strings[31]));

        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.gridx = gridX;
        gbConstraints.gridy = gridY;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = GridBagConstraints.NONE;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets = new Insets(10, 3, 10, 3);
        gbLayout.setConstraints(countSpinner, gbConstraints);
        option.add(countSpinner);

        gridX += 1;
        label = new LocalizedLabel(strings[7]);
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.gridx = gridX;
        gbConstraints.gridy = gridY;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = GridBagConstraints.VERTICAL;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets = new Insets(10, 0, 10, 10);
        gbLayout.setConstraints(label, gbConstraints);
        option.add(label);

        // Fake label to occupy extra space
        gridX += 1;
        label = new LocalizedLabel();
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.gridx = gridX;
        gbConstraints.gridy = gridY;
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        gbConstraints.weightx = 0.1;
        gbConstraints.weighty = 0.0;
        gbConstraints.insets = new Insets(0, 0, 0, 0);
        gbLayout.setConstraints(label, gbConstraints);
        option.add(label);

        gridX = 0;
        gridY++;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = gridX;
        constraints.gridy = gridY;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.1;
        constraints.weighty = 0;
        constraints.insets = new Insets(10, 10, 5, 10);
        gb1.setConstraints(option, constraints);
        panel.add(option);

        gridY++;
        label = new LocalizedLabel();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = gridX;
        constraints.gridy = gridY;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weightx = 0;
        constraints.weighty = 0.1;
        constraints.insets = new Insets(10, 0, 0, 10);
        gb1.setConstraints(label, constraints);
        panel.add(label);

        add(panel, strings[1]);

        // Password options are only available when the page number is 0
        if (controller.getPageNumber() != 0) {
            passwordCheck.setEnabled(false);
            passwordField.setEnabled(false);
            rememberCheck.setEnabled(false);
        }
        initialIndex = choiceBox.getSelectedIndex();
    }

    @Override
    public String getTitle() {
        return (strings[22]);
    }

    /**
     * An explicit password must be entered and the count must be in range.
     */
    @Override
    public boolean canSave() {
        if (passwordCheck.isSelected() && (passwordField.getPassword().length == 0)) {
            Dialogs.showMessage(this, null, settings.getString(strings[12]), settings.getString(strings[2]));
            UiUtils.refreshComponent(passwordField);
            return (false);
        }

        // The count must be within the spinner's range:
        int invalidPasswordCount = ((Integer) countSpinner.getValue()).intValue();
        if ((invalidPasswordCount < 2) || (invalidPasswordCount > 25)) {
            Dialogs.showMessage(
                this,
                null,
                settings.getString(strings[9]),
                settings.getString(strings[2])
            );
            UiUtils.refreshComponent(countSpinner);
            return (false);
        }

        return (true);
    }

    @Override
    public boolean isComplete() {
        String userName;

        userName = FlowGuard.value();
        if (!canSave()) {
            return (false);
        }

        // protection turned on gives the access chosen at once (it was given at the next start)
        boolean protect = onRadio.isSelected() && settings.getInt(strings[13], 0) == 0;
        // Examine off/on setting:
        if (offRadio.isSelected()) {
            settings.setInt(strings[13], 0);
        }
        if (onRadio.isSelected()) {
            settings.setInt(strings[13], 1);
        }

        // Store the selection and pass it on to the controller when it changed:
        int choice = choiceBox.getSelectedIndex();
        if (choice != settings.getInt(strings[24], 0) || protect) {
            settings.setInt(strings[24], choice);
            controller.setPageNumber(choice);
        }

        // Remember the password or not:
        settings.setBoolean(strings[26], rememberCheck.isSelected());

        // Explicit password setting:
        settings.setBoolean(strings[29], passwordCheck.isSelected());

        String password = new String(passwordField.getPassword());
        if (!com.cynedor.util.TextUtil.isBlank(password)) {
            // The marker text leaves the stored password unchanged:
            if (!password.equals(strings[32])) {
                settings.setString(strings[17], Settings2.encode(password));
                if (userName != null) {
                    settings.remove(strings[17]);
                }
            }
        }
        else {
            // An empty password removes the stored one:
            settings.remove(strings[17]);
        }

        Integer value = (Integer) countSpinner.getValue();
        settings.setInt(strings[8], value.intValue());

        return (true);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        String userName;

        userName = FlowGuard.value();

        // Don't react for deselect, when selection changes we get both
        // DESELECTED and then SELECTED items:
        // (a check box gets one: its untick is the one that turns the password off)
        if (e.getStateChange() == ItemEvent.DESELECTED && e.getSource() != passwordCheck) {
            return;
        }

        Component source = (Component) e.getSource();
        if (source == choiceBox) {
            selection:
            {
                // Selecting the first entry asks for the current password
                // when the page number is not 0:
                if (choiceBox.getSelectedIndex() == 0) {
                    if (controller.getPageNumber() != 0) {
                        PasswordDialog dialog = new PasswordDialog((MainFrame) null);
                        dialog.setVisible(true);
                        String password = dialog.getPassword();
                        // cancelled: the choice goes back as it was, unsaid (it took the password typed)
                        if (password == null) {
                            SwingUtilities.invokeLater(new SelectIndexTask(this));
                            return;
                        }
                        if (!com.cynedor.util.TextUtil.isBlank(password)) {
                            password = Settings2.encode(password);
                        }
                        boolean okPassword = password.equals(settings.getString(strings[5], ""));
                        if (!okPassword) {
                            Dialogs.showMessage(
                                null, // Raw parent
                                null,
                                settings.getString(strings[34]),
                                settings.getString(strings[16])
                            );
                            // We cannot revert the selection right away because we still
                            // are within the event dispatching. Use the event queue:
                            SwingUtilities.invokeLater(new SelectIndexTask(this));
                            return;
                        }
                        // the password is given (Remember lets the locked commands run unasked after it)
                        AppContext.passwordGiven = true;
                    }
                    passwordCheck.setEnabled(true);
                    // open where "Use this password" is ticked (a password typed while it was not was stored and asked for)
                    passwordField.setEnabled(passwordCheck.isSelected());
                    rememberCheck.setEnabled(true);
                    if (userName == null) {
                        break selection;
                    }
                }

                if ((controller.getPageNumber() == 0)) {
                    rememberCheck.setEnabled(true);
                    passwordCheck.setEnabled(true);
                    passwordField.setEnabled(passwordCheck.isSelected());
                    if (userName != null) {
                        rememberCheck.setEnabled(false);
                        passwordCheck.setEnabled(false);
                        passwordField.setEnabled(false);
                    }
                }
                else {
                    rememberCheck.setEnabled(false);
                    passwordCheck.setEnabled(false);
                    passwordField.setEnabled(false);
                }
            }
            initialIndex = choiceBox.getSelectedIndex();
            if (userName == null) {
                return;
            }
        }
        if (source == passwordCheck) {
            if (passwordCheck.isSelected()) {
                passwordField.setEnabled(true);
                passwordField.requestFocus();
                passwordField.selectAll();
                if (userName == null) {
                    return;
                }
            }

            // A non-empty password keeps the check box selected:
            if (passwordField.getPassword().length != 0) {
                Dialogs.showMessage(
                    this,
                    null,
                    settings.getString(strings[33]),
                    settings.getString(strings[2])
                );
                passwordCheck.setSelected(true);
                return;
            }

            passwordField.setEnabled(false);
        }
    }

    static int getInitialIndex(PasswordOptionsPanel panel) {
        return panel.initialIndex;
    }

    static ToolTipComboBox getChoiceBox(PasswordOptionsPanel panel) {
        return panel.choiceBox;
    }

    private static final String[] strings;
    static {
        // Decodes the obfuscated string table
        String[] decoded = new String[35];
        int count = 0;
        String data = "#\u001b}z4r!b\u001bh`(k=>\u000f'|5\u0006\u000f\u000egg>n\u001c#\u001b}z4r!b\u001bh`(k=>\u000f'v)n=>E}z/p7\u0018-\u0008jv(o|<\nz`,s (E{v6y?.\u000e{\u0016#\u001b}z4r!b\u001bh`(k=>\u000f'\u007f:~7 \u000f-\u0008jv(o|<\nz`,s (\u0011-\u0008jv(o|<\u0019fg>\u007f&%\u0004g\u001f#\u001b}z4r!b\u001bh`(k=>\u000f'r/h7!\u001b}`u}48\u000e{\u000f-\u0008jv(o|-\u001f}v6l&?!#\u001b}z4r!b\u001bh`(k=>\u000f'r/h7!\u001b}`uu<:\nez?\u0014#\u001b}z4r!b\u001bh`(k=>\u000f'|=z\u0016#\u001b}z4r!b\u001bh`(k=>\u000f'g2h>)\u0018#\u001b}z4r!b\u001bh`(k=>\u000f'~2o!%\u0005n";
        int dataLength = data.length();
        char limit = 19;
        int key = 65;
        boolean lastBlock = false;

        int i = -1;

        while (true) {
            i += 1;
            String pt = data.substring(i, i + limit);

            char[] cs = pt.toCharArray();
            int j = 0;
            do {
                char mask;
                switch (j % 7) {
                case 0:  mask = 13;    break;
                case 1:  mask = 42;    break;
                case 2:  mask = 72;    break;
                case 3:  mask = 82;    break;
                case 4:  mask = 26;    break;
                case 5:  mask = 93;    break;
                default: mask = 19;    break;
                }
                cs[j] = (char) (cs[j] ^ (key ^ mask));
                j++;
            } while (j < cs.length);
            decoded[count++] = new String(cs).intern();

            if ((i += limit) < dataLength) {
                limit = data.charAt(i);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "2\u0017ui7pc#\u0006yx!`9:\u001bx\u0019<\u0004be+m>}\u0004w\u007f7t\"!\u00108\u007f1a9:\u0000zi\u000c2\u0017ui7pc>\u001bri7\u001c<\u0004be+m>}\u0004w\u007f7t\"!\u00108{6l#4Zbe0o(\u000f2\u0017ui7pc#\u0015e\u007f3l?7\u0019<\u0004be+m>}\u0004w\u007f7t\"!\u00108m0w(>\u0004b\u007f\u0018<\u0004be+m>}\u0004w\u007f7t\"!\u00108c4w$<\u001ae\u0019<\u0004be+m>}\u0004w\u007f7t\"!\u00108i<s!:\u0017\u007fx\u001b<\u0004be+m>}\u0004w\u007f7t\"!\u00108|6l96\u0017be+m\r;\u0011z|js, \u0007ac6g\u001f<\u0004be+m>}\u0004w\u007f7t\"!\u00108m0w(>\u0004b\u007fjw$'\u0018s\u000b2\u0017ui7pc>\u001bri\u00182\u0017ui7pc#\u0015e\u007f3l?7Zst4o$0\u001db\u00182\u0017ui7pc#\u0015e\u007f3l?7Zdi)f 1\u0011d\u0019<\u0004be+m>}\u0004w\u007f7t\"!\u00108~!n(>\u0016s~\u000b2\u0017ui7pc>\u001bri\u00182\u0017ui7pc#\u0015e\u007f3l?7Zst4o$0\u001db\u0008y^<&n)gy\u000f2\u0017ui7pc2\u0000bi)s9 \u0008y^<&n)gy\u001c<\u0004be+m>}\u0004w\u007f7t\"!\u00108o(f,!Zpe6p9\u0016<\u0004be+m>}\u0004w\u007f7t\"!\u00108{6l#4";
            dataLength = data.length();
            limit = 17;
            key = 94;
            lastBlock = true;
            i = -1;
        }
        strings = decoded;
    }
}
