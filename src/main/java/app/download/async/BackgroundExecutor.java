package app.download.async;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background executor.
 */
public final class BackgroundExecutor {

    /**
     * A single thread executor.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Execute action in background.
     *
     * @param action The action to invoke asynchronously.
     */
    public static final void execute(kotlin.jvm.functions.Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        // All actions share one thread, so they run one at a time, in the order they were
        // submitted.
        executor.execute(new ActionRunnable(action));
    }
}
