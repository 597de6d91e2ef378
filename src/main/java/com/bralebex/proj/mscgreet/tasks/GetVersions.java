/*
 * Loads the version list from ServiceManager off the main thread. A failure is logged under the
 * tag GetVersions and the result is null, so callers reading it through get() have to handle null.
 */
package com.bralebex.proj.mscgreet.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.bralebex.proj.mscgreet.ws.ServiceManager;

import java.util.List;

import models.msc.thrift.Version;

public class GetVersions extends AsyncTask<Void, Long, List<Version>> {

    @Override
    protected List<Version> doInBackground(Void... params) {
        List<Version> versions = null;
        try {
            versions = ServiceManager.getInstance().getVersions();
        }
        catch (final Exception e) {
            Log.e("GetVersions", "Error while getting the versions", e);
        }
        return versions;
    }

}
