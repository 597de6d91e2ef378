/*
 * The constructor builds a WebPaymentProcess, and the public methods forward testing, start, state
 * and exception to it. Its state changes go to a ProcessStateNotifier that holds this wrapper and
 * reaches the registered listeners through the static getListeners.
 */
package ch.datatrans.payment.android;

import android.content.Context;

import ch.datatrans.payment.Payment;
import ch.datatrans.payment.PaymentMethod;
import ch.datatrans.payment.PaymentProcessState;

import java.util.ArrayList;
import java.util.List;

/**
 * Pays on the payment service's page, shown in a full-screen dialog, and tells
 * its listeners of every state change. Create and start it on the UI thread.
 */
public class PaymentProcessAndroid {

    static boolean processFlag;

    final WebPaymentProcess process;

    private final List<IPaymentProcessStateListener> listeners = new ArrayList<IPaymentProcessStateListener>();

    public PaymentProcessAndroid(IResourceProvider resourceProvider, Context context, Payment payment,
            PaymentMethod method) {
        process = new WebPaymentProcess(resourceProvider, context, payment, method);
        // The notifier is installed in the constructor, so it is already in place before start can
        // be called.
        process.setListener(new ProcessStateNotifier(this));
    }

    public void setTestingEnabled(boolean testing) {
        process.setTestingEnabled(testing);
    }

    public void addStateListener(IPaymentProcessStateListener listener) {
        // The plain ArrayList keeps listeners in the order they were added, duplicates included,
        // and has no locking.
        listeners.add(listener);
    }

    public void start() {
        process.start();
    }

    public PaymentProcessState getState() {
        return process.getState();
    }

    public Exception getException() {
        return process.getException();
    }

    static List<IPaymentProcessStateListener> getListeners(PaymentProcessAndroid process) {
        return process.listeners;
    }
}
