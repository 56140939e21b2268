package com.cynedor.ui;

import com.cynedor.f.wizard.BidiMap;
import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.f.wizard.PageView;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.FileUtils;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JPanel;

class OutputFolderPanel extends com.cynedor.f.wizard.WizardPage implements java.awt.event.ActionListener, javax.swing.event.DocumentListener {
    protected com.cynedor.ui2.EditableTextField pathField;

    protected com.cynedor.ui2.OptionCheckBox overwriteBox;

    protected com.cynedor.ui2.ToolButton browseButton;

    protected com.cynedor.ui2.FileChooser chooser;

    protected int mode;

    final OptionsDialog2 owner;

    private static final String[] strings;

    static {
        // decode the packed string table
        final String[] decoded = new String[41];
        int count = 0;
        String packed = ")\u001f\u007fB\u0001\u0001\u007f*\u0008cI\u0016\u0007\u007f8\u000e{A\u0016\u0018)\u001f\u007fB\u0001\u0001\u007f/\u0008cA\u0016\u0016%%\u0008a\u0003\u0016\r8?\u0013|\u000b$\u0002c]]\u0010)<\u0008}Y\u0013)\u001f\u007fB\u0001\u0001\u007f*\u0008cI\u0016\u0007\u007f)\u0015}B\u0001\u0003>\u0012a\u0019)\u001f\u007fB\u0001\u0001\u007f*\u0008cI\u0016\u0007\u007f(\u0002|N\u0001\u001c!8\u000e`C\u0018)\u001f\u007fB\u0001\u0001\u007f/\u0008cA\u0016\u0016%%\u0008a\u0003\u0015\u001a=(\u0002}\u0016)\u001f\u007fB\u0001\u0001\u007f#\u0011j_\u0004\u000788\u0002!A\u0012\u00174 \u0012)\u001f\u007fB\u0001\u0001\u007f?\u000e{H]\u0013> \u0003j_\u0019)\u001f\u007fB\u0001\u0001\u007f*\u0008cI\u0016\u0007\u007f)\u0015}B\u0001[%%\u0013cH\u0012)\u001f\u007fB\u0001\u0001\u007f?\u000e{H]\u0010)%\u0014{^\u001b)\u001f\u007fB\u0001\u0001\u007f*\u0008cI\u0016\u0007\u007f%\tyL\u001f\u001c5b\u0013fY\u001f\u0010\u0014)\u001f\u007fB\u0001\u0001\u007f*\u000ecH\u0000[<)\u0014|L\u0014\u0010\u0013)\u001f\u007fB\u0001\u0001\u007f?\u000e{H]\u00184?\u0014nJ\u0016\u000b$\u0002c]]\u0010)<\u0008}Y\u0011)\u001f\u007fB\u0001\u0001\u007f*\u000ecH\u0000[?-\nj\t#\u0011j_\u0004\u000788\u0002\u0005\u0002\u0008}Y\u001b\u0007>\u0002lB\u0001\u0011\"\u0006*\u0008}@\u0012\u0001\u0010)\u001f\u007fB\u0001\u0001\u007f?\u000e{H]\u001b0!\u0002\u0019)\u001f\u007fB\u0001\u0001\u007f/\u0008cA\u0016\u0016%%\u0008a\u0003\u001e\u0010\"?\u0006hH\u0006\u000f\u0002aY\u0016\u0007\u0006*\u0008cI\u0016\u0007\u0016)\u001f\u007fB\u0001\u0001\u007f#\u0011j_\u0004\u000788\u0002!Y\u001a\u0001=)\r.\u0012{Y\u001c\u001b\u007f.\u0015`Z\u0000\u0010\u0006*\u0008cI\u0016\u0007\u0017)\u001f\u007fB\u0001\u0001\u007f?\u000e{H]\u0013> \u0003j_]\u001b0!\u0002\u0007>\u0002lB\u0001\u0011\"\u000b$\u0002c]]\u0010)<\u0008}Y\u0015)\u001f\u007fB\u0001\u0001\u007f*\u0008cI\u0016\u0007\u007f%\tyL\u001f\u001c5";
        int packedLength = packed.length();
        int segmentLength = '\u0013';
        int position = -1;
        int key = 107;
        boolean lastPart = false;
        while (true) {
            position++;
            final char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                case 0:
                    mask = 39;
                    break;
                case 1:
                    mask = 12;
                    break;
                case 2:
                    mask = 100;
                    break;
                case 3:
                    mask = 70;
                    break;
                case 4:
                    mask = 24;
                    break;
                case 5:
                    mask = 30;
                    break;
                default:
                    mask = 58;
                    break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = "oY9\u0004GG9eW,\u0019BA~~D\u0013oY9\u0004GG9lH%\u000eF\u001dqeM-\u000eG\u0013oY9\u0004GG9lN%\u000fPA9f@+\u000eY\u0013oY9\u0004GG9lH%\u000eF\u001drrH:\u001fF\u000bbD%\u001b\u001bVozN;\u001f\u0004z@=\u0003\u0007xD*\u0004GWd\u0013oY9\u0004GG9lN%\u000fPA9~H=\u0007P\u0006lN;\u0006TG\u0004yI&\u001c";
            packedLength = packed.length();
            segmentLength = '\u0010';
            position = -1;
            key = 45;
        }
        strings = decoded;
    }

