/*
 * Robolectric tests of the two address screens. Each test builds a screen, fills its text fields
 * directly by id, clicks through FotoActivityTest.click, and then checks three things: the latest
 * alert dialog, the current basket item from BasketManager, and the next started activity. A
 * missing or invalid field must show a message and start nothing. A complete form is stored on the
 * current item and opens the following screen. The Contacts provider, registered in the last test,
 * answers the contact pick, so the receiver form can be filled from a picked contact.
 */
package com.bralebex.proj.mscgreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.business.BasketManager;
import com.bralebex.proj.mscgreet.persistence.dto.BasketItem;
import com.bralebex.proj.mscgreet.persistence.dto.IBasketItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import models.msc.thrift.Country;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

	@Before
	public void setUp() throws Exception {
		TestEnv.start();
	}

	/**
	 * Converts the text to a String, because an EditText returns an Editable, and an Editable
	 * never equals the expected String in assertEquals.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void fill(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	/**
	 * Returns null when the latest dialog is no longer showing, so an earlier, dismissed dialog
	 * cannot satisfy an assertion. At least one alert dialog must have been shown, since
	 * getLatestAlertDialog gives null otherwise and isShowing would then fail.
	 */
	private static CharSequence dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog.isShowing() ? shadowOf(dialog).getMessage() : null;
	}

	@Test
	public void receiverNeedsEveryFieldAndIsStoredWithTheChosenCountry() {
		RecieverAddressActivity reciever = Robolectric.buildActivity(RecieverAddressActivity.class).setup().get();
		// Runs the main-thread work posted during setup before the country spinner is read.
		shadowOf(Looper.getMainLooper()).idle();
		Spinner countries = (Spinner) reciever.findViewById(R.id.form_reciever_country);
		assertEquals(4, countries.getCount());
		countries.setSelection(1);
		// Idles again so any work posted by the selection change runs before the selected view is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Country chosen = (Country) countries.getItemAtPosition(1);
		assertEquals(chosen.getName(), ((TextView) countries.getSelectedView()).getText().toString());

		fill(reciever, R.id.form_reciever_firstname, "Anna");
		fill(reciever, R.id.form_reciever_lastname, "Muster");
		fill(reciever, R.id.form_reciever_street_nr, "Bahnhofstrasse 1");
		fill(reciever, R.id.form_reciever_place, "Vaduz");
		// The zip field is still empty here, so this click must be refused with the all-fields
		// message and must not start a screen.
		FotoActivityTest.click(reciever, R.id.next);
		assertEquals(reciever.getText(R.string.address_set_all_fields), dialogMessage());
		assertNull(shadowOf(reciever).getNextStartedActivity());

		fill(reciever, R.id.form_reciever_zip, "9490");
		FotoActivityTest.click(reciever, R.id.next);
		IBasketItem item = BasketManager.getCurrentBasketItem();
		assertEquals("Anna", item.getReceiverFirstname());
		assertEquals("Muster", item.getReceiverName());
		assertEquals("9490", item.getReceiverZip());
		// Countries are compared by code, because the item may hold a different Country instance
		// than the spinner does.
		assertEquals(chosen.getCode(), item.getReceiverCountry().getCode());
		assertEquals(SenderAddressActivity.class.getName(),
				shadowOf(reciever).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void senderCopiesTheReceiverAndNeedsAValidEmail() {
		SenderAddressActivity sender = Robolectric.buildActivity(SenderAddressActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Spinner countries = (Spinner) sender.findViewById(R.id.form_sender_country);
		// The receiver's country is taken from position 3, so after copying, the sender spinner is
		// expected to move to that same position.
		Country receiverCountry = (Country) countries.getItemAtPosition(3);
		// The current item is set after the screen is built, so the copy must read the receiver
		// data at click time.
		BasketManager.setCurrentBasketItem(new BasketItem().receiverFirstname("Anna").receiverName("Muster")
				.receiverStreetNr("Bahnhofstrasse 1").receiverZip("9490").receiverCity("Vaduz")
				.receiverCountry(receiverCountry));
		// An email typed beforehand must be empty after the copy.
		fill(sender, R.id.form_sender_email, "old@example.ch");

		FotoActivityTest.click(sender, R.id.copyFromReciever);
		// Copying asks for confirmation first; the positive button carries it out.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Anna", text(sender, R.id.form_sender_firstname));
		assertEquals("Bahnhofstrasse 1", text(sender, R.id.form_sender_street_nr));
		assertEquals("Vaduz", text(sender, R.id.form_sender_place));
		assertEquals(3, countries.getSelectedItemPosition());
		assertEquals("", text(sender, R.id.form_sender_email));

		FotoActivityTest.click(sender, R.id.btn_sender_next);
		assertEquals(sender.getText(R.string.address_set_all_fields), dialogMessage());
		// This address is not empty, yet it must be refused as invalid, so the email check is more
		// than a presence check.
		fill(sender, R.id.form_sender_email, "anna@example.zzz");
		FotoActivityTest.click(sender, R.id.btn_sender_next);
		assertEquals(sender.getText(R.string.address_set_valid_email), dialogMessage());
		assertNull(shadowOf(sender).getNextStartedActivity());

		fill(sender, R.id.form_sender_email, "anna@example.ch");
		FotoActivityTest.click(sender, R.id.btn_sender_next);
		IBasketItem item = BasketManager.getCurrentBasketItem();
		assertEquals("Muster", item.getSenderName());
		assertEquals("anna@example.ch", item.getSenderEMail());
		assertEquals(receiverCountry.getCode(), item.getSenderCountry().getCode());
		assertEquals(BasketActivity.class.getName(),
				shadowOf(sender).getNextStartedActivity().getComponent().getClassName());
	}

	/** The device's contacts: contact 7 with one postal address. */
	public static class Contacts extends ContentProvider {
		/**
		 * Answers two kinds of query. The picked contact's own Uri yields its id and display name.
		 * The postal-address Uri yields one row only when the selection is exactly the contact-id
		 * clause for 7. A selection built any other way, for example with a placeholder and
		 * arguments, gets an empty cursor with the same columns.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.equals(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7))) {
				MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
						ContactsContract.Contacts.DISPLAY_NAME });
				c.addRow(new Object[] { 7, "Anna Muster" });
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { StructuredPostal.STREET, StructuredPostal.POSTCODE,
					StructuredPostal.CITY });
			if (uri.equals(StructuredPostal.CONTENT_URI) && (StructuredPostal.CONTACT_ID + "=7").equals(selection)) {
				c.addRow(new Object[] { "Bahnhofstrasse 1", "9490", "Vaduz" });
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aPickedContactFillsTheReceiver() {
		// Registered under the contacts authority, so the screen's content resolver queries the
		// Contacts class above.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		RecieverAddressActivity reciever = Robolectric.buildActivity(RecieverAddressActivity.class).setup().get();
		FotoActivityTest.click(reciever, R.id.searchContactsButton);
		Intent pick = shadowOf(reciever).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());

		// No picker runs; the result is delivered directly with contact 7's Uri, as a picker would
		// return it.
		shadowOf(reciever).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
		// The whole display name lands in the last-name field.
		assertEquals("Anna Muster", text(reciever, R.id.form_reciever_lastname));
		assertEquals("Bahnhofstrasse 1", text(reciever, R.id.form_reciever_street_nr));
		assertEquals("9490", text(reciever, R.id.form_reciever_zip));
		assertEquals("Vaduz", text(reciever, R.id.form_reciever_place));
	}
}
