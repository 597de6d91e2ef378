/*
 * Computes an HMAC of a message under a byte key through the standard javax.crypto Mac API. The
 * algorithm name and the error message both come from a static text table that is built once at
 * class load. The String overload converts the text to bytes and delegates to the byte overload,
 * where any failure during key setup or hashing is rethrown as a RuntimeException that carries the
 * cause.
 */
package ch.datatrans.payment;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Simple custom HMAC calculator.
 */
final class HmacUtil {

  /**
   * Index 1 is the algorithm name and index 0 the failure message.
   */
  private static final String[] texts;
  static {
    String[] strings = new String[2];
    char ac[];
    int length;
    int i;
    char c;
    char c2;

    // Each entry is rebuilt by XOR-ing every char with a key that repeats every five positions,
    // then interned.
    ac = "".toCharArray();
    length = ac.length;
    i = 0;
    while (i < length) {
      c = ac[i];
      switch (i % 5) {
      case 0:
        c2 = '$';
        break;

      case 1:
        c2 = 'o';
        break;

      case 2:
        c2 = '=';
        break;

      case 3:
        c2 = 'N';
        break;

      default:
        c2 = '\006';
        break;
      }
      ac[i] = (char) (c2 ^ c);
      i++;
    }
    strings[0] = (new String(ac)).intern();

    ac = "".toCharArray();
    length = ac.length;
    i = 0;
    while (i < length) {
      c = ac[i];
      switch (i % 5) {
      case 0:
        c2 = '$';
        break;

      case 1:
        c2 = 'o';
        break;

      case 2:
        c2 = '=';
        break;

      case 3:
        c2 = 'N';
        break;

      default:
        c2 = '\006';
        break;
      }
      ac[i] = (char) (c2 ^ c);
      i++;
    }
    strings[1] = (new String(ac)).intern();

    texts = strings;
  }

  static byte[] computeHmac(byte[] key, String message) {
    // getBytes() uses the platform default charset, so the same text can give different MACs on
    // JVMs with different defaults.
    return computeHmac(key, message.getBytes());
  }

  private HmacUtil() {
  }

  /**
   * @param key
   *          The key to use for calculating hmac
   * @param message
   *          The message
   * @return Byte array containing hmac
   * @throws RuntimeException
   *           Any exception during the computation encapsulated in a
   *           RuntimeException
   */
  static byte[] computeHmac(byte[] key, byte[] message) {
    try {
      // texts[1] names the algorithm for both the key spec and the Mac; a null or empty key makes
      // SecretKeySpec throw, which the catch below wraps.
      SecretKeySpec signingKey = new SecretKeySpec(key, texts[1]);
      Mac mac = Mac.getInstance(texts[1]);
      mac.init(signingKey);
      return mac.doFinal(message);
    } catch (Exception e) {
      throw new RuntimeException(texts[0], e);
    }
  }
}
