package com.cynedor.http;

import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.FileUtils;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import static com.cynedor.util.LogConfig.appLogger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Vector;

import javax.xml.ws.http.HTTPException;

/**
 * HTTP client that keeps its own cookies, sends browser-like headers and follows redirects.
 */
public class HTTPConnection {

   protected static Settings2 settings;

   protected HttpURLConnection connection;
   private URL currentUrl;
   private URL previousUrl;
   private String userAgent;
   private String referer;
   private static Vector cookies;
   private boolean loading = false;
   private boolean suppressBase;
   private int retryCount;
   private int redirectCount;
   private static boolean pending;
   private static boolean firstLoaded;
   private static boolean secondLoaded;
   private static final String[] strings;
   private static Settings2[] config;

   public HTTPConnection() {
      super();
      initialize();
   }


   private void initialize() {
      this.suppressBase = false;
      this.retryCount = 0;
      this.redirectCount = 0;
      resetUserAgent();
      resetReferer();
      Authenticator.setDefault(new LoginAuthenticator(this));
      ensureCookieJar();
   }

   public void resetUserAgent() {
      this.setUserAgent(settings.getProperty(strings[83], strings[39]) + "" + settings.getText(strings[86]) + strings[8]);
   }

   public void setGenericUserAgent() {
      this.setUserAgent(settings.getProperty(strings[56], strings[65]));
   }

   public void setUserAgent(String hdrUserAgent) {
      this.userAgent = hdrUserAgent;
   }

   public void resetReferer() {
      this.referer = settings.getProperty(strings[11], strings[45]);
   }

   public void setReferer(String hdrReferer) {
      this.referer = hdrReferer;
   }

   public String getContents(String sUrl) throws Exception {
      return getContents(sUrl, null);
   }
   public String getContents(String sUrl,String charset) throws Exception {
      try {
         URI uri = new URI(sUrl);
         URL url = uri.toURL();
         String data = fetch(url, charset);
         return data;

      }
      catch(Exception $x) {
         appLogger.debug($x, $x);
         throw $x;
      }

   }

   public String fetch(URL url) throws Exception {
      return this.fetch(url, (String) null);
   }

   public String fetch(URL url, String charset) throws Exception {
      try {
         this.previousUrl = this.currentUrl;
         this.currentUrl = url;
         appLogger.debug(strings[14] + url.toString());
         openConnection(url, true);
         String ret = readResponse(charset);
         this.connection.disconnect();
         return ret;
      }
      catch(ResolvedUrl $x) {
         String data = fetch($x.getUrl(), charset);
         return data;
      }
      catch(ProtocolException $x) {
         redirectCount++;
         if(redirectCount > 1) {
            redirectCount = 0;
            throw $x;
         }
         appLogger.debug(strings[15]);
         deleteCookies();
         String data = fetch(url);
         return data;
      }
      catch(Exception $x) {
         appLogger.debug($x, $x);
         throw $x;
      }
   }

   public String post(URL baseUrl, String relativeUrl, String postData) {
      appLogger.debug(strings[46] + baseUrl.toString());
      appLogger.debug(strings[22] + relativeUrl);
      appLogger.debug(strings[34] + postData);
      URL url = null;
      try {
         this.previousUrl = this.currentUrl;
         if(relativeUrl == null)
            url = baseUrl;
         else
            url = new URL(baseUrl, relativeUrl);
         appLogger.debug(strings[49] + url.toString());
         openConnection(url, true);
         this.connection.setRequestMethod(strings[35]);
         appLogger.debug(strings[47] + postData);
         PrintWriter out = new PrintWriter(this.connection.getOutputStream());
         out.print(postData);
         out.close();
         String response = readResponse(null);
         this.connection.disconnect();
         if(response.indexOf(strings[79]) != -1) {
            String newUrl = response.substring(response.indexOf(strings[82]) + 4);
            newUrl = newUrl.substring(0, newUrl.indexOf("\""));
            try {
               url = new URL(newUrl);
            }
            catch(MalformedURLException $x) {
               return response;
            }
            appLogger.debug(strings[87] + url.toString());
            return fetch(url);
         }
         else {
            return response;
         }
      }
      catch(ResolvedUrl $x) {
         appLogger.debug($x, $x);
         try {
            return fetch($x.getUrl());
         }
         catch(Exception e) {
            appLogger.debug(e, e);
            return null;
         }
      }
      catch(Exception $x) {
         appLogger.debug($x, $x);
         return null;
      }
   }

