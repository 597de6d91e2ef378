/*
 * Stands in for the shop's web service (Consts.WEB_SERVICE_URL) that ServiceManager calls: a loopback
 * HTTP server answering the same calls in Thrift's binary protocol from its own data file,
 * shop-data.properties (class path, next to this class).
 */
package stubs.shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import models.msc.thrift.Address;
import models.msc.thrift.Country;
import models.msc.thrift.InternalServerException;
import models.msc.thrift.InvalidOrderException;
import models.msc.thrift.Order;
import models.msc.thrift.OrderItem;
import models.msc.thrift.Product;
import models.msc.thrift.Promo;
import models.msc.thrift.Property;
import models.msc.thrift.Value;
import models.msc.thrift.Vat;
import models.msc.thrift.Version;
import models.msc.thrift.VersionKey;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;

/**
 * Answers GET .../products, countries, properties, versions, terms and POST .../validate, order (any
 * path prefix, so a base URL like http://127.0.0.1:PORT/rest/v1 works). Validated and sent orders are
 * kept in memory.
 */
public class ShopServer {

	private final Properties data = new Properties();
	private final Map<VersionKey, Long> versions = new EnumMap<VersionKey, Long>(VersionKey.class);
	private final Map<String, Order> validated = new LinkedHashMap<String, Order>();
	private final List<Order> sent = new ArrayList<Order>();
	private final Set<String> redeemedPromos = new HashSet<String>();
	private int lastId = 1000;
	private HttpServer server;

	public ShopServer() throws IOException {
		InputStream in = ShopServer.class.getResourceAsStream("shop-data.properties");
		data.load(in);
		in.close();
		for (VersionKey key : VersionKey.values()) {
			versions.put(key, Long.valueOf(data.getProperty("version." + key)));
		}
	}

	/**
	 * Starts on the loopback address; port 0 picks a free one. Returns the bound port.
	 */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Sets the version the server reports for a key, e.g. to make the app fetch again. */
	public synchronized void setVersion(VersionKey key, long version) {
		versions.put(key, version);
	}

	/** Validated orders by id, in the order they were validated. */
	public synchronized Map<String, Order> getValidatedOrders() {
		return new LinkedHashMap<String, Order>(validated);
	}

	/** Sent orders as received, with their items and pictures. */
	public synchronized List<Order> getSentOrders() {
		return new ArrayList<Order>(sent);
	}

	public static void main(String[] args) throws IOException {
		int port = new ShopServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Shop server: http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/rest/v1");
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		TMemoryBuffer out;
		int status = HttpURLConnection.HTTP_OK;
		try {
			out = new TMemoryBuffer(1024);
			try {
				TProtocol p = new TBinaryProtocol(out);
				switch (path.substring(path.lastIndexOf('/') + 1)) {
				case "products":
					writeList(p, products());
					break;
				case "countries":
					writeList(p, countries());
					break;
				case "properties":
					writeList(p, properties());
					break;
				case "versions":
					List<Version> list = new ArrayList<Version>();
					for (Map.Entry<VersionKey, Long> v : versions.entrySet()) {
						list.add(new Version(v.getKey(), v.getValue()));
					}
					writeList(p, list);
					break;
				case "terms":
					p.writeString(data.getProperty("terms"));
					break;
				case "validate":
					validate(readOrder(ex)).write(p);
					break;
				case "order":
					sendOrder(readOrder(ex));
					break;
				default:
					throw new IllegalArgumentException("unknown call " + path);
				}
			} catch (InvalidOrderException e) {
				status = HttpURLConnection.HTTP_BAD_REQUEST;
				out = new TMemoryBuffer(1024);
				e.write(new TBinaryProtocol(out));
			} catch (Exception e) {
				status = HttpURLConnection.HTTP_INTERNAL_ERROR;
				out = new TMemoryBuffer(1024);
				new InternalServerException(String.valueOf(e)).write(new TBinaryProtocol(out));
			}
		} catch (TException e) {
			throw new IOException(e);
		}
		ex.getResponseHeaders().set("Content-Type", "application/x-thrift");
		ex.sendResponseHeaders(status, out.length());
		OutputStream os = ex.getResponseBody();
		os.write(out.getArray(), 0, out.length());
		os.close();
	}

	private static Order readOrder(HttpExchange ex) throws IOException, TException {
		Order order = new Order();
		new TDeserializer().deserialize(order, ex.getRequestBody().readAllBytes());
		return order;
	}

	private static void writeList(TProtocol p, List<? extends TBase<?, ?>> list) throws TException {
		p.writeListBegin(new TList(TType.STRUCT, list.size()));
		for (TBase<?, ?> item : list) {
			item.write(p);
		}
		p.writeListEnd();
	}