    public OutputFolderPanel(final OptionsDialog2 owner) {
        super(Settings2.getInstance().getText(strings[38]), Settings2.getInstance().getText(strings[5]));
        this.owner = owner;

        final JPanel inner = new JPanel(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        int column = 0;
        int row = 0;

        // ----------------------------------------------------------------
        // path
        // ----------------------------------------------------------------

        // label
        column = 0;
        final LocalizedLabel pathLabel = new LocalizedLabel(strings[33]);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = column;
        c.gridy = row;
        c.fill = GridBagConstraints.VERTICAL;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(20, 10, 0, 10);
        inner.add(pathLabel, c);

        // editable text field
        column++;
        pathField = new com.cynedor.ui2.EditableTextField(20);
        pathField.getDocument().addDocumentListener(this);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = column;
        c.gridy = row;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.1;
        c.weighty = 0.0;
        c.insets = new Insets(20, 10, 0, 10);
        inner.add(pathField, c);

        // browse
        column++;
        browseButton = new ToolButton(strings[25]);
        browseButton.addActionListener(this);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = column;
        c.gridy = row;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.insets = new Insets(20, 5, 0, 10);
        c.weightx = 0.0;
        c.weighty = 0.0;
        inner.add(browseButton, c);

        // filler
        column++;
        final LocalizedLabel filler3 = new LocalizedLabel();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = column;
        c.gridy = row;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.1;
        c.weighty = 0.0;
        c.insets = new Insets(0, 0, 0, 0);
        inner.add(filler3, c);

        // ----------------------------------------------------------------
        // overwrite option
        // ----------------------------------------------------------------

        // check box
        column = 1;
        row++;
        overwriteBox = new com.cynedor.ui2.OptionCheckBox(strings[7], OptionsDialog2.getUtilities1().getBoolean(strings[31]));
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = column;
        c.gridy = row;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0, 10, 0, 10);
        inner.add(overwriteBox, c);

        // setup panel
        final JPanel wrapper = new JPanel(new BorderLayout());
        wrapper.add(inner, strings[17]);
        this.add(wrapper, strings[22]);
    }

