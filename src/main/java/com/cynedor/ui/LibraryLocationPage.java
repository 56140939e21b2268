package com.cynedor.ui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.FileUtils;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 *
 * The LibraryLocationPage basically lets the user choose the location of an existing library.
 * Depending on the selected mode, this page does a variety of validation on the path.
 */
class LibraryLocationPage extends WizardPage implements ActionListener,DocumentListener{
    /** controls */
    protected EditableTextField pathField;
    protected ToolButton browseButton;

    /** owner */
    final Controller owner; 

    /** strings */
    private static final String[] strings;

    static {
        // decode the string table: two blocks of length-prefixed chunks
        String[] decoded=new String[30];
        int count=0;
        String data="*8^i,'Pg)Xg0-E=0O{\u0014%0Hz!:Ng?Ed$-Eg-C|,-\u00030<Y\u0007?<X{)'Y\r%0Hz!:Ng-C|,-\r%0Hz!:Ng-C|,-\u0014%0Hz!:Ng?Ed$-Eg5Kj%$\n!<Fxn;R=,Z\u0007?<X{)'Y\u0016%0Hz!:Ng?Ed$-Eg0D~!$^-\u0002'6\u0015%0Hz!:Ng:Bg/;R;w^a4$R\u0004-8^i\u0010$,Ya#fG;6Zm2<^,*\u0008-8^i\")D,\u0007%8Dl)&P\u000c%0Hz!:Ng)K|(\u001a%0Hz!:Ng?Ed$-Eg=O{#:^9-Cg.\u0007%0Hz!:N\u0019%0Hz!:Ng?Ed$-Eg7E|,!U;8Xq\u0013%0Hz!:Ng=K|!fQ&5Nm2\u000f*6Fd%+C 6D&0)C!\n/0X{4fG(>O\u0006\n<D|%:\u0007%0Hz!:N\u0001f";
        int dataLength="*8^i,'Pg)Xg0-E=0O{\u0014%0Hz!:Ng?Ed$-Eg-C|,-\u00030<Y\u0007?<X{)'Y\r%0Hz!:Ng-C|,-\r%0Hz!:Ng-C|,-\u0014%0Hz!:Ng?Ed$-Eg5Kj%$\n!<Fxn;R=,Z\u0007?<X{)'Y\u0016%0Hz!:Ng?Ed$-Eg0D~!$^-\u0002'6\u0015%0Hz!:Ng:Bg/;R;w^a4$R\u0004-8^i\u0010$,Ya#fG;6Zm2<^,*\u0008-8^i\")D,\u0007%8Dl)&P\u000c%0Hz!:Ng)K|(\u001a%0Hz!:Ng?Ed$-Eg=O{#:^9-Cg.\u0007%0Hz!:N\u0019%0Hz!:Ng?Ed$-Eg7E|,!U;8Xq\u0013%0Hz!:Ng=K|!fQ&5Nm2\u000f*6Fd%+C 6D&0)C!\n/0X{4fG(>O\u0006\n<D|%:\u0007%0Hz!:N\u0001f".length();
        char chunkLength='\u0012';
        int position=-1;
        int key=18;
        boolean lastBlock=false;
        while(true){
            position++;
            char[] chars=data.substring(position,position+chunkLength).toCharArray();
            int index=0;
            do{
                int mask;
                switch(index%7){
                    case 0:
                        mask=91;
                        break;
                    case 1:
                        mask=75;
                        break;
                    case 2:
                        mask=56;
                        break;
                    case 3:
                        mask=26;
                        break;
                    case 4:
                        mask=82;
                        break;
                    case 5:
                        mask=90;
                        break;
                    default:
                        mask=37;
                        break;
                }
                chars[index]=(char)(chars[index]^(key^mask));
                index++;
            }while(index<chars.length);
            decoded[count++]=new String(chars).intern();
            if((position+=chunkLength)<dataLength){
                chunkLength=data.charAt(position);
                continue;
            }
            if(lastBlock){
                break;
            }
            // continue with the second block
            data="&4Gc=5\u00101>@c!hI58Tc<2P\"$\u0005\t8Vr&\u000e52Wr!4\\i5Vi95\\";
            dataLength="&4Gc=5\u00101>@c!hI58Tc<2P\"$\u0005\t8Vr&\u000e52Wr!4\\i5Vi95\\".length();
            chunkLength='\u0006';
            position=-1;
            key=28;
            lastBlock=true;
        }
        strings=decoded;
    }

