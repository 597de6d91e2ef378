package com.bralebex.proj.mscgreet.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images from content:// and file:// Uris.
 */
public class DecodeUtils {

	/**
	 * Decodes the image at the Uri.
	 *
	 * @param maxWidth largest wanted width, -1 for no limit
	 * @param maxHeight largest wanted height, -1 for no limit
	 * @return the bitmap, subsampled to fit the limit; null on failure
	 */
	public static Bitmap decode(Context context, Uri uri, int maxWidth, int maxHeight) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			if (maxWidth > 0 && maxHeight > 0) {
				options.inJustDecodeBounds = true;
				decode(context, uri, options);
				// The decoder only subsamples by powers of two.
				while (options.outWidth / options.inSampleSize > maxWidth
						|| options.outHeight / options.inSampleSize > maxHeight) {
					options.inSampleSize *= 2;
				}
				options.inJustDecodeBounds = false;
			}
			return decode(context, uri, options);
		}
		catch (Exception e) {
			Log.e("DecodeUtils", "Error while decoding " + uri, e);
			return null;
		}
	}

	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in, null, options);
		}
	}
}
