/*
 * Deferred first step of a download. It logs the status code, rejects non-200 responses, records
 * the content length and entity tag on the strategy's item, and returns the body's byte source for
 * writing.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.http.HttpClientException;
import app.download.http.HttpServerException;
import app.download.http.HttpUnexpectedStatusException;
import app.download.http.RequestsKt;
import app.rx.tag.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

import java.util.concurrent.Callable;

final class ReadBodyTask implements Callable<BufferedSource> {
    final FullDownloadStrategy strategy;
    final Response response;

    ReadBodyTask(FullDownloadStrategy strategy, Response response) {
        this.strategy = strategy;
        this.response = response;
    }

    @Override
    public final BufferedSource call() throws HttpClientException, HttpServerException, HttpUnexpectedStatusException {
        // The status is logged before it is checked, so failed responses still appear in the log.
        AppLogger.verbose$default(AppLogger.INSTANCE, "DownloadProcess-" + this.strategy.getItem().getId() + ".Start statusCode = " + this.response.code(), null, 2, null);
        // Runs before the item is touched, so a rejected response leaves its size and entity tag
        // unchanged.
        HttpStatusChecker.checkResponse(this.response);
        this.strategy.getItem().setSize(RequestsKt.getContentLength(this.response));
        this.strategy.getItem().setEntityTag(RequestsKt.getETag(this.response));
        ResponseBody body = this.response.body();
        if (body == null) {
            throw new HttpUnexpectedStatusException("Missing response");
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) body, "response.body()\n        \u2026ption(\"Missing response\")");
        // The source streams from the open response rather than buffering it, so the response
        // stays open until the source is consumed and closed.
        return body.source();
    }
}