    /** ctor */
    public LibraryLocationPage(Controller owner){
        super(Settings2.getInstance().getString(strings[1]),Settings2.getInstance().getString(strings[17]));
        // save owner
        this.owner=owner;
        // create layout/constraints   
        GridBagLayout layout=new GridBagLayout();
        GridBagConstraints constraints=new GridBagConstraints();
        JPanel row0=new JPanel(layout);
        // label
        LocalizedLabel pathLabel=new LocalizedLabel(strings[6]);
        constraints.anchor=GridBagConstraints.WEST;
        constraints.gridx=0;
        constraints.gridy=0;
        constraints.fill=GridBagConstraints.VERTICAL;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        constraints.insets=new Insets(15,10,0,10);
        constraints.weightx=0;
        constraints.weighty=0;
        layout.setConstraints(pathLabel,constraints);
        row0.add(pathLabel);
        // text
        pathField=new EditableTextField(20);
        pathField.getDocument().addDocumentListener(this);
        constraints.anchor=GridBagConstraints.WEST;
        constraints.gridx=1;
        constraints.gridy=0;
        constraints.fill=GridBagConstraints.HORIZONTAL;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        constraints.insets=new Insets(15,10,0,0);
        constraints.weightx=0.1;
        constraints.weighty=0;
        layout.setConstraints(pathField,constraints);
        row0.add(pathField);
        // button
        browseButton=new ToolButton(Controller.getSettings().getString(strings[29]));
        browseButton.addActionListener(this);
        constraints.anchor=GridBagConstraints.WEST;
        constraints.gridx=2;
        constraints.gridy=0;
        constraints.fill=GridBagConstraints.NONE;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        constraints.insets=new Insets(15,5,0,10);
        constraints.weightx=0;
        constraints.weighty=0;
        layout.setConstraints(browseButton,constraints);
        row0.add(browseButton);
        // pad 
        LocalizedLabel pad=new LocalizedLabel();
        constraints.anchor=GridBagConstraints.WEST;
        constraints.gridx=0;
        constraints.gridy=2; // extra row for extra padding
        constraints.fill=GridBagConstraints.VERTICAL;
        constraints.gridwidth=1;
        constraints.gridheight=GridBagConstraints.REMAINDER;
        constraints.insets=new Insets(0,0,0,0);
        constraints.weightx=0;
        constraints.weighty=0.1;
        layout.setConstraints(pad,constraints);
        row0.add(pad);
        // add to body
        JPanel body=new JPanel(new BorderLayout());
        body.add(row0,strings[28]);
        // set up page
        add(body,strings[23]);
        // update state
        Controller.wizardOf(owner).getController().put(strings[22],strings[18]);
    }
    
