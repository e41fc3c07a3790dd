/*
 * Performs a blocking HEAD request when a subscriber subscribes, on that subscriber's thread, and
 * emits the response. Each subscription builds the call from the stored client and URL, registers
 * its cancel action with the emitter, then blocks in execute until the response headers arrive.
 * SSL failures and other I/O failures are rethrown as two distinct wrapper types, which
 * Single.create passes to the subscriber as errors.
 */
package app.download.http;

import app.rx.tag.AppLogger;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;

import java.io.IOException;

import javax.net.ssl.SSLException;

/**
 * Single source running a HEAD request.
 */
final class HeadRequestSingle implements SingleOnSubscribe<Response> {
    final OkHttpClient client;
    final HttpUrl url;

    /**
     * Constructor.
     *
     * @param client OkHttp client.
     * @param url    The URL.
     */
    HeadRequestSingle(OkHttpClient client, HttpUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public final void subscribe(SingleEmitter<Response> emitter) throws IoWrapperException {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            // Build head request.
            AppLogger.debug$default(AppLogger.INSTANCE, "okHttpClient.head " + url, null, 2, null);
            Request.Builder builder = new Request.Builder();
            builder.head();
            builder.url(url);
            Request request = builder.build();
            // Run call.
            okhttp3.Call call = client.newCall(request);
            // Call cancel action.
            HeadCancelAction cancelAction = new HeadCancelAction(call);
            // Registered before the blocking execute, so that a dispose while the call is running
            // has a route to Call.cancel.
            emitter.setCancellable(new CallCancellable(cancelAction));
            emitter.onSuccess(call.execute());
        } catch (SSLException ex) {
            throw new SslFailureException(ex);
        } catch (IOException ex) {
            throw new IoWrapperException(ex);
        }
    }
}
