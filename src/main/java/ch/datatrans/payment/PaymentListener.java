/*
 * Callback receiving the payment process whose state has changed.
 */
package ch.datatrans.payment;

public interface PaymentListener {

  public void paymentProcessStateChanged(PaymentProcess paymentProcess);
}
