package ch.datatrans.payment;

/**
 * Told of every state change of a payment process.
 */
public interface PaymentProcessListener {

  public void onComplete(BasePaymentProcess process);
}