   public void downloadToPath(URL url, String path) throws Exception {
      this.download(url, new File(path));
   }

   public void download(URL url, File localFile) throws Exception {

      Settings2[] $p = getConfig();
      FileOutputStream fos = null;
      try {
         appLogger.debug(strings[63] + localFile.getAbsolutePath() + "");
         if(localFile.exists()) {
            if(!localFile.delete()) {
               appLogger.debug(strings[73] + localFile.getAbsolutePath() + "");
            }
         }
         fos = new FileOutputStream(localFile);
         appLogger.debug(strings[70] + url.toString() + "");
         this.openConnection(url, true);
         this.loading = true;
         BufferedInputStream bis = new BufferedInputStream(this.connection.getInputStream());
         byte[] buff = new byte[2048];
         int bytesRead;
         // Read bytes to the buffer
         while((bytesRead = bis.read(buff)) != -1) {
            fos.write(buff, 0, bytesRead);
            if($p != null)
               break;
         }
         bis.close();
         this.loading = false;
         this.connection.disconnect();
         fos.close();
      }
      catch(MalformedURLException $x) {
         appLogger.debug($x, $x);
      }
      catch(Exception $x) {
         appLogger.debug($x, $x);
         if(fos != null)
            fos.close();
         if(localFile != null)
            if(localFile.exists())
               localFile.delete();
         throw $x;
      }
   }

   private void openConnection(URL url, boolean async) throws Exception {
      Settings2[] $p = getConfig();
      try {
         // each request asks a proxy's user of its own authenticator: one that refused them is answered with them again
         // at the next request (the table window's connection, kept for the session, asked with the box from then on)
         Authenticator.setDefault(new LoginAuthenticator(this));
         this.connection = (HttpURLConnection) url.openConnection();
         this.connection.setDoInput(true);
         if(async) {
            this.connection.setDoOutput(true);
            if($p != null)
               this.connection.setDoOutput(false);
         }
         else {
            this.connection.setDoOutput(false);
         }
         this.connection.setAllowUserInteraction(false);
         this.connection.setUseCaches(false);
         if(!TextUtil.isBlank(this.referer)) {
            if(!this.referer.equals(strings[27])) {
               appLogger.debug(strings[23] + this.referer);
               this.connection.setRequestProperty(strings[18], this.referer);
            }
         }
         this.connection.setRequestProperty(strings[28], strings[62]);
         appLogger.debug(strings[75] + this.userAgent);
         this.connection.setRequestProperty(strings[55], userAgent);
         this.connection.setRequestProperty(strings[67], strings[84]);
         this.connection.setRequestProperty(strings[36], strings[74]);
         this.connection.setRequestProperty(strings[33], strings[20]);
         if(settings.getRedirectMode() == 2) {
            HttpURLConnection.setFollowRedirects(true);
            appLogger.debug(strings[13]);
            if($p != null) {
               HttpURLConnection.setFollowRedirects(false);
               appLogger.debug(strings[57]);
            }
         }
         else {
            HttpURLConnection.setFollowRedirects(false);
            appLogger.debug(strings[57]);
         }
         String host = url.getHost();
         String path = url.getFile();
         StringBuffer cookieList = new StringBuffer();
         for(int i = 0; i < cookies.size(); i++) {
            Cookie cookie = (Cookie) cookies.elementAt(i);
            // check domain and path applicability
            if(cookie.domain != null) {
               if(!host.endsWith(cookie.domain) || host.length() > cookie.domain.length() && !cookie.domain.startsWith(".") && host.charAt(host.length() - cookie.domain.length() - 1) != '.') {
                  if($p == null)
                     continue;
               }
            }
            if(cookie.path != null) {
               if(!path.startsWith(cookie.path)) {
                  if($p == null)
                     continue;
               }
            }
            if(cookie.expires != null) {
               if(cookie.expires.before(new Date())) {
                  if($p == null)
                     continue;
               }
            }
            if(cookieList.length() != 0) {
               cookieList.append(strings[3]);
            }
            cookieList.append(cookie.name + "=" + cookie.value);
            if($p != null)
               break;
         }
         if(cookieList.length() != 0) {
            this.connection.setRequestProperty(strings[78], cookieList.toString());
            appLogger.debug(strings[31] + cookieList.toString() + "");
         }
      }
      catch(Exception $x) {
         appLogger.debug(strings[60], $x);
         throw $x;
      }
   }

