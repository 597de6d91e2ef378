/*
 * Runnable that ProgressIndicator posts with a 300 ms delay from release and reset to hide its
 * progress dialog.
 */
package ch.datatrans.payment.android;

class DelayedHideTask implements Runnable {

    final ProgressIndicator owner;

    DelayedHideTask(ProgressIndicator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (owner) {
            // Checking showing again under the lock lets an acquire made during the delay keep the
            // dialog up.
            if (owner.isDialogVisible() && !owner.isShowing()) {
                owner.getDialog().hide();
                owner.setDialogVisible(false);
            }
        }
    }

}
