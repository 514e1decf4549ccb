/*
 * Single-method callback that receives one result of type T.
 */
package app.base.core.helper;

public interface ResultCallback<T> {
    void onResult(T result);
}
