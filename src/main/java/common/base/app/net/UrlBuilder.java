/*
 * Appends URL-encoded query parameters to a base URL in a fluent chain, choosing '?' or '&' for
 * each one.
 */
package common.base.app.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {

    private final StringBuilder url;
    private boolean hasQuery;

    private UrlBuilder(String base) {
        url = new StringBuilder(base);
        // With a query already in the base, the first added parameter starts with '&':
        // of("a?x=1").addParam("k", "a b") gives a?x=1&k=a+b.
        hasQuery = base.contains("?");
    }

    public static UrlBuilder of(String base) {
        return new UrlBuilder(base);
    }

    public UrlBuilder addParam(String key, Object value) {
        // Only the value is encoded; the key goes in as given, and a null value becomes the text
        // null.
        url.append(hasQuery ? '&' : '?').append(key).append('=').append(encode(String.valueOf(value)));
        hasQuery = true;
        return this;
    }

    public String build() {
        return url.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
