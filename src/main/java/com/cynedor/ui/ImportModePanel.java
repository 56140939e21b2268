package com.cynedor.ui;

import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.TranslatedRadioButton;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.Settings2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * A wizard page for choosing the import mode
 */
class ImportModePanel extends WizardPage implements ActionListener{

  /** button for the first import mode */
  protected TranslatedRadioButton modeOneButton;
  /** button for the second import mode */
  protected TranslatedRadioButton modeTwoButton;
  /** button for the third import mode */
  protected TranslatedRadioButton modeThreeButton;
  /** button for the fourth import mode */
  protected TranslatedRadioButton modeFourButton;
  private static final String[] strings;
  final FormatWizard owner;

  // decode the string table
  static {
    String[] decoded = new String[19];
    int count = 0;
    String data = "\n\u007frFK.\r\n\u007frFK.K\u000e}fL\u0017n\u000b\u000bwnY\u00173\u0008\u0013}p]";
    int dataLength = data.length();
    int partLength = 6;
    int position = -1;
    while( true) {
      position++;
      decoded[count++] = decode( data.substring( position, position + partLength), 122);
      position += partLength;
      if( position >= dataLength) break;
      partLength = data.charAt( position);
    }
    data = " SHb\u000b$Q\\he\u0000e SHb\u0006$Q\\he\u0000\u0013$Q\\he\u0000e SHb9Ge.SYic\r$Q\\he\u0000e SHb9E\u0011$Q\\he\u0000e SHb9\u0000\"9PI\r$Q\\he\u0000e SHb9G\u0017$Q\\he\u0000e SHb9\u0010.>_^ng\u0000\"\"R\u0004 SHb\u0013$Q\\he\u0000e SHb9Fe.SYic\u0006\u000eYBsr\u0006\r$Q\\he\u0000e SHb9F\u000b$Q\\he\u0000e SHb\u0013$Q\\he\u0000e SHb9Ee.SYic\u0003?IB\u0003?IB";
    dataLength = data.length();
    partLength = 4;
    position = -1;
    while( true) {
      position++;
      decoded[count++] = decode( data.substring( position, position + partLength), 84);
      position += partLength;
      if( position >= dataLength) break;
      partLength = data.charAt( position);
    }
    strings = decoded;
  }

  private static String decode( String part, int base) {
    char[] chars = part.toCharArray();
    int index = 0;
    do {
      int key;
      switch( index % 7) {
        case 0:
          key = 25;
          break;
        case 1:
          key = 104;
          break;
        case 2:
          key = 120;
          break;
        case 3:
          key = 83;
          break;
        case 4:
          key = 67;
          break;
        case 5:
          key = 32;
          break;
        default:
          key = 31;
          break;
      }
      chars[index] = (char) (chars[index] ^ (base ^ key));
      index++;
    } while( index < chars.length);
    return new String( chars).intern();
  }

  /**
   * c'tor
   * @param owner parent wizard
   */
  public ImportModePanel( FormatWizard owner) {
    super(
      Settings2.getInstance().getString( strings[8]),
      Settings2.getInstance().getString( strings[10]));
    this.owner = owner;
    String[] st = this.strings;
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    JPanel panel = new JPanel( layout);

    // add the update mode radio buttons in a linear group
    int y = 0;
    ButtonGroup group = new ButtonGroup();
    modeOneButton = new TranslatedRadioButton(
      FormatWizard.getSettings().getString( st[7]),
      FormatWizard.getSettings().getInt( st[15], 1)
        == 1);

    modeOneButton.addActionListener( this);
    group.add( modeOneButton);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridx = 0;
    constraints.gridy = y;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets( 10, 10, 0, 10);
    constraints.weightx = 0.1;
    constraints.weighty = 0.0;
    layout.setConstraints( modeOneButton, constraints);
    panel.add( modeOneButton);
    y++;

    modeTwoButton = new TranslatedRadioButton(
      FormatWizard.getSettings().getString( st[14]),
      FormatWizard.getSettings().getInt( st[4])
        == 2);

    modeTwoButton.addActionListener( this);
    group.add( modeTwoButton);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridx = 0;
    constraints.gridy = y;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets( 3, 10, 0, 10);
    constraints.weightx = 0.1;
    constraints.weighty = 0.0;
    layout.setConstraints( modeTwoButton, constraints);
    panel.add( modeTwoButton);
    y++;

    modeThreeButton = new TranslatedRadioButton(
    FormatWizard.getSettings().getString( st[9]),
    FormatWizard.getSettings().getInt( st[4])
      == 3);

    modeThreeButton.addActionListener( this);
    group.add( modeThreeButton);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridx = 0;
    constraints.gridy = y;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets( 3, 10, 0, 10);
    constraints.weightx = 0.1;
    constraints.weighty = 0.0;
    layout.setConstraints( modeThreeButton, constraints);
    panel.add( modeThreeButton);
    y++;

    modeFourButton = new TranslatedRadioButton(
      FormatWizard.getSettings().getString( st[1]),
      FormatWizard.getSettings().getInt( st[4])
      == 4);

    modeFourButton.addActionListener( this);
    group.add( modeFourButton);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridx = 0;
    constraints.gridy = y;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets( 3, 10, 0, 10);
    constraints.weightx = 0.1;
    constraints.weighty = 0.0;
    layout.setConstraints( modeFourButton, constraints);
    panel.add( modeFourButton);
    y++;
    // position everything else against the upper left
    // with unused space along the bottom and right
    LocalizedLabel label = new LocalizedLabel();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridx = 0;
    constraints.gridy = y;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = new Insets( 0, 0, 0, 0);
    constraints.weightx = 0.1;
    constraints.weighty = 0.1;
    layout.setConstraints( label, constraints);
    panel.add( label);
    add( panel, st[13]);
    complete = true; // ready to advance
    // store the current mode in the wizard state
    FormatWizard.wizardOf( owner).getController().setValue(
      st[0], new Integer(
      FormatWizard.getSettings().getInt( st[4], 1)));
  }

