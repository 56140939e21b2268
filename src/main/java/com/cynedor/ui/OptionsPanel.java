package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

class OptionsPanel extends WizardPage implements ActionListener {
 private LocalizedLabel firstField;
 private LocalizedLabel secondField;
 private LocalizedLabel thirdField;
 private LocalizedLabel fourthField;
 private LocalizedLabel fifthField;
 private LocalizedLabel sixthField;
 private LocalizedLabel seventhField;
 private ToolButton clearButton;
 final OwnerDialog owner;
 private static final String[] strings;
 static {
  // decode the obfuscated string table, chunk by chunk
  String[] decoded=new String[19];
  int count=0;
  String data="M\u007fkj\tW\u0004Gw~`RSKUv\u000eM\u007fkj\tW\u0004Bqgk\u0008\r\u001d\u000cI{~uRLZUw}k\u000f\rM\u007fkj\tW\u0004Cqgk\u0018P\rM\u007fkj\tW\u0004Nnfl\u0013M\u000eM\u007fkj\tW\u0004Brwd\u000eFN\u0006b{|q\u0019Q\rM\u007fkj\tW\u0004Nnfl\u0013M\u000eM\u007fkj\tW\u0004Bqgk\u0008\r\u0019\u000eM\u007fkj\tW\u0004Bqgk\u0008\r\u001c\u000cM\u007fkj\tW\u0004Uwfi\u0019\u000cM\u007fkj\tW\u0004Brwd\u000e";
  int dataLength=data.length();
  char chunkLength='\u0010';
  int offset=-1;
  int key=95;
  boolean lastBlock=false;
  while (true) {
   offset++;
   char[] chars=data.substring(offset,offset + chunkLength).toCharArray();
   int index=0;
   do {
    int mask;
    switch (index % 7) {
     case 0:
      mask=126;
      break;
     case 1:
      mask=65;
      break;
     case 2:
      mask=77;
      break;
     case 3:
      mask=90;
      break;
     case 4:
      mask=35;
      break;
     case 5:
      mask=124;
      break;
     default:
      mask=117;
      break;
    }
    chars[index]=(char)(chars[index] ^ (key ^ mask));
    index++;
   } while (index < chars.length);
   decoded[count++]=new String(chars).intern();
   if ((offset+=chunkLength) < dataLength) {
    chunkLength=data.charAt(offset);
    continue;
   }
   if (lastBlock)
    break;
   data="\u001c.:;X\u0006U\u0013 6:Y\\N\u000b\u001c.:;X\u0006U\u0003',#\u000b\u001c.:;X\u0006U\u0003',#\u000e\u001c.:;X\u0006U\u0013 6:Y\\I\u000e\u001c.:;X\u0006U\u0013 6:Y\\O\u0012\u001c.:;X\u0006U\u0014*07_\u001b\u000b\u0004&,:\u000e\u001c.:;X\u0006U\u0013 6:Y\\J";
   dataLength=data.length();
   chunkLength='\u000e';
   offset=-1;
   key=14;
   lastBlock=true;
  }
  strings=decoded;
 }
 public OptionsPanel(OwnerDialog owner) {
  super(Settings2.getInstance().getString(strings[10]), Settings2.getInstance().getString(strings[17]));
  this.owner=owner;
  GridBagLayout localGridBagLayout=new GridBagLayout();
  GridBagConstraints localGridBagConstraints=new GridBagConstraints();
  JPanel localJPanel=new JPanel(localGridBagLayout);
  localJPanel.setBorder(BorderFactory.createEmptyBorder(25,10,10,5));
  int i=0;
  LocalizedLabel localLocalizedLabel1=new LocalizedLabel(strings[18]);
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=0;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=1;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(0,0,3,20);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(localLocalizedLabel1,localGridBagConstraints);
  localJPanel.add(localLocalizedLabel1);
  this.firstField=new LocalizedLabel();
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=1;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=1;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(0,0,3,0);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(this.firstField,localGridBagConstraints);
  localJPanel.add(this.firstField);
  i++;
  LocalizedLabel localLocalizedLabel2=new LocalizedLabel(strings[15]);
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=0;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=1;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(0,0,3,20);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(localLocalizedLabel2,localGridBagConstraints);
  localJPanel.add(localLocalizedLabel2);
  this.secondField=new LocalizedLabel();
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=1;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=1;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(0,0,3,0);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(this.secondField,localGridBagConstraints);
  localJPanel.add(this.secondField);
  i++;
  LocalizedLabel localLocalizedLabel3=new LocalizedLabel(strings[8]);
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=0;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=1;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(0,0,3,20);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(localLocalizedLabel3,localGridBagConstraints);
  localJPanel.add(localLocalizedLabel3);
  this.thirdField=new LocalizedLabel();
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=1;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=1;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(0,0,3,0);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(this.thirdField,localGridBagConstraints);
  localJPanel.add(this.thirdField);
  i++;
  LocalizedLabel localLocalizedLabel4=new LocalizedLabel(strings[16]);
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=0;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=1;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(0,0,3,20);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(localLocalizedLabel4,localGridBagConstraints);
  localJPanel.add(localLocalizedLabel4);
  this.fourthField=new LocalizedLabel();
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=1;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=1;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(0,0,3,0);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(this.fourthField,localGridBagConstraints);
  localJPanel.add(this.fourthField);
  i++;
  LocalizedLabel localLocalizedLabel5=new LocalizedLabel(strings[12]);
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=0;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=1;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(0,0,3,20);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(localLocalizedLabel5,localGridBagConstraints);
  localJPanel.add(localLocalizedLabel5);
  this.fifthField=new LocalizedLabel();
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=1;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=1;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(0,0,3,0);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(this.fifthField,localGridBagConstraints);
  localJPanel.add(this.fifthField);
  i++;
  LocalizedLabel localLocalizedLabel6=new LocalizedLabel(strings[9]);
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=0;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=1;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(0,0,3,20);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(localLocalizedLabel6,localGridBagConstraints);
  localJPanel.add(localLocalizedLabel6);
  this.sixthField=new LocalizedLabel();
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=1;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=1;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(0,0,3,0);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(this.sixthField,localGridBagConstraints);
  localJPanel.add(this.sixthField);
  i++;
  LocalizedLabel localLocalizedLabel7=new LocalizedLabel(strings[1]);
  localLocalizedLabel7.setVerticalAlignment(1);
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=0;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=1;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(0,0,3,20);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(localLocalizedLabel7,localGridBagConstraints);
  localJPanel.add(localLocalizedLabel7);
  this.seventhField=new LocalizedLabel();
  this.seventhField.setVerticalAlignment(1);
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=1;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=1;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(0,0,3,0);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(this.seventhField,localGridBagConstraints);
  localJPanel.add(this.seventhField);
  i++;
  this.clearButton=new ToolButton(OwnerDialog.getSettings().getString(strings[11]));
  this.clearButton.addActionListener(this);
  localGridBagConstraints.anchor=10;
  localGridBagConstraints.gridx=0;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=2;
  localGridBagConstraints.gridheight=1;
  localGridBagConstraints.fill=0;
  localGridBagConstraints.insets=new Insets(10,100,0,0);
  localGridBagConstraints.weightx=0.0D;
  localGridBagConstraints.weighty=0.0D;
  localGridBagLayout.setConstraints(this.clearButton,localGridBagConstraints);
  localJPanel.add(this.clearButton);
  i++;
  LocalizedLabel localLocalizedLabel8=new LocalizedLabel();
  localGridBagConstraints.anchor=18;
  localGridBagConstraints.gridx=0;
  localGridBagConstraints.gridy=i;
  localGridBagConstraints.gridwidth=0;
  localGridBagConstraints.gridheight=0;
  localGridBagConstraints.fill=1;
  localGridBagConstraints.insets=new Insets(0,0,0,0);
  localGridBagConstraints.weightx=0.1D;
  localGridBagConstraints.weighty=0.1D;
  localGridBagLayout.setConstraints(localLocalizedLabel8,localGridBagConstraints);
  localJPanel.add(localLocalizedLabel8);
  add(localJPanel,strings[6]);
  OwnerDialog.wizardOf(owner).getController().put(strings[5], "");
 }
 @Override
 public void onEnter() {
  this.firstField.setText("" + this.owner.firstSelection);
  this.secondField.setText("" + this.owner.secondSelection);
  this.thirdField.setText("" + this.owner.thirdSelection);
  this.fourthField.setText("" + this.owner.fourthSelection);
  this.fifthField.setText("" + this.owner.fifthSelection);
  this.sixthField.setText("" + this.owner.sixthSelection);
  this.seventhField.setText("" + this.owner.seventhSelection);
 }
 @Override
 public String getHelpText() {
  return strings[2];
 }
 @Override
 public boolean canFinish() {
  this.owner.editor.commit();
  if (this.owner.fileSelector != null)
   OwnerDialog.getSettings().putString(strings[0], this.owner.fileSelector.getPath());
  Settings2 localSettings2 = OwnerDialog.getSettings();
  localSettings2.putBoolean(strings[7],(Boolean)getState().get(strings[4]));
  OwnerDialog.getSettings().putBoolean(strings[14],(Boolean)getState().get(strings[13]));
  OwnerDialog.getSettings().putDimension(strings[3],this.owner.getWindow().getSize());
  return true;
 }
 @Override
 public void actionPerformed(ActionEvent paramActionEvent) {
  Component localComponent = (Component)paramActionEvent.getSource();
  if (localComponent == this.clearButton)
   LogConfig.openLogFile(); 
 }
}
