package ch.datatrans.payment.android;

import android.content.Context;

/**
 * The dialog of a process whose payment method is chosen on the payment page.
 */
class LoadingDialog extends FullScreenDialog {

    LoadingDialog(WebPaymentProcess owner, Context context, int theme) {
        super(owner, context, theme);
    }
}
