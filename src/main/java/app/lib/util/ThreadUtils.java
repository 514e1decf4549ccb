/*
 * Runs tasks one at a time, in the order they are submitted, on a single shared background thread.
 */
package app.lib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void runAsync(Runnable runnable) {
        executor.execute(runnable);
    }
}
