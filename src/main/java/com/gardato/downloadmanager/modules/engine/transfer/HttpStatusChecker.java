/*
 * Classifies an HTTP response by status code and lets only 200 through.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.http.HttpClientException;
import app.download.http.HttpServerException;
import app.download.http.HttpUnexpectedStatusException;
import okhttp3.Response;

public final class HttpStatusChecker {

    private static void verifyStatusCode(Response response) throws HttpClientException, HttpServerException, HttpUnexpectedStatusException {
        int code = response.code();
        // Any other success such as 206 or 204 fails too. Codes 400 to 499 throw
        // HttpClientException, 500 to 599 throw HttpServerException, and everything else throws
        // HttpUnexpectedStatusException.
        if (code != 200) {
            if (400 <= code && 499 >= code) {
                throw new HttpClientException(code);
            } else if (500 <= code && 599 >= code) {
                throw new HttpServerException(code);
            } else {
                throw new HttpUnexpectedStatusException("StatusCode = " + code);
            }
        }
    }

    public static final void checkResponse(Response response) throws HttpClientException, HttpServerException, HttpUnexpectedStatusException {
        verifyStatusCode(response);
    }
}
