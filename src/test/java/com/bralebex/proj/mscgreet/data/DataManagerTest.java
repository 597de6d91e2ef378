package com.bralebex.proj.mscgreet.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.bralebex.proj.mscgreet.TestEnv;
import com.bralebex.proj.mscgreet.db.DBManager;
import com.bralebex.proj.mscgreet.db.DBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import models.msc.thrift.Country;
import models.msc.thrift.Product;
import models.msc.thrift.Property;
import models.msc.thrift.Value;
import models.msc.thrift.VersionKey;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

	private Context ctx;

	@Before
	public void setUp() throws Exception {
		TestEnv.start();
		ctx = RuntimeEnvironment.getApplication();
	}

	/** Waits for the save tasks queued before on AsyncTask's serial executor. */
	public static void awaitSaves() throws Exception {
		// execute() queues this empty task behind any save tasks already on the serial executor,
		// and get() blocks until it has run, so every earlier save has finished by then.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... v) {
				return null;
			}
		}.execute().get();
	}

	/** "property.key=value" of each value, sorted; a value read twice shows twice. */
	private static List<String> pairs(List<Property> props) {
		List<String> out = new ArrayList<String>();
		for (Property p : props) {
			for (Value v : p.getValues()) {
				out.add(p.getKey() + "." + v.getKey() + "=" + v.getValue());
			}
		}
		Collections.sort(out);
		return out;
	}

	/** "id code name" of each country, sorted (the DB keeps no VAT and sorts by name). */
	private static List<String> countries(List<Country> list) {
		List<String> out = new ArrayList<String>();
		for (Country c : list) {
			out.add(c.getId() + " " + c.getCode() + " " + c.getName());
		}
		Collections.sort(out);
		return out;
	}

	@Test
	public void fetchedDataIsSavedAndReadBackWhenTheServiceIsUnreachable() throws Exception {
		DataManager dm = DataManager.getInstance();
		List<Product> products = dm.getProducts(ctx, false);
		List<String> countries = countries(dm.getCountries(ctx, false));
		String terms = dm.getTerms(ctx, false);
		List<String> props = pairs(dm.getProperties(ctx, false));
		assertEquals(3, products.size());
		assertEquals(4, countries.size());
		assertTrue(terms.startsWith("Allgemeine Gesch\u00e4ftsbedingungen"));
		assertTrue(props.contains("price.value=5.00"));
		assertTrue(props.contains("socialDiscount.currency=CHF"));
		awaitSaves();

		String url = System.getProperty("mscgreet.ws.url");
		// Binding port 0 and closing the socket at once yields a loopback port with nothing
		// listening, so connections to it are refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		try {
			// online but the service refuses, then no network at all: both read the DB
			System.setProperty("mscgreet.ws.url", "http://127.0.0.1:" + closed.getLocalPort() + "/rest/v1");
			for (int pass = 0; pass < 2; pass++) {
				if (pass == 1) {
					// With no active network info, the second pass simulates being offline rather
					// than a refused connection.
					shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
							.setActiveNetworkInfo(null);
				}
				// Drops the DataManager singleton, so the data below cannot come from memory and
				// must be read from the DB.
				TestEnv.start();
				dm = DataManager.getInstance();
				assertEquals(products, dm.getProducts(ctx, false));
				assertEquals(countries, countries(dm.getCountries(ctx, false)));
				assertEquals(terms, dm.getTerms(ctx, false));
				// each value once
				assertEquals(props, pairs(dm.getProperties(ctx, false)));
				assertEquals("5.00", dm.getPropertyValue(ctx, "price", "value", false));
			}
		} finally {
			System.setProperty("mscgreet.ws.url", url);
		}
	}

	@Test
	public void aRaisedVersionRefetchesTheProducts() throws Exception {
		List<Product> products = DataManager.getInstance().getProducts(ctx, false);
		awaitSaves();
		DBManager db = new DBManager(ctx);
		DBUtils utils = db.getUtils();
		long version = utils.getVersionByKey(VersionKey.PRODUCTS);
		// Overwrites the stored products with just the first one, leaving the stored version
		// unchanged, so a later result of one product shows the DB copy was used.
		utils.updateProducts(products.subList(0, 1));
		db.close();

		// same version: the DB copy is kept
		TestEnv.start();
		assertEquals(1, DataManager.getInstance().getProducts(ctx, true).size());

		TestEnv.shop.setVersion(VersionKey.PRODUCTS, version + 1);
		assertEquals(products, DataManager.getInstance().getProducts(ctx, true));
		awaitSaves();
		db = new DBManager(ctx);
		// The refetched list and the new version are both expected in the DB once the saves have
		// finished.
		assertEquals(products, db.getUtils().getProducts());
		assertEquals(version + 1, db.getUtils().getVersionByKey(VersionKey.PRODUCTS));
		db.close();
	}
}