	/** Entries whose key starts with prefix, keyed by the rest of the key, sorted. */
	private TreeMap<String, String> entries(String prefix) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				map.put(key.substring(prefix.length()), data.getProperty(key));
			}
		}
		return map;
	}

	private List<Product> products() {
		List<Product> list = new ArrayList<Product>();
		for (Map.Entry<String, String> e : entries("product.").entrySet()) {
			String[] f = e.getValue().split("\\|", -1);
			list.add(new Product(f[3], f[1], f[2], Integer.parseInt(e.getKey()), f[0]));
		}
		return list;
	}

	private List<Country> countries() {
		List<Country> list = new ArrayList<Country>();
		for (Map.Entry<String, String> e : entries("country.").entrySet()) {
			String[] f = e.getValue().split("\\|", -1);
			list.add(new Country(f[1], Double.parseDouble(f[2]), Integer.parseInt(e.getKey()), f[0]));
		}
		return list;
	}

	private List<Property> properties() {
		Map<String, Property> props = new TreeMap<String, Property>();
		for (Map.Entry<String, String> e : entries("property.").entrySet()) {
			String[] k = e.getKey().split("\\.", 2);
			Property p = props.get(k[0]);
			if (p == null) {
				p = new Property(k[0], new ArrayList<Value>());
				props.put(k[0], p);
			}
			p.addToValues(new Value(k[1], e.getValue()));
		}
		return new ArrayList<Property>(props.values());
	}

	private double number(String key) {
		return Double.parseDouble(data.getProperty(key));
	}

	private static double cents(double amount) {
		return Math.round(amount * 100) / 100.0;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/**
	 * Prices the order from the data file: price per item, coolpads per item when chosen, the social
	 * discount once for each of facebook and twitter, a promo code's discount, the VAT of each
	 * receiver country. Throws InvalidOrderException with all that is wrong.
	 */
	private Order validate(Order order) throws InvalidOrderException {
		Set<String> errors = new LinkedHashSet<String>();
		Map<String, Vat> vats = new LinkedHashMap<String, Vat>();
		int count = order.getItemsSize();
		if (count == 0) {
			errors.add("Die Bestellung enth\u00e4lt keinen Artikel.");
		}
		for (int i = 0; i < count; i++) {
			OrderItem item = order.getItems().get(i);
			if (item.getProduct() == null || data.getProperty("product." + item.getProduct().getId()) == null) {
				errors.add("Das Produkt fehlt.");
			}
			if (!isComplete(item.getSender())) {
				errors.add("Die Absenderadresse ist unvollst\u00e4ndig.");
			}
			if (!isComplete(item.getReciever())) {
				errors.add("Die Empf\u00e4ngeradresse ist unvollst\u00e4ndig.");
			} else {
				String[] c = data.getProperty("country." + item.getReciever().getCountry().getId()).split("\\|", -1);
				vats.put(c[0], new Vat(c[2], c[0]));
			}
		}

		Promo promo = null;
		if (order.isSetPromo() && !isEmpty(order.getPromo().getPromoCode())) {
			String code = order.getPromo().getPromoCode();
			String value = data.getProperty("promo." + code);
			if (value == null) {
				errors.add("[promocode][err1]Der Promocode " + code + " ist ung\u00fcltig.");
			} else if (redeemedPromos.contains(code)) {
				errors.add("[promocode][err2]Der Promocode " + code + " wurde bereits eingel\u00f6st.");
			} else {
				String[] f = value.split("\\|", -1);
				promo = new Promo();
				promo.setPromoCode(code);
				promo.setPromoPrice(Double.parseDouble(f[0]));
				promo.setPromoText(f[1]);
			}
		}
		if (!errors.isEmpty()) {
			throw new InvalidOrderException(new ArrayList<String>(errors));
		}

		Order valid = order.deepCopy();
		if (!valid.isSetId()) {
			valid.setId(String.valueOf(++lastId));
		}
		double price = number("property.price.value");
		double coolpad = number("property.coolPads.value");
		double social = number("property.socialDiscount.value");
		valid.setProductPrice(price);
		valid.setProductsTotalPrice(cents(price * count));
		valid.setCoolpadPrice(coolpad);
		valid.setCoolpadsTotalPrice(order.isCoolpads() ? cents(coolpad * count) : 0);
		valid.setSocialPrice(cents((order.isFacebookDiscount() ? social : 0) + (order.isTwitterDiscount() ? social : 0)));
		valid.setPromo(promo);
		valid.setTotal(cents(valid.getProductsTotalPrice() + valid.getCoolpadsTotalPrice()
				- valid.getSocialPrice() - (promo != null ? promo.getPromoPrice() : 0)));
		valid.setCurrency(data.getProperty("property.price.currency"));
		valid.setVat(new ArrayList<Vat>(vats.values()));
		validated.put(valid.getId(), valid);
		return valid;
	}

	private boolean isComplete(Address a) {
		return a != null && !isEmpty(a.getName()) && !isEmpty(a.getStreetNr()) && !isEmpty(a.getZip())
				&& !isEmpty(a.getCity()) && a.getCountry() != null
				&& data.getProperty("country." + a.getCountry().getId()) != null;
	}

	/**
	 * Keeps the order if its id was validated; its promo code counts as redeemed from then on.
	 */
	private void sendOrder(Order order) throws InvalidOrderException {
		if (order.getId() == null || !validated.containsKey(order.getId())) {
			List<String> messages = new ArrayList<String>();
			messages.add("Die Bestellung ist nicht gepr\u00fcft.");
			throw new InvalidOrderException(messages);
		}
		sent.add(order);
		if (order.isSetPromo()) {
			redeemedPromos.add(order.getPromo().getPromoCode());
		}
	}
}
