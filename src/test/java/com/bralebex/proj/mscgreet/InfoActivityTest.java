/*
 * Clicks each of the four info buttons in turn and checks the class of the started screen. It then
 * builds that screen from the intent and looks for its title in the rendered text. Finally, the
 * terms screen's text is checked at both ends.
 */
package com.bralebex.proj.mscgreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	@Test
	public void opensTermsFromTheServiceCreditsImprintAndDeclarations() throws Exception {
		TestEnv.start();
		Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		int[] buttons = { R.id.additionalinfos_gtc, R.id.additionalinfos_credits, R.id.additionalinfos_imprint,
				R.id.additionalinfos_declaration };
		// The three arrays are parallel: index i gives the button, the screen it must start and
		// the title that screen must show.
		Class<?>[] screens = { GtcActivity.class, CreditsActivity.class, ImprintActivity.class, DeklarationenActivity.class };
		String[] titles = { "AGB", "Credits", "Impressum", "Deklarationen" };
		Activity[] opened = new Activity[buttons.length];
		for (int i = 0; i < buttons.length; i++) {
			info.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(info).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// The started intent is reused to build the screen, so any extras it carries reach the
			// new activity.
			opened[i] = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
			assertTrue(TestEnv.screen(opened[i]).contains(titles[i]));
		}
		String terms = ((TextView) opened[0].findViewById(R.id.gtc_text)).getText().toString();
		assertTrue(terms.startsWith("Allgemeine Geschäftsbedingungen"));
		assertTrue(terms.endsWith("an den Empfänger verschickt."));
	}
}
