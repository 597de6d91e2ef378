/*
 * Android implementation of the base payment process that runs payment pages in a web view. The
 * web view sits either inside a ViewGroup from the caller or in a full-screen or loading dialog
 * built from a Context. Its overridden hooks hand UI work, as small Runnable tasks, to a Handler
 * created on the constructing thread, and a reference-counted ProgressIndicator shows network
 * activity. Helper tasks and listeners reach its private state and protected base methods through
 * the static accessors. The finished flag, guarded by this object's lock, stops new loads once
 * abortLoading has run.
 */
package ch.datatrans.payment.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import ch.datatrans.payment.Payment;
import ch.datatrans.payment.PaymentMethod;
import ch.datatrans.payment.PostRequest;

import java.util.Locale;

final class WebPaymentProcess extends ch.datatrans.payment.BasePaymentProcess {

	private static final String TAG = decode("");
	private static final String[] MESSAGES = new String[] {
		decode(""),
		decode(""),
		decode(""),
	};
    /**
     * Source of every dialog, button and indicator text; every constructor throws if it is null.
     */
    private IResourceProvider resourceProvider;

    private Context context;

    /**
     * Set only by the ViewGroup constructor; the Context constructors leave it null and use dialog
     * instead.
     */
    private ViewGroup container;

    /**
     * Created by PostUrlTask on the first load and null until then.
     */
    private ConfigurableWebView webView;

	private Dialog dialog;

    private ProgressIndicator indicator;

    /**
     * Id of the constructing thread; closeView compares against it to run the view removal at once
     * instead of posting it.
     */
    private long threadId;

    /**
     * Set by abortLoading or setFinished; once it is true, loadPostRequest ignores new requests.
     */
    private boolean finished;

    /**
     * A no-argument Handler binds to the constructing thread's Looper, so constructors must run on
     * a thread that has one, and every posted task runs there.
     */
    private Handler handler;

