package app.download.http;

import e.f.b.j;

/**
 * Cancellable having call cancellation action.
 */
final class CancelDisposable implements d.a.d.d_2 {

    /**
     * Call cancellation action.
     */
    private final e.f.a.a_2 cancelAction;

    /**
     * Construct {@link CancelDisposable} using specified cancel action.
     *
     * @param cancelAction Call cancellation action to invoke in {@link #cancel()} method.
     */
    CancelDisposable(e.f.a.a_2 cancelAction) {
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
        j.a(cancelAction.c(), "invoke(...)");
    }
}
