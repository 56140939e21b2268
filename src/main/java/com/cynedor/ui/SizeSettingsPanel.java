package com.cynedor.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;

import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.TitledPanel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ValidatingSpinner;

public class SizeSettingsPanel extends FormPanel implements ActionListener, ItemListener {

   private OptionCheckBox widthCheck,  secondCheck;
   private Dimension size,  secondSize;
   private ValidatingSpinner widthSpinner,  heightSpinner,  secondWidthSpinner,  secondHeightSpinner;
   protected ToolButton resetButton,  secondResetButton;

   public SizeSettingsPanel() {
      super(strings[20], strings[19]);
            JPanel panel = new JPanel();
      GridBagConstraints constraints = new GridBagConstraints();
      GridBagLayout layout = new GridBagLayout();
      panel.setLayout(layout);
      size = settings.getDimension(strings[2]);
      TitledPanel widthGroup = new TitledPanel(layout, strings[0]);
      int row = 0;
      int col = 0;
      widthCheck = new OptionCheckBox(strings[3], strings[23]);
      widthCheck.addItemListener(this);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(10, 10, 0, 10);
      layout.setConstraints(widthCheck, constraints);
      widthGroup.add(widthCheck);
      row++;
      col = 0;
      LocalizedLabel widthLabel = new LocalizedLabel(strings[21]);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0, 30, 10, 0);
      layout.setConstraints(widthLabel, constraints);
      widthGroup.add(widthLabel);
      col++;
      widthSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 750, 1));
      widthSpinner.setColumnCount(UiMetrics.getPadding());
      widthSpinner.setValue(size.width);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0, 2, 10, 2);
      layout.setConstraints(widthSpinner, constraints);
      widthGroup.add(widthSpinner);
      col++;
      LocalizedLabel heightLabel = new LocalizedLabel(strings[17]);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0, 30, 10, 0);
      layout.setConstraints(heightLabel, constraints);
      widthGroup.add(heightLabel);
      col++;
      heightSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 750, 1));
      heightSpinner.setColumnCount(UiMetrics.getPadding());
      heightSpinner.setValue(size.height);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0, 2, 10, 2);
      layout.setConstraints(heightSpinner, constraints);
      widthGroup.add(heightSpinner);
      col++;
      resetButton = new ToolButton(strings[16]);
      resetButton.setDefaultCapable(false);
      resetButton.addActionListener(this);
      constraints.anchor = GridBagConstraints.EAST;
      constraints.gridy = row;
      constraints.gridx = col;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0, 0, 0, 15);
      layout.setConstraints(resetButton, constraints);
      widthGroup.add(resetButton);
      col++;
      LocalizedLabel widthFiller = new LocalizedLabel();
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0.1;
      constraints.weighty = 0;
      constraints.insets = new Insets(0, 0, 0, 0);
      layout.setConstraints(widthFiller, constraints);
      widthGroup.add(widthFiller);
      secondSize = settings.getDimension(strings[4]);
      TitledPanel secondGroup = new TitledPanel(layout, strings[15]);
      row = 0;
      col = 0;
      secondCheck = new OptionCheckBox(strings[13], strings[5]);
      secondCheck.addItemListener(this);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(10, 10, 0, 10);
      layout.setConstraints(secondCheck, constraints);
      secondGroup.add(secondCheck);
      row++;
      col = 0;
      LocalizedLabel secondWidthLabel = new LocalizedLabel(strings[10]);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0, 30, 10, 0);
      layout.setConstraints(secondWidthLabel, constraints);
      secondGroup.add(secondWidthLabel);
      col++;
      secondWidthSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 2000, 1));
      secondWidthSpinner.setColumnCount(UiMetrics.getPadding());
      secondWidthSpinner.setValue(secondSize.width);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0, 2, 10, 2);
      layout.setConstraints(secondWidthSpinner, constraints);
      secondGroup.add(secondWidthSpinner);
      col++;
      LocalizedLabel secondHeightLabel = new LocalizedLabel(strings[1]);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0, 30, 10, 0);
      layout.setConstraints(secondHeightLabel, constraints);
      secondGroup.add(secondHeightLabel);
      col++;
      secondHeightSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 2000, 1));
      secondHeightSpinner.setColumnCount(UiMetrics.getPadding());
      secondHeightSpinner.setValue(secondSize.height);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0, 2, 10, 2);
      layout.setConstraints(secondHeightSpinner, constraints);
      secondGroup.add(secondHeightSpinner);
      col++;
      secondResetButton = new ToolButton(strings[8]);
      secondResetButton.setDefaultCapable(false);
      secondResetButton.addActionListener(this);
      constraints.anchor = GridBagConstraints.EAST;
      constraints.gridy = row;
      constraints.gridx = col;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0, 0, 0, 15);
      layout.setConstraints(secondResetButton, constraints);
      secondGroup.add(secondResetButton);
      col++;
      LocalizedLabel secondFiller = new LocalizedLabel();
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0.1;
      constraints.weighty = 0;
      constraints.insets = new Insets(0, 0, 0, 0);
      layout.setConstraints(secondFiller, constraints);
      secondGroup.add(secondFiller);
      row = 0;
      col = 0;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0.1;
      constraints.weighty = 0;
      constraints.insets = new Insets(10, 10, 10, 10);
      layout.setConstraints(widthGroup, constraints);
      panel.add(widthGroup);
      row++;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0.1;
      constraints.weighty = 0;
      constraints.insets = new Insets(10, 10, 10, 10);
      layout.setConstraints(secondGroup, constraints);
      panel.add(secondGroup);
      row++;
      LocalizedLabel bottomfiller = new LocalizedLabel();
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 0;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weightx = 0;
      constraints.weighty = 0.1;
      constraints.insets = new Insets(0, 0, 0, 0);
      layout.setConstraints(bottomfiller, constraints);
      panel.add(bottomfiller);
      add(panel, strings[12]);
      if (!widthCheck.isSelected()) {
         widthSpinner.setEnabled(false);
         heightSpinner.setEnabled(false);
      }
      if (!secondCheck.isSelected()) {
         secondWidthSpinner.setEnabled(false);
         secondHeightSpinner.setEnabled(false);
      }
   }

   @Override
   public String getTitle() {
      return strings[6];
   }

   @Override
   public boolean isComplete() {
   	 if( !canSave()) {
   		 return false;
   	 }
      settings.setBoolean(strings[22], widthCheck.isSelected());
      size.width = (Integer) widthSpinner.getValue();
      size.height = (Integer) heightSpinner.getValue();
      settings.setDimension(strings[18], size);
      settings.setBoolean(strings[7], secondCheck.isSelected());
      secondSize.width = (Integer) secondWidthSpinner.getValue();
      secondSize.height = (Integer) secondHeightSpinner.getValue();
      settings.setDimension(strings[11], secondSize);
      return true;
   }

   @Override
   public void itemStateChanged(ItemEvent e) {
      boolean iechk = AppContext.getFlag() != null;
      Component compo = (Component) e.getSource();
      if (compo == widthCheck) {
         if (widthCheck.isSelected()) {
            widthSpinner.setEnabled(true);
            heightSpinner.setEnabled(true);
            if (iechk) {
               widthSpinner.setEnabled(false);
               heightSpinner.setEnabled(false);
            }
         } else {
            widthSpinner.setEnabled(false);
            heightSpinner.setEnabled(false);
         }
      }
      if (compo == secondCheck) {
         if (secondCheck.isSelected()) {
            secondWidthSpinner.setEnabled(true);
            secondHeightSpinner.setEnabled(true);
            if (!iechk) {
               return;
            }
         }
         secondWidthSpinner.setEnabled(false);
         secondHeightSpinner.setEnabled(false);
      }
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      boolean iechk = AppContext.getFlag() != null;
      Component compo = (Component) e.getSource();
      if (compo == resetButton) {
         size = settings.getDimension(strings[14]);
         widthSpinner.setValue(size.width);
         heightSpinner.setValue(size.height);
         widthSpinner.requestFocus();
         if (!iechk) {
            return;
         }
      }
      if (compo == secondResetButton) {
         secondSize = settings.getDimension(strings[9]);
         secondWidthSpinner.setValue(secondSize.width);
         secondHeightSpinner.setValue(secondSize.height);
         secondWidthSpinner.requestFocus();
      }
   }

   private static final String strings[];

   // Decodes the string table from two encoded blocks: each chunk is preceded by its length.
   static {
      String array[] = new String[24];
      int count = 0;
      String encoded = ")Z\u0016\u001b7AKhC\u000f\u0013?JK/P\u0007\u0013)Z\u0016\u001b7AKhY\u000b\u0008=\u0001P#C\u0005\u001a,\u000e/G\u0003\u0015=\u0001U'RL\u00011U]\u0018)Z\u0016\u001b7AKhY\u000b\u0008=\u0001Q+K\u0005\u0017vCQ+C\u0016\u000b1C\u000c\u00167X\u00165C\u0018\u0017\u00111C\u000c\u00167X\u00165C\u0018\u0017vIQ>O\u0006\u000c.O\u000e\u0002v@H2C\r\u001c+\u00111C\u000c\u00167X\u00165C\u0018\u0017vIQ>O\u0006\u000c$_\u0016\u00067A\u00164O\u0011\u0017,\u00131C\u000c\u00167X\u00165C\u0018\u0017vK] K\u0017\u001e,\u0012)Z\u0016\u001b7AKhY\u000b\u0008=\u0001O/N\u0016\u001a\u000b1C\u000c\u00167X\u00165C\u0018\u0017\u0006\u0005O\u000c\u0006=]\u0019)Z\u0016\u001b7AKhY\u000b\u0008=\u0001O/D\u0006\u001d/\u0001^/R\u0007\u0016\u0011/G\u0003\u0015=\u0001U'RL\u0016=IY3F\u0016\u0013)Z\u0016\u001b7AKhY\u000b\u0008=\u0001O/D\u0006\u001d/\u000c$_\u0016\u00067A\u00164O\u0011\u0017,\u0013)Z\u0016\u001b7AKhY\u000b\u0008=\u0001P#C\u0005\u001a,";
      int encodedLength = encoded.length();
      char chunkLength = '\u0011';
      int pos = -1;
      int base = 126;
      boolean secondBlock = false;
      while (true) {
         pos++;
         char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
         int j = 0;
         do {
            int key;
            switch (j % 7) {
               case 0:
                  key = 56;
                  break;
               case 1:
                  key = 84;
                  break;
               case 2:
                  key = 28;
                  break;
               case 3:
                  key = 12;
                  break;
               case 4:
                  key = 38;
                  break;
               case 5:
                  key = 81;
                  break;
               default:
                  key = 70;
                  break;
            }
            chars[j] = (char) (chars[j] ^ (base ^ key));
            j++;
         } while (j < chars.length);
         array[count++] = new String(chars).intern();
         if ((pos += chunkLength) < encodedLength) {
            chunkLength = encoded.charAt(pos);
            continue;
         }
         if (secondBlock) {
            strings = array;
            break;
         }
         encoded = "f\u000eJ\\tH\u001cn\u001b\u0005Hx\u001c\u0014\u0015`\u0013_R~\u0008\u0002!\u0010BAtH\u0002z\u0001_Re\n\u0014\u0012`\u0013_R~\u0008\u0002!\u0010BAtH\u0005f\u0017G^\u0012`\u0013_R~\u0008\u0002!\u0010BAtH\u0006f\u0007_S\u000ff\u000eJ\\tH\u001cn\u001b\u0005Wx\u000b\u0018{\u000ff\u000eJ\\tH\u001cn\u001b\u0005Wx\u000b\u0018{";
         encodedLength = encoded.length();
         chunkLength = '\u000e';
         pos = -1;
         base = 55;
         secondBlock = true;
      }
   }

}
