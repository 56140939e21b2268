package com.cynedor.ui;

import com.cynedor.http.HTTPConnection;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.PageList;
import com.cynedor.ui2.ProgressDialog;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.ui2.TaggedList;
import com.cynedor.ui2.ItemValue;
import com.cynedor.ui2.ClickableItem;
import com.cynedor.util.IsbnUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.xml.ws.http.HTTPException;

import org.python.util.PythonInterpreter;

public abstract class SiteScraper {
	// shared resources:
	protected static Settings2 settings;
	
	// the pages processed:
	protected PageList pageList;
	
	// retriever status:
	protected boolean succeeded;
	protected UrlIndex urlIndex;
	protected ProgressEvent progressEvent;
	
	// cached lookup values:
	protected static String lookbackValue;
	protected static String markedValue;
	protected static String composedValue;
	protected static String secondMarkedValue;
	
	// transient properties:
	protected HTTPConnection connection;
	protected int totalCount;
	protected int successCount;
	protected int failureCount;
	protected int skippedCount;
	protected int errorCount;
	protected int sizeDelta;
	protected int warningCount;
	protected int missingCount;
	protected Vector missingItems;
	protected int multiResultCount;
	protected Vector multiResultItems;
	protected int lastStatusCode;
	protected int httpErrorCount;
	protected Vector httpErrorItems;
	protected String responseBody;
	protected boolean stopRequested;
	protected boolean throttled;
	protected ProgressDialog progressDialog;
 	
