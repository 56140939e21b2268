package com.cynedor.ui;

import java.util.Vector;

import com.cynedor.ui2.FormPanel;
import com.cynedor.util.LogConfig;

public abstract class IndexedRecordStore extends FormPanel {

	// each element joins the fields of one settings entry with a separator
	protected static Vector entries;
	
	static {
		// decode the obfuscated string table: two encoded strings, each split into
		// length-prefixed chunks that are XORed with a per-string key and a 7-entry table
		String[] decoded = new String[19];
		int count = 0;
		String encoded = "\u001bE{\u000etAuPR\t\u001bE{\u000etAuPR";
		int encodedLength = encoded.length();
		char chunkLength = '\t';
		int pos = -1;
		int xorKey = 83;
		boolean secondString = false;
		while (true) {
			pos++;
			char[] a = encoded.substring(pos, pos + chunkLength).toCharArray();
			int i = 0;
			do {
				int tableKey;
				switch (i % 7) {
					case 0: {
						tableKey = 102;
					}
					break;
					case 1: {
						tableKey = 101;
					}
					break;
					case 2: {
						tableKey = 77;
					}
					break;
					case 3: {
						tableKey = 49;
					}
					break;
					case 4: {
						tableKey = 66;
					}
					break;
					case 5: {
						tableKey = 113;
					}
					break;
					default: {
						tableKey = 82;
					}
				}
				a[i] = (char) (a[i] ^ (xorKey ^ tableKey));
				i++;
			} while (i < a.length);
			decoded[count++] = new String(a).intern();
			pos += chunkLength;
			if (pos < encodedLength) {
				chunkLength = encoded.charAt(pos);
			}
			else if (!secondString) {
				// continue with the second encoded string
				encoded = ".\u00064N6\\6\u0018R`\u0005E\u000b/X*\u0007E\u000e/N\"\u001d+\u0005E\u001c9L*\u0005E\u001c9L*\u0006\u000e\u00064N6R\u0004E\u001d2P\u0007E\u00182Y)\u0015'\u0007E\u00182Y)\u0015'\u0004E\u001d2P\u0007E\u001b5Z)\u0015'\u0005E\u000b/X*\u0007E\u000e/N\"\u001d+\u0008E\u00070H&\u00131\u0018\u0006\u000e\u00064N6R\u0008E\u00070H&\u00131\u0018\u0007E\u001b5Z)\u0015'";
				encodedLength = encoded.length();
				chunkLength = '\n';
				pos = -1;
				xorKey = 13;
				secondString = true;
			}
			else {
				break;
			}
		}
		keyNames = decoded;
	}
	
	private static final String[] keyNames;
	public IndexedRecordStore( String defaultTitle, String defaultSubtitle ) {
		super(defaultTitle, defaultSubtitle);
	}
	
	protected String getField( int i ) {
		if (entries == null) return "";
		String entry = (String) entries.elementAt(i);
		int j = entry.indexOf(";");
		if (j == -1) return "";
		return entry.substring(0,j);
	}
	
	protected int getIntField( int i ) {
		if (entries == null) return -1;
		String entry = (String) entries.elementAt(i);
		int j = entry.indexOf(";");
		if (j == -1) return -1;
		String field = entry.substring(j+1);
		j = field.indexOf(";");
		if (j == -1) return -1;
		field = field.substring(0,j);
		try {
			return Integer.parseInt(field);
		} catch (java.lang.NumberFormatException e ) {
			LogConfig.appLogger.debug(e,e);
			return -1;
		}		
	}

	protected void saveEntries() {
		String token = FlowGuard.value();
		entries = new Vector();
		int i = 0;
		do {
			int totalPages = settings.getInt(keyNames[16]+i+keyNames[6], -1);
			if (totalPages == -1 
			&& token == null) 
				return; //no more entries
			
			String	entry = "";
			
			String defaultPublisherName = settings.getString(keyNames[7]+i, "");
			LogConfig.appLogger.debug(keyNames[2]+defaultPublisherName);
			entry += defaultPublisherName 			
					+ ";" + totalPages 
				
			+ ";" + settings.getString(keyNames[7]+i+keyNames[13],"") 
			+ ";" + settings.getString(keyNames[7]+i+keyNames[4],"") 
			+ ";" + settings.getString(keyNames[7]+i+keyNames[10],"")
			+ ";" + settings.getString(keyNames[7]+i+keyNames[12],"")
			+ ";" + settings.getString(keyNames[7]+i+keyNames[8],"")
			+ ";" + settings.getString(keyNames[7]+i+keyNames[17],"")
			+ ";" + settings.getString(keyNames[7]+i+keyNames[1],"");
			entries.addElement(entry);
			i++;
		} while (token == null);
	}
	
