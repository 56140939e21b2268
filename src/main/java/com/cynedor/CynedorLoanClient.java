package com.cynedor;

import com.cynedor.chapter.MainFrame;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class CynedorLoanClient{
    private MainFrame session;
    private Settings2 preferences;
    
    public CynedorLoanClient(String[] arguments){
        try
        {
            preferences = null;
            LogConfig.setConsoleLogging(false);
            boolean demo = false;
            if(CynedorVW.isVerbose())
            {
                demo = true;
            }
            LogConfig.setFileLogging(false);
            LogConfig.setVerboseFileLogging(false);
            if(arguments.length > 0)
            {
                for(int i = 0; i < arguments.length; i++)
                {
                    try
                    {
                        if(arguments[i].startsWith(CynedorLoanClient.strings[20]))
                        {
                            Settings2.setStartupOption(arguments[i].substring(3));
                        }
                    } catch(Exception ex)
                    {
                        throw passThrough(ex);
                    }
                    if(!demo)
                    {
                        break;
                    }
                }
            }
            preferences = new Settings2(CynedorLoanClient.strings[15], CynedorLoanClient.strings[22], CynedorLoanClient.strings[18], CynedorLoanClient.strings[23], CynedorLoanClient.strings[24]);
            if(arguments.length > 0)
            {
                for(int i = 0; i < arguments.length; i++)
                {
                    try
                    {
                        if(arguments[i].equals(CynedorLoanClient.strings[9]))
                        {
                            LogConfig.setFileLogging(true);
                            LogConfig.setConsoleLogging(true);
                        }
                    } catch(Exception ex)
                    {
                        throw passThrough(ex);
                    }
                    if(!demo)
                    {
                        break;
                    }
                }
            }
            try
            {
                if(preferences.shouldApplySystemProperties())
                {
                    // set some properties based on user preferences
                    try
                    {
                        System.setProperty(CynedorLoanClient.strings[1], CynedorLoanClient.strings[4]);
                        System.setProperty(CynedorLoanClient.strings[8], CynedorLoanClient.strings[21]);
                        System.setProperty(CynedorLoanClient.strings[5], CynedorLoanClient.strings[3]);
                        System.setProperty(CynedorLoanClient.strings[16], CynedorLoanClient.strings[13]);
                        if(preferences.getBoolean(CynedorLoanClient.strings[12],false))
                            System.setProperty(CynedorLoanClient.strings[2], CynedorLoanClient.strings[13]);
                    }
                    catch(Exception ex)
                    {
                        throw passThrough(ex);
                    }
                    try
                    {
                        UIManager.setLookAndFeel(CynedorLoanClient.strings[11]);
                        UIManager.put(CynedorLoanClient.strings[0], CynedorLoanClient.strings[13]);
                    } catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            } catch(Exception ex)
            {
                throw passThrough(ex);
            }
            try
            {
                init();
                applyLookAndFeel();
                session = new MainFrame(arguments);
                if(Settings2.getInstance() != null)
                    CynedorVW.setVerbose(!demo);
            } catch(Exception ex)
            {
                throw passThrough(ex);
            }
        } catch(Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    private static Exception passThrough(Exception ex)
    {
        return ex;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
    
    public void applyLookAndFeel() {
        try
        {
            boolean quiet = CynedorVW.isQuiet();
            boolean lafSet = false;
            try
            {
                if(preferences.getMode() == 3)
                {
                    preferences.putString(CynedorLoanClient.strings[25],
                            UIManager.getLookAndFeel().getClass().getName());
                    return;
                }
            } catch(Exception ex)
            {
                throw passThrough(ex);
            }
            String laf = preferences.getString(CynedorLoanClient.strings[17]);
            if(laf != null)
            {
                try
                {
                    // Set up the look and feel from preferences
                    if(laf.indexOf(CynedorLoanClient.strings[6]) != -1)
                    {
                        if(preferences.getLevel() >= 5)
                        {
                            // while the quiet flag is set, each step falls through to the next one
                            boolean fallThrough = true;
                            if(preferences.getLevel() == 5)
                            {
                                laf = CynedorLoanClient.strings[14];
                                UIManager.setLookAndFeel(laf);
                                fallThrough = quiet;
                            }
                            if(fallThrough)
                            {
                                laf = CynedorLoanClient.strings[10];
                                UIManager.setLookAndFeel(laf);
                                if(quiet)
                                    UIManager.setLookAndFeel(laf);
                            }
                        }
                    }
                    else
                    {
                        UIManager.setLookAndFeel(laf);
                    }
                    lafSet = true;
                } catch(UnsupportedLookAndFeelException ex)
                {
                    System.err.println(CynedorLoanClient.strings[19] + laf);
                } catch(Exception ex)
                {
                    System.err.println(CynedorLoanClient.strings[7] + laf);
                    LogConfig.appLogger.debug(ex, ex);
                }
            }
            if(!lafSet) // no look and feel from the preferences was applied
            {
                try
                {
                    laf = UIManager.getCrossPlatformLookAndFeelClassName();
                    UIManager.setLookAndFeel(laf);
                    preferences.putString(CynedorLoanClient.strings[17],
                            laf);
                } catch(Exception e)
                {
                    LogConfig.appLogger.debug(e, e);
                }
            }
        } catch(Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    public void init() {
    }

    public static void main(String args[]) {
        CynedorLoanClient application;
        application = new CynedorLoanClient(args);

    }
    private static final String strings[];
    // Decodes the string table.
    static {
        String decoded[] = new String[26];
        int[] mask = {90, 36, 121, 79, 111, 2, 79};
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int partLength = '!';
        int position = -1;
        int key = 123;
        boolean secondBlock = false;
        while(true)
        {
            position++;
            char chars[] = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do
            {
                chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
                index++;
            } while(index < chars.length);
            decoded[count++] = new String(chars).intern();
            if((position += partLength) < dataLength)
            {
                partLength = data.charAt(position);
                continue;
            }
            if(secondBlock)
            {
                break;
            }
            data = "";
            dataLength = data.length();
            partLength = '\u001b';
            position = -1;
            key = 63;
            secondBlock = true;
        }
        strings = decoded;
    }
}
