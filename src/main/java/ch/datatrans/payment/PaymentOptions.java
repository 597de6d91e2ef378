package ch.datatrans.payment;

/**
 * Options sent with every request.
 */
final class PaymentOptions {

  boolean testing;

  String language;
}
