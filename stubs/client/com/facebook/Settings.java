// Stand-in for com.facebook.Settings of the Facebook Android SDK 3.x (install tracking); the served
// SDK versions lack a public publishInstallAsync(Context, String). Only that member, and it sends
// nothing: it just logs the call.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class Settings {

	private Settings() {
	}

	public static void publishInstallAsync(Context context, String applicationId) {
		Log.d("Settings", "publishInstallAsync");
	}
}
