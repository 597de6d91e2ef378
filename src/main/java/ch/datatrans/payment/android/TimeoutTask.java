/*
 * Timer callback for a load timeout: while holding the host's lock, it clears the timer and posts
 * an ErrorNotifyTask only if a load is still active.
 */
package ch.datatrans.payment.android;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {

    final WebPaymentHost owner;

    TimeoutTask(WebPaymentHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (owner) {
			WebPaymentHost.clearTimer(owner);
            if (WebPaymentHost.getActiveLoad(owner) != null) {
				WebPaymentHost.getHandler(owner).post(new ErrorNotifyTask(this));
            }
        }
    }

}
