/*
 * Callback with no arguments and no result, for dialog actions.
 */
package app.lib.callback;

public interface DialogCallback {
    void onCallback();
}
