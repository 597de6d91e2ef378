package ch.datatrans.payment.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

/**
 * A helper indicator for management of progress indicator, that is shown for
 * longer processing operations to indicate that the program is not stuck.
 *
 */
final class ProgressIndicator {

    /**
     * The milliseconds to wait before hiding the progress indicator.
     */
    private static final long HIDE_DELAY_MS = 300;

    /*
     * The internal UI dialog.
     */
    private ProgressDialog dialog;
    /*
     * UI handler used to post dialog visibility changes into UI thread.
     */
    private Handler handler;
    /*
     * Showing task.
     */
    private Runnable showTask = new DelayedShowTask(this);
    /*
     * Delayed hide task.
     */
    private Runnable hideTask = new DelayedHideTask(this);
    /*
     * Flag controlling that showing should be visible.
     */
    private boolean showing;
    /*
     * The visibility state.
     */
    private boolean visible;
    /*
     * The consumer counter.
     */
    private int showCount;

    /**
     * Synchronized hide action of the progress indicator.
     */
    synchronized void reset() {
        if (showCount > 0) {
            showCount = 0;
            showing = false;
            handler.postDelayed(hideTask, HIDE_DELAY_MS);
        }
    }

    /**
     * Initializes new dialog.
     *
     * @param context
     *            Context instance used for UI drawing.
     * @param text
     *            The dialog text.
     */
    ProgressIndicator(Context context, CharSequence text) {
        this.dialog = new ProgressDialog(context);
        this.dialog.setIndeterminate(true);
        this.dialog.setMessage(text);
        this.dialog.setCancelable(false);
        handler = new Handler();
    }

    /**
     * Synchronized show action; counts the consumers.
     */
    synchronized void acquire() {
        handler.removeCallbacks(hideTask);
        if (showCount == 0) {
            showing = true;
            handler.post(showTask);
        }
        showCount += 1;
    }

    /**
     * Synchronized dismiss action of the progress indicator.
     */
    synchronized void dismiss() {
        dialog.dismiss();
    }

    /**
     * Releases one consumer and hides the progress indicator after the last one.
     */
    synchronized void release() {
        if (showCount == 1) {
            showing = false;
            handler.postDelayed(hideTask, HIDE_DELAY_MS);
        }
        if (showCount > 0) {
            showCount -= 1;
        }
    }

    ProgressDialog getDialog() {
        return dialog;
    }

    boolean isDialogVisible() {
        return visible;
    }

    boolean setDialogVisible(boolean visible) {
        return this.visible = visible;
    }

    boolean isShowing() {
        return showing;
    }

}
