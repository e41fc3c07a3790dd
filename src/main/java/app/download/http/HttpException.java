package app.download.http;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

/**
 * Http exception.
 *
 * This is a base for exceptions related to HTTP response status code.
 */
public abstract class HttpException extends IOException {

    /**
     * Constructs an exception with specified exception message.
     *
     * @param message The message.
     */
    public HttpException(String message) {
        super(message);
        Intrinsics.checkParameterIsNotNull(message, "message");
    }

    /**
     * Don't fill in stack trace.
     */
    @Override
    public Throwable fillInStackTrace() {
        // Skipping stack capture keeps status exceptions cheap; the message identifies the failure
        // instead.
        return this;
    }
}
