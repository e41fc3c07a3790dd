/*
 * Resolves a download URL by sending a HEAD request through the given client. The response is
 * validated by validateSingle and mapped into a UrlQueryResult that keeps the requested URL
 * alongside the final one.
 */
package com.gardato.downloadmanager.modules.engine.resolve;

import app.download.http.RequestsKt;
import app.download.http.ResponsesKt;
import app.download.model.DownloadUrl;
import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class HeadRequestResolver implements UrlResolver {
    private final OkHttpClient client;

    public HeadRequestResolver(OkHttpClient okHttpClient) {
        Intrinsics.checkParameterIsNotNull(okHttpClient, "client");
        this.client = okHttpClient;
    }

    @Override
    public final Single<UrlQueryResult> resolve(DownloadUrl downloadUrl) {
        Intrinsics.checkParameterIsNotNull(downloadUrl, "url");
        // The mapper reads the URL from the response's own request, so after a followed redirect
        // the result's url can differ from downloadUrl.
        Single<UrlQueryResult> result = ResponsesKt.validateSingle(RequestsKt.head(this.client, downloadUrl.getRawUrl())).map(new ResponseToResultMapper<Response, UrlQueryResult>(downloadUrl));
        Intrinsics.checkExpressionValueIsNotNull((Object) result, "client.head(url.toHttpUr\u2026      )\n                }");
        return result;
    }
}
