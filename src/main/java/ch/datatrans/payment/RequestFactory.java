/*
 * Requests are POST forms encoded in UTF-8. Each starts from the same base form: payment fields,
 * options and three return addresses built from the same base address as the request, so a return
 * can be told apart by its suffix. createRequest sends only that base form. createPaymentRequest
 * adds the method type and either card fields or alias fields.
 */
package ch.datatrans.payment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the form requests for the payment page, whose address is the system
 * property datatrans.url. The page returns to that address followed by
 * {@link #SUCCESS}, {@link #ERROR} (with the parameters code and message) or
 * {@link #CANCEL}.
 */
final class RequestFactory {

  static final String SUCCESS = "/success";

  static final String ERROR = "/error";

  static final String CANCEL = "/cancel";

  private static final String CHARSET = "UTF-8";

  /**
   * Only the base form is sent: there is no paymentmethod field and no card data.
   */
  PostRequest createRequest(Payment payment, PaymentOptions options) {
    return new PostRequest(url(), form(payment, options), CHARSET);
  }

  PostRequest createPaymentRequest(Payment payment, PaymentMethod method, PaymentOptions options) {
    // A LinkedHashMap keeps the fields in the order they are put, base fields first.
    Map<String, String> form = form(payment, options);
    form.put("paymentmethod", method.getType().getName());
    if (method instanceof PaymentMethodCreditCard) {
      PaymentMethodCreditCard card = (PaymentMethodCreditCard) method;
      form.put("cardno", card.getCardNumber());
      form.put("expm", String.valueOf(card.getExpiryDateMonth()));
      form.put("expy", String.valueOf(card.getExpiryDateYear()));
      form.put("cvv", String.valueOf(card.getCVV()));
    }
    // A method that matches neither check, such as a PAYPAL PaymentMethod, adds only the
    // paymentmethod field.
    if (method instanceof AliasPaymentMethodCreditCard) {
      AliasPaymentMethodCreditCard alias = (AliasPaymentMethodCreditCard) method;
      form.put("aliasCC", alias.alias);
      form.put("expm", String.valueOf(alias.expiryMonth));
      form.put("expy", String.valueOf(alias.expiryYear));
    }
    return new PostRequest(url(), form, CHARSET);
  }

  private static Map<String, String> form(Payment payment, PaymentOptions options) {
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("merchantId", payment.merchantId);
    form.put("refno", payment.refno);
    form.put("currency", payment.currency);
    // The amount is in the smallest unit, so 12.50 is sent as "1250"; testOnly below becomes
    // "true" or "false".
    form.put("amount", String.valueOf(payment.amount));
    form.put("language", options.language);
    form.put("testOnly", String.valueOf(options.testing));
    // If datatrans.url holds X, the return addresses are X/success, X/error and X/cancel.
    form.put("successUrl", url() + SUCCESS);
    form.put("errorUrl", url() + ERROR);
    form.put("cancelUrl", url() + CANCEL);
    return form;
  }

  private static String url() {
    // The property is read on every call. If it is unset, the request address is "" and the return
    // addresses are just the suffixes.
    return System.getProperty("datatrans.url", "");
  }
}
