package app.download.http;

import app.rx.tag.AppLogger;

import d.a.u;
import d.a.w;

import e.f.b.j;

import f.D;
import f.G;
import f.J;
import f.z;

import java.io.IOException;

import javax.net.ssl.SSLException;

/**
 * Single source running a GET request that resumes after the downloaded bytes.
 */
final class RangeGetSingle implements w<J> {
    final D client;
    final z url;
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
    RangeGetSingle(D client, z url, String entityTag, long downloadedBytes) {
        this.client = client;
        this.url = url;
        this.entityTag = entityTag;
        this.downloadedBytes = downloadedBytes;
    }

    @Override
    public final void a(u<J> emitter) throws IoWrapperException {
        j.b(emitter, "emitter");
        try {
            // Build get request.
            AppLogger.debug$default(AppLogger.instance, "okHttpClient.get " + url + " entityTag=" + entityTag + " downloaded=" + downloadedBytes, null, 2, null);
            G.a_2 builder = new G.a_2();
            builder.b();
            builder.a(url);
            j.a(builder, "Request.Builder().get()\n\u2026                .url(url)");
            // Range and If-Match are added only when downloadedBytes > 0; with 0 the request asks
            // for the whole resource.
            RequestsKt.addConditionalHeaders(builder, entityTag, downloadedBytes);
            G request = builder.a();
            // Run call.
            f.f_2 call = client.a(request);
            // Call cancel action.
            GetCancelAction cancelAction = new GetCancelAction(call);
            // Registered before execute() blocks, so the cancellation action is already attached
            // while the request is in flight.
            emitter.a(new CancelDisposable(cancelAction));
            emitter.b(call.execute());
        } catch (SSLException ex) {
            throw new SslFailureException(ex);
        } catch (IOException ex) {
            throw new IoWrapperException(ex);
        }
    }
}
