package com.cynedor.http;

import com.cynedor.util.LogConfig;

import java.net.MalformedURLException;
import java.net.URL;

public class ResolvedUrl extends RuntimeException
{
	private URL url;
	private String urlString;
	private static final String messages[];
	// Decodes the message table, which is stored in two blocks with different keys.
	static 
	{
		String as[] = new String[8];
		int count = 0;
		String s = "#@p*\u000e9q@\u0013\u0014Z.\u001f4B\u0008\tRm\u0014)u@Z\u0014Z)\u0002fA\u0019\u0012\u001f,\u000fpV\u001f\u0015L\u00109q@\u0013\u0014Z.\u001fq@Z\u0000M\"\u00064\n'{G\u001b\u0012V\"\u0005.\u0004\u000c9q@\u0013\u0014Z.\u001f4P\u0015F";
		int length = "#@p*\u000e9q@\u0013\u0014Z.\u001f4B\u0008\tRm\u0014)u@Z\u0014Z)\u0002fA\u0019\u0012\u001f,\u000fpV\u001f\u0015L\u00109q@\u0013\u0014Z.\u001fq@Z\u0000M\"\u00064\n'{G\u001b\u0012V\"\u0005.\u0004\u000c9q@\u0013\u0014Z.\u001f4P\u0015F".length();
		int chunk = 4;
		int key = 26;
		int pos = -1;
		boolean lastBlock = false;
		while(true)
		{
			pos++;
			char ac[] = s.substring(pos, pos + chunk).toCharArray();
			int i = 0;
			do
			{
				ac[i] = (char)(ac[i] ^ (key ^ (i % 7 == 0 ? 113 : i % 7 == 1 ? 14 : i % 7 == 2 ? 62 : i % 7 == 3 ? 96 : i % 7 == 4 ? 124 : i % 7 == 5 ? 37 : 87)));
				i++;
			} while(i < ac.length);
			as[count++] = (new String(ac)).intern();
			if((pos += chunk) < length)
			{
				chunk = s.charAt(pos);
				continue;
			}
			if(lastBlock)
				break;
			lastBlock = true;
			s = "j\u00000\u0003j\u00000";
			length = "j\u00000\u0003j\u00000".length();
			chunk = 3;
			key = 33;
			pos = -1;
		}
		messages = as;
	}




	public ResolvedUrl(URL url, String str) 
	{
		LogConfig.appLogger.
		debug(new StringBuilder().append(messages[3]).append(url.
				toString()).toString());
		LogConfig.appLogger.debug(new StringBuilder().append(messages[4]).append(str).toString());
		int i1;
		if (str.startsWith("/")){
			str = new StringBuilder().append(url.getProtocol()).append(messages[7]).append(url.getAuthority()).append(str).toString();
			LogConfig.appLogger.debug(new StringBuilder().append(messages[1]).append(url.toString()).toString());
			LogConfig.appLogger.debug(new StringBuilder().append(messages[5]).append(str).toString());
		}
		else if(str.length() < 4 || !str.substring(0, 4).toUpperCase().equals(messages[0])){
			i1 = url.getFile().lastIndexOf("/");
			String s1 = "";
			if(i1 != -1)
			{
				s1 = url.getFile().substring(0, i1 + 1);
			}
			str = new StringBuilder().append(url.getProtocol()).append(messages[6]).append(url.getAuthority()).append(s1).append(str).toString();
			LogConfig.appLogger.debug(new StringBuilder().append(messages[1]).append(url.toString()).toString());
			LogConfig.appLogger.debug(new StringBuilder().append(messages[5]).append(str).toString());
		}
		urlString = str.replace(" ", "%20");
		try
		{
			this.url = new URL(urlString);
		}
		catch(MalformedURLException exception)
		{
			LogConfig.appLogger.debug(messages[2]);
			LogConfig.appLogger.debug(exception, exception);
		}
	}

	public URL getUrl()
	{
		return url;
	}

}
