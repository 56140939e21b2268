package com.cynedor.ui;

import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.ToolTipComboBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Options panel with one row (check box, text field, choice box) per entry.
 *
 */

public class PageOptionsPanel extends FormPanel
{
   // members
   private OptionCheckBox     checkBoxes[];
   private EditableTextField  textFields[];
   private ToolTipComboBox    choiceBoxes[];
   protected int                 count;

   private final static String strings[];

   static
   {
      // Decodes the length-prefixed chunks of two encoded blocks
      String decoded[] = new String[17];
      int stored = 0;
      String data = "k\u001e-g\u0003~\u000e]\u0008&a\u0000e\u0012D\u001fmf\u0015iY\u000c@\u001e/cHc\u0007\\\u0012,}\u0015\u0018G\u000b7z\tb\u0004\u0006\u000e0v\u0014j\u001eM\u0017'`Hj\u001eM\u0017'\u000f]\u0008&a\u0000e\u0012D\u001fmg\u001f|\u0012[\u001bG\u000b7z\tb\u0004\u0006\u000e0v\u0014j\u001eM\u0017'`H\u007f\u0002J\u000f*g\ni\u0018G\u000b7z\tb\u0004\u0006\u000e0v\u0014j\u001eM\u0017'`Hx\u001e\\\u0017&\u0010]\u0008&a\u0000e\u0012D\u001fm\u007f\u0007n\u0012DU";
      int dataLength = data.length();
      char chunkLength = '\u0006';
      int pos = -1;
      int seed = 18;
      boolean lastBlock = false;
      while (true)
      {
         pos++;
         char chars[] = data.substring(pos, pos + chunkLength).toCharArray();
         int index = 0;
         do
         {
            int key;
            switch (index % 7)
            {
               case 0:
                  key = 58;
                  break;
               case 1:
                  key = 105;
                  break;
               case 2:
                  key = 81;
                  break;
               case 3:
                  key = 1;
                  break;
               case 4:
                  key = 116;
                  break;
               case 5:
                  key = 30;
                  break;
               default:
                  key = 101;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
            index++;
         }
         while (index < chars.length);
         decoded[stored++] = new String(chars).intern();
         if ((pos += chunkLength) < dataLength)
         {
            chunkLength = data.charAt(pos);
            continue;
         }
         if (lastBlock)
            break;
         data = "T\u0001/h\tl\u001bM\u0016do\u001c`P\u0017N\u0002>s\u0000k\r\u000f\u00079\u007f\u001dc\u0017D\u001e.iAq\u0007Q\u0017\u0016N\u0002>s\u0000k\r\u000f\u00079\u007f\u001dc\u0017D\u001e.iAp\rD\u000fT\u0001/h\tl\u001bM\u0016dn\u0016u\u001b\u000f\u0016N\u0002>s\u0000k\r\u000f\u00079\u007f\u001dc\u0017D\u001e.iAw\u0011V\u0005t\u0001/hO\u0010T\u0001/h\tl\u001bM\u0016dv\u000eg\u001bM\\\u000fT\u0001/h\tl\u001bM\u0016dn\u0016u\u001b\u000f\u0018N\u0002>s\u0000k\r\u000f\u00079\u007f\u001dc\u0017D\u001e.iAi\u001fC\u0017&";
         dataLength = data.length();
         chunkLength = '\u000e';
         pos = -1;
         seed = 27;
         lastBlock = true;
      }
      strings = decoded;
   }

   // Main panel constants
   private final static String IS = strings[0];

   /**
    * Constructor.
    */
   public PageOptionsPanel(int count)
   {
      super(strings[6], strings[5]);
      this.count = count;
      JPanel panel = new JPanel();
      int m = 0, n = 0;
      GridBagLayout gridBagLayout = new GridBagLayout();
      boolean hideOnCamera = AppContext.getMode() != null;
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      panel.setLayout(gridBagLayout);

      LocalizedLabel localizedLabel = new LocalizedLabel(strings[3], 2);
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.gridx = m;
      gridBagConstraints.gridy = n;
      gridBagConstraints.gridwidth = 1;
      gridBagConstraints.gridheight = 1;
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.insets = new Insets(0, 5, 3, 5);
      gridBagLayout.setConstraints(localizedLabel, gridBagConstraints);
      panel.add(localizedLabel);
      m++;

      localizedLabel = new LocalizedLabel(strings[10], 2);
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.gridx = m;
      gridBagConstraints.gridy = n;
      gridBagConstraints.gridwidth = 1;
      gridBagConstraints.gridheight = 1;
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.insets = new Insets(0, 10, 3, 5);
      gridBagLayout.setConstraints(localizedLabel, gridBagConstraints);
      panel.add(localizedLabel);
      m++;

      localizedLabel = new LocalizedLabel(strings[16], 0);
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.gridx = m;
      gridBagConstraints.gridy = n;
      gridBagConstraints.gridwidth = 1;
      gridBagConstraints.gridheight = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 0.1;
      gridBagConstraints.insets = new Insets(0, 5, 3, 5);
      gridBagLayout.setConstraints(localizedLabel, gridBagConstraints);
      panel.add(localizedLabel);
      m++;
      localizedLabel = new LocalizedLabel(strings[9], 0);
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.gridx = m;
      gridBagConstraints.gridy = n;
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.gridheight = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 0.1;
      gridBagConstraints.insets = new Insets(0, 5, 3, 10);
      gridBagLayout.setConstraints(localizedLabel, gridBagConstraints);
      panel.add(localizedLabel);
      LocalizedLabel labels[] = new LocalizedLabel[count];
      checkBoxes = new OptionCheckBox[count];
      textFields = new EditableTextField[count];
      choiceBoxes = new ToolTipComboBox[count];
      for (int ch = 0; ch < count; ch++)
      {
         {
            n++;
            m = 0;
         }
         labels[ch] = new LocalizedLabel(settings.getMessage(strings[12]) + " " + (ch + 1) + "");
         gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints.gridx = m;
         gridBagConstraints.gridy = n;
         gridBagConstraints.gridwidth = 1;
         gridBagConstraints.gridheight = 1;
         gridBagConstraints.fill = GridBagConstraints.VERTICAL;
         gridBagConstraints.weightx = 0.0;
         gridBagConstraints.insets = new Insets(0, 5, 0, 5);
         gridBagLayout.setConstraints(labels[ch], gridBagConstraints);
         panel.add(labels[ch]);
         m++;
         checkBoxes[ch] = new OptionCheckBox("", settings.getBoolean(strings[8] + ch, false));
         gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints.gridx = m;
         gridBagConstraints.gridy = n;
         gridBagConstraints.gridwidth = 1;
         gridBagConstraints.gridheight = 1;
         gridBagConstraints.fill = GridBagConstraints.VERTICAL;
         gridBagConstraints.weightx = 0.0;
         gridBagConstraints.insets = new Insets(0, 10, 0, 5);
         gridBagLayout.setConstraints(checkBoxes[ch], gridBagConstraints);
         panel.add(checkBoxes[ch]);
         m++;
         textFields[ch] = new EditableTextField(settings.getString(strings[14] + ch, ""), 20, 32);
         gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints.gridx = m;
         gridBagConstraints.gridy = n;
         gridBagConstraints.gridwidth = 1;
         gridBagConstraints.gridheight = 1;
         gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints.weightx = 0.1;
         gridBagConstraints.insets = new Insets(0, 5, 0, 5);
         gridBagLayout.setConstraints(textFields[ch], gridBagConstraints);
         panel.add(textFields[ch]);
         m++;
         choiceBoxes[ch] = new ToolTipComboBox(settings.getList(strings[4]));
         choiceBoxes[ch].setSelectedIndex(settings.getInt(strings[15] + ch, 0));
         gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints.gridx = m;
         gridBagConstraints.gridy = n;
         gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
         gridBagConstraints.gridheight = 1;
         gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints.weightx = 0.1;
         gridBagConstraints.insets = new Insets(0, 5, 0, 10);
         gridBagLayout.setConstraints(choiceBoxes[ch], gridBagConstraints);
         panel.add(choiceBoxes[ch]);
         if (hideOnCamera)
            break;
      }
      localizedLabel = new LocalizedLabel();
      n++;
      m = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.gridx = m;
      gridBagConstraints.gridy = n;
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.gridheight = 1;
      gridBagConstraints.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.weighty = 0.1;
      gridBagConstraints.insets = new Insets(0, 0, 0, 0);
      gridBagLayout.setConstraints(localizedLabel, gridBagConstraints);
      panel.add(localizedLabel);
      add(panel, IS);
   }

   /**
    * Returns the panel title.
    */
   @Override
   public String getTitle()
   {
      return strings[2];
   }

   /**
    * Stores the entered values in the settings.
    * 
    * @return true if the values were stored.
    */
   @Override
   public boolean isComplete()
   {
      boolean hideOnCamera = AppContext.getMode() != null;
      if (!canSave())
         return (false);
      for (int ch = 0; ch < count; ch++)
      {
         settings.setBoolean(strings[1] + ch, checkBoxes[ch].isSelected());
         boolean empty = textFields[ch].getText().trim().equals("");
         if (!empty)
         {
            settings.setString(strings[7] + ch, textFields[ch].getText());
         }
         if (empty || hideOnCamera)
         {
            // default name for an empty entry
            settings.setString(strings[7] + ch, strings[13] + (ch + 1));
         }
         settings.setInt(strings[11] + ch, choiceBoxes[ch].getSelectedIndex());
         if (hideOnCamera)
            break;
      }
      return (true);
   }
}
