/*
 * Puts plain text on the system clipboard under the label "text", replacing the current primary
 * clip.
 */
package base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.android.base.application.BaseApp;

public class ClipboardUtil {

    public static void copy(String text) {
        ClipboardManager manager = (ClipboardManager) BaseApp.instance().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
