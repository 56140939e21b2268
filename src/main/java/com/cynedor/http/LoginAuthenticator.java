package com.cynedor.http;

import com.cynedor.util.PasswordDialog;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

class LoginAuthenticator extends Authenticator {

	final HTTPConnection connection;
    // Called when password authorization is needed.  Subclasses should
    // override the default implementation, which returns null.
    protected PasswordAuthentication getPasswordAuthentication() {
    	boolean result;
    	// a proxy that asks is answered with the user the Proxy page saved (its box asked for them again, empty), once a
    	// request: a proxy that refuses them gets the box (they were sent again and again)
    	if (getRequestorType() == RequestorType.PROXY && System.getProperty("http.proxyUser", "").length() > 0
    			&& answered.add(getRequestingHost() + ":" + getRequestingPort() + ":" + System.getProperty("http.proxyUser") + ":" + System.getProperty("http.proxyPassword")))
    		return new PasswordAuthentication(System.getProperty("http.proxyUser"), System.getProperty("http.proxyPassword", "").toCharArray());
	       	java.lang.Object args[] = { getRequestingPrompt(),
			 getRequestingSite() };
	       	PasswordDialog dlg = 
	       	new PasswordDialog(null, 
	       	HTTPConnection.settings.format(
		prompts[0],
			args));

		dlg.setVisible(true);
		result = dlg.isConfirmed();
		
		if(result)
			return new PasswordAuthentication(dlg.getUserName(), dlg.getPassword());
		
        throw new RuntimeException(HTTPConnection.settings.format(	prompts[1], args));
 
    }

    /** The proxies answered with the Proxy page's user in this request (in the session, a user saved again was not sent). */
    private final java.util.Set answered = new java.util.HashSet();

    LoginAuthenticator(HTTPConnection httpconnection) {
        connection = httpconnection;
    }
	
	
	private static final String[] prompts;
	// Decodes the prompt table.
	static {
		String as[] = new String[2];
		int count = 0;
		String s = "Vf%\u000cb\u0016\u000eY{?R8\u001f\u0019J\u000fVf%\u000cb\u0016\u000eY{?R\"\u0015\u000f[";
		int length = "Vf%\u000cb\u0016\u000eY{?R8\u001f\u0019J\u000fVf%\u000cb\u0016\u000eY{?R\"\u0015\u000f[".length();
		int chunk = 15;
		int pos = -1;
		while(true) {
			pos++;
			char ac[] = s.substring(pos, pos + chunk).toCharArray();
			int i = 0;
			do {
				ac[i] = (char)(ac[i] ^ (16 ^ (i % 7 == 0 ? 46 : i % 7 == 1 ? 2 : i % 7 == 2 ? 65 : i % 7 == 3 ? 108 : i % 7 == 4 ? 92 : i % 7 == 5 ? 106 : 113)));
				i++;
			} while(i < ac.length);
			as[count++] = (new String(ac)).intern();
			if((pos += chunk) >= length)
				break;
			chunk = s.charAt(pos);
		}
		prompts = as;
    }
}
