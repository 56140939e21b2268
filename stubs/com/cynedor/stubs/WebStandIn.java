package com.cynedor.stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN: the web sites the programs read, which can't be reached from here. A small web
 * server on this machine (localhost, port 18080 unless another is given) that serves:
 * <ul>
 * <li>the item pages of the three look-up sites, built from a small catalogue file
 * (catalogue.tsv beside this file): /books/search?isbn=CODE and /books/item/CODE,
 * /video/search?upc=CODE and /video/item/CODE, /music/search?upc=CODE and /music/item/CODE;
 * a code the catalogue lacks gets 404 "not found" (an ISBN-10 is asked for as its ISBN-13);</li>
 * <li>the look-up scripts for the programs to fetch: /cynedor/scripts/index.txt, scripts.md5 and
 * scripts.zip (the .py files of src/main/resources/scripts), and an empty data archive
 * /cynedor/data/data.md5 and data.zip;</li>
 * <li>the connection probe /cynedor/probe.txt, the page of look-up tokens /cynedor/session.html,
 * the version page /cynedor/version.txt (1.0) and the pages /cynedor/download.html, /cynedor/welcome.html,
 * /cynedor/buy.html and /cynedor/register.html (they only say that this is a stand-in: nothing
 * can be bought and no key is given).</li>
 * </ul>
 * The bundle's settings (lookup.*, update.url, update.download.url, url.buy, url.register) point
 * at it. Start: java -cp target/classes com.cynedor.stubs.WebStandIn [port [catalogue [scripts folder]]]
 */
public class WebStandIn {

	private static final String[] FIELDS_OF_BOOK = { "title", "author", "publisher", "year" };
	private static final String[] FIELDS_OF_VIDEO = { "title", "director", "studio", "year" };
	private static final String[] FIELDS_OF_MUSIC = { "title", "artist", "label", "year" };

	/** The catalogue: "kind/code" to the item's fields. */
	private final Map<String, Map<String, String>> items = new HashMap<>();

	private final byte[] scripts;

	private final byte[] data;

	private WebStandIn(File catalogue, File scriptFolder) throws IOException {
		for (String line : Files.readAllLines(catalogue.toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith("#") || line.trim().isEmpty())
				continue;
			String[] parts = line.split("\t");
			Map<String, String> fields = new HashMap<>();
			for (int i = 2; i < parts.length; i++)
				fields.put(parts[i].substring(0, parts[i].indexOf('=')), parts[i].substring(parts[i].indexOf('=') + 1));
			items.put(parts[0] + "/" + parts[1], fields);
		}
		File[] files = scriptFolder.listFiles((dir, name) -> name.endsWith(".py"));
		Arrays.sort(files);
		scripts = zip(files);
		data = zip(new File[0]);
	}

	/**
	 * Starts the stand-in on a port of localhost.
	 *
	 * @return the server, to stop it with stop(0)
	 */
	public static HttpServer start(int port, File catalogue, File scriptFolder) throws IOException {
		WebStandIn sites = new WebStandIn(catalogue, scriptFolder);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
		server.createContext("/", sites::answer);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		File catalogue = new File(args.length > 1 ? args[1] : "stubs/com/cynedor/stubs/catalogue.tsv");
		File scriptFolder = new File(args.length > 2 ? args[2] : "src/main/resources/scripts");
		start(port, catalogue, scriptFolder);
		System.out.println("Web stand-in on http://localhost:" + port + "/");
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		String code = query != null && query.indexOf('=') != -1 ? query.substring(query.indexOf('=') + 1)
				: path.substring(path.lastIndexOf('/') + 1);
		switch (path) {
		case "/cynedor/version.txt":
			send(exchange, 200, "text/plain", "1.0");
			return;
		case "/cynedor/probe.txt":
			send(exchange, 200, "text/plain", "ok");
			return;
		case "/cynedor/session.html":
			send(exchange, 200, "text/html", "<html><body><form><input type=\"hidden\" value=\"S1\" name=\"session\">"
					+ "<var id=\"partner\" value=\"P1\"></var><script>locale1 = \"en\"; locale2 = \"GB\";</script>"
					+ "<span token2 value=\"T2\"></span></form></body></html>");
			return;
		case "/cynedor/download.html":
		case "/cynedor/welcome.html":
		case "/cynedor/buy.html":
		case "/cynedor/register.html":
			send(exchange, 200, "text/html", "<html><body><h1>Cynedor</h1><p>This is the web stand-in of the "
					+ "Cynedor programs: nothing can be bought or downloaded here, and no key is given.</p></body></html>");
			return;
		case "/cynedor/scripts/index.txt":
			send(exchange, 200, "text/plain", "books.py\nvideo.py\nmusic.py\n");
			return;
		case "/cynedor/scripts/scripts.md5":
			send(exchange, 200, "text/plain", md5(scripts));
			return;
		case "/cynedor/scripts/scripts.zip":
			send(exchange, 200, "application/zip", scripts);
			return;
		case "/cynedor/data/data.md5":
			send(exchange, 200, "text/plain", md5(data));
			return;
		case "/cynedor/data/data.zip":
			send(exchange, 200, "application/zip", data);
			return;
		}
		String kind = path.startsWith("/books/") ? "book" : path.startsWith("/video/") ? "video"
				: path.startsWith("/music/") ? "music" : null;
		if (kind != null && code.length() == 10)
			code = isbn13(code);
		Map<String, String> item = items.get(kind + "/" + code);
		if (item == null) {
			send(exchange, 404, "text/html", "<html><head><title>Not found</title></head><body><p>No item has the code "
					+ escape(code) + ".</p></body></html>");
			return;
		}
		String[] fields = kind.equals("book") ? FIELDS_OF_BOOK : kind.equals("video") ? FIELDS_OF_VIDEO : FIELDS_OF_MUSIC;
		StringBuilder page = new StringBuilder("<html><head><title>").append(escape(item.get("title")))
				.append("</title></head><body><table>\n");
		for (String field : fields)
			page.append("<tr><th>").append(field).append("</th><td id=\"").append(field).append("\">")
					.append(escape(item.get(field))).append("</td></tr>\n");
		page.append("<tr><th>code</th><td id=\"code\">").append(code).append("</td></tr>\n</table></body></html>");
		send(exchange, 200, "text/html", page.toString());
	}

	/** @return the ISBN-13 of an ISBN-10 */
	private static String isbn13(String isbn10) {
		String digits = "978" + isbn10.substring(0, 9);
		int sum = 0;
		for (int i = 0; i < 12; i++)
			sum += (digits.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
		return digits + (10 - sum % 10) % 10;
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		send(exchange, status, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] zip(File[] files) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (File file : files) {
				zip.putNextEntry(new ZipEntry(file.getName()));
				zip.write(Files.readAllBytes(file.toPath()));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	private static String md5(byte[] bytes) {
		try {
			StringBuilder text = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes))
				text.append(String.format("%02x", b));
			return text.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
