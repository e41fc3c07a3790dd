package app.download.http;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;

/**
 * Responses.
 */
public final class ResponsesKt {

    /**
     * Validation operator for singles of {@link Response}.
     *
     * @param single Single of {@link Response}.
     * @return returns single extended by a validation operator.
     */
    public static final Single<Response> validateSingle(Single<Response> single) {
        Intrinsics.checkParameterIsNotNull(single, "receiver$0");
        Single<Response> validated = single.doOnSuccess(ValidateConsumer.instance);
        Intrinsics.checkExpressionValueIsNotNull(validated, "doOnSuccess { it.validate() }");
        return validated;
    }

    /**
     * Validate response.
     *
     * @throws HttpClientException Client error status (4xx).
     * @throws HttpServerException Server error status (5xx).
     * @throws HttpUnexpectedStatusException Unexpected response state.
     */
    public static final void validate(Response receiver) throws HttpClientException, HttpServerException, HttpUnexpectedStatusException {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        int statusCode = receiver.code();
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
