package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

class DisplayPanel extends WizardPage implements ActionListener {
   final OptionsDialog2 owner;
   private LocalizedLabel firstValue, secondValue, thirdValue, fourthValue;
   private ToolButton actionButton;

   public DisplayPanel(OptionsDialog2 owner) {
      super(Settings2.getInstance().getString(strings[9]),Settings2.getInstance().getString(strings[8]));
      this.owner=owner;
      complete = true;
   }

   @Override
   public void onEnter() {
      GridBagLayout gb=new GridBagLayout();
      GridBagConstraints gbc=new GridBagConstraints();
      JPanel p=new JPanel(gb);
      int row=0,column=0;
      int value=((Integer)owner.tabbedPane.getController().getValue(strings[13])).intValue();
      // the second and third rows are only shown in these modes
      boolean webRun = (value==8||value==10||value==7);

      LocalizedLabel firstLabel=new LocalizedLabel(strings[4]);
      gbc.anchor=GridBagConstraints.NORTHWEST;
      gbc.gridx=column;
      gbc.gridy=row;
      gbc.gridwidth=1;
      gbc.gridheight=1;
      gbc.fill=GridBagConstraints.NONE;
      gbc.insets=new Insets(50,0,0,10);
      gbc.weightx=0;
      gbc.weighty=0;
      gb.setConstraints(firstLabel,gbc);
      p.add(firstLabel);

      firstValue = new LocalizedLabel();
      gbc.anchor=GridBagConstraints.NORTHWEST;
      gbc.gridx=++column;
      gbc.gridy=row;
      gbc.gridwidth=1;
      gbc.gridheight=1;
      gbc.fill=GridBagConstraints.NONE;
      gbc.insets=new Insets(50,50,0,10);
      gbc.weightx=0;
      gbc.weighty=0;
      gb.setConstraints(firstValue,gbc);
      p.add(firstValue);

      if (webRun) ++row;
      column=0;
      LocalizedLabel secondLabel=new LocalizedLabel(strings[3]);
      gbc.anchor=GridBagConstraints.NORTHWEST;
      gbc.gridx=column;
      gbc.gridy=row;
      gbc.gridwidth=1;
      gbc.gridheight=1;
      gbc.fill=GridBagConstraints.NONE;
      gbc.insets=new Insets(5,0,0,10);
      gbc.weightx=0;
      gbc.weighty=0;
      if (webRun) {
         gb.setConstraints(secondLabel,gbc);
         p.add(secondLabel);
      }

      secondValue = new LocalizedLabel();
      gbc.anchor=GridBagConstraints.NORTHWEST;
      gbc.gridx=++column;
      gbc.gridy=row;
      gbc.gridwidth=1;
      gbc.gridheight=1;
      gbc.fill=GridBagConstraints.NONE;
      gbc.insets=new Insets(5,50,0,10);
      gbc.weightx=0;
      gbc.weighty=0;
      if (webRun) {
         gb.setConstraints(secondValue,gbc);
         p.add(secondValue);
      }

      if (webRun) ++row;
      column=0;
      LocalizedLabel thirdLabel=new LocalizedLabel(strings[7]);
      gbc.anchor=GridBagConstraints.NORTHWEST;
      gbc.gridx=column;
      gbc.gridy=row;
      gbc.gridwidth=1;
      gbc.gridheight=1;
      gbc.fill=GridBagConstraints.NONE;
      gbc.insets=new Insets(5,0,0,10);
      gbc.weightx=0;
      gbc.weighty=0;
      if (webRun) {
         gb.setConstraints(thirdLabel,gbc);
         p.add(thirdLabel);
      }

      thirdValue = new LocalizedLabel();
      gbc.anchor=GridBagConstraints.NORTHWEST;
      gbc.gridx=++column;
      gbc.gridy=row;
      gbc.gridwidth=1;
      gbc.gridheight=1;
      gbc.fill=GridBagConstraints.NONE;
      gbc.insets=new Insets(5,50,0,10);
      gbc.weightx=0;
      gbc.weighty=0;
      if (webRun) {
         gb.setConstraints(thirdValue,gbc);
         p.add(thirdValue);
      }

      LocalizedLabel fourthLabel = new LocalizedLabel(strings[11]);
      gbc.anchor=GridBagConstraints.NORTHWEST;
      gbc.gridx=column=0;
      gbc.gridy=++row;
      gbc.gridwidth=1;
      gbc.gridheight=1;
      gbc.fill=GridBagConstraints.NONE;
      gbc.insets=new Insets(5,0,0,10);
      gbc.weightx=0;
      gbc.weighty=0;
      gb.setConstraints(fourthLabel,gbc);
      p.add(fourthLabel);

      fourthValue = new LocalizedLabel();
      gbc.anchor=GridBagConstraints.NORTHWEST;
      gbc.gridx=++column;
      gbc.gridy=row;
      gbc.gridwidth=1;
      gbc.gridheight=1;
      gbc.fill=GridBagConstraints.NONE;
      gbc.insets=new Insets(5,50,0,10);
      gbc.weightx=0;
      gbc.weighty=0;
      gb.setConstraints(fourthValue,gbc);
      p.add(fourthValue);

      actionButton=new ToolButton(OptionsDialog2.getUtilities1().getString(strings[5]));
      actionButton.addActionListener(this);
      gbc.anchor=GridBagConstraints.CENTER;
      gbc.gridx=column=0;
      gbc.gridy=++row;
      gbc.gridwidth=2;
      gbc.gridheight=1;
      gbc.fill=GridBagConstraints.NONE;
      gbc.insets=new Insets(20,0,0,0);
      gbc.weightx=0;
      gbc.weighty=0;
      gb.setConstraints(actionButton,gbc);
      p.add(actionButton);

      // fill
      LocalizedLabel fillLabel = new LocalizedLabel();
      gbc.anchor=GridBagConstraints.NORTHWEST;
      gbc.gridx=column=0;
      gbc.gridy=++row;
      gbc.gridwidth=1;
      gbc.gridheight=0;
      gbc.fill=GridBagConstraints.VERTICAL;
      gbc.insets=new Insets(5,0,0,10);
      gbc.weightx=0;
      gbc.weighty=.1;
      gb.setConstraints(fillLabel,gbc);
      p.add(fillLabel);

      add(strings[2],p);

      firstValue.setText(owner.dataModel.getPosition()+"");
      secondValue.setText(owner.dataModel.getImageType()+"");
      thirdValue.setText(owner.dataModel.getTotalCount()+"");
      fourthValue.setText(owner.dataModel.getLevel()+"");

      owner.tabbedPane.getController().put(strings[6],"");
   }

