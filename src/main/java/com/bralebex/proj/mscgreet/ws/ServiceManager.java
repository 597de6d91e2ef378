package com.bralebex.proj.mscgreet.ws;

import com.bralebex.proj.mscgreet.util.Consts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import models.msc.thrift.Country;
import models.msc.thrift.InternalServerException;
import models.msc.thrift.InvalidOrderException;
import models.msc.thrift.Order;
import models.msc.thrift.Product;
import models.msc.thrift.Property;
import models.msc.thrift.Version;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Calls the shop's web service over HTTP, one path per call below the base URL: Consts.WEB_SERVICE_URL,
 * or the system property "mscgreet.ws.url" when set. Bodies are in Thrift's binary protocol: a
 * struct, a list of structs or a string. GET reads, POST sends an Order. A 400 answer carries an
 * InvalidOrderException, any other status but 200 an InternalServerException; both are thrown.
 */
public class ServiceManager {

	private static ServiceManager _instance = null;

	public static synchronized ServiceManager getInstance() {
		if (_instance == null) {
			_instance = new ServiceManager();
		}
		return _instance;
	}

	public List<Product> getProducts() throws TException {
		return readList(call("/products", null), new Product());
	}

	public List<Country> getCountries() throws TException {
		return readList(call("/countries", null), new Country());
	}

	public List<Property> getProperties() throws TException {
		return readList(call("/properties", null), new Property());
	}

	public List<Version> getVersions() throws TException {
		return readList(call("/versions", null), new Version());
	}

	public String getTerms() throws TException {
		return call("/terms", null).readString();
	}

	/**
	 * Returns the order as the server computed it: id, prices, VAT, total and currency.
	 */
	public Order validate(Order order) throws InvalidOrderException, InternalServerException, TException {
		Order valid = new Order();
		valid.read(call("/validate", order));
		return valid;
	}

	/**
	 * Sends an order the server has validated before (same id).
	 */
	public void sendOrder(Order order) throws InvalidOrderException, InternalServerException, TException {
		call("/order", order);
	}

	/**
	 * Reads a list of structs, each a copy of the empty prototype filled from the wire.
	 */
	private static <T extends TBase<T, ?>> List<T> readList(TProtocol in, T prototype) throws TException {
		TList l = in.readListBegin();
		List<T> items = new ArrayList<T>(l.size);
		for (int i = 0; i < l.size; i++) {
			T item = prototype.deepCopy();
			item.read(in);
			items.add(item);
		}
		return items;
	}

	/**
	 * GET the path, or POST the body when there is one, and return a protocol over the answer.
	 */
	private static TProtocol call(String path, TBase<?, ?> body) throws TException {
		try {
			URL url = new URL(System.getProperty("mscgreet.ws.url", Consts.WEB_SERVICE_URL) + path);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			if (body != null) {
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-thrift");
				TMemoryBuffer out = new TMemoryBuffer(1024);
				body.write(new TBinaryProtocol(out));
				OutputStream os = con.getOutputStream();
				os.write(out.getArray(), 0, out.length());
				os.close();
			}
			int status = con.getResponseCode();
			InputStream is = status == HttpURLConnection.HTTP_OK ? con.getInputStream() : con.getErrorStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = is.read(buf)) > 0;) {
				data.write(buf, 0, n);
			}
			is.close();

			TProtocol in = new TBinaryProtocol(new TMemoryInputTransport(data.toByteArray()));
			if (status == HttpURLConnection.HTTP_BAD_REQUEST) {
				InvalidOrderException e = new InvalidOrderException();
				e.read(in);
				throw e;
			} else if (status != HttpURLConnection.HTTP_OK) {
				InternalServerException e = new InternalServerException();
				e.read(in);
				throw e;
			}
			return in;
		} catch (IOException e) {
			throw new TTransportException(e);
		}
	}
}
