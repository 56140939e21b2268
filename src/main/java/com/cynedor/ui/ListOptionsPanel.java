package com.cynedor.ui;

import com.cynedor.ui2.LimitedTextArea;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.ui2.ValidatingSpinner;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpinnerNumberModel;

public class ListOptionsPanel extends IndexedRecordStore implements ActionListener {
   private Catalog tableModel;
   private OptionCheckBox headerCheck;
   private OptionCheckBox sortCheck;
   private ToolTipComboBox sortColumnCombo;
   private ToolTipComboBox sortOrderCombo;
   private ToolTipComboBox secondSortCombo;
   private ToolTipComboBox secondOrderCombo;
   private ToolTipComboBox thirdSortCombo;
   private ToolTipComboBox thirdOrderCombo;
   private ValidatingSpinner topMarginSpinner;
   private ValidatingSpinner leftMarginSpinner;
   private ValidatingSpinner rightMarginSpinner;
   private ValidatingSpinner bottomMarginSpinner;
   private ValidatingSpinner headerSpacingSpinner;
   private ValidatingSpinner footerSpacingSpinner;
   protected ToolButton resetButton;
   private OptionCheckBox enableCheck;
   private LimitedTextArea noteArea;
   protected ToolButton clearButton;

   private static final String[] strings;

