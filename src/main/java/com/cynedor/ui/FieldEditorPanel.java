package com.cynedor.ui;

import com.cynedor.dialogs.EditableComboBox;
import com.cynedor.dialogs.ItemComboBox;
import com.cynedor.ui2.CaretSpinnerModel;
import com.cynedor.ui2.DatePicker;
import com.cynedor.ui2.DecimalSpinnerModel;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LimitedTextArea;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.SelectableListPanel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ValidatingSpinner;
import com.cynedor.util.LogConfig;
import com.cynedor.util.PathResolver;
import com.cynedor.util.TextUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FieldEditorPanel extends FormPanel implements ActionListener,ListSelectionListener
{
   protected ToolButton resetButton;
   private ColumnSource catalog;
   private MediaObject media;
   private SelectableListPanel list;
   private OptionCheckBox primaryFlag,secondaryFlag;
   private JPanel valuePanel;
   private JComponent editor;
   private int selectedRow;
   private GridBagLayout layout;
   private GridBagConstraints constraints;
   private LocalizedLabel emptyLabel;
   private static final String[] s;

   static
   {
      String[] strings=new String[30];
      int count=decode("\t$\u0001\n\u000e\u00193\u0012\u000ec\u0010SS:\u001b\u000c}\u0019C\u0017\u0012&\u0000\u0006y\u0012TS2\u0011\tw\tK\t%Z\u0003y\u001fL\u00182",4,122,strings,0);
      decode("pZ{g\ny::Lvo\u000f;\rpZ{g\ny::Lvo\u000f;\u0005@vIJ:\u0019{Oio\u0010{=:[x`\u001e`\"`L3u\nw:}Kqc\u000epZ{g\ny::Sre\u0014p*\u0015{Oio\u0010{=:[x`\u001e`\"`L3h\u0010{+\rpZ{g\ny::^mv\u0013l\u0005rVec\u001b\u0007wPqs\u0012{`\u0005r^qu\u001a\u0004`Mhc\u0008pZ{g\ny::\u0005r^qu\u001a\u0005rVec\u001b\u0016{Oio\u0010{=:[x`\u001e`\"`L3r\u0016a\"q\u0017{Oio\u0010{=:[x`\u001e`\"`L3`\u0016p\"pL\u0005@vIJ:\u0016{Oio\u0010{=:[x`\u001e`\"`L3g\u000fe\"m\u0006WZsr\u001ag\t|ZqvQp*}K\u0016{Oio\u0010{=:[x`\u001e`\"`L3p\u001ey;q\u0008pZ{g\ny::\u0010RVxj\u001b5=qSxe\u000bp*.\u001f\u000cvJir\u0010{`fZnc\u000b\u0007wPqs\u0012{`\rpZ{g\ny::^mv\u0013l\u0004$\u0005-6",13,19,strings,count);
      s=strings;
   }

   //
   //  decodes the length-prefixed entries of data into out, starting at count
   //
   private static int decode(String data,int length,int seed,String[] out,int count)
   {
      int pos=0;
      while(true)
      {
         char[] chars=data.substring(pos,pos+length).toCharArray();
         int i=0;
         do
         {
            chars[i]=(char)(chars[i]^(seed^mask(i)));
            i++;
         }
         while(i<chars.length);
         out[count++]=new String(chars).intern();
         pos+=length;
         if(pos>=data.length())
            return count;
         length=data.charAt(pos);
         pos++;
      }
   }

   private static int mask(int index)
   {
      switch(index%7)
      {
         case 0:
            return 7;
         case 1:
            return 44;
         case 2:
            return 14;
         case 3:
            return 21;
         case 4:
            return 108;
         case 5:
            return 6;
         default:
            return 93;
      }
   }
   
   public FieldEditorPanel(ColumnSource catalog,MediaObject media)
   {
      super(s[17],s[6]);
      this.catalog=catalog;
      this.media=media;
      int row=0,col=0;
      JPanel panel=new JPanel();
      GridBagLayout gb=new GridBagLayout();
      GridBagConstraints c=new GridBagConstraints();
      panel.setLayout(gb);
      //
      //  define the gui elements
      //
      //  field message
      //
      row=0;
      col=0;
      LocalizedLabel message=new LocalizedLabel(s[18]);
      c.anchor=GridBagConstraints.NORTHWEST;
      c.gridx=col;
      c.gridy=row;
      c.gridwidth=1;
      c.gridheight=1;
      c.fill=GridBagConstraints.VERTICAL;
      c.weightx=0;
      c.weighty=0;
      c.insets=new Insets(10,0,0,10);
      gb.setConstraints(message,c);
      panel.add(message);
      col++;
      //
      //  field list; each entry is caption, column name, value and flag joined by separators
      //
      Vector items=new Vector();
      String[] colNames=AppContext.getCurrent().getFieldNames(false);
      String[] keyList=new String[colNames.length];
      for(int i=0;i<colNames.length;i++)
      {
         String colName=colNames[i];
         // a user field's name holding ";" ended the caption there: its rest was read as the column (the value went under no field)
         String caption=settings.getText(s[27]+colName).replace(';', ',');
         String label=settings.getString(s[14]+colName,"");
         String alwaysAvailable=""+!settings.getBoolean(s[4]+colName,false);
         if(colName.equals(s[19]))
            alwaysAvailable=s[10];
         keyList[i]=caption+";"+colName+";"+label+";"+alwaysAvailable;
      }
      Arrays.sort(keyList,new KeyComparator(this));
      for(int i=0;i<keyList.length;i++)
      {
         String s=keyList[i];
         items.addElement(s);
      }
      list=new SelectableListPanel(null,items,false);
      list.setVisibleRowCount(5);
      list.addSelectionListener(this);
      c.anchor=GridBagConstraints.NORTHWEST;
      c.gridx=col;
      c.gridy=row;
      c.gridwidth=1;
      c.gridheight=1;
      c.fill=GridBagConstraints.VERTICAL;
      c.weightx=0;
      c.weighty=0.1;
      c.insets=new Insets(10,0,0,10);
      gb.setConstraints(list,c);
      panel.add(list);
      col++;
      //
      //  glue
      //
      LocalizedLabel glue=new LocalizedLabel();
      c.anchor=GridBagConstraints.NORTHWEST;
      c.gridx=col;
      c.gridy=row;
      c.gridwidth=GridBagConstraints.REMAINDER;
      c.gridheight=1;
      c.fill=GridBagConstraints.HORIZONTAL;
      c.weightx=0.1;
      c.weighty=0;
      c.insets=new Insets(0,0,0,0);
      gb.setConstraints(glue,c);
      panel.add(glue);
      //
      //  value message
      //
      row++;
      col=0;
      LocalizedLabel message2=new LocalizedLabel(s[23]);
      c.anchor=GridBagConstraints.NORTHWEST;
      c.gridx=col;
      c.gridy=row;
      c.gridwidth=1;
      c.gridheight=1;
      c.fill=GridBagConstraints.VERTICAL;
      c.weightx=0;
      c.weighty=0;
      c.insets=new Insets(10,0,0,10);
      gb.setConstraints(message2,c);
      panel.add(message2);
      col++;
      //
      //  value editor
      //
      emptyLabel=new LocalizedLabel(s[8]);
      layout=new GridBagLayout();
      constraints=new GridBagConstraints();
      valuePanel=new JPanel(layout);
      constraints.anchor=GridBagConstraints.NORTHWEST;
      constraints.gridx=0;
      constraints.gridy=0;
      constraints.gridwidth=1;
      constraints.gridheight=1;
      constraints.fill=GridBagConstraints.HORIZONTAL;
      constraints.weightx=0.1;
      constraints.weighty=0;
      constraints.insets=new Insets(0,0,0,0);
      c.anchor=GridBagConstraints.NORTHWEST;
      c.gridx=col;
      c.gridy=row;
      c.gridwidth=1;
      c.gridheight=1;
      c.fill=GridBagConstraints.BOTH;
      c.weightx=0;
      c.weighty=0;
      c.insets=new Insets(10,0,0,10);
      gb.setConstraints(valuePanel,c);
      panel.add(valuePanel);
      row++;
      col=0;
      primaryFlag=new OptionCheckBox(s[20],s[9]);
      c.anchor=GridBagConstraints.NORTHWEST;
      c.gridx=col;
      c.gridy=row;
      c.gridwidth=GridBagConstraints.REMAINDER;
      c.gridheight=1;
      c.fill=GridBagConstraints.VERTICAL;
      c.weightx=0;
      c.weighty=0;
      c.insets=new Insets(20,0,0,10);
      gb.setConstraints(primaryFlag,c);
      panel.add(primaryFlag);
      row++;
      col=0;
      secondaryFlag=new OptionCheckBox(s[2],s[7]);
      c.anchor=GridBagConstraints.NORTHWEST;
      c.gridx=col;
      c.gridy=row;
      c.gridwidth=GridBagConstraints.REMAINDER;
      c.gridheight=1;
      c.fill=GridBagConstraints.VERTICAL;
      c.weightx=0;
      c.weighty=0;
      c.insets=new Insets(10,0,0,10);
      gb.setConstraints(secondaryFlag,c);
      if(AppContext.getCollectionType()==2)
         panel.add(secondaryFlag);
      //
      //  reset button
      //
      row++;
      col=0;
      resetButton=new ToolButton(s[26]);
      resetButton.setDefaultCapable(false);
      resetButton.addActionListener(this);
      c.anchor=GridBagConstraints.NORTHEAST;
      c.gridy=row;
      c.gridx=col;
      c.gridwidth=GridBagConstraints.REMAINDER;
      c.gridheight=1;
      c.fill=GridBagConstraints.NONE;
      c.weightx=0;
      c.weighty=0;
      c.insets=new Insets(10,0,20,15);
      gb.setConstraints(resetButton,c);
      panel.add(resetButton);
      //  vertical glue
      row++;
      col=0;
      LocalizedLabel vertical=new LocalizedLabel();
      c.anchor=GridBagConstraints.NORTHWEST;
      c.gridx=col;
      c.gridy=row;
      c.gridwidth=GridBagConstraints.REMAINDER;
      c.gridheight=1;
      c.fill=GridBagConstraints.VERTICAL;
      c.weightx=0;
      c.weighty=0.1;
      c.insets=new Insets(10,0,0,10);
      gb.setConstraints(vertical,c);
      this.add(panel,s[21]);
      //
      //  show settings
      //
      selectedRow=-1;
      list.setSelectedIndex(0);
   }

   @Override
   public String getTitle()
   {
      return s[22];
   }


   @Override
   public boolean isComplete()
   {
      if(!canSave())
         return false;
      updateEntry();
      Vector items=list.getValues();
      for(int i=0;i<items.size();i++)
      {
         String line=(String)items.elementAt(i);
         int sep=line.indexOf(";");
         String caption=line.substring(0,sep);
         line=line.substring(sep+1);
         sep=line.indexOf(";");
         String colName=line.substring(0,sep);
         line=line.substring(sep+1);
         // the value may hold ";" (it was cut there, and its rest read as the tick): the tick follows the last one
         sep=line.lastIndexOf(";");
         String label=line.substring(0,sep);
         line=line.substring(sep+1);
         String ignoreIt=line;
         settings.setBoolean(s[4]+colName,ignoreIt.equals(s[15]));
         if(!TextUtil.isBlank(label))
            settings.setString(s[14]+colName,label);
         else
            settings.remove(s[14]+colName);
      }
      settings.setBoolean(s[9],primaryFlag.isSelected());
      settings.setBoolean(s[7],secondaryFlag.isSelected());
      return true;
   }

   public void reset2()
   {
      Vector items=new Vector();
      String[] colNames=AppContext.getCurrent().getFieldNames(false);
      String[] keyList=new String[colNames.length];
      for(int i=0;i<colNames.length;i++)
      {
         String colName=colNames[i];
         // a user field's name holding ";" ended the caption there: its rest was read as the column (the value went under no field)
         String caption=settings.getText(s[11]+colName).replace(';', ',');
         String label=settings.getDefault(s[24]+colName,"");
         String ignored=settings.getDefault(s[3]+colName,s[12]).equals(s[0]) ? s[15] : s[13];
         if(colName.equals(s[5]))
            ignored=s[16];
         keyList[i]=caption+";"+colName+";"+label+";"+ignored;
      }
      Arrays.sort(keyList,new KeyComparator(this));
      for(int i=0;i<keyList.length;i++)
      {
         String s=keyList[i];
         items.addElement(s);
      }
      list.setItems(items);
      //
      //  select first field
      //
      selectedRow=-1;
      list.setSelectedIndex(0);
      // the boxes on the page only: OK writes them (Cancel kept them off)
      primaryFlag.setSelected(false);

      secondaryFlag.setSelected(false);
   }

   //------------------------------------------------------------------
   //  listeners
   //------------------------------------------------------------------
   @Override
   public void actionPerformed(ActionEvent e)
   {
      if(e.getSource()==resetButton)
      {
         reset2();
      }
   }
   
   @Override
   public void valueChanged(ListSelectionEvent e)
   {
      JComponent src=(JComponent)e.getSource();
      if(src!=list) return;
      if(e.getValueIsAdjusting()) return;
      //
      updateEntry();
      //
      selectedRow=list.getSelectedIndex();
      Vector values=list.getValues();
      String value=(String)values.elementAt(selectedRow);
      //
      //  extract name
      //
      int index=value.indexOf(";");
      String caption=value.substring(0,index);
      value=value.substring(index+1);
      index=value.indexOf(";");
      String colName=value.substring(0,index);
      value=value.substring(index+1);
      index=value.lastIndexOf(";");
      String colValue=value.substring(0,index);
      value=value.substring(index+1);
      LogConfig.log.debug(s[25]+colName);
      //
      //  update the editing component
      //
      valuePanel.removeAll();
      if(TextUtil.isBlank(colName))
      {
         layout.setConstraints(emptyLabel,constraints);
         valuePanel.add(emptyLabel);
         validate();
         return;
      }
      editor=media.getColumnComponent(colName);
      if(editor==null)
      {
         layout.setConstraints(emptyLabel,constraints);
         valuePanel.add(emptyLabel);
         validate();
         return;
      }
      if(TextUtil.isBlank(colValue))
      {
         if(editor instanceof EditableTextField)
            ((EditableTextField)editor).setText("");
         else if(editor instanceof LimitedTextArea)
            ((LimitedTextArea)editor).setText("");
         else if(editor instanceof OptionCheckBox)
           ((OptionCheckBox)editor).setSelected(false);
         else if(editor instanceof ValidatingSpinner)
         {
            SpinnerModel model=((ValidatingSpinner)editor).getModel();
            if(model instanceof SpinnerNumberModel)
               ((ValidatingSpinner)editor).setValue(new Integer(0));
            else if(model instanceof DecimalSpinnerModel)
               ((ValidatingSpinner)editor).setValue(new Double(0));
            else if(model instanceof CaretSpinnerModel)
               ((ValidatingSpinner)editor).setValue(new PathResolver(s[29]));
         }
         else if(editor instanceof DatePicker)
            ((DatePicker)editor).setDateValue(null);
         else if(editor instanceof EditableComboBox)
            ((EditableComboBox)editor).setSelectedIndex(-1);
         else if(editor instanceof ItemComboBox)
            ((ItemComboBox)editor).setSelectedIndex(-1);
      }
      else
      {
         try
         {
            if(editor instanceof EditableTextField)
               ((EditableTextField)editor).setText(colValue);
            else if(editor instanceof LimitedTextArea)
               ((LimitedTextArea)editor).setText(colValue);
            else if(editor instanceof OptionCheckBox)
               ((OptionCheckBox)editor).setSelected(colValue.equalsIgnoreCase(s[13]));
            else if(editor instanceof ValidatingSpinner)
            {
               SpinnerModel model=((ValidatingSpinner)editor).getModel();
               if(model instanceof SpinnerNumberModel)
                  ((ValidatingSpinner)editor).setValue(new Integer(colValue));
               else if(model instanceof DecimalSpinnerModel)
                  ((ValidatingSpinner)editor).setValue(new Double(colValue));
               else if(model instanceof CaretSpinnerModel)
                  ((ValidatingSpinner)editor).setValue(new PathResolver(colValue));
            }
            else if(editor instanceof DatePicker)
            {
               Date date=TextUtil.parseDate(colValue);
               ((DatePicker)editor).setDateValue(date);
            }
            else if(editor instanceof EditableComboBox)
               ((EditableComboBox)editor).selectByName(colValue);
            else if(editor instanceof ItemComboBox)
               ((ItemComboBox)editor).selectByName(colValue);
         }
         catch(Exception ex)
         {
            ex.printStackTrace();
         }
      }
      layout.setConstraints(editor,constraints);
      valuePanel.add(editor);
      validate();
   }
   
   private void updateEntry()
   {
      if(selectedRow==-1)
         return;
      if(editor==null)
         return;
       String newValue=null;
       if(editor instanceof EditableTextField)
          newValue=((EditableTextField)editor).getText();
       else if(editor instanceof LimitedTextArea)
          newValue=((LimitedTextArea)editor).getText();
       else if(editor instanceof OptionCheckBox)
          newValue=""+((OptionCheckBox)editor).isSelected();
       else if(editor instanceof ValidatingSpinner)
          newValue=""+((ValidatingSpinner)editor).getValue();
       else if(editor instanceof DatePicker)
       {
          Date date=((DatePicker)editor).getDateValue();
          if(date!=null)
             newValue=DateFormat.getDateInstance(DateFormat.SHORT).format(date);
       }
       else if(editor instanceof EditableComboBox)
          newValue=((EditableComboBox)editor).getTextComponent().getText();
       else if(editor instanceof ItemComboBox)
       {
          Object value=((ItemComboBox)editor).getSelectedItem();
          if(value!=null)
             newValue=value.toString();
       }
      Vector values=list.getValues();
      String value=(String)values.elementAt(selectedRow);
      //
      //  extract caption -- this will stay the same
      //
      int index=value.indexOf(";");
      String caption=value.substring(0,index);
      value=value.substring(index+1);
      //
      //  extract column name -- this also will stay the same
      //
      index=value.indexOf(";");
      String colName=value.substring(0,index);
      value=value.substring(index+1);
      //
      //  extract current value for column -- this will be updated
      //
      index=value.lastIndexOf(";");
      String currentValue=value.substring(0,index);
      value=value.substring(index+1);
      //
      //  remainder is the flag, kept as it is
      //
      String ignored=value;
      //
      if(TextUtil.isBlank(newValue))
        newValue="";
      String key=caption+";"+colName+";"+newValue+";"+ignored;
      values.setElementAt(key,selectedRow);
   }

}
