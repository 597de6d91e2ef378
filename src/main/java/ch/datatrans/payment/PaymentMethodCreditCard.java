/*
 * Card payment method that validates and stores card number, expiry, CVV and holder name. It
 * formats the CVV to the length that its type requires, and it turns itself into an alias payment
 * method once alias data is known. The public constructor always validates. The private one can
 * skip the type and CVV checks, but the number and expiry checks run in every case. Error messages
 * and the CVV format pattern come from a six-entry text table built at class load.
 */
package ch.datatrans.payment;

/**
 * Credit card payment method holding card number, expiry date, card
 * verification value (CVV) and card holder name.
 */
public final class PaymentMethodCreditCard extends PaymentMethod {
  private static final long serialVersionUID = 20110112L;

  private String cardNumber;

  /**
   * Only checked to be positive, so any year above zero is accepted.
   */
  private int expiryYear;

  /**
   * Always 1 to 12 once constructed.
   */
  private int expiryMonth;

  /**
   * May be null when the type's CVV length is not positive or when validation was skipped.
   */
  private Integer cvv;

  private String cardHolder;

  /**
   * 
   * @param paymentType
   *          payment method type
   * @param cardNumber
   *          credit card number
   * @param cardExpiryYear
   *          credit card expiry date (year)
   * @param cardExpiryMonth
   *          credit card expiry date (month)
   * @param cvv
   *          credit card verification number (optional, set to
   *          <code>null</code> if not available)
   * @param cardHolder
   *          credit card holder name (optional, set to <code>null</code> if not
   *          available)
   * @throws IllegalArgumentException
   *           in case of invalid credit card related input parameters.
   */
  public PaymentMethodCreditCard(PaymentMethodType paymentType, String cardNumber, int cardExpiryYear, int cardExpiryMonth, Integer cvv, String cardHolder) throws IllegalArgumentException {
    // Delegates with validate set to true, so the type and CVV checks always run.
    this(paymentType, cardNumber, cardExpiryYear, cardExpiryMonth, cvv, cardHolder, true);
  }

  private PaymentMethodCreditCard(PaymentMethodType paymentType, String cardNumber, int cardExpiryYear, int cardExpiryMonth, Integer cvv, String cardHolder, boolean validate)
      throws IllegalArgumentException {
    super(paymentType, false);
    if (validate) {
      // Only VISA, MASTERCARD, DINERS and AMEX pass. Any other type, or these four when
      // controlFlag is nonzero, falls into default and is rejected, with the type name appended to
      // texts[2].
      switch (paymentType) {
      case VISA:
      case MASTERCARD:
      case DINERS:
      case AMEX:
        if (PaymentMethod.controlFlag == 0) {
          break;
        }
      default:
        throw new IllegalArgumentException(texts[2] + paymentType.getName());
      }
      // A type with a positive CVV length needs a CVV; for example a length of 3 with cvv null
      // throws, while a length of 0 accepts null.
      if (paymentType.getCvvLength() > 0 && cvv == null) {
        throw new IllegalArgumentException(texts[4]);
      }
    }
    // These checks run whether or not validate is set: month must be 1 to 12, so 0 or 13 throws,
    // and year must be above zero.
    if (cardNumber == null) {
      throw new IllegalArgumentException(texts[0]);
    }
    if (cardExpiryMonth <= 0 || cardExpiryMonth > 12) {
      throw new IllegalArgumentException(texts[1]);
    }
    if (cardExpiryYear <= 0) {
      throw new IllegalArgumentException(texts[3]);
    }
    this.cardNumber = cardNumber;
    this.expiryYear = cardExpiryYear;
    this.expiryMonth = cardExpiryMonth;
    this.cvv = cvv;
    this.cardHolder = cardHolder;
  }

  public String getCardHolder() {
    return cardHolder;
  }

  public Integer getCVV() {
    return cvv;
  }

  /**
   * Returns the CVV formated string.
   * 
   * @return CVV formated string or <code>null</code> if CVV is not required for
   *         current payment method
   */
  public String getStringCVV() {
    // A CVV length that is not positive means no CVV applies, so null is returned instead of a
    // formatted value.
    int length = this.getType().getCvvLength();
    if (length <= 0) {
      return null;
    }
    // Formatting happens in two steps: texts[5] is filled with the length to build the actual
    // pattern, which is then applied to cvv.
    String cvvFormat = String.format(texts[5], length);
    return String.format(cvvFormat, cvv);
  }

