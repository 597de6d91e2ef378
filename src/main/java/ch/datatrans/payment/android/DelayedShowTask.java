/*
 * Runnable that ProgressIndicator.acquire posts to show the progress dialog when the first
 * consumer arrives.
 */
package ch.datatrans.payment.android;

class DelayedShowTask implements Runnable {

    final ProgressIndicator owner;

    @Override
    public void run() {
        synchronized (owner) {
            // Both flags are checked under the lock, so a release made before this runs leaves the
            // dialog hidden.
            if (owner.isShowing() && !owner.isDialogVisible()) {
                owner.getDialog().show();
                owner.setDialogVisible(true);
            }
        }
    }

    DelayedShowTask(ProgressIndicator owner) {
        this.owner = owner;
    }

}
