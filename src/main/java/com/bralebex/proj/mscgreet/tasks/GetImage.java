package com.bralebex.proj.mscgreet.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

public class GetImage extends AsyncTask<String, Long, Bitmap> {

	/**
	 * Downloads the image at the first URL. Any failure is logged and the result is null.
	 */
	@Override
	protected Bitmap doInBackground(String... url) {
		Bitmap bitmap = null;
		try (InputStream in = new URL(url[0]).openStream()) {
			bitmap = BitmapFactory.decodeStream(in);
		}
		catch (Exception e) {
			Log.e("GetImage", "Error while getting the image", e);
		}
		return bitmap;
	}

}
