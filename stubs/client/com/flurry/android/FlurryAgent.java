// Stand-in for the Flurry Analytics SDK's FlurryAgent (com.flurry.android), which is not available
// here. It has only the members the app calls and sends nothing: it just logs what it is given.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "onStartSession " + context);
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "onEndSession " + context);
	}

	public static void logEvent(String eventId) {
		Log.d(TAG, "logEvent " + eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.d(TAG, "logEvent " + eventId + " " + parameters);
	}

	public static void onError(String errorId, String message, Throwable exception) {
		Log.d(TAG, "onError " + errorId + ": " + message, exception);
	}
}
