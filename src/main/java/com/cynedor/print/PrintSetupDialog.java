package com.cynedor.print;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FontChooser;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.TitledPanel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.ui2.TranslatedRadioButton;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog for handling the Page Setup of the printed page.
 */
public class PrintSetupDialog extends BaseDialog2 implements ActionListener, ChangeListener {

  protected PrinterJob printerJob;
  private JPanel mainPanel;

  private TitledPanel printerPanel;
  private ToolTipComboBox printerCombo;
  private ToolButton propertiesButton;

  // group to control the portrait / landscape orientation of the print job
  private TitledPanel orientationPanel;
  private TranslatedRadioButton portraitRadio;
  private TranslatedRadioButton landscapeRadio;

  // to pick the default font
  private FontChooser fontChooser;

  // group to control the fit / fill behavior
  private TitledPanel scalePanel;
  private TranslatedRadioButton fitRadio;
  private TranslatedRadioButton actualSizeRadio;

  // allow the page parameters to be set
  private TitledPanel marginsPanel;
  private EditableTextField topMarginField;
  private EditableTextField bottomMarginField;
  private EditableTextField leftMarginField;
  private EditableTextField rightMarginField;

  // Settings for page range and copies
  private TitledPanel pageRangePanel;
  private OptionCheckBox allPagesRadio;
  private OptionCheckBox rangeRadio;
  private OptionCheckBox selectionRadio;
  private JSlider copiesSlider;
  /** The print dialog's choices, which the job keeps once Properties has shown it */
  private javax.print.attribute.PrintRequestAttributeSet printAttributes;

  // allow for page headers and footers (like page number)
  private TitledPanel headerPanel;
  private OptionCheckBox headerCheck;
  private OptionCheckBox footerCheck;
  private OptionCheckBox pageNumberCheck;

  // custom handling of the buttons to allow for apply button
  private ToolButton okButton;
  private ToolButton applyButton;

  // parse the margin entries to get the results
  private double topMargin;
  private double bottomMargin;
  private double leftMargin;
  private double rightMargin;

  private boolean confirmed; // set when the dialog is closed with OK