   @Override
   public String getHelpText() {
      switch(OptionsDialog2.getUtilities1().getEdition()) {
         case 1:
            return strings[10];
         case 2:
           return strings[0];
         case 3:
           return strings[12];
      }
      return strings[1];
   }


   @Override
   public boolean canFinish() {
      // store the current size under a settings key
      OptionsDialog2.getUtilities1().putSize(strings[14],OptionsDialog2.getSelfOf(owner).getSize());
      return(true);
   }


   ////////////////////////////////////////////////////////////////////////////////////////
   // called when the button is pressed
   ////////////////////////////////////////////////////////////////////////////////////////
   @Override
   public void actionPerformed (ActionEvent e) {
      Component source = (Component) e.getSource();
      if(source==actionButton){
         LogConfig.openLogFile();
      }
   }

   private static final String[] strings;
   static {
      String[] decoded = new String[15];
      int count = 0;
      String data = "?0X\u0012\u0014\u001aW':F\u0016\u0014\u000b?0X\u0012\u0014\u001aW':F\u0016\u0006\u00140Z\u0016_\r\u00172-D\rH\u000b\u0001$ Y\u000f[\rVy%]\u0001N\n]2&\u00162-D\rH\u000b\u0001$ Y\u000f[\rVy'Q\u0001U\rK$";
      int length = "?0X\u0012\u0014\u001aW':F\u0016\u0014\u000b?0X\u0012\u0014\u001aW':F\u0016\u0006\u00140Z\u0016_\r\u00172-D\rH\u000b\u0001$ Y\u000f[\rVy%]\u0001N\n]2&\u00162-D\rH\u000b\u0001$ Y\u000f[\rVy'Q\u0001U\rK$".length();
      char partLength = '\f';
      int pos = -1;
      int key = 115;
      boolean secondBlock = false;
      // each part is preceded by a character holding its length
      while (true) {
         pos++;
         String part = data.substring(pos, pos + partLength);
         char[] chars = part.toCharArray();
         int index = 0;
         // the first character is decoded before the length is checked
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 36; break;
               case 1:
                  mask = 38; break;
               case 2:
                  mask = 71; break;
               case 3:
                  mask = 17; break;
               case 4:
                  mask = 73; break;
               case 5:
                  mask = 12; break;
               default:
                  mask = 92; break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         pos += partLength;
         if (pos < length) {
            partLength = data.charAt(pos);
            continue;
         }
         if (secondBlock) {
            break;
         }
         data = "#<U\u001cY\u001a\u0010*+B]G\u000f\\#(\u0004\"+K\u0016\u0014#<U\u001cY\u001a\u001051H\u001eJ\u001cGh0J\u0007J\u0002\u0013#<U\u001cY\u001a\u001051H\u001eJ\u001cGh0@\u000b_\u0014#<U\u001cY\u001a\u001051H\u001eJ\u001cGh0L\u0007G\u000b\u000b.!I\u0003\u0005\u000bF6+W\u0007\u0015#<U\u001cY\u001a\u001051H\u001eJ\u001cGh!W\u0001D\u001cM\u000b.!I\u0003\u0005\u000bF6+W\u0007\u0006 +W\u001eJ\u001a\u0012#<U\u001cY\u001a\u0010\"-D\u001fD\t\u00105-_\u0016";
         length = "#<U\u001cY\u001a\u0010*+B]G\u000f\\#(\u0004\"+K\u0016\u0014#<U\u001cY\u001a\u001051H\u001eJ\u001cGh0J\u0007J\u0002\u0013#<U\u001cY\u001a\u001051H\u001eJ\u001cGh0@\u000b_\u0014#<U\u001cY\u001a\u001051H\u001eJ\u001cGh0L\u0007G\u000b\u000b.!I\u0003\u0005\u000bF6+W\u0007\u0015#<U\u001cY\u001a\u001051H\u001eJ\u001cGh!W\u0001D\u001cM\u000b.!I\u0003\u0005\u000bF6+W\u0007\u0006 +W\u001eJ\u001a\u0012#<U\u001cY\u001a\u0010\"-D\u001fD\t\u00105-_\u0016".length();
         partLength = '\u0010';
         pos = -1;
         key = 98;
         secondBlock = true;
      }
      strings = decoded;
   }
}
