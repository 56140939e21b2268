package com.cynedor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cynedor.stubs.WebStandIn;
import com.cynedor.util.Settings2;
import com.sun.net.httpserver.HttpServer;

/**
 * The look-up's HTTP client against the web stand-in (started here on a free port): pages, the
 * text that stands for a missing page, and the cookies it keeps.
 */
public class HttpTest {

	private static HttpServer sites;
	private static String base;

	@BeforeClass
	public static void startSites() throws Exception {
		File folder = Files.createTempDirectory("http").toFile();
		Settings2.setDirectory(folder.getPath());
		new Settings2("Test", "http.properties", null);
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		sites = WebStandIn.start(port, new File("stubs/com/cynedor/stubs/catalogue.tsv"), new File("src/main/resources/scripts"));
		base = "http://localhost:" + port;
	}

	@AfterClass
	public static void stopSites() {
		if (sites != null)
			sites.stop(0);
	}

	@Test
	public void fetchReadsThePageAndNamesAMissingOne() throws Exception {
		HTTPConnection connection = new HTTPConnection();
		connection.setSuppressBase(true);
		String page = connection.fetch(new URL(base + "/video/item/077770001193"));
		assertTrue(page, page.startsWith("<html>") && page.contains("<td id=\"director\">Fritz Lang</td>"));
		String missing = connection.fetch(new URL(base + "/video/item/000000000000"));
		assertEquals("HTTP error: the page " + base + "/video/item/000000000000 was not found.", missing);
	}

	@Test
	public void pageBeginsWithItsBaseUnlessSuppressed() throws Exception {
		String page = new HTTPConnection().fetch(new URL(base + "/cynedor/probe.txt"));
		assertEquals("<base href=\"" + base + "/cynedor/probe.txt\">\nok", page);
	}

	// a proxy that asks for its user is answered with the one the Proxy page saved (its box asked for them again, empty),
	// once a request: one that refuses them is asked no more with them (they were sent some forty times); saved again, they
	// are sent again (once refused, they were not sent again in the session), at the next request of a connection kept too
	// (the table window's)
	@Test
	public void aProxyIsAnsweredWithTheSavedUser() throws Exception {
		HTTPConnection kept = new HTTPConnection();
		String[] refused = throughProxy("wrong", 0, kept);
		assertEquals("2", refused[1]);
		assertEquals("2", throughProxy("wrong", Integer.parseInt(refused[2]), kept)[1]);
		assertEquals("through", throughProxy("pw", Integer.parseInt(refused[2]), kept)[0]);
	}

	/** Fetches a page through a proxy on the port (0: any) that asks for bob:pw, with bob and a password saved. @return the page, the requests and the port */
	private static String[] throughProxy(String password, int port, final HTTPConnection connection) throws Exception {
		java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
		HttpServer proxy = HttpServer.create(new java.net.InetSocketAddress("localhost", port), 0);
		proxy.createContext("/", exchange -> {
			asked.incrementAndGet();
			boolean known = ("Basic " + java.util.Base64.getEncoder().encodeToString("bob:pw".getBytes()))
					.equals(exchange.getRequestHeaders().getFirst("Proxy-Authorization"));
			byte[] body = "through".getBytes();
			if (!known)
				exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
			exchange.sendResponseHeaders(known ? 200 : 407, known ? body.length : -1);
			if (known)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		proxy.start();
		// as the Proxy page's settings are applied at start (Settings2)
		String[] keys = { "http.proxyHost", "http.proxyPort", "http.proxyUser", "http.proxyPassword" };
		String[] values = { "localhost", String.valueOf(proxy.getAddress().getPort()), "bob", password };
		for (int i = 0; i < keys.length; i++)
			System.setProperty(keys[i], values[i]);
		final String[] page = new String[1];
		// the box the program shows for a proxy that refuses is closed unanswered (on the event thread: closed from another,
		// it can be gone before its wait begins)
		javax.swing.Timer closer = new javax.swing.Timer(200, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows())
				if (window instanceof com.cynedor.util.PasswordDialog && window.isShowing())
					window.dispose();
		});
		closer.start();
		try {
			javax.swing.SwingUtilities.invokeAndWait(() -> {
				try {
					connection.setSuppressBase(true);
					page[0] = connection.fetch(new URL("http://books.example/"));
				} catch (Exception e) {
				}
			});
		} finally {
			closer.stop();
			for (String key : keys)
				System.clearProperty(key);
			proxy.stop(0);
		}
		return new String[] { page[0], String.valueOf(asked.get()), String.valueOf(proxy.getAddress().getPort()) };
	}

	@Test
	public void cookieReadsItsParts() throws Exception {
		Cookie cookie = new Cookie(new URL("http://www.example.com/books/1"), "id=42; Path=/books; Domain=example.com");
		assertEquals("id", cookie.name);
		assertEquals("42", cookie.value);
		assertEquals("/books", cookie.path);
		assertEquals("example.com", cookie.domain);
	}

	// a site's cookies without Path are all kept and sent back (the second was dropped)
	@Test
	public void cookiesWithoutAPathAreAllSentBack() throws Exception {
		HttpServer site = HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
		site.createContext("/", exchange -> {
			exchange.getResponseHeaders().add("Set-Cookie", "sid=abc; HttpOnly");
			exchange.getResponseHeaders().add("Set-Cookie", "lang=en; HttpOnly");
			byte[] sent = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).getBytes();
			exchange.sendResponseHeaders(200, sent.length);
			exchange.getResponseBody().write(sent);
			exchange.close();
		});
		site.start();
		try {
			HTTPConnection connection = new HTTPConnection();
			connection.setSuppressBase(true);
			String address = "http://localhost:" + site.getAddress().getPort() + "/";
			assertEquals("null", connection.fetch(new URL(address + "first")).trim());
			assertEquals("sid=abc; lang=en", connection.fetch(new URL(address + "second")).trim());
		} finally {
			site.stop(0);
		}
	}

	@Test(expected = Exception.class)
	public void cookieOfAnotherDomainIsRefused() throws Exception {
		new Cookie(new URL("http://www.example.com/"), "id=42; Domain=example.org");
	}

	// a host whose name only ends in the domain's letters is not of that domain
	@Test(expected = Exception.class)
	public void cookieOfADomainThatIsOnlyTheHostsLastLettersIsRefused() throws Exception {
		new Cookie(new URL("http://badexample.com/"), "id=42; Domain=example.com");
	}
}
