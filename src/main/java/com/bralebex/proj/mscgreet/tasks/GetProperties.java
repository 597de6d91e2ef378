/*
 * Loads the app properties from ServiceManager off the main thread. A failure is logged under the
 * tag GetProperties and the result is null, so callers reading it through get() have to handle
 * null.
 */
package com.bralebex.proj.mscgreet.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.bralebex.proj.mscgreet.ws.ServiceManager;

import java.util.List;

import models.msc.thrift.Property;

public class GetProperties extends AsyncTask<Void, Long, List<Property>> {

    @Override
    protected List<Property> doInBackground(Void... params) {
        List<Property> props = null;
        try {
            props = ServiceManager.getInstance().getProperties();
        }
        catch (final Exception e) {
            Log.e("GetProperties", "Error while getting the properties", e);
        }
        return props;
    }

}
