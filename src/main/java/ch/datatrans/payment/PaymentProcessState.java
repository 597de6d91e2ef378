package ch.datatrans.payment;

/**
 * States of a payment process after it was started.
 */
public enum PaymentProcessState {
  BEFORE_COMPLETION, IN_COMPLETION, COMPLETED, CANCELED, ERROR
}
