/*
 * Stateless singleton whose noOp method has an empty body.
 */
package app.rx.signal;

public final class Signal {
    public static final Signal INSTANCE = new Signal();

    private Signal() {
    }

    public final void noOp() {
    }
}