   private String readResponse(String charset) throws Exception {
      String s = null;
      Settings2[] $p = getConfig();
      this.loading = true;
      if(TextUtil.isBlank(charset))
         charset = strings[38];
      try {
         StringBuffer buffer = new StringBuffer();
         BufferedReader br = new BufferedReader(new InputStreamReader(this.connection.getInputStream(), charset));
         char[] buff = new char[2048];
         int bytesRead;
         String ref = this.connection.getURL().getRef();
         this.referer = this.connection.getURL().toString();
         if(ref == null || ref.equals("")) {
            this.currentUrl = this.connection.getURL();
         }
         if((ref != null && !ref.equals("")) || $p != null) {
            String urlStr = this.connection.getURL().toString();
            urlStr = urlStr.substring(0, urlStr.indexOf(ref) - 1);
            this.currentUrl = new URL(urlStr);
         }

         if(!this.suppressBase)
            buffer.append(strings[16] + this.currentUrl.toString() + strings[61]);
         appLogger.debug(strings[9] + this.connection.getURL().toString() + strings[69] + charset);

         while((bytesRead = br.read(buff)) != -1) {
            buffer.append(buff, 0, bytesRead);
            if($p != null)
               break;
         }
         br.close();
         appLogger.debug(strings[66]);
         String key;
         String val;
         int i = 1;
         while((key = this.connection.getHeaderFieldKey(i)) != null) {
            val = this.connection.getHeaderField(i);
            appLogger.debug(strings[42] + key + "" + val);
            if(key.toUpperCase().equals(strings[71])) {
               try {
                  Cookie cookie = new Cookie(this.connection.getURL(), val);
                  int index = cookies.indexOf(cookie);
                  if(index == -1) {
                     cookies.addElement(cookie);
                  }
                  if(index != -1 || $p != null) {
                     cookies.set(index, cookie);
                  }
               }
               catch(Exception e) {
                  // a cookie header that cannot be parsed is skipped
               }
            }
            i++;
            if($p != null)
               break;
         }
         i = 1;
         while((key = this.connection.getHeaderFieldKey(i)) != null) {
            val = this.connection.getHeaderField(i);
            appLogger.debug(strings[80] + key + "" + val);
            if(key.toUpperCase().equals(strings[64])) {
               appLogger.debug(strings[19] + this.connection.getResponseCode());
               if(this.connection.getResponseCode() == 301 || this.connection.getResponseCode() == 302 || this.connection.getResponseCode() == 303) {
                  this.loading = false;
                  throw new ResolvedUrl(this.connection.getURL(), val);
               }
            }
            i++;
            if($p != null)
               break;
         }
         this.loading = false;
         s = buffer.toString();
         this.retryCount = 0;
      }
      catch(ResolvedUrl $x) {
         this.retryCount++;
         if(this.retryCount > 10) {
            Object[] values = new Object[]{this.connection.getURL(), strings[37]};
            this.loading = false;
            s = settings.formatMessage(strings[81], values);
         }
         else {
            throw $x;
         }
      }
      catch(ProtocolException $x) {
         throw $x;
      }
      catch(UnknownHostException $x) {
         appLogger.debug(strings[10]);
         Object[] values = new Object[]{this.connection.getURL().getHost()};
         this.loading = false;
         this.retryCount = 0;
         s = settings.formatMessage(strings[5], values);
      }
      catch(FileNotFoundException $x) {
         appLogger.debug(strings[52], $x);
         Object[] values = new Object[]{this.connection.getURL()};
         this.loading = false;
         this.retryCount = 0;
         s = settings.formatMessage(strings[77], values);
      }
      catch(Exception $x) {
         appLogger.debug(strings[40], $x);
         int rc = this.connection.getResponseCode();
         if(rc == 503)
            throw new HTTPException(rc);
         Object[] values = new Object[]{this.connection.getURL(), TextUtil.describeException($x)};
         this.loading = false;
         this.retryCount = 0;
         s = settings.formatMessage(strings[43], values);
      }
      return s;
   }

   public void blockForLoad() {
      this.loading = true;
   }

   public void setSuppressBase(boolean b) {
      this.suppressBase = b;
   }

   public static void deleteCookies() {
      ensureCookieJar();
      cookies = new Vector();
   }

   public static void ensureCookieJar() {
      if(cookies == null)
         cookies = new Vector();
   }

   public static void loadAll(ItemSelectionListener p) {
      loadFirst(p);
      loadSecond(p);
   }

