package com.cynedor.ui;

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

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.FileUtils;
import com.cynedor.util.Settings2;
import com.cynedor.util.StringUtils;
import com.cynedor.util.TextUtil;

class PathOptionsPanel extends WizardPage implements ActionListener, DocumentListener {

    /**
     * The field we use to display the path.
     */
    protected EditableTextField pathField=null;
    protected ToolButton browseButton=null;
    /** The path loadPath proposed. */
    private String proposed;
    final Controller owner;
    private static final String[] strings;

    static {
        // decode the string table
        String[] decoded = new String[20];
        int count = 0;
        String encoded = "\u000f'Bv/0\u0006\u000f'Bv/0\u0004<#Xj\u0018 +Np+0\u0005b2Mv\"l\u0018)1Op#2\u0008%-B\u0012 +Np+0\u0005b2Mv\"l\u0010- In\t#4Ip=0\u00158'\u00035'_\u0005&&Nap\n$'@rd1\u001987\\";
        int encodedLength = encoded.length();
        char segmentLength = '\u0006';
        int offset = -1;
        int key = 48;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = encoded.substring(offset, offset + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 124;
                        break;
                    case 1:
                        mask = 114;
                        break;
                    case 2:
                        mask = 28;
                        break;
                    case 3:
                        mask = 50;
                        break;
                    case 4:
                        mask = 122;
                        break;
                    case 5:
                        mask = 114;
                        break;
                    default:
                        mask = 76;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += segmentLength;
            if (offset < encodedLength) {
                segmentLength = encoded.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            encoded = "\u001e\u0015pN\u0015\u000e;\\\u0008sN\u0013\u00196\\\u0008{H\u0018\u0019\u0013\u001e\u0015pN\u0015\u000e;\\\u000csH\u001cR'\n\u0015aH\u0007\u0007\u0001\t\u007fQ\u0015\u000e;\u0015\u001e\u0015pN\u0015\u000e;\\\u001fzS\u001b\u000f'\u0000RfU\u0000\u0010'\u000f\u0011\u0013~P\u0011\u001f6\u001b\u0013|\u0012\u0004\u001d6\u001a\u0004\u0002\u001dfT\u000f\u0011\u0013~P\u0011\u001f6\u001b\u0013|\u0012\u0004\u001d6\u001a\u000e\u0000\u0019aH\u001b\u000e'\\\u001e`S\u0003\u000f'\r\u001e\u0015pN\u0015\u000e;\\\u0008{H\u0018\u0019\u0015\u001e\u0015pN\u0015\u000e;\\\u001fzS\u001b\u000f'\u0000RfU\u0000\u0010'\t\u001d\nwN\u0003\u000e+\u0006\u0019";
            encodedLength = encoded.length();
            segmentLength = '\u0014';
            offset = -1;
            key = 14;
        }
        strings = decoded;
    }


    public PathOptionsPanel(final Controller owner) {
        super(Settings2.getInstance().getString(strings[9]), Settings2.getInstance().getString(strings[3]));
        this.owner = owner;

         GridBagLayout gridbag = new GridBagLayout();
         GridBagConstraints c = new GridBagConstraints();
         JPanel pathPanel = new JPanel(gridbag);
         LocalizedLabel caption = new LocalizedLabel(strings[4]);
         c.anchor = GridBagConstraints.WEST;
         c.gridx = 0;
         c.gridy = 0;
         c.fill = GridBagConstraints.NONE;
         c.gridwidth = 1;
         c.gridheight = 1;
         c.insets = new Insets(20, 10, 0, 10);
         c.weightx = 0.0;
         c.weighty = 0.0;
         gridbag.setConstraints(caption, c);
         pathPanel.add(caption);

         pathField = new EditableTextField(20);
         pathField.getDocument().addDocumentListener(this);
         c.anchor = GridBagConstraints.WEST;
         c.gridx = 1;
         c.gridy = 0;
         c.fill = GridBagConstraints.HORIZONTAL;
         c.gridwidth = 1;
         c.gridheight = 1;
         c.insets = new Insets(20, 10, 0, 0);
         c.weightx = 0.1;
         c.weighty = 0.0;
         gridbag.setConstraints(pathField, c);
         pathPanel.add(pathField);

         browseButton = new ToolButton( Controller.getSettings().getString(strings[16]));
         browseButton.addActionListener(this);
         c.anchor = GridBagConstraints.WEST;
         c.gridx = 2;
         c.gridy = 0;
         c.fill = GridBagConstraints.NONE;
         c.gridwidth = 1;
         c.gridheight = 1;
         c.insets = new Insets(20, 5, 0, 10);
         c.weightx = 0.0;
         c.weighty = 0.0;
         gridbag.setConstraints(browseButton, c);
         pathPanel.add(browseButton);
         //empty label at the bottom that takes up the remaining vertical space
         LocalizedLabel bottom = new LocalizedLabel();
         c.anchor = GridBagConstraints.WEST;
         c.gridx = 0;
         c.gridy = 1;
         c.fill = GridBagConstraints.VERTICAL;
         c.gridwidth = 1;
         c.gridheight = 0;
         c.insets = new Insets(0, 0, 0, 0);
         c.weightx = 0.0;
         c.weighty = 0.1;
         gridbag.setConstraints(bottom, c);
         pathPanel.add(bottom);



         JPanel panel = new JPanel(new BorderLayout());

         panel.add(pathPanel, strings[0]);


         add( panel, strings[1]);
    }

    /**
     * Returns the help text to display for this panel.
     */
    @Override
    public String getHelpText() {


        return strings[8];

    }


    @Override
    public void onEnter() {
    	Controller.wizardOf(owner).getNavigator().setBackAvailable(false);
        // the path proposed for a library chosen before Back is proposed afresh (that library's collection was used)
        if(pathField.getText().equals(proposed))
            pathField.setText("");
        if(TextUtil.isBlank(pathField.getText())){

        	loadPath();
        }
        Controller.wizardOf(owner).getModel().bind(strings[14], strings[11]);



     }


    /**
     * Invoked to leave this panel.
     */
    @Override
    public boolean canLeave(boolean isNext) {
        if(!isNext)return true;
        getState().removeValue(strings[19]);
        String newPath = pathField.getText();

        if(TextUtil.isBlank(newPath)){
            return false;
        }
        if(ReaderDatabase.exists(newPath, AppContext.getDatabaseManager().getFilterType())){
          	getState().put(strings[5], strings[6]);
           	if(!Dialogs.confirm(Controller.getDialog(owner),Controller.getSettings().getString(strings[10]),Controller.getSettings().getString(strings[17])))return false;
        }

        getState().put(strings[15], newPath);
        return true;

    }

    public void loadPath() {

    	String path=(String)getState().get(strings[13]);
    	if(!TextUtil.isBlank(path)){

    		pathField.setText(path);
    		proposed=path;
    	}

     }





     /**
      * Invoked when the browse button is clicked.
      */
     @Override
     public void actionPerformed(ActionEvent e) {
         Object source = e.getSource();
         if (source == browseButton) {
             browse();
         }
     }

     /**
      * Invoked when a listened document changes.
      */
     @Override
     public void changedUpdate(DocumentEvent e) {
    	 String rootContext =  AppContext.getSessionKey();

         Document document = e.getDocument();
         if (document == pathField.getDocument()) {
             if (TextUtil.isBlank(pathField.getText())) {
                    complete=false;
                     if(rootContext!=null){
                     	complete=true;
                     }
             }else{
                     complete=true;
             }
         }
         Controller.wizardOf(owner).getNavigator().updateButtons(strings[2]);

     }

     @Override
     public void insertUpdate(DocumentEvent e) {
         changedUpdate(e);
     }

     @Override
     public void removeUpdate(DocumentEvent e) {
         changedUpdate(e);
     }

     public String browse() {

        FileChooser chooser = new FileChooser(Controller.getDialog(owner), Controller.getSettings().getString(strings[18]), null);
        String rootContext = AppContext.getSessionKey();
        chooser.setOptionEnabled(false);

         chooser.setTitle(Controller.getSettings().getString(strings[12]));

         chooser.resetFilters();

         chooser.setFilterType(AppContext.getDatabaseManager().getFilterType());
         chooser.setDialogType(2);
         String path= pathField.getText();
         if (TextUtil.isBlank(path)||StringUtils.startsWithIgnoreCase(path, strings[7])) {
                path = Settings2.getDataDirectory();
                chooser.setDirectoryPath(path);
                if(rootContext!=null){

                	chooser.setDirectory(FileUtils.parentDirectory(new File(path)));
                }
          }else{

          			chooser.setDirectory(FileUtils.parentDirectory(new File(path)));
         }


         chooser.showDialog();

         String property = chooser.getSelectedFilePath();
         if (TextUtil.isBlank(property)) {
             return null;
         }

         File file = new File(property);
         String dir = file.getParent();
         property = file.getName();

         int off = property.endsWith(".data") ? property.length() - 5 : -1;
         if (off != -1) {
             property = property.substring(0, off);
         }


         path =  property+ "." + FileChooser.getTypeName(AppContext.getDatabaseManager().getFilterType());



         off = path.lastIndexOf("");
         if (off != -1) {
             path = path.substring(0, off);
         }

        path = (new File(dir, path)).getAbsolutePath();


        pathField.setText(path);




         return path;
     }

}
