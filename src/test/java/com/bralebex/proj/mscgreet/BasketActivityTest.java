/*
 * Tests the basket screen with items stored through the same BasketManager calls the earlier
 * screens make. It covers the rows and the validated total, and a row that expands and reopens the
 * product, photo and greeting screens on its item. It also covers deletion from a context menu
 * with a new total, and the empty-basket message. The tests wait until the latest dialog is gone
 * before reading the total. fill and dialogGone are shared with the checkout tests.
 */
package com.bralebex.proj.mscgreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.data.DataManager;
import com.bralebex.proj.mscgreet.persistence.dto.BasketItem;
import com.bralebex.proj.mscgreet.persistence.dto.IBasket;
import com.bralebex.proj.mscgreet.persistence.dto.IBasketItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import models.msc.thrift.Country;

@RunWith(RobolectricTestRunner.class)
public class BasketActivityTest {

	@Before
	public void setUp() throws Exception {
		TestEnv.start();
	}

	/**
	 * Stores one complete item per product id as the screens do: the product list (which loads the
	 * products first) adds it to the basket, photo, greeting and address screens update it.
	 */
	static void fill(int... productIds) {
		Context ctx = RuntimeEnvironment.getApplication();
		DataManager.getInstance().getProducts(ctx, false);
		// The first loaded country is used for both addresses.
		Country ch = DataManager.getInstance().getCountries(ctx, false).get(0);
		for (int id : productIds) {
			// The basket is fetched again for each id, so every item joins the last used basket.
			IBasket basket = BasketManager.getLastUsedBasket(ctx, null);
			basket.addBusketItem(new BasketItem().basket(basket).productExtId(id).quantity(1));
			BasketManager.setCurrentBasket(basket, false, ctx);
			// The fields are set on the item read back through getLastCreatedItem, not on the
			// instance added above.
			IBasketItem item = BasketManager.getLastCreatedItem(BasketManager.getLastUsedBasket(ctx, null), ctx);
			item.greetingPhoto("file:///sdcard/photo" + id + ".jpg").greeting("Alles Gute " + id)
					.receiverFirstname("Anna" + id).receiverName("Muster").receiverStreetNr("Bahnhofstrasse 1")
					.receiverZip("8001").receiverCity("Zürich").receiverCountry(ch)
					.senderFirstname("Beat").senderName("Beispiel").senderStreetNr("Seeweg 2").senderZip("3000")
					.senderCity("Bern").senderCountry(ch).senderEMail("beat@example.com");
			BasketManager.updateBasketItem(item, ctx, true);
		}
	}

	static boolean dialogGone() {
		// Also true when no dialog was ever shown, so it suits screens that may open none.
		return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
	}

	@Test
	public void listsRowsReopensScreensOnARowAndDeletesOne() throws Exception {
		fill(1, 3);
		Activity activity = Robolectric.buildActivity(BasketActivity.class).setup().get();
		TestEnv.until(BasketActivityTest::dialogGone);
		TextView total = activity.findViewById(R.id.basket_total_price);
		// Two items at 5.00 each make 10.00; after the deletion below, the total drops to 5.00.
		assertEquals("Total CHF 10.00", total.getText().toString());
		ListView list = activity.findViewById(R.id.basketScrollListView);
		assertEquals(2, list.getChildCount());
		// Row 1 holds the second id passed to fill, which is 3, and its title ends with that
		// item's receiver first name.
		assertEquals("Schokogruss für Anna3", ((TextView) list.getChildAt(1).findViewById(R.id.baskeTitle)).getText().toString());

		// a tapped row expands and its buttons reopen the product, photo and greeting screens on it
		list.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(1);
		assertEquals("Zartbitter", ((TextView) row.findViewById(R.id.basketProductName)).getText().toString());
		// While a row is expanded, the screen's next button is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.nextWK).getVisibility());
		int[] buttons = { R.id.btn_basket_change_choco, R.id.btn_basket_change_greet_foto, R.id.btn_basket_change_greet_text };
		Class<?>[] screens = { ChocoActivity.class, FotoActivity.class, GreetingActivity.class };
		Intent next = null;
		for (int i = 0; i < buttons.length; i++) {
			// Cleared before every click, so the check that follows proves the button itself set
			// the row's item as current.
			BasketManager.setCurrentBasketItem(null);
			row.findViewById(buttons[i]).performClick();
			next = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals("Anna3", BasketManager.getCurrentBasketItem().getReceiverFirstname());
		}
		// next now holds the intent from the last button, so the greeting screen is built on the
		// row's item and shows its greeting.
		Activity greeting = Robolectric.buildActivity(GreetingActivity.class, next).setup().get();
		assertEquals("Alles Gute 3", ((TextView) greeting.findViewById(R.id.greetText)).getText().toString());
		// Tapping the expanded row again collapses it and brings the next button back.
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.nextWK).getVisibility());

		// the context menu deletes the first row; the total is validated again
		list.getChildAt(0).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(TestEnv.screen(activity).contains("Schokogruss für Anna1"));
		// Position 0 of the menu list is the entry that removes the long-clicked first row.
		menu.getListView().performItemClick(null, 0, 0);
		TestEnv.until(() -> total.getText().toString().equals("Total CHF 5.00") && dialogGone());
		assertEquals(1, list.getAdapter().getCount());
		// Only the item with product id 3 is left.
		assertEquals(3, BasketManager.getLastUsedBasket(activity, null).getItems().get(0).getProductExtId());

		activity.findViewById(R.id.nextWK).performClick();
		assertEquals(CoolpadsAndDiscountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyBasketShowsDialogInsteadOfGoingOn() throws Exception {
		// No fill, so the basket is empty, and its total is expected without a currency code.
		Activity activity = Robolectric.buildActivity(BasketActivity.class).setup().get();
		TextView total = activity.findViewById(R.id.basket_total_price);
		TestEnv.until(() -> total.getText().toString().equals("Total 0.00"));
		activity.findViewById(R.id.nextWK).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestEnv.screen(activity).contains("Dein Warenkorb ist leer."));
		// The empty basket shows a message and starts no screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
