package com.cynedor.ui;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.MainFrame;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class WindowCommandAction extends AbstractAction
{
  final AppContext window;

  //  ***************************************************************  //

  WindowCommandAction(AppContext window)
  {
    super();
    this.window = window;
  }

  //  ***************************************************************  //

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // Temporarily disable this action
    setEnabled(false);
		try 
		{
      String s = e.getActionCommand();
      String t = MainFrame.resources.getString (WindowCommandAction.s[4]+s);
      // Do nothing if command is empty
      if ( com.cynedor.util.TextUtil.isBlank(t) )
      {
        setEnabled(true);
        return;
      }
      // If the window is not focused, beep and return
      if ( !window.isFocused() )
      {
        Toolkit.getDefaultToolkit().beep();
        setEnabled(true);
        return;
      }
  		if ( t.equals(WindowCommandAction.s[1]) )
      {
        if ( window.getContentPane().isAncestorOf(window.primaryView) )
        {
          HelpSupport.showPanelWithText(window.getDialogParent(),WindowCommandAction.s[2]);
        }
        else if ( window.getContentPane().isAncestorOf(window.secondaryView) )
        {
          HelpSupport.showPanelWithText(window.getDialogParent(),WindowCommandAction.s[9]);
        }
        else
        {
          HelpSupport.showPanelWithText(window.getDialogParent(),WindowCommandAction.s[0]);
        }
      }
      else if ( t.equals(WindowCommandAction.s[8]) )
      {
        window.performDefaultCommand();
      }
      else if ( t.equals(WindowCommandAction.s[5]) )
      {
        // Only act when the primary view is displayed
        if ( window.getContentPane().isAncestorOf(window.primaryView) )
        {
          window.primaryView.search();
        }
      }
      else if ( t.equals(WindowCommandAction.s[7]) )
      {
        window.performAlternateCommand();
      }
      else if ( t.equals(WindowCommandAction.s[3]) )
      {
        window.performSecondaryCommand();
      }
      else if ( t.equals(WindowCommandAction.s[6]) )
      {
        window.performCommandWithArgument(null);
      }
      else
      {
        // Unrecognized command -- treat as an extra command
        window.performExtraCommand(t);
      }
    } catch ( Exception ex )
    {
      // Show the exception's stack trace and continue
      ex.printStackTrace();
    }

    // Re-enable this action
    setEnabled(true);
  }

  static private final String[] s;

  // Decode the string table
  static
  {
    String as[] = new String[10];
    int i = 0;
    String encoded = "\u001b([\u0008\u0004\u001b([\u0008\t\u001b([\u0008vb4\u00009\u0008\u0000%X\u000fvo1\u001f\u0008\u0010\"Z\u00159`9]";
    int length = "\u001b([\u0008\u0004\u001b([\u0008\t\u001b([\u0008vb4\u00009\u0008\u0000%X\u000fvo1\u001f\u0008\u0010\"Z\u00159`9]".length();
    char chunkLength = '\u0004';
    int key = 68;
    boolean lastPart = false;
    int pos = -1;
    while ( true )
    {
      pos++;
      char ac[] = encoded.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do
      {
        int mask;
        switch ( j % 7 )
        {
        case 0:
          mask = 55;
          break;
        case 1:
          mask = 9;
          break;
        case 2:
          mask = 115;
          break;
        case 3:
          mask = 60;
          break;
        case 4:
          mask = 28;
          break;
        case 5:
          mask = 74;
          break;
        default:
          mask = 25;
        }
        ac[j] = (char)(ac[j] ^ (key ^ mask));
        j++;
      } while ( j < ac.length );
      as[i++] = new String(ac).intern();
      if ( (pos += chunkLength) < length )
      {
        chunkLength = encoded.charAt(pos);
        continue;
      }
      if ( lastPart )
      {
        break;
      }
      encoded = "\u0002*T\u00089dq\u0007&P\rti'\u0014,@\u000e?\u0007\u001e?A\u00135b,\u0006\u0002*T\u00089d\u0004\u00147\\\u000e\u000b\u0019*Y\nth:\u0005.\\\u0016";
      length = "\u0002*T\u00089dq\u0007&P\rti'\u0014,@\u000e?\u0007\u001e?A\u00135b,\u0006\u0002*T\u00089d\u0004\u00147\\\u000e\u000b\u0019*Y\nth:\u0005.\\\u0016".length();
      chunkLength = '\u0013';
      pos = -1;
      key = 70;
      lastPart = true;
    }
    s = as;
  }
}