  /**
   * Create the dialog.
   */
  public PrintSetupDialog(MainFrame frame, PrinterJob printerJob, String title) {
    super(frame, title, true);
    // the window's close is Cancel's (it hid the dialog, one left a use)
    closeAsCancel();
    setDialogSize(500, 460);
    this.printerJob = printerJob;
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    mainPanel = new JPanel(gbl);

    // put the printer selection in position one
    int currentRow = 0;
    int currentColumn = 0;
    boolean verify = (PrintTask.stateCode() != 0);
    printerPanel = new TitledPanel(texts[53]);
    printerPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
    printerCombo = new ToolTipComboBox(PrinterJob.lookupPrintServices());
    printerCombo.setRenderer(new PrinterNameItemRenderer(this));
    printerCombo.setSelectedItem(this.printerJob.getPrintService());
    printerCombo.addActionListener(this);
    printerPanel.add(printerCombo);
    propertiesButton = new ToolButton(texts[50]);
    propertiesButton.addActionListener(this);
    printerPanel.add(propertiesButton);

    // add the panel to the dialog
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridy = currentRow;
    gbc.gridx = currentColumn;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weighty = 0;
    gbc.weightx = 0.1;
    gbc.insets = new Insets(5, 10, 0, 10);
    gbl.setConstraints(printerPanel, gbc);
    mainPanel.add(printerPanel);

    // set the print orientation choices
    currentRow++;
    orientationPanel = new TitledPanel(texts[1]);
    orientationPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
    portraitRadio = new TranslatedRadioButton(texts[15], settings.getBoolean(texts[28]));
    landscapeRadio = new TranslatedRadioButton(texts[10], !settings.getBoolean(texts[31]));
    ButtonGroup orientationGroup = new ButtonGroup();
    orientationGroup.add(portraitRadio);
    orientationGroup.add(landscapeRadio);
    orientationPanel.add(portraitRadio);
    orientationPanel.add(landscapeRadio);

    // add the panel to the dialog
    currentColumn = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridy = currentRow;
    gbc.gridx = currentColumn;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weighty = 0;
    gbc.weightx = 0.1;
    gbc.insets = new Insets(5, 10, 0, 10);
    gbl.setConstraints(orientationPanel, gbc);
    mainPanel.add(orientationPanel);

    // choose a default dialog font by providing a chooser
    fontChooser = new FontChooser(texts[16]);
    fontChooser.setSelectedFont(settings.getFont(texts[41]));

    // add the panel to the dialog
    currentRow++;
    currentColumn = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridy = currentRow;
    gbc.gridx = currentColumn;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weighty = 0;
    gbc.weightx = 0.1;
    gbc.insets = new Insets(5, 10, 0, 10);
    gbl.setConstraints(fontChooser, gbc);
    mainPanel.add(fontChooser);

    // set the fit or fill choices for the body
    scalePanel = new TitledPanel(texts[51]);
    scalePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
    fitRadio = new TranslatedRadioButton(texts[14], settings.getBoolean(texts[43]));
    actualSizeRadio = new TranslatedRadioButton(texts[20], !settings.getBoolean(texts[2]));
    ButtonGroup fitGroup = new ButtonGroup();
    fitGroup.add(fitRadio);
    fitGroup.add(actualSizeRadio);
    scalePanel.add(fitRadio);
    scalePanel.add(actualSizeRadio);

    // add the panel to the dialog
    currentRow++;
    currentColumn = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridy = currentRow;
    gbc.gridx = currentColumn;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 0;
    gbc.weightx = 0.1;
    gbc.insets = new Insets(5, 10, 0, 10);
    gbl.setConstraints(scalePanel, gbc);
    mainPanel.add(scalePanel);

    // set the text field values
    marginsPanel = new TitledPanel(texts[8]);
    marginsPanel.setLayout(new GridLayout(2, 4));
    topMarginField = new EditableTextField(5);
    topMarginField.setText("" + settings.getDouble(texts[27]));
    marginsPanel.add(new LocalizedLabel(texts[52], 0));
    marginsPanel.add(topMarginField);
    bottomMarginField = new EditableTextField(5);
    bottomMarginField.setText("" + settings.getDouble(texts[57]));
    marginsPanel.add(new LocalizedLabel(texts[40], 0));
    marginsPanel.add(bottomMarginField);
    leftMarginField = new EditableTextField(5);
    leftMarginField.setText("" + settings.getDouble(texts[54]));
    marginsPanel.add(new LocalizedLabel(texts[34], 0));
    marginsPanel.add(leftMarginField);
    rightMarginField = new EditableTextField(5);
    rightMarginField.setText("" + settings.getDouble(texts[6]));
    marginsPanel.add(new LocalizedLabel(texts[49], 0));
    marginsPanel.add(rightMarginField);

    // allow the margins panel to stretch
    currentRow++;
    currentColumn = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridy = currentRow;
    gbc.gridx = currentColumn;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weighty = 0.1;
    gbc.weightx = 0.0;
    gbc.insets = new Insets(5, 10, 0, 10);
    gbl.setConstraints(marginsPanel, gbc);
    mainPanel.add(marginsPanel);

    // page range options and the slider
    pageRangePanel = new TitledPanel(texts[55]);
    pageRangePanel.setLayout(new GridLayout(2, 1, 0, 0)); // no gaps between the rows
    // use a separate panel for the check boxes
    JPanel radioPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    allPagesRadio = new OptionCheckBox(texts[32], texts[48]);
    radioPanel.add(allPagesRadio);
    rangeRadio = new OptionCheckBox(texts[56], texts[44]);
    rangeRadio.addChangeListener(this);
    radioPanel.add(rangeRadio);
    selectionRadio = new OptionCheckBox(texts[47], texts[38]);
    radioPanel.add(selectionRadio);
    // use a separate panel for the slider
    JPanel sliderPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    sliderPanel.add(new LocalizedLabel(texts[46]));
    copiesSlider = new JSlider(0, 1, 6, settings.getInt(texts[24]));
    copiesSlider.setMajorTickSpacing(1);
    copiesSlider.setPaintTicks(false);
    copiesSlider.setPaintLabels(true);
    copiesSlider.setSnapToTicks(true);
    sliderPanel.add(copiesSlider);
    // add the panels to the border
    pageRangePanel.add(radioPanel);
    pageRangePanel.add(sliderPanel);

    // add the panel to the dialog
    currentRow++;
    currentColumn = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridy = currentRow;
    gbc.gridx = currentColumn;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weighty = 0;
    gbc.weightx = 0.1;
    gbc.insets = new Insets(5, 10, 0, 10);
    gbl.setConstraints(pageRangePanel, gbc);
    mainPanel.add(pageRangePanel);

    // allow text for the header and page numbers
    headerPanel = new TitledPanel(texts[58]);
    headerPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
    headerCheck = new OptionCheckBox(texts[12], texts[9]);
    headerPanel.add(headerCheck);
    footerCheck = new OptionCheckBox(texts[29], texts[5]);
    headerPanel.add(footerCheck);
    pageNumberCheck = new OptionCheckBox(texts[0], texts[35]);
    headerPanel.add(pageNumberCheck);

    // add the panel to the dialog
    currentRow++;
    currentColumn = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridy = currentRow;
    gbc.gridx = currentColumn;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weighty = 0;
    gbc.weightx = 0.1;
    gbc.insets = new Insets(5, 10, 0, 10);
    gbl.setConstraints(headerPanel, gbc);
    mainPanel.add(headerPanel);

    // finish laying out the main panel
    this.getContentPane().add(mainPanel, texts[39]);

    // add the action listener to the OK button
    okButton = defaultButton;
    okButton.addActionListener(this);
    okButton.setLabel(texts[30]);
    applyButton = addButton(texts[18]);
    applyButton.addActionListener(this);
    if (rangeRadio.isSelected()) {
      okButton.setLabel(texts[17]);
      applyButton.setEnabled(true);
      if (verify) {
        Settings2.applyState(new int[2]);
        okButton.setLabel(texts[33]);
        applyButton.setEnabled(false);
      }
    } else {
      okButton.setLabel(texts[33]);
      applyButton.setEnabled(false);
    }
    resetButton.addActionListener(this);
    helpButton.addActionListener(this);
  }

