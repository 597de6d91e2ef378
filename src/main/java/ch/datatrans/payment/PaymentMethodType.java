package ch.datatrans.payment;

/**
 * Payment method types with the length of their card verification value (0:
 * none).
 */
public enum PaymentMethodType {
  VISA(3), MASTERCARD(3), DINERS(3), AMEX(4), PAYPAL(0), PFCARD(0);

  private final int cvvLength;

  PaymentMethodType(int cvvLength) {
    this.cvvLength = cvvLength;
  }

  String getName() {
    return name();
  }

  int getCvvLength() {
    return cvvLength;
  }
}
