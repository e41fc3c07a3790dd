package app.download.async;

import kotlin.jvm.internal.Intrinsics;

/**
 * Action runnable.
 */
final class ActionRunnable implements Runnable {

    /**
     * Action.
     */
    private final kotlin.jvm.functions.Function0 action;

    /**
     * Construct action runnable using specified action.
     *
     * @param action Action to invoke in the {@link #run()} method.
     */
    ActionRunnable(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    /**
     * Invoke action.
     */
    @Override
    public final void run() {
        // Each run() invokes the wrapped action once; any value the action returns is not passed
        // on.
        Intrinsics.checkExpressionValueIsNotNull(action.invoke(), "invoke(...)");
    }
}
