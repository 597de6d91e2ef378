/*
 * Package-private subtype of TechnicalException with the same two constructor forms, message with
 * or without cause.
 */
package ch.datatrans.payment;

final class TechnicalFailure extends TechnicalException {
  private static final long serialVersionUID = 20110126L;

  TechnicalFailure(String message) {
    super(message);
  }

  TechnicalFailure(String message, Throwable cause) {
    super(message, cause);
  }
}
