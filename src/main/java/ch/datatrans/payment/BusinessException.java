package ch.datatrans.payment;

/**
 * A payment the payment service refused, with the service's error code.
 */
public class BusinessException extends Exception {
  private static final long serialVersionUID = 20110126L;

  private final int errorCode;

  BusinessException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
