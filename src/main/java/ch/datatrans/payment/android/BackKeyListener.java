/*
 * Handles key presses on the network-error dialog: Back dismisses the dialog and cancels the
 * payment process, and every other key falls through.
 */
package ch.datatrans.payment.android;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final NetworkErrorDialogTask owner;

    final Dialog dialog;

    @Override
    public boolean onKey(DialogInterface dlgInt, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            dialog.dismiss();
            owner.owner.cancel();
            // Returning true consumes the Back event, so the dialog's own Back handling does not
            // run as well.
            return true;
        }
        return false;
    }

    BackKeyListener(NetworkErrorDialogTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

}
