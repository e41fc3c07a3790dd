package app.download.http;

import kotlin.jvm.internal.Intrinsics;

/**
 * Http unexpected status exception.
 */
public final class HttpUnexpectedStatusException extends HttpException {

    /**
     * Construct a {@link HttpUnexpectedStatusException} with specified message.
     *
     * @param message The message.
     */
    public HttpUnexpectedStatusException(String message) {
        // Unlike the other status exceptions, this one keeps no code; the message is the only
        // record.
        super(message);
        Intrinsics.checkParameterIsNotNull(message, "message");
    }
}
