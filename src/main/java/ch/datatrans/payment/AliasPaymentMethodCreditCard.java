package ch.datatrans.payment;

/**
 * A credit card alias with the card's expiry date (the secret and the holder
 * are not sent).
 */
public final class AliasPaymentMethodCreditCard extends AliasPaymentMethod {
  private static final long serialVersionUID = 20110112L;

  final String alias;

  final int expiryYear;

  final int expiryMonth;

  AliasPaymentMethodCreditCard(PaymentMethodType type, String alias, String secret, int expiryYear, int expiryMonth, String cardHolder) {
    super(type);
    this.alias = alias;
    this.expiryYear = expiryYear;
    this.expiryMonth = expiryMonth;
  }
}
