/*
 * Checks the final screen. Back does not close it, and start again returns to the product list
 * with FLAG_ACTIVITY_CLEAR_TOP. Six buttons each open a fixed page through an ACTION_VIEW intent.
 * The test then registers a browser for http and https and turns on activity checking, after which
 * the Twitter and store buttons fall back to web addresses.
 */
package com.bralebex.proj.mscgreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoagainActivityTest {

	@Test
	public void startAgainReturnsToTheProductsAndButtonsOpenStoreAndSocialPages() throws Exception {
		TestEnv.start();
		Activity activity = Robolectric.buildActivity(GoagainActivity.class).setup().get();
		// Back is swallowed here, so the activity is not finishing afterwards.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.goagain_goagainBtn).performClick();
		Intent again = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChocoActivity.class.getName(), again.getComponent().getClassName());
		// CLEAR_TOP drops the screens above the product list instead of stacking a new copy on
		// top.
		assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// Buttons and pages are paired by index, and the loop checks each button's intent against
		// the page at the same position.
		int[] buttons = { R.id.goagain_vote, R.id.goagain_facebook, R.id.goagain_twitter, R.id.goagain_google,
				R.id.goagain_youtube, R.id.goagain_pintrest };
		String[] pages = { "market://details?id=com.bralebex.proj.mscgreet", "http://www.facebook.com/examplebrand",
				"twitter://user?user_id=123456789",
				"https://plus.google.com/u/0/b/100000000000000000000/100000000000000000000/about",
				"http://www.youtube.com/user/ExampleUser", "http://pinterest.com/examplebrand/example-board/" };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			Intent view = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(pages[i], view.getDataString());
		}

		// without a twitter app the profile opens in the browser
		ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		filter.addDataScheme("https");
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
		// With checkActivities on, starting an intent that no registered activity resolves fails.
		// The twitter and market schemes, which only the browser filter leaves uncovered, then
		// take the fallback path.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.findViewById(R.id.goagain_twitter).performClick();
		assertEquals("http://twitter.com/examplebrand", shadowOf(activity).getNextStartedActivity().getDataString());
		// without an app store the listing opens in the browser too
		activity.findViewById(R.id.goagain_vote).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.bralebex.proj.mscgreet",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
