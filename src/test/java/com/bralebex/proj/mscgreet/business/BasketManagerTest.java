package com.bralebex.proj.mscgreet.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.bralebex.proj.mscgreet.TestEnv;
import com.bralebex.proj.mscgreet.data.DataManager;
import com.bralebex.proj.mscgreet.data.DataManagerTest;
import com.bralebex.proj.mscgreet.persistence.dto.BasketItem;
import com.bralebex.proj.mscgreet.persistence.dto.IBasket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import models.msc.thrift.Country;
import models.msc.thrift.Order;
import models.msc.thrift.OrderItem;

@RunWith(RobolectricTestRunner.class)
public class BasketManagerTest {

	private Context ctx;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		TestEnv.start();
		ctx = RuntimeEnvironment.getApplication();
		// A bare Activity is enough here: it supplies the resources and the window for the
		// ProgressDialog and the alert dialog that validateOrder shows.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Stores a basket as the product list and address screens do: products 1 and 2, coolpads, the promo code. */
	private void storeBasket(String promo, String snapshot) throws Exception {
		List<Country> countries = DataManager.getInstance().getCountries(ctx, false);
		// items read their countries back from the DB
		DataManagerTest.awaitSaves();
		// TestEnv.start has cleared the in-memory basket, so this basket comes from the DB or is a
		// new one.
		IBasket basket = BasketManager.getLastUsedBasket(ctx, null);
		for (int id = 1; id <= 2; id++) {
			basket.addBusketItem(new BasketItem().basket(basket).productExtId(id).quantity(1)
					.greeting("Alles Gute").greetingPhotoSnapshot(id == 1 ? snapshot : null)
					.receiverFirstname("Anna").receiverName("Muster").receiverStreetNr("Weg 1")
					.receiverZip("8000").receiverCity("Z\u00fcrich").receiverCountry(countries.get(0))
					.senderFirstname("Beat").senderName("Beispiel").senderStreetNr("Gasse 2")
					.senderZip("3000").senderCity("Bern").senderCountry(countries.get(1))
					.senderEMail("beat@example.org"));
		}
		BasketManager.setCurrentBasket(basket.coolPads(true).promoCode(promo), false, ctx);
	}

	private Order validate() {
		// Tests treat a null result as a refusal, after which an alert dialog holds the server's
		// messages.
		return BasketManager.validateOrder(new ProgressDialog(activity), activity.getResources(), ctx, activity);
	}

	/** The error dialog's text; the promo code is gone from the basket in memory and in the DB. */
	private String rejectedPromo() {
		assertNull(BasketManager.getCurrentBasket().getPromoCode());
		assertNull(BasketManager.getLastUsedBasket(ctx, null).getPromoCode());
		// Reads the newest alert dialog, so it must be called right after the refused validation.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void validatedBasketIsPricedThenOrderedWithPictureAndThePromoCodeSpent() throws Exception {
		// the stand-in keeps sent orders for the JVM: take a code no earlier order redeemed
		String code = "SOMMER";
		double discount = 1.50;
		for (Order o : TestEnv.shop.getSentOrders()) {
			if (o.isSetPromo() && code.equals(o.getPromo().getPromoCode())) {
				code = "WILLKOMMEN";
				discount = 2.00;
			}
		}
		// The bytes are only compared after a Base64 round trip, so they need not form a real PNG.
		byte[] picture = { 1, 2, 3, 4, 5 };
		File snap = new File(ctx.getCacheDir(), "snap.png");
		FileOutputStream out = new FileOutputStream(snap);
		out.write(picture);
		out.close();
		storeBasket(code, Uri.fromFile(snap).toString());

		// Expected figures for two items: 2 × 5.00 = 10.00 for products and 1.00 for coolpads. The
		// total for SOMMER is 11.00 − 1.50 = 9.50, which holds only if no social discount applies.
		Order valid = validate();
		assertEquals(10.00, valid.getProductsTotalPrice(), 0.001);
		assertEquals(1.00, valid.getCoolpadsTotalPrice(), 0.001);
		assertEquals(discount, valid.getPromo().getPromoPrice(), 0.001);
		assertEquals(11.00 - discount, valid.getTotal(), 0.001);
		assertEquals(valid.getId(), BasketManager.getLastUsedBasket(ctx, null).getOrderId());

		// The sent list is read right after this call, so the test relies on orderBasket having
		// posted before it returns.
		DataManager.getInstance().orderBasket(activity, valid);
		Order sent = null;
		for (Order o : TestEnv.shop.getSentOrders()) {
			if (o.getId().equals(valid.getId())) {
				sent = o;
			}
		}
		List<OrderItem> items = sent.getItems();
		assertEquals(2, items.size());
		assertEquals(1, items.get(0).getProduct().getId());
		assertEquals("Anna", items.get(0).getReciever().getFirstname());
		assertEquals("beat@example.org", items.get(1).getSender().getEmail());
		assertArrayEquals(picture, Base64.decode(items.get(0).getPictureBase64(), Base64.DEFAULT));
		assertFalse(items.get(1).isSetPictureBase64());
		// The snapshot file is expected to be deleted once its picture has been sent.
		assertFalse(snap.exists());
		assertEquals(11.00 - discount, sent.getTotal(), 0.001);
		assertEquals(discount, sent.getPromo().getPromoPrice(), 0.001);
		assertTrue(BasketManager.isPromoUsed(ctx, code));

		// the spent code is refused on the next validation
		assertNull(validate());
		// Only the start is compared because the message goes on after "bereits".
		assertTrue(rejectedPromo().startsWith("- Der Promocode " + code + " wurde bereits"));
	}

	@Test
	public void anUnknownPromoCodeIsReportedWithoutTagsAndLeavesTheBasket() throws Exception {
		storeBasket("GIBTSNICHT", null);
		assertNull(validate());
		// An exact match: the "[promocode][err1]" tags are gone, a "- " comes first and a newline
		// ends the line.
		assertEquals("- Der Promocode GIBTSNICHT ist ung\u00fcltig.\n", rejectedPromo());
	}
}