   public ListOptionsPanel(Catalog tableModel) {
      super(strings[7], null);
      this.tableModel = tableModel;
      JPanel panel = new JPanel();
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      panel.setLayout(layout);
      int row = 0;
      int column = 0;

      //**** ROW 0
      headerCheck = new OptionCheckBox(strings[12], strings[1]);
      constraints.anchor = 18;
      constraints.gridx = column;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 0;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(5, 0, 0, 0);
      layout.setConstraints(headerCheck, constraints);
      panel.add(headerCheck);
      ++column;
      sortCheck = new OptionCheckBox(strings[60], strings[52]);
      constraints.anchor = 18;
      constraints.gridx = column;
      String session = FlowGuard.value();
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 0;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(5, 0, 0, 0);
      layout.setConstraints(sortCheck, constraints);
      String sessionCopy = session;
      panel.add(sortCheck);
      ++row;

      //**** ROW 1
      int labelColumn = 0;
      LocalizedLabel label1 = new LocalizedLabel(strings[5]);
      constraints.anchor = 18;
      constraints.gridx = labelColumn;
      constraints.gridy = row;
      constraints.gridwidth = 0;
      constraints.gridheight = 1;
      constraints.fill = 0;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(5, 5, 0, 0);
      layout.setConstraints(label1, constraints);
      panel.add(label1);
      ++row;

      //**** ROW 2
      int comboColumn = 0;
      String[] columnNames = this.tableModel.getColumnNames();
      Arrays.sort(columnNames);
      sortColumnCombo = new ToolTipComboBox(columnNames);
      int columnIndex = this.settings.getInt(strings[14]);
      String columnName = this.tableModel.getColumnName(columnIndex);
      sortColumnCombo.setSelectedItem(columnName);
      String[] orderChoices = new String[]{this.settings.getText(strings[3]), this.settings.getText(strings[47])};
      sortOrderCombo = new ToolTipComboBox(orderChoices);
      sortOrderCombo.setSelectedIndex(this.settings.getInt(strings[8]));
      JPanel panel1 = new JPanel(new FlowLayout(0, 5, 0));
      panel1.add(sortColumnCombo);
      panel1.add(sortOrderCombo);
      constraints.anchor = 18;
      constraints.gridx = comboColumn;
      constraints.gridy = row;
      constraints.gridwidth = 0;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(5, 5, 0, 0);
      layout.setConstraints(panel1, constraints);
      panel.add(panel1);
      ++row;

      //**** ROW 3
      int secondColumn = 0;
      String[] sortChoices = TextUtil.copyPrefix(columnNames, columnNames.length + 1);
      sortChoices[sortChoices.length - 1] = strings[31];
      // "(none)" first, where the boxes and OK look for it (a name sorted before it, as "#Shelf", took its place)
      Arrays.sort(sortChoices, java.util.Comparator.comparing((String name) -> name != strings[31]).thenComparing(name -> name));
      secondSortCombo = new ToolTipComboBox(sortChoices);
      int sortIndex = this.settings.getInt(strings[34], -1);
      if (sortIndex != -1) {
         String sortColumnName = this.tableModel.getColumnName(sortIndex);
         secondSortCombo.setSelectedItem(sortColumnName);
         if (sessionCopy != null) {
            Settings2.setFlags(new int[1]);
            secondSortCombo.setSelectedIndex(0);
         }
      } else {
         secondSortCombo.setSelectedIndex(0);
      }

      secondOrderCombo = new ToolTipComboBox(orderChoices);
      secondOrderCombo.setSelectedIndex(this.settings.getInt(strings[21]));
      JPanel panel2 = new JPanel(new FlowLayout(0, 5, 0));
      panel2.add(secondSortCombo);
      panel2.add(secondOrderCombo);
      constraints.anchor = 18;
      constraints.gridx = secondColumn;
      constraints.gridy = row;
      constraints.gridwidth = 0;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(5, 5, 0, 0);
      layout.setConstraints(panel2, constraints);
      panel.add(panel2);
      ++row;

      //**** ROW 4
      int thirdColumn = 0;
      thirdSortCombo = new ToolTipComboBox(sortChoices);
      int secondIndex = this.settings.getInt(strings[6], -1);
      if (secondIndex != -1) {
         String thirdColumnName = this.tableModel.getColumnName(secondIndex);
         thirdSortCombo.setSelectedItem(thirdColumnName);
         if (sessionCopy != null) {
            thirdSortCombo.setSelectedIndex(0);
         }
      } else {
         thirdSortCombo.setSelectedIndex(0);
      }

      thirdOrderCombo = new ToolTipComboBox(orderChoices);
      thirdOrderCombo.setSelectedIndex(this.settings.getInt(strings[36]));
      JPanel panel3 = new JPanel(new FlowLayout(0, 5, 0));
      panel3.add(thirdSortCombo);
      panel3.add(thirdOrderCombo);
      constraints.anchor = 18;
      constraints.gridx = thirdColumn;
      constraints.gridy = row;
      constraints.gridwidth = 0;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(5, 5, 0, 0);
      layout.setConstraints(panel3, constraints);
      panel.add(panel3);
      ++row;

      //**** ROW 5
      int buttonColumn = 0;
      LocalizedLabel label2 = new LocalizedLabel(strings[57]);
      constraints.anchor = 18;
      constraints.gridx = buttonColumn;
      constraints.gridy = row;
      constraints.gridwidth = 0;
      constraints.gridheight = 1;
      constraints.fill = 0;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(10, 5, 0, 0);
      layout.setConstraints(label2, constraints);
      panel.add(label2);
      ++buttonColumn;
      this.resetButton = new ToolButton(strings[53]);
      this.resetButton.setDefaultCapable(false);
      this.resetButton.addActionListener(this);
      constraints.anchor = 13;
      constraints.gridy = row;
      constraints.gridx = buttonColumn;
      constraints.gridwidth = 0;
      constraints.gridheight = 1;
      constraints.fill = 0;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 0, 0, 15);
      layout.setConstraints(this.resetButton, constraints);
      panel.add(this.resetButton);
      JPanel panel4 = new JPanel(layout);
      int subRow = 0;
      int subColumn = 0;
      LocalizedLabel label3 = new LocalizedLabel(strings[28], 0);
      constraints.anchor = 18;
      constraints.gridx = subColumn;
      constraints.gridy = subRow;
      constraints.gridwidth = 2;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 0, 0, 0);
      layout.setConstraints(label3, constraints);
      panel4.add(label3);
      subColumn += 2;
      LocalizedLabel label4 = new LocalizedLabel(strings[0], 0);
      constraints.anchor = 18;
      constraints.gridx = subColumn;
      constraints.gridy = subRow;
      constraints.gridwidth = 2;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 10, 0, 0);
      layout.setConstraints(label4, constraints);
      panel4.add(label4);
      subColumn += 2;
      LocalizedLabel label5 = new LocalizedLabel(strings[49], 0);
      constraints.anchor = 18;
      constraints.gridx = subColumn;
      constraints.gridy = subRow;
      constraints.gridwidth = 2;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 10, 0, 0);
      layout.setConstraints(label5, constraints);
      panel4.add(label5);
      subColumn += 2;
      LocalizedLabel label6 = new LocalizedLabel();
      constraints.anchor = 18;
      constraints.gridx = subColumn;
      constraints.gridy = subRow;
      constraints.gridwidth = 0;
      constraints.gridheight = 3;
      constraints.fill = 2;
      constraints.weightx = 0.1;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 0, 0, 0);
      layout.setConstraints(label6, constraints);
      panel4.add(label6);
      ++subRow;
      int subColumn5 = 0;
      LocalizedLabel label7 = new LocalizedLabel(strings[37], 0);
      constraints.anchor = 18;
      constraints.gridx = subColumn5;
      constraints.gridy = subRow;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 0, 0, 0);
      layout.setConstraints(label7, constraints);
      panel4.add(label7);
      ++subColumn5;
      LocalizedLabel label8 = new LocalizedLabel(strings[44], 0);
      constraints.anchor = 18;
      constraints.gridx = subColumn5;
      constraints.gridy = subRow;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 5, 0, 0);
      layout.setConstraints(label8, constraints);
      panel4.add(label8);
      ++subColumn5;
      LocalizedLabel label9 = new LocalizedLabel(strings[11], 0);
      constraints.anchor = 18;
      constraints.gridx = subColumn5;
      constraints.gridy = subRow;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 10, 0, 0);
      layout.setConstraints(label9, constraints);
      panel4.add(label9);
      ++subColumn5;
      LocalizedLabel label10 = new LocalizedLabel(strings[27], 0);
      constraints.anchor = 18;
      constraints.gridx = subColumn5;
      constraints.gridy = subRow;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 5, 0, 0);
      layout.setConstraints(label10, constraints);
      panel4.add(label10);
      ++subColumn5;
      LocalizedLabel label11 = new LocalizedLabel(strings[11], 0);
      constraints.anchor = 18;
      constraints.gridx = subColumn5;
      constraints.gridy = subRow;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 10, 0, 0);
      layout.setConstraints(label11, constraints);
      panel4.add(label11);
      ++subColumn5;
      LocalizedLabel label12 = new LocalizedLabel(strings[27], 0);
      constraints.anchor = 18;
      constraints.gridx = subColumn5;
      constraints.gridy = subRow;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 5, 0, 0);
      layout.setConstraints(label12, constraints);
      panel4.add(label12);
      ++subRow;
      int spinnerColumn = 0;
      topMarginSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 999, 1));
      int columns = UiMetrics.getPadding();
      this.topMarginSpinner.setColumnCount(columns);
      topMarginSpinner.setValue(this.settings.getInt(strings[4]));
      constraints.anchor = 18;
      constraints.gridx = spinnerColumn;
      constraints.gridy = subRow;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 0, 0, 0);
      layout.setConstraints(this.topMarginSpinner, constraints);
      panel4.add(this.topMarginSpinner);
      ++spinnerColumn;
      leftMarginSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 999, 1));
      columns = UiMetrics.getPadding();
      this.leftMarginSpinner.setColumnCount(columns);
      leftMarginSpinner.setValue(this.settings.getInt(strings[48]));
      constraints.anchor = 18;
      constraints.gridx = spinnerColumn;
      constraints.gridy = subRow;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 5, 0, 0);
      layout.setConstraints(this.leftMarginSpinner, constraints);
      panel4.add(this.leftMarginSpinner);
      ++spinnerColumn;
      rightMarginSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 999, 1));
      columns = UiMetrics.getPadding();
      this.rightMarginSpinner.setColumnCount(columns);
      rightMarginSpinner.setValue(this.settings.getInt(strings[2]));
      constraints.anchor = 18;
      constraints.gridx = spinnerColumn;
      constraints.gridy = subRow;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 10, 0, 0);
      layout.setConstraints(this.rightMarginSpinner, constraints);
      panel4.add(this.rightMarginSpinner);
      ++spinnerColumn;
      bottomMarginSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 999, 1));
      columns = UiMetrics.getPadding();
      this.bottomMarginSpinner.setColumnCount(columns);
      bottomMarginSpinner.setValue(this.settings.getInt(strings[35]));
      constraints.anchor = 18;
      constraints.gridx = spinnerColumn;
      constraints.gridy = subRow;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 5, 0, 0);
      layout.setConstraints(this.bottomMarginSpinner, constraints);
      panel4.add(this.bottomMarginSpinner);
      ++spinnerColumn;
      headerSpacingSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 999, 1));
      columns = UiMetrics.getPadding();
      this.headerSpacingSpinner.setColumnCount(columns);
      headerSpacingSpinner.setValue(this.settings.getInt(strings[18]));
      constraints.anchor = 18;
      constraints.gridx = spinnerColumn;
      constraints.gridy = subRow;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 10, 0, 0);
      layout.setConstraints(this.headerSpacingSpinner, constraints);
      panel4.add(this.headerSpacingSpinner);
      ++spinnerColumn;
      footerSpacingSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 999, 1));
      columns = UiMetrics.getPadding();
      this.footerSpacingSpinner.setColumnCount(columns);
      footerSpacingSpinner.setValue(this.settings.getInt(strings[9]));
      constraints.anchor = 18;
      constraints.gridx = spinnerColumn;
      constraints.gridy = subRow;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 5, 0, 0);
      layout.setConstraints(this.footerSpacingSpinner, constraints);
      panel4.add(this.footerSpacingSpinner);
      ++row;
      int panelColumn = 0;
      constraints.anchor = 18;
      constraints.gridx = panelColumn;
      constraints.gridy = row;
      constraints.gridwidth = 0;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(5, 10, 0, 0);
      layout.setConstraints(panel4, constraints);
      panel.add(panel4);
      ++row;
      int enableColumn = 0;
      this.enableCheck = new OptionCheckBox(strings[19], strings[17]);
      this.enableCheck.addActionListener(this);
      constraints.anchor = 18;
      constraints.gridx = enableColumn;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 0;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(10, 0, 0, 0);
      layout.setConstraints(this.enableCheck, constraints);
      panel.add(this.enableCheck);
      ++row;
      int clearColumn = 0;
      LocalizedLabel label13 = new LocalizedLabel(strings[38]);
      constraints.anchor = 18;
      constraints.gridx = clearColumn;
      constraints.gridy = row;
      constraints.gridwidth = 0;
      constraints.gridheight = 1;
      constraints.fill = 0;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 5, 0, 0);
      layout.setConstraints(label13, constraints);
      panel.add(label13);
      ++clearColumn;
      this.clearButton = new ToolButton(strings[54]);
      this.clearButton.setDefaultCapable(false);
      this.clearButton.addActionListener(this);
      constraints.anchor = 13;
      constraints.gridy = row;
      constraints.gridx = clearColumn;
      constraints.gridwidth = 0;
      constraints.gridheight = 1;
      constraints.fill = 0;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0, 0, 0, 15);
      layout.setConstraints(this.clearButton, constraints);
      panel.add(this.clearButton);
      ++row;
      int noteColumn = 0;
      this.noteArea = new LimitedTextArea();
      this.noteArea.setLineWrap(false);
      JScrollPane pane = new JScrollPane(this.noteArea, 22, 32);
      String noteText = this.settings.getString(strings[42], null);
      if (TextUtil.isBlank(noteText)) {
         noteText = this.settings.getText(strings[10]);
      }

      this.noteArea.setText(noteText);
      constraints.anchor = 18;
      constraints.gridx = noteColumn;
      constraints.gridy = row;
      constraints.gridwidth = 0;
      constraints.gridheight = 3;
      constraints.fill = 1;
      constraints.weightx = 0.1;
      constraints.weighty = 0.1;
      constraints.insets = new Insets(5, 10, 10, 15);
      layout.setConstraints(pane, constraints);
      panel.add(pane);
      this.add(panel, strings[15]);
      if (this.enableCheck.isSelected()) {
         this.clearButton.setEnabled(true);
         this.noteArea.setEnabled(true);
         if (sessionCopy == null) {
            return;
         }
      }

      this.clearButton.setEnabled(false);
      this.noteArea.setEnabled(false);
   }

   @Override
   public String getTitle() {
      return strings[33];
   }

   @Override
   public boolean isComplete() {
      String session = FlowGuard.value();
      if (!this.isInputValid()) {
         return false;
      }

      this.settings.setBoolean(strings[26], this.headerCheck.isSelected());
      this.settings.setBoolean(strings[22], this.sortCheck.isSelected());
      this.settings.setInt(strings[58], this.tableModel.getColumnIndex((String) this.sortColumnCombo.getSelectedItem()));
      this.settings.setInt(strings[25], this.sortOrderCombo.getSelectedIndex());
      secondSort: {
         if (this.secondSortCombo.getSelectedIndex() == 0) {
            this.settings.remove(strings[41]);
            this.settings.remove(strings[50]);
            if (session == null) {
               break secondSort;
            }
         }

         this.settings.setInt(strings[41], this.tableModel.getColumnIndex((String) this.secondSortCombo.getSelectedItem()));
         this.settings.setInt(strings[50], this.secondOrderCombo.getSelectedIndex());
      }

      thirdSort: {
         if (this.thirdSortCombo.getSelectedIndex() == 0) {
            this.settings.remove(strings[24]);
            this.settings.remove(strings[46]);
            if (session == null) {
               break thirdSort;
            }
         }

         this.settings.setInt(strings[24], this.tableModel.getColumnIndex((String) this.thirdSortCombo.getSelectedItem()));
         this.settings.setInt(strings[46], this.thirdOrderCombo.getSelectedIndex());
      }

      this.settings.setInteger(strings[51], (Integer) this.topMarginSpinner.getValue());
      this.settings.setInteger(strings[40], (Integer) this.leftMarginSpinner.getValue());
      this.settings.setInteger(strings[59], (Integer) this.rightMarginSpinner.getValue());
      this.settings.setInteger(strings[23], (Integer) this.bottomMarginSpinner.getValue());
      this.settings.setInteger(strings[55], (Integer) this.headerSpacingSpinner.getValue());
      this.settings.setInteger(strings[45], (Integer) this.footerSpacingSpinner.getValue());
      this.settings.setBoolean(strings[13], this.enableCheck.isSelected());
      String text = this.noteArea.getText();
      if (!TextUtil.isBlank(text)) {
         text = text.trim();
         if (text.equals(this.settings.getText(strings[10]))) {
            this.settings.remove(strings[16]);
            if (session == null) {
               return true;
            }
         }

         this.settings.setString(strings[16], text);
      }
      else
         // an erased note is none (it came back): the default one shows
         this.settings.remove(strings[16]);

      return true;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      String session = FlowGuard.value();
      Component source = (Component) event.getSource();
      String sessionCopy = session;
      if (source == this.resetButton) {
         this.topMarginSpinner.setValue(this.settings.getInt(strings[39]));
         this.leftMarginSpinner.setValue(this.settings.getInt(strings[29]));
         this.rightMarginSpinner.setValue(this.settings.getInt(strings[56]));
         this.bottomMarginSpinner.setValue(this.settings.getInt(strings[32]));
         this.headerSpacingSpinner.setValue(this.settings.getInt(strings[20]));
         this.footerSpacingSpinner.setValue(this.settings.getInt(strings[30]));
         this.topMarginSpinner.requestFocus();
         if (sessionCopy == null) {
            return;
         }
      }

      if (source == this.clearButton) {
         this.noteArea.setText(this.settings.getText(strings[43]));
         this.noteArea.setCaretPosition(0);
         this.noteArea.requestFocus();
         if (sessionCopy == null) {
            return;
         }
      }

      if (source == this.enableCheck) {
         if (this.enableCheck.isSelected()) {
            this.clearButton.setEnabled(true);
            this.noteArea.setEnabled(true);
            if (sessionCopy == null) {
               return;
            }
         }

         this.clearButton.setEnabled(false);
         this.noteArea.setEnabled(false);
      }

   }

   // Decodes the XOR-encoded string table used by this panel.
   static {
      String[] table = new String[61];
      int index = 0;
      String input = "YD\u001f<j@U\u0018D\u0019<kZ\u0008EQ\u0008:kJ\u000cFF\u0002;q\u0000NSU\u000f0w\u0012FF\u0002;q\u0000KWF\u000c<k\u0000T_S\u0003!\u0017YD\u001f<j@U\u0018D\u0019<kZ\u0008WG\u00080kJOXS\u0010FF\u0002;q\u0000KWF\u000c<k\u0000RYD\u0015YD\u001f<j@U\u0018D\u0019<kZ\u0008E[\u0019!+L_\u0012FF\u0002;q\u0000UYF\u001f{fAJCY\u0005f\u0013YD\u001f<j@U\u0018D\u0019<kZ\u0008B]\u001f9`\u0010FF\u0002;q\u0000UYF\u001f{j\\BSF\u0012FF\u0002;q\u0000UFU\u00080+HIY@\u000e'\u0012FF\u0002;q\u0000HY@\u000e{aK@WA\u0007!\u0013YD\u001f<j@U\u0018D\u0019<kZ\u0008CZ\u0002!v";
      int inputLength = "YD\u001f<j@U\u0018D\u0019<kZ\u0008EQ\u0008:kJ\u000cFF\u0002;q\u0000NSU\u000f0w\u0012FF\u0002;q\u0000KWF\u000c<k\u0000T_S\u0003!\u0017YD\u001f<j@U\u0018D\u0019<kZ\u0008WG\u00080kJOXS\u0010FF\u0002;q\u0000KWF\u000c<k\u0000RYD\u0015YD\u001f<j@U\u0018D\u0019<kZ\u0008E[\u0019!+L_\u0012FF\u0002;q\u0000UYF\u001f{fAJCY\u0005f\u0013YD\u001f<j@U\u0018D\u0019<kZ\u0008B]\u001f9`\u0010FF\u0002;q\u0000UYF\u001f{j\\BSF\u0012FF\u0002;q\u0000UFU\u00080+HIY@\u000e'\u0012FF\u0002;q\u0000HY@\u000e{aK@WA\u0007!\u0013YD\u001f<j@U\u0018D\u0019<kZ\u0008CZ\u0002!v".length();
      char chunk = 20;
      int pos = -1;

      decode:
      while (true) {
         int key = 71;
         ++pos;
         String segment = input.substring(pos, pos + chunk);
         int state = -1;

         while (true) {
            int mode = state;
            char[] chars = segment.toCharArray();
            int charCount = chars.length;
            int charIndex = 0;
            int limit = charCount;
            char[] data = chars;
            int keyPart = key;
            int checkLength;
            if (charCount <= 1) {
               checkLength = 0;
            } else {
               checkLength = 1;
            }

            while (true) {
               if (checkLength != 0) {
                  if (limit <= charIndex) {
                     String str = new String(data).intern();
                     switch (mode) {
                        case 0:
                           table[index++] = str;
                           if ((pos += chunk) < inputLength) {
                              chunk = input.charAt(pos);
                              break;
                           }

                           strings = table;
                           break decode;
                        default:
                           table[index++] = str;
                           if ((pos += chunk) < inputLength) {
                              chunk = input.charAt(pos);
                              continue decode;
                           }

                           input = "|a:\u0019Oep=a<\u0019N\u007f-{t/\u0014Ey\ncc'\u001eT%m|e+\u0011cc'\u001eT%p|c:^Cdof| \u0006Pt \u0004Ey\u000fcc'\u001eT%m|e+^Tn{g\ncc'\u001eT%m|e+\u0012cc'\u001eT%pcp-\u0015\u000ecfru+\u0002\u0012|a:\u0019Oep=a<\u0019N\u007f-}~:\u0015\u001acc'\u001eT%pcp-\u0015\u000ecfru+\u0002\u000eofup;\u001cT\u0011cc'\u001eT%p|c:^Oygvc|\ncc'\u001eT%p|c:\u0013cc'\u001eT%nrc)\u0019N%a|e:\u001fM\u0012cc'\u001eT%p|c:^Cdof| C\u0010cc'\u001eT%p|c:^Oygvc\u000ccc'\u001eT%kvp*\u0015R\u0013|a:\u0019Oep=a<\u0019N\u007f-f\u007f'\u0004S\u0013|a:\u0019Oep=a<\u0019N\u007f-ux<\u0003T\u0019cc'\u001eT%nrc)\u0019N%ovw:^Dnerd\"\u0004\u001acc'\u001eT%pcp-\u0015\u000eml|e+\u0002\u000eofup;\u001cT\u0006;\u007f!\u001eE\"\u001bcc'\u001eT%nrc)\u0019N%a|e:\u001fM%gvw/\u0005L\u007f\n{t\"\u0000\u000e{qz\u007f:\u0012cc'\u001eT%p|c:^Cdof| B\u0013cc'\u001eT%nrc)\u0019N%a|e:\u001fM\u0011cc'\u001eT%p|c:^Oygvc}\u0013|a:\u0019Oep=a<\u0019N\u007f-f\u007f'\u0004S\u0017|a:\u0019Oep=a<\u0019N\u007f-}~:\u0015\u000e\u007ffke\u0018cc'\u001eT%nrc)\u0019N%w|a`\u0014Embf}:\u0011cc'\u001eT%nrc)\u0019N%ovw:\u0012cc'\u001eT%p|c:^Cdof| B\u000fcc'\u001eT%m|e+^Tn{g\u0012cc'\u001eT%m|e+^Dnerd\"\u0004\u0013|a:\u0019Oep=a<\u0019N\u007f-f\u007f'\u0004S\u0012cc'\u001eT%pcp-\u0015\u000eml|e+\u0002\u0011cc'\u001eT%p|c:^Oygvc}\u0018|a:\u0019Oep=a<\u0019N\u007f-wt=\u0013Eegz\u007f)\u0011cc'\u001eT%nrc)\u0019N%ovw:\u0015|a:\u0019Oep=a<\u0019N\u007f-`a/\u0013Ied\u0011cc'\u001eT%p|c:^Oygvc|\u0010cc'\u001eT%nrc)\u0019N%w|a\ncc'\u001eT%p|c:\u000cqd:\u0004Oe-at=\u0015T\u0018|a:\u0019Oep=a<\u0019N\u007f-}~:\u0015\u000ehovp<\u0012cc'\u001eT%pcp-\u0015\u000ecfru+\u0002\u001acc'\u001eT%nrc)\u0019N%qzv&\u0004\u000eofup;\u001cT\u0015|a:\u0019Oep=a<\u0019N\u007f-~p<\u0017Iep\u0011cc'\u001eT%p|c:^Cdof| \u0012cc'\u001eT%nrc)\u0019N%qzv&\u0004\u0012|a:\u0019Oep=a<\u0019N\u007f-`~<\u0004";
                           inputLength = "|a:\u0019Oep=a<\u0019N\u007f-{t/\u0014Ey\ncc'\u001eT%m|e+\u0011cc'\u001eT%p|c:^Cdof| \u0006Pt \u0004Ey\u000fcc'\u001eT%m|e+^Tn{g\ncc'\u001eT%m|e+\u0012cc'\u001eT%pcp-\u0015\u000ecfru+\u0002\u0012|a:\u0019Oep=a<\u0019N\u007f-}~:\u0015\u001acc'\u001eT%pcp-\u0015\u000ecfru+\u0002\u000eofup;\u001cT\u0011cc'\u001eT%p|c:^Oygvc|\ncc'\u001eT%p|c:\u0013cc'\u001eT%nrc)\u0019N%a|e:\u001fM\u0012cc'\u001eT%p|c:^Cdof| C\u0010cc'\u001eT%p|c:^Oygvc\u000ccc'\u001eT%kvp*\u0015R\u0013|a:\u0019Oep=a<\u0019N\u007f-f\u007f'\u0004S\u0013|a:\u0019Oep=a<\u0019N\u007f-ux<\u0003T\u0019cc'\u001eT%nrc)\u0019N%ovw:^Dnerd\"\u0004\u001acc'\u001eT%pcp-\u0015\u000eml|e+\u0002\u000eofup;\u001cT\u0006;\u007f!\u001eE\"\u001bcc'\u001eT%nrc)\u0019N%a|e:\u001fM%gvw/\u0005L\u007f\n{t\"\u0000\u000e{qz\u007f:\u0012cc'\u001eT%p|c:^Cdof| B\u0013cc'\u001eT%nrc)\u0019N%a|e:\u001fM\u0011cc'\u001eT%p|c:^Oygvc}\u0013|a:\u0019Oep=a<\u0019N\u007f-f\u007f'\u0004S\u0017|a:\u0019Oep=a<\u0019N\u007f-}~:\u0015\u000e\u007ffke\u0018cc'\u001eT%nrc)\u0019N%w|a`\u0014Embf}:\u0011cc'\u001eT%nrc)\u0019N%ovw:\u0012cc'\u001eT%p|c:^Cdof| B\u000fcc'\u001eT%m|e+^Tn{g\u0012cc'\u001eT%m|e+^Dnerd\"\u0004\u0013|a:\u0019Oep=a<\u0019N\u007f-f\u007f'\u0004S\u0012cc'\u001eT%pcp-\u0015\u000eml|e+\u0002\u0011cc'\u001eT%p|c:^Oygvc}\u0018|a:\u0019Oep=a<\u0019N\u007f-wt=\u0013Eegz\u007f)\u0011cc'\u001eT%nrc)\u0019N%ovw:\u0015|a:\u0019Oep=a<\u0019N\u007f-`a/\u0013Ied\u0011cc'\u001eT%p|c:^Oygvc|\u0010cc'\u001eT%nrc)\u0019N%w|a\ncc'\u001eT%p|c:\u000cqd:\u0004Oe-at=\u0015T\u0018|a:\u0019Oep=a<\u0019N\u007f-}~:\u0015\u000ehovp<\u0012cc'\u001eT%pcp-\u0015\u000ecfru+\u0002\u001acc'\u001eT%nrc)\u0019N%qzv&\u0004\u000eofup;\u001cT\u0015|a:\u0019Oep=a<\u0019N\u007f-~p<\u0017Iep\u0011cc'\u001eT%p|c:^Cdof| \u0012cc'\u001eT%nrc)\u0019N%qzv&\u0004\u0012|a:\u0019Oep=a<\u0019N\u007f-`~<\u0004".length();
                           chunk = 20;
                           pos = -1;
                           break;
                     }

                     key = 98;
                     ++pos;
                     segment = input.substring(pos, pos + chunk);
                     state = 0;
                     break;
                  }

                  checkLength = 0;
                  continue;
               }

               int mixKey = keyPart;
               char[] out = data;
               int slot = charIndex;
               while (true) {
                  char ch = out[slot];
                  int mask;
                  switch (charIndex % 7) {
                     case 0:
                        mask = 113;
                        break;
                     case 1:
                        mask = 115;
                        break;
                     case 2:
                        mask = 44;
                        break;
                     case 3:
                        mask = 18;
                        break;
                     case 4:
                        mask = 66;
                        break;
                     case 5:
                        mask = 105;
                        break;
                     default:
                        mask = 97;
                        break;
                  }

                  out[slot] = (char) (ch ^ (mixKey ^ mask));
                  ++charIndex;
                  if (keyPart != 0) {
                     checkLength = 1;
                     break;
                  }

                  mixKey = keyPart;
                  out = data;
                  slot = keyPart;
               }
            }
         }
      }
   }
}
