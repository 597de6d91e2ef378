/*
 * Only the timing happens here. onPageStarted cancels any earlier timer, records the URL as the
 * active load and schedules a new timer. Finishing or failing cancels the timer and clears the
 * active load before the client is told. The static accessors give the timeout tasks the handler,
 * web view and active load.
 */
package ch.datatrans.payment.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

/**
 * Passes the events of a web view on to its client and times each page load:
 * a load that has not finished in time reaches the client as
 * {@link WebViewClient#ERROR_TIMEOUT} (TimeoutTask, ErrorNotifyTask).
 */
class WebPaymentHost extends WebViewClient {

    private final WebView webView;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the host must be
     * created on a thread that has one, such as the UI thread.
     */
    private final Handler handler = new Handler();

    WebViewClient client;

    /**
     * The timeout is in milliseconds. While it is 0, the task runs as soon as the timer can; a
     * negative value makes schedule throw.
     */
    int timeout;

    private Timer timer;

    /**
     * This holds the URL of the load in progress, or null between loads.
     */
    private String activeLoad;

    WebPaymentHost(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return client.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        synchronized (this) {
            clearTimer(this);
            activeLoad = url;
            // Each load gets a fresh daemon Timer, because a cancelled Timer cannot schedule
            // again.
            timer = new Timer(true);
            timer.schedule(new TimeoutTask(this), timeout);
        }
        // The client is called outside the lock.
        client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The timer is cancelled before the client runs, so a process that ends in this callback
        // gets no timeout afterwards.
        endLoad();
        client.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        endLoad();
        client.onReceivedError(view, errorCode, description, failingUrl);
    }

    private synchronized void endLoad() {
        clearTimer(this);
        activeLoad = null;
    }

    /**
     * This has no locking of its own; both callers hold the host's monitor.
     */
    static void clearTimer(WebPaymentHost host) {
        if (host.timer != null) {
            host.timer.cancel();
            host.timer = null;
        }
    }

    static String getActiveLoad(WebPaymentHost host) {
        return host.activeLoad;
    }

    static Handler getHandler(WebPaymentHost host) {
        return host.handler;
    }

    static WebView getWebView(WebPaymentHost host) {
        return host.webView;
    }
}
