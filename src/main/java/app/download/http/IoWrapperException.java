package app.download.http;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

/**
 * IO wrapper exception.
 *
 * This is a wrapper for IO exceptions.
 * It does not fill in the stack trace, and neither do classes derived from it.
 */
public class IoWrapperException extends IOException {

    /**
     * Constructs a wrapper IO wrapper exception with the exception cause.
     *
     * @param cause The cause of this exception.
     */
    public IoWrapperException(IOException cause) {
        super(cause);
        Intrinsics.checkParameterIsNotNull(cause, "cause");
    }

    /**
     * Don't fill in stack trace.
     */
    @Override
    public Throwable fillInStackTrace() {
        // Returning this without capturing a stack trace keeps construction cheap; the wrapped
        // cause still carries its own trace.
        return this;
    }
}
