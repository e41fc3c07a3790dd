/*
 * Converts a validated response into a UrlQueryResult. It pairs the URL of the request that
 * produced the response with the URL originally asked for and copies the content length, type,
 * disposition and location read through RequestsKt.
 */
package com.gardato.downloadmanager.modules.engine.resolve;

import app.download.http.RequestsKt;
import app.download.model.DownloadUrl;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.HttpUrl;
import okhttp3.Response;

final class ResponseToResultMapper<T, R> implements Function<Response, UrlQueryResult> {
    final DownloadUrl requestUrl;

    ResponseToResultMapper(DownloadUrl downloadUrl) {
        this.requestUrl = downloadUrl;
    }

    @Override
    public final UrlQueryResult apply(Response response) {
        Intrinsics.checkParameterIsNotNull(response, "it");
        // response.request() is the last request of any followed redirect chain, so this is the
        // final URL.
        HttpUrl url = response.request().url();
        Intrinsics.checkExpressionValueIsNotNull((Object) url, "it.request().url()");
        DownloadUrl finalUrl = new DownloadUrl(url);
        Long contentLength = RequestsKt.getContentLength(response);
        String contentType = RequestsKt.getContentType(response);
        String contentDisposition = RequestsKt.getContentDisposition(response);
        // The final URL goes first and the requested URL second, matching the constructor's url
        // and originalUrl.
        return new UrlQueryResult(finalUrl, this.requestUrl, contentLength, contentType, contentDisposition, RequestsKt.getContentLocation(response));
    }
}
