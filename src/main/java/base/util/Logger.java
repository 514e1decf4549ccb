/*
 * Logs all arguments as one debug line, formatted like [a, b].
 */
package base.util;

import android.util.Log;

import java.util.Arrays;

public class Logger {

    public static void log(Object... messages) {
        Log.d("Logger", Arrays.toString(messages));
    }
}
