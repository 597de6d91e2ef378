package thirdparty.util.text;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Text encodings.
 */
public final class TextCodec {

	private TextCodec() {
	}

	/**
	 * Undoes URL encoding (UTF-8, as in forms and queries).
	 */
	public static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
