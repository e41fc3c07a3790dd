/*
 * Turns a GET response for an HTML page into a second resolution. It reads the whole body, finds a
 * meta refresh target with the resolver's pattern, and resolves that target with a HEAD request on
 * the same client. A missing body or a missing redirect fails the Single with
 * HttpUnexpectedStatusException.
 */
package com.gardato.downloadmanager.modules.engine.resolve;

import app.download.http.HttpUnexpectedStatusException;
import app.download.model.DownloadUrl;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class HtmlRedirectMapper<T, R> implements Function<Response, SingleSource<? extends UrlQueryResult>> {
    final HtmlRedirectResolver resolver;

    HtmlRedirectMapper(HtmlRedirectResolver htmlRedirectResolver) {
        this.resolver = htmlRedirectResolver;
    }

    @Override
    public final Single<UrlQueryResult> apply(Response response) {
        try {
            Intrinsics.checkParameterIsNotNull(response, "it");
            ResponseBody body = response.body();
            if (body != null) {
                // string() reads the entire body into memory and consumes it, so the body cannot
                // be read again.
                String string = body.string();
                if (string != null) {
                    DownloadUrl redirectUrl = HtmlRedirectResolver.findRedirectUrl(this.resolver, string);
                    if (redirectUrl == null) {
                        throw new HttpUnexpectedStatusException("Missing meta content redirect in response body.");
                    }
                    // Only one level of redirect is followed, because the target goes to
                    // HeadRequestResolver and not back through this mapper.
                    return new HeadRequestResolver(HtmlRedirectResolver.getClient(this.resolver)).resolve(redirectUrl);
                }
            }
            throw new HttpUnexpectedStatusException("Missing response body.");
        } catch (Throwable throwable) {
            // The original exception, checked or not, reaches flatMap unchanged and becomes the
            // Single's error.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them on apply
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
