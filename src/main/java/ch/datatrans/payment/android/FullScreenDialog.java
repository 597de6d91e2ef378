package ch.datatrans.payment.android;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that shows the payment page; the back key cancels the payment.
 */
class FullScreenDialog extends Dialog {

    final WebPaymentProcess owner;

    FullScreenDialog(WebPaymentProcess owner, Context context, int theme) {
        super(context, theme);
        this.owner = owner;
    }

    @Override
    public void onBackPressed() {
        owner.cancel();
    }
}