    @Override
    public void onEnter() {
        final String endpoint = AppContext.getSessionKey();
        this.mode = ((Integer) this.getState().getValue(strings[19])).intValue();
        switch (this.mode) {
        case 3:
            this.setMessage(strings[21]);
            if (endpoint != null) {
                this.setMessage(strings[13]);
                this.setMessage(strings[12]);
            }
            OptionsDialog2.getTabbedPane0(this.owner).getNavigator().setBackAvailable(false);
            break;

        case 4:
            this.setMessage(strings[12]);
            OptionsDialog2.getTabbedPane0(this.owner).getNavigator().setBackAvailable(false);
            break;

        case 6:
            this.setMessage(strings[13]);
            if (endpoint != null) {
                this.setMessage(strings[12]);
            }
            OptionsDialog2.getTabbedPane0(this.owner).getNavigator().setBackAvailable(false);
            break;

        default:
            OptionsDialog2.getTabbedPane0(this.owner).getNavigator().setBackAvailable(false);
            break;
        }
    }

    @Override
    public String getHelpText() {
        switch (OptionsDialog2.getUtilities1().getEdition()) {
        case 1:
            return strings[2];

        case 2:
            return strings[29];

        case 3:
            return strings[35];

        default: {
            return strings[14];
        }

        }
    }

    public void loadPath() {
        this.mode = ((Integer) this.getState().getValue(strings[39])).intValue();
        final String endpoint = AppContext.getSessionKey();
        String path = "";
        switch (this.mode) {
        case 3:
            path = OptionsDialog2.getUtilities1().getValue(strings[6], "");
            if (endpoint != null) {
                path = OptionsDialog2.getUtilities1().getValue(strings[8], "");
                path = OptionsDialog2.getUtilities1().getValue(strings[32], "");
            }

            this.pathField.setText(path);
            break;

        case 4:
            path = OptionsDialog2.getUtilities1().getValue(strings[32], "");
            this.pathField.setText(path);
            break;

        case 6:
            path = OptionsDialog2.getUtilities1().getValue(strings[8], "");
            if (endpoint != null) {
                path = OptionsDialog2.getUtilities1().getValue(strings[32], "");
            }

            this.pathField.setText(path);
            break;

        default:
            this.pathField.setText(path);
            return;
        }

    }

