/*
 * Tests the address search screen as reached from the receiver form. A button there starts the
 * screen for a result, and the test builds it from that intent. The test then types a name and
 * place, clicks search, waits for the loading dialog to close, and reads the listed rows. A picked
 * row finishes the search screen, and its result, handed back by hand, fills the receiver form.
 * The two buttons open the screen in different modes, and the second one demands a place.
 */
package com.bralebex.proj.mscgreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.msc.thrift.Country;

@RunWith(RobolectricTestRunner.class)
public class AddressSearchActivityTest {

	private RecieverAddressActivity _receiver;
	/**
	 * Kept from open, so the search result can be delivered back against the same intent.
	 */
	private IntentForResult _started;

	@Before
	public void setUp() throws Exception {
		TestEnv.start();
		_receiver = Robolectric.buildActivity(RecieverAddressActivity.class).setup().get();
	}

	@Test
	public void telsearchListsMatchesInTownAndChosenOneFillsReceiverForm() throws Exception {
		Spinner country = (Spinner) _receiver.findViewById(R.id.form_reciever_country);
		// The last country is chosen first, so the final CH check shows that the pick switched the
		// country.
		country.setSelection(country.getCount() - 1);
		assertNotEquals("CH", ((Country) country.getSelectedItem()).getCode());

		AddressSearchActivity search = open(R.id.telsearchSearch);
		search(search, "keller", "Bonstetten");
		// Marco Keller lives in Mettmenstetten: the town narrows the search
		assertEquals(Arrays.asList("Anna Keller", "aus Bonstetten"), rows(search));

		list(search).getChildAt(0).performClick();
		assertTrue(search.isFinishing());
		// Results are not passed between the activities here, so the search screen's result code
		// and intent are delivered to the receiver by hand.
		shadowOf(_receiver).receiveResult(_started.intent, shadowOf(search).getResultCode(),
				shadowOf(search).getResultIntent());
		assertEquals("Anna", text(R.id.form_reciever_firstname));
		assertEquals("Keller", text(R.id.form_reciever_lastname));
		assertEquals("Dorfstrasse 12", text(R.id.form_reciever_street_nr));
		assertEquals("8906", text(R.id.form_reciever_zip));
		assertEquals("Bonstetten", text(R.id.form_reciever_place));
		assertEquals("CH", ((Country) country.getSelectedItem()).getCode());
	}

	@Test
	public void telegateAsksForThePlaceBeforeSearching() throws Exception {
		AddressSearchActivity search = open(R.id.addressSearchEngage);
		assertTrue(TestEnv.screen(search).contains(search.getString(R.string.telsearch_title_telegate)));
		// An empty place must stop the search before it runs: a place prompt shows, no name prompt
		// shows, and the list stays empty.
		search(search, "Fischer", "");
		String shown = String.join("\n", TestEnv.screen(search));
		assertTrue(shown.contains(search.getString(R.string.telsearch_set_place)));
		assertFalse(shown.contains(search.getString(R.string.telsearch_set_name)));
		assertEquals(0, list(search).getAdapter().getCount());

		// Closes the prompt before searching again.
		ShadowDialog.getLatestDialog().dismiss();
		search(search, "e", "20095");
		assertEquals(Arrays.asList("Lena Fischer", "aus Hamburg", "Paul Becker", "aus Hamburg"), rows(search));
	}

	@Test
	public void searchMatchingNobodyShowsNoEntriesMessage() throws Exception {
		AddressSearchActivity search = open(R.id.telsearchSearch);
		search(search, "Nobody", "Bonstetten");
		assertTrue(TestEnv.screen(search).contains(search.getString(R.string.telsearch_no_entries_found)));
		assertEquals(0, list(search).getAdapter().getCount());
	}

	/** Clicks a search button of the receiver screen and starts the screen it asks for. */
	private AddressSearchActivity open(int button) throws Exception {
		// The started intent is reused to build the search screen, so its extras reach it. The
		// cast fails if the button starts a different class.
		_receiver.findViewById(button).performClick();
		_started = shadowOf(_receiver).getNextStartedActivityForResult();
		Intent i = _started.intent;
		return (AddressSearchActivity) Robolectric.buildActivity(
				Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
	}

	/** Types name and place, clicks search and waits until the loading dialog is gone. */
	private static void search(AddressSearchActivity a, String what, String where) throws Exception {
		((TextView) a.findViewById(R.id.addressSearchWhat)).setText(what);
		((TextView) a.findViewById(R.id.addressSearchWhere)).setText(where);
		a.findViewById(R.id.addressSearchEngage).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Polls at most 1000 times with 10 ms sleeps, about 10 s in all, idling the main looper
		// each round so results posted from the search can run. If the latest dialog is not a
		// showing progress dialog, the loop ends at once.
		for (int i = 0; i < 1000 && d instanceof ProgressDialog && d.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails when the loading dialog is still showing after the limit.
		assertFalse(d instanceof ProgressDialog && d.isShowing());
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listViewTelsearchResult);
	}

	/** Title and small title of each shown result row. */
	private static List<String> rows(Activity a) {
		List<String> out = new ArrayList<String>();
		ListView list = list(a);
		// Reads only the laid-out children, not the adapter. Each row adds two strings, so four
		// entries mean two rows.
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(((TextView) list.getChildAt(i).findViewById(R.id.listviewElementAddressTitle)).getText().toString());
			out.add(((TextView) list.getChildAt(i).findViewById(R.id.listviewElementAddressSmallTitle)).getText().toString());
		}
		return out;
	}

	private String text(int id) {
		return ((TextView) _receiver.findViewById(id)).getText().toString();
	}
}
