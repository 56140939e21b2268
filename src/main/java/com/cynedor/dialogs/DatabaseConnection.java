package com.cynedor.dialogs;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.FileChooser;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.FileUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * Abstract class that maintains, or uses an existing database connection according to the
 * application's configuration settings.
 */
public abstract class DatabaseConnection {

    protected static Settings2 settings;
    protected boolean connected;
    protected boolean ready;
    protected int mode;
    protected String path; // only if standalone, database path without extension
    protected String fileName;
    protected String url; // database connection url
    protected String driverClass;
    protected String user;
    protected String host;
    protected String port;
    protected String options;
    protected String scriptPath; // current script path
    protected String databaseName; // database name used at startup
    protected String userName; // user name used at startup
    protected String password; // password used at startup
    protected String resolvedPath; // path reported by the data source server
    public static Properties properties;
    protected Connection connection;
    protected static boolean debugging;

    private static String[] stringCache;
    private static final String[] STRINGS;

    // decodes the string table
    static {
        String[] decoded = new String[185];
        int count = 0;
        String[] cache = new String[4];
        String data = "J\u000c1 \u0019;dg\u000b7;\u0002up/\u001a,8\u0005;smDc\u0004!\u0012 $\u0018c\u0011 $Kzt~\u000b*<\u0002o~`\u0010c)\nr{z\u000c&\u0004\u007f\u001f7'\u0002\\?1[\u0016&o\u000fzcn\u001c\"<\u000e;~|^\"#\u0019~vk\u0007c&\u0005;b|\u001bc-\u0012;va\u00117'\u000ei7\u007f\u000c,,\u000ehd\u000f]\u000b-!\u0002up/\r =\u0002kc/\u0013e\u001a!,Qsd~\u0012'-Qsd~\u0012y`D\u0008|\u00166;\u000ft`a\u0007#^%&\u0007~7\u000f\\\u001f5&\u0005|7|\u001b19\u000ei-/\u0012J\u0006&,\u001eo~a\u0019c:\u001b\u007fv{\u001byo\u0004\u007f\u00111;\u0017k\u001f7.\tzdjP1*\u0006tcjP/&\tiv}\u0007\t[\u00116,\u0003ryh^\r\\\u001f5&\u0005|7b\u0011'*Q;\u000f\\\u001f5&\u0005|7k\u000c*9\u000ei-/\u0004_1\u0011\u001b\u0005i\u001f/<\u000e\u0005!\u001a\";\n\u001fe\u001f5.Eur{P\u0016!\u0000uxx\u0010\u000b \u0018oRw\u001d&?\u001frxaDc\u001aL\u0012,<\u0002up/\u001a\";\nyv|\u001boo\tztd\u000b3uK\u0004!\u001c\"$\u0005I?\u000f\u001c.\u0008\\6\u0016\u001b/T@A\u0008\u007f\u001f0<\u001ctek\u000e!\u001c\",\u0000ng!\n\"=E|m\n#^5*\u0019h~`\u0010c\rk\u001f7.\tzdjP3.\u001fs\u000eL\u0011-!\u000excf\u0010$o\u001ft7\u0004i\u0017/*\u001aM\u001f $\u001ek7a\u00117o\u0006taj\u001aoo\nocj\u00133;K\u000fK\u001f7.\tzdj^3.\u001fs-/\u0010\\6\u0016\u001b/T@A^\u0000\u0000&KVL*\u001b\\\u00166;\u001fryh^' \u001cu;/\u001d/ \u0018~7l\u00116!\u001f;\u0007!\r =\u0002kc\u0006F0\u0010\n9O\u0010k\u001f7.\tzdjP,?\u001frxa\r \\\u00166;\u001fryh^' \u001cu7{\u0016&o\u0007ttn\u0012c+\novm\u001f0*\u000f]\u001b\"+\u0002up/\u001d,#\u001evy|\u001b@\u000e&!\u0002up/\r&=\u001d~e/\u001a\";\nyv|\u001bc \u0005;\u000fk\u001f7.\tzdjP% \u0007\u007fr}\u000eM\u001f $\u0002up/\u000b3o\u001ft7\nd\u001b:<Ejbj\u000c:\u0002(Y\u0006k\u000c*9\u000ei\u0015k\u001f7.\tzdjP%&\u0007~9`\u000e7&\u0004ud\u0005n\u0012*.\u0018\u0014k\u001f7.\tzdjP&=\u0019te!\u0012,(\u0002u\u00025^\u0014M?\u0000\u0004>K7K?\u0017\u000e)ZDJ^\u0017\u0000K<\rk\u001f7.\tzdjP3.\u001fs\u0014k\u001f7.\tzdjP'.\u001f~9i\u00111\"\no\u00025^\u0010d\u001b:<Eny|\u000b3?\u0004icj\u001a&L\u0016&,\u0000ryh^4'\u000eo\u007fj\u000cc.Kxxc\u0012&,\u001frxa^&7\u0002hc|Dc\u0015k\u001f7.\tzdjP&=\u0019te!\u0012,,\u0000~s#f\u00105.\u0007rs/\u001f6;\u0003tef\u0004\";\u0002ty/\r3*\u0008rqf\u001d\";\u0002ty\u0003z\u000c/\u0005!\u0018*#\u000e\u0007#^3 \u0019o7\u000ek\u001f7*E\u007frc\u0017.&\u001f~e\u0004\u007f\u00111;\u0007`\u000e7&\u0004ud\u0008c\u0011 $-r{j\u0004!\u001f3?";
        int dataLength = data.length();
        setStringCache(cache);
        char partLength = '\u0018';
        int index = -1;
        int key = 75;
        boolean secondPart = false;
        while (true) {
            index++;
            String part = data.substring(index, index + partLength);
            char[] chars = part.toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 68;
                        break;
                    case 1:
                        mask = 53;
                        break;
                    case 2:
                        mask = 8;
                        break;
                    case 3:
                        mask = 4;
                        break;
                    case 4:
                        mask = 32;
                        break;
                    case 5:
                        mask = 80;
                        break;
                    default:
                        mask = 92;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((index += partLength) < dataLength) {
                partLength = data.charAt(index);
                continue;
            }
            if (secondPart)
                break;
            data = "\u0012r]Qq\u0019\u0008\u0006\u0016\u0006rZCd\u0017\t\u0007=\\Ge\u0013\u0014\u0016=\u001e\u000c`\u001f\u0016\u0007\u0006N3[PjV\u000f\u000crCGuX\u0016\rdKPe\u0017\t\u0007\r1rXKh\u0011Z\u0017`KP<V\u0010\u0006rZCd\u0017\t\u0007=ARr\u001f\u0015\u000c`\u0015\u0006rZCd\u0017\t\u0007=\\Ge\u0013\u0014\u0016=MMs\u0018\u000e\u0003\u0008r\\\u000c&aGTc\u0004Z\u0008r\\\u0018&\tN3JPo\u0000\u001f\u00103\u0010\u0007`MCv\u0013T\u0000rMIu\u001a\u001b\u0011{\u0014\u0006rZCd\u0017\t\u0007=MNi\u0005\u001fLpAWh\u0002\u0006\u0004|BFc\u0004\u001a\raI\u000cn\u0005\u000b\u000ewL\u000cl\u0012\u0018\u0001=dfD5>\u0010zXGt\u0005\u0003\u007fGCu\u0006+]}gT\"\u00061VbgE\"\u0014\u0006rZCd\u0017\t\u0007=KPt\u0019\u0008LgGVj\u0013\r!|@Lc\u0015\u000e\u0007w\u000eViV\u0011'kKAs\u0002\u0013\u000ct\u000eSs\u0013\u0008\u001b)\u000e\u00052Rzj&\u0004\u0016a[G\u0010\u0006rZCd\u0017\t\u0007=\\Ge\u0013\u0014\u0016=\u0005LwOVg\u0011\u0011v\\Tc\u0004T\u0007a\\MtX\n\u0003gF\u001d1VbgE\"Z!\\{lR^PK3hpI;Z \\|pI!?0\u0004 F}{\u000f\u0011v\\Tc\u0004T\u0006rZCd\u0017\t\u0007\u0007\rcZKi\u0018\t\u00046A{g\u0001B\u0013\u0006rZCd\u0017\t\u0007=\\Gk\u0019\u000e\u0007=[Pj\u0017\u0006rZCd\u0017\t\u0007=]Gt\u0000\u001f\u0010=ARr\u001f\u0015\u000c`\u00191v\\Tc\u0004Z\u0006rZCd\u0017\t\u00073BG`\u0002Z\rcKL\u0012'a\\MtV\u0019\u000e|]Kh\u0011Z\u0006q\u0014\u0002\u0003\u0017aB\u0006\u0011v\\Tc\u0004\u0013\u001bjW[+;7OwJ\u0002N>@\u000f~\u0014Qu\u00141{[Vr\u001f\u0014\u00053JMq\u0018Z\u0011rHGj\u000f\u0002>O\u0004\u0017`KP\u0013\u0006rZCd\u0017\t\u0007=\\Gk\u0019\u000e\u0007=DCt\u0013!|CRg\u0015\u000e\u000b}I\u0002b\u0017\u000e\u0003qOQc\r1rXKh\u0011Z\u0004zBG<V\r1rXKh\u0011Z\u0012|\\V<V\u0011\u0001|@Lc\u0015\u000e\u000b|@\u000c`\u0017\u0013\u000evJ\u000b\u0011v\\Tc\u0004T\n|]V\u0004\u0017`KP\u0006\u0004|BFc\u0004\u000e\u0004zBG(\u0005\u001f\u0012r\\Cr\u0019\u0008\u000f1rXKh\u0011Z\u0004|BFc\u0004@B\u000b\u0011v\\Tc\u0004T\u0012|\\V\u0002o\u0019\u0006\u0003wJwT:\u0016\u0006rZCd\u0017\t\u0007=KPt\u0019\u0008LpALh\u0013\u0019\u0016\u0004\u000f|JG\u00111rXKh\u0011Z\u0012r]Qq\u0019\u0008\u0006)\u000e\u00191{[Vr\u001f\u0014\u00053JMq\u0018Z\u000b~CGb\u001f\u001b\u0016vB[\nN3ARr\u001f\u0015\u000c`\u000e\u0011\u0008wLA<\u001e\t\u0013\u007fJ@<\u0010\u0013\u000ev\u0014\u0007N3[Qc\u0004Z\u0012&rZCd\u0017\t\u00073]Js\u0002Z\u0006|YL\u0003\u0008r\\\u0008\u000buKZo\u0005\u000e\u0011 .|MI&\u0010\u0013\u000ev\u000eDi\u0003\u0014\u0006?\u000eOi\u0000\u0013\u000ct\u000eKrV\u001b\u0011zJG\u0008L\u007fMI(\u0019\u0016\u0006\u0006N3DCtV\u0014&rZCd\u0017\t\u00073@Ck\u0013VB~AFcV\u00107}ELi\u0001\u0014B`KPp\u0013\u0008X3\u0016\u0006rZCd\u0017\t\u0007=\\Gk\u0019\u000e\u0007=JPo\u0000\u001f\u0010\u0008N3ONo\u0017\tB\r1rXKh\u0011Z\u0012rZJ<V\u000c\u0000|ANc\u0017\u0014Lg\\Wc\u0005B|H\u00025\u0004\u0016a[G\u0014\u0006rZCd\u0017\t\u0007=\\Gk\u0019\u000e\u0007=[Qc\u0004\u0004\u0012rZJ\u0002O>\u000f%v@Gt\u0017\u000e\u0007w\u000eIc\u000f@B\u0010\u0006rZCd\u0017\t\u0007=\\Ge\u0013\u0014\u0016=\u000c1rXKh\u0011Z\u0017aB\u0018&\u000f&rZCd\u0017\t\u00073MNi\u0005\u001f\u0006\u0018-cKLo\u0018\u001dBaKOi\u0002\u001fBwOVg\u0014\u001b\u0011v\u000e\u0004\u000f|JG\u00101[{vB9-,3mmK&;!G\u0012!\u007fOQuV\n\u0003gF\u0002c\u0018\u000e\u0010j\u0014\u0002\u000f&rZCd\u0017\t\u00073^Mt\u0002@B\u0002>}\u0012\u0006rZCd\u0017\t\u0007=\\Ge\u0013\u0014\u0016=\u001e\u000c\r\u0000|ANc\u0017\u0014LuONu\u0013%!|CRg\u0015\u000e\u000b}I\u0002r\u001e\u001fBwOVg\u0014\u001b\u0011v\u000eMhV\u000e\nz]\u0002e\u001a\u0015\u0011v\u0004\u0017`KP\u0012!|@Lc\u0015\u000e\u000b|@\u0002t\u0013\u001c\u0017`KF\u001b rMIs\u0006Z\u000c|Z\u0002k\u0019\u000c\u0007w\u0002\u0002a\u001f\u000c\u000b}I\u0002s\u0006\tN3JPo\u0000\u001f\u00103\u000f.|OFo\u0018\u001dBw\\Kp\u0013\u0008B\u00101rXKh\u0011Z\rcZKi\u0018\tX3\u00141[{vB9-,3goK3>+RzgJ/\u001a!{KAm\u001f\u0014\u00053GOv\u001a\u0013\u0001zZ\u0002u\u0003\u001c\u0004zV\u0018&\u0006N3DCtV\u0006\u0011v\\Tc\u0004\r\u0006rZCd\u0017\t\u0007=CMb\u0013\u0014'a\\MtV\u0019\r}@Ge\u0002\u0013\u000ct\u000eViV\u0014\u0006rZCd\u0017\t\u0007=MNi\u0005\u001fLpAWh\u0002\u0006\u0006aGTc\u0004\t0vZP\u007f\u001f\u0014\u00053\u000c1rXKh\u0011Z\u0008r\\\u0018&\r-cKLo\u0018\u001dBuGNcV\u0004\u0006rZC\u000e\u0004zBG(\u0005\u001f\u0012r\\Cr\u0019\u0008\u0018\u0006rZCd\u0017\t\u0007=\\Gk\u0019\u000e\u0007=^Cu\u0005\r\raJ\u0016\u0006rZCd\u0017\t\u0007=KPt\u0019\u0008LaKDs\u0005\u001f\u0006\u0005\u0004rBQc\u0015,vY\u0002e\u0019\u0016\u000evMVo\u0019\u0014BcOVnLZ\u0004\u0004zBG\u000e1rXKh\u0011Z\u0003\u007fGCuLZ\u00021R\u0008\u0012r]Qq\u0019\u0008\u0006\u0002>}";
            dataLength = data.length();
            partLength = '\b';
            index = -1;
            key = 38;
            secondPart = true;
        }
        STRINGS = decoded;
    }

