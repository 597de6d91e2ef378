package com.bralebex.proj.mscgreet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Patterns;

import com.bralebex.proj.mscgreet.tasks.GetImage;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Utility class containing different constants that are shared between different activities
 *
 */
public class Utils {
	
    public final static String PREFS_NAME = "MSCChocogreets";	// Shared preferences table name
    
    // Shared Preference params
    public final static String ITEM_ID = "BasketItemId";
    public final static String PAYMENT_STATE = "PaymentState";
    public final static String PAYMENT_AMOUNT = "PaymentAmount";
    public final static String PAYMENT_METHOD = "PaymentMethod";
    
    public enum ProductCode {
        VOLLMILCH("vollmilch"),
        WEISS("weiss"),
        ZARTBITTER("zartbitter");

        private String _code;

        private ProductCode(String code) {
            _code = code;
        }

        public String getValue() {
            return _code;
        }

        @Override
        public String toString() {
            return getValue();
        }
    }
    
    public enum PaymentMethod {
        VISA, MASTERCARD, PAYPAL, POSTCARD
    }

    /**
     * Returns a bitmap from a given URL.
     * The bitmap is loaded in a background task and this call waits for the result.
     *
     * @param src Bitmap URL
     * @return The Bitmap
     * @throws InterruptedException
     * @throws ExecutionException
     */
    public static Bitmap getBitmapFromURL(final String src) throws InterruptedException, ExecutionException {
        // get() blocks the calling thread until the background task finishes. An exception thrown
        // inside the task surfaces here as ExecutionException.
        final AsyncTask<String, Long, Bitmap> task = new GetImage().execute(src);
        return task.get();
    }

    /**
     * Tests if the connection is available or not.
     *
     * @param context Current context.
     * @return If connection is available
     **/
    public static final boolean isConnectionAvailable(final Context context) {
        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo nInfo = connManager.getActiveNetworkInfo();
        // True only when there is an active network that is both connected and available. No
        // active network counts as offline.
        return !(nInfo == null || !nInfo.isConnected() || !nInfo.isAvailable());
    }

    /**
     * Returns the language to use in the application.
     * <br/>
     * <b>NOTE:</b> If the device language is different than <code>de</code> the method returns "de" by default
     *
     * @return Always "de".
     */
    public static String getLanguage() {
        // Any language other than German falls back to "de"; for example "fr" gives "de". The
        // result therefore always equals "de", ignoring case.
        String lang = Locale.getDefault().getLanguage();
        if (!"de".equalsIgnoreCase(lang)) {
            lang = "de"; // German by default
        }
        return lang;
    }

    /**
     * Indicates if the given string is either an empty one (<code>""</code>) or a null reference.<br/>
     * The string is first trimmed and spaces removed and then the test is done.
     *
     * @param string The string to test.
     * @return <code>true</code> if the string is empty or null, <code>false</code> otherwise.
     */
    public static boolean isNullOrEmpty(String string) {
        // After trimming, inner spaces are removed too. "   " becomes "" and counts as empty,
        // while " a b " becomes "ab" and does not.
        string = string != null ? string.trim().replace(" ", "") : string;
        return string == null || "".equals(string);
    }

    /**
     * Returns a <code>NumberFormat</code> specially adapted for formatting the prices.<br/>
     * The minimum number of fraction digits is 2.
     *
     * @return <code>NumberFormat</code> specially adapted for formatting the prices.
     */
    public static NumberFormat getPriceFormat() {
        // Uses the default locale, so separators follow the device settings. Fixing both limits at
        // 2 turns 5 into "5.00" and 3.456 into "3.46" in an English locale.
        final NumberFormat res = NumberFormat.getInstance();
        res.setMaximumFractionDigits(2);
        res.setMinimumFractionDigits(2);
        return res;
    }

    // Checks the address format and that the part after the last dot is a known top level domain
    public static boolean isEMailValid(final String email) {
        // Null, empty or space-only input is rejected before any pattern matching.
        if (!isNullOrEmpty(email)) {
            final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            final Pattern tldPattern = Patterns.TOP_LEVEL_DOMAIN;
            final Matcher matcher = emailPattern.matcher(email);
            if (matcher.matches()) {
                final String tld = email.substring(email.lastIndexOf(".") +1, email.length());
                final Matcher tldMatcher = tldPattern.matcher(tld);
                return tldMatcher.matches();
            }
        }
        return false;
    }

}
