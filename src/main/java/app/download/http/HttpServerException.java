package app.download.http;

/**
 * Http server exception.
 */
public final class HttpServerException extends HttpException {

    /**
     * The status code.
     */
    private final int statusCode;

    /**
     * Construct a {@link HttpServerException} with specified status code.
     *
     * @param statusCode The status code.
     */
    public HttpServerException(int statusCode) {
        // Code 503 gives the message "statusCode=503"; the code is also kept in statusCode.
        super("statusCode=" + statusCode);
        this.statusCode = statusCode;
    }
}