   public static void loadFirst(ItemSelectionListener p) {
      if(!firstLoaded) {
         HTTPConnection connection = null;
         appLogger.debug(strings[6]);
         try {
            connection = new HTTPConnection();
            connection.setSuppressBase(true);
            connection.blockForLoad();
            if(p != null) {
               ProgressEvent $x = new ProgressEvent(connection);
               $x.setMessage(settings.getText(strings[72]));
               p.onItemRemoved($x);
            }
            URL md5Url = new URL(settings.getText(strings[17]) + settings.getText(strings[68]));
            connection.downloadToPath(md5Url, settings.getPrimaryDirectory() + strings[25]);
            FileUtils.copyFile(settings.getPrimaryDirectory() + strings[90], settings.getPrimaryDirectory() + settings.getText(strings[88]));
            URL uUrl = new URL(settings.getText(strings[89]) + settings.getText(strings[53]));
            String updated_md5 = connection.fetch(uUrl);
            updated_md5 = updated_md5.trim();
            if(updated_md5.equals(settings.getPrimaryChecksum())) {
               appLogger.debug(strings[24]); // these are the same
               if(p != null) {
                  ProgressEvent $x = new ProgressEvent(connection);
                  $x.setMessage(settings.getText(strings[41]));
                  p.onItemRemoved($x);
               }
               firstLoaded = true;
               return;
            }
            appLogger.debug(strings[51]); // these are different
            if(p != null) {
               ProgressEvent $x = new ProgressEvent(connection);
               $x.setMessage(settings.getText(strings[2]));
               p.onItemRemoved($x);
            }
            URL standardUrl = new URL(settings.getText(strings[1]) + settings.getPrimaryArchiveName());
            connection.downloadToPath(standardUrl, settings.getPrimaryDirectory() + settings.getPrimaryArchiveName());
            if(p != null) {
               ProgressEvent $x = new ProgressEvent(connection);
               $x.setMessage(settings.getText(strings[7]));
               p.onItemRemoved($x);
            }

            if(settings.extractArchive(settings.getPrimaryDirectory() + settings.getPrimaryArchiveName(), settings.getPrimaryDirectory())) {
               if(p != null) {
                  ProgressEvent $x = new ProgressEvent(connection);
                  $x.setMessage(settings.getText(strings[85]));
                  p.onItemRemoved($x);
               }
                firstLoaded = true;
               return;
            }
            if(p != null) {
               ProgressEvent $x = new ProgressEvent(connection);
               $x.setMessage(settings.getText(strings[12]));
               p.onItemRemoved($x);
               return;
            }
         }
         catch(Exception $x) {
            appLogger.debug($x, $x);
            if(p != null) {
               ProgressEvent p0 = new ProgressEvent(connection);
               p0.setMessage(settings.getText(strings[44]));
               p.onItemRemoved(p0);
            }
         }
      }
   }

   public static void loadSecond(ItemSelectionListener p) {
      if(!secondLoaded) {
         HTTPConnection connection = null;
         appLogger.debug(strings[58]);
         try {
            connection = new HTTPConnection();
            connection.setSuppressBase(true);
            connection.blockForLoad();
            if(p != null) {
               ProgressEvent $x = new ProgressEvent(connection);
               $x.setMessage(settings.getText(strings[0]));
               p.onItemRemoved($x);
            }
            URL md5Url = new URL(settings.getText(strings[50]) + settings.getText(strings[26]));
            String h = connection.fetch(md5Url);
            h = h.trim();
            if(h.equals(settings.getSecondaryChecksum())) {
               appLogger.debug(strings[4]); // these are the same
               if(p != null) {
                  ProgressEvent $x = new ProgressEvent(connection);
                  $x.setMessage(settings.getText(strings[29]));
                  p.onItemRemoved($x);
               }
               secondLoaded = true;
               return;
            }
            appLogger.debug(strings[30]); // these are different
            if(p != null) {
               ProgressEvent $x = new ProgressEvent(connection);
               $x.setMessage(settings.getText(strings[59]));
               p.onItemRemoved($x);
            }
            URL standardUrl = new URL(settings.getText(strings[48]) + settings.getSecondaryArchiveName());
            connection.downloadToPath(standardUrl, settings.getSecondaryDirectory() + settings.getSecondaryArchiveName());
            if(p != null) {
               ProgressEvent $x = new ProgressEvent(connection);
               $x.setMessage(settings.getText(strings[54]));
               p.onItemRemoved($x);
            }

            if(settings.extractArchive(settings.getSecondaryDirectory() + settings.getSecondaryArchiveName(), settings.getSecondaryDirectory())) {
               if(p != null) {
                  ProgressEvent $x = new ProgressEvent(connection);
                  $x.setMessage(settings.getText(strings[32]));
                  p.onItemRemoved($x);
               }
               secondLoaded = true;
               return;
            }
            if(p != null) {
               ProgressEvent $x = new ProgressEvent(connection);
               $x.setMessage(settings.getText(strings[76]));
               p.onItemRemoved($x);
               return;
            }
         }
         catch(Exception $x) {
            appLogger.debug($x, $x);
            if(p != null) {
               ProgressEvent p0 = new ProgressEvent(connection);
               p0.setMessage(settings.getText(strings[21]));
               p.onItemRemoved(p0);
            }
         }
      }
   }