 	// progress properties for scripts:
 	protected boolean scriptSucceeded;
 	protected long cacheKey;
/**
 * Object creation.
 * @param l com.cynedor.ui2.ItemSelectionListener
 */
public SiteScraper(ItemSelectionListener l) {
	super();
	settings = Settings2.getInstance();
	
	// instantiate connection:
    connection = new HTTPConnection();
    connection.setSuppressBase(true);
    connection.resetReferer();
    HTTPConnection.loadAll(l);
    
    PythonInterpreter.initialize(System.getProperties(), null, new String[0]);
    
	// retrieval properties:
	stopRequested = false;
}
/**
 *  Check the status of the current connection.
 * 
 *  @return a boolean indicating if the connect succeeded or failed.
 */
public boolean checkConnection() {
	boolean connectionOk = false;
	
	// check connection state:
	if (HTTPConnection.isFirstLoaded()) {
		connectionOk = true;
		
		return connectionOk;
	}
	
	try {
		// create a new connection:
	  	HTTPConnection conn = new HTTPConnection();
	    conn.setSuppressBase(true);
	    conn.resetReferer();
	    
		// fetch a page:
		URL url = new URL(settings.getString(strings[12]));
		String response = conn.fetch(url);
		if (response == null) {
			connectionOk = false;
		} else {
			// check response:
			if (response.indexOf(strings[31]) == -1) {
				connectionOk = true;
			} else {
				LogConfig.appLogger.debug(strings[10] + response);
				
				connectionOk = false;
			}
		}
	} catch (Exception e) {
		// assume connection not established:
		LogConfig.appLogger.debug(e, e);
		connectionOk = false;
	}
	
	return connectionOk;
}
/** The names the product frames give to checkConnection(). */
public boolean isPermitted() {
	return checkConnection();
}
public boolean isConfigured() {
	return checkConnection();
}
/**
 * Returns the values of the total counter.
 * @return int
 */

public int getTotalCount() {
	return totalCount;
}
public int getErrorCount() {
	return errorCount;
}
public int getSizeDelta() {
	return sizeDelta;
}
public int getWarningCount() {
	return warningCount;
}
public int getMissingCount() {
	return missingCount;
}
public int getMultiResultCount() {
	return multiResultCount;
}
public int getHttpErrorCount() {
	return httpErrorCount;
}
public int getSuccessCount() {
	return successCount;
}
public int getFailureCount() {
	return failureCount;
}
public int getSkippedCount() {
	return skippedCount;
}
public void startImportWithProgress(AppContext c, String isbns, int importMode) {
	urlIndex = createUrlIndex();
	
	// trim input:
	int end = isbns.indexOf("\n");
	if (end != -1) {
		isbns = isbns.substring(0, end);
	}
	while ((end = isbns.indexOf("\r")) != -1) {
		isbns = isbns.substring(0, end) + isbns.substring(end + 1);
	}
	// strip formatting:
	while ((end = isbns.indexOf(strings[71])) != -1) {
		isbns = isbns.substring(0, end) + "" + isbns.substring(end + 3);
	}
	while ((end = isbns.indexOf(strings[73])) != -1) {
		isbns = isbns.substring(0, end) + "" + isbns.substring(end + 3);
	}
	while ((end = isbns.indexOf(strings[66])) != -1) {
		isbns = isbns.substring(0, end) + "" + isbns.substring(end + 3);
	}
	while ((end = isbns.indexOf(strings[39])) != -1) {
		isbns = isbns.substring(0, end) + "" + isbns.substring(end + 3);
	}
	
	// display status:
	LogConfig.appLogger.debug(strings[21] + isbns);
	
	// check isbn:
	String isbn = isbns.replace(" ", "");
	int id = urlIndex.lookup(isbn);
	if (id == -1) {
		Dialogs.showMessage(c, null, settings.getString(strings[42]), 
				settings.getString(strings[28]));
		
		return;
	}
	
	// create retrieval dialog:
	progressDialog = new ProgressDialog(c, 0, 100);
	progressDialog.setMessage(strings[44]);
	progressDialog.centerOn(c);
	progressDialog.setVisible(true);
	progressDialog.setProgress(10);
	
	urlIndex.select(id);
	
	// create and run a thread:
	ScriptLoadTask task = new ScriptLoadTask(this, isbn, importMode, c);
	task.start();
    
}
/**
 * Looks up a single isbn and starts its retrieval in the background.
 */
public void startImport(AppContext c, String isbns) {
	urlIndex = createUrlIndex();
	
	// trim input:
	int end = isbns.indexOf("\n");
	if (end != -1) {
		isbns = isbns.substring(0, end);
	}
	
	// display status:
	LogConfig.appLogger.debug(strings[32] + isbns);
    
	// check isbn:
	String isbn = isbns;
	int id = urlIndex.lookup(isbn);
	if (id == -1) {
   		if (settings.getNotificationMode() == 3) {
			Toolkit.getDefaultToolkit().beep();
   		} else {
   			Dialogs.showMessage(c, null,
   			settings.getString(strings[36]),
   			settings.getString(strings[18]));
   		}
		
		return;
	}
	urlIndex.select(id);
	
	// create retrieval dialog:
	progressDialog = new ProgressDialog(c, 0, 100);
	progressDialog.setMessage(strings[40]);
	progressDialog.centerOn(c);
	progressDialog.setVisible(true);
	progressDialog.setProgress(10);
	
	// start retrieval:
	PageRetrievalTask task = 
		new PageRetrievalTask(this, isbn, c);
	task.start();

}
/**
 * Import images and associated data based on user's XML input.
 */
public abstract void runImport(PageList pList, TaggedList iSet, 
		boolean reload, boolean deleteCover, ItemSelectionListener l);
/**
 * Process the items in our list model.
 */
public void processPageList(PageList pList, TaggedList iSet, 
		Hashtable params, ItemSelectionListener pl) {
	LogConfig.appLogger.debug(strings[50]);
		
	LogConfig.appLogger.debug(strings[17] + pList.toString());
	
	LogConfig.appLogger.debug(strings[19] + iSet.toString());
	
	LogConfig.appLogger.debug(strings[46] + params.toString());
	
	// set cached reference:
	pageList = pList;
	
	// reset counters:
	totalCount = 0;
	successCount = 0;
	sizeDelta = 0;
	
	// transient properties:
	failureCount = 0;
	missingCount = 0;
	skippedCount = 0;
	missingItems = new Vector();
	multiResultCount = 0;
	multiResultItems = new Vector();
	httpErrorCount = 0;
	httpErrorItems = new Vector();
	lastStatusCode = 0;
	stopRequested = false;

	// check for stop request:
	if (isStopRequested()) {
		return;
	}
		
	// process pages:
	Object[] args = { "", "" };
	
	pList.rewind();
	
	LogConfig.appLogger.debug(settings.getString(strings[25]));
	
	// run on event thread:
	while(runOnEventThread()) {
		args[0] = pList.getName();
		LogConfig.appLogger.debug(settings.format(strings[37], args));
	}
	
	// count items:
	LogConfig.appLogger.debug("");
	AppContext.getInstance().reload();
	
	LogConfig.appLogger.debug(strings[22]);
	
	// enforce a minimum wait time between requests: 
	totalCount = iSet.getModel().getSize();
	int minimumInterval = settings.getInt(strings[9], 5000);
	throttled = false;
	LogConfig.appLogger.debug(strings[68] + minimumInterval);
	
	// clear cached lookup values:
	clearCachedValues();
	
	for (int i = 0; i < totalCount; i++) {
		if ((i + 1) % 1000 == 0 && pl != null) {
			progressEvent = new ProgressEvent(this);
			progressEvent.setCurrent(i + 1);
			progressEvent.setTotal(totalCount);
			progressEvent.setMessage(
					settings.getString(strings[33]));
			
			pl.onItemRemoved(progressEvent);
		}
		
		// update progress:
		if (pl != null) {
			progressEvent = new ProgressEvent(this);
			progressEvent.setCurrent(i + 1);
			progressEvent.setTotal(totalCount);
			pl.onItemRemoved(progressEvent);
		}
		
		// check for stop request:
		if (isStopRequested()) {
			return;
		}
		
		// wait a minimum time between lookups:
		if (throttled && minimumInterval > 0) {
			try {
				LogConfig.appLogger.debug(strings[7]);
				Thread.sleep(minimumInterval);
			} catch (InterruptedException e) {
				// thread stopped or interrupted 
				return;
			} 
		}
		
		String isbns = ((ItemValue)iSet.getModel().getElementAt(
				i)).toString();
		
		// check if item is completed:
		if (isbns.startsWith(strings[53])) {
			((ItemValue)iSet.getModel().getElementAt(
					i)).setStatus(3);

			skippedCount++;
			continue;
		}
		
		// set up status:
		String isbn = isbns.trim();
		int end = isbn.indexOf(" ");
		if (end != -1) {
			isbn = isbn.substring(0, end);
		}
		isbn = IsbnUtils.stripSeparators(isbn);
		String formattedIsbn = IsbnUtils.formatIsbnPrefix(isbn);
		args[0] = formattedIsbn;    
		LogConfig.appLogger.debug(settings.format(strings[56], args));

		int oldCount = AppContext.getInstance().getSize(isbn);

		// check if item is cached:
		if (AppContext.getInstance().getItem(isbn) == null) {
			missingCount++;
			
			((ItemValue)iSet.getModel().getElementAt(
					i)).setStatus(0);
			
			continue; // item isn't loaded
		}
		
		throttled = true;
		
		pList.rewind();
		
		// run scripts:
		PythonInterpreter interp = runScriptsForPage(pList, isbn, params);
		
		// check script result:
		if (scriptSucceeded) {
			successCount++;
			((ItemValue)iSet.getModel().getElementAt(i)).setStatus(2);
			((ItemValue)iSet.getModel().getElementAt(i)).setValue(
						formattedIsbn + strings[64] + 
						AppContext.getInstance().getDescription(isbn));
					
			// adjust size delta:
			int newCount = AppContext.getInstance().getSize(isbn);
			sizeDelta += (newCount - oldCount);
			
			AppContext.getInstance().markUpdated(cacheKey);
		} else {
			failureCount++;

			((ItemValue)iSet.getModel().getElementAt(i)).setStatus(4);
			((ItemValue)iSet.getModel().getElementAt(i)).setValue(
					formattedIsbn + strings[48] +  
					AppContext.getInstance().getDescription(isbn));
		}
		
		// check if the result contains multiple items:
		if (interp != null && extractMedia(interp) != null) {
			MediaObject mediaObject = extractMedia(interp);
			if (mediaObject.getResultCount() > 1) {
				multiResultCount++;
				((ItemValue)iSet.getModel().getElementAt(i)).setStatus(5);
				
				multiResultItems.addElement(formattedIsbn + 
						strings[1] + (i + 1) + "");
			}
		}
		
		// check last status code:
		if (lastStatusCode != 0) {
			httpErrorCount++;
			((ItemValue)iSet.getModel().getElementAt(i)).setStatus(6);
			
			httpErrorItems.addElement(formattedIsbn + 
					strings[35] + (i + 1) + "");
		}

		// update progress:
		if (pl != null) {
			progressEvent = new ProgressEvent(this);
			progressEvent.setCurrent(i + 1);
			progressEvent.setTotal(totalCount);
			pl.onItemRemoved(progressEvent);
		}
	}
	
	printStatistics();
	LogConfig.appLogger.debug(settings.getString(strings[4]));
}
/**
 *  Runs the appropriate scripts for this book.
 *  
 *  @param pList the list of pages.
 *  @param isbn an isbn string.
 *  @param params the dynamic parameter table.
 *  @return an interpreter instance.
 */
public PythonInterpreter runScriptsForPage(PageList pList, 
		String isbn, Hashtable params) {
	PythonInterpreter interp = null;
	isbn = isbn.trim();
		
	int end = isbn.indexOf(" ");
	if (end != -1) {
		isbn = isbn.substring(0, end);
	}
	isbn = IsbnUtils.stripSeparators(isbn);
	String formattedIsbn = IsbnUtils.formatIsbnPrefix(isbn);
	Object[] args = { formattedIsbn, "" };   
	LogConfig.appLogger.debug(settings.format(strings[69], args));
	scriptSucceeded = false;
	lastStatusCode = 0;
	if (isbn == null) {
		return interp;
	}
	
	// run scripts:
	for (; pList.nextPage(); ) {
		// check for stop request:
		if (isStopRequested()) {
			return interp;
		}
		
		args[0] = isbn;
		args[1] = pList.getName();
		LogConfig.appLogger.debug(settings.format(strings[65], args));
		LogConfig.appLogger.debug("");
		
		// obtain the url for this page:
		String url = null;
		try {
			String pageUrl = pList.getUrl(isbn);
			
			// bypass default lookup:
			if (pageUrl.equals("")) {
				LogConfig.appLogger.debug(
						settings.format(strings[15], args));
				
				continue;
			}
			
			args[1] = pageUrl;
			LogConfig.appLogger.debug(
				settings.format(strings[47], args));
				
			String referrer = pList.getReferrer();
			
			// remove previous referrer:
			connection.setReferer(referrer);
				
			connection.blockForLoad();
				
			// expand placeholders:
			url = expandPlaceholders(pageUrl);
			
			// fetch the page:
			int tagStart = url.indexOf(strings[43]);
			if (tagStart != -1) {
				URL submitUrl = new URL(url.substring(0, 
						tagStart));
				
				responseBody = connection.post(submitUrl, 
						"", url.substring(tagStart + 6));
			} else {
				URL getUrl = new URL(url);
				responseBody = connection.fetch(getUrl);
			}
				
			// check for stop request:
			if (isStopRequested()) {
				return interp;
			}
			
			// test for a valid response:
			if (responseBody == null) {
				LogConfig.appLogger.debug(
					settings.getString(strings[62]));
				continue;
			}
				
			ClickableItem.prepare(responseBody, referrer);
		} catch (HTTPException e) {	
			LogConfig.appLogger.debug(e);
			lastStatusCode = e.getStatusCode();
			continue;  // process next URL
		} catch (Exception e) {
			LogConfig.appLogger.debug(strings[29], e);
			
			// check for stop request:
			if (isStopRequested()) {
				return interp;
			}
				
			continue;  // process next URL
		}
	
		// run script associated with this URL:
		LogConfig.appLogger.debug(strings[52] + formattedIsbn);
			
		// execute the script:
		try {
			interp = executeScript(interp, pList.getName(), url);
			
			LogConfig.appLogger.debug(
					strings[74] + pList.getScriptFile());
			interp.execfile(settings.getPrimaryDirectory() + pList.getScriptFile());
		} catch(Exception e){
			LogConfig.appLogger.debug(strings[13], e);
		}
		
		// check for stop request:
		if (isStopRequested()) {
			return interp;
		}
		
		LogConfig.appLogger.debug(strings[60] + formattedIsbn);
		
		afterScript(interp);
		
		try {
			// apply the change:
			if (applyScriptResult(isbn, params, interp)) {
				scriptSucceeded = true;
			}
		} catch(Exception e){
			LogConfig.appLogger.debug(e, e);
			LogConfig.appLogger.debug(
				settings.format(strings[49], args));
		}
	}
	
	return interp;
}
/**
 *  Prepare the interpreter for the current script.
 * 
 *  @param interp the interpreter instance.
 *  @param filename the name of the (python) script.
 *  @param url the expanded url of the fetched page.
 *  @return a PythonInterpreter instance.
 */
public abstract PythonInterpreter executeScript(PythonInterpreter interp, 
		String filename, String url);
protected abstract void afterScript(PythonInterpreter interp);
/**
 * Return the media object held by the interpreter.
 */
protected abstract MediaObject extractMedia(PythonInterpreter interp);
protected abstract long getScriptId(PythonInterpreter interp);
/**
 * Apply the result of a script execution.
 * 
 * @param cacheKey the object id associated with the target Media object.
 * @param interp the PythonInterpretor instance.
 * @param commit a boolean indicating whether to commit or rollback.
 */
protected abstract void applyResult(long cacheKey,
		PythonInterpreter interp, boolean commit);
/**
 * Return a boolean indicating whether script succeeded.
 *
 * @param keyCode an isbn to associate with object.
 * @param params the dynamic parameter table.
 * @param interp a PythonInterpreter instance.
 * @return a boolean result.
 */
protected abstract boolean applyScriptResult(String keyCode, 
		Hashtable params, PythonInterpreter interp);
/**
 * Show retrieved results.
 */
protected abstract void showPage(AppContext c, long id);
/**
 * Create a url index.
 */
protected abstract UrlIndex createUrlIndex();
/**
 * Allow the user to cancel an in-progress request.
 */
public  void requestStop() {
	stopRequested = true;
}
/**
 * Return a boolean indicating if stop is requested.
 */
protected boolean isStopRequested() {
	return stopRequested;
}
/**
 * Clear cached lookup values.
 */
public static void clearCachedValues() {
	lookbackValue = null;
	markedValue = null;
	composedValue = null;
	secondMarkedValue = null;
}
/**
 * Returns a string with each placeholder token replaced by its fetched value.
 */
public static String expandPlaceholders(String s) {
	String template = s;
	
	int tagStart = template.indexOf(strings[26]);
	if (tagStart != -1) {
		template = template.substring(0, tagStart) +
			fetchLookbackValue() + template.substring(tagStart + 9);
	}
	
	tagStart = template.indexOf(strings[11]);
	if (tagStart != -1) {
		template = template.substring(0, tagStart) +
			fetchMarkedValue() + template.substring(tagStart + 12);
	}
	
	tagStart = template.indexOf(strings[55]);
	if (tagStart != -1) {
		template = template.substring(0, tagStart) +
			fetchComposedValue() + template.substring(tagStart + 12);
	}
	
	tagStart = template.indexOf(strings[16]);
	if (tagStart != -1) {
		template = template.substring(0, tagStart) +
			fetchSecondMarkedValue() + template.substring(tagStart + 9);
	}
	
	return template;
}
/**
 * Fetch a page and extract the value found shortly before a marker.
 */
private static String fetchLookbackValue() {
	if (lookbackValue != null) {
  		return lookbackValue;
	}
	
	try {
		// create connection:
      	HTTPConnection conn = new HTTPConnection();
      	conn.setSuppressBase(true);
		conn.resetReferer();
    
		// fetch page:
		String response = conn.fetch(new URL(settings.getString(strings[58])));
		
		// locate marker:
		int tagStart = response.indexOf(strings[20]);
		if (tagStart == -1) {
  			return null;
		}
		tagStart = tagStart - 200;
		response = response.substring(tagStart);
		
		// extract value:
		int tagEnd = response.indexOf(strings[14]);
		lookbackValue = response.substring(28 + tagEnd);
		tagEnd = lookbackValue.indexOf("\"");
		if (tagEnd != -1) {
			lookbackValue = lookbackValue.substring(0, tagEnd);
		}
		
		return lookbackValue;
	} catch (Exception e) {
		LogConfig.appLogger.debug(e, e);
		
		return null;
	}
}
/**
 * Fetch a page and extract the value following a marker.
 */
private static String fetchMarkedValue() {
	if (markedValue != null) {
		return markedValue;
	}
	
	try {
		// create connection:
		HTTPConnection conn = new HTTPConnection();
      	conn.setSuppressBase(true);
		conn.resetReferer();
    
		// fetch page:
		String response = conn.fetch(new URL(settings.getString(strings[41])));
		
		// extract value:
		int markStart = response.indexOf(strings[27]);
		if (markStart == -1) {
  			return null;
		}
		
		markedValue = response.substring(25 + markStart);
		markStart = markedValue.indexOf("\"");
		if (markStart != -1) {
			markedValue = markedValue.substring(0, markStart);
		}
		
		return markedValue;
	} catch (Exception e) {
		LogConfig.appLogger.debug(e, e);
		
		return null;
	}
}
/**
 * Fetch a page and build a value from two extracted parts.
 */
private static String fetchComposedValue() {
	if (composedValue != null) {
  		return composedValue;
	}
	
	try {
		// create connection:
      	HTTPConnection conn = new HTTPConnection();
      	conn.setSuppressBase(true);
		conn.resetReferer();
    
		// fetch page:
		String response = conn.fetch(new URL(settings.getString(strings[57])));
		
		// extract first part:
		int tagStart = response.indexOf(strings[61]);
		if (tagStart == -1) {
  			return null;
		}
		composedValue = strings[70] + response.substring(tagStart + 11);
		int markStart = composedValue.indexOf("\"");
		if (markStart != -1) {
			composedValue = composedValue.substring(0, markStart);
		}
			
		// extract second part:
		tagStart = response.indexOf(strings[0]);
		if (tagStart == -1) {
  			return null;
		}
		composedValue = composedValue + strings[24] + response.substring(tagStart + 11);
		markStart = composedValue.indexOf("\"");
		if (markStart != -1) {
			composedValue = composedValue.substring(0, markStart);
		}
		
		LogConfig.appLogger.debug(strings[63] + composedValue);

		return composedValue;
	} catch (Exception e) {
		LogConfig.appLogger.debug(e, e);
		
		return null;
	}
}
/**
 * Fetch a page and extract the value following another marker.
 */
private static String fetchSecondMarkedValue() {
	if (secondMarkedValue != null) {
  		return secondMarkedValue;
	}
	
	try {
		// create connection:
      	HTTPConnection conn = new HTTPConnection();
      	conn.setSuppressBase(true);
		conn.resetReferer();
    
		// fetch page:
		String response = conn.fetch(new URL(settings.getString(strings[67])));
		
		// extract value:
		int markStart = response.indexOf(strings[75]);
		if (markStart == -1) {
  			return null;
		}
		
		secondMarkedValue = response.substring(14 + markStart);
		markStart = secondMarkedValue.indexOf("\"");
		if (markStart != -1) {
			secondMarkedValue = secondMarkedValue.substring(0, markStart);
		}
		
		return secondMarkedValue;
	} catch (Exception e) {
		LogConfig.appLogger.debug(e, e);
		
		return null;
	}
}
/**
 *  Runs the status task on the event thread and returns its result.
 */
protected boolean runOnEventThread() { 
	try {
		SwingUtilities.invokeAndWait(invokeTask);
	} catch (Exception e) {
		LogConfig.appLogger.debug(e, e);
		succeeded = false;
	}
	
	return succeeded;
}
/**
 * Print a summary of the requested media.
 */
protected void printSummary() {
	// print any items that produced multiple results:
	if (multiResultCount > 0) {
		LogConfig.appLogger.debug("");
		LogConfig.appLogger.debug(settings.getString(strings[54]));

		for (int i = 0; i < multiResultCount; i++) {
			LogConfig.appLogger.debug((String)multiResultItems.elementAt(i));
		} 
		LogConfig.appLogger.debug("");
	}
	
	// print HTTP errors:
	if (httpErrorCount > 0) {
		LogConfig.appLogger.debug("");
		LogConfig.appLogger.debug(settings.getString(strings[6]));

		for (int i = 0; i < httpErrorCount; i++) {
			LogConfig.appLogger.debug((String)httpErrorItems.elementAt(i));
		}
		LogConfig.appLogger.debug("");
	}
	
	// print cache misses:	
	LogConfig.appLogger.debug("");
	LogConfig.appLogger.debug(settings.getString(strings[23]));
	
	for (int i = 0; i < missingCount; i++) {
		LogConfig.appLogger.debug((String)missingItems.elementAt(i));
	}
	LogConfig.appLogger.debug("");

	// print summary:
	Object[] args = { new Integer(totalCount) };
	LogConfig.appLogger.debug(
	  settings.format(strings[51], args));
	args[0] = new Integer(warningCount);
	LogConfig.appLogger.debug(
	  settings.format(strings[34], args));
	args[0] = new Integer(errorCount);
	LogConfig.appLogger.debug(
	  settings.format(strings[72], args));
	args[0] = new Integer(sizeDelta);
	LogConfig.appLogger.debug(
	  settings.format(strings[45], args));
	args[0] = new Integer(missingCount);
	LogConfig.appLogger.debug(
	  settings.format(strings[3], args));
	args[0] = new Integer(multiResultCount);
	LogConfig.appLogger.debug(
	  settings.format(strings[38], args));
	args[0] = new Integer(httpErrorCount);
	LogConfig.appLogger.debug(
	  settings.format(strings[5], args));
}
/**
 * Print retrieval statistic values 
 */
protected void printStatistics() {
	LogConfig.appLogger.debug("");
	Object[] args = { new Integer(totalCount) };
	LogConfig.appLogger.debug(
	settings.format(strings[59], args));
	args[0] = new Integer(successCount);
	LogConfig.appLogger.debug(
	settings.format(strings[2], args));
	args[0] = new Integer(sizeDelta);
	LogConfig.appLogger.debug(
	settings.format(strings[8], args));
 	args[0] = new Integer(failureCount);
	LogConfig.appLogger.debug(
	settings.format(strings[30], args));
}
final Runnable invokeTask = new BackgroundLoader(this);
private static final String[] strings;

// the resource strings are stored as two encrypted blocks of length-prefixed chunks:
static {
	String[] values = new String[76];
	int count = decryptBlock("2Pu^?\u000bu~\u00026\u001d\u0007r\u001f\u007fK6\u0003g\u00122PyT&\u001ei-KwK @!1Jx[\u00112PyT&\u001ei2Pq\u0011>\u00074-Zr\u000f2PyT&\u001ei2Pq\u00117\u0001);\u00152PyT&\u001ei2Pq\u0011;\u001a3.\u0011uP&\u00003\u000f2PyT&\u001ei2Pq\u0011;\u001a3.\u001f\t^\u007fK:\u0000 ~]sY<\u001c\"~K~Zs\u0000\"&K6S<\u0001,sJf\u00112PyT&\u001ei-KwK @47Es\u000f2PyT&\u001ei7QbZ!\u0018&2\u001b\u001dPxQ6\r37Px\u001f0\u0006\"=T6^=\u001d0;Ms[iN\u000c\u0005oWm\u0007 \u0002\u000c`_{\u000e\u00102PyT&\u001ei.My]6@2,S\u000c\r\\dV#\u001ag;MdP!\u001cbVxO&\u001ag*FfZnL/7[rZ=Lg(^zJ6Se\u000f2PyT&\u001ei2Pq\u0011 \u0005..\t\u0005kYt\u0016 \u0018lb\u0007\u000e^qZ Tg\u000c2PyT&\u001ei*VbS6\u0007\u0017KsR Tg\u000e0^{ZnL4;LeV<\u0000e\u0017\u0012PyT:\u0000 ~Jf\u001f'\u0006\"~OwX6N(8\u001f\u0014\u0012PyT:\u0000 ~Jf\u001f'\u0006\"~VbZ>\u001d\u00122PyT&\u001ei2Pq\u0011>\u00074-VxX\u0001\u0001\u00102PyT&\u001ei2Pq\u0011#\u000f ;L\t\u0005lSl\u0000'\u0008\u0010b\u0019bIwMs\u0007#c\u001df^!\u001a);M4\u001f%\u000f++Z+\u001d\u000c2PyT&\u001ei*VbS6\u0018\u001dPcS7N)1K6Y6\u001a$6\u001fbW6N7?Xs\u00132PyT&\u001ei-KwK @!?VzZ7\n\u0016kBos\u000b5,Pd\u0017\u0012PyT:\u0000 ~Jf\u001f'\u0006\"~OwX6N(8\u001f\u00142PyT&\u001ei.MyX!\u000b4-\u0011tJ \u0017\u00132PyT&\u001ei2Pq\u0011$\u000f50VxX \u0007r\u001f\u007fK6\u0003g\u00122PyT&\u001ei+Mz\u0011&\u0000,0PaQ\u000f2PyT&\u001ei2Pq\u0011#\u000f ;\u00162PyT&\u001ei2Pq\u0011>\u001b+*V8\\<\u001b)*\u0003{\r&\u00182PyT&\u001ei.MyX!\u000b4-\u0011pZ'\r/7Qq\u00122PyT&\u001ei.^dK=\u000b5pJdS\u00122PyT&\u001ei+Mz\u0011&\u0000,0PaQ\u0006\u0005oYl\u00073\u00182PyT&\u001ei.MyX!\u000b4-\u0011pZ'\r/7Qq\u000f2PyT&\u001ei2Pq\u0011 \u0007=;\u000c\u000e^d^>\u000b3;Me\u0005s\u000e2PyT&\u001ei2Pq\u0011&\u001c+\u000e~\u00126Q<\u001ag8PcQ7Tg\u00112PyT&\u001ei2Pq\u00115\u000f.2Zr\u0018\u000eMy\\6\u001d47Qq\u001f'\u0006\"~OwX6N+7Lb\u00102PyT&\u001ei2Pq\u0011'\u00013?S\u0017\u000cJxQ:\u0000 ~K~Zs\u001d$,VfKs\u0008(,\u001f\u0001}\u00132PyT&\u001ei2Pq\u0011>\u001b+*VfS6\u000c\u0005sY|\u0012\"\u0002\u0001tSf\u000e\u000f2PyT&\u001ei2Pq\u0011:\u001a\"3\u00112PyT&\u001ei2Pu^?\u000bi+Mz\u00122PyT&\u001ei-ZeL:\u0001)pJdS\u00122PyT&\u001ei-KwK @31KwS\u0010\r\\dV#\u001ag:PxZs\u0008(,\u001f", 40, values, 0);
	decryptBlock("5WrY8\u000cqy\u00051\u001a\u00105W~S!\u0019n5Wv\u00161\u00040-A\u0010\u001aW|H;\u001a%=\u0018gY8\u001c%c\u0018\u0003y\u00151\u000f5W~S!\u0019n5Wv\u0016'\u00004<\u0003|\u0008(\u00105W~S!\u0019n-Wz]:G5+T\u0017\u0014Q\u007fQ9\u001c-yQ\u007fL1\u001b68T1\u00109\u001aic\u0018\u000f5W~S!\u0019n5Wv\u00167\u0006$<\u00045Wr\u0015\u0003|\u0008P\u00115W~S!\u0019n5Wv\u00161\u001b26Jb\u0003|\u0008U\r\n[cQ$\u001d`?Q}]nI\u000e-Wz]:[`/Y}M1Tb", 47, values, count);
	strings = values;
}
private static int decryptBlock(String data, int key, String[] values, int count) {
	int length = data.length();
	int chunkLength = 11;
	int pos = -1;
	while (true) {
		pos++;
		values[count++] = decrypt(data.substring(pos, pos + chunkLength), key);
		pos += chunkLength;
		if (pos >= length) {
			return count;
		}
		chunkLength = data.charAt(pos);
	}
}
private static String decrypt(String chunk, int key) {
	char[] chars = chunk.toCharArray();
	for (int k = 0; k < chars.length; k++) {
		int mask;
		switch (k % 7) {
		case 0:
			mask = 118;
			break;
		case 1:
			mask = 23;
			break;
		case 2:
			mask = 62;
			break;
		case 3:
			mask = 23;
			break;
		case 4:
			mask = 123;
			break;
		case 5:
			mask = 70;
			break;
		default:
			mask = 111;
			break;
		}
		chars[k] = (char) (chars[k] ^ (key ^ mask));
	}
	return new String(chars).intern();
}
}
