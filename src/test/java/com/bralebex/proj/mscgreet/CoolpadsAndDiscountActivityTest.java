/*
 * Drives the basket overview with one basket item filled in, starting from a total of CHF 5.00,
 * and checks how extras change that total. The coolpads overlay adds 0.50. A promo code subtracts
 * its amount unless this device's database already records the code. A share through an installed
 * app credits 1.00 once the activity returns to the foreground. Each step acts on the activity and
 * then hands TestEnv.until a condition on the total text and on dialogGone before asserting.
 */
package com.bralebex.proj.mscgreet;

import static com.bralebex.proj.mscgreet.BasketActivityTest.dialogGone;
import static com.bralebex.proj.mscgreet.TestEnv.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.db.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import models.msc.thrift.Order;

@RunWith(RobolectricTestRunner.class)
public class CoolpadsAndDiscountActivityTest {

	/**
	 * The controller is kept so tests can run the pause, stop, restart, start and resume cycle
	 * that leaving for a sharing app and coming back brings.
	 */
	private ActivityController<CoolpadsAndDiscountActivity> controller;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		TestEnv.start();
		BasketActivityTest.fill(1);
		controller = Robolectric.buildActivity(CoolpadsAndDiscountActivity.class).setup();
		activity = controller.get();
		until(() -> text(R.id.overview_totalPrice).equals("CHF 5.00") && dialogGone());
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void coolpadsAndPromoCodeChangeTheTotalAndAUsedCodeIsRefused() throws Exception {
		activity.findViewById(R.id.overview_coolpadsoverlay).performClick();
		// 5.00 plus 0.50 for coolpads gives 5.50, and the checked marker shows that the overlay is
		// switched on.
		until(() -> text(R.id.overview_totalPrice).equals("CHF 5.50") && dialogGone());
		assertEquals("0.50", text(R.id.overviewCoolpadsPrice));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.checked).getVisibility());

		// the shop keeps redeemed codes for the JVM: take one no earlier order spent
		boolean spent = false;
		for (Order o : TestEnv.shop.getSentOrders()) {
			spent |= o.isSetPromo() && "WILLKOMMEN".equals(o.getPromo().getPromoCode());
		}
		// WILLKOMMEN takes 2.00 off 5.50 to give 3.50, and SOMMER takes 1.50 off to give 4.00. The
		// promoCodeMinus text is asserted to match.
		String code = spent ? "SOMMER" : "WILLKOMMEN";
		String total = spent ? "CHF 4.00" : "CHF 3.50";
		TextView promo = activity.findViewById(R.id.promoCodeTextView);
		promo.setText(code);
		// The code is submitted through the editor action, as the keyboard's done key would submit
		// it.
		promo.onEditorAction(EditorInfo.IME_ACTION_DONE);
		until(() -> text(R.id.overview_totalPrice).equals(total) && dialogGone());
		assertEquals(spent ? "- 1.50" : "- 2.00", text(R.id.promoCodeMinus));

		// once this device has sent the code with an order, it is refused, though the shop would take it
		DBManager db = new DBManager(activity);
		// Once the code is written to the app's own database it counts as used on this device. The
		// connection is closed before the code is entered again.
		db.getUtils().insertPromoCode(code);
		db.close();
		promo.setText(code);
		promo.onEditorAction(EditorInfo.IME_ACTION_DONE);
		until(() -> ShadowToast.getTextOfLatestToast() != null && dialogGone());
		assertEquals("Du hast diesen Promocode bereits benutzt. Bitte gib einen anderen ein.", ShadowToast.getTextOfLatestToast());
		// After the refusal, the field is empty, the discount is back to 0.00 and the stored
		// basket has no promo code.
		assertEquals("", promo.getText().toString());
		assertEquals("- 0.00", text(R.id.promoCodeMinus));
		assertEquals("", BasketManager.getLastUsedBasket(activity, null).getPromoCode());
	}

	@Test
	public void sharingThroughAnInstalledAppCreditsItsDiscountOnReturn() throws Exception {
		// No app is registered yet for the share intent, so the Twitter button answers with a
		// toast.
		activity.findViewById(R.id.twtShare).performClick();
		assertEquals("Du musst die Twitter-App installiert haben um dieses Feature nutzten zu können.", ShadowToast.getTextOfLatestToast());

		install("com.facebook.katana");
		install("com.twitter.android");
		activity.findViewById(R.id.fbShare).performClick();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.facebook.katana", share.getComponent().getPackageName());
		// This cycle acts out returning from the Facebook app, and the discount is applied on
		// resume: 5.00 minus 1.00 gives 4.00.
		controller.pause().stop().restart().start().resume();
		until(() -> text(R.id.overview_totalPrice).equals("CHF 4.00") && dialogGone());
		assertEquals("- 1.00", text(R.id.facebookMinus));

		activity.findViewById(R.id.twtShare).performClick();
		assertEquals("com.twitter.android", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
		controller.pause().stop().restart().start().resume();
		// Twitter takes off another 1.00, bringing 4.00 down to 3.00, so the two share discounts
		// add up.
		until(() -> text(R.id.overview_totalPrice).equals("CHF 3.00") && dialogGone());
		assertEquals("- 1.00", text(R.id.twitterMinus));
	}

	/** Registers an activity of the given package that takes the share intent. */
	private void install(String packageName) throws Exception {
		ComponentName share = new ComponentName(packageName, packageName + ".ShareActivity");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(share);
		// The filter matches an ACTION_SEND text/plain intent in the default category, which lets
		// the package resolve as a share target.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(share, filter);
	}
}
