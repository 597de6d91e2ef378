package com.bralebex.proj.mscgreet;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Starts the app: the stand-ins on loopback, the manifest's launcher activity under Robolectric, and
 * prints what the screen shows. Run with: mvn -q test -Dtest=AppStart (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestEnv.start();
		Activity activity = Robolectric.buildActivity(TestEnv.launcher()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + activity.getClass().getSimpleName());
		for (String line : TestEnv.screen(activity)) {
			System.out.println(line);
		}
	}
}
