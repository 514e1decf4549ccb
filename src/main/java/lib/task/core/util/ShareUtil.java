/*
 * Holds the 62-character alphabet and draws each character from it with a new Random per call.
 */
package lib.task.core.util;

import java.util.Random;

public class ShareUtil {

    public static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * A random code of n letters and digits.
     */
    public static String generateCode(int n) {
        // n of 0 yields an empty code; a negative n makes the StringBuilder constructor throw
        // NegativeArraySizeException.
        Random random = new Random();
        StringBuilder code = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            code.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return code.toString();
    }
}
