package ch.datatrans.payment;

import java.io.Serializable;

/**
 * A payment method whose data the user gives on the payment page.
 */
public class PaymentMethod implements Serializable, Cloneable {
  private static final long serialVersionUID = 20110112L;

  static int controlFlag;

  private final PaymentMethodType type;

  public PaymentMethod(PaymentMethodType type) {
    this.type = type;
  }

  /**
   * For subclasses, which check their own data (validate is not used here).
   */
  PaymentMethod(PaymentMethodType type, boolean validate) {
    this(type);
  }

  PaymentMethodType getType() {
    return type;
  }

  @Override
  public PaymentMethod clone() {
    try {
      return (PaymentMethod) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalPaymentException(e.getMessage(), e);
    }
  }
}