    //*******************************************************************************
    // Constructors
    //*******************************************************************************
    // default constructor, connects to a database using current startup mode
    public DatabaseConnection() {
        this.initialize();
        String[] cache = getStringCache();
        this.mode = settings.getInt( STRINGS[167], 1 );
        // "Open the last collection at start-up" off opens none, a server's either (it opened the server's)
        if( !settings.getBoolean( "collection.reopen", true ) )
            return;
        switch( this.mode ) {

            // each startup mode causes a corresponding open operation
            case 1: {
                String text = settings.getString( STRINGS[28] );
                if( Settings2.getLocationMode() == 1 || Settings2.getLocationMode() == 2 ) {

                    // resolve file path relative to the program location
                    File folder = null;
                    if( settings.getLocationType() == 1 )
                        folder = new File( settings.getLocationPath() ).getParentFile();
                    else if( settings.getLocationType() == 3 ) {
                        folder = new File( settings.getLocationPath() );
                        while( folder.getAbsolutePath().indexOf(STRINGS[65]) != -1 )
                            folder = folder.getParentFile();
                    }
                    else if( settings.getLocationType() == 2 )
                        folder = new File( settings.getLocationPath() ).getParentFile();
                    if( !TextUtil.isBlank(text) ) {
                        String path = FileUtils.toLineSeparators( text );
                        int index = path.indexOf( settings.getString(STRINGS[115])+STRINGS[174] );
                        if( index != -1 )
                            path = path.substring( index );
                        text = new File( folder, path ).getAbsolutePath();
                    }
                }
                if( TextUtil.isBlank(text) )
                    return;
                this.openFile(text, false, false);
                if( cache == null )
                    break;
                return;
            }
            case 2:
                break;
            case 3:
                this.openFromPath(settings.getString(STRINGS[112]), settings.getString(STRINGS[93]), settings.getString(STRINGS[117]));
                return;

            default:
                return;
        }
        this.openRemote(settings.getString(STRINGS[141]), settings.getSecret(STRINGS[176]), settings.getString(STRINGS[97]), settings.getString(STRINGS[135]), settings.getString(STRINGS[107]), settings.getString(STRINGS[13]));
        if( cache != null )
            return;
        this.openFromPath(settings.getString(STRINGS[112]), settings.getString(STRINGS[93]), settings.getString(STRINGS[117]));
    }

