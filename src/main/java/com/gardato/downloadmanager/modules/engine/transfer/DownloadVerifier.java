/*
 * Static checks for resumed transfers. verifyFileSize compares the temporary file on disk with the
 * item's recorded byte count, and verifyResponse, called from ResponseSourceCallable, accepts only
 * HTTP 206 and maps every other status to a typed exception.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.model.QueueItem;
import app.download.http.HttpClientException;
import app.download.http.HttpServerException;
import app.download.http.HttpStatusException;
import app.download.http.HttpUnexpectedStatusException;
import okhttp3.Response;

public final class DownloadVerifier {
    public static final void verifyFileSize(QueueItem item) throws DownloadException {
        assertFileSize(item);
    }

    public static final void verifyResponse(Response response) throws HttpClientException, HttpStatusException, HttpServerException, HttpUnexpectedStatusException {
        assertResponseStatus(response);
    }

    private static final void assertFileSize(QueueItem item) throws DownloadException {
        boolean complete;
        long length = item.getTemporaryFile().length();
        // A file shorter than the recorded count fails, while an equal or longer one passes; with
        // downloaded at 1000, a 900-byte file fails and a 1200-byte file passes.
        if (length < item.getDownloaded()) {
            complete = false;
        } else {
            complete = true;
        }
        if (!complete) {
            // The message names the file and both counts; mask 2 nulls the cause, which is null
            // already.
            throw new DownloadException(item.getTemporaryFile() + ": download=" + item.getDownloaded() + ", fileSize=" + length, null, 2, null);
        }
    }

    private static final void assertResponseStatus(Response response) throws HttpClientException, HttpStatusException, HttpServerException, HttpUnexpectedStatusException {
        int code = response.code();
        // Only 206 Partial Content returns normally; every other code ends in one of the
        // exceptions below.
        if (code != 206) {
            // 412 and 416 are tested before the 4xx range, since otherwise they would become
            // HttpClientException.
            if (code == 412 || code == 416) {
                throw new HttpStatusException(code);
            } else if (200 <= code && 299 >= code) {
                throw new HttpStatusException(code);
            } else if (400 <= code && 499 >= code) {
                throw new HttpClientException(code);
            } else if (500 <= code && 599 >= code) {
                throw new HttpServerException(code);
            } else {
                // This covers 1xx, 3xx and any code outside 100 to 599.
                throw new HttpUnexpectedStatusException("StatusCode = " + code);
            }
        }
    }
}
