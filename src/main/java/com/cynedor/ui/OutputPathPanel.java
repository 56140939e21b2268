package com.cynedor.ui;

import com.cynedor.util.FileUtils;
import com.cynedor.util.Settings2;
import com.cynedor.util.StringUtils;
import com.cynedor.util.TextUtil;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.f.wizard.BidiMap;
import com.cynedor.f.wizard.PageView;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.dialogs.ConnectionDialog2;
import com.cynedor.dialogs.OutputModeDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * OutputPathPanel is a WizardPage that allows a user to select the
 * output pathname or to choose connection settings.
 */
class OutputPathPanel extends WizardPage implements ActionListener, DocumentListener {
protected EditableTextField pathField;
protected ToolButton browseButton;
/** The path loadDefaultPath proposed. */
private String proposed;
final OptionsDialog owner;
private static final String[] strings;

// decodes the string table
static {
    String[] decoded = new String[38];
    int count = 0;
    String encoded = "F\u0013K[{NT\u001a\u0012Y[u^PG\u0013\u0016ZfP\u0010F\u0013K[{NT\u001a\u0012Y[u^PG\u0013\u0007\u00144yl_ia\u0014F\u0013K[{NT\u001a\u0002Y]sYE\u001a\u0002Q[xY\u0006w\u0013V[qN\u001aF\u0013K[{NT\u001a\u0002Y]sYE\u001a\u0012]\\wNXD\u0002Q@z\u0013P\u0017LNv]BQXJJySEQXRNf\u0013P\u0017LNv]BQXJJySEQXM]x\u0006@\u0017JHqH\rP\u0017LNv]BQXU@pY\u0018F\u0013K[{NT\u001a\u0012Y[u^PG\u0013\u0016C}^CU\u0004A\u0017P\u0017LNv]BQXJJySEQXTFvNPF\u000f\u0014F\u0013K[{NT\u001a\u0012Y[u^PG\u0013\u0016EuN\u0005z\u0019J[|\u0005^\u0012ZL.\u001aF\u0013K[{NT\u001a\u0002Y]sYE\u001a\u0013J]{N\u001f@\u001fLCq\u0015F\u0013K[{NT\u001a\u0012Y[u^PG\u0013\u0016B{XT\u001aF\u0013K[{NT\u001a\u0002Y]sYE\u001a\u0012]\\wNXD\u0002Q@z\u0004\u001a\u000cQ_\u0016P\u0017LNv]BQXJJySEQX\\]}JTF\u0014F\u0013K[{NT\u001a\u0002Y]sYE\u001a\u001aYMqP\n\\\u0013T_:OT@\u0003H";
    int length = encoded.length();
    char partLength = '\u0014';
    int pos = -1;
    int key = 74;
    boolean lastPart = false;
    while (true) {
        pos++;
        char[] chars = encoded.substring(pos, pos + partLength).toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0: mask = 126; break;
                case 1: mask = 60; break;
                case 2: mask = 114; break;
                case 3: mask = 101; break;
                case 4: mask = 94; break;
                case 5: mask = 118; break;
                default: mask = 123; break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        decoded[count++] = new String(chars).intern();
        if ((pos += partLength) < length) {
            partLength = encoded.charAt(pos);
            continue;
        }
        if (lastPart) {
            break;
        }
        encoded = "T\u0001YIi\\F\u0008\u0000CO\u0017T\u0001YIi\\F\u0008\u0000KIgLBU\u0001\u0004YtGUC\u0016\u0015T\u0001YIi\\F\u0008\u0000KIgLBU\u0001\u0004HuKQ\u0015T\u0001YIi\\F\u0008\u0000KIgLBU\u0001\u0004PiJF\u000eT\u0001YIi\\F\u0008\u0006XRq]F\u0007E\u000bD[o\\N\u0016T\u0001YIi\\F\u0008\u0010KOaKW\u0008\u0007BRi]FT\u0014T\u0001YIi\\F\u0008\u0000KIgLBU\u0001\u0004HtB\u0016T\u0001YIi\\F\u0008\u0010KOaKW\u0008\u0007BRi]FT\u0014T\u0001YIi\\F\u0008\u0000KIgLBU\u0001\u0004Wg\\\u0014B\u0005^\\dOPCJXXkAWCJ_Nc\\\u0015T\u0001YIi\\F\u0008\u0000KIgLBU\u0001\u0004HuKQ\u0017T\u0001YIi\\F\u0008\u0000KIgLBU\u0001\u0004YtGUC\u0016\u0018T\u0001YIi\\F\u0008\u0000KIgLBU\u0001\u0004QoLQG\u0016S\u0015T\u0001YIi\\F\u0008\u0010KOaKW\u0008\u0007BRoMF\u0014T\u0001YIi\\F\u0008\u0010KOaKW\u0008\rDHuK";
        length = encoded.length();
        partLength = '\u000b';
        pos = -1;
        key = 88;
        lastPart = true;
    }
    strings = decoded;
}

public OutputPathPanel(OptionsDialog owner) {
    super(Settings2.getInstance().getString(strings[3]),Settings2.getInstance().getString(strings[5]));
    this.owner = owner;
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gc = new GridBagConstraints();
    JPanel body = new JPanel(gb);
    // set up a LocalizedLabel to identify the field
    LocalizedLabel nameLabel = new LocalizedLabel(strings[20]);
    // display it to the left of the field
    gc.anchor = GridBagConstraints.WEST;
    gc.gridx = 0; gc.gridy = 0; gc.fill = GridBagConstraints.NONE;
    gc.gridwidth=1; gc.gridheight = 1;
    gc.insets = new Insets(0,10,0,10); gc.weightx=0.0;gc.weighty=0.0;
    gb.setConstraints(nameLabel,gc);
    body.add(nameLabel);
    // add a field for entering the pathname
    pathField = new EditableTextField(20);
    pathField.getDocument().addDocumentListener(this);
    gc.anchor = GridBagConstraints.WEST;
    gc.gridx = 1; gc.gridy = 0; gc.fill = GridBagConstraints.HORIZONTAL;
    gc.gridwidth=1; gc.gridheight = 1;
    gc.insets = new Insets(0,10,0,0); gc.weightx=0.1;gc.weighty=0.0;
    gb.setConstraints(pathField,gc);
    body.add(pathField);
    // add a button for browsing for the pathname
    browseButton = new ToolButton(OptionsDialog.getSettings().getString(strings[26]));
    browseButton.addActionListener(this);
    gc.anchor = GridBagConstraints.WEST;
    gc.gridx = 2; gc.gridy = 0; gc.fill = GridBagConstraints.NONE;
    gc.gridwidth=1; gc.gridheight = 1;
    gc.insets = new Insets(0,5,0,10); gc.weightx=0.0;gc.weighty=0.0;
    gb.setConstraints(browseButton,gc);
    body.add(browseButton);
    // put the row of components in a panel
    JPanel fieldPanel = new JPanel(new BorderLayout());
    fieldPanel.add(body,strings[13]);
    add(fieldPanel,strings[4]);
}

@Override
public void onEnter() {
    OptionsDialog.getDialog(this.owner).setBusy(false);
    // the name proposed for a backup chosen before Back is proposed afresh (the backup went into that collection)
    if (this.pathField.getText().equals(this.proposed)) this.pathField.setText("");
    if (TextUtil.isBlank(this.pathField.getText())) this.loadDefaultPath();
    BidiMap secondary = OptionsDialog.wizardOf(owner).getModel();
    secondary.bind(strings[8],strings[27]);
}

@Override
public String getHelpText() { return strings[21]; }

public void loadDefaultPath() {
    if (ReaderDatabase.getInstance().getMode() == 2) {
        Settings2 settings = OptionsDialog.getSettings();
        settings.put(strings[29],OptionsDialog.getSettings().getString(strings[7],""));
        OptionsDialog.getSettings().put(strings[25],OptionsDialog.getSettings().getString(strings[9],""));
        OptionsDialog.getSettings().put(strings[10],OptionsDialog.getSettings().getString(strings[11],""));
        OptionsDialog.getSettings().put(strings[34],OptionsDialog.getSettings().getString(strings[19],""));
        OptionsDialog.getSettings().put(strings[31],OptionsDialog.getSettings().getString(strings[6],""));
        OptionsDialog.getSettings().put(strings[33],OptionsDialog.getSettings().getString(strings[32],""));
        owner.formatName = OptionsDialog.getSettings().getString(strings[29]);
        owner.formatIndex = OptionsDialog.getSettings().getInt(strings[25]);
        owner.libraryPath = OptionsDialog.getSettings().getString(strings[10]);
        owner.driverName = OptionsDialog.getSettings().getString(strings[34]);
        owner.hostName = OptionsDialog.getSettings().getString(strings[31]);
        owner.userName = OptionsDialog.getSettings().getString(strings[33]);
        this.pathField.setText(AppContext.getDatabaseManager().getDefaultPath());
        this.owner.sourceMode = 1;
        return;
    }
    // form a default path from the name of the source file
    String sourcePath = this.owner.sourcePath;
    String fileName = new File(sourcePath).getName();
    if (StringUtils.endsWithIgnoreCase(fileName,strings[18])) fileName = fileName.substring(0,fileName.length()-4);
    int spaceIdx = fileName.lastIndexOf(" ");
    // the date Back Up adds (yyyyMMdd), not a number the collection's name ends in
    if (spaceIdx != -1 && fileName.substring(spaceIdx + 1).matches("\\d{8}")) {
        fileName = fileName.substring(0,spaceIdx);
    }
    if (fileName.toUpperCase().endsWith(strings[2])) {
        fileName = fileName.substring(0,fileName.length()-7).trim();
    }
    // append the type name of the current filter type
    fileName = fileName + "." + FileChooser.getTypeName(AppContext.getDatabaseManager().getFilterType());
    int caretIdx = fileName.lastIndexOf("");
    if (caretIdx != -1) fileName = fileName.substring(0,caretIdx);
    String path = FileUtils.joinPath(OptionsDialog.getSettings().getString(strings[22],Settings2.getDefaultDirectory()),fileName);
    path = new File(path).getAbsolutePath();
    this.pathField.setText(path);
    this.proposed = path;
    this.owner.sourceMode = 0;
}

//////////////////////////////////////////////////////////////////////////////
/**
 * <code>canLeave</code> is called when the Wizard prepares to move to the
 * next page. We check the path to ensure that it does not conflict and
 * if it does we display a message an return false. If everything looks ok
 * we just return true.
 */
@Override
public boolean canLeave(boolean forward) {
    if (!forward) return true;
    String path = pathField.getText();
    // check for valid
    if (TextUtil.isBlank(path)) return false;
    int formatIndex = AppContext.getDatabaseManager().getFilterType();
    File f = new File(path);
    String parent = f.getParent();  String fileName = f.getName();
    int filenameIndex = fileName.endsWith(".data") ? fileName.length() - 5 : -1;
    if (filenameIndex !=-1) fileName = fileName.substring(0,filenameIndex);
    fileName = fileName + "." + FileChooser.getTypeName(AppContext.getDatabaseManager().getFilterType());
    int caretIndex = fileName.lastIndexOf("");
    if (caretIndex != -1) fileName = fileName.substring(0,caretIndex);
    path = new File(parent,fileName).getAbsolutePath();
    this.pathField.setText(path);

    // see if we have a conflict (a collection there takes the records only where those it holds are kept)
    if (!owner.dependentOption && ReaderDatabase.isPathInUse(path,formatIndex)) {
        PageView parent2 = OptionsDialog.wizardOf(owner);
        Dialogs.showMessage(parent2,null,OptionsDialog.getSettings().getString(strings[37]),OptionsDialog.getSettings().getString(strings[15]));
        return false;
    }
    owner.outputPath = this.pathField.getText();
    return true;
}

//////////////////////////////////////////////////////////////////////////////

/**
 * <code>actionPerformed</code> is called when the browse button
 * is pressed.
 */
@Override
public void actionPerformed(ActionEvent e) {
    String sessionKey = AppContext.getSessionKey();
    Object source = e.getSource();
    if (source == browseButton) {
        switch (OptionsDialog.getSettings().getInt(strings[36],0)) {
            case 0: {
                this.browseSaveLocation();
                this.owner.sourceMode = 0;
                if (sessionKey != null) break;
                return;
            } // end of choice 0
            case 1:
                break;
            default:
                return;
        } // end of switch
        OutputModeDialog modeDialog = new OutputModeDialog(OptionsDialog.getDialog(owner));
        modeDialog.setVisible(true);
        if (modeDialog.wasCancelled()) return;
        this.owner.sourceMode = modeDialog.getMode();
        switch (this.owner.sourceMode) {
            case 0 : {
                this.browseSaveLocation();
                return;
            }
            case 1 : {
            	this.chooseProfile();
                return;
            }
            default:
                break;
        } // end of mode switch
    } // end of browse button
}

@Override
public void changedUpdate(DocumentEvent e) {
    String sessionKey = AppContext.getSessionKey();
    Document doc = e.getDocument();
    if (doc == this.pathField.getDocument()) {
        if (TextUtil.isBlank(this.pathField.getText())) {
            this.complete = false;
            if (sessionKey != null) this.complete = true;
        }
        else this.complete = true;
    }
    setMessage(strings[17]);
}

@Override
public void insertUpdate(DocumentEvent e) { this.changedUpdate(e); }

@Override
public void removeUpdate(DocumentEvent e) { this.changedUpdate(e); }

//////////////////////////////////////////////////////////////////////////////
/**
 * <code>browseSaveLocation</code> brings up a save dialog box. If the user
 * selects a file, its path with the current type name is put into the text
 * field and returned; otherwise null is returned.
 */
public String browseSaveLocation() {
    String sessionKey = AppContext.getSessionKey();
    FileChooser fd = new FileChooser(OptionsDialog.getDialog(owner), OptionsDialog.getSettings().getString(strings[30]),null);
    fd.setOptionEnabled(false);
    fd.setTitle(OptionsDialog.getSettings().getString(strings[28]));
    fd.resetFilters();
    fd.setFilterType(AppContext.getDatabaseManager().getFilterType());
    fd.setDialogType(2);
    // if current pathname is set, display that
    String path = this.pathField.getText();
    if (TextUtil.isBlank(path) || StringUtils.startsWithIgnoreCase(path, strings[14])) {
        path = Settings2.getDefaultDirectory();
        fd.setDirectoryPath(path);
        if (sessionKey != null) {
            File f = FileUtils.parentDirectory(new File(path));
            fd.setSelectedFile(f);
        }
    } else {
        File f = FileUtils.parentDirectory(new File(path));
        fd.setSelectedFile(f);
    }
    fd.showDialog();
    path = fd.getSelectedFilePath();
    if (TextUtil.isBlank(path)) return null;
    File file = new File(path);  String parent = file.getParent();  String fileName = file.getName();
    int filenameIndex = fileName.endsWith(".data") ? fileName.length() - 5 : -1;
    if (filenameIndex !=-1) fileName = fileName.substring(0,filenameIndex);
    fileName = fileName + "." + FileChooser.getTypeName(AppContext.getDatabaseManager().getFilterType());
    int caretIndex = fileName.lastIndexOf("");
    if (caretIndex != -1) fileName = fileName.substring(0,caretIndex);
    path = new File(parent,fileName).getAbsolutePath();
    this.pathField.setText(path);
    return path;
}

public String chooseProfile() {
    ConnectionDialog2 pd = new ConnectionDialog2(OptionsDialog.getDialog(owner),strings[1]);
    pd.setVisible(true);
    if (pd.isCancelled()) return null;

    this.owner.formatName = OptionsDialog.getSettings().getString(strings[0]);
    this.owner.formatIndex = OptionsDialog.getSettings().getInt(strings[16]);
    this.owner.libraryPath = OptionsDialog.getSettings().getString(strings[35]);
    this.owner.driverName = OptionsDialog.getSettings().getString(strings[23]);
    this.owner.hostName = OptionsDialog.getSettings().getString(strings[12]);
    this.owner.userName = OptionsDialog.getSettings().getString(strings[24]);
    this.pathField.setText(this.owner.formatName);
    return this.owner.libraryPath;
}

} // end of OutputPathPanel
