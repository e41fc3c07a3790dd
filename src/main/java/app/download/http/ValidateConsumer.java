/*
 * A single stateless consumer that ResponsesKt.validateSingle attaches through doOnSuccess. Each
 * emitted response goes through validate, so any non-2xx status throws and the single errors
 * instead of succeeding.
 */
package app.download.http;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;

/**
 * Response validation consumer.
 */
final class ValidateConsumer<T> implements io.reactivex.functions.Consumer<Response> {

    /**
     * The {@link ValidateConsumer} instance.
     */
    public static final ValidateConsumer instance = new ValidateConsumer<>();

    @Override
    public final void accept(Response it) throws HttpClientException, HttpServerException, HttpUnexpectedStatusException {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        ResponsesKt.validate(it);
    }
}