	@Override
	public boolean isComplete() {
		// write each field of every entry to a separate settings key.

		// clear previous values (if any)
		String token = FlowGuard.value();
		int i = 0;
		for (;;) {
			if (settings.getInt(keyNames[7]+i+keyNames[5],-1) == -1)
				break; //no more entries
			settings.remove(keyNames[7]+i);
			settings.remove(keyNames[7]+i+keyNames[5]);
			settings.remove(keyNames[7]+i+keyNames[3]);
			settings.remove(keyNames[7]+i+keyNames[14]);
			settings.remove(keyNames[7]+i+keyNames[9]);
			settings.remove(keyNames[7]+i+keyNames[18]);
			settings.remove(keyNames[7]+i+keyNames[11]);
			settings.remove(keyNames[7]+i+keyNames[15]);
			settings.remove(keyNames[7]+i+keyNames[0]);
			i++;
			if (token != null) break;
		}
		
		int e = 0;
		if (entries != null) e= entries.size();
		for( i=0; i<e; ++i ) {
			String entry = (String) entries.elementAt(i) + ";";
			int j = entry.indexOf(";");
			if (j != -1) {                                   
				Object obj = entry.substring(0,j);              
				entry = entry.substring(j+1);
				j = entry.indexOf(";");
				if( !obj.equals("") )
					settings.putString(keyNames[7]+i, (String)obj);
			}
			if (j != -1) {                                   
				Object obj = entry.substring(0,j);              
				entry = entry.substring(j+1);
				j = entry.indexOf(";");
				if( !obj.equals("") )
					settings.putString(keyNames[7]+i+keyNames[5], (String)obj);
			}
			if (j != -1) {                                   
				Object obj = entry.substring(0,j);              
				entry = entry.substring(j+1);
				j = entry.indexOf(";");
				if( !obj.equals("") )
					settings.putString(keyNames[7]+i+keyNames[3], (String)obj);
			}
			if (j != -1) {                                   
				Object obj = entry.substring(0,j);              
				entry = entry.substring(j+1);
				j = entry.indexOf(";");
				if( !obj.equals("") )
					settings.putString(keyNames[7]+i+keyNames[14], (String)obj);
			}
			if (j != -1) {                                   
				Object obj = entry.substring(0,j);              
				entry = entry.substring(j+1);
				j = entry.indexOf(";");
				if( !obj.equals("") )
					settings.putString(keyNames[7]+i+keyNames[9], (String)obj);
			}
			if (j != -1) {                                   
				Object obj = entry.substring(0,j);              
				entry = entry.substring(j+1);
				j = entry.indexOf(";");
				if( !obj.equals("") )
					settings.putString(keyNames[7]+i+keyNames[18], (String)obj);
			}
			if (j != -1) {                                   
				Object obj = entry.substring(0,j);              
				entry = entry.substring(j+1);
				j = entry.indexOf(";");
				if( !obj.equals("") )
					settings.putString(keyNames[7]+i+keyNames[11], (String)obj);
			}
			if (j != -1) {                                   
				Object obj = entry.substring(0,j);              
				entry = entry.substring(j+1);
				j = entry.indexOf(";");
				if( !obj.equals("") )
					settings.putString(keyNames[7]+i+keyNames[15], (String)obj);
			}
			if (j != -1) {                                   
				Object obj = entry.substring(0,j);              
				entry = entry.substring(j+1);
				j = entry.indexOf(";");
				if( !obj.equals("") )
					settings.putString(keyNames[7]+i+keyNames[0], (String)obj);
			}
			if (token != null) break;
		}
		return true;
	}
	
}
