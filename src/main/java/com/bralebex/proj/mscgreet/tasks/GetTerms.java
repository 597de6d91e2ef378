/*
 * Retrieves the terms text from ServiceManager in the background; on any exception it logs under
 * GetTerms and returns null.
 */
package com.bralebex.proj.mscgreet.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.bralebex.proj.mscgreet.ws.ServiceManager;

public class GetTerms extends AsyncTask<Void, Long, String> {

	@Override
	protected String doInBackground(Void... params) {
		String terms = null;
		try {
			terms = ServiceManager.getInstance().getTerms();
		}
		catch (Exception e) {
			Log.e("GetTerms", "Error while getting the terms", e);
		}
		return terms;
	}

}
