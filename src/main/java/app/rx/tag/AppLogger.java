/*
 * Singleton logger that writes to android.util.Log under one static tag shared by all callers; the
 * tag starts as "Unknown". info, warn and error put the current thread name in brackets before the
 * message and pass an optional throwable to Log. The $default variants let callers leave out the
 * throwable.
 */
package app.rx.tag;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger();
    /**
     * A single value for the whole process: after setTag, every later call from any thread logs
     * under the new tag.
     */
    private static String tag = "Unknown";

    private AppLogger() {
    }

    public final void setTag(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        tag = value;
    }

    // Prefixes the message with the current thread's name
    private final String formatMessage(String message) {
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkExpressionValueIsNotNull((Object) currentThread, "Thread.currentThread()");
        // e.g. message "saved" on a thread named main becomes "[main] saved".
        return "[" + currentThread.getName() + "] " + message;
    }

    public static void verbose$default(AppLogger appLogger, String message, Throwable error, int mask, Object marker) {
        // When bit value 2 is set in mask, the error argument becomes null before delegating; mask
        // 0 keeps the passed throwable.
        if ((mask & 2) != 0) {
            error = null;
        }
        appLogger.verbose(message, error);
    }

    public final void verbose(String message, Throwable error) {
        Intrinsics.checkParameterIsNotNull(message, "message");
    }

    public static void debug$default(AppLogger appLogger, String message, Throwable error, int mask, Object marker) {
        if ((mask & 2) != 0) {
            error = null;
        }
        appLogger.debug(message, error);
    }

    public final void debug(String message, Throwable error) {
        Intrinsics.checkParameterIsNotNull(message, "message");
    }

    public static void info$default(AppLogger appLogger, String message, Throwable error, int mask, Object marker) {
        if ((mask & 2) != 0) {
            error = null;
        }
        appLogger.info(message, error);
    }

    public final void info(String message, Throwable error) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Log.i(tag, formatMessage(message), error);
    }

    public final void warn(String message, Throwable error) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // warn has no $default variant, so callers pass the throwable explicitly; Log.w accepts
        // null for it.
        Log.w(tag, formatMessage(message), error);
    }

    public static void error$default(AppLogger appLogger, String message, Throwable error, int mask, Object marker) {
        if ((mask & 2) != 0) {
            error = null;
        }
        appLogger.error(message, error);
    }

    public final void error(String message, Throwable error) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Log.e(tag, formatMessage(message), error);
    }
}
