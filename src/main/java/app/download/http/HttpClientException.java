package app.download.http;

/**
 * Http client exception.
 */
public final class HttpClientException extends HttpException {

    /**
     * The status code.
     */
    private final int statusCode;

    /**
     * Construct a {@link HttpClientException} with specified status code.
     *
     * @param statusCode The status code.
     */
    public HttpClientException(int statusCode) {
        super("statusCode=" + statusCode);
        this.statusCode = statusCode;
    }

    /**
     * Exposes the status so callers can tell specific client codes apart, such as 403 and 404.
     */
    public final int getStatusCode() {
        return statusCode;
    }
}
