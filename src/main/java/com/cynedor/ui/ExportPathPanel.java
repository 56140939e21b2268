package com.cynedor.ui;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.ToolButton;
import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.f.wizard.PageView;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.FileUtils;
import com.cynedor.util.Settings2;
import com.cynedor.util.StringUtils;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

class ExportPathPanel extends WizardPage implements ActionListener, DocumentListener {

    final SettingsDialog owner;

    protected EditableTextField pathField;
    protected OptionCheckBox addDateCheckBox;
    protected ToolButton browseButton;


    public ExportPathPanel(final SettingsDialog owner) {

        super(Settings2.getInstance().getString(strings[14]), Settings2.getInstance().getString(strings[1]));
        this.owner = owner;

        // create a grid bag layout and constraints object
        final GridBagLayout layout = new GridBagLayout();
        final GridBagConstraints cons = new GridBagConstraints();
        final JPanel panel = new JPanel(layout);

        // add the export path field


        LocalizedLabel label = new LocalizedLabel(strings[2]);
        cons.anchor = GridBagConstraints.WEST;
        cons.gridx = 0;
        cons.gridy = 0;
        cons.fill = GridBagConstraints.NONE;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.insets = new Insets(0, 10, 0, 10);
        cons.weightx = 0.0;
        cons.weighty = 0.0;
        layout.setConstraints(label, cons);
        panel.add(label);


        pathField = new EditableTextField(20);
        pathField.getDocument().addDocumentListener(this);
        cons.anchor = GridBagConstraints.WEST;
        cons.gridx = 1;
        cons.gridy = 0;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.insets = new Insets(0, 10, 0, 0);
        cons.weightx = 0.1;
        cons.weighty = 0.0;
        layout.setConstraints(pathField, cons);
        panel.add(pathField);

        browseButton = new ToolButton(SettingsDialog.getSettings().getString(strings[15]));
        browseButton.addActionListener(this);
        cons.anchor = GridBagConstraints.WEST;
        cons.gridx = 2;
        cons.gridy = 0;
        cons.fill = GridBagConstraints.NONE;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.insets = new Insets(0, 5, 0, 10);
        cons.weightx = 0.0;
        cons.weighty = 0.0;
        layout.setConstraints(browseButton, cons);
        panel.add(browseButton);

        addDateCheckBox = new OptionCheckBox(strings[17], SettingsDialog.getSettings().getBoolean(strings[24], true));
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.gridx = 1;
        cons.gridy = 2;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.gridheight = 1;
        cons.insets = new Insets(0, 10, 0, 10);
        layout.setConstraints(addDateCheckBox, cons);
        panel.add(addDateCheckBox);

        JPanel topAlign = new JPanel(new BorderLayout());
        topAlign.add(panel, strings[19]);
        this.add(topAlign, strings[20]);

        SettingsDialog.wizardOf(owner).getModel().bind(strings[18], strings[11]);

    }

    @Override
    public void onEnter() {
        ObservableSettings state = this.getState();

        // set our pathfield according to the state
        String pathString = (String) state.getValue(strings[13]);
        if (!TextUtil.isBlank(pathString)) {
            pathField.setText(pathString);
            this.getState().removeValue(strings[0]);
        }

        // disable forward navigation here
        advanceAllowed = false;
        SettingsDialog.wizardOf(owner).getNavigator().setBackAvailable(false);

    }

    @Override
    public String getHelpText() {
        return strings[3];
    }

    public void resetPath() {

        String prompt = ReaderDatabase.getInstance().getName();
        String text = FileUtils.joinPath(SettingsDialog.getSettings().getString(strings[9]),
                prompt) + strings[6];

        pathField.setText(text);

        // update the state i'm using too
        this.getState().setValue(strings[22], text);
    }

