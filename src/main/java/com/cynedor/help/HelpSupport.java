package com.cynedor.help;

import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.URL;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.help.WindowPresentation;
import javax.swing.SwingUtilities;

public class HelpSupport
{
    static
    {
        setSavedSettings(null);
        String decoded[] = new String[10];
        int count = decode(decoded, 0, "Pv\u0005\u001c{31Y~\u000cB1<.!pv\u0005\u001cu&&L3\n\u0003 9'\u0018}\u0006\u0018u7&\u0018z\u0007\u0005!<\"Tz\u0013\t1\u000ePv\u0005\u001c{31Y~\u000cB1<.", '\u000e', 22);
        decode(decoded, count, "0L 7]\u0013\u0004d\u001b'+\u0008\u0013\u000f>\u000ex^-4S\u001b\u0019qV$j\u0011\u0012\u0008\u000ex^-4S\u001b\u0019qV$j\u0011\u0012\u0008\tX^-4]\u000e\u000ed\u001b\u0004x^-4\u0008x^-4S\u000e\u000ed\u0011\\T  \u0014\u0013\u000c0S$(\r]\u0018uOa", '\u000f', 62);
        strings = decoded;
        activeWindow = null;
    }

    protected static Settings2 settings;
    protected static HelpSet helpSet;
    protected static DefaultHelpBroker helpBroker;
    protected static Window activeWindow;
    private static Settings2 savedSettings[];
    private static final String strings[];

    // Decodes length-prefixed segments of an XOR-masked string table into target, returns the new count.
    private static int decode(String target[], int count, String packed, char firstLength, int key)
    {
        int segmentLength = firstLength;
        int pos = -1;
        while(true)
        {
            pos++;
            char chars[] = packed.substring(pos, pos + segmentLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch(index % 7)
                {
                case 0:
                    mask = 46;
                    break;
                case 1:
                    mask = 5;
                    break;
                case 2:
                    mask = 127;
                    break;
                case 3:
                    mask = 122;
                    break;
                case 4:
                    mask = 67;
                    break;
                case 5:
                    mask = 67;
                    break;
                default:
                    mask = 85;
                    break;
                }
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                index++;
            } while(index < chars.length);
            target[count++] = new String(chars).intern();
            if((pos += segmentLength) >= packed.length())
                return count;
            segmentLength = packed.charAt(pos);
        }
    }

    public static void showPanelWithText(final MainFrame contentPanel, final String panelName)
    {
        contentPanel.setWaiting(true);
        BackgroundTask task = new HelpTask(contentPanel)
        {

            protected void doit()
                throws Throwable
            {
                openHelp();
            }

        }
;
        task.setMessage(panelName);
        task.execute();
    }

    public static void showSidePanelWithText(final BaseDialog sidePanel, final String panelName)
    {
        sidePanel.setBusy(true);
        BackgroundTask task = new HelpTask(sidePanel)
        {

            protected void doit()
                throws Throwable
            {
                openHelp();
            }

        }
;
        task.setMessage(panelName);
        task.execute();
    }

    /** Shows a topic of the help beside a frame. */
    public static void showHelp(MainFrame frame, String topic)
    {
        showPanelWithText(frame, topic);
    }

    /** Shows a topic of the help beside a dialog. */
    public static void showHelp(BaseDialog dialog, String topic)
    {
        showSidePanelWithText(dialog, topic);
    }

    public static void showPanel(final MainFrame contentPanel)
    {
        contentPanel.setWaiting(true);
        BackgroundTask task = new HelpTask(contentPanel)
        {

            protected void doit()
                throws Throwable
            {
                openHelp();
            }

        }
;
        task.execute();
    }

    public static void showSecondPanel(final MainFrame contentPanel)
    {
        contentPanel.setWaiting(true);
        BackgroundTask task = new HelpTask(contentPanel)
        {

            protected void doit()
                throws Throwable
            {
                openHelp();
            }

        }
;
        task.execute();
        return;
    }

    public static void showThirdPanel(final MainFrame contentPanel)
    {
        contentPanel.setWaiting(true);
        BackgroundTask task = new HelpTask(contentPanel)
        {

            protected void doit()
                throws Throwable
            {
                openHelp();
            }

        }
;
        task.execute();
        return;
    }

