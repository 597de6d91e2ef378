/*
 * Runnable that dismisses the given ProgressIndicator's dialog when run, without taking the
 * indicator's lock.
 */
package ch.datatrans.payment.android;

class DismissTask implements Runnable {

    final ProgressIndicator owner;

    DismissTask(ProgressIndicator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getDialog().dismiss();
    }

}
