/*
 * Stands in for the two outside phone directories that the app calls over http: tel.search.ch
 * (TelsearchImpl, XML answer) and openapi.klicktel.de (TelegateImpl, JSON answer). It searches
 * the fictional people in addresses.csv and runs on loopback as the JVM's http proxy, so the
 * app's fixed URLs reach it unchanged: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 */
package stubs.directory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loopback server for both directories. A proxied request carries the absolute URL; the JDK server
 * picks the context by its path alone, which tells the two directories apart.
 */
public class DirectoryServer {
	private HttpServer _server;
	/** Rows of addresses.csv: firstname, lastname, street, streetnumber, zip, city, country. */
	private final List<String[]> _people = new ArrayList<String[]>();

	/** Starts on 127.0.0.1 at the given port (0 = a free one) and returns the bound port. */
	public int start(int port) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				DirectoryServer.class.getResourceAsStream("addresses.csv"), StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				_people.add(line.split(";"));
			}
		}
		in.close();
		_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// http://tel.search.ch/api/?...&was=<what>&wo=<where>
		_server.createContext("/api/", ex -> answer(ex, false));
		// http://openapi.klicktel.de/searchapi/meta?...&what=<what>&where=<where>
		_server.createContext("/searchapi/meta", ex -> answer(ex, true));
		_server.start();
		return _server.getAddress().getPort();
	}

	public void stop() {
		_server.stop(0);
	}

	/**
	 * Answers with the people of the directory's country whose first or last name contains "what"
	 * and whose town or zip is "where" (both ignoring case). An empty "where", which the app sends
	 * to tel.search.ch when the place field is left blank, matches every town.
	 */
	private void answer(HttpExchange ex, boolean telegate) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String what = query.getOrDefault(telegate ? "what" : "was", "").toLowerCase(Locale.ROOT);
		String where = query.getOrDefault(telegate ? "where" : "wo", "");
		StringBuilder body = new StringBuilder();
		for (String[] p : _people) {
			if (!p[6].equals(telegate ? "DE" : "CH")
					|| !(p[0].toLowerCase(Locale.ROOT).contains(what) || p[1].toLowerCase(Locale.ROOT).contains(what))
					|| !(where.isEmpty() || where.equalsIgnoreCase(p[5]) || where.equals(p[4]))) {
				continue;
			}
			if (telegate) {
				body.append(body.length() == 0 ? "" : ",").append("{\"firstname\":\"").append(p[0])
						.append("\",\"lastname\":\"").append(p[1])
						.append("\",\"location\":{\"street\":\"").append(p[2])
						.append("\",\"streetnumber\":\"").append(p[3])
						.append("\",\"zipcode\":\"").append(p[4])
						.append("\",\"city\":\"").append(p[5]).append("\"}}");
			} else {
				body.append("<entry>\n<title type=\"text\">").append(p[1]).append(", ").append(p[0]).append("</title>\n")
						.append("<tel:name>").append(p[1]).append("</tel:name>\n")
						.append("<tel:firstname>").append(p[0]).append("</tel:firstname>\n")
						.append("<tel:street>").append(p[2]).append(' ').append(p[3]).append("</tel:street>\n")
						.append("<tel:zip>").append(p[4]).append("</tel:zip>\n")
						.append("<tel:city>").append(p[5]).append("</tel:city>\n</entry>\n");
			}
		}
		String text;
		if (telegate) {
			text = "{\"response\":{\"results\":[{\"entries\":[" + body + "]}]}}";
		} else {
			text = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
					+ "<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:tel=\"http://tel.search.ch/api/spec/result/1.0/\">\n"
					+ "<title type=\"text\">tel.search.ch</title>\n" + body + "</feed>\n";
		}
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type",
				telegate ? "application/json; charset=utf-8" : "application/atom+xml; charset=utf-8");
		ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Runs the server until killed; the optional argument is the port (default: a free one). */
	public static void main(String[] args) throws IOException {
		int port = new DirectoryServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Directory stub on 127.0.0.1:" + port
				+ " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
	}
}
