/*
 * Runnable that chooses the request to send from the owner's payment method: none, a plain card,
 * an alias card, or any other method. Only the first and last branches build a PostRequest through
 * the request factory. Each of those branches sets the request-sent flag before sending.
 */
package ch.datatrans.payment;

class SubmitTask implements Runnable {
  final PaymentProcess owner;

  SubmitTask(PaymentProcess owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // When this flag is 0, each matched branch returns right after it; otherwise control falls
    // through to the later checks and finally to the generic payment request.
    int i = PaymentMethod.controlFlag;

    if (PaymentProcess.getPaymentMethod(this.owner) == null) {
      PostRequest r = PaymentProcess.getRequestFactory(this.owner).createRequest(PaymentProcess.getPayment(this.owner), PaymentProcess.getOptions(this.owner));
      PaymentProcess.setRequestSent(this.owner, true);
      PaymentProcess.sendRequest(this.owner, r);
      if (i == 0) {
        return;
      }
    }
    if (PaymentProcess.getPaymentMethod(this.owner) instanceof PaymentMethodCreditCard) {
      PaymentProcess.sendCreditCard(this.owner, PaymentProcess.getPayment(this.owner), (PaymentMethodCreditCard) PaymentProcess.getPaymentMethod(this.owner));
      if (i == 0) {
        return;
      }
    }
    if (PaymentProcess.getPaymentMethod(this.owner) instanceof AliasPaymentMethodCreditCard) {
      // The alias method is stored on the owner first, then read back from it for sending.
      PaymentProcess.setAliasPaymentMethod(this.owner, (AliasPaymentMethodCreditCard) PaymentProcess.getPaymentMethod(this.owner));
      PaymentProcess.sendAliasCreditCard(this.owner, PaymentProcess.getPayment(this.owner), (AliasPaymentMethodCreditCard) PaymentProcess.getAliasPaymentMethod(this.owner));
      if (i == 0) {
        return;
      }
    }

    PostRequest r = PaymentProcess.getRequestFactory(this.owner).createPaymentRequest(PaymentProcess.getPayment(this.owner), PaymentProcess.getPaymentMethod(this.owner), PaymentProcess.getOptions(this.owner));
    PaymentProcess.setRequestSent(this.owner, true);
    PaymentProcess.sendRequest(this.owner, r);
  }
}
