/*
 * Runnable that moves the owner to IN_COMPLETION, notifying the listener only when the state
 * actually changes, then always calls finishCompletion.
 */
package ch.datatrans.payment;

class CompletionTask implements Runnable {
  final PaymentProcess owner;

  @Override
  public void run() {
    if (PaymentProcess.getState(this.owner) != PaymentProcessState.IN_COMPLETION) {
      PaymentProcess.setState(this.owner, PaymentProcessState.IN_COMPLETION);
      PaymentProcess.notifyListener(this.owner);
    }
    PaymentProcess.finishCompletion(this.owner);
  }

  CompletionTask(PaymentProcess owner) {
    this.owner = owner;
  }
}
