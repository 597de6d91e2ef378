/*
 * Application subclass whose onCreate only defers to the base class.
 */
package com.bralebex.proj.mscgreet;

import android.app.Application;

public class MSCGreetApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
