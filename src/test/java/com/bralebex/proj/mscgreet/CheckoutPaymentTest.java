/*
 * The tests drive the checkout screen against the shop server held in TestEnv.shop. The checkout
 * helper sets the per-item price in that server's private data and builds a one-item basket. It
 * then chooses a payment method and opens a validated checkout screen with the terms accepted.
 * browse replays the recorded post over HTTP. Results are read from alert dialogs, the orders the
 * shop received, and the next started activity.
 */
package com.bralebex.proj.mscgreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.data.DataManager;
import com.bralebex.proj.mscgreet.persistence.dto.BasketItem;
import com.bralebex.proj.mscgreet.persistence.dto.IBasket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Properties;

import models.msc.thrift.Country;
import models.msc.thrift.Order;
import stubs.shop.ShopServer;

/**
 * Paying on the checkout screen: the payment page of the stand-in is shown in a web view whose
 * post the test records and then plays as the browser would (POST, follow the answer's redirect).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CheckoutPaymentTest.PostRecordingShadowWebView.class)
public class CheckoutPaymentTest {

	/** Robolectric's web view loads nothing; this one keeps what the app posts. */
	@Implements(WebView.class)
	public static class PostRecordingShadowWebView extends ShadowWebView {
		/**
		 * Both stay null until the app calls postUrl, and browse needs them set.
		 */
		String postedUrl;
		byte[] postedData;

		/**
		 * Replaces WebView.postUrl, so a post only records its target and body.
		 */
		@Implementation
		protected void postUrl(String url, byte[] data) {
			postedUrl = url;
			postedData = data;
		}
	}

	private static final String PRICE = "property.price.value";

	/**
	 * The price as the shop had it before the test, restored after each test so a changed price
	 * does not carry into later ones.
	 */
	private String shopPrice;

	@Before
	public void setUp() throws Exception {
		TestEnv.start();
		shopPrice = shopData().getProperty(PRICE);
	}

	@After
	public void restorePrice() throws Exception {
		// Properties rejects a null value, so the price key must exist in the shop data when setUp
		// saves it.
		shopData().setProperty(PRICE, shopPrice);
	}

	@Test
	public void unpaidCardPaymentShowsCodeAndMessageAndSendsNoOrder() throws Exception {
		// One item at 4.35, paid by card, with the paid flag left unset.
		CheckoutActivity checkout = checkout(R.id.payment_visaBtn, "4.35");
		View form = cardForm(checkout);
		((EditText) form.findViewById(R.id.creditCardNumber)).setText("4111111111111111");
		((EditText) form.findViewById(R.id.cvvCode)).setText("123");
		((EditText) form.findViewById(R.id.validTo)).setText("05/31 ");
		form.findViewById(R.id.payNow).performClick();
		idle();

		WebView web = webView();
		String posted = new String(((PostRecordingShadowWebView) Shadow.extract(web)).postedData);
		// 4.35 * 100 is 434.99..., the amount must still be 435 cents
		assertTrue(posted, posted.contains("&amount=435&"));
		assertTrue(posted, posted.contains("paymentmethod=VISA") && posted.contains("cardno=4111111111111111")
				&& posted.contains("expm=5&expy=2031&cvv=123"));
		browse(web);

		// When nothing was paid, the page's answer reaches the user as its status and message.
		assertEquals("402: Nicht bezahlt", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(webView());
		// No order with the basket's id may reach the shop.
		assertFalse(sent(BasketManager.getCurrentBasket().getOrderId()));
		assertNull(shadowOf(checkout).getNextStartedActivity());
	}

	@Test
	public void cardFormListsMissingFieldsInOneDialogAndDatePickFillsExpiry() throws Exception {
		CheckoutActivity checkout = checkout(R.id.payment_masterBtn, shopPrice);
		View form = cardForm(checkout);
		EditText validTo = (EditText) form.findViewById(R.id.validTo);
		// Four digits without the slash, together with an empty card number and CVV, must all be
		// named in a single dialog.
		validTo.setText("0531");
		form.findViewById(R.id.payNow).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message, message.contains("Kreditkartennummer") && message.contains("CVV")
				&& message.contains("Ablauf-Datum"));
		assertNull(webView());

		validTo.setText("");
		// Focusing the empty expiry field opens the date picker.
		validTo.requestFocus();
		idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		picker.updateDate(2031, Calendar.MAY, 1);
		// the pick as the platform may deliver it: after the picker has closed
		picker.dismiss();
		picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
		idle();
		// The picked month and year are written in the same form the first test typed by hand.
		assertEquals("05/31 ", validTo.getText().toString());
		assertFalse(picker.isShowing());
	}

	@Test
	public void paidPayPalCompletesSendsOrderClearsBasketAndThanks() throws Exception {
		// Set before paying; the unpaid test leaves it unset and ends with the 402 dialog.
		TestEnv.payment.paid = true;
		CheckoutActivity checkout = checkout(R.id.payment_paypalBtn, "4.35");
		// Read now, because after success the current basket is null.
		String id = BasketManager.getCurrentBasket().getOrderId();
		checkout.findViewById(R.id.checkout_do_payment).performClick();
		idle();
		WebView web = webView();
		String posted = new String(((PostRecordingShadowWebView) Shadow.extract(web)).postedData);
		assertTrue(posted, posted.contains("&amount=435&") && posted.contains("paymentmethod=PAYPAL"));
		browse(web);

		// until hands back the first non-null intent, so a screen started after background work is
		// still caught.
		Intent next = TestEnv.until(() -> shadowOf(checkout).getNextStartedActivity());
		assertEquals(GoagainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(sent(id));
		assertNull(BasketManager.getCurrentBasket());
		assertFalse(BasketManager.hasBasketItems(checkout));
		GoagainActivity thanks = Robolectric.buildActivity(GoagainActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, thanks.findViewById(R.id.goagain_goagainBtn).getVisibility());
	}

	@Test
	public void pageLoadTimeoutShowsNetworkErrorAndCancelEndsPayment() throws Exception {
		CheckoutActivity checkout = checkout(R.id.payment_postBtn, shopPrice);
		checkout.findViewById(R.id.checkout_do_payment).performClick();
		idle();
		WebView web = webView();
		// the page load's time limit (40 s in the app) cut to 1 ms
		Method timeout = web.getClass().getDeclaredMethod("setLoadTimeout", int.class);
		timeout.setAccessible(true);
		timeout.invoke(web, 1);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The shadow starts no page load, so onPageStarted is called by hand with the posted URL.
		client.onPageStarted(web, ((PostRecordingShadowWebView) Shadow.extract(web)).postedUrl, null);

		// Waits for an alert whose title marks a network error; other dialogs are skipped.
		AlertDialog error = TestEnv.until(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && "Netzwerkfehler".equals(shadowOf(d).getTitle().toString()) ? d : null;
		});
		assertTrue(error.isShowing());
		assertEquals("Abbrechen", error.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(webView());

		// the process has ended: a late paid return no longer completes it
		TestEnv.payment.paid = true;
		browse(web);
		// The stored payment state stays empty, so the late return left no trace.
		assertEquals("", checkout.getSharedPreferences("MSCChocogreets", Context.MODE_PRIVATE).getString("PaymentState", ""));
		assertNull(shadowOf(checkout).getNextStartedActivity());
	}

	@Test
	public void orderWithTotalZeroIsSentWithoutPayment() throws Exception {
		// A price of 0.00 makes the order total zero, so even with a card method no card form and
		// no page appear.
		CheckoutActivity checkout = checkout(R.id.payment_visaBtn, "0.00");
		String id = BasketManager.getCurrentBasket().getOrderId();
		checkout.findViewById(R.id.checkout_do_payment).performClick();
		idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertNull(webView());

		Intent next = TestEnv.until(() -> shadowOf(checkout).getNextStartedActivity());
		assertEquals(GoagainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(sent(id));
	}

	/**
	 * A basket with one complete item (as the product, greeting and address screens store it),
	 * the payment method chosen on the payment screen, and the checkout screen with the order
	 * validated at the given price per item and the terms accepted.
	 */
	private CheckoutActivity checkout(int methodButton, String price) throws Exception {
		// Set before the product and validation calls below, so they see the new price.
		shopData().setProperty(PRICE, price);
		Context app = RuntimeEnvironment.getApplication();
		// countries first: loading products waits on the task queue that saves the countries
		Country country = DataManager.getInstance().getCountries(app, false).get(0);
		int product = DataManager.getInstance().getProducts(app, false).get(0).getId();
		IBasket basket = BasketManager.getLastUsedBasket(app, null);
		basket.addBusketItem(new BasketItem().basket(basket).productExtId(product).quantity(1).greeting("Alles Gute")
				.receiverFirstname("Anna").receiverName("Muster").receiverStreetNr("Weg 1").receiverZip("8000")
				.receiverCity("Ort").receiverCountry(country).senderFirstname("Max").senderName("Beispiel")
				.senderStreetNr("Gasse 2").senderZip("3000").senderCity("Stadt").senderCountry(country)
				.senderEMail("max@example.org"));
		// The basket must be current before the payment screen is built.
		BasketManager.setCurrentBasket(basket, false, app);

		PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
		payment.findViewById(methodButton).performClick();
		payment.findViewById(R.id.payment_nextBtn).performClick();
		// The payment screen's intent is passed on, so the checkout screen receives whatever
		// extras it carries.
		Intent intent = shadowOf(payment).getNextStartedActivity();
		CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
		TextView total = (TextView) checkout.findViewById(R.id.checkout_total_order_price);
		// Waits until the validated total is shown.
		TestEnv.until(() -> total.getText().length() > 0 ? total : null);
		checkout.findViewById(R.id.checkout_check_terms).performClick();
		return checkout;
	}

	/** Opens the card form and returns its content. */
	private static View cardForm(CheckoutActivity checkout) {
		checkout.findViewById(R.id.checkout_do_payment).performClick();
		idle();
		// The card form opens as a popup window, not a dialog, and its content view holds the form
		// fields.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The web view of the showing payment page dialog, or null. */
	private static WebView webView() {
		// The shown dialogs include closed ones, so only a showing dialog with a WebView as its
		// first content child counts.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			ViewGroup content = (ViewGroup) d.findViewById(android.R.id.content);
			if (d.isShowing() && content != null && content.getChildAt(0) instanceof WebView) {
				return (WebView) content.getChildAt(0);
			}
		}
		return null;
	}

	/** Plays the browser: posts what the web view was to post and hands the redirect back to it. */
	private static void browse(WebView web) throws Exception {
		PostRecordingShadowWebView page = Shadow.extract(web);
		HttpURLConnection c = (HttpURLConnection) new URL(page.postedUrl).openConnection();
		// Redirects are not followed, so the 302 status and its Location header can be read here.
		c.setInstanceFollowRedirects(false);
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(page.postedData);
		assertEquals(HttpURLConnection.HTTP_MOVED_TEMP, c.getResponseCode());
		String location = c.getHeaderField("Location");
		c.disconnect();
		// The redirect target goes to the page's WebViewClient as a navigation the app may
		// intercept.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
		idle();
	}

	private static boolean sent(String orderId) {
		// An order counts as sent when the shop received one with the same id.
		for (Order o : TestEnv.shop.getSentOrders()) {
			if (o.getId().equals(orderId)) {
				return true;
			}
		}
		return false;
	}

	private static Properties shopData() throws Exception {
		// ShopServer keeps its data in a private Properties field. Reflection reads the live
		// object, so changes reach the running server.
		Field f = ShopServer.class.getDeclaredField("data");
		f.setAccessible(true);
		return (Properties) f.get(TestEnv.shop);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
