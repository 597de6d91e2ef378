package ch.datatrans.payment;

import java.util.Map;

/**
 * The payment to make; the amount is in the currency's smallest unit (cents).
 */
public final class Payment {

  final String merchantId;

  final String refno;

  final String currency;

  final int amount;

  /**
   * The last two arguments are not used (the app passes <code>null</code>).
   */
  public Payment(String merchantId, String refno, String currency, int amount, String sign, Map<String, String> parameters) {
    this.merchantId = merchantId;
    this.refno = refno;
    this.currency = currency;
    this.amount = amount;
  }
}
