/*
 * Checks that the launcher activity is a ChocoActivity whose list adapter holds three products
 * once setup is done and the main looper is drained, with vollmilch first and zartbitter last.
 */
package com.bralebex.proj.mscgreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import models.msc.thrift.Product;

@RunWith(RobolectricTestRunner.class)
public class ChocoActivityTest {

	@Test
	public void launcherListsTheProductsTheShopServes() throws Exception {
		TestEnv.start();
		ListActivity activity = (ListActivity) Robolectric.buildActivity(TestEnv.launcher()).setup().get();
		// Runs the work that setup posted to the main looper before the adapter is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity instanceof ChocoActivity);
		assertEquals(3, activity.getListAdapter().getCount());
		assertTrue(((Product) activity.getListAdapter().getItem(0)).getCode().contains("vollmilch"));
		assertTrue(((Product) activity.getListAdapter().getItem(2)).getCode().contains("zartbitter"));
	}
}
