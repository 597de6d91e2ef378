package com.bralebex.proj.mscgreet;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

/**
 * Base of the app's screens: each visible period is one analytics session, as in ChocoActivity and
 * TemplateActivity (which extend ListActivity and do the same themselves).
 */
public abstract class BxActivity extends Activity {

	private static final String FLURRY_AGENT_KEY = "YOUR_FLURRY_API_KEY";

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, FLURRY_AGENT_KEY);
		FlurryAgent.logEvent(this.getClass().getName());
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