    public static void showFourthPanelWithText(final MainFrame contentPanel, String panelName)
    {
        contentPanel.setWaiting(true);
        BackgroundTask task = new HelpTask(contentPanel)
        {

            protected void doit()
                throws Throwable
            {
                openHelp();
            }

        }
;
        task.setMessage(panelName);
        task.execute();
    }

    public static void loadConfig(String cfgFile)
    {
        settings = Settings2.getInstance();
        try
        {
            cfgFile = settings.getString(cfgFile);
            BrowserLauncher.launch(cfgFile);
        }

        catch(Exception e)
        {
            LogConfig.appLogger.debug(e, e);
        }
    }

    public static void openHelp()
    {
        if(helpSet != null)
            return;
        settings = Settings2.getInstance();
        String hsFile = settings.getString(strings[8]);
        try
        {
            LogConfig.appLogger.debug((new StringBuilder()).append(strings[9]).append(hsFile).toString());
            URL hsURL = HelpSupport.class.getResource(hsFile);
            helpSet = new HelpSet(null, hsURL);
        }

        catch(Exception e)
        {
            LogConfig.appLogger.debug((new StringBuilder()).append(strings[6]).append(hsFile).append(strings[3]).toString());
            LogConfig.appLogger.debug(e, e);
            return;
        }

        catch(ExceptionInInitializerError e)
        {
            LogConfig.appLogger.debug(strings[1]);
            Throwable ex = e.getException();
            LogConfig.appLogger.debug(ex, ex);
        }
        try
        {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run()
                {
                    displayHelp();
                }
            });
        }

        catch(Exception e)
        {
            LogConfig.appLogger.debug(e, e);
        }
    }

    /** Makes the help window and shows it; on the event thread, as the help's own trees fill there. */
    private static void displayHelp()
    {
        helpBroker = (DefaultHelpBroker)helpSet.createHelpBroker();
        helpBroker.setLocation(settings.getLocation(strings[4]));
        helpBroker.setSize(settings.getSizeOrDefault(strings[0], new Dimension(500, 400)));
        helpBroker.setDisplayed(true);
        WindowPresentation helpWindowPresentation = helpBroker.getWindowPresentation();
        WindowListener l = new HelpWindowListener();
        Window helpFrame = helpWindowPresentation.getHelpWindow();
        helpFrame.addWindowListener(l);
        try
        {
            helpFrame.setIconImage(settings.getIcon(strings[7]).getImage());
        }

        catch(NoSuchMethodError nsme) { }
    }

    public static void refreshHelpUi()
    {
        if(helpSet == null)
            return;
        WindowPresentation helpWindowPresentation = helpBroker.getWindowPresentation();
        if(helpWindowPresentation == null)
            return;
        Window helpFrame = helpWindowPresentation.getHelpWindow();
        if(helpFrame == null)
        {
            return;
        } else
        {
            SwingUtilities.updateComponentTreeUI(helpFrame);
            return;
        }
    }

    public static void attachHelpWindow(Window activateWin)
    {
        Settings2 savedSettings[] = getSavedSettings();
        if(activateWin == activeWindow)
        {
            settings.putLocation(strings[5], helpBroker.getLocation());
            settings.putSize(strings[2], helpBroker.getSize());
            
            helpBroker.setLocation(settings.getLocation(strings[5]));
            helpBroker.setSize(settings.getSize(strings[2]));
            helpBroker.setDisplayed(true);
            return;
        }
        
        settings.putLocation(strings[5], helpBroker.getLocation());
        settings.putSize(strings[2], helpBroker.getSize());
        
        helpBroker.setDisplayed(false);
        
        activeWindow = activateWin;
        helpBroker.setActivationWindow(activeWindow);
        helpBroker.setDisplayed(true);
        helpBroker.setLocation(settings.getLocation(strings[5]));
        helpBroker.setSize(settings.getSize(strings[2]));
        
        if(savedSettings != null)
            Settings2.setFlags(new int[2]);
        
    }

    public static void saveHelpWindow()
    {
        try
        {
        	if (helpSet == null) {
        	    return;
        	}
        	if (!helpBroker.isDisplayed()) {
        	    return;
        	}
        	settings.putLocation(strings[5], helpBroker.getLocation());
    	    settings.putSize(strings[2], helpBroker.getSize());
        }
        
        catch(Exception e)
        {
        	LogConfig.appLogger.debug(e, e);
        }
    }

    public static void setSavedSettings(Settings2 settings[])
    {
        savedSettings = settings;
    }

    public static Settings2[] getSavedSettings()
    {
        return savedSettings;
    }

}
