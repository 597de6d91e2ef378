/*
 * Runnable that WebPaymentProcess.showNetworkError posts to build and show an alert dialog after a
 * network failure. Its Retry button restarts the process through RetryClickListener. A cancelable
 * task also adds a Cancel button through CancelClickListener. A BackKeyListener attached to the
 * finished dialog lets Back dismiss it and cancel, whether or not there is a Cancel button. The
 * title, message and button texts all come from the process's resource provider, resolved against
 * its context.
 */
package ch.datatrans.payment.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

class NetworkErrorDialogTask implements Runnable {

    final WebPaymentProcess owner;

    /**
     * Set by showNetworkError; it decides whether the Cancel button is added.
     */
    final boolean cancelable;

    NetworkErrorDialogTask(WebPaymentProcess owner,
            boolean isCancelable) {
        this.owner = owner;
        cancelable = isCancelable;
    }

    @Override
    public void run() {
		boolean processFlag = PaymentProcessAndroid.processFlag;

    	/*
    	 * This dialog offers a retry after a network communication error and,
    	 * when cancelable, allows the user to cancel the payment process.
    	 */
        AlertDialog.Builder builder = new AlertDialog.Builder(
                WebPaymentProcess.getContext(owner));

        // Title
        builder.setTitle(WebPaymentProcess.getResourceProvider(owner)
                .getNWErrorDialogTitleText(WebPaymentProcess.getContext(owner)));

        // Message
        String msg;
        if (cancelable) {
            msg = WebPaymentProcess.getResourceProvider(owner)
                    .getNWErrorDialogMessageText(
                            WebPaymentProcess.getContext(owner));
			if (processFlag) {
				ch.datatrans.payment.BasePaymentProcess.flowCounter++;
				msg = WebPaymentProcess.getResourceProvider(owner).getNWErrorDialogMessageText(
								WebPaymentProcess.getContext(owner));
			}
        } else {
            msg = WebPaymentProcess.getResourceProvider(owner)
                    .getNWErrorDialogMessageText(
                            WebPaymentProcess.getContext(owner));
        }
        builder.setMessage(msg);

        // Retry option
        DialogInterface.OnClickListener retryLstn = new RetryClickListener(this);
        CharSequence rtryTxt = WebPaymentProcess.getResourceProvider(owner)
                .getNWErrorButtonRetryText(
                        WebPaymentProcess.getContext(owner));
        builder.setPositiveButton(rtryTxt, retryLstn);

        // Cancel option
        if (cancelable) {
            DialogInterface.OnClickListener cancLstn = new CancelClickListener(this);
            CharSequence cancTxt = WebPaymentProcess.getResourceProvider(
                    owner).getNWErrorButtonCancelText(
                    WebPaymentProcess.getContext(owner));
            builder.setNegativeButton(cancTxt, cancLstn);
        }

        final Dialog dlg = builder.create();

        // The key listener needs the created dialog so it can dismiss it, so it can only be
        // attached after create().
        final DialogInterface.OnKeyListener keyLstn = new BackKeyListener(this, dlg);

        dlg.setOnKeyListener(keyLstn);

        // The dialog is shown from this task, so it appears on the handler's thread and not on the
        // thread that called showNetworkError.
        dlg.show();
    }
}
