/*
 * Single-method contract for reporting the foreground package; implementations may throw.
 */
package app.foreground;

public interface ForegroundAppGetter<T> {

    String getForegroundPackage() throws Exception;

}
