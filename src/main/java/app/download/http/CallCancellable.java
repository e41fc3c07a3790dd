/*
 * An RxJava Cancellable that runs a stored Kotlin no-argument function each time cancel() is
 * called. The function's result is checked through Kotlin Intrinsics, so a null result makes
 * cancel() throw instead of returning quietly.
 */
package app.download.http;

import kotlin.jvm.internal.Intrinsics;

/**
 * Cancellable having call cancellation action.
 */
final class CallCancellable implements io.reactivex.functions.Cancellable {

    /**
     * Call cancellation action.
     */
    private final kotlin.jvm.functions.Function0 cancelAction;

    /**
     * Construct {@link CallCancellable} using specified cancel action.
     *
     * @param cancelAction Call cancellation action to invoke in {@link #cancel()} method.
     */
    CallCancellable(kotlin.jvm.functions.Function0 cancelAction) {
        // Stored without a null check, so a null action fails only when cancel() runs.
        this.cancelAction = cancelAction;
    }

    /**
     * Cancel call.
     *
     * Invoke call cancellation action.
     */
    @Override
    public final void cancel() {
        // No flag is kept, so every cancel() call invokes the cancellation action again.
        Intrinsics.checkExpressionValueIsNotNull(cancelAction.invoke(), "invoke(...)");
    }
}
