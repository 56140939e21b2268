package com.cynedor.ui;

import com.cynedor.ui2.ClickableItem;
import com.cynedor.ui2.Dialogs;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.FileUtils;
import com.cynedor.util.LogConfig;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.SwingUtilities;
import javax.xml.ws.http.HTTPException;

import org.python.util.PythonInterpreter;

/** background task that loads a page and runs its site script */
class ScriptLoadTask extends BackgroundTask {
 // ---Members-----
 private long resultCode;
 private int progress;
 final String url;
 final int mode;
 final AppContext session;
 final SiteScraper host;
 private String statusText;
 private String target, message;
 final Runnable progressUpdater = new ProgressRefresher(this);
 private static final String[] messages;
 // masks applied to the packed message strings
 private static final int[] MASK = {21, 100, 63, 8, 111, 67, 42};

 static {
  String[] table = new String[22];
  int count = unpack(table, 0, "M?dW.\u00070S5xI7\u00030N;\u000cr3yU+\u0003>D\"yS)\u0011M?dW.\u00070S5xI7\u00030T\"g\u001aM?dW.\u00070Q\"d[)\u0012mR~hS5\u0019{B$bR<\u0014M?dW.\u00070S5xI7\u00030O?o]/\u0016\u0012M?dW.\u00070D\"yS)YjH$gY", 52);
  unpack(table, count, "V\u0004Z)\u001e#LqE_m\n0Ng\u0016\u0013F\u0010Pg\u0007,L4\u0011VlN1Hf\u000cN}N\u0011x\nQb\u001b2\u0005q\u0017Lf\u001clC`\u0011N\u0013x\nQb\u001b2\u0005f\u0000M|\u00026\u0005`\u000cJe\u000b\u0014x\nQb\u001b2\u0005d\u0017Qn\u001c'XgKZf\u0000'\u0018x\nQb\u001b2\u0005d\u0017Qn\u001c'XgKKy\n#_}\u000bY\u0016x\nQb\u001b2\u0005f\u0000M|\u00026\u0005w\nSy\u000f0Np\u0017x\nQb\u001b2\u0005d\u0017Qn\u001c'XgKLl\u000f&Bz\u0002\u0015x\nQb\u001b2\u0005f\u0000M|\u00026\u0005a\u0015Zh\u001a'O\u0008r\u000cRlTm\u0004;\u0013x\nQb\u001b2\u0005f\u0000M|\u00026\u0005`\u000cJe\u000b\u0019x\nQb\u001b2\u0005d\u0017Qn\u001c'XgK]f\u00032Jf\u000cPn\u0016x\nQb\u001b2\u0005d\u0017Qn\u001c'XgK_m\n+Es\u0012x\nQb\u001b2\u0005f\u0000M|\u00026\u0005z\nPl\u0011x\nQb\u001b2\u0005f\u0000M|\u00026\u0005a\u0017R\u0011x\nQb\u001b2\u0005f\u0000M|\u00026\u0005a\u0017R", 1);
  messages = table;
 }
 // ---Constructors-------------------
 ScriptLoadTask(SiteScraper h, String u, int mod, AppContext ss) {
  super();
  host = h;
  url = u;
  mode = mod;
  session = ss;
 }
 // ---Functions-----------------
 /**
  * loads the page and runs the site script
  * @return null
  */
 @Override
 public Object doInBackground() {
  boolean debug = AppContext.getSessionKey() == null;
  try {
   resultCode = -1;
   host.lastStatusCode = 0;
   host.connection.resetReferer();
   if (host.urlIndex.isGenericAgent())
    host.connection.setGenericUserAgent();
   String content = null;
   String filename = null;
   PythonInterpreter interpreter;     // jython interpreter
   host.connection.blockForLoad();
   progress = 10;
   statusText = messages[3];
   try {
    SwingUtilities.invokeAndWait(progressUpdater);
   } catch (InterruptedException e) {
   }
   fetch: {
    if (url.substring(0, 8).equalsIgnoreCase(messages[15])) {
     // read the page from a local file
     URL theURL = new URL(url);
     filename = theURL.getFile();
     host.responseBody = new String(FileUtils.readBytes(filename));
     if (debug)
      break fetch;
    }
    // get page from web
    content = host.urlIndex.getContentType();
    host.responseBody = host.connection.fetch(new URL(url), content);
   }

   progress = 60;
   statusText = messages[13];
   try {
    SwingUtilities.invokeAndWait(progressUpdater);
   } catch (InterruptedException e) {
   }
   // create interpreter, pass url
   AppContext.setBusy(true);
   interpreter = host.executeScript(null, host.urlIndex.getScript(), url);
   try {
    ClickableItem.prepare(host.responseBody, content);
    LogConfig.appLogger.debug(messages[7] + host.urlIndex.getScriptPath());
    interpreter.execfile(host.urlIndex.getScriptPath());  // execute script
   } catch (Exception exc) {
    LogConfig.appLogger.debug(messages[1], exc);
   }
   host.afterScript(interpreter);
   switch (mode) {
    case 1:
     progress = 90;
     statusText = messages[18];
     try {
      SwingUtilities.invokeAndWait(progressUpdater);
     } catch (InterruptedException e) {
     }
     resultCode = host.getScriptId(interpreter);
     target = SiteScraper.settings.getString(messages[20]);
     message = messages[0];
     if (debug)
      break;
     // fall through to scraping
    case 2:
     progress = 90;
     statusText = messages[11];
     try {
      SwingUtilities.invokeAndWait(progressUpdater);
     } catch (InterruptedException e) {
     }
     CollectionStats collectionStats = session.getStats();
     if ((collectionStats == null) || (collectionStats.selectedKey() == -1));
     else try {
      resultCode = Long.parseLong((String) collectionStats.selectedRowKeys().elementAt(0));
      host.applyResult(resultCode, interpreter, true);
     } catch (NumberFormatException nfe) {
     }
     target = SiteScraper.settings.getString(messages[2]);
     message = messages[14];
     break;
    case 3:
     progress = 90;
     statusText = messages[17];
     try {
      SwingUtilities.invokeAndWait(progressUpdater);
     } catch (InterruptedException e) {
     }
     CollectionStats stats = session.getStats();
     if ((stats == null) || (stats.selectedKey() == -1));
     else try {
      resultCode = Long.parseLong((String) stats.selectedRowKeys().elementAt(0));
      host.applyResult(resultCode, interpreter, false);
     } catch (NumberFormatException nfe) {
     }
     target = SiteScraper.settings.getString(messages[21]);
     message = messages[12];
     break;
   }
   AppContext.setBusy(false);
   AppContext.getDatabase().reload();
  } catch (java.net.MalformedURLException mux) {
   LogConfig.appLogger.debug(messages[6]);
  } catch (HTTPException he) {
   LogConfig.appLogger.debug(he);
   host.lastStatusCode = he.getStatusCode();
  } catch (Exception e) {
   LogConfig.appLogger.debug(e, e);
  }
  return null;
 }

