package app.download.async;

import e.f.b.j;

/**
 * Action runnable.
 */
final class ActionRunnable implements Runnable {

    /**
     * Action.
     */
    private final e.f.a.a_2 action;

    /**
     * Construct action runnable using specified action.
     *
     * @param action Action to invoke in the {@link #run()} method.
     */
    ActionRunnable(e.f.a.a_2 action) {
        this.action = action;
    }

    /**
     * Invoke action.
     */
    @Override
    public final void run() {
        // Each run() invokes the wrapped action once; any value the action returns is not passed
        // on.
        j.a(action.c(), "invoke(...)");
    }
}
