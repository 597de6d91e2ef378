/*
 * Runnable that WebPaymentProcess.loadPostRequest posts to send a POST request through the
 * process's web view on the handler's thread. On first use it creates the web view. In dialog mode
 * the view becomes the dialog's content and the dialog is shown; otherwise it is added to the
 * container view. Later runs reuse the stored web view.
 */
package ch.datatrans.payment.android;

import ch.datatrans.payment.PostRequest;

import java.net.URLDecoder;

/**
 * Perform network request to the given url.
 */
class PostUrlTask implements Runnable {

	private static final String TITLE = decode("");

    final String url;
    final PostRequest request;

    final WebPaymentProcess owner;

    PostUrlTask(WebPaymentProcess wpp, String url, PostRequest request) {
        this.owner = wpp;
        this.url = url;
        this.request = request;
    }

    // Decodes an obfuscated string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 18;
                    break;
            }
            // Keys cycle by character index modulo 5, and each character is XORed with its key.
            chars[i] = (char) (key ^ chars[i]);
            i++;
        }
        return new String(chars).intern();
    }

    @Override
    public void run() {
		// Initialize web view.
        if (WebPaymentProcess.getWebView(owner) == null) {
            // Only the Context constructors set a dialog; the ViewGroup constructor leaves dialog
            // null and sets container instead.
            if (WebPaymentProcess.getDialog(owner) != null) {
				WebPaymentProcess.getDialog(owner).setTitle(TITLE);
                // The new view is stored first because setContentView reads it back through
                // getWebView.
                WebPaymentProcess.setWebView(owner, WebPaymentProcess.newWebView(owner));
                WebPaymentProcess.getDialog(owner).setContentView(WebPaymentProcess.getWebView(owner));
                WebPaymentProcess.getDialog(owner).show();
            } else {
                WebPaymentProcess.setWebView(owner, WebPaymentProcess.newWebView(owner));
                WebPaymentProcess.getContainer(owner).addView(WebPaymentProcess.getWebView(owner));
            }
        }

		// First set the decoded URL on the web view
        if (url != null) {
			// The single-argument URLDecoder.decode uses the platform default charset; the decoded
			// form is recorded as the view's original URL.
			WebPaymentProcess.getWebView(owner).setOriginalUrl(URLDecoder.decode(url));
        }

		// And then go for post navigation.
        WebPaymentProcess.getWebView(owner).postUrl(request.getURL(), request.getData());
    }

}
