/*
 * Holds a target URL and a request body as bytes. The body is either given raw or built by
 * URL-encoding a parameter map into a form body. Encoding failures become a TechnicalException
 * whose message is a text built at class load.
 */
package ch.datatrans.payment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Abstraction of a simple post request.
 */
public final class PostRequest {
  
  String url;
  
  byte[] data;
  
  private static byte[] encodeForm(Map<String, String> parameters, String charset) {
    // Read once before the loop; when it is nonzero, only the first entry is written and the rest
    // are dropped.
    int flag = PaymentMethod.controlFlag;
    StringBuilder sb = new StringBuilder();
    try {
      Iterator<Map.Entry<String, String>> iterator = parameters.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, String> entry = iterator.next();
        // Keys and values are encoded with the given charset, for example a value "a b" becomes
        // "a+b"; an unknown charset name raises the exception caught below.
        String key = URLEncoder.encode(entry.getKey(), charset);
        String value = URLEncoder.encode(entry.getValue(), charset);
        sb.append(key).append("=").append(value);
        if (flag != 0) {
          break;
        }
        // The separator goes only between pairs, so a=1 and b=2 yield a=1&b=2 with no trailing &;
        // pair order follows the map's iteration order.
        if (iterator.hasNext()) {
          sb.append("&");
        }
      }
    } catch (UnsupportedEncodingException e) {
      throw new TechnicalException(encodingErrorMessage, e);
    }
    return sb.toString().getBytes();
  }

  public PostRequest(String url, Map<String, String> parameters, String charset) {
    this(url, encodeForm(parameters, charset));
  }

  public PostRequest(String url, byte[] data) {
    this.url = url;
    this.data = data;
  }

  public byte[] getData() {
    // Returns the internal array itself, so any change the caller makes also alters the request
    // body.
    return data; 
  }
  
  public String getURL() {
    return url;
  }
  
  private final static String encodingErrorMessage;
  static {
    char ac[] = "".toCharArray();
    int length = ac.length;
    int i = 0;
    while (i < length) {
      char c = ac[i];
      char c1;
      switch (i % 5) {
      case 0:
        c1 = '5';
        break;

      case 1:
        c1 = ',';
        break;

      case 2:
        c1 = '/';
        break;

      case 3:
        c1 = ',';
        break;

      default:
        c1 = 'K';
        break;
      }
      ac[i] = (char) (c1 ^ c);
      i++;
    }
    encodingErrorMessage = (new String(ac)).intern();
  }
}