  @Override
  public void setVisible(boolean visible) {
    if (visible) {
      pack();
    }
    super.setVisible(visible);
  }

  /**
   * Get the font selected in the dialog.
   */
  public Font getDialogFont() {
    return fontChooser.getSelectedFont();
  }

  /**
   * Ok was pressed in the print setup dialog.
   */
  public boolean isConfirmed() {
    if (settings.getBoolean(texts[25])) {
      return confirmed;
    } else {
      return false;
    }
  }

  /**
   * Restores the controls from the saved settings and closes the dialog.
   */
  public void loadSettings() {
    settingsSaving = false;
    this.fontChooser.setSelectedFont(settings.getFont(texts[36]));
    this.portraitRadio.setSelected(settings.getBoolean(texts[31]));
    this.landscapeRadio.setSelected(!settings.getBoolean(texts[31]));
    this.fitRadio.setSelected(settings.getBoolean(texts[2]));
    this.actualSizeRadio.setSelected(!settings.getBoolean(texts[2]));
    this.topMarginField.setText("" + settings.getDouble(texts[42]));
    this.bottomMarginField.setText("" + settings.getDouble(texts[3]));
    this.leftMarginField.setText("" + settings.getDouble(texts[59]));
    this.rightMarginField.setText("" + settings.getDouble(texts[60]));
    this.allPagesRadio.setSelected(settings.getBoolean(texts[21]));
    this.rangeRadio.setSelected(settings.getBoolean(texts[25]));
    this.selectionRadio.setSelected(settings.getBoolean(texts[19]));
    this.copiesSlider.setValue(settings.getInt(texts[13]));
    this.headerCheck.setSelected(settings.getBoolean(texts[45]));
    this.footerCheck.setSelected(settings.getBoolean(texts[11]));
    this.pageNumberCheck.setSelected(settings.getBoolean(texts[23]));
    this.dispose();
  }