  /**
   * Enable the mode buttons according to the current counts
   */
  @Override
  public void onEnter() {
    // default to continue button disabled
    FormatWizard.wizardOf( owner).getNavigator().setBackAvailable( false);
    modeOneButton.setEnabled( false);
    modeTwoButton.setEnabled( false);
    modeThreeButton.setEnabled( false);
    modeFourButton.setEnabled( false);
    complete = false;
    // create button labels by substituting counts into messages

    Object[] messageArguments = { null};
    owner.itemCount =
      owner.count();

    messageArguments[0] = new Integer( owner.itemCount);
    modeOneButton.setText(
      FormatWizard.getSettings().format(
        strings[16],
        messageArguments));
    if( owner.itemCount > 0) {
      modeOneButton.setEnabled( true);
      modeFourButton.setEnabled( true);
      complete = true;
    }
    FormatWizard cs = owner;

    if( cs == null) {
      return;
    }
    owner.updatableCount = cs.getUpdatableCount();
    messageArguments[0] = new Integer( owner.updatableCount);
    modeTwoButton.setText(
      FormatWizard.getSettings().format( strings[12],
      messageArguments));
    if( owner.updatableCount > 0) {
      modeTwoButton.setEnabled( true);
    }
    owner.replaceableCount = cs.getReplaceableCount();
    messageArguments[0] = new Integer( owner.replaceableCount);
    modeThreeButton.setText(
      FormatWizard.getSettings().format( strings[6],
      messageArguments));
    if( owner.replaceableCount > 0){
      modeThreeButton.setEnabled( true);
    }
    // a mode the file gives no records to (greyed) is not left chosen: it ran and imported nothing
    if( modeOneButton.isEnabled() && (modeTwoButton.isSelected() && !modeTwoButton.isEnabled() || modeThreeButton.isSelected() && !modeThreeButton.isEnabled()))
      modeOneButton.doClick();

  }

  /**
   * Check whether ok to leave and set the page that follows
   * for the chosen mode.
   * @param advanceRequest if true, we are moving forward
   * @return true if we can leave, false to stay on this page
   */
  @Override
  public boolean canLeave(boolean advanceRequest) {
    if(
      ((Integer)getState().getValue( strings[5]))
        == 4) {
        FormatWizard.wizardOf( owner).getModel().bind( strings[11],
          strings[17]);

    }else {
        FormatWizard.wizardOf( owner).getModel().bind(
          strings[3], strings[18]);

    }
    return true;
  }

  /**
   * Return help text
   */
  @Override
  public String getHelpText() {
    return strings[2];
  }

  @Override
  public boolean canCancel() { return owner.isCancelAllowed(); }

  /**
   * Handle selection of one of four buttons
   */
  @Override
  public void actionPerformed( ActionEvent e) {
    complete = true;
    Object source = e.getSource();
    if( source == modeOneButton) {
      getState().setValue(strings[0],
      new Integer(1));
      return;
    }
    if( source == modeTwoButton) {
      getState().setValue(strings[0],
      new Integer(2));
      return;
    }
    if( source == modeThreeButton) {
      getState().setValue(strings[0],
      new Integer(3));
      return;
    }
    if( source == modeFourButton) {
      getState().setValue(strings[0],
      new Integer(4));
      return;
    }

  }

}
