package ch.datatrans.payment.android;

import android.content.Context;

/**
 * Texts of the loading indicator and of the network error dialog.
 */
public interface IResourceProvider {

    String getNWIndicatorMessageText(Context context);

    String getNWErrorDialogTitleText(Context context);

    String getNWErrorDialogMessageText(Context context);

    String getNWErrorButtonRetryText(Context context);

    String getNWErrorButtonCancelText(Context context);
}