  /**
   * Process actions fired by the buttons and the printer list.
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    boolean verify = (PrintTask.stateCode() != 0);
    Component src = (Component) event.getSource();
    if (src == okButton || src == applyButton) {
      // validate the margin values
      try {
        topMargin = new Double(topMarginField.getText()).doubleValue();
        bottomMargin = new Double(bottomMarginField.getText()).doubleValue();
        leftMargin = new Double(leftMarginField.getText()).doubleValue();
        rightMargin = new Double(rightMarginField.getText()).doubleValue();
      } catch (Exception ne) {
        Dialogs.showMessage(null, null,
            settings.translate(texts[7]), settings
                .translate(texts[26]));
        return;
      }

      // set the preferences
      settingsSaving = true;
      settings.putFont(texts[36], this.getDialogFont());
      settings.putString(texts[42], topMarginField.getText());
      settings.putString(texts[3], bottomMarginField.getText());
      settings.putString(texts[59], leftMarginField.getText());
      settings.putString(texts[60], rightMarginField.getText());
      settings.putBoolean(texts[21], allPagesRadio.isSelected());
      settings.putBoolean(texts[25], rangeRadio.isSelected());
      settings.putBoolean(texts[19], selectionRadio.isSelected());
      settings.putInt(texts[13], copiesSlider.getValue());
      if (printAttributes != null)
        printAttributes.add(new javax.print.attribute.standard.Copies(copiesSlider.getValue()));
      settings.putBoolean(texts[45], headerCheck.isSelected());
      settings.putBoolean(texts[11], footerCheck.isSelected());
      settings.putBoolean(texts[23], pageNumberCheck.isSelected());
      settings.putBoolean(texts[31], portraitRadio.isSelected());
      settings.putBoolean(texts[2], fitRadio.isSelected());

      // remember whether OK was pressed, then close
      if (src == okButton) {
        confirmed = true;
        if (verify) {
          confirmed = false;
        }
      } else {
        confirmed = false;
      }
      this.dispose();
    } else if (src == printerCombo) {
      // unpack the item
      PrintService ps = (PrintService) printerCombo.getSelectedItem();
      if (printerJob.getPrintService().equals(ps)) {
        return;
      }
      try {
        LogConfig.appLogger.debug(texts[37] + (PrintService) printerCombo.getSelectedItem());
        printerJob.setPrintService((PrintService) printerCombo.getSelectedItem());
      } catch (PrinterException pe) {
        pe.printStackTrace();
        if (!verify) {
          return;
        }
      }

    } else if (src == propertiesButton) {
      // the print dialog's copies are the page setup's, both ways: the job keeps the dialog's choices and prints their copies
      // (the dialog's were printed whatever the page setup said), so the page setup's are written there when it is saved;
      // one set, which the job keeps from the first dialog approved
      if (printAttributes == null)
        printAttributes = new javax.print.attribute.HashPrintRequestAttributeSet();
      printAttributes.add(new javax.print.attribute.standard.Copies(copiesSlider.getValue()));
      if (printerJob.printDialog(printAttributes))
        copiesSlider.setValue(((javax.print.attribute.standard.Copies) printAttributes.get(javax.print.attribute.standard.Copies.class)).getValue());
      printerCombo.setSelectedItem(printerJob.getPrintService());
      if (!verify) {
        return;
      }

    } else if (src == resetButton) {
      loadSettings();
      if (!verify) {
        return;
      }

    } else if (src == helpButton) {
      HelpSupport.showHelp(this, texts[22]);
    }
  }

  /**
   * Updates the OK label and the apply button when the page range option is toggled.
   */
  @Override
  public void stateChanged(ChangeEvent e) {
    boolean verify = (PrintTask.stateCode() != 0);
    Component src = (Component) e.getSource();
    if (src == rangeRadio) {
      if (rangeRadio.isSelected()) {
        okButton.setLabel(texts[4]);
        applyButton.setEnabled(true);
        if (!verify) {
          return;
        }
      }
      okButton.setLabel(texts[33]);
      applyButton.setEnabled(false);
    }
  }

  private static final String[] texts;

