package ch.datatrans.payment.android;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Recognises the payment page's return (an address below the one the request
 * went to) and hands it to the process; a failed page load goes to the process
 * as a network error.
 */
class ProcessWebViewClient extends WebViewClient {

    final WebPaymentProcess owner;

    ProcessWebViewClient(WebPaymentProcess owner, EmptyHolder unused) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return returned(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        returned(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.setNetworkActivity(false);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (!WebPaymentProcess.isFinished(owner)) {
            WebPaymentProcess.reportLoadError(owner, WebPaymentProcess.createException(owner, errorCode));
        }
    }

    /**
     * @return true if url is the return (handed to the process) or the process
     *         has finished
     */
    private boolean returned(String url) {
        if (WebPaymentProcess.isFinished(owner)) {
            return true;
        }
        if (!url.startsWith(WebPaymentProcess.getCurrentUrl(owner) + "/")) {
            return false;
        }
        WebPaymentProcess.showPage(owner, url);
        return true;
    }
}
