/*
 * Dismisses a dialog only when it exists and is still added.
 */
package app.dialog;

import app.lib.dialog.CustomDialog;

public class DialogUtils {
    public static void dismissDialog(CustomDialog dialog) {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
        }
    }
}
