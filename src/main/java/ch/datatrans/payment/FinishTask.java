/*
 * Runnable that marks the owner as no longer processing and then as finished.
 */
package ch.datatrans.payment;

class FinishTask implements Runnable {
  final PaymentProcess owner;

  FinishTask(PaymentProcess owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    PaymentProcess.setProcessing(this.owner, false);
    PaymentProcess.setFinished(this.owner, true);
  }
}
