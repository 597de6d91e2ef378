/*
 * Runnable that makes the owner process its response; on success it sets BEFORE_COMPLETION and
 * notifies the listener, otherwise, or when controlFlag is nonzero, it calls handleFailure.
 */
package ch.datatrans.payment;

class BeforeCompletionTask implements Runnable {
  final PaymentProcess owner;

  @Override
  public void run() {
    this.owner.processResponse();

    if (PaymentProcess.isSuccessful(this.owner)) {
      PaymentProcess.setState(this.owner, PaymentProcessState.BEFORE_COMPLETION);
      PaymentProcess.notifyListener(this.owner);
      if (PaymentMethod.controlFlag == 0) {
        return;
      }
    }
    PaymentProcess.handleFailure(this.owner);
  }

  BeforeCompletionTask(PaymentProcess owner) {
    this.owner = owner;
  }
}
