/*
 * Static helpers: two API level checks, both true from Android 8.0 (API 26), and a launcher that
 * runs every AsyncTask on the shared pool.
 */
package app.core;

import android.os.AsyncTask;
import android.os.Build;

/**
 * Platform checks and the one way background tasks are started.
 */
public final class AppLog {

    public static boolean supportsChannels() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean canRunForeground() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @SafeVarargs
    public static <P> void executeAsync(AsyncTask<P, ?, ?> task, P... params) {
        // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of queuing on the default serial
        // executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @SafeVarargs
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        // Delegates to executeAsync, so both entry points use the same pool.
        executeAsync(task, params);
    }
}
