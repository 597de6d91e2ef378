/*
 * Package-private unchecked exception carrying a message and, optionally, the underlying cause.
 */
package ch.datatrans.payment;

final class InternalPaymentException extends RuntimeException {

  private static final long serialVersionUID = 20110121L;

  InternalPaymentException(String message) {
    super(message);
  }

  InternalPaymentException(String message, Throwable cause) {
    super(message, cause);
  }
}
