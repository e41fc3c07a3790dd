package app.download.http;

import d.a.t;

import e.f.b.j;

import f.J;

/**
 * Responses.
 */
public final class ResponsesKt {

    /**
     * Validation operator for singles of {@link J}.
     *
     * @param single Single of {@link J}.
     * @return returns single extended by a validation operator.
     */
    public static final t<J> validateSingle(t<J> single) {
        j.b(single, "receiver$0");
        t<J> single2 = single.c(ValidateConsumer.instance);
        j.a(single2, "doOnSuccess { it.validate() }");
        return single2;
    }

    /**
     * Validate response.
     *
     * @throws HttpClientException Client error status (4xx).
     * @throws HttpServerException Server error status (5xx).
     * @throws HttpUnexpectedStatusException Unexpected response state.
     */
    public static final void validate(J receiver) throws HttpClientException, HttpServerException, HttpUnexpectedStatusException {
        j.b(receiver, "receiver$0");
        int statusCode = receiver.r();
        // Every 2xx passes, including 206 from a ranged resume request.
        if (200 <= statusCode && 299 >= statusCode) {
            return;
        }
        // 412 from a failed If-Match and 416 for an out-of-range resume both land here.
        if (400 <= statusCode && 499 >= statusCode) {
            throw new HttpClientException(statusCode);
        }
        if (500 <= statusCode && 599 >= statusCode) {
            throw new HttpServerException(statusCode);
        }
        // Anything else, such as 1xx or 3xx codes that reach this point, fails as unexpected.
        throw new HttpUnexpectedStatusException("statusCode=" + statusCode);
    }
}
