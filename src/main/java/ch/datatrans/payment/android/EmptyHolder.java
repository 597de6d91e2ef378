package ch.datatrans.payment.android;

/**
 * Empty marker class.
 */
class EmptyHolder {

}
