/*
 * Turns the ranged response into the source to append: it logs the status code, rejects anything
 * but 206 through DownloadVerifier, and then returns the body's source.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.http.HttpClientException;
import app.download.http.HttpServerException;
import app.download.http.HttpStatusException;
import app.download.http.HttpUnexpectedStatusException;
import app.rx.tag.AppLogger;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

import java.util.concurrent.Callable;

final class ResponseSourceCallable implements Callable<BufferedSource> {
    final Response response;
    final RangeDownloadStrategy strategy;

    ResponseSourceCallable(RangeDownloadStrategy rangeDownloadStrategy, Response response) {
        this.strategy = rangeDownloadStrategy;
        this.response = response;
    }

    @Override
    public final BufferedSource call() throws HttpClientException, HttpStatusException, HttpServerException, HttpUnexpectedStatusException {
        AppLogger.verbose$default(AppLogger.INSTANCE, "DownloadProcess-" + this.strategy.getItem().getId() + ".Start statusCode = " + this.response.code(), null, 2, null);
        // The status is checked before the body is touched, so an error reply never reaches the
        // file.
        DownloadVerifier.verifyResponse(this.response);
        ResponseBody body = this.response.body();
        // OkHttp declares the body nullable; an absent body becomes HttpUnexpectedStatusException
        // rather than a null pointer failure.
        if (body != null) {
            return body.source();
        }
        throw new HttpUnexpectedStatusException("Missing response");
    }
}
