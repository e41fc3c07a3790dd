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
 * Single source running a HEAD request.
 */
final class HeadRequestSingle implements w<J> {
    final D client;
    final z url;

    /**
     * Constructor.
     *
     * @param client OkHttp client.
     * @param url    The URL.
     */
    HeadRequestSingle(D client, z url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public final void a(u<J> emitter) throws IoWrapperException {
        j.b(emitter, "emitter");
        try {
            // Build head request.
            AppLogger.debug$default(AppLogger.instance, "okHttpClient.head " + url, null, 2, null);
            G.a_2 builder = new G.a_2();
            builder.c();
            builder.a(url);
            G request = builder.a();
            // Run call.
            f.f_2 call = client.a(request);
            // Call cancel action.
            HeadCancelAction cancelAction = new HeadCancelAction(call);
            // Registered before execute() blocks, so the cancellation action is already attached
            // while the request runs.
            emitter.a(new CancelDisposable(cancelAction));
            emitter.b(call.execute());
        } catch (SSLException ex) {
            // SSLException is a subclass of IOException, so it is matched first and reported as
            // SslFailureException.
            throw new SslFailureException(ex);
        } catch (IOException ex) {
            throw new IoWrapperException(ex);
        }
    }
}
