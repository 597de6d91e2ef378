package ch.datatrans.payment.android;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view whose page loads are timed: its client is wrapped in a
 * {@link WebPaymentHost}.
 */
class ConfigurableWebView extends WebView {

    private final WebPaymentHost host = new WebPaymentHost(this);

    private String originalUrl;

    ConfigurableWebView(Context context) {
        super(context);
    }

    /**
     * Sets the time in ms after which a page load that has not finished fails
     * with {@link WebViewClient#ERROR_TIMEOUT}.
     */
    void setLoadTimeout(int timeout) {
        host.timeout = timeout;
    }

    void setOriginalUrl(String url) {
        originalUrl = url;
    }

    @Override
    public String getOriginalUrl() {
        return originalUrl;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        host.client = client;
        super.setWebViewClient(host);
    }
}
