/*
 * Shows long or short toasts on the application context; the caller must be on a thread with a
 * Looper, normally the main thread.
 */
package base.util;

import android.widget.Toast;

import com.android.base.application.BaseApp;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(BaseApp.instance(), text, Toast.LENGTH_LONG).show();
    }

    public static void showShort(String text) {
        Toast.makeText(BaseApp.instance(), text, Toast.LENGTH_SHORT).show();
    }
}
