/*
 * Pairs a success flag with a message; both are set only in the constructor and then read back.
 */
package ch.datatrans.payment;

final class ResponseStatus {

  private boolean success;

  private String message;

  boolean isSuccess() {
    return this.success;
  }

  ResponseStatus(boolean success, String message) {
    this.success = success;
    this.message = message;
  }

  String getMessage() {
    return this.message;
  }
}