   public static boolean isFirstLoaded() {
      return firstLoaded;
   }

   public static void setConfig(Settings2[] argv) {
      config = argv;
   }

   public static Settings2[] getConfig() {
      return config;
   }
   static {
      setConfig(null);
      // String decryption: two packed blocks, each entry preceded by its length
      String es[] = new String[91];
      int count = 0;
      String packed = "H\u007f5sIk?X\u0012@q.y\u0012|t_}3{\u0017x)\u0002k3~\u0016@q.y\u0012|t_}3{\u0017x)\u0002})s\tk?H\u0002\u0017>\u0017h\u007f5sGo2I}*a\u0012azYp\"z\u0006b=Iz\u000fDj5bIi(^q3<\u000fc)X\u001cov$q\u000ce4K>5z\u0002,6Cq*?\u0012|z_}3{\u0017x)\u0018@q.y\u0012|t_}3{\u0017x)\u0002k/b\u0006o1Ep&\u0001\u0005\u0008~{ v\u000eb=\u000c\u000cyp*|\u0008{4\u000cv.a\u0013\u000cDj5bI~?J{3w\u0015\u0015@q.y\u0012|t_}3{\u0017x)\u0002x {\u000bi>\u0013jq-~\u0008{3Bya`\u0002h3^{\"f\u0014\tj{5q\u000fe4K>,|l.f\u0008o5@>$`\u0015c(\u0000>5`\u001ee4K> u\u0006e4\u000ci(f\u000fc/X>\"}\u0008g3Im\u000c\u0010| a\u0002,2^{'/E\u0012@q.y\u0012|t_}3{\u0017x)\u0002k3~\u0007~{'w\u0015i(\u000f~{2b\u0008b)I>\"}\u0003i`\u000c\u0005Or.a\u0002\u0011@q.y\u0012|tH\u007f5sIi(^q3\u0012~{-s\u0013e,I> v\u0003~?_m{2\t~{'w\u0015i(\u0016>\u0019\u007f}3{\u0017xzOv$q\u000c\u007f/A>4|\u0004d;By$v\tEp%w\u001f\"4Ii\u0014@q.y\u0012|tH\u007f5sIo2I}*a\u0012a\u0004Bq/w\u0006m}\"w\u0017x\u0013@q.y\u0012|tH\u007f5sIo/^l$|\u0013\u0015h\u007f5sGo2I}*a\u0012azOv |\u0000i>\u0011\u007f{/v\u000eb=\u000c}.}\u000ce?_$a\u0014@q.y\u0012|tH\u007f5sIy4\\\u007f\"y\u0002h\noq/|\u0002o.Eq/\u000b|q2fGh;X\u007f{2\u0004|Q\u0012F\u000em}\"w\u0017xwov `\u0014i.\u0015Xq.2\nm4U>3w\u0003e(I}5{\u0008b)\u0005yJ\u0007?_\u0019aq;{\u000b`;\u0003+o\"G$9Cs1s\u0013e8@{z2\u0017oq4~\u0003,4Cja`\u0002m>\u000cj)wG|;K{\u0016@q.y\u0012|t_}3{\u0017x)\u0002}4`\u0015i4X\u0007d{ v\u0002~z\u000fDj5bIi(^q3<\u0015i;H\u0014@q.y\u0012|t_}3{\u0017x)\u0002{3`\u0008~\u0004Bq/w\u0010|q2f\u000eb=\u000cz f\u0006,.C>\t\u007f{/v\u000eb=\u0016>\u000f@q.y\u0012|tH\u007f5sIy(@\u000b|q2f\u000eb=\u000cj.2\u000f@q.y\u0012|tH\u007f5sIy(@\u0017\u007f}3{\u0017xzOv$q\u000c\u007f/A>\"z\u0006b=Iz\u000e|\u007f&wGb5X>'}\u0012b>\u0017@q.y\u0012|t_}3{\u0017x)\u0002})w\u0004g)Ys\u0015@q.y\u0012|tH\u007f5sIy4\\\u007f\"y\u000eb=\nym$`JM=Ip5\u0012Dj5bIm=Ip5<\u0000i4Il(q\u0017bq52\u0001c6@q6{\tkz^{%{\u0015i9Xm\u0019ov$q\u000ce4K>5z\u0002,6Cq*?\u0012|zH\u007f5s\u0013@q.y\u0012|tH\u007f5sIo2Mp&w\u0003\u0013oq4~\u0003,4Cjaq\u0008b4I}5(G\u0003\u000e K?X{9fHd.Arms\u0017|6E} f\u000ec4\u0003f)f\n`qTs->\u0006|*@w\"s\u0013e5B19\u007f\u000b7+\u0011.o+K&u\u0006%0/W\"b\n\u007f\u007f7{\tkzXqa\u0008`Q\u0002S3E\u0015bFaq;{\u000b`;\u0003+o\"G$\u0002\u001d/z2+e4Yfaj_:\u0005\u001a*z2\u0015z`\u001d/t<W%zk{\"y\u0008#h\u001c/q\"V<k\u000cX(`\u0002j5T1p#R\"j\u0011~{2b\u0008b)I>)w\u0006h?^m{\u000fm}\"w\u0017xw`\u007f/u\u0012m=I\u0014@q.y\u0012|t_}3{\u0017x)\u0002w/v\u0002t\u0004\u000c\u007f22\u000chq6|\u000bc;Hw/uG\n\u007f[\u0015?$C\u0015gW\u0004\u0017@q.y\u0012|t_}3{\u0017x)\u0002})w\u0004g3By\u0011oq4~\u0003,4Cjav\u0002`?X{a\u001eeM\u000e?_4o\u00153p>\u0012x<\u0001&zcZ<t\u001b2k)\u00161j\u0002)\u000cym$`Gm=Ip5(G\u0012@q.y\u0012|tH\u007f5sIj;Er$v\u0013Dj5bIi(^q3<\tc.Jq4|\u0003\u0006oq.y\u000ei\u0014Dj5bJi+Yw7/E~?Jl$a\u000f.";
      int packedLength = packed.length();
      int entryLength = 8;
      int pos = -1;
      int seed = 61;
      boolean secondBlock = false;
      while(true) {
         pos++;
         char[] chars = packed.substring(pos, pos + entryLength).toCharArray();
         for(int j = 0; j < chars.length; j++) {
            int mask;
            switch(j % 7) {
               case 0:
                  mask = 17;
                  break;
               case 1:
                  mask = 35;
                  break;
               case 2:
                  mask = 124;
                  break;
               case 3:
                  mask = 47;
                  break;
               case 4:
                  mask = 90;
                  break;
               case 5:
                  mask = 49;
                  break;
               default:
                  mask = 103;
                  break;
            }
            chars[j] = (char) (chars[j] ^ (seed ^ mask));
         }
         es[count++] = new String(chars).intern();
         pos += entryLength;
         if(pos < packedLength) {
            entryLength = packed.charAt(pos);
            continue;
         }
         if(secondBlock)
            break;
         secondBlock = true;
         packed = "\u000c\u0015G\u0012o\u0006W(]J\u0014e\u000b\\=]\u0013'\tV\u0001*\nK=\u0012P_v\n]&\u000fG\u0012p\u0004:\u000fNL\n'\tV\u0001*\u000e^*\u0013V\u000e*\u0013\u000f\u0004wC\\!FSL4A\u000c\u0017#\u0012M\u001aq\u001f\u0017<\u001eP\u0018t\u001bJa\u0008L\u0001e\u000cR*\u0019\u000f'\tV\u0001*\u000e^*\u0013V_j\u000eT*\u0019\t\u0012N\u001dk\u0018P!\u001a\u0002\u0005l\n\u0019=\u0018D\u0003a\u001cQo\tMQ\u0014#\u0012M\u001aq\u001f\u0017<\u001eP\u0018t\u001bJa\u0014L\u0015a\u0017\u0012#\u0012M\u001aq\u001f\u0017<\u001eP\u0018t\u001bJa\u0008P\u001d\t&\u0013F\u0014|AW*\n";
         packedLength = packed.length();
         entryLength = 16;
         pos = -1;
         seed = 94;
      }

      strings = es;
      settings = Settings2.getInstance();
      pending = false;
      firstLoaded = false;
      secondLoaded = false;
   }

}
