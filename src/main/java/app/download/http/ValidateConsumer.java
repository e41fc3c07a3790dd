package app.download.http;

import e.f.b.j;

import f.J;

/**
 * Response validation consumer.
 */
final class ValidateConsumer<T> implements d.a.d.e_2<J> {

    /**
     * The {@link ValidateConsumer} instance.
     */
    public static final ValidateConsumer instance = new ValidateConsumer<>();

    @Override
    public final void accept(J it) throws HttpClientException, HttpServerException, HttpUnexpectedStatusException {
        j.a(it, "it");
        // Any status outside 200-299 makes validate() throw, and accept() passes the exception on.
        ResponsesKt.validate(it);
    }
}
