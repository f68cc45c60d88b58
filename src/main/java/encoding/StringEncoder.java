package encoding;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Makes a string safe to put in a URL (UTF-8 percent-encoding).
 */
public final class StringEncoder {
    private StringEncoder() {
    }

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
