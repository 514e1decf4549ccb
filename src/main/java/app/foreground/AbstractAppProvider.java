package app.foreground;

/**
 * Base class of the foreground app getters
 */
public abstract class AbstractAppProvider<T> implements ForegroundAppGetter<T> {
}
