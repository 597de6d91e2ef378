/*
 * Checks the greeting editor. Next with no text shows a dialog. The text is held to eleven lines
 * of at most 28 characters out of 308 in total, and a character typed past the end of a full line
 * wraps onto a new line. Next then stores the text on the current basket item and opens the
 * address screen, and back finishes the activity with slide animations.
 */
package com.bralebex.proj.mscgreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.business.BasketManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GreetingActivityTest {

	@Test
	public void greetingKeepsToElevenLinesOf28AndIsStoredOnNext() throws Exception {
		TestEnv.start();
		GreetingActivity greeting = Robolectric.buildActivity(GreetingActivity.class).setup().get();
		EditText text = (EditText) greeting.findViewById(R.id.greetText);
		TextView left = (TextView) greeting.findViewById(R.id.remainingCharacters);

		FotoActivityTest.click(greeting, R.id.btn_greet_next);
		assertEquals(greeting.getText(R.string.greeting_set_greeting),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(greeting).getNextStartedActivity());

		String line = "abcdefghijklmnopqrstuvwxyz12";
		text.append(line);
		// After 28 characters the counter shows 308 - 28 = 280 left.
		assertEquals(greeting.getText(R.string.greeting_characters_left_no_number) + " 280", left.getText().toString());
		// a 29th character typed at the end wraps, one inside the line is refused
		text.append("x");
		assertEquals(line + "\n", text.getText().toString());
		text.setSelection(0);
		// Inserting at position 0 of a full line would push it to 29 characters, so the text stays
		// unchanged.
		text.getText().insert(0, "x");
		assertEquals(line + "\n", text.getText().toString());
		String eleven = line + "\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11";
		text.setSelection(text.length());
		text.append("2\n3\n4\n5\n6\n7\n8\n9\n10\n11");
		assertEquals(eleven, text.getText().toString());
		// The counter counts newlines too, so it shows 308 minus the whole length of the eleven
		// lines.
		assertTrue(left.getText().toString().endsWith(" " + (308 - eleven.length())));
		// a 12th line is refused
		text.append("\n");
		assertEquals(eleven, text.getText().toString());

		FotoActivityTest.click(greeting, R.id.btn_greet_next);
		// Next now passes and stores the text exactly as typed, with its newlines.
		assertEquals(eleven, BasketManager.getCurrentBasketItem().getGreeting());
		assertEquals(RecieverAddressActivity.class.getName(),
				shadowOf(greeting).getNextStartedActivity().getComponent().getClassName());

		// back slides out to the right, like the back button
		greeting.onBackPressed();
		assertTrue(greeting.isFinishing());
		assertEquals(R.anim.slide_out_right, shadowOf(greeting).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.slide_in_right, shadowOf(greeting).getPendingTransitionExitAnimationResourceId());
	}
}