 /** completion: hides the progress dialog and shows the outcome
   */
 @Override
 public void done() {
  host.progressDialog.setProgress(100);
  host.progressDialog.setMessage(messages[10]);
  host.progressDialog.setVisible(false);
  if (host.lastStatusCode != 0) {            // report the HTTP error
   String server = "";
   try {
    server = new URL(url).getHost();
   } catch (MalformedURLException mx) {
   }
   final Object[] args = {
    new Integer(host.lastStatusCode),
    server};
   Dialogs.showMessage(session, session.getWindow(),
    SiteScraper.settings.getFormatted(messages[8], args),
    SiteScraper.settings.getString(messages[5]));
  } else {
   if (resultCode > 0) {                          // show page
    host.showPage(session, resultCode);
    Dialogs.showResult(session, session.getWindow(),
     message, !SiteScraper.settings.isSet(message), target,
     SiteScraper.settings.getString(messages[9]));
   } else if (resultCode == -1)
    Dialogs.showMessage(session, session.getWindow(),
     SiteScraper.settings.getString(messages[19]),
     SiteScraper.settings.getString(messages[16]));
   else if (resultCode == -2)
    Dialogs.showMessage(session, session.getWindow(),
     SiteScraper.settings.getString(messages[4]),
     SiteScraper.settings.getString(messages[16]));
  }
 }

 static int getProgress(ScriptLoadTask task) {
  return task.progress;
 }

 static String getStatusText(ScriptLoadTask task) {
  return task.statusText;
 }

 /** splits a packed string of length-prefixed parts and unmasks each part into the table */
 private static int unpack(String[] table, int index, String packed, int key) {
  int length = 16;
  int pos = -1;
  while (true) {
   pos++;
   table[index++] = unmask(packed.substring(pos, pos + length), key);
   pos += length;
   if (pos >= packed.length())
    return index;
   length = packed.charAt(pos);
  }
 }

 private static String unmask(String part, int key) {
  char[] chars = part.toCharArray();
  int i = 0;
  do {
   chars[i] = (char) (chars[i] ^ (key ^ MASK[i % 7]));
   i++;
  } while (i < chars.length);
  return new String(chars).intern();
 }
}
