/*
 * Sends messages to Logcat at debug level under the tag PlayerLog.
 */
package lib.player.core.log;

import android.util.Log;

public class PlayerLog {

    public static void log(String msg) {
        Log.d("PlayerLog", msg);
    }
}
