/*
 * Tests the payment and checkout screens on a basket filled by BasketActivityTest.fill. A payment
 * method must be chosen, and it is kept on the current basket. The checkout screen summarises the
 * validated order and refuses to pay until the terms are accepted.
 */
package com.bralebex.proj.mscgreet;

import static com.bralebex.proj.mscgreet.BasketActivityTest.dialogGone;
import static com.bralebex.proj.mscgreet.TestEnv.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

	@Before
	public void setUp() throws Exception {
		TestEnv.start();
	}

	@Test
	public void paymentMethodMustBeChosenAndIsKeptOnTheBasket() throws Exception {
		BasketActivityTest.fill(1);
		Activity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
		// No method has been chosen yet, so the click shows a message and starts nothing.
		payment.findViewById(R.id.payment_nextBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestEnv.screen(payment).contains("Bitte wähle eine Zahlungsart."));
		assertNull(shadowOf(payment).getNextStartedActivity());

		payment.findViewById(R.id.payment_paypalBtn).performClick();
		payment.findViewById(R.id.payment_nextBtn).performClick();
		assertEquals(CheckoutActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Utils.PaymentMethod.PAYPAL, BasketManager.getCurrentBasket().getPaymentMethod());

		// reopened, the screen goes on with the kept choice
		payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
		payment.findViewById(R.id.payment_nextBtn).performClick();
		assertEquals(CheckoutActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void checkoutSummarisesTheOrderAndPayingNeedsTheTerms() throws Exception {
		BasketActivityTest.fill(1, 2);
		Activity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
		payment.findViewById(R.id.payment_postBtn).performClick();
		payment.findViewById(R.id.payment_nextBtn).performClick();
		Intent next = shadowOf(payment).getNextStartedActivity();
		Activity checkout = Robolectric.buildActivity(CheckoutActivity.class, next).setup().get();
		// The summary appears only after validation, and the wait also needs the validation dialog
		// to be gone.
		until(() -> text(checkout, R.id.checkout_total_order_price).equals("CHF 10.00") && dialogGone());
		// Two items at 5.00 each, as the unit price line shows, make the product and order totals
		// of 10.00.
		assertEquals("2", text(checkout, R.id.checkout_product_count));
		assertEquals("Schokogrüsse à CHF 5.00", text(checkout, R.id.checkout_greets_a));
		assertEquals("10.00", text(checkout, R.id.checkout_total_product_price));
		assertEquals("inkl. MwSt. 2.5% CH", text(checkout, R.id.checkout_vat));
		assertEquals("Coolpads à 0.50", text(checkout, R.id.checkout_coolpad_price));
		ImageView method = checkout.findViewById(R.id.checkout_payment_method);
		// The method image must be the post drawable chosen on the payment screen.
		assertEquals(R.drawable.post, shadowOf(method.getDrawable()).getCreatedFromResId());

		// The terms box was never checked, so paying shows a message and starts nothing.
		checkout.findViewById(R.id.checkout_do_payment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestEnv.screen(checkout).contains("Bitte akzeptiere die AGB."));
		assertNull(shadowOf(checkout).getNextStartedActivity());
	}

	/**
	 * Returns the text of a TextView as a String, so it compares equal to the expected strings.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
