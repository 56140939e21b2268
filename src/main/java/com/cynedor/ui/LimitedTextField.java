package com.cynedor.ui;

import com.cynedor.audio.AudioPlayer;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.Reader;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

public class LimitedTextField extends JPanel implements ActionListener,DocumentListener,DropTargetListener {
    protected static Settings2 settings;
    private EditableTextField pathField;
    private ToolButton browseButton;
    private ToolButton openButton;
    private boolean useCache;
    private AudioPlayer cache;


    public LimitedTextField() {
        initComponents();
    }

    public LimitedTextField(int columns, int maxlen) {
        initComponents();
        this.pathField.setColumns(columns);
        this.pathField.setMaxLength(maxlen);
    }
    private void initComponents() {

        if (settings.getLookAndFeelType()==3) {
            setOpaque(true);
        }
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gbl);



        int colnum = 0;
        int rownum = 0;

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = colnum++;
        gbc.gridy = rownum++;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 0, 0, 2);
        this.openButton =new ToolButton();
        openButton.putClientProperty(strings[17], strings[7]);
        this.openButton.setIcon(settings.loadIcon(strings[14]));
        this.openButton.setDisabledIcon(settings.loadIcon(strings[20]));
        this.openButton.setToolTip(strings[2], strings[5]);
        this.openButton.setIconTextGap(0);
        this.openButton.setMargin(new Insets(0, 0, 0, 0));
        this.openButton.setFocusPainted(false);
        this.openButton.setDefaultCapable(false);
        this.openButton.setEnabled(false);
        this.openButton.addActionListener(this);
        gbl.setConstraints(this.openButton, gbc);
        add(this.openButton);

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = colnum++;
        gbc.gridy = rownum-1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 0, 0, 2);
        this.browseButton = new ToolButton(strings[12]);
        browseButton.putClientProperty(strings[13], strings[22]);
        browseButton.setToolTip(strings[6], strings[4]);
        browseButton.setIconTextGap(0);
        browseButton.setMargin(new Insets(0, 0, 0, 0));
        browseButton.setFocusPainted(false);
        browseButton.setDefaultCapable(false);
        browseButton.addActionListener(this);
        gbl.setConstraints(browseButton, gbc);
        add(browseButton);

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = colnum++;
        gbc.gridy = rownum-1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.1;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 0, 0, 0);
        this.pathField =new EditableTextField(30);
        this.pathField.getDocument().addDocumentListener(this);
        gbl.setConstraints(this.pathField, gbc);
        add(this.pathField);


        try {
            this.cache = new AudioPlayer();
        } catch (NoClassDefFoundError e) {
            this.cache =null;
        }
        this.useCache =true;


        // Initialize drag and drop handlers
        new DropTarget(this, this);
        new DropTarget(pathField, this);


    }

    public String getText() {
        return this.pathField.getText();
    }

    public void setText(String s) {
        this.pathField.setText(s);
    }

    public void setEditable(boolean b) {
        this.pathField.setEditable(b);
    }

    public void clearBorder(boolean b) {
        this.pathField.setBorder(null);
    }

    public void setEditableWithBrowse(boolean b) {
        this.pathField.setEditable(b);
        this.browseButton.setEnabled(b);
    }

    public void setFont(Font f) {
        if (this.pathField !=null) this.pathField.setFont(f);
    }

    public boolean isEditable() {
        return this.pathField.isModified();
    }


    public void setPathEnabled(boolean flag) {
        this.pathField.rememberText(flag);
    }

    public void setUseCache(boolean b) {
        this.useCache =b;
    }

    public void setBackground(Color bg) {
        super.setBackground(bg);
        if (this.pathField !=null) { this.pathField.setBackground(bg);}
    }

    // ActionListener interface

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == this.browseButton) {

            String path = pathField.getText();
            if (TextUtil.isBlank(path)) {
                path = settings.getString(strings[3]);
            }
            if (!TextUtil.isBlank(path)) {
                // always strip off any file operations other than directory for FileChooser
                File directory=new File(path);
                if (!directory.isDirectory()) {
                    path=directory.getParent();
                }
            }
            FileChooser fileChooser = new FileChooser(null,settings.getString(strings[16]),path);
            fileChooser.setDialogType(1);
            fileChooser.showDialog();
            String userPath = fileChooser.getSelectedFilePath();
            if (userPath == null) return;
            this.pathField.setText(userPath);
            this.pathField.rememberText(true);
            settings.putString(strings[10], userPath);
        } else if (source == this.openButton) {
            String path = this.pathField.getText();
            if (!TextUtil.isBlank(path)) {
                if (useCache) {
                    if (cache==null) return;
                    cache.play(path);
                } else {
                    BrowserLauncher.openPath(path);
                }
            }
        }
    }

    // DocumentListener interface

    public void changedUpdate(DocumentEvent e) {
        if (TextUtil.isBlank(this.pathField.getText())) {
            this.openButton.setEnabled(false);
        } else {
            this.openButton.setEnabled(true);
        }
    }

    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }



    /**
     * event handler interfaces for drag n drop
     */
    // Called while a drag operation is ongoing, when the mouse pointer enters the operable part of the drop site for the DropTarget registered with this listener.
    public void dragEnter(DropTargetDragEvent dtde) {
        LogConfig.appLogger.debug(strings[21]+dtde.getDropAction());
        final DataFlavor[] flavors = dtde.getCurrentDataFlavors();
        for (int i = 0,ii=flavors.length; i < ii; ++i) {
            final String name = flavors[i].getHumanPresentableName();
            LogConfig.appLogger.debug(strings[8] + name);
        }
            dtde.acceptDrag(DnDConstants.ACTION_COPY);
    }

    // Called while an drag operation is ongoing, when the mouse pointer has exited the operable part of the drop site for the DropTarget registered with this listener.
    public void dragExit(DropTargetEvent evt) {
    }

    // Called when a drag operation is ongoing, while the mouse pointer is still over the operable part of the drop site for the DropTarget registered with this listener.
    public void dragOver(DropTargetDragEvent evt) {
            evt.acceptDrag(DnDConstants.ACTION_COPY);
    }

    // Called when the drag operation has terminated with a drop on the operable part of the drop site for the DropTarget registered with this listener.
    public void drop(DropTargetDropEvent evt) {
        LogConfig.appLogger.debug(strings[18]+evt.getDropAction());
        final DataFlavor[] flavors = evt.getCurrentDataFlavors();
        LogConfig.appLogger.debug(strings[11] + flavors.length);
        for (int i = 0,ii=flavors.length; i < ii; ++i) {
            final String name = flavors[i].getHumanPresentableName();
            try {
                LogConfig.appLogger.debug(strings[23] + name);
                if (flavors[i].isFlavorJavaFileListType()) {
                    evt.acceptDrop(DnDConstants.ACTION_COPY);
                    Transferable tr = evt.getTransferable();
                    List list = (List) tr.getTransferData(flavors[i]);
                    File file = (File) list.get(0);
                    String fileName = file.getCanonicalPath();
                    evt.dropComplete(true);
                    LogConfig.appLogger.debug(strings[15] + fileName + "");
                    pathField.setText(fileName);
                    return;
                }
            } catch (Exception e) {
                LogConfig.appLogger.debug(e,e);
                evt.dropComplete(false);
            }
        }
        for (int i = 0,ii=flavors.length; i < ii; ++i) {
            final String name = flavors[i].getHumanPresentableName();
            try {
                LogConfig.appLogger.debug(strings[8] + name);
                if (name.equals(strings[19]) || name.equals(strings[9]) || name.equals(strings[0])) {
                    evt.acceptDrop(DnDConstants.ACTION_COPY);
                    Reader reader = flavors[i].getReaderForText(evt.getTransferable());
                    char buffer[] = new char[1024];
                    StringBuilder text = new StringBuilder();
                    for (int n; (n = reader.read(buffer, 0, buffer.length)) != -1; ) text.append(buffer, 0, n);
                    String url = text.toString().trim();
                    evt.dropComplete(true);
                    LogConfig.appLogger.debug(strings[1] + url + "");
                    pathField.setText(url);
                    return;
                }
            } catch (Exception e) {
                LogConfig.appLogger.debug(e,e);
                evt.dropComplete(false);
            }
        }
        evt.rejectDrop();
        return;
    }

    // If the user has modified the current drop gesture.
    public void dropActionChanged(DropTargetDragEvent evt) {
    }

    private static final String[] strings;

    // Decodes the string table from two packed runs, each masked with its own value.
    static {
        final String[] array=new String[24];
        int n=0;
        String packed="!7w\"vC\u000e61j;hA\rR7`3l\u001eI\r\u0002\"q#6K\u0019\u0017-+?qT\u000b\u0002\"q#6B\u0006\u001e'`9\u0010\u0006,j'zE\u001b\\7j$tP\u0000\u00020\u0010\u0006,j'zE\u001b\\7j$tP\u0000\u00020\u000f\u0002\"q#6F\u001b\u001d4v.6P\u0000\u0002\u0006\u00012p*jA\u00084/d=wVSR\n\"/d\"v\u0004=\u0017;q\u000b\u0002\"q#6B\u0006\u001e'`9\u001161j;hA\rR%i*nK\u001b\u0001y%\u000b\u0002\"q#6F\u001b\u001d4v.\u00128\u0001p?lK\u0007\\!p?lK\u0007&:u.\u0004\u001d3`%\u000e61j;hA\rR%l'}\u001eI\u0011\u0002\"q#6G\u0001\u001d,v.6P\u0000\u0006/`\u00128\u0001p?lK\u0007\\!p?lK\u0007&:u.\r61j;8E\n\u0006*j%\"\u0004\u000e'-l(w@\u000cR\u0010q9qJ\u000e\u0008\u001d3`%GK\u000f\u0014\r61d,8E\n\u0006*j%\"\u0004";
        int length=packed.length();
        char c=6;
        int index=-1;
        int mask=127;
        boolean secondRun=false;
        while (true) {
            index++;
            final char[] chars=packed.substring(index, index + c).toCharArray();
            int i=0;
            do {
                int key;
                switch (i % 7) {
                    case 0:
                        key=13;
                        break;
                    case 1:
                        key=60;
                        break;
                    case 2:
                        key=122;
                        break;
                    case 3:
                        key=52;
                        break;
                    case 4:
                        key=103;
                        break;
                    case 5:
                        key=91;
                        break;
                    default:
                        key=22;
                        break;
                }
                chars[i]=(char) (chars[i] ^ (mask ^ key));
                i++;
            } while (i < chars.length);
            array[n++]=new String(chars).intern();
            if ((index += c) < length) {
                c=packed.charAt(index);
                continue;
            }
            if (secondRun) {
                break;
            }
            packed="\n9{!aJ\u0008?$o6|]XY";
            length=packed.length();
            c=6;
            index=-1;
            mask=116;
            secondRun=true;
        }
        strings=array;
        settings=Settings2.getInstance();
    }
}