    @Override
    public boolean canLeave(boolean moveForward) {
        if (!moveForward) {
            return true;
        } else {
            String exportPath = this.pathField.getText();
            File f = new File(exportPath);
            File dir = f.getParentFile();
            String name = f.getName();
            String ext = "." + FileChooser.getTypeName(18);
            if (f.isDirectory() || TextUtil.isBlank(name)) {
                Dialogs.showMessage(SettingsDialog.getDialog(owner),
                        null,
                        SettingsDialog.getSettings().getString(strings[12]),
                        SettingsDialog.getSettings().getString(strings[10]));
                pathField.requestFocus();
                return false;
            }
            if (!StringUtils.endsWithIgnoreCase(name, ext)) {
                f = new File(dir, name + ext);
                pathField.setText(f.getAbsolutePath());
                exportPath = f.getAbsolutePath();
            }

            ObservableSettings state = this.getState();
            state.setValue(strings[0], pathField.getText());

            // is the date checkbox checked
            if (this.addDateCheckBox.isSelected()) {
                f = new File(exportPath);
                dir = f.getParentFile();
                name = f.getName();

                int periodLoc = name.lastIndexOf(".");
                String prefix = name.substring(0, periodLoc);
                String suffix = name.substring(periodLoc);

                // get the current date/time
                Date currentDate = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat(strings[5]);
                String dateStr = formatter.format(currentDate);
                name = prefix + " " + dateStr + suffix;
                f = new File(dir, name);
                exportPath = f.getAbsolutePath();


            }

            // (a bare name with its ".zip" and no date stayed without a folder: Next threw, unsaid)
            f = new File(exportPath).getAbsoluteFile();

            // confirm overwriting an existing file
            if (f.exists()) {
                PageView topView = SettingsDialog.wizardOf(owner);
                if (!Dialogs.confirm(topView,
                        SettingsDialog.getSettings().getString(strings[8]),
                        SettingsDialog.getSettings().getString(strings[21]))) {
                    return false;
                }
            }
            // check if the parent dir exists
            if (!f.getParentFile().exists())

            {

                Dialogs.showMessage(SettingsDialog.wizardOf(owner),
                        null,
                        SettingsDialog.getSettings().format(strings[25],
                                new Object[]{
                                        f.getParentFile().getAbsolutePath()
                                }),
                        SettingsDialog.getSettings().getString(strings[16]));
                return false;
            }

            // if we got here then everything should be ok
            pathField.setText(exportPath);
            SettingsDialog.getSettings().setBoolean(strings[4], addDateCheckBox.isSelected());
            state.setValue(strings[23], this.pathField.getText());
            return true;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String prompt = AppContext.getSessionKey();
        Object src = e.getSource();
        if (src == this.browseButton) {
            if (owner.fileChooser == null) {
                owner.fileChooser = new FileChooser(SettingsDialog.getDialog(owner),
                        SettingsDialog.getSettings().getString(strings[7]),
                        null);
                owner.fileChooser.setDialogType(2);
                owner.fileChooser.setOptionEnabled(false);

            }
            owner.fileChooser.resetFilters();
            owner.fileChooser.setFilterType(18);
            String text = this.pathField.getText();
            if (TextUtil.isBlank(text)) {
                text = Settings2.getDefaultDirectory();
                owner.fileChooser.setDirectoryPath(text);
                if (prompt != null) {
                    owner.fileChooser.setSelectedFile(new File(text));
                }
            } else {
                owner.fileChooser.setSelectedFile(new File(text));

            }
            owner.fileChooser.showDialog();
            text = owner.fileChooser.getSelectedFilePath();
            if (text == null) {
                return;
            }
            this.pathField.setText(text);
        }
    }

    /**
     * Handle only a change of text
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        String prompt = AppContext.getSessionKey();
        Document doc = e.getDocument();
        if (doc == this.pathField.getDocument()) {
            if (this.pathField.getText().equals("")) {
                complete = false;
                if (prompt == null) {
                    return;
                }
            }
            complete = true;
        }
    }

    /**
     * Handle only a change of text
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    private static final String[] strings;

    // decodes the string table, which is stored in two parts with separate keys
    static {
        String as[] = new String[26];
        int count = 0;
        String s = "y\n\u0011d\u0017k\n\u0006g]\u001b%y\n\u0011d\u0006\u000fnz\u0008\u0017eX\u001fbf\u0005\u0011k\n\u0006g]\u001b%y\n\u0011d\u0006\u0007jk\u000e\t\na\u000e\t|\u0006\u0018n}\u001e\u0015\u000bk\n\u0006g]\u001b%m\n\u0011i\u0008p\u0012\u001cue&om\u0004'\u0011\u000c|\u000ek\n\u0006g]\u001b%j\u0003\nc[\u000ey\u0010k\n\u0006g]\u001b%f\u001d\u0000~_\u0019b}\u000e\rk\n\u0006g]\u001b%o\u0004\thM\u0019\u0012k\n\u0006g]\u001b%l\u0019\u0017cZE\u007f`\u001f\ti\u0003{\u001e\u000b\u0013k\n\u0006g]\u001b%y\n\u0011d\u0006\u0002e\u007f\n\teL\u0004y\n\u0011d\u0011k\n\u0006g]\u001b%y\n\u0011d\u0006\u001fb}\u0007\u0000";
        int length = "y\n\u0011d\u0017k\n\u0006g]\u001b%y\n\u0011d\u0006\u000fnz\u0008\u0017eX\u001fbf\u0005\u0011k\n\u0006g]\u001b%y\n\u0011d\u0006\u0007jk\u000e\t\na\u000e\t|\u0006\u0018n}\u001e\u0015\u000bk\n\u0006g]\u001b%m\n\u0011i\u0008p\u0012\u001cue&om\u0004'\u0011\u000c|\u000ek\n\u0006g]\u001b%j\u0003\nc[\u000ey\u0010k\n\u0006g]\u001b%f\u001d\u0000~_\u0019b}\u000e\rk\n\u0006g]\u001b%o\u0004\thM\u0019\u0012k\n\u0006g]\u001b%l\u0019\u0017cZE\u007f`\u001f\ti\u0003{\u001e\u000b\u0013k\n\u0006g]\u001b%y\n\u0011d\u0006\u0002e\u007f\n\teL\u0004y\n\u0011d\u0011k\n\u0006g]\u001b%y\n\u0011d\u0006\u001fb}\u0007\u0000".length();
        char c = '\u0004';
        int pos = -1;
        int key = 86;
        boolean secondPart = false;

        while (true) {
            pos++;
            char ac[] = s.substring(pos, pos + c).toCharArray();
            int j = 0;
            do {
                int k;
                switch (j % 7) {
                case 0:
                    k = 95;
                    break;

                case 1:
                    k = 61;
                    break;

                case 2:
                    k = 51;
                    break;

                case 3:
                    k = 90;
                    break;

                case 4:
                    k = 126;
                    break;

                case 5:
                    k = 61;
                    break;

                default:
                    k = 93;
                    break;
                }
                ac[j] = (char) (ac[j] ^ (key ^ k));
                j++;
            } while (j < ac.length);
            as[count++] = new String(ac).intern();
            pos += c;
            if (pos < length) {
                c = s.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            s = "x\r\u0015{D\u001am$\n\u0014`\\\u001bm\u0012h\t\u0005d^\u0018&o\u001a\u0014`YF|c\u001c\nj\u0011h\t\u0005d^\u0018&n\t\u0012j\u0005\u0004ih\r\n\u0004z\t\u0012g\u0005D\u0007\u0014{C\u0006I\r\u0008{N\u001a\u000ch\t\u0005d^\u0018&~\u0001\u0012cN\u0004z\t\u0012g\u0004z\t\u0012g\u000bh\t\u0005d^\u0018&n\t\u0012j\u000fh\t\u0005d^\u0018&d\u0007\u0000`G\u000cmx";
            length = "x\r\u0015{D\u001am$\n\u0014`\\\u001bm\u0012h\t\u0005d^\u0018&o\u001a\u0014`YF|c\u001c\nj\u0011h\t\u0005d^\u0018&n\t\u0012j\u0005\u0004ih\r\n\u0004z\t\u0012g\u0005D\u0007\u0014{C\u0006I\r\u0008{N\u001a\u000ch\t\u0005d^\u0018&~\u0001\u0012cN\u0004z\t\u0012g\u0004z\t\u0012g\u000bh\t\u0005d^\u0018&n\t\u0012j\u000fh\t\u0005d^\u0018&d\u0007\u0000`G\u000cmx".length();
            c = '\u000e';
            pos = -1;
            key = 85;
            secondPart = true;
        }
        strings = as;
    }
}