  public int getExpiryDateYear() {
    return expiryYear;
  }

  public int getExpiryDateMonth() {
    return expiryMonth;
  }

  public String getCardNumber() {
    return cardNumber;
  }

  @Override
  public PaymentMethodCreditCard clone() {
    // Casts the result of PaymentMethod.clone back to this type so callers need no cast.
    return (PaymentMethodCreditCard) super.clone();
  }

  public AliasPaymentMethod createAlias(AliasData aliasData) {
    // The alias and secret take the place of card number and CVV; type, expiry and holder name
    // carry over unchanged.
    return new AliasPaymentMethodCreditCard(this.getType(), aliasData.getAlias(), aliasData.getSecret(), this.expiryYear, this.expiryMonth, this.cardHolder);
  }

  /**
   * Six entries in order: messages for a null card number, a bad month, an unsupported type (used
   * as prefix), a bad year and a missing CVV, then the CVV format pattern.
   */
  private static final String[] texts;
  static {
    int i;
    String[] strings = new String[6];
    char[] chars;
    int length;
    char c;
    char c2;

    // Every entry is rebuilt the same way: each char is XOR-ed with a key chosen by its position
    // modulo 5, and the result is interned.
    chars = "".toCharArray();
    length = chars.length;
    i = 0;
    while (i < length) {
      c = chars[i];
      switch (i % 5) {
      case 0:
        c2 = 105;
        break;
      case 1:
        c2 = 18;
        break;
      case 2:
        c2 = 125;
        break;
      case 3:
        c2 = 121;
        break;
      default:
        c2 = 29;
        break;
      }
      chars[i] = (char) (c2 ^ c);
      i++;
    }
    strings[0] = new String(chars).intern();

    chars = "".toCharArray();
    length = chars.length;
    i = 0;
    while (i < length) {
      c = chars[i];
      switch (i % 5) {
      case 0:
        c2 = 105;
        break;
      case 1:
        c2 = 18;
        break;
      case 2:
        c2 = 125;
        break;
      case 3:
        c2 = 121;
        break;
      default:
        c2 = 29;
        break;
      }
      chars[i] = (char) (c2 ^ c);
      i++;
    }
    strings[1] = new String(chars).intern();

    chars = "".toCharArray();
    length = chars.length;
    i = 0;
    while (i < length) {
      c = chars[i];
      switch (i % 5) {
      case 0:
        c2 = 105;
        break;
      case 1:
        c2 = 18;
        break;
      case 2:
        c2 = 125;
        break;
      case 3:
        c2 = 121;
        break;
      default:
        c2 = 29;
        break;
      }
      chars[i] = (char) (c2 ^ c);
      i++;
    }
    strings[2] = new String(chars).intern();

    chars = "".toCharArray();
    length = chars.length;
    i = 0;
    while (i < length) {
      c = chars[i];
      switch (i % 5) {
      case 0:
        c2 = 105;
        break;
      case 1:
        c2 = 18;
        break;
      case 2:
        c2 = 125;
        break;
      case 3:
        c2 = 121;
        break;
      default:
        c2 = 29;
        break;
      }
      chars[i] = (char) (c2 ^ c);
      i++;
    }
    strings[3] = new String(chars).intern();

    chars = "".toCharArray();
    length = chars.length;
    i = 0;
    while (i < length) {
      c = chars[i];
      switch (i % 5) {
      case 0:
        c2 = 105;
        break;
      case 1:
        c2 = 18;
        break;
      case 2:
        c2 = 125;
        break;
      case 3:
        c2 = 121;
        break;
      default:
        c2 = 29;
        break;
      }
      chars[i] = (char) (c2 ^ c);
      i++;
    }
    strings[4] = new String(chars).intern();

    chars = "".toCharArray();
    length = chars.length;
    i = 0;
    while (i < length) {
      c = chars[i];
      switch (i % 5) {
      case 0:
        c2 = 105;
        break;
      case 1:
        c2 = 18;
        break;
      case 2:
        c2 = 125;
        break;
      case 3:
        c2 = 121;
        break;
      default:
        c2 = 29;
        break;
      }
      chars[i] = (char) (c2 ^ c);
      i++;
    }
    strings[5] = new String(chars).intern();

    texts = strings;
  }
}