  // decodes the text table, stored as two segments of length-prefixed chunks
  static {
    String[] decoded = new String[61];
    int count = 0;
    String data = "cOO]P\u0007=vISC\nG;~_CAMG)\u0017cOO]P\u0007=vISC\nF<zXHGE]'|S\u0011cOO]P\u0007-|QS^JZ`uTR\u0018cOO]P\u0007>rZC\u001dIH<tTH\u001dFF:gRK\u0005COO]P\u0011cOO]P\u0007>rZC\u001dBF!gXT\u0017cOO]P\u0007>rZC\u001dIH<tTH\u001dV@){I\u001bcOO]P\u0007=vISC\nD/aZO]W\u0007'}KG_MM\u0013cOO]P\u0007=vISC\nD/aZO]W\u000ccOO]P\u0007&v\\BVV\u0015cOO]P\u0007=vISC\nE/}YUPEY+\u0011cOO]P\u0007>rZC\u001dBF!gXT\u0012cOO]P\u0007=vISC\nA+rYCA\u0011cOO]P\u0007>rZC\u001dGF>zXU\u000fcOO]P\u0007=vISC\nO'g\u0014cOO]P\u0007=vISC\nY!aITRM]\u0010cOO]P\u0007=vISC\nO!}I\u0005COO]P\u000cqHRGKG`rMV_]\u0014cOO]P\u0007>rZC\u001dWL\"v^RZKG\u0012cOO]P\u0007=vISC\nH-gHG_\u0011cOO]P\u0007>rZC\u001dP@:\u007fXU\n{XJC\nY<zSR\u0012cOO]P\u0007>rZC\u001dJ\\#qXT@\u0011cOO]P\u0007>rZC\u001dGF>zXU\u000ecOO]P\u0007>rZC\u001dJF9\u0011cOO]P\u0007=vISC\n]'gQC\u0015cOO]P\u0007>rZC\u001dIH<tTH\u001dPF>\u0013cOO]P\u0007>rZC\u001dTF<gOGZP\u0012cOO]P\u0007=vISC\nO!|ICA\u0002\\v\u0013cOO]P\u0007>rZC\u001dTF<gOGZP\u0012cOO]P\u0007=vISC\n]'gQC@\u0002\\v\u0010cOO]P\u0007=vISC\nE+uI\u0012cOO]P\u0007>rZC\u001dJ\\#qXT@\u000fcOO]P\u0007>rZC\u001dBF g\u0010COO]PL<3^N\\WL )\u001d\u0014cOO]P\u0007>rZC\u001dWL\"v^RZKG\u0006PXHGA[\u0012cOO]P\u0007=vISC\nK!gII^";
    int dataLength = data.length();
    int chunkLength = 21;
    int pos = -1;
    int key = 76;
    boolean lastSegment = false;
    while (true) {
      pos++;
      char[] letters = data.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0:
            mask = 95;
            break;
          case 1:
            mask = 113;
            break;
          case 2:
            mask = 106;
            break;
          case 3:
            mask = 127;
            break;
          case 4:
            mask = 104;
            break;
          case 5:
            mask = 101;
            break;
          default:
            mask = 2;
            break;
        }
        letters[j] = (char) (letters[j] ^ (key ^ mask));
        j++;
      } while (j < letters.length);
      decoded[count++] = new String(letters).intern();
      pos += chunkLength;
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastSegment) {
        break;
      }
      data = "*\u0006\u0006\u0014\u0019Nw;\u0013\nT\u000b\u000fi.\u0015*\u0006\u0006\u0014\u0019Nw;\u0013\nT\u0000\u0001u=\u001d\u0001T\u0019\u000fw\u0011*\u0006\u0006\u0014\u0019Nd5\u0018\u001a\u0017\u0003\u0013)<\u001d\u001b\u000e*\u0006\u0006\u0014\u0019Nw;\u0013\nT\u0003\u000fp\u000c*\u0006\u0006\u0014\u0019No?\u0015\u000b\u001f\u001f\u0012*\u0006\u0006\u0014\u0019Nt?\u0000\u001a\nC\u0003h*\u001d\n\t\u0015*\u0006\u0006\u0014\u0019Nt?\u0000\u001a\nC\u0013b6\u0011\u000c\u000e\u0004\u000fi\u0011*\u0006\u0006\u0014\u0019Nw;\u0013\nT\u0019\ts6\u0011\u001c\u0011*\u0006\u0006\u0014\u0019Nt?\u0000\u001a\nC\u0012n=\u001c\u001b\u0016*\u0006\u0006\u0014\u0019Nt?\u0000\u001a\nC\u0010u5\u0004\n\u0008\u0019\tb)\u0011*\u0006\u0006\u0014\u0019Nt?\u0000\u001a\nC\u0013d;\u0018\n\u000f*\u0006\u0006\u0014\u0019Nt?\u0000\u001a\nC\u0014h*\u0013*\u0006\u0006\u0014\u0019Nt?\u0000\u001a\nC\u0010u3\u001a\u001b\u001f\u001f\u0016*\u0006\u0006\u0014\u0019Nw;\u0013\nT\u0000\u0001u=\u001d\u0001T\u0001\u0005a.\u0013*\u0006\u0006\u0014\u0019Nt?\u0000\u001a\nC\u000fw.\u001d\u0000\u0014\u001e\u000f*\u0006\u0006\u0014\u0019Nt?\u0000\u001a\nC\u000eh-\u0018*\u0006\u0006\u0014\u0019Nw;\u0013\nT\u0000\u0001u=\u001d\u0001T\u000f\u000fs.\u001b\u0002\u0014*\u0006\u0006\u0014\u0019Nt?\u0000\u001a\nC\u0008b;\u0010\u0006\u0014\n\u0013\u0016*\u0006\u0006\u0014\u0019Nw;\u0013\nT\u0000\u0001u=\u001d\u0001T\u0001\u0005a.\u0017*\u0006\u0006\u0014\u0019Nw;\u0013\nT\u0000\u0001u=\u001d\u0001T\u001f\t`2\u0000";
      dataLength = data.length();
      chunkLength = 15;
      pos = -1;
      key = 5;
      lastSegment = true;
    }
    texts = decoded;
  }
}
