package ch.datatrans.payment;

/**
 * A payment method that pays with a stored alias instead of card data.
 */
public abstract class AliasPaymentMethod extends PaymentMethod {
  private static final long serialVersionUID = 20110112L;

  AliasPaymentMethod(PaymentMethodType type) {
    super(type, false);
  }
}
