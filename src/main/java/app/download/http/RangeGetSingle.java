/*
 * Performs a blocking GET that can resume a partial download, and emits the response to the
 * subscriber. Each subscription builds a new request from the stored client, URL, entity tag and
 * byte count, adds the range headers, registers a cancel action, then executes on the subscribing
 * thread. Failures are split into SSL and generic I/O wrappers, which Single.create passes to the
 * subscriber as errors.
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
 * Single source running a GET request that resumes after the downloaded bytes.
 */
final class RangeGetSingle implements SingleOnSubscribe<Response> {
    final OkHttpClient client;
    final HttpUrl url;
    final String entityTag;
    final long downloadedBytes;

    /**
     * Constructor.
     *
     * @param client   OkHttp client.
     * @param url      The URL.
     * @param entityTag The entity tag.
     * @param downloadedBytes The downloaded bytes.
     */
    RangeGetSingle(OkHttpClient client, HttpUrl url, String entityTag, long downloadedBytes) {
        this.client = client;
        this.url = url;
        this.entityTag = entityTag;
        this.downloadedBytes = downloadedBytes;
    }

    @Override
    public final void subscribe(SingleEmitter<Response> emitter) throws IoWrapperException {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            // Build get request.
            AppLogger.debug$default(AppLogger.INSTANCE, "okHttpClient.get " + url + " entityTag=" + entityTag + " downloaded=" + downloadedBytes, null, 2, null);
            Request.Builder builder = new Request.Builder();
            builder.get();
            builder.url(url);
            Intrinsics.checkExpressionValueIsNotNull(builder, "Request.Builder().get()\n\u2026                .url(url)");
            // With downloadedBytes 5000 and a tag, this adds Range bytes=5000- and If-Match with
            // the tag. With 0 bytes neither header is added, and the whole resource is requested.
            RequestsKt.addConditionalHeaders(builder, entityTag, downloadedBytes);
            Request request = builder.build();
            // Run call.
            okhttp3.Call call = client.newCall(request);
            // Call cancel action.
            GetCancelAction cancelAction = new GetCancelAction(call);
            emitter.setCancellable(new CallCancellable(cancelAction));
            emitter.onSuccess(call.execute());
        } catch (SSLException ex) {
            // SSLException is itself an IOException, so it is caught first to keep its own wrapper
            // type.
            throw new SslFailureException(ex);
        } catch (IOException ex) {
            throw new IoWrapperException(ex);
        }
    }
}
