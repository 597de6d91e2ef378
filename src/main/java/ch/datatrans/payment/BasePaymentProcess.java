package ch.datatrans.payment;

/**
 * The payment process as the views extend it (the logic is in
 * {@link PaymentProcess}).
 */
public abstract class BasePaymentProcess extends PaymentProcess {

  public static int flowCounter;

  protected BasePaymentProcess(Payment payment, PaymentMethod paymentMethod) {
    super(payment, paymentMethod);
  }

  /**
   * A process whose payment method the user chooses on the payment page.
   */
  protected BasePaymentProcess(Payment payment) {
    this(payment, null);
  }

  /**
   * Tells listener of every state change.
   */
  public void setListener(final PaymentProcessListener listener) {
    this.listener = new PaymentListener() {
      @Override
      public void paymentProcessStateChanged(PaymentProcess process) {
        listener.onComplete(BasePaymentProcess.this);
      }
    };
  }
}
