/*
 * These are fixed German texts. Each method ignores its Context, so the texts stay the same
 * whatever the device language.
 */
package ch.datatrans.payment.android;

import android.content.Context;

/**
 * German texts of the loading indicator and of the network error dialog.
 */
public class ResourceProvider implements IResourceProvider {

    @Override
    public String getNWIndicatorMessageText(Context context) {
        return "Bitte warten...";
    }

    @Override
    public String getNWErrorDialogTitleText(Context context) {
        return "Netzwerkfehler";
    }

    @Override
    public String getNWErrorDialogMessageText(Context context) {
        return "Die Zahlungsseite konnte nicht geladen werden.";
    }

    @Override
    public String getNWErrorButtonRetryText(Context context) {
        return "Wiederholen";
    }

    @Override
    public String getNWErrorButtonCancelText(Context context) {
        return "Abbrechen";
    }
}
