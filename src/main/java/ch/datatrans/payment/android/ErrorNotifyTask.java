/*
 * Runnable that TimeoutTask posts to the host's handler when a page load is still active as the
 * timer fires. It reports the timeout to the WebPaymentHost as a web view error with code
 * ERROR_TIMEOUT and an empty failing URL. Any exception thrown while reporting is caught and
 * logged as a warning, so it does not escape onto the handler's thread.
 */
package ch.datatrans.payment.android;

import android.util.Log;
import android.webkit.WebViewClient;

class ErrorNotifyTask implements Runnable {

	private static final String[] STRINGS = new String[] {
		decode(""),
		decode(""),
		decode(""),
	};

    final TimeoutTask owner;

    ErrorNotifyTask(TimeoutTask owner) {
        this.owner = owner;
    }

    // Decodes an obfuscated string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 14;
                    break;
            }
            // Each character is XORed with a key picked by its index modulo 5, so the result has
            // the same length as the input.
            chars[i] = (char) (key ^ chars[i]);
            i++;
        }
        return new String(chars).intern();
    }

    @Override
    public void run() {

        try {

			owner.owner.onReceivedError(WebPaymentHost.getWebView(owner.owner),
                WebViewClient.ERROR_TIMEOUT, STRINGS[1], "");
        } catch (Exception ex) {
			Log.w(STRINGS[2], STRINGS[0], ex);
        }
    }

}
