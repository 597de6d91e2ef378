/*
 * Click handler for the network-error dialog's Retry button; it restarts the payment process
 * through WebPaymentProcess.retry, which may throw IllegalStateException.
 */
package ch.datatrans.payment.android;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final NetworkErrorDialogTask owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebPaymentProcess.retry(owner.owner);
    }

    RetryClickListener(NetworkErrorDialogTask owner) {
        this.owner = owner;
    }

}