    public DatabaseConnection(final String driverClass, final String user, final String URL, final String host, final String port, final String options) {
        this.openRemote(driverClass, user, URL, host, port, options);
    }

    public DatabaseConnection(String fullPath, final boolean newDatabase) {
        this.initialize();
        this.openFile(fullPath, newDatabase, false);
    }

    public DatabaseConnection(String fullPath, final boolean newDatabase, final boolean add) {
        this.initialize();
        this.openFile(fullPath, newDatabase, add);
    }

    // datasource database
    public DatabaseConnection(final String databaseName, final String userName, final String password) {
        this.initialize();
        this.openFromPath(databaseName, userName, password);
    }

    //*******************************************************************************
    // Opening
    //*******************************************************************************
    // open standalone database collection
    public void openFile(String fullPath, final boolean newDatabase, final boolean add) {

        String[] cache = getStringCache();
        LogConfig.appLogger.debug( STRINGS[173]+fullPath+""+newDatabase+"" );

        // strip extension from path
        if( fullPath.toLowerCase().endsWith(STRINGS[19]) ) {
            this.path = fullPath.substring( 0, fullPath.length()-5 );
            if( cache == null )
                this.path = fullPath;
        } else {
            this.path = fullPath;
        }
        LogConfig.appLogger.debug( STRINGS[32]+this.path );

        // new collections get their own folder
        if( newDatabase ) {

            new File( this.path ).mkdir();
            int index = this.path.lastIndexOf( settings.getString(STRINGS[115]) );
            appended: {
                if( index != -1 ) {
                    this.path += this.path.substring(index);
                    if( cache != null )
                        break appended;
                }
                this.path += (settings.getString(STRINGS[115]) + this.path );
            }
            LogConfig.appLogger.debug( STRINGS[179]+this.path );
        }

        // establish connection
        this.mode = 1;
        this.url = STRINGS[125] + this.path;
        this.fileName = this.path;
        int index = this.fileName.lastIndexOf( settings.getString(STRINGS[115]) );
        if( index != -1 )
            this.fileName = this.fileName.substring(index+1);
        this.fileName += STRINGS[19];
        this.driverClass = STRINGS[182];
        this.user = "";
        this.options = Settings2.getInstance().getString(STRINGS[37]) + Settings2.getInstance().getString(STRINGS[46]);
        // load driver before connecting
        this.loadJdbcDriver();
        this.connect(this.url, this.driverClass, this.user, newDatabase, add);
    }

