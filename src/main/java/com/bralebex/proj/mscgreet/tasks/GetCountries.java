/*
 * Fetches the country list from ServiceManager on a background thread; any exception is printed,
 * and the task then yields null instead of a list.
 */
package com.bralebex.proj.mscgreet.tasks;

import android.os.AsyncTask;

import com.bralebex.proj.mscgreet.ws.ServiceManager;

import java.util.List;

import models.msc.thrift.Country;

public class GetCountries extends AsyncTask<Void, Long, List<Country>> {

	@Override
	protected List<Country> doInBackground(Void... params) {
		List<Country> items = null;
		try {
			items = ServiceManager.getInstance().getCountries();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

}
