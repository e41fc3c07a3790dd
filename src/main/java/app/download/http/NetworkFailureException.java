package app.download.http;

import app.io.errors.ReadIOException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

/**
 * Network failure exception.
 */
public final class NetworkFailureException extends ReadIOException {

    /**
     * Constructs a network failure exception with the exception cause.
     *
     * @param cause The cause of this exception.
     */
    public NetworkFailureException(IOException cause) {
        // Keeps the original IOException as the cause, so its details and trace stay reachable.
        super(cause);
        Intrinsics.checkParameterIsNotNull(cause, "cause");
    }
}