    @Override
    public boolean canLeave(final boolean wantGo) {
        final String endpoint = AppContext.getSessionKey();
        if (!wantGo) {
            return true;
        }

        // the target has to be an existing folder
        final File pathFile = new File(this.pathField.getText());
        if (pathFile.exists() && pathFile.isDirectory()) {
            if (!this.overwriteBox.isSelected()) {
                String name = "";
                String question = "";
                switch (this.mode) {
                case 3:
                    name = ReaderDatabase.getInstance().getDisplayName();
                    question = OptionsDialog2.getUtilities1().getText(strings[1]);
                    break;

                case 4:
                    name = OptionsDialog2.getUtilities1().getText(strings[15]);
                    question = OptionsDialog2.getUtilities1().getText(strings[34]);
                    if (endpoint != null) {
                        name = ReaderDatabase.getInstance().getDisplayName();
                        question = OptionsDialog2.getUtilities1().getText(strings[1]);
                    }
                    break;

                case 6:
                    name = OptionsDialog2.getUtilities1().getText(strings[20]);
                    question = OptionsDialog2.getUtilities1().getText(strings[10]);
                    if (endpoint != null) {
                        name = OptionsDialog2.getUtilities1().getText(strings[15]);
                        question = OptionsDialog2.getUtilities1().getText(strings[34]);
                        name = ReaderDatabase.getInstance().getDisplayName();
                        question = OptionsDialog2.getUtilities1().getText(strings[1]);
                    }
                    break;

                default:
                    break;
                }

                final File files = new File(FileUtils.joinPath(this.pathField.getText(), name));
                if (files.exists()) {
                    final int i = Dialogs.showConfirm(OptionsDialog2.getSelfOf(this.owner), question, OptionsDialog2.getUtilities1().getText(strings[24]));

                    switch (i) {
                    case 0:
                        break;

                    case 1:
                        return false;

                    default:
                        return false;
                    }

                }

            }

            final ObservableSettings state = this.getState();
            state.setValue(strings[16], new Boolean(this.overwriteBox.isSelected()));
            // the folder is proposed the next time (loadPath read it where nothing wrote it)
            OptionsDialog2.getUtilities1().setString(this.mode == 3 ? "export.collection.folder" : this.mode == 6 ? "export.site.folder" : "export.files.folder", this.pathField.getText());

            // an existing folder of that name has to be removed first
            if (this.mode == 6) {
                final String name2 = OptionsDialog2.getUtilities1().getText(strings[27]);
                final File tempFolder = new File(FileUtils.joinPath(this.pathField.getText(), name2));
                if (tempFolder.exists() && !FileUtils.deleteDirectory(tempFolder)) {
                    Dialogs.showError(OptionsDialog2.getSelfOf(this.owner), null, OptionsDialog2.getUtilities1().getText(strings[3]),
                            OptionsDialog2.getUtilities1().getText(strings[9]));
                    return false;
                }
            }

            switch (((Integer) this.getState().getValue(strings[19])).intValue()) {
            case 3:
                final BidiMap bidi = OptionsDialog2.getTabbedPane0(this.owner).getModel();
                bidi.bind(strings[26], strings[4]);
                if (endpoint == null) {
                    return true;
                }
                break;

            default:
                break;
            }

            if (OptionsDialog2.isDirty(this.owner)) {
                final ObservableSettings map = OptionsDialog2.getTabbedPane0(this.owner).getController();
                map.setValue(strings[18], new Boolean(true));
                final ObservableSettings map2 = OptionsDialog2.getTabbedPane0(this.owner).getController();
                map2.setValue(strings[40], new Boolean(false));

                final BidiMap bidi2 = OptionsDialog2.getTabbedPane0(this.owner).getModel();
                bidi2.bind(strings[23], strings[28]);
                if (endpoint == null) {
                    return true;
                }
            }

            final BidiMap bidi3 = OptionsDialog2.getTabbedPane0(this.owner).getModel();
            bidi3.bind(strings[23], strings[37]);

            return true;
        }

        final PageView tabbedPane = OptionsDialog2.getTabbedPane0(this.owner);
        final String title = OptionsDialog2.getUtilities1().getText(strings[30]);
        final String message = OptionsDialog2.getUtilities1().getText(strings[11]);
        Dialogs.showError(tabbedPane, null, title, message);
        return false;
    }

    @Override
    public void actionPerformed(final java.awt.event.ActionEvent e) {
        if (e.getSource() == this.browseButton) {
            if (this.chooser == null) {
                this.chooser = new FileChooser(OptionsDialog2.getSelfOf(this.owner), OptionsDialog2.getUtilities1().getText(strings[0]), null);
                this.chooser.setOptionEnabled(false);
            }

            this.chooser.setSelectionMode(1);
            this.chooser.resetFilters();
            this.chooser.setDirectoryPath(this.pathField.getText());
            this.chooser.showDialog();
            this.chooser.setSelectionMode(0);
            final String path = this.chooser.getSelectedFilePath();
            if (path == null) {
                return;
            }

            this.pathField.setText(path);
        }
    }

    @Override
    public void changedUpdate(final javax.swing.event.DocumentEvent event) {
        final String endpoint = AppContext.getSessionKey();
        final javax.swing.text.Document document = event.getDocument();
        if (document == this.pathField.getDocument()) {
            final String path = this.pathField.getText();
            if (path.equals("")) {
                this.complete = (endpoint == null) ? false : true;
            } else {
                this.complete = true;
            }

            this.getState().setValue(strings[36], path);
        }
    }

    @Override
    public void insertUpdate(final javax.swing.event.DocumentEvent event) {
        this.changedUpdate(event);
    }

    @Override
    public void removeUpdate(final javax.swing.event.DocumentEvent event) {
        this.changedUpdate(event);
    }

}
