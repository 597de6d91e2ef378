package ch.datatrans.payment.android;

/**
 * Execute a view remove operation on the user interface thread.
 */
class RemoveViewTask implements Runnable {

    final WebPaymentProcess owner;

    RemoveViewTask(WebPaymentProcess owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WebPaymentProcess.getContainer(owner).removeView(WebPaymentProcess.getWebView(owner));
    }

}
