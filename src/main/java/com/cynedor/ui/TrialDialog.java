package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings;
import com.cynedor.util.TextUtil;

/**
 * Displays trial information and license entry options. Tracks trial usage.
 */
public class TrialDialog
  extends BaseDialog
  implements ActionListener
{
  public TrialDialog( AppContext session )
  {
    super( session, strings[58] , true);

    String packageName = Session.getMode();

    addWindowListener( new CloseListener( this));
    this.resizeRelativeToOwner( 600, 500);
    
    Date date = new Date();

    String todayString = settings.getString( strings[35], null);
    if (todayString==null)
    {
      String installString = settings.getString( strings[3], null);
      if (installString!=null)
      {date = new Date( settings.getLong( strings[3], 0));}
      
      settings.put( strings[9], date.getTime()+"");
      settings.put( strings[30], "");
    }
    if ((todayString!=null) || (packageName!=null))
    {date = new Date( settings.getLong( strings[35], 0));}
    
    Date latestDate = Session.getMonitor().getLatestDate();
    if (latestDate!=null)
      {
      if (date.compareTo( latestDate)>0)
        {
          settings.put( strings[9], latestDate.getTime()+"");
          todayString = settings.getString( strings[9], null);
          date = new Date( Long.parseLong( todayString));
      }
    }
    
    Date currentDate = latestDate!=null ? latestDate : new Date();
    int daysLeft = (int)((currentDate.getTime()-date.getTime()) / (24 * 60 * 60 * 1000))+1;
    
    Object[] args = new Object[] {session.getShortProductVersion(), new Integer( daysLeft)};
    String bannerMessage = settings.format( strings[0], args);
    
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
     
    //
    // Panel for presenting trial information and continuing, activating or buying
    //
    
    
     trialPanel = new JPanel( layout);
    
    int startY = 0;
    
    //
    // Title label with product version and trial days used
    //
    
    LocalizedLabel titleLabel = new LocalizedLabel( bannerMessage, SwingConstants.CENTER);
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 0;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = GridBagConstraints.REMAINDER; // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.BOTH;           // fill
    constraints.weightx = 0.1;                            // wx
    constraints.weighty = 0;                              // wy
    constraints.insets = new Insets( 0, 10, 10, 10);      // insets
      
    layout.setConstraints( titleLabel, constraints);
    trialPanel.add( titleLabel, constraints);
    
    startY++;
    
    //
    // Progress bar with days used
    //
    
    daysProgress = new JProgressBar( 1, 30);
    daysProgress.setValue( daysLeft); 
    
    constraints.anchor = GridBagConstraints.NORTH;        // anchor
    constraints.gridx = 0;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = GridBagConstraints.REMAINDER; // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.BOTH;           // fill
    constraints.weightx = 0;                              // wx
    constraints.weighty = 0;                              // wy
    constraints.insets = new Insets( 0, 100, 5, 100);     // insets
    
    layout.setConstraints( daysProgress, constraints);
    trialPanel.add( daysProgress, constraints);
    
    startY++;
    
    //
    // Label with trial message
    //
    
    LocalizedLabel mainLabel = new LocalizedLabel( strings[11] );
    mainLabel.setVerticalAlignment( SwingConstants.TOP);
    
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 0;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = 1;                            // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.BOTH;           // fill
    constraints.weightx = 0.1;                            // wx
    constraints.weighty = 0.2;                            // wy
    constraints.insets = new Insets( 5, 10, 0, 10);       // insets
      
    layout.setConstraints( mainLabel, constraints);
    trialPanel.add( mainLabel, constraints);
    
    startY++;
    
    //
    // Label for warning if days exceeded
    //
    
    warningLabel = new LocalizedLabel();
    warningLabel.setVerticalAlignment( SwingConstants.TOP);
    
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 0;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = GridBagConstraints.REMAINDER; // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.BOTH;           // fill
    constraints.weightx = 0.1;                            // wx
    constraints.weighty = 0.1;                            // wy
    constraints.insets = new Insets( 0, 10, 10, 10);      // insets
    
    layout.setConstraints( warningLabel, constraints);
    trialPanel.add( warningLabel, constraints);
    
    startY++;
    
    //
    // Checkbox to remember trial choice on start
    //
    
    rememberChoice = new OptionCheckBox( strings[4],
          settings.getInt( strings[7], 0)
            == 1);   
    
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 0;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = GridBagConstraints.REMAINDER; // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.NONE;           // fill
    constraints.weightx = 0;                              // wx
    constraints.weighty = 0;                              // wy
    constraints.insets = new Insets( 10, 20, 0, 0);       // insets
      
    layout.setConstraints( rememberChoice, constraints);
    trialPanel.add( rememberChoice, constraints);
   
    startY++;
    
    LocalizedLabel note = new LocalizedLabel( strings[15] );
    mainLabel.setVerticalAlignment( SwingConstants.TOP);
    
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 0;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = GridBagConstraints.REMAINDER; // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.HORIZONTAL;     // fill
    constraints.weightx = 0;                              // wx
    constraints.weighty = 0;                              // wy
    constraints.insets = new Insets( 0, 40, 15, 10);      // insets
    
    layout.setConstraints( note, constraints);
    trialPanel.add( note, constraints);
   
    getContentPane().add( trialPanel, strings[25]);
    
    
    buttonPanel = new JPanel();
    
    //
    // Continue button
    //
    
    continueButton = new ToolButton( settings.getMessage( strings[42]));
    continueButton.setDefaultCapable( true);
    continueButton.setActionCommand( strings[20]);
    continueButton.addActionListener( this);
    
    //
    // Activate button
    //
    
    activateButton = new ToolButton( settings.getMessage( strings[22]));
    activateButton.setActionCommand( strings[18]);
    activateButton.addActionListener( this);
    
    //
    // Buy button
    //
    
    buyButton = new ToolButton( settings.getMessage( strings[40]));
    buyButton.setActionCommand( strings[12]);
    buyButton.addActionListener( this);
    
    registerButton = new ToolButton( settings.getMessage( strings[1]));
    registerButton.setActionCommand( strings[47]);
    registerButton.addActionListener( this);
    
    //
    // Later button
    //
    
    laterButton = new ToolButton( settings.getMessage( strings[14]));
    laterButton.setActionCommand( strings[33]);
    laterButton.addActionListener( this);
    
    //
    // Add buttons and add button panel to dialog
    //
    
    buttonPanel.add( continueButton);
    buttonPanel.add( activateButton); 
    buttonPanel.add( buyButton); 
    buttonPanel.add( registerButton);
    buttonPanel.add( laterButton);
    
    getContentPane().add( buttonPanel, strings[59]);
    
    if (daysLeft>30)
    {warningLabel.setLocalizedText( strings[27]);}
    
    if (daysLeft>40)
    {
      warningLabel.setLocalizedText( strings[37]);
      continueButton.setEnabled( false);
    }

    keyPanel = new JPanel( layout);
    
     startY = 0;
    
    //
    // Panel for entering license key
    //
    
    LocalizedLabel entryLabel = new LocalizedLabel( strings[46], SwingConstants.CENTER);
    
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 0;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = GridBagConstraints.REMAINDER; // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.BOTH;           // fill
    constraints.weightx = 0.1;                            // wx
    constraints.weighty = 0;                              // wy
    constraints.insets = new Insets( 10, 10, 10, 10);     // insets
    
    layout.setConstraints( entryLabel, constraints);
    keyPanel.add( entryLabel, constraints);
    
    startY++;
    
    //
    // Text field for key
    //
    
     LocalizedLabel fieldLabel = new LocalizedLabel( strings[29]); 
    
    constraints.anchor = GridBagConstraints.NORTHWEST;     // anchor
    constraints.gridx = 0;                                 // gx
    constraints.gridy = startY;                            // gy
    constraints.gridwidth = 1;                             // gw
    constraints.gridheight = 1;                            // gh
    constraints.fill = GridBagConstraints.VERTICAL;        // fill
    constraints.weightx = 0;                               // wx
    constraints.weighty = 0;                               // wy
    constraints.insets = new Insets( 10, 10, 10, 5);       // insets
    
    layout.setConstraints( fieldLabel, constraints);
    keyPanel.add( fieldLabel, constraints);
    
    keyField = new EditableTextField();
    
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 1;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = 9;                            // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.HORIZONTAL;     // fill
    constraints.weightx = 0;                              // wx
    constraints.weighty = 0;                              // wy
    constraints.insets = new Insets( 10, 5, 10, 10);      // insets
    
    layout.setConstraints( keyField, constraints);
    keyPanel.add( keyField); 
    
    startY++;
    
    //
    // Key entry
    //
    
      LocalizedLabel formatLabel = new LocalizedLabel( strings[5]); 
    
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 0;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = 1;                            // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.VERTICAL;       // fill
    constraints.weightx = 0;                              // wx
    constraints.weighty = 0;                              // wy
    constraints.insets = new Insets( 10, 10, 10, 5);      // insets
    
    layout.setConstraints( formatLabel, constraints);
    keyPanel.add( formatLabel, constraints);
    
    keyPart1 = new EditableTextField( 2, 2);
    keyPart1.setEnabled( false);
    keyPart1.setText( settings.getMessage( strings[10]));
    
    constraints.anchor = GridBagConstraints.NORTHWEST;     // anchor
    constraints.gridx = 1;                                 // gx
    constraints.gridy = startY;                            // gy
    constraints.fill = GridBagConstraints.HORIZONTAL;      // fill
    constraints.gridwidth = 1;                             // gw
    constraints.gridheight = 1;                            // gh
    constraints.weightx = 0.1;                             // wx
    constraints.weighty = 0;                               // wy
    constraints.insets = new Insets( 10, 10, 10, 1);       // insets
    
    layout.setConstraints( keyPart1, constraints);
    keyPanel.add( keyPart1);
    
      LocalizedLabel keyLabel1 = new LocalizedLabel( strings[60]); 
    
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 2;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = 1;                            // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.VERTICAL;       // fill
    constraints.weightx = 0;                              // wx
    constraints.weighty = 0;                              // wy
    constraints.insets = new Insets( 10, 1, 10, 1);       // insets
    
    layout.setConstraints( keyLabel1, constraints);
    keyPanel.add( keyLabel1, constraints);
    
    keyPart2 = new EditableTextField( 6, 4);
    
    constraints.anchor = GridBagConstraints.NORTHWEST;     // anchor
    constraints.gridx = 3;                                 // gx
    constraints.gridy = startY;                            // gy
    constraints.fill = GridBagConstraints.HORIZONTAL;      // fill
    constraints.gridwidth = 1;                             // gw
    constraints.gridheight = 1;                            // gh
    constraints.weightx = 0.1;                             // wx
    constraints.weighty = 0;                               // wy
    constraints.insets = new Insets( 10, 1, 10, 1);        // insets
    
    layout.setConstraints( keyPart2, constraints);
    keyPanel.add( keyPart2);
    
    LocalizedLabel keyLabel2 = new LocalizedLabel( strings[19]); 
    
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 4;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = 1;                            // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.VERTICAL;       // fill
    constraints.weightx = 0;                              // wx
    constraints.weighty = 0;                              // wy
    constraints.insets = new Insets( 10, 1, 10, 1);       // insets
    
    layout.setConstraints( keyLabel2, constraints);
    keyPanel.add( keyLabel2, constraints);
    
    keyPart3 = new EditableTextField( 6, 4);
    
    constraints.anchor = GridBagConstraints.NORTHWEST;     // anchor
    constraints.gridx = 5;                                 // gx
    constraints.gridy = startY;                            // gy
    constraints.fill = GridBagConstraints.HORIZONTAL;      // fill
    constraints.gridwidth = 1;                             // gw
    constraints.gridheight = 1;                            // gh
    constraints.weightx = 0.1;                             // wx
    constraints.weighty = 0;                               // wy
    constraints.insets = new Insets( 10, 1, 10, 1);        // insets
    
    layout.setConstraints( keyPart3, constraints);
    keyPanel.add( keyPart3);
    
    LocalizedLabel keyLabel3 = new LocalizedLabel( strings[19]); 
    
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 6;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = 1;                            // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.VERTICAL;       // fill
    constraints.weightx = 0;                              // wx
    constraints.weighty = 0;                              // wy
    constraints.insets = new Insets( 10, 1, 10, 1);       // insets
    
    layout.setConstraints( keyLabel3, constraints);
    keyPanel.add( keyLabel3, constraints);
    
    keyPart4 = new EditableTextField( 6, 4);
    
    constraints.anchor = GridBagConstraints.NORTHWEST;     // anchor
    constraints.gridx = 7;                                 // gx
    constraints.gridy = startY;                            // gy
    constraints.fill = GridBagConstraints.HORIZONTAL;     // fill     
    constraints.gridwidth = 1;                             // gw
    constraints.gridheight = 1;                            // gh
    constraints.weightx = 0.1;                             // wx
    constraints.weighty = 0;                               // wy
    constraints.insets = new Insets( 10, 1, 10, 1);        // insets
    
    layout.setConstraints( keyPart4, constraints);
    keyPanel.add( keyPart4);
    
    LocalizedLabel keyLabel4 = new LocalizedLabel( strings[19]); 
    
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 8;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = 1;                            // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.VERTICAL;       // fill
    constraints.weightx = 0;                              // wx
    constraints.weighty = 0;                              // wy
    constraints.insets = new Insets( 10, 1, 10, 1);       // insets
    
    layout.setConstraints( keyLabel4, constraints);
    keyPanel.add( keyLabel4, constraints);
    
    keyPart5 = new EditableTextField( 6, 4);
    
    constraints.anchor = GridBagConstraints.NORTHWEST;     // anchor
    constraints.gridx = 9;                                 // gx
    constraints.gridy = startY;                            // gy
    constraints.fill = GridBagConstraints.HORIZONTAL;      // fill
    constraints.gridwidth = 1;                             // gw
    constraints.gridheight = 1;                            // gh
    constraints.weightx = 0.1;                             // wx
    constraints.weighty = 0;                               // wy
    constraints.insets = new Insets( 10, 1, 10, 10);       // insets
    
    layout.setConstraints( keyPart5, constraints);
    keyPanel.add( keyPart5);
    
    
    LocalizedLabel spacerLabel = new LocalizedLabel();
    
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 10;                               // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = 1;                            // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.BOTH;           // fill
    constraints.weightx = 0.2;                            // wx
    constraints.weighty = 0;                              // wy
    constraints.insets = new Insets( 0, 0, 0, 0);         // insets
    
    layout.setConstraints( spacerLabel, constraints);
    keyPanel.add( spacerLabel, constraints);
    
    
    startY++;
    
    //
    // Note about key entry
    //
       LocalizedLabel entryNote = new LocalizedLabel( strings[51]);
      entryNote.setVerticalAlignment( SwingConstants.TOP);
    
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 0;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = GridBagConstraints.REMAINDER; // gw
    constraints.gridheight = 1;                           // gh
    constraints.fill = GridBagConstraints.BOTH;           // fill
    constraints.weightx = 0.2;                            // wx
    constraints.weighty = 0.2;                            // wy
    constraints.insets = new Insets( 0, 10, 10, 10);      // insets
    
    layout.setConstraints( entryNote, constraints);
    keyPanel.add( entryNote, constraints);
    
    startY++;
    
    //
    // Area at bottom for error message
    //
    
    errorLabel = new LocalizedLabel();
    errorLabel.setVerticalAlignment( SwingConstants.TOP);
    
    constraints.anchor = GridBagConstraints.NORTHWEST;    // anchor
    constraints.gridx = 0;                                // gx
    constraints.gridy = startY;                           // gy
    constraints.gridwidth = GridBagConstraints.REMAINDER; // gw
    constraints.gridheight = GridBagConstraints.REMAINDER; // gh
    constraints.fill = GridBagConstraints.BOTH;           // fill
    constraints.weightx = 0.2;                            // wx
    constraints.weighty = 0.1;                            // wy
    constraints.insets = new Insets( 0, 10, 10, 10);      // insets
    
    layout.setConstraints( errorLabel, constraints);
    keyPanel.add( errorLabel, constraints);
    
    //
    // Button to save key
    //
  
    okButton = new ToolButton( strings[62] );
    okButton.setDefaultCapable( true);
    okButton.setActionCommand( strings[56]);
    okButton.addActionListener( this);

    //
    // Button to paste key from clipboard
    //

    pasteButton = new ToolButton( settings.getMessage( strings[43]));
    pasteButton.setActionCommand( strings[49] );
    pasteButton.addActionListener( this);

    //
    // Button to cancel activation
    //

    cancelButton = new ToolButton( strings[61] );
    cancelButton.setActionCommand( strings[24] );
    cancelButton.addActionListener( this);
    
    accepted = false;
    keyEntryMode = false;
    
    ClickRouter router = new ClickRouter( this );
    getRootPane().registerKeyboardAction( router, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT); 
    
    continueButton.requestFocus();
    getRootPane().setDefaultButton( continueButton );

    // Log action
    if (Settings.getInstance()!=null)
      {
      Session.logAction( strings[38]);

      }
  }

  public boolean getAccepted()
  { 
    return accepted;
  }

  public void setKeyEntryMode( boolean keyEntryMode )
  {
    this.keyEntryMode = keyEntryMode;
    
    if ((this.keyEntryMode==true) && (!(getContentPane().isAncestorOf( keyPanel))))
      {
      buttonPanel.removeAll();

      buttonPanel.add( okButton);
      buttonPanel.add( pasteButton);
      buttonPanel.add( cancelButton);

      
      getContentPane().remove( trialPanel);
      
      getContentPane().add( keyPanel, strings[57]);

      getRootPane().setDefaultButton( okButton);
      validate();
      repaint( 0,0, this.getSize().width, this.getSize().height );
      
      keyField.requestFocus();
      }
  }

  public void pasteKeyFromClipboard()
  {
    String packageName = Session.getMode();

    Transferable content = Toolkit.getDefaultToolkit().getSystemClipboard().getContents( this);

    String keyString = null;

    if (content==null) {LogConfig.appLogger.debug( strings[52]); return;}

    if (content.isDataFlavorSupported( DataFlavor.stringFlavor ))
      {
      try
        {
        keyString = (String) content.getTransferData( DataFlavor.stringFlavor );LogConfig.appLogger.debug( strings[23]);
        }
      catch (Exception ex)
        {LogConfig.appLogger.debug( ex, ex);}

      String beforeString = strings[45];
      String afterString = "\n";

      String keyBasicsString = null;
      String keyFull = null;

      int index = keyString.indexOf( beforeString);
      if (index!=-1)
        {
        keyBasicsString = keyString.substring( index + 5);
        int index2 = keyBasicsString.indexOf( afterString);
        if (index2 != -1) {keyBasicsString = keyBasicsString.substring( 0, index2);}
        keyBasicsString = keyBasicsString.trim();
        }

      if (!(TextUtil.isBlank( keyBasicsString )))
        {
        keyField.setText( keyBasicsString );
        }

      beforeString = settings.getMessage( strings[28] )+strings[41];
      afterString = "\n";

      index = keyString.indexOf( beforeString);
      if (index!=-1)
      {
        keyFull = keyString.substring( index + beforeString.length());
        int index2 = keyFull.indexOf( afterString);
        if (index2 != -1) {keyFull = keyFull.substring( 0, index2);}
        keyFull = keyFull.trim();
      }
      else
        {
        beforeString = settings.getMessage( strings[48])+"";
        index = keyString.indexOf( beforeString);
        if (index!=-1)
        {
          keyFull = keyString.substring( index);
          int index2 = keyFull.indexOf( afterString);
          if (index2!=-1) {keyFull = keyFull.substring( 0, index2);}

          int spacePos = keyFull.indexOf( " ");
          if (spacePos!=-1) {keyFull = keyFull.substring( 0, spacePos);}
        }
        }

      if (TextUtil.isBlank( keyFull))
        {
        errorLabel.setLocalizedText( strings[2]);
        return;
        }

      if ((!keyFull.startsWith( settings.getMessage( strings[48])+"")))
        {
        errorLabel.setLocalizedText( strings[2]);
        return;
        }

      keyFull = keyFull.substring( 3);

      int splitPos = keyFull.indexOf( "-");
      String part2String = keyFull;
      String keyRemainString = "";
      if (splitPos!=-1)
        {
        part2String = keyFull.substring( 0, splitPos);
        keyRemainString = keyFull.substring( splitPos+1);

        part2String = part2String.trim();

        if (packageName!=null) {keyRemainString = "";}
        }

      if (!(TextUtil.isBlank( part2String )))
        {
        if (part2String.length()==4)
          {keyPart2.setText( part2String );}
        }

      splitPos = keyRemainString.indexOf( "-");
      String part3String = keyRemainString;
      String keyRemainString2 = "";
      if (splitPos!=-1)
        {
        part3String = keyRemainString.substring( 0, splitPos);
        keyRemainString2 = keyRemainString.substring( splitPos+1);

        part3String = part3String.trim();

        if (packageName!=null) {keyRemainString2 = "";}
        }

      if (!(TextUtil.isBlank( part3String )))
        {
        if (part3String.length()==4)
          {keyPart3.setText( part3String );}
        }

      splitPos = keyRemainString2.indexOf( "-");
      String part4String = keyRemainString2;
      String keyRemainString3 = "";
      if (splitPos!=-1)
        {
        part4String = keyRemainString2.substring( 0, splitPos);
        keyRemainString3 = keyRemainString2.substring( splitPos+1);

        part4String = part4String.trim();

        if (packageName!=null) {keyRemainString3 = "";}
        }

      if (!(TextUtil.isBlank( part4String )))
        {
        if (part4String.length()==4)
          {keyPart4.setText( part4String );}
        }

      String part5String = keyRemainString3;

      if (!(TextUtil.isBlank( part5String )))
        {
        if (part5String.length()==4)
          {keyPart5.setText( part5String );}
        }

      errorLabel.setLocalizedText( "" );
      }
    else {errorLabel.setLocalizedText( strings[21]);}
  }

  public boolean saveKey()
  {
    String part3 = keyPart1.getText()+""+keyPart2.getText()+""+keyPart3.getText()+""+keyPart4.getText()+""+keyPart5.getText();

    settings.storeKey( keyField.getText(), part3, true);

    if (!settings.isKeyValid())
      {
      errorLabel.setLocalizedText( strings[54]);
      
      return false;
      }
    else
      {
      settings.put( strings[55], keyField.getText().trim() );
      settings.put( strings[8], part3.trim() );
      }

    if ((settings.getKey()).endsWith( strings[31]))
      {settings.setInt( strings[32], 1);}

    return true;
  }


  @Override
  public void actionPerformed( ActionEvent e)
  {
    String packageName = Session.getMode();

    String cmd = e.getActionCommand();
    
    if (TextUtil.isBlank( cmd)) return;
    
    if (cmd.equals( strings[16] ))
    {
      if (rememberChoice.isSelected())
        {
        settings.setInt( strings[32], 1);
        if (packageName!=null) {settings.setInt( strings[32], 0);}
        }
      else
        {settings.setInt( strings[32], 0);
        }
     
      dispose();
    }
    
    if (cmd.equals( strings[53] ))
    {
      HelpSupport.loadConfig( strings[36] );
    }
    
    if (cmd.equals( strings[17] ))
    {
      buttonPanel.removeAll();

      buttonPanel.add( okButton);
      buttonPanel.add( pasteButton);
      buttonPanel.add( cancelButton);

      getContentPane().remove( trialPanel);      

      getContentPane().add( keyPanel, strings[57]);
      
      getRootPane().setDefaultButton( okButton);
      validate();
      repaint( 0, 0, this.getSize().width, this.getSize().height);

      keyField.requestFocus();
    }
    
    if (cmd.equals( strings[34]))
    {
      HelpSupport.loadConfig( strings[26] );
    }
    
    if (cmd.equals( strings[44] ))
    {
      dispose();

      accepted = true;
    }
    
    if (cmd.equals( strings[6]))
    {
      boolean saved = saveKey();
      
      if (saved)
      {
        this.dispose();
      }
      else {return;}
    }
    
    if (cmd.equals( strings[50] ))
    {
      pasteKeyFromClipboard();
    }

    if (cmd.equals( strings[39])) {
      if (keyEntryMode) {this.dispose();}
      else
        {
        buttonPanel.removeAll();

        buttonPanel.add( continueButton);
        buttonPanel.add( activateButton);
        buttonPanel.add( buyButton);
        buttonPanel.add( registerButton);
        buttonPanel.add( laterButton);

        getContentPane().remove( keyPanel);

        getContentPane().add( trialPanel, strings[57]);

        continueButton.requestFocus();
        getRootPane().setDefaultButton( continueButton );
        validate();
        repaint( 0, 0, this.getSize().width, this.getSize().height);
        }
        
    }
  }

  static JPanel getKeyPanel( TrialDialog dialog)
  {
    return dialog.keyPanel;
  }

  protected JPanel buttonPanel;
  
  // Trial information panel
  
  private JPanel trialPanel;

  protected JProgressBar daysProgress;
  protected LocalizedLabel warningLabel;

  protected OptionCheckBox rememberChoice;

  protected ToolButton continueButton;
  protected ToolButton activateButton;
  protected ToolButton buyButton;
  protected ToolButton registerButton;
  protected ToolButton laterButton;

  // Key entry panel
  protected ToolButton okButton;
  protected ToolButton pasteButton;
  protected ToolButton cancelButton;

  private JPanel keyPanel;

  protected EditableTextField keyField;

  protected EditableTextField keyPart1;
  protected EditableTextField keyPart2;
  protected EditableTextField keyPart3;
  protected EditableTextField keyPart4;
  protected EditableTextField keyPart5;

  protected LocalizedLabel errorLabel;

  protected boolean accepted;
  protected boolean keyEntryMode;

  private static final String[] strings;
  static
  {
    String[] decoded = new String[63];
    int count = 0;
    int[] mask = {64, 93, 45, 33, 125, 17, 90};
    String data = "vm\u0006\u0002S}|cfA\u0001^=vgm\u000evm\u0006\u0002S}jgx\u0006\u0010K6j\u0012vm\u0006\u0002S}sgfA\rP'~mj\u0001\u0007\u000fvm\u0006\u0002S}qll\u001b\u0002S?}f\u0014vm\u0006\u0002S}jgr\n\u000e]6j,s\u000e\u0001Z?\u000evm\u0006\u0002S}sgfA\u0000P7}\u0002mt\u000evm\u0006\u0002S}jgr\n\u000e]6j\u0010pz\u0008\nL'jck\u0006\u000cQ}sgf\u000bvm\u0006\u0002S}kv~\u001d\u0017\u0010vm\u0006\u0002S}sgfA\u0013M6~kg";
    int dataLength = data.length();
    int chunkLength = 16;
    int key = 66;
    boolean secondBlock = false;
    int pos = -1;
    while( true )
    {
      pos++;
      char[] chars = data.substring( pos, pos + chunkLength).toCharArray();
      int index = 0;
      do
      {
        chars[index] = (char)(chars[index] ^ (key ^ mask[index % 7]));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String( chars ).intern();

      pos += chunkLength;
      if (pos < dataLength)
      {
        // Every further chunk is preceded by its length
        chunkLength = data.charAt( pos);
        continue;
      }
      if (secondBlock) {break;}

      secondBlock = true;
      data = "; KO\u001e08*!QO\u0015{\u0003-'[\u0001\u007f\u000b; KO\u001e09.&G\\\n; KO\u001e0; &G\u0008,=LZ\u001bp *\u0008.1VG\u0004\u007f!*\u0008.1VG\u0004\u007f!*\u0001b\u0008,=LZ\u001bp *\u0012; KO\u001e0%.!VK\\p:;7ZZ\u000e; KO\u001e04,&KX\u0013j0 \u00047[\u000e\u0006{-;rPK\u0013zu) MCRj=*rAB\u001bn7 3PJ\u0006,3LM\u0017r\u0006\u000c7LZ\u0017l\u000c: N\u0000\u0000{2&!VK\u0000\u0013; KO\u001e0\". LG\u001cy{*<FK\u0016\u000f; KO\u001e0%.!VK\\u06\n; KO\u001e0;.?G\u0010=7EG\u0001j'.&KA\u001c0>*+\u0002b\u0002\u000e; KO\u001e0'*?GC\u0010{'\u0005#3VK\u0000\u0008=7EG\u0001j0=\u000b; KO\u001e0&;3PZ\u0007: N\u0000\u0010k,\u0015; KO\u001e0\". LG\u001cy{**RG\u0000{1\u0012\u001b KO\u001e>1&3NA\u0015>&'=U@\u0006,3LM\u0017r\t; KO\u001e07:+\u0002ur\u000e; KO\u001e06 <VG\u001ck0\u000b; KO\u001e0%.!VK\u0005#3VK\u0000\u0005\u00013OKH\u000f; KO\u001e0>*+\u000cZ\u001bj9*\u0008=7EG\u0001j0=\u000f; KO\u001e0>*+\u000c]\u0006\u007f';\u0005?3QZ\u0017\u0005?3QZ\u0017\u000e; KO\u001e0>*+\u000c@\u001dj0\u0016\u001b:G\u000e\u0011r<?0MO\u0000zu&!\u0002K\u001fn!6\u0003-'[\u0011; KO\u001e0>*+\u000cG\u001ch4#;F\u0011=7EG\u0001j'.&KA\u001c0;.?G\u0002 9\u0006\u000c7LZ\u0017l\u000b; KO\u001e0!&&NK\u0005\u001c=WZ\u001a\u0001b\r-'VZ\u001dp{,3LM\u0017r\t-'VZ\u001dp{ 9";
      dataLength = data.length();
      chunkLength = 13;
      key = 15;
      pos = -1;
    }
    strings = decoded;
  }
}
