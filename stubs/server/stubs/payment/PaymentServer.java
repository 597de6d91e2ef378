// Stand-in for the payment service behind ch.datatrans.payment (a billing service that
// cannot be used here): on loopback it receives the payment form and answers unpaid,
// redirecting to the form's errorUrl with an error code and message. Only tests set paid.
package stubs.payment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PaymentServer {

	/** Error code and message of the unpaid answer. */
	public static final int CODE = 402;
	public static final String MESSAGE = "Nicht bezahlt";

	/** Answer paid (redirect to the form's successUrl); set by tests only. */
	public volatile boolean paid;

	private HttpServer server;

	/** Starts on 127.0.0.1 at port (0: a free one); returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::answer);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
		for (String pair : body.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				form.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		String location = paid ? form.get("successUrl") : form.get("errorUrl") + "?code=" + CODE
				+ "&message=" + URLEncoder.encode(MESSAGE, StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Location", location);
		exchange.sendResponseHeaders(HttpURLConnection.HTTP_MOVED_TEMP, -1);
		exchange.close();
	}
}
