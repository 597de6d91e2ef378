package ch.datatrans.payment.android;

/**
 * Told of every state change of a {@link PaymentProcessAndroid}.
 */
public interface IPaymentProcessStateListener {

    void paymentProcessStateChanged(PaymentProcessAndroid process);
}
