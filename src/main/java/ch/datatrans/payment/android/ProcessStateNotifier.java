/*
 * Adapter that turns the base process's completion callback into a paymentProcessStateChanged
 * call, passing the owner, on each listener registered with the owning PaymentProcessAndroid.
 */
package ch.datatrans.payment.android;

class ProcessStateNotifier implements ch.datatrans.payment.PaymentProcessListener {

	final PaymentProcessAndroid owner;

	ProcessStateNotifier(PaymentProcessAndroid owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(ch.datatrans.payment.BasePaymentProcess process) {
		for (IPaymentProcessStateListener listener : PaymentProcessAndroid.getListeners(owner)) {
			listener.paymentProcessStateChanged(owner);
		}
	}
}