    // Decodes an obfuscated string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 93;
                    break;
            }
            // Each character is XORed with one of five keys chosen by its index modulo 5; the
            // output has the input's length.
            chars[i] = (char) (key ^ chars[i]);
            i++;
        }
        return new String(chars).intern();
    }

    WebPaymentProcess(IResourceProvider p, ViewGroup container, Payment payment,
            PaymentMethod method) throws IllegalArgumentException {
        super(payment, method);

		// The base constructor has already run, and the container check comes first, so if both
		// arguments are null the container message is the one thrown.
		if (container == null)
			throw new IllegalArgumentException(MESSAGES[1]);
        if (p == null) {
			throw new IllegalArgumentException(MESSAGES[0]);
        }

        resourceProvider = p;
        this.container = container;
        context = this.container.getContext();
        handler = new Handler();

        threadId = Thread.currentThread().getId();

        indicator = new ProgressIndicator(context, resourceProvider
                .getNWIndicatorMessageText(context));
    }

    WebPaymentProcess(IResourceProvider p, Context context, Payment payment, PaymentMethod method)
            throws IllegalArgumentException {
        super(payment, method);

		if (context == null)
			throw new IllegalArgumentException(MESSAGES[2]);
        if (p == null) {
			throw new IllegalArgumentException(MESSAGES[0]);
        }

        boolean processFlag = PaymentProcessAndroid.processFlag;

        resourceProvider = p;
        this.context = context;

        // This constructor uses a FullScreenDialog, while the payment-only constructor uses a
        // LoadingDialog; both use the platform Theme style.
        dialog = new FullScreenDialog(this, this.context, android.R.style.Theme);

        handler = new Handler();
        threadId = Thread.currentThread().getId();

        indicator = new ProgressIndicator(this.context,
                resourceProvider.getNWIndicatorMessageText(this.context));

        if (ch.datatrans.payment.BasePaymentProcess.flowCounter != 0)
            PaymentProcessAndroid.processFlag = !processFlag;
    }

    WebPaymentProcess(IResourceProvider p, Context context, Payment payment)
            throws IllegalArgumentException {
        super(payment);

		if (context == null)
			throw new IllegalArgumentException(MESSAGES[2]);
        if (p == null) {
			throw new IllegalArgumentException(MESSAGES[0]);
        }

        resourceProvider = p;
        this.context = context;

        dialog = new LoadingDialog(this, this.context, android.R.style.Theme);

        handler = new Handler();
        threadId = Thread.currentThread().getId();

        indicator = new ProgressIndicator(this.context,
                resourceProvider.getNWIndicatorMessageText(this.context));
    }

    @Override
    protected void loadPostRequest(final PostRequest request, final String url) {
        // Locking on this pairs with abortLoading, so no request can be posted after finished has
        // been set.
        synchronized (this) {
			if (finished) {
				return;
			}

            // Posting keeps web view creation and navigation on the handler's thread, whichever
            // thread calls this.
            handler.post(new PostUrlTask(this, url, request));

            setNetworkActivity(true);
        }
    }

    /**
     * When activity ends, reset drops all outstanding acquires at once; for example, three loads
     * followed by one call with false bring the count from 3 to 0 and schedule the hide after 300
     * ms.
     */
    @Override
    protected void setNetworkActivity(boolean networkInProgress) {
        if (networkInProgress) {
            indicator.acquire();
            if (!PaymentProcessAndroid.processFlag) {
                return;
            }
        }
        indicator.reset();
    }

    @Override
    protected boolean usesWebView() {
        return true;
    }

    @Override
    protected void dismissProgress() {
        indicator.dismiss();
    }

    @Override
    protected void abortLoading() {
        synchronized (this) {
            // Setting finished before stopLoading means any loadPostRequest waiting for the lock
            // returns without posting.
            finished = true;

            webView.stopLoading();
        }
    }

    @Override
    protected void showNetworkError(boolean cancelable) {
        handler.post(new NetworkErrorDialogTask(this, cancelable));
    }

    @Override
    protected void closeView() {
		boolean processFlag = PaymentProcessAndroid.processFlag;
        if (dialog != null) {
            dialog.dismiss();

			if (!processFlag)
                return;
        }

        // RemoveViewTask detaches the web view from the container view.
        Runnable r = new RemoveViewTask(this);
		// Equal thread ids mean the caller is already on the handler's thread, so the removal can
		// run at once.
		boolean runHere = Thread.currentThread().getId() == threadId;
        if (runHere) {
            r.run();

            if (!processFlag)
                return;
        }
        handler.post(r);
    }

    @Override
    protected String getLanguage() {
        // Returns the language code of the device's default locale, for example "de" for a German
        // default locale.
        return Locale.getDefault().getLanguage();
    }

    @Override
    protected void log(String message, Throwable exception) {
        if (exception == null) {
            Log.w(TAG, message);
            if (!PaymentProcessAndroid.processFlag)
                return;
        }
        Log.w(TAG, message, exception);

    }

    //============================================================
    // Accessors used by the helper tasks.
    //============================================================

    static String getErrorMessage(WebPaymentProcess process) {
        return process.errorMessage();
    }

    static Exception createException(WebPaymentProcess process, int errorCode) {
        return process.exceptionFor(errorCode);
    }

    static Exception makeException(WebPaymentProcess process, String err) {
        return process.exceptionFor(err);
    }

    /**
     * The report methods reportFailure, reportLoadError, reportError and reportException all
     * forward to the same base fail call.
     */
    static void reportFailure(WebPaymentProcess process, Exception ex)
            throws IllegalArgumentException {
        process.fail(ex);
    }

    static void reportLoadError(WebPaymentProcess process, Exception ex)
            throws IllegalArgumentException {
        process.fail(ex);
    }

    static void reportError(WebPaymentProcess process, Exception ex)
            throws IllegalArgumentException {
        process.fail(ex);
    }

    static ConfigurableWebView getWebView(WebPaymentProcess process) {
        return process.webView;
    }

    /**
     * Returns the argument it was given, not the previous value, and takes no lock, unlike
     * abortLoading.
     */
    static boolean setFinished(WebPaymentProcess process, boolean finished) {
        process.finished = finished;
        return finished;
    }

    static Dialog getDialog(WebPaymentProcess process) {
        return process.dialog;
    }

    static Context getContext(WebPaymentProcess process) {
        return process.context;
    }

    static IResourceProvider getResourceProvider(WebPaymentProcess process) {
        return process.resourceProvider;
    }

    static void reportException(WebPaymentProcess process, Exception ex)
            throws IllegalArgumentException {
        process.fail(ex);
    }

    static ViewGroup getContainer(WebPaymentProcess process) {
        return process.container;
    }

    static String getCurrentUrl(WebPaymentProcess process) {
        return process.currentUrl();
    }

    static boolean isFinished(WebPaymentProcess process) {
        return process.finished;
    }

    static void showPage(WebPaymentProcess process, String url) {
        process.loadPage(url);
    }

	static String getStatusText(WebPaymentProcess process) {
		return process.statusText();
	}

    static void retry(WebPaymentProcess process) throws IllegalStateException {
        process.restart();
    }

	static ConfigurableWebView setWebView(WebPaymentProcess process, ConfigurableWebView webView) {
        process.webView = webView;
        return webView;
    }

    static ConfigurableWebView newWebView(WebPaymentProcess process) {
        return process.createWebView();
    }

    //============================================================
    // Web view creation.
    //============================================================

    private ConfigurableWebView createWebView() {
        ConfigurableWebView cwv = new ConfigurableWebView(context);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // FILL_PARENT in both directions makes the view fill its parent, whether that is the
        // container or the dialog.
        cwv.setLayoutParams(parms);
        cwv.setLoadTimeout(40000);
        WebSettings ws = cwv.getSettings();

        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(true);

        // Page events go to a ProcessWebViewClient tied to this process; its second constructor
        // argument is passed as null.
        cwv.setWebViewClient(new ProcessWebViewClient(this, null));

        // A plain WebChromeClient is installed; without one, a WebView does not show JavaScript
        // dialogs such as alert.
        cwv.setWebChromeClient(new WebChromeClient());

        return cwv;
    }

}
