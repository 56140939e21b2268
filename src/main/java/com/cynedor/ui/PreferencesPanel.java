package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JPanel;

import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.SelectableListPanel;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

/**
 * <p>Panel listing entries with their settings; saves a flag for each entry.
 */
public class PreferencesPanel extends FormPanel {
    private SelectableListPanel list;
    private int selectedIndex;
    private static final String[] strings;
    static {
        // decodes the string table
        String[] values=new String[11];
        int counter=0;
        String encoded="z}O\u001b\u0005\u0014iwqO\u0015\u0013\u0003i\u0006X{B\n\u0013\u0015\u000ez}O\u001b\u0005\u0014iwqO\u0015\u0013\u0003i\u000fz}O\u001b\u0005\u0014ixqA\u0013\u0017\t#5\u0017tnX\u0017\u0019\t45rC\u001d\u001d\u0002#5mY\u001c\u0002\u000e3w{\rs{@\u000eX\u0017&hm[\u0011\u0004\u0003\u0014tnX\u0017\u0019\t45rC\u001d\u001d\u0002#5rM\u001c\u0013\u000b\u0018Uq\u000c\n\u0013\u001f3;xC\u000cV\u0013/~>O\u0011\u001b\n&uz\u000c\u0014tnX\u0017\u0019\t45rC\u001d\u001d\u0002#5jE\n\u001a\u0002";
        int length=encoded.length();
        int chunkLength=14;
        int key=119;
        boolean lastPart=false;
        int pos=-1;
        while(true){
            pos++;
            char[] chars=encoded.substring(pos,pos+chunkLength).toCharArray();
            int n=0;
            do{
                int mask;
                switch(n%7){
                    case 0: mask=108; break;
                    case 1: mask=105; break;
                    case 2: mask=91; break;
                    case 3: mask=9; break;
                    case 4: mask=1; break;
                    case 5: mask=16; break;
                    default: mask=48; break;
                }
                chars[n]=(char)(chars[n]^(key^mask));
                n++;
            }while(n<chars.length);
            values[counter++]=new String(chars).intern();
            pos+=chunkLength;
            if(pos<length){
                chunkLength=encoded.charAt(pos);
                continue;
            }
            if(lastPart)
                break;
            encoded="QSl!?\u0004C@u7";
            length=encoded.length();
            chunkLength=5;
            key=91;
            lastPart=true;
            pos=-1;
        }
        strings=values;
    }

    public PreferencesPanel() {
        super(strings[8],strings[4]);
        String[] s=strings;
        JPanel panel=new JPanel();
        String lang=AppContext.getFlag();
        GridBagLayout layout=new GridBagLayout();
        GridBagConstraints constraints=new GridBagConstraints();
        int index=0;
        // column 0 //
        panel.setLayout(layout);
        LocalizedLabel label=new LocalizedLabel(s[6]);
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridx=0;
        constraints.gridy=index;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.VERTICAL;
        constraints.weightx=0.0;
        constraints.weighty=0.0;
        constraints.insets=new Insets(10,0,0,10);
        layout.setConstraints(label,constraints);
        panel.add(label);
        // column 1 //
        // The list panel //
        Vector selectedList=new Vector();
        String[] s2=AppContext.getCatalog().getCodes(false);
        for(int i=0;i<s2.length;i++) {
            String code=s2[i];
            String prompt=settings.getString(s[3]+code);
            if(TextUtil.isBlank(prompt))
                LogConfig.appLogger.debug(s[7]+code);
            String value=settings.getProperty(s[0]+code,
                    s[9]);
            s2[i]=prompt+";"+code+";"+value;
            if(lang!=null)
                break;
        }
        Arrays.sort(s2,new KeyComparator(null));
        for(int i=0;i<s2.length;i++) {
            selectedList.addElement(s2[i]);
            if(lang!=null)
                break;
        }
        list=new SelectableListPanel(null,selectedList,false);
        list.setVisibleRowCount(10);
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridx=1;
        constraints.gridy=index;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.NONE;
        constraints.weightx=0.0;
        constraints.weighty=0.0;
        constraints.insets=new Insets(10,0,0,10);
        layout.setConstraints(list,constraints);
        panel.add(list);
        //
        //  this is the label
        //
        label=new LocalizedLabel();
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridx=2;
        constraints.gridy=index;
        constraints.gridwidth=0;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.HORIZONTAL;
        constraints.weightx=0.1;
        constraints.weighty=0.0;
        constraints.insets=new Insets(0,0,0,0);
        layout.setConstraints(label,constraints);
        panel.add(label);
        index++;
        //
        //  this is the label
        //
        label=new LocalizedLabel();
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridx=0;
        constraints.gridy=index;
        constraints.gridwidth=0;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.VERTICAL;
        constraints.weightx=0.0;
        constraints.weighty=0.1;
        constraints.insets=new Insets(10,0,0,10);
        layout.setConstraints(label,constraints);
        panel.add(label);
        // add it //
        add(panel,s[1]);
        selectedIndex=-1;
        list.setSelectedIndex(0);
    }

    @Override
    public String getTitle() {
        return strings[5];
    }

    @Override
    public boolean isComplete() {
        String lang=AppContext.getFlag();
        //  attempt to save the current state //
        if(!canSave())
            return false;
        // get the contents of the list //
        Vector listContents=list.getValues();
        for(int i=0;i<listContents.size();i++) {
            // the next command //
            String element=(String)listContents.elementAt(i);
            // get the position of the first separator //
            int index=element.indexOf(";");
            // get the description //
            String description=element.substring(0,index);
            // isolate the rest //
            String rest=element.substring(index+1);
            // get the position of the next separator //
            index=rest.indexOf(";");
            // isolate the prefix //
            String prefix=rest.substring(0,index);
            // get the remaining string //
            String suffix=rest.substring(index+1);
            // save it as specified  //
            settings.setBoolean(strings[2]+
                    prefix,suffix.equals(strings[10]));
            if(lang!=null)
                break;
        }

        return true;
    }
}
