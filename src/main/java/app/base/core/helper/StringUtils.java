/*
 * Null-safe string checks built on TextUtils, where both null and zero length count as empty.
 */
package app.base.core.helper;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * 包名相同（都不为空）
     */
    public static boolean equalsPackage(String packageName, String other) {
        // A null or empty packageName always gives false, even when other is equal to it, so
        // (null, null) is false.
        return isNotEmpty(packageName) && packageName.equals(other);
    }
}