    // open datasource database
    public void openFromPath(final String databaseName, final String userName, final String password) {

        String[] cache = getStringCache();
        LogConfig.appLogger.debug( STRINGS[40]+databaseName+STRINGS[136]+userName+STRINGS[60]+"****"+"" );

        // contact server to obtain port
        String message = SocketClient.sendRequest( databaseName, password, STRINGS[17] );
        if( TextUtil.isBlank(message) || message.equals(STRINGS[92]) )
            return;

        // obtain complete path from datasource database
        String path = SocketClient.sendRequest( databaseName, password, STRINGS[86]+userName );
        if( TextUtil.isBlank(path) ) {
            Dialogs.showError( null, null, settings.getString(STRINGS[90]), settings.getString(STRINGS[83]) );
            return;
        }
        LogConfig.appLogger.debug( STRINGS[152]+message );

        // establish connection
        this.mode = 3;
        this.databaseName = databaseName;
        this.userName = userName;
        this.password = password;
        this.resolvedPath = path;
        this.url = STRINGS[7] + databaseName + ":" + message + "/" + userName;

        int index = this.resolvedPath.lastIndexOf( "/" );
        if( index == -1 )
            index = this.resolvedPath.lastIndexOf( "\\" );
        if( index != -1 ) {
            this.fileName = this.databaseName + STRINGS[53] + this.resolvedPath.substring(index+1) + "";
            if( cache == null )
                this.fileName = databaseName;
        }
        else
            this.fileName = databaseName;

        // load driver before connecting
        this.driverClass = STRINGS[4];
        this.user = "";
        this.options = Settings2.getInstance().getString(STRINGS[71]) + Settings2.getInstance().getString(STRINGS[98]);
        this.loadJdbcDriver();
        if( this.connect(this.url, this.driverClass, this.user, false, false) ) {
            settings.remove(STRINGS[51]);
            settings.remove(STRINGS[41]);
        }
    }

    // connect to a remote server
    public void openRemote(final String driverClass, final String user, final String url, final String host, final String port, final String options) {
        LogConfig.appLogger.debug( STRINGS[148]+url+STRINGS[75]+host+STRINGS[165]+port+STRINGS[124]+options+STRINGS[126]+driverClass+"" );
        initialize();

        this.mode = 2;
        this.url = url;
        this.driverClass = driverClass;
        this.user = user;
        this.host = host;
        this.port = port;
        this.options = options;
        this.fileName = url;

        // load JDBC driver
        try {
            loadDriver( host, port );
        } catch ( ClassNotFoundException e ) {
            e.printStackTrace();
            return;
        }
        connect(this.url, this.driverClass, this.user, false, false);
    }

