/*
 * Loads the product list from ServiceManager off the main thread. A failure is logged under the
 * tag GetProducts and the result is null, so callers reading it through get() have to handle null.
 */
package com.bralebex.proj.mscgreet.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.bralebex.proj.mscgreet.ws.ServiceManager;

import java.util.List;

import models.msc.thrift.Product;

public class GetProducts extends AsyncTask<Void, Long, List<Product>> {

    @Override
    protected List<Product> doInBackground(Void... params) {
        List<Product> items = null;
        try {
            items = ServiceManager.getInstance().getProducts();
        }
        catch (final Exception e) {
            Log.e("GetProducts", "Error while getting the products", e);
        }
        return items;
    }

}
