package ch.datatrans.payment;

import java.net.URLDecoder;

/**
 * A payment process: sends the payment request to the payment page and leads
 * the page's return to completion, error or cancel. The tasks (SubmitTask,
 * BeforeCompletionTask, CompletionTask, FinishTask) run its steps through the
 * static accessors; subclasses show the page through the hooks.
 */
public abstract class PaymentProcess {

  private final Payment payment;

  private final PaymentMethod paymentMethod;

  private final RequestFactory requestFactory = new RequestFactory();

  private final PaymentOptions options = new PaymentOptions();

  private AliasPaymentMethod aliasPaymentMethod;

  PaymentListener listener;

  private PaymentProcessState state;

  private Exception exception;

  private PostRequest request;

  private String response;

  private boolean successful;

  private boolean requestSent;

  private boolean processing;

  private boolean finished;

  PaymentProcess(Payment payment, PaymentMethod paymentMethod) {
    this.payment = payment;
    this.paymentMethod = paymentMethod;
  }

  public void setTestingEnabled(boolean testing) {
    options.testing = testing;
  }

  /**
   * Sends the payment request.
   */
  public void start() {
    options.language = getLanguage();
    processing = true;
    new SubmitTask(this).run();
  }

  public void cancel() {
    finish(PaymentProcessState.CANCELED, null);
  }

  public PaymentProcessState getState() {
    return state;
  }

  /**
   * @return the cause of the state ERROR (a {@link BusinessException} when the
   *         payment page refused the payment)
   */
  public Exception getException() {
    return exception;
  }

  // Hooks of the view that shows the payment page.

  protected abstract void loadPostRequest(PostRequest request, String url);

  protected abstract void setNetworkActivity(boolean networkInProgress);

  protected abstract boolean usesWebView();

  protected abstract void dismissProgress();

  protected abstract void abortLoading();

  protected abstract void showNetworkError(boolean cancelable);

  protected abstract void closeView();

  protected abstract String getLanguage();

  protected abstract void log(String message, Throwable exception);

  // Called by the view.

  /**
   * @return the address the request was sent to; the payment page returns
   *         below it
   */
  protected String currentUrl() {
    return request.getURL();
  }

  /**
   * Takes the payment page's return at url to its end.
   */
  protected void loadPage(String url) {
    response = url;
    new BeforeCompletionTask(this).run();
    if (state == PaymentProcessState.BEFORE_COMPLETION) {
      new CompletionTask(this).run();
    }
  }

  /**
   * Sends the last request again (after a network error).
   */
  protected void restart() throws IllegalStateException {
    if (!requestSent) {
      throw new IllegalStateException();
    }
    loadPostRequest(request, null);
  }

  /**
   * A page load failure (from {@link #exceptionFor(int)}) offers a retry, any
   * other exception ends the process in ERROR.
   */
  protected void fail(Exception ex) {
    if (ex instanceof TechnicalFailure) {
      log(ex.getMessage(), ex);
      setNetworkActivity(false);
      showNetworkError(true);
    } else {
      finish(PaymentProcessState.ERROR, ex);
    }
  }

  /**
   * @return the failure of a page load with the given error code
   */
  protected Exception exceptionFor(int errorCode) {
    return new TechnicalFailure(String.valueOf(errorCode));
  }

  /**
   * @return the payment page's refusal from the parameters code and message of
   *         the error return's query
   */
  protected Exception exceptionFor(String query) {
    int code = 0;
    String message = null;
    for (String pair : query.split("&")) {
      String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1));
      if (pair.startsWith("code=")) {
        code = Integer.parseInt(value);
      } else if (pair.startsWith("message=")) {
        message = value;
      }
    }
    return new BusinessException(code, message);
  }

  protected String errorMessage() {
    return exception == null ? null : exception.getMessage();
  }

  protected String statusText() {
    return String.valueOf(state);
  }

  /**
   * Reads the return in response: success, error (with its exception) or else
   * cancel.
   */
  void processResponse() {
    String path = response.substring(currentUrl().length());
    successful = path.startsWith(RequestFactory.SUCCESS);
    if (path.startsWith(RequestFactory.ERROR)) {
      exception = exceptionFor(path.substring(path.indexOf('?') + 1));
    }
  }

  private void send(PostRequest r) {
    request = r;
    loadPostRequest(r, r.getURL());
  }

  private void send(Payment payment, PaymentMethod method) {
    requestSent = true;
    send(requestFactory.createPaymentRequest(payment, method, options));
  }

  private void finish(PaymentProcessState state, Exception exception) {
    this.state = state;
    this.exception = exception;
    abortLoading();
    dismissProgress();
    closeView();
    new FinishTask(this).run();
    notifyListener(this);
  }

  // Accessors used by the tasks.

  static PaymentMethod getPaymentMethod(PaymentProcess process) {
    return process.paymentMethod;
  }

  static RequestFactory getRequestFactory(PaymentProcess process) {
    return process.requestFactory;
  }

  static Payment getPayment(PaymentProcess process) {
    return process.payment;
  }

  static PaymentOptions getOptions(PaymentProcess process) {
    return process.options;
  }

  static void setRequestSent(PaymentProcess process, boolean sent) {
    process.requestSent = sent;
  }

  static void sendRequest(PaymentProcess process, PostRequest request) {
    process.send(request);
  }

  static void sendCreditCard(PaymentProcess process, Payment payment, PaymentMethodCreditCard method) {
    process.send(payment, method);
  }

  static void setAliasPaymentMethod(PaymentProcess process, AliasPaymentMethod method) {
    process.aliasPaymentMethod = method;
  }

  static AliasPaymentMethod getAliasPaymentMethod(PaymentProcess process) {
    return process.aliasPaymentMethod;
  }

  static void sendAliasCreditCard(PaymentProcess process, Payment payment, AliasPaymentMethodCreditCard method) {
    process.send(payment, method);
  }

  static boolean isSuccessful(PaymentProcess process) {
    return process.successful;
  }

  static void setState(PaymentProcess process, PaymentProcessState state) {
    process.state = state;
  }

  static PaymentProcessState getState(PaymentProcess process) {
    return process.state;
  }

  static void notifyListener(PaymentProcess process) {
    process.listener.paymentProcessStateChanged(process);
  }

  static void handleFailure(PaymentProcess process) {
    if (process.exception != null) {
      process.fail(process.exception);
    } else {
      process.cancel();
    }
  }

  static void finishCompletion(PaymentProcess process) {
    process.finish(PaymentProcessState.COMPLETED, null);
  }

  static void setProcessing(PaymentProcess process, boolean processing) {
    process.processing = processing;
  }

  static void setFinished(PaymentProcess process, boolean finished) {
    process.finished = finished;
  }
}