    private void initialize() {
        settings = Settings2.getInstance();
        debugging = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected( boolean connected ) {
        this.connected = connected;
    }

    public boolean isReady() {
        return this.ready;
    }

    public int getMode() {
        return this.mode;
    }

    public static boolean isDebugging() {
        return debugging;
    }

    public static void setDebugging( boolean debugging ) {
        DatabaseConnection.debugging = debugging;
    }

    // called to determine whether a collection exists
    public static boolean fileExistsWithSuffix( String path, int mode ) {

        LogConfig.appLogger.debug( STRINGS[55]+path );
        File file = new File( path );
        if( file.exists() )
            return true;
        else {
            // check for explicit suffix
            String parent = file.getParent();
            String name = file.getName();
            int dot = name.lastIndexOf( "." );
            // a name holding a dot is taken whole but for its type's suffix ("Films.2025" beside "Films" was taken for it)
            if( dot != -1 && name.substring( dot + 1 ).equals( FileChooser.getTypeName( mode ) ) )
                name = name.substring( 0, dot );
            String derby = name + "." + FileChooser.getTypeName( mode );
            if( new File(parent,derby).exists() )
                return true;
            else {

                // check for implicit suffix
                dot = derby.lastIndexOf( "." );
                if( dot != -1 )
                    derby = derby.substring( 0, dot );
                path = new File(parent,derby).getAbsolutePath();
                LogConfig.appLogger.debug( STRINGS[164]+path );
                if( new File(path).exists() )
                    return true;
                else
                    return false;
            }
        }
    }

    //*******************************************************************************
    // Attributes
    //*******************************************************************************
    public String getUrl() {
        return this.url;
    }

    public String getFileName() {
        return fileName;
    }

    // determine the database name
    public String getDatabaseName() {
        String[] cache = getStringCache();
        String name = "";
        extracted: {
            fromUrl: {
                switch( this.mode ) {
                    case 1:
                        if( !TextUtil.isBlank(this.fileName) ) {
                            int dot = this.fileName.endsWith( ".data" ) ? this.fileName.length() - 5 : -1;
                            if( dot != -1 ) {
                                name = this.fileName.substring( 0, dot );
                                if( cache == null )
                                    name = this.fileName;
                            }
                            else
                                name = this.fileName;
                            if( cache == null )
                                break;
                        }
                        break extracted;
                    case 2:
                        break fromUrl;
                    case 3:
                        break;
                    default:
                        break extracted;
                }

                // extract name from resolved path
                int index = this.resolvedPath.lastIndexOf( "/" );
                if( index == -1 )
                    index = this.resolvedPath.lastIndexOf( "\\" );
                if( index != -1 )
                    name = this.resolvedPath.substring( index+1 );
                int dot = name.endsWith( ".data" ) ? name.length() - 5 : -1;
                if( dot == -1 )
                    break extracted;
                name = name.substring( 0, dot );
                if( cache != null )
                    break extracted;
            }
            if( !TextUtil.isBlank(this.url) ) {

                // strip everything except database name
                int index = this.url.lastIndexOf( "/" );
                if( index == -1 )
                    index = this.url.lastIndexOf( ":" );
                if( index != -1 ) {
                    name = this.url.substring(index+1);
                    int at = name.indexOf( "?" );
                    if( at != -1 )
                        name = name.substring( 0, at );
                    int colon = name.indexOf( ";" );
                    if( colon != -1 )
                        name = name.substring( 0, colon );
                    int slash = name.indexOf( "&" );
                    if( slash != -1 )
                        name = name.substring( 0, slash );
                }
            }
        }
        LogConfig.appLogger.debug( STRINGS[133]+this.mode+STRINGS[68]+this.url+STRINGS[9]+this.fileName );
        return name.trim();
    }

    // return directory suitable for display to user
    public String getDirectory() {
        String[] cache = getStringCache();
        String directory = "";
        switch( this.mode ) {
            case 1:
                directory = (new File(this.path)).getParent()+ settings.getString(STRINGS[175]);
                if( cache == null )
                    break;
                return directory;
            case 3:
                break;
            default:
                return directory;
        }

        // extract directory from resolved path
        int index = this.resolvedPath.lastIndexOf( "/" );
        if( index == -1 )
            index = this.resolvedPath.lastIndexOf( "\\" );
        if( index != -1 )
            directory = this.databaseName + STRINGS[49] + this.resolvedPath.substring(0,index+1) + "";
        return directory;
    }

    public static String getParentPath( String path ) {
        File file = new File( path );
        String parent = file.getParent();
        if( parent.indexOf(file.getName()) == -1 )
            return path;
        else
            return parent;
    }

    // return path for this connection
    public String getPath() {
        return this.path;
    }

    public boolean matchesPath( String path ) {
        // get path suitable for opening
        if( path.endsWith(STRINGS[89]) )
            path = path.substring( 0, path.lastIndexOf(STRINGS[19]));

        // return whether paths match
        return path.equals( this.path );
    }

    //*******************************************************************************
    // General
    //*******************************************************************************
    public ResultSet getColumns2( String tableName ) {
        ResultSet result = null;
        if( this.connection != null ) {
            try {
                LogConfig.appLogger.debug( STRINGS[39] );

                // transform pattern based on certain drivers
                if( properties.getProperty( STRINGS[69], STRINGS[18] ).equals(STRINGS[87]) )
                    tableName = tableName.toLowerCase();
                result = this.connection.getMetaData().getColumns( null, null, tableName,"%");
            } catch (SQLException ex) {
                LogConfig.appLogger.debug( ex, ex );
            }
        }
        return result;
    }

    public ResultSet executeQuery( final Statement statement, final String command ) throws SQLException {

        LogConfig.appLogger.debug( STRINGS[85]+command );
        return statement==null? null : statement.executeQuery(command);
    }

    public int executeUpdate2( final Statement statement, final String command ) throws SQLException {

        LogConfig.appLogger.debug( STRINGS[11]+command );
        int rows;

        // request generated keys unless the driver property says otherwise
        String property = properties.getProperty( STRINGS[54] );
        if( TextUtil.isBlank(property) )
            rows = statement.executeUpdate( command, command.startsWith(STRINGS[36])? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS );
        else
            rows = statement.executeUpdate(command);
        return rows;
    }

    public int executeUpdate( final Statement statement, final String command ) throws SQLException {
        return executeUpdate2( statement, command );
    }

    public int execute( final Statement statement, final String command ) throws SQLException {
        return executeUpdate2( statement, command );
    }

    // obtain current schema version
    abstract public int getSchemaVersion();

    // used to determine how big standalone file really is
    public long getSize() {
        long size = 0;
        if( this.mode == 1 ) {
            File file = new File( this.path+ STRINGS[35] );
            size += file.length();
            file = new File( path+ STRINGS[19] );
            size += file.length();
        }
        else
            size = -1;
        return size;
    }

    public String getDriverName2() {
        String text = null;
        if( this.connection != null ) {
            try {
                text = this.connection.getMetaData().getDriverName();
            } catch (SQLException ex) {
                LogConfig.appLogger.debug( ex, ex );
            }
        }
        return text;
    }

    public String getDriverVersion2() {
        String text = null;
        if( this.connection != null ) {
            try {
                text = this.connection.getMetaData().getDriverVersion();
            } catch (SQLException ex) {
                LogConfig.appLogger.debug( ex, ex );
            }
        }
        return text;
    }

    //*******************************************************************************
    // Scripts
    //*******************************************************************************
    public void runScript( String scriptPath ) throws FileNotFoundException, IOException, SQLException {

        this.scriptPath = scriptPath;
        String[] cache = getStringCache();
        LogConfig.appLogger.debug( STRINGS[6]+this.scriptPath );

        // read script file
        Statement statement = this.createStatement();
        File file = new File( this.scriptPath );
        BufferedReader in = new BufferedReader( new FileReader(file) );
        String command = "";
        String line = null;
        while( (line = in.readLine()) != null ){
            if( TextUtil.isBlank(line) && cache != null )
                continue;
            String text = line.trim();

            // skip comments
            if( text.startsWith(STRINGS[143]) && cache != null )
                continue;
            command = (command + " " + text).trim();
            if( !command.endsWith(";") )
                continue;
            command = command.substring( 0, command.length()-1 );

            executed: {
                LogConfig.appLogger.debug( STRINGS[11]+command );
                if( command.startsWith(STRINGS[82]) ) {
                    statement.execute( command );
                    if( cache != null )
                        break executed;
                }
                statement.executeUpdate( command );
            }
            command = "";
            if( cache == null )
                break;
        }
    }

    public static String escapeText( String text ) {
        String[] cache = getStringCache();
        if( TextUtil.isBlank(text) )
            return text;
        int k;
        do {
            if( (k = text.indexOf( STRINGS[118] )) == -1 )
                break;
            text = text.substring( 0, k ) + STRINGS[153] + text.substring(k+2);
        } while( cache != null );
        while( (k = text.indexOf( "\n" )) != -1 ) {
            text = text.substring( 0, k )+STRINGS[184]+text.substring(k+1);
            if( cache == null )
                break;
        }
        while( (k = text.indexOf( "\r" )) != -1 ) {
            text = text.substring( 0, k ) +STRINGS[184]+text.substring(k+1);
            if( cache == null )
                break;
        }
        return text;
    }

    public static String normalizeString( String original ) {
        String[] cache = getStringCache();
        if( original == null || original.equals("") )
            return original;
        String normalized = "";
        int k;
        while( (k=original.indexOf("'")) != -1 ) {
            normalized += (original.substring( 0, k ) + STRINGS[44]);
            original = original.substring( k+1 );
            if( cache == null )
                break;
        }
        return (normalized + original).trim();
    }

    // formats text according to driver preferences
    public static String formatString( String value ) {
        String[] cache = getStringCache();
        if( TextUtil.isBlank(value) )
            return null;
        String formatted = "";
        int k;
        if( properties.getProperty( STRINGS[76], STRINGS[178] ).equals(STRINGS[87]) ) {
            while( (k=value.indexOf("\\")) != -1 ) {
                formatted += (value.substring( 0, k ) + STRINGS[105]);
                value = value.substring( k+1 );
                if( cache == null )
                    break;
            }
            value = (formatted + value).trim();
            formatted = "";
        }

        while( (k=value.indexOf("'")) != -1 ) {
            formatted += ( value.substring( 0, k ) + STRINGS[44] );
            value = value.substring( k+1 );
            if( cache == null )
                break;
        }
        formatted = "'" + (formatted + value).trim() + "'";
        return formatted;
    }

    // convert int to unescaped, nonlocalized string
    public static String intToString( int value ) {
        return value+"";
    }

    public static String longToString( long value ) {
        return value+"";
    }

    public static String doubleToString( double value ) {
        return value+"";
    }

    public static String getBooleanLabel( boolean value ) {
        String yes = properties.getProperty( STRINGS[138], STRINGS[95] );
        String no = properties.getProperty( STRINGS[155], STRINGS[23] );
        if( value )
            return yes;
        else
            return no;
    }

    public static String formatDateTime( Date date ) {
        if( date == null )
            return null;
        // the engine's calendar and digits in any language (a Thai program wrote the Buddhist year: each Save added 543)
        SimpleDateFormat formatter = new SimpleDateFormat( STRINGS[103], Locale.ROOT );
        return "'"+formatter.format( date )+"'";
    }

    public static String cleanString( String text ) {
        String[] cache = getStringCache();
        if( TextUtil.isBlank(text) )
            return "";
        String formatted = "";
        int spot;
        text = text.trim();

        while( (spot = text.indexOf("\r")) != -1 ) {
            text = text.substring( 0, spot )+""+text.substring( spot+1 );
            if( cache == null )
                break;
        }

        while( (spot = text.indexOf("\n")) != -1 ) {
            formatted += ( text.substring( 0, spot ) + STRINGS[96] );
            text = text.substring( spot+1 );
            if( cache == null )
                break;
        }
        formatted = (formatted + text).trim();
        return formatted;
    }

    public static String formatDateWithMarkers( Date date ) {
        String formatted = null;
        if( date != null ) {
            SimpleDateFormat formatter = new SimpleDateFormat( settings.getString(STRINGS[52]) );
            formatted = formatter.format( date );
            String marker = properties.getProperty( STRINGS[61],"'" );
            formatted = marker + formatted + marker;
        }
        return formatted;
    }

    public static String formatObject( final Object object ) {

        if( object instanceof String ) {
            String text = cleanString( (String) object );
            return text;
        }
        else if( object instanceof Date ) {
            Date date = (Date) object;
            String text = formatDateWithMarkers( date );
            return text;
        } else
            return object.toString();
    }

    public static boolean hasSeparator( String label ) {
        if( label.indexOf("|") == -1 )
            return false;
        return true;
    }

    public static boolean isEmptyString( String text ) {
        return text.equals("");
    }

    //*******************************************************************************
    // Configuration
    //*******************************************************************************
    // open the connection, returns true if successful
    private boolean connect(final String url, final String user, final String password, final boolean newDatabase, final boolean add) {
        String[] cache = getStringCache();
        connected = false;
        try {
            LogConfig.appLogger.debug( STRINGS[29]+url );
            Properties connectionProperties = new Properties();
            if( !newDatabase )
                connectionProperties.setProperty( STRINGS[129], STRINGS[140] );
            connectionProperties.setProperty( STRINGS[157], user );
            if( !TextUtil.isBlank(password) )
                connectionProperties.setProperty( STRINGS[183], password );
            connectionProperties.setProperty( STRINGS[8], STRINGS[87] );
            try {
                connection = DriverManager.getConnection( url, connectionProperties );

                // test simple sql command (throws exception if missing)
                if( add ) {
                    String s = STRINGS[91];
                    Statement statement = createStatement();
                    statement.executeQuery( s );
                    statement.close();
                }
            } catch (SQLException ex) {
                LogConfig.appLogger.debug( ex, ex );

                // for a specific failure, move the file beside the database aside and retry once
                String message = ex.getMessage();
                if( TextUtil.isBlank(message) )
                    throw ex;
                if( !message.startsWith(STRINGS[5]) )
                    throw ex;
                if( TextUtil.isBlank(this.path) )
                    throw ex;
                File file = new File( this.path+STRINGS[1] );
                if( !file.exists() )
                    throw ex;
                LogConfig.appLogger.debug( STRINGS[130] );
                if( !file.renameTo(new File(this.path+STRINGS[131])) )
                    throw ex;
                LogConfig.appLogger.debug( STRINGS[171]+url );
                connection = DriverManager.getConnection( url, connectionProperties );
            }

            DatabaseMetaData dbmd = connection.getMetaData();
            LogConfig.appLogger.debug( STRINGS[84]+dbmd.getURL()+STRINGS[160]+dbmd.getDriverName()+STRINGS[27]+dbmd.getDriverVersion() );
            connected = true;
            return true;
        } catch (SQLException ex) {
            LogConfig.appLogger.debug( ex, ex );
            String message = TextUtil.describeException( ex );
            if( message.startsWith(STRINGS[20]) )
                message = STRINGS[134]+message.substring(31);
            if( message.indexOf(STRINGS[158]) != -1 )
                message = settings.getString(STRINGS[177]);
            if( message.indexOf(STRINGS[57]) != -1 )
                message = settings.getString(STRINGS[48]);
            if( message.indexOf(STRINGS[2]) != -1 || message.indexOf(STRINGS[64]) != -1 )
                message = settings.format( STRINGS[56], new Object[]{message});
            Object args[] = new Object[]{ url, message };
            ErrorDialogTask runnable = new ErrorDialogTask( this, args );
            shown: {
                if( SwingUtilities.isEventDispatchThread() ) {
                    Dialogs.showError( null, null, settings.format(STRINGS[120],args), settings.getString(STRINGS[111]) );
                    if( cache != null )
                        break shown;
                }
                try {
                    SwingUtilities.invokeAndWait( runnable );
                } catch (InterruptedException intex) {
                } catch (InvocationTargetException intex) {
                    LogConfig.appLogger.debug( intex, intex );
                }
            }
            this.url = "";
            this.path = "";
            this.fileName = "";
            return false;
        } catch (Exception ex) {
            ErrorLog.log( STRINGS[168] + this.url, ex );
            this.url = "";
            this.path = "";
            this.fileName = "";
            return false;
        }
    }

    // free connection resources, optionally backing up a standalone database first
    public void close( final boolean backup ) {
        String[] cache = getStringCache();
        try {
            LogConfig.appLogger.debug( STRINGS[21]+backup );

            if( mode == 1 ) {
                if( backup && Settings2.getLocationMode() == 0 && isConnected() && connection != null ) {

                    final String backupPath = path + STRINGS[26];
                    int retries = 0;
                    while( true ) {
                        // move the previous backup aside, retrying while the file is still held
                        try {
                            File file = new File( backupPath );
                            if( file.exists() )
                                FileUtils.moveFile( backupPath, backupPath+STRINGS[22] );
                        } catch (IOException exz) {
                            retries++;
                            LogConfig.appLogger.debug( STRINGS[31]+retries+STRINGS[139] );
                            if( retries < 3 ) {
                                try {
                                    Thread.sleep( 500L );
                                } catch (InterruptedException ex2) {
                                }
                                if( cache != null )
                                    continue;
                            }
                            LogConfig.appLogger.debug( STRINGS[159] );
                            exz.printStackTrace();
                        }
                        LogConfig.appLogger.debug( STRINGS[42]+backupPath );
                        try {
                            FileUtils.makeDirectory( new File( backupPath ).getParentFile() );
                            String normalized = normalizeString( backupPath );
                            Statement statement = createStatement();
                            statement.executeQuery( STRINGS[50]+normalized+"' BLOCKING" );
                            statement.close();
                            break;
                        } catch (SQLException ex) {
                            ErrorLog.log( STRINGS[100] + this.getFileName(), ex );
                            break;
                        }
                    }
                }

                if( this.connection != null ) {
                    Statement statement = this.createStatement();
                    int runCount = settings.getInt( STRINGS[169], 1 );
                    counted: {
                        if( runCount >= 10 ) {
                            LogConfig.appLogger.debug( STRINGS[156] );
                            statement.executeUpdate( STRINGS[33] );
                            runCount = 1;
                            if( cache != null )
                                break counted;
                        }
                        LogConfig.appLogger.debug( STRINGS[34]+runCount+"" );
                        statement.executeUpdate( STRINGS[24] );
                        runCount++;
                    }
                    settings.putInt( STRINGS[77], runCount );
                    statement.close();
                    if( backup ) {

                        // touch the collection file
                        try {
                            if( !TextUtil.isBlank(this.path) ) {
                                File dir = (new File(this.path)).getParentFile();
                                File file = new File( dir, this.fileName );
                                if( file.exists() ) {
                                    LogConfig.appLogger.debug( STRINGS[14] + file );
                                    file.setLastModified( (new Date()).getTime() );
                                }
                            }
                        } catch (Exception e) {
                            LogConfig.appLogger.debug( e, e );
                        }
                    }
                }
            }

            if( connection!=null ) {
                connection.close();
                connection = null;
            }
            if( isConnected() )
                saveSettings();

            LogConfig.appLogger.debug( STRINGS[147] );
        } catch (Exception ex) {
            ErrorLog.log( STRINGS[100] + this.getFileName(), ex );
        }
    }

    // shutdown without backup
    public void shutdown() {
        try {
            if( mode != 1 )
                return;
            LogConfig.appLogger.debug( STRINGS[123] );
            if( connection!=null ) {
                Statement statement = createStatement();
                statement.executeUpdate( STRINGS[163] );
                statement.close();
                connection.close();
                connection = null;
            }
            LogConfig.appLogger.debug( STRINGS[127] );
        } catch (Exception ex) {
            ErrorLog.log( STRINGS[0] + this.getFileName(), ex );
        }
    }

    // compact database
    public boolean compactAndClose() {
        try {

            LogConfig.appLogger.debug( STRINGS[108] );

            if( connection!=null ) {
                String command = STRINGS[150];
                Statement statement = createStatement();
                LogConfig.appLogger.debug( command );
                statement.executeUpdate( command );
                statement.close();
                connection.close();
                connection = null;
            }
            LogConfig.appLogger.debug( STRINGS[147] );
            return true;
        } catch (Exception ex) {
            ErrorLog.log( STRINGS[100] + this.getFileName(), ex );
            return false;
        }
    }

    public void shutdownSafely() {
        String[] cache = getStringCache();
        try {
            LogConfig.appLogger.debug( STRINGS[104] );
            if( mode == 1 ) {
                LogConfig.appLogger.debug( STRINGS[38] );
                if( connection != null ) {
                    createStatement().executeUpdate( STRINGS[24] );
                    if( cache == null )
                        LogConfig.appLogger.debug( STRINGS[99] );
                }
            } else {
                LogConfig.appLogger.debug( STRINGS[99] );
            }
            LogConfig.appLogger.debug( STRINGS[147] );
        } catch (Exception ex) {
            LogConfig.appLogger.debug( ex, ex );
        }
    }

    // store the connection details as the most recent entry
    public void saveSettings() {
        rotateBackups();
        String prefix = STRINGS[154];
        LogConfig.appLogger.debug( STRINGS[15]+this.mode );
        settings.putInt( prefix+STRINGS[121], this.mode );
        LogConfig.appLogger.debug( STRINGS[146]+url );
        settings.putValue( prefix+STRINGS[58], url );
        LogConfig.appLogger.debug( STRINGS[70]+driverClass );
        settings.putValue( prefix+STRINGS[106], driverClass );
        LogConfig.appLogger.debug( STRINGS[122]+"****" );
        settings.putEncrypted( prefix+STRINGS[66], user );
        LogConfig.appLogger.debug( STRINGS[16]+host );
        settings.putValue( prefix+STRINGS[170], host );
        LogConfig.appLogger.debug( STRINGS[172]+port );
        settings.putValue( prefix+STRINGS[73], port );
        LogConfig.appLogger.debug( STRINGS[162]+options );
        settings.putValue( prefix+STRINGS[94], options );
        LogConfig.appLogger.debug( STRINGS[137]+path );
        settings.putValue( prefix+STRINGS[3], path );
        LogConfig.appLogger.debug( STRINGS[109]+this.fileName );
        settings.putValue( prefix+STRINGS[30], this.fileName );
        LogConfig.appLogger.debug( STRINGS[10]+databaseName );
        settings.putValue( prefix+STRINGS[166], databaseName );
        LogConfig.appLogger.debug( STRINGS[181]+userName );
        settings.putValue( prefix+STRINGS[47], userName );
        LogConfig.appLogger.debug( STRINGS[110]+"****" );
        settings.putValue( prefix+STRINGS[62], password );
        if( !TextUtil.isBlank(path) ) {
            String parent = new File( path ).getParentFile().getParent();
            LogConfig.appLogger.debug( STRINGS[116]+parent );
            settings.putValue( prefix+STRINGS[114], parent );
        }
        if( Settings2.getApplication() != null )
            setStringCache( new String[4] );
    }

    //*******************************************************************************
    // Cache
    //*******************************************************************************
    // shift stored entries down to make room for this connection
    public void rotateBackups(){

        String[] cache = getStringCache();
        if( settings.getValue( STRINGS[67], "" ).equals(this.fileName) )
            return;

        // find the entry matching this connection
        int count = settings.getCount( STRINGS[72] );
        int index = 0;
        while( index<count ) {
            if( settings.getValue(STRINGS[88]+index+STRINGS[59],"").equals(this.fileName) && cache != null )
                break;
            index++;
            if( cache == null )
                break;
        }

        if( index>=count )
            index = count-1;

        // shift values down to this entry, starting with the bottom
        while( index>0 ) {
            final String prev = STRINGS[145]+(index-1)+".";
            final String cur = STRINGS[145]+index+".";

            settings.remove( cur+STRINGS[149] );
            settings.remove( cur+STRINGS[101] );
            settings.remove( cur+STRINGS[113] );
            settings.remove( cur+STRINGS[25] );
            settings.remove( cur+STRINGS[45] );
            settings.remove( cur+STRINGS[128] );
            settings.remove( cur+STRINGS[63] );
            settings.remove( cur+STRINGS[142] );
            settings.remove( cur+STRINGS[180] );
            settings.remove( cur+STRINGS[78] );
            settings.remove( cur+STRINGS[102] );
            settings.remove( cur+STRINGS[80] );
            settings.remove( cur+STRINGS[12] );

            // set new values
            settings.putValue( cur+STRINGS[121], settings.getValue(prev+STRINGS[121],"") );
            settings.putValue( cur+STRINGS[58], settings.getValue(prev+STRINGS[58],"") );
            settings.putValue( cur+STRINGS[106], settings.getValue(prev+STRINGS[106],"") );
            settings.putValue( cur+STRINGS[66], settings.getValue(prev+STRINGS[66],"") );
            settings.putValue( cur+STRINGS[170], settings.getValue(prev+STRINGS[170],"") );
            settings.putValue( cur+STRINGS[73], settings.getValue(prev+STRINGS[73],"") );
            settings.putValue( cur+STRINGS[94], settings.getValue(prev+STRINGS[94],"") );
            settings.putValue( cur+STRINGS[3], settings.getValue(prev+STRINGS[3],"") );
            settings.putValue( cur+STRINGS[30], settings.getValue(prev+STRINGS[30],"") );
            settings.putValue( cur+STRINGS[114], settings.getValue(prev+STRINGS[114],"") );
            settings.putValue( cur+STRINGS[166], settings.getValue(prev+STRINGS[166],"") );
            settings.putValue( cur+STRINGS[47], settings.getValue(prev+STRINGS[47],"") );
            settings.putValue( cur+STRINGS[62], settings.getValue(prev+STRINGS[62],"") );
            index--;
            if( cache == null )
                break;
        }
    }

    //*******************************************************************************
    // Access
    //*******************************************************************************
    // obtain the key generated by the last insertion
    public long getGeneratedKey( Statement statement ) {

        PreparedStatement ps = null;
        ResultSet results;
        long lastKey = -1;

        try {

            String keyCommand = properties.getProperty( STRINGS[43] );
            // if no command use JDBC standard
            if( TextUtil.isBlank(keyCommand) )
                results = statement.getGeneratedKeys();
            else {

                if( statement instanceof PreparedStatement ) {
                    ps  = connection.prepareStatement( keyCommand );
                    results = ps.executeQuery();
                }
                else
                    results = this.executeQuery( statement, keyCommand );

            }
            if( results.next() )
                lastKey = results.getLong( 1 );
            if( ps!=null )
                ps.close();
        } catch (SQLException ex) {
            LogConfig.appLogger.debug( ex, ex );
            lastKey = -1;
        }
        LogConfig.appLogger.debug( STRINGS[144]+lastKey );

        return lastKey;
    }

    public long getGeneratedId( Statement statement ) {
        return getGeneratedKey( statement );
    }

    public Statement createStatement() throws SQLException {
        return connection().createStatement();
    }

    public Statement createStatementWithOptions( int resultSetType, int resultSetConcurrency ) throws SQLException {
        return connection().createStatement( resultSetType, resultSetConcurrency );
    }

    // the connection; none (closed, or its server not reached again) fails as a broken one does (it threw past the callers'
    // catch: a form's Save, Undo and reading left the window busy for good)
    private Connection connection() throws SQLException {
        if( connection == null )
            throw new SQLException( "No connection" );
        return connection;
    }

    // obtain prepared statement, requesting generated keys unless the driver property says otherwise
    public PreparedStatement prepareStatement( final String command ) throws SQLException {

        String property = properties.getProperty( STRINGS[43] );
        PreparedStatement preparedStatement;
        if( !TextUtil.isBlank(property) )
            preparedStatement = connection().prepareStatement( command );
        else
            preparedStatement = connection().prepareStatement( command, command.startsWith(STRINGS[81])?Statement.RETURN_GENERATED_KEYS:Statement.NO_GENERATED_KEYS );
        return preparedStatement;
    }

    //*******************************************************************************
    // Driver loading helpers
    //*******************************************************************************
    public void loadJdbcDriver() {

        try {
            // this assumes that the driver is in the class path
            Class.forName( STRINGS[79] ).newInstance();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // load a JDBC driver, adding its jar to the system class loader if needed
    public static void loadDriver( final String driverClass, final String jarPath ) throws ClassNotFoundException {

        String[] cache = getStringCache();
        LogConfig.appLogger.debug( STRINGS[161]+driverClass+STRINGS[132]+jarPath );
        URL url = null;
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        if( !TextUtil.isBlank(jarPath) ) {
            try {
                url = BrowserLauncher.toUrl( new File(jarPath) );
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            LogConfig.appLogger.debug( STRINGS[74] + url );
            URLClassLoader sysloader = new URLClassLoader( new URL[]{url}, loader );
            loader = sysloader;

            // only add the jar if it is not already on the class path
            URL[] urls = sysloader.getURLs();
            boolean shouldAdd = true;
            if( urls!=null ) {
                for( int j = 0; j < urls.length; j++ ) {
                    LogConfig.appLogger.debug( STRINGS[151]+urls[j] );
                    if( urls[j].sameFile(url) )
                        shouldAdd = false;
                    if( cache == null )
                        break;
                }
            }
            if( shouldAdd ) {
                try {
                    Class[] parameterTypes = new Class[]{URL.class};
                    Method method = URLClassLoader.class.getDeclaredMethod( STRINGS[119], parameterTypes );
                    method.setAccessible( true );
                    method.invoke( sysloader, url );
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
        try {

            // caller will handle class not found exception
            DriverManager.registerDriver( new DriverShim( (Driver) Class.forName( driverClass, true, loader ).newInstance() ) );
        } catch (ClassNotFoundException ex) {
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setStringCache(String[] str){
        stringCache=str;
    }

    public static String [] getStringCache(){
        return stringCache;
    }
}
