package com.cynedor.http;

import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.io.Serializable;
import java.net.URL;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Cookie implements Serializable {

	public String name;
	public String value;
	public String domain;
	public String path;
	public String expiresText;
	public Date expires;
	public boolean secure;

	public Cookie(URL url, String raw) throws Exception {
		int pos, pos1, pos2;
		String str, str1;
		pos = raw.indexOf(";");
		if (pos == -1) {
			parseNameValue(raw);
			return;
		}

		str = raw.substring(0, pos);
		parseNameValue(str);

		str = raw.substring(pos + 1);
		str1 = str.toUpperCase();
		pos1 = str1.indexOf(keywords[10]);
		if (pos1 != -1) {
			str1 = str.substring(pos1 + 7);
			pos2 = str1.indexOf(";");
			if (pos2 == -1)
				checkDomain(url, str1);
			else
				checkDomain(url, str1.substring(0, pos2));
		} else {
			// Defaults from request
			checkDomain(url, url.getHost());
		}

		String s2 = str.toUpperCase();
		pos1 = s2.indexOf(keywords[6]);
		if (pos1 != -1) {
			str1 = str.substring(pos1 + 5);
			pos2 = str1.indexOf(";");
			if (pos2 == -1)
				setPath(str1);
			else
				setPath(str1.substring(0, pos2));
		}

		s2 = str.toUpperCase();
		pos1 = s2.indexOf(keywords[0]);
		if (pos1 != -1) {
			str1 = str.substring(pos1 + 8);
			pos2 = str1.indexOf(";");
			if (pos2 == -1)
				setExpires(str1);
			else
				setExpires(str1.substring(0, pos2));
		}

		s2 = str.toUpperCase();
		pos1 = s2.indexOf(keywords[7]);
		if (pos1 != -1) {
			str1 = str.substring(pos1);
			pos2 = str1.indexOf(";");
			if (pos2 == -1)
				setSecure(str1);
			else
				setSecure(str1.substring(0, pos2));
		}
	}

	private void parseNameValue(String str) {
		int	pos = str.indexOf("=");
		if (pos == -1)
			name = str;
		else {
			name = str.substring(0, pos);
			value = str.substring(pos + 1);
		}
	}

	private void checkDomain(URL url, String str) throws Exception {
		String str1 = url.getHost();
		if (str1.endsWith(str) && (str1.length() == str.length() || str.startsWith(".") || str1.charAt(str1.length() - str.length() - 1) == '.'))
			domain = str;
		else {
			Exception e1 = new Exception(new StringBuilder().append(
					keywords[8]).append(str).append(
					keywords[13]).append(str1).toString());
			LogConfig.appLogger.debug(e1.getMessage());
			throw e1;
		}
	}

	private void setPath(String str) {
		path = str;
	}

	private void setExpires(String str) {
		this.expiresText = str;
		expires = (new SimpleDateFormat(keywords[3])).parse(str,
				new ParsePosition(0));
	}

	private void setSecure(String str) {
		if (str.toUpperCase().equals(keywords[14]))
			secure = true;
		else
			secure = false;
	}

	public boolean equals(Object obj) {
		Cookie cookie = (Cookie) obj;
		// a cookie without Domain or Path holds none (the next one's comparison failed, and it was dropped)
		if (java.util.Objects.equals(domain, cookie.domain) && java.util.Objects.equals(path, cookie.path)
				&& name.equals(cookie.name))
			return true;
		else
			return false;
	}

	public String toString() {
		String s = new StringBuilder().append(
				keywords[4]).append(name).append(
				keywords[5]).append(value).append(
				keywords[9]).append(domain).append(
				keywords[12]).append(path).append(
				keywords[11]).append(expires).append(
				keywords[2]).append(expiresText).append(
				keywords[1]).append(secure).toString();
		if (HTTPConnection.getConfig() != null)
			HTTPConnection.setConfig(new Settings2[5]);
		return s;
	}

	private static final String keywords[];
	// Decodes the keyword table, which is stored in two blocks with different keys.
	static {
		String as[] = new String[15];
		int count = 0;
		String s = "G~kcF\nX?\t.\u0006HOw:yg\u001b\u000f.\u0006^Rd&ygU\u001b^q7\u007f?\u001dGc~\u00064+o/kvg96r{_\u001bb\\ufo\u001cHY45qx\u000cAITA}*+lGVO)\u0008.\u0006MKx:n?\u0005Rgob)\u0006Qcx\u007fF\n";
		int length = "G~kcF\nX?\t.\u0006HOw:yg\u001b\u000f.\u0006^Rd&ygU\u001b^q7\u007f?\u001dGc~\u00064+o/kvg96r{_\u001bb\\ufo\u001cHY45qx\u000cAITA}*+lGVO)\u0008.\u0006MKx:n?\u0005Rgob)\u0006Qcx\u007fF\n".length();
		int chunk = 8;
		int key = 93;
		int pos = -1;
		boolean lastBlock = false;
		while (true) {
			pos++;
			char ac[] = s.substring(pos, pos + chunk).toCharArray();
			int i = 0;
			do {
				ac[i] = (char) (ac[i] ^ (key ^ (i % 7 == 0 ? 95
						: i % 7 == 1 ? 123
								: i % 7 == 2 ? 102
										: i % 7 == 3 ? 119
												: i % 7 == 4 ? 73
														: i % 7 == 5 ? 18
																: 86)));
				i++;
			} while (i < ac.length);
			as[count++] = (new String(ac)).intern();
			if ((pos += chunk) < length) {
				chunk = s.charAt(pos);
				continue;
			}
			if (lastBlock)
				break;
			lastBlock = true;
			s = ":5*7\u0001]W\u0011<g\tRz#9\u0005R\u001e\u0010g\u0007:\u0015\n\u0017!}J\nRz\".\u0018Z\u0005\u001b)z\u0007Rz77\u001c[J\u0015^>(3\u001b\u0013\u0019\u0011.g;\tG\u0014\u0016z/9\u001bGW\u0006-\u001f\u0004\u0003:v";
			length = ":5*7\u0001]W\u0011<g\tRz#9\u0005R\u001e\u0010g\u0007:\u0015\n\u0017!}J\nRz\".\u0018Z\u0005\u001b)z\u0007Rz77\u001c[J\u0015^>(3\u001b\u0013\u0019\u0011.g;\tG\u0014\u0016z/9\u001bGW\u0006-\u001f\u0004\u0003:v".length();
			chunk = 10;
			key = 33;
			pos = -1;
		}

		keywords = as;
	}
}
