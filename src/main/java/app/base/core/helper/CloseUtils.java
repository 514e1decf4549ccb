/*
 * Closes a Closeable, doing nothing for null and swallowing any exception the close throws.
 */
package app.base.core.helper;

import java.io.Closeable;

public class CloseUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
