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
                ErrorNotifyTask ent = new ErrorNotifyTask(this);

				WebPaymentHost.getHandler(owner).post(ent);
            }
        }
    }

}
