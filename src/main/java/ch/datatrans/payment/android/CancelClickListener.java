/*
 * Click handler for the network-error dialog's Cancel button that cancels the payment process
 * owned by the dialog task.
 */
package ch.datatrans.payment.android;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final NetworkErrorDialogTask owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.cancel();
    }

    CancelClickListener(NetworkErrorDialogTask owner) {
        this.owner = owner;
    }

}
