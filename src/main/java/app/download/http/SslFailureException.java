package app.download.http;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

/**
 * SSL failure exception.
 */
public class SslFailureException extends IoWrapperException {

    /**
     * Construct an SSL wrapper exception with the exception cause.
     *
     * @param cause The cause of this exception.
     */
    public SslFailureException(IOException cause) {
        // Inherits the no-stack-trace override from IoWrapperException; the SSL cause keeps its
        // own trace.
        super(cause);
        Intrinsics.checkParameterIsNotNull(cause, "cause");
    }
}
