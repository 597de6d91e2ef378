package com.bralebex.proj.mscgreet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.data.DataManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.directory.DirectoryServer;
import stubs.payment.PaymentServer;
import stubs.shop.ShopServer;

/**
 * Brings up the loopback stand-ins once per sandbox and points the app's settings at them
 * (shop URL, payment URL, http proxy for the phone directories); resets the app's singletons; and
 * reads what a screen shows.
 */
public final class TestEnv {

	public static ShopServer shop;
	public static DirectoryServer directory;
	public static PaymentServer payment;

	private TestEnv() {
	}

	/** Starts the stand-ins (once) and forgets the app's in-memory state from an earlier test. */
	public static synchronized void start() throws Exception {
		if (shop == null) {
			shop = new ShopServer();
			System.setProperty("mscgreet.ws.url", "http://127.0.0.1:" + shop.start(0) + "/rest/v1");
			directory = new DirectoryServer();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(directory.start(0)));
			payment = new PaymentServer();
			System.setProperty("datatrans.url", "http://127.0.0.1:" + payment.start(0) + "/pay");
		}
		payment.paid = false;
		set(DataManager.class, "_manager", null);
		set(BasketManager.class, "_currentBasket", null);
		set(BasketManager.class, "_currentBasketItem", null);
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * Runs the main looper until the result is neither null nor false (AsyncTasks finish on their own
	 * threads) and returns it.
	 */
	public static <T> T until(Callable<T> result) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T t = result.call();
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** The activity the manifest names as launcher. */
	public static Class<? extends Activity> launcher() throws ClassNotFoundException {
		Intent i = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
	}

	/** Visible texts and list rows of the activity, then a showing dialog's texts and the last toast. */
	public static List<String> screen(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			out.add("[dialog]");
			collect(d.getWindow().getDecorView(), out);
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			out.add("[toast] " + ShadowToast.getTextOfLatestToast());
		}
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof AdapterView) {
			Adapter a = ((AdapterView<?>) v).getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++) {
				out.add("[row] " + a.getItem(i));
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
