package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.cynedor.ui2.LimitedTextArea;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.UiUtils;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.Settings2;

/**
 * Summary page of a wizard, showing the values chosen on the earlier pages.
 */
class SummaryPanel2 extends WizardPage {
    private LocalizedLabel titleField;
    private LocalizedLabel authorField;
    private LocalizedLabel publisherField;
    private LimitedTextArea notesArea;
    final ImportDialog reader;
    private static final String[] strings;
    static {
        // decodes the string table
        String[] values=new String[20];
        int counter=0;
        String encoded="G\u0011A\u0017+\u0016FFVF\nq\tV\u000eG\u0011A\u0017+\u0016FFVQ\u000cp\u000bG\u000bC\u001d^\u0013+\t\\D\u0013G\u0013\u0001!\u0012G\u0011A\u0017+\u0016FF\u0015S\u0011|KGB\u000c^\u0006\u0006J\rF\u000bj\u0017";
        int length=encoded.length();
        int chunkLength=14;
        int key=69;
        boolean lastPart=false;
        int pos=-1;
        while(true){
            pos++;
            char[] chars=encoded.substring(pos,pos+chunkLength).toCharArray();
            int n=0;
            do{
                int mask;
                switch(n%7){
                    case 0: mask=110; break;
                    case 1: mask=61; break;
                    case 2: mask=119; break;
                    case 3: mask=38; break;
                    case 4: mask=64; break;
                    case 5: mask=32; break;
                    default: mask=118; break;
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
            encoded="*n1\u007f\u0004b\u000f4b2dXe55% e\u0002~/*\u0005c\u007f3e\u0013\u00134b2dXe55f b\u000f84!{$>G\u000b*n1\u007f\u0004bn,r1u\u000c*n1\u007f\u0004bn;d4~\u0002\u000e*n1\u007f\u0004bn*n2e\u001ab3\u00134b2dXe55f b\u000f84!{$>D\u00114b2dXe55f b\u000f84=s5\u00134b2dXe55f b\u000f84!{$>E\u000b*n1\u007f\u0004bn(j&u\u00134b2dXe55f b\u000f84!{$>B\u0006\u001bn/d\u0013d\u000e4b2dXe55%/\u007f\u0002s3";
            length=encoded.length();
            chunkLength=6;
            key=54;
            lastPart=true;
            pos=-1;
        }
        strings=values;
    }

    public SummaryPanel2(ImportDialog reader) {
        super(Settings2.getInstance().getString(strings[4]),Settings2.getInstance().getString(strings[14]));
        this.reader=reader;
        String[] s=strings;
        GridBagLayout layout=new GridBagLayout();
        GridBagConstraints constraints=new GridBagConstraints();
        JPanel panel=new JPanel(layout);
        panel.setBorder(BorderFactory.createEmptyBorder(25,10,10,5));
        int index=0;
        //   ::row 0: title //
        //     label //
        LocalizedLabel label=new LocalizedLabel(s[0]);
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridx=0;
        constraints.gridy=index;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.NONE;
        constraints.insets=new Insets(0,0,3,20);
        constraints.weightx=0.0;
        constraints.weighty=0.0;
        layout.setConstraints(label,constraints);
        panel.add(label);
        titleField=new LocalizedLabel();
        titleField.setFont(UiUtils.toBold(titleField.getFont()));
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridx=1;
        constraints.gridy=index;
        constraints.gridwidth=0;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.HORIZONTAL;
        constraints.insets=new Insets(0,0,5,0);
        constraints.weightx=0.1;
        constraints.weighty=0.0;
        layout.setConstraints(titleField,constraints);
        panel.add(titleField);
        index++;
        //   ::row 1: author //
        //     label //
        label=new LocalizedLabel(s[1]);
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridx=0;
        constraints.gridy=index;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.NONE;
        constraints.insets=new Insets(0,0,3,20);
        constraints.weightx=0.0;
        constraints.weighty=0.0;
        layout.setConstraints(label,constraints);
        panel.add(label);
        authorField=new LocalizedLabel();
        authorField.setFont(UiUtils.toBold(authorField.getFont()));
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridx=1;
        constraints.gridy=index;
        constraints.gridwidth=0;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.HORIZONTAL;
        constraints.insets=new Insets(0,0,3,0);
        constraints.weightx=0.1;
        constraints.weighty=0.0;
        layout.setConstraints(authorField,constraints);
        panel.add(authorField);
        index++;
        //  ::row 2: publisher //
        //   label //
        label=new LocalizedLabel(s[7]);
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridx=0;
        constraints.gridy=index;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.NONE;
        constraints.insets=new Insets(0,0,3,20);
        constraints.weightx=0.0;
        constraints.weighty=0.0;
        layout.setConstraints(label,constraints);
        panel.add(label);
        publisherField=new LocalizedLabel();
        publisherField.setFont(UiUtils.toBold(publisherField.getFont()));
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridx=1;
        constraints.gridy=index;
        constraints.gridwidth=0;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.HORIZONTAL;
        constraints.insets=new Insets(0,0,3,0);
        constraints.weightx=0.1;
        constraints.weighty=0.0;
        layout.setConstraints(publisherField,constraints);
        panel.add(publisherField);
        index++;
        //   ::row 3: notes //
        //    label //
        label=new LocalizedLabel(s[19]);
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridx=0;
        constraints.gridy=index;
        constraints.gridwidth=1;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.VERTICAL;
        constraints.insets=new Insets(0,0,3,20);
        constraints.weightx=0.0;
        constraints.weighty=0.1;
        layout.setConstraints(label,constraints);
        panel.add(label);
        notesArea=new LimitedTextArea();
        notesArea.setEditable(false);
        notesArea.setLineWrap(true);
        notesArea.setWrapStyleWord(true);
        notesArea.setBackground(getBackground());
        JScrollPane notesPane=new JScrollPane(notesArea);
        constraints.anchor=GridBagConstraints.NORTHWEST;
        constraints.gridx=1;
        constraints.gridy=index;
        constraints.gridwidth=0;
        constraints.gridheight=1;
        constraints.fill=GridBagConstraints.BOTH;
        constraints.insets=new Insets(0,0,3,0);
        constraints.weightx=0.1;
        constraints.weighty=0.1;
        layout.setConstraints(notesPane,constraints);
        panel.add(notesPane);
        add(panel,s[18]);
        complete=true;
        ImportDialog.wizardOf(reader).getModel().bind(s[6],s[16]);
    }

    /**
     * Fills the fields of this page from the wizard state when the page is shown.
     */
    @Override
    public void onEnter() {
        String lang=AppContext.getSessionKey();
        int reportType=((Integer)getState().getValue(strings[10])).intValue();
        switch(reportType) {
            case 1:
                getState().setValue(strings[12],""+reader.resultCount);
                titleField.setLocalizedText(strings[13]);
                if(lang==null)
                    break;
            case 2:
                getState().setValue(strings[11],""+reader.libraryCount);
                titleField.setLocalizedText(strings[17]);
                if(lang==null)
                    break;
            case 3:
                getState().setValue(strings[11],""+reader.smartFolderCount);
                titleField.setLocalizedText(strings[15]);
                if(lang==null)
                    break;
            case 4:
                getState().setValue(strings[11],""+reader.searchList.getModel().getSize());
                titleField.setLocalizedText(strings[9]);
        }
        authorField.setText((String)getState().getValue(strings[5]));
        publisherField.setText((String)getState().getValue(strings[11]));
        int n=0;
        String notes="";
        Vector reports=reader.items;
        String suffix=strings[8];
        for(int i=0,j=reports.size();i<j;i++) {
            String report=(String)reports.elementAt(i);
            if(report.endsWith(suffix)) {
                int k=report.indexOf(";");
                if(n>0)
                    notes+=strings[3];
                notes+=report.substring(0,k);
                n++;
            }
            if(lang!=null)
                break;
        }
        notesArea.setText(notes);
    }
    /**
     * Returns help text for this panel.
     *
     * @return help string
     */
    @Override
    public String getHelpText() {
        return strings[2];
    }
    /**
     * Determines whether or not this panel can be cancelled.
     *
     * @return true if the panel can be cancelled, false otherwise
     */
    @Override
    public boolean canCancel() {
        return reader.isCancelable();
    }

}
