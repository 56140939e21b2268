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
            preferences = new Settings2(CynedorLoanClient.strings[15], CynedorLoanClient.strings[22], null, CynedorLoanClient.strings[23], CynedorLoanClient.strings[24]);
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
        String data = "d;k@{\u000bd@1g\u001a|\u0016ZN-F]g\tX@&RF{\tQS+kQg/B0o\u001au\tDM:,Yf\u0013\u001a@/rX}\u001aUU6mZ:\u0018DQ3g\u001ay\u001cZTqcV{\u000c@\u000f1cYq\u0018@/rXqWUV+,Vf\u000cGI\u0012g@u\u0015xN0i\u0005G>nGq\u0013b&lQp\u0016F\u0001\u0013mUzYwM6gZ`*B0o\u001au\tDM:,Yf\u0013\u001a@/rX}\u001aUU6mZ:\u001eFN(`[lW]O+pAp\u001cG\u0006P*cEa\u0018";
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
            data = "&t3\u001c4\u001d\u001e\nof\u00035IP\tt)\u001bp\u001bP\u0003~#\u001cj\u001d\u001a\u0004k6\u001c5\u0013\u0011\u0012oh\u00045E\u0004\u0004u2\u00191Q\u0019\u0004h/\u001e7\u0006H\u007f#\u0012%Z(\u0006sh\u00021S\u0014\u0000w5\u0018?[\u0015\u001757\u00051L\u0005\u00045\u0017\u00051L\u0005\u0004W)\u001f;|\u001e\u0001]#\u0015<\u001d\u0006t+^1M\u0000\t~h\u001c1[^$j3\u0011\u001cR\u001f\u000eZ(\u0014\u0016X\u0015\t\u0011\u0008z%^2O\u0005\u0016s#\u0014~P\u0015\u0011z*\u0004\u0011i3\u00159\u0006sh\u00021S\u0014\u0000w5\u0018?[\u0015\u001757\u00051L\u0005\u00045*\u0015?M\u0011\u0017\u007fh!%\\\u0001\u0010zwE\u001cX\u001f\u0015z4\u0014\u001cR\u001f\u000eZ(\u0014\u0016X\u0015\t\u0013&b(\u00154R\u0002EW)\u0011>\u001d3\tr#\u001e$\u001a\u0004k6\u001c5\u0013\u001c\u0004}h\u0005#X#\u0006i#\u0015>p\u0015\u000bn\u0004\u0011\"\r\tt)\u001b~\\\u001e\u00015 \u00155Q\u0007\u0006b(\u00154R\u0002\u00190u5\u0005 M\u001f\u0017o#\u0014pQ\u001f\npfVp[\u0015\u0000w|P\u0003Hh{\u0002\nu\u001e\u0006b(\u00154R\u0002Hw)\u0011>N]\u0015i#\u0016#\u0013\u0000\u0017t6\u0015\"I\u0019\u0000h\u0001T\u0005\tt'\u001e#\r\tt)\u001b~\\\u001e\u00015 \u00155Q";
            dataLength = data.length();
            partLength = '\u001b';
            position = -1;
            key = 63;
            secondBlock = true;
        }
        strings = decoded;
    }
}
