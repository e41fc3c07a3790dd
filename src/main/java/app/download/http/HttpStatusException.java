package app.download.http;

/**
 * Http status exception.
 */
public final class HttpStatusException extends HttpException {

    /**
     * The status code.
     */
    private final int statusCode;

    /**
     * Construct a {@link HttpStatusException} with specified status code.
     *
     * @param statusCode The status code.
     */
    public HttpStatusException(int statusCode) {
        // The message is "statusCode=" plus the code, so code 416 gives "statusCode=416".
        super("statusCode=" + statusCode);
        this.statusCode = statusCode;
    }
}
