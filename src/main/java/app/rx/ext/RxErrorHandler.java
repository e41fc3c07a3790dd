/*
 * Global handler for RxJava errors that reach no subscriber. handleError first unwraps
 * UndeliverableException and OnErrorNotImplementedException to their cause. It then drops
 * interruptions and "Canceled" IOExceptions silently. A NullPointerException,
 * IllegalArgumentException or IllegalStateException cause is passed on to the current thread's
 * uncaught-exception handler. Every cause not dropped is logged as a warning through AppLogger.
 */
package app.rx.ext;

import app.rx.tag.AppLogger;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class RxErrorHandler {
    public static final RxErrorHandler INSTANCE = new RxErrorHandler();

    private RxErrorHandler() {
    }

    private final void dispatchUncaught(Throwable error) {
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkExpressionValueIsNotNull((Object) currentThread, "thread");
        // The handler comes from the thread that is running handleError, so the outcome depends on
        // that thread's handler.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    public final void handleError(Throwable throwable) {
        Throwable cause;
        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
        // Unwrap the cause of wrapper exceptions
        if (!(throwable instanceof io.reactivex.exceptions.UndeliverableException) && !(throwable instanceof io.reactivex.exceptions.OnErrorNotImplementedException)) {
            cause = throwable;
        } else {
            cause = throwable.getCause();
        }
        // Interruption during shutdown or disposal counts as expected, so nothing is dispatched or
        // logged.
        if ((cause instanceof InterruptedException) || (cause instanceof InterruptedIOException)) {
            return;
        }
        // Canceled I/O is expected and ignored
        if (!(cause instanceof IOException) || !IoExceptionsKt.isCanceledException((IOException) cause)) {
            if (cause instanceof NullPointerException) {
                // The original throwable, not the unwrapped cause, goes to the uncaught handler;
                // control then falls through so the cause is still logged below.
                dispatchUncaught(throwable);
            } else if (cause instanceof IllegalArgumentException) {
                dispatchUncaught(throwable);
            } else if (cause instanceof IllegalStateException) {
                dispatchUncaught(throwable);
            }
            AppLogger.INSTANCE.warn("Rx Global Exception Handler", cause);
        }
    }
}
