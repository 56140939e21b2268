package com.cynedor.ui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.util.Settings2;

/**
 * This page shows the default location of the library on hard disk.
 */
class DefaultLocationPage extends WizardPage{
    /** controls */
    protected EditableTextField pathField;
    
    /** owner */
    final ImportWizard owner; 

    /** strings */
    private static final String[] strings;

    static {
        // decode the string table: two blocks of length-prefixed chunks
        String[] decoded=new String[10];
        int count=0;
        String data="\u001f1(h\u0005?14y,\u0008\u001d1%l0lj\u001f\u0014\u0002;2x4+i\u001e='y-jk_*/y(`\u00062;(y!w";
        int dataLength="\u001f1(h\u0005?14y,\u0008\u001d1%l0lj\u001f\u0014\u0002;2x4+i\u001e='y-jk_*/y(`\u00062;(y!w".length();
        char chunkLength='\u0004';
        int position=-1;
        int key=33;
        boolean lastBlock=false;
        while(true){
            position++;
            char[] chars=data.substring(position,position+chunkLength).toCharArray();
            int index=0;
            do{
                int mask;
                switch(index%7){
                    case 0:
                        mask=80;
                        break;
                    case 1:
                        mask=127;
                        break;
                    case 2:
                        mask=103;
                        break;
                    case 3:
                        mask=44;
                        break;
                    case 4:
                        mask=101;
                        break;
                    case 5:
                        mask=36;
                        break;
                    default:
                        mask=36;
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
            data="Aud<b\"\u001aAxq;wh*]~d:n)(\u001cy`=d4/Bil!i\u0014Axq;wh*]~d:n)(\u001cqd,b*\nZxi>)5#Fhu\u0008^rf/s/)\\";
            dataLength="Aud<b\"\u001aAxq;wh*]~d:n)(\u001cy`=d4/Bil!i\u0014Axq;wh*]~d:n)(\u001cqd,b*\nZxi>)5#Fhu\u0008^rf/s/)\\".length();
            chunkLength='\u0006';
            position=-1;
            key=98;
            lastBlock=true;
        }
        strings=decoded;
    }

    /** ctor */
    public DefaultLocationPage(ImportWizard importWizard){
        super(Settings2.getInstance().getString(strings[3]),
            Settings2.getInstance().getString(strings[6]));
        owner=importWizard;
        // create layout/constraints
        GridBagLayout layout=new GridBagLayout();
        GridBagConstraints constraints=new GridBagConstraints();
        JPanel row0=new JPanel(layout);
        // label
        LocalizedLabel pathLabel=new LocalizedLabel(strings[7]);
        constraints.anchor=GridBagConstraints.WEST;
        constraints.gridx=0;
        constraints.gridy=0;
        constraints.fill=GridBagConstraints.NONE;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        constraints.insets=new Insets(0,10,0,10);
        constraints.weightx=0;
        constraints.weighty=0;
        layout.setConstraints(pathLabel,constraints);
        row0.add(pathLabel);
        // text
        pathField=new EditableTextField(20);
        pathField.setEditable(false);
        pathField.setText(ReaderDatabase.getInstance().getDirectory()+strings[5]);
        constraints.anchor=GridBagConstraints.WEST;
        constraints.gridx=1;
        constraints.gridy=0;
        constraints.fill=GridBagConstraints.HORIZONTAL;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        constraints.insets=new Insets(0,10,0,0);
        constraints.weightx=0.1;
        constraints.weighty=0;
        layout.setConstraints(pathField,constraints);
        row0.add(pathField);
        // add to body
        JPanel body=new JPanel(new BorderLayout());
        body.add(row0,strings[1]);
        // set up page
        add(body,strings[4]);
        advanceAllowed=false;
        complete=true;
        // update state
        ImportWizard.wizardOf(importWizard).getController().put(strings[9],strings[0]);
    }
    
    @Override
    public void onEnter() {
        ImportWizard.wizardOf(owner).getNavigator().setBackAvailable(false);
    }
    @Override
    public String getHelpText() {
        return strings[8];
    }
    @Override
    public boolean canLeave(boolean advancing){
        if(!advancing){
            return true;
        }
        getState().setValue(strings[2],pathField.getText());
        return true;
    }
}
