/*
 * Public unchecked exception for technical errors, built from a message alone or from a message
 * plus its cause.
 */
package ch.datatrans.payment;

/**
 * Unchecked exception signalling a technical error.
 */
public class TechnicalException extends RuntimeException {
 private static final long serialVersionUID = 20110126L;

 public TechnicalException(String message, Throwable cause) {
   super(message, cause);
 }

 public TechnicalException(String message) {
   super(message);
 }
}
