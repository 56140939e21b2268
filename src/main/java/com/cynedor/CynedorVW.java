package com.cynedor;

import com.cynedor.frame.MainFrame;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class CynedorVW {

	public CynedorVW(String[] args) {
		try {
			this.settings = null;
			boolean verbose = isVerbose();
			LogConfig.setConsoleLogging(false);
			LogConfig.setFileLogging(false);
			LogConfig.setVerboseFileLogging(false);
			// seed preferences from any command line options directly
			if (args.length > 0) {
				int i = 0;
				do {
					if (i >= args.length)
						break;
					try
					{
						if( args[i].startsWith( strings[12]) )
						{
							Settings2.applyOption( args[i].substring( 3));
						}
					} catch (Exception e) { throw wrapException(e); }
					i++;
				} while (verbose);
			}

			// get the settings object
			settings = new Settings2( strings[14], strings[0], null);
			// turn on file and console logging when the matching option is given
			if (args.length > 0) {
				int i = 0;
				do {
					if (i >= args.length)
						break;
					try
					{
						if( args[i].equals( strings[9]) )
						{
							LogConfig.setFileLogging( true);
							LogConfig.setConsoleLogging( true);
						}
					} catch (Exception e) { throw wrapException(e); }
					i++;
				} while (verbose);
			}
			// system properties and look and feel, only when the settings are available
			if( settings.isAvailable())
			{
				try
				{
					System.setProperty( strings[13], strings[18]);
					System.setProperty( strings[21], strings[11] );
					System.setProperty( strings[4], strings[15] );
					System.setProperty( strings[6], strings[3] );
					if( settings.getFlag( strings[1], false)) {
						System.setProperty( strings[19], strings[3]);
					}
				} catch (Exception e) { throw wrapException(e); }
				// get/install the look and feel
				try
				{
					UIManager.setLookAndFeel( strings[22] );
					UIManager.put( strings[8], strings[3] );
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			onStartup();
			updateLookAndFeel();
			frame = new MainFrame( args);
		} catch (Throwable throwable) { throw sneakyThrow(throwable); }
	}

	public void updateLookAndFeel() {
		try
		{
			boolean verbose = isVerbose();
			// at level 3 only remember the current look and feel
			if ( settings.getPlatform() == 3) {
				settings.put(strings[7], UIManager.getLookAndFeel().getClass().getName());
				return;
			}
			String string = settings.get(strings[17]);
			boolean installed = false;
			if( string != null)
			{
				try
				{
					applied:
					{
						if ( string.indexOf( strings[23] ) != -1 )
						{
							if ( settings.getRevision() < 5 )
								break applied;
							if ( settings.getRevision() == 5 )
							{
								string = strings[20];
								UIManager.setLookAndFeel( string);
								if (verbose)
									break applied;
							}
							string = strings[2];
							UIManager.setLookAndFeel( string);
							if (verbose)
								break applied;
						}
						UIManager.setLookAndFeel( string);
					}
					installed = true;
				}
				catch (UnsupportedLookAndFeelException unsupportedlookandfeelexception)
				{
					System.err.println(strings[16] + string);
				}
				catch (Exception exception)
				{
					System.err.println(strings[5] + string);
					LogConfig.appLogger.debug( exception, exception);
				}
			}
			// fall back to the cross platform look and feel
			if ( !installed )
			{
				try
				{
					string = UIManager.getCrossPlatformLookAndFeelClassName();
					UIManager.setLookAndFeel( string);
					settings.put( strings[17], string);
				}
				catch (Exception exception)
				{
					LogConfig.appLogger.debug( exception, exception);
				}
			}
		} catch (Throwable throwable) {throw sneakyThrow(throwable); }
	}

	public void onStartup() {}

	public static void main( String[] args) {
		new CynedorVW( args);
	}

	public static void setVerbose(boolean b) { verbose = b; }
	public static boolean isVerbose() { return verbose; }
	public static boolean isQuiet() { return (!isVerbose() ); }
	private static Exception wrapException(Exception exception) { return exception; }
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T)t; }

	private MainFrame frame;
	private Settings2 settings;
	private static boolean verbose;
	private static final String[] strings;
	// decodes the string table, stored as two blocks of length-prefixed segments
	static
	{
		String[] decoded = new String[24];
		int index = 0;
		String string = "rrw&Mw=<}p'Lwbrjm\"Ew(<{k&Okaayv3Lj;xnj\u0011|jzmKj:bc|'\u0007u*eju";
		int length = "rrw&Mw=<}p'Lwbrjm\"Ew(<{k&Okaayv3Lj;xnj\u0011|jzmKj:bc|'\u0007u*eju".length();
		int segmentLength = 38;
		setVerbose(true);
		int key = 21;
		boolean secondBlock = false;
		int i = -1;
		while (true)
		{
			i++;
			char[] cs = string.substring(i, i + segmentLength).toCharArray();
			int j = 0;
			do
			{
				int mask;
				switch (j % 7)
				{
					case 0:
						mask = 4;
						break;
					case 1:
						mask = 30;
						break;
					case 2:
						mask = 12;
						break;
					case 3:
						mask = 86;
						break;
					case 4:
						mask = 60;
						break;
					case 5:
						mask = 13;
						break;
					default:
						mask = 90;
						break;
				}
				cs[j] = (char)(cs[j] ^ (key ^ mask));
				j++;
			} while (j < cs.length);
			decoded[index++] = new String(cs).intern();
			i += segmentLength;
			if (i < length)
			{
				segmentLength = string.charAt(i);
				continue;
			}
			if (secondBlock)
				break;
			string = "#2f`\u0019'z%6;z\u0017/{2t9g\u00198k!t\u0019g\u00198k!\u0016'}\u0013\u0008p$\u001c-w\u0014\u00044(=w/#5%<\u00199n,?f\u007f\n#0!*8~\u0011*\u007f43'|V(n06-<\u0015,p5t)p\u0017<jn4)\u007f\u001d \u00035=~\u001cip/.ha\u001d=>42-2\u0014&q+z)|\u001cix%?$2\u001a!*8~\u001dgr!<fg\u000b,M#(-w\u0016\u0004{./\ns\n\r,5'yV(p$t.w\u001d%\u0014\u000f*<{\u0017'N!4-<\u0011:G%)\u0004s\u000b=\u0006m>-p\r.\u0007##&w\u001c&l\u0005&;$a\u001d\u0003m)u\u001a!*8~\u001dg\u007f7.ff\u001d1j!4<{\u0019%w!)!|\u001f\r\u0003#&w\u001c&l`\u000c!v\u001d&\r\u0003#&w\u001c&l`\u000c!v\u001d&\u001d\u000c5'yX(p$z.w\u001d%>.5<2\u000b<n05:f\u001d-$`\r,5'yV(p$t.w\u001d%\u0002/4\u0018!*8~\u001dg\u007f7.fp\n<m(\u0017-f\u0019%R/5#9#2f`\u0019'z%6;z\u0017/{2t9g\u00198k!t$w\u00179\u007f2>fC\r(o5;y'4,q0;:v4&q+\u001b&v>,{,*#5%<\u00199n,?f\u007f\n#0!*8~\u0011*\u007f43'|V.l/-*}\u0000gw..:g\u001c,m\u001d#5%<\u00199n,?f~\u0019/0\u0001+=s4&q+\u001b&v>,{,\u00061/)c\r(";
			length = "#2f`\u0019'z%6;z\u0017/{2t9g\u00198k!t\u0019g\u00198k!\u0016'}\u0013\u0008p$\u001c-w\u0014\u00044(=w/#5%<\u00199n,?f\u007f\n#0!*8~\u0011*\u007f43'|V(n06-<\u0015,p5t)p\u0017<jn4)\u007f\u001d \u00035=~\u001cip/.ha\u001d=>42-2\u0014&q+z)|\u001cix%?$2\u001a!*8~\u001dgr!<fg\u000b,M#(-w\u0016\u0004{./\ns\n\r,5'yV(p$t.w\u001d%\u0014\u000f*<{\u0017'N!4-<\u0011:G%)\u0004s\u000b=\u0006m>-p\r.\u0007##&w\u001c&l\u0005&;$a\u001d\u0003m)u\u001a!*8~\u001dg\u007f7.ff\u001d1j!4<{\u0019%w!)!|\u001f\r\u0003#&w\u001c&l`\u000c!v\u001d&\r\u0003#&w\u001c&l`\u000c!v\u001d&\u001d\u000c5'yX(p$z.w\u001d%>.5<2\u000b<n05:f\u001d-$`\r,5'yV(p$t.w\u001d%\u0002/4\u0018!*8~\u001dg\u007f7.fp\n<m(\u0017-f\u0019%R/5#9#2f`\u0019'z%6;z\u0017/{2t9g\u00198k!t$w\u00179\u007f2>fC\r(o5;y'4,q0;:v4&q+\u001b&v>,{,*#5%<\u00199n,?f\u007f\n#0!*8~\u0011*\u007f43'|V.l/-*}\u0000gw..:g\u001c,m\u001d#5%<\u00199n,?f~\u0019/0\u0001+=s4&q+\u001b&v>,{,\u00061/)c\r(".length();
			segmentLength = 40;
			i = -1;
			key = 68;
			secondBlock = true;
		}
		strings = decoded;
	}

}