    @Override
    public void onEnter() {
        advanceAllowed=false; 
        Controller.wizardOf(owner).getNavigator().setBackAvailable(false);
    }
    @Override
    public String getHelpText() {
        return strings[7];
    }
    @Override
    public boolean canLeave(boolean advancing){
        if(!advancing){
            return true;
        }
        // check path
        String pathString=pathField.getText();
        File path=new File(pathString);
        if(!path.isDirectory()||!path.exists()||TextUtil.isBlank(pathString)){
            Dialogs.showError(
                Controller.getDialog(owner),
                null, 
                Controller.getSettings().getString(strings[9]),
                Controller.getSettings().getString(strings[4])
            );
            pathField.requestFocus();
            return false;
        }
        // save
        ObservableSettings state=getState();
        state.setValue(strings[16],pathField.getText());
        // check index folder
        int mode=AppContext.getCollectionType();
        AppContext.getSessionKey();
        File indexFolder=new File(FileUtils.joinPath(
            FileUtils.joinPath(
                pathString,
                strings[12]
            ),
            strings[15]
        ));
        if(!indexFolder.exists()){
            Dialogs.showError(
                Controller.getDialog(owner),
                null,
                Controller.getSettings().getString(strings[19]),
                Controller.getSettings().getString(strings[5])
            );
            pathField.requestFocus();
            return false;
        }
        String serializedFilename=null;
        switch(mode){
            case 1:
                serializedFilename=strings[0];
                break;
            case 2:
                serializedFilename=strings[13];
                break;
            case 3:
                serializedFilename=strings[27];
                break;
            default:
                break;
        }
        boolean modeValid=false;
        try{
            // check mode
            Properties properties=new Properties();
            File file=new File(indexFolder,serializedFilename);
            FileInputStream in=new FileInputStream(file);
            properties.load(in);
            in.close();
            String dbMode=properties.getProperty(strings[26],strings[10]);
            String dbVersion=properties.getProperty(strings[3],"");
            String tempPath=properties.getProperty(strings[14],"");
            if(dbMode!=null&&dbMode.equals(strings[2])){
                modeValid=true;
                // store version
                ObservableSettings state2=getState();
                state2.setValue(strings[8],dbVersion);
                // make the temp path relative to the library folder
                tempPath=FileUtils.toPlatformSeparators(tempPath);
                // the copy's own data folder, that of its collection's folder (a library under a folder of that name gave its path twice)
                // (a copy made without its collection names none: its collection is chosen on the next page, as the first commit had it)
                int i=new File(tempPath).getParentFile()==null?-1:tempPath.lastIndexOf(Controller.getSettings().getString(strings[20])+strings[25]+new File(tempPath).getParentFile().getName()+strings[25]);
                if(i!=-1){
                    tempPath=tempPath.substring(i);
                }
                String calculatedPath=new File(pathField.getText(),tempPath).getAbsolutePath();
                // none proposed for a copy made without its collection (its folder was taken for a collection, that did not open)
                if(tempPath.isEmpty())getState().removeValue(strings[21]);
                else getState().setValue(strings[21],calculatedPath);
            }
        }catch(Exception e){
            e.printStackTrace();
            Dialogs.showError(
                Controller.getDialog(owner),
                null,
                Controller.getSettings().getString(strings[19]),
                Controller.getSettings().getString(strings[5])
            );
            pathField.requestFocus();
            return false;            
        }
        if(!modeValid){
            Dialogs.showError(
                Controller.getDialog(owner),
                null, 
                Controller.getSettings().getString(strings[19]),
                Controller.getSettings().getString(strings[5])
            );
            pathField.requestFocus();
            return false;
        }
        return true;
    }
    // ActionListener
    @Override
    public void actionPerformed(ActionEvent event){
        Object source=event.getSource();
        if(source==browseButton){
            // create dialog
            FileChooser fileChooser=new FileChooser(
                Controller.getDialog(owner),
                Controller.getSettings().getString(strings[11]),
                null
            );
            fileChooser.setDialogType(2);
            fileChooser.setSelectionMode(1);
            fileChooser.setOptionEnabled(false);
            String pathString=pathField.getText();
            if(TextUtil.isBlank(pathString)){
                fileChooser.setDirectoryPath("");
            }else{  
                fileChooser.setSelectedFile(new File(pathString));
            }
            // show dialog
            fileChooser.showDialog();
            // update text if necessary
            String path=fileChooser.getSelectedFilePath();
            if(path==null) {
                complete=!TextUtil.isBlank(pathField.getText()); // the folder in the box stays taken
                return;
            }
            complete=true;
            pathField.setText(path);
            Controller.wizardOf(owner).getNavigator().updateButtons(strings[24]);
        }
    }
    // -------- DocumentListener
    @Override
    public void changedUpdate(DocumentEvent event){
        Document source=event.getDocument();
        if(source==pathField.getDocument()) {
            // check text
            if(pathField.getText().equals("")) {
                complete=false;
            }else{
                complete=true;
            }
            Controller.wizardOf(owner).getNavigator().updateButtons(strings[24]);
        }
    }
    @Override
    public void insertUpdate(DocumentEvent event){
        changedUpdate(event);
    }
    @Override
    public void removeUpdate(DocumentEvent event){
        changedUpdate(event);
    }
}
