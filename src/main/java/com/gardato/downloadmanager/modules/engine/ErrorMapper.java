/*
 * Turns a failure thrown during a download into a DownloadError code and, through ErrorReasonText,
 * into text for the user. toErrorCode tests the throwable's type in a fixed order and returns the
 * first match, so the order decides the code for an error that passes several checks. Anything
 * unmatched, including null, becomes Unknown.
 */
package com.gardato.downloadmanager.modules.engine;

import com.gardato.downloadmanager.modules.engine.transfer.DownloadException;
import app.extensions.messages.ResourceProvider;
import app.io.errors.StorageUnavailableIOException;
import app.io.errors.WriteIOException;
import app.io.errors.InsufficientSpaceIOException;
import app.download.model.DownloadError;
import app.download.http.IoWrapperException;
import app.download.http.HttpClientException;
import app.download.http.HttpStatusException;
import app.download.http.HttpServerException;
import app.download.http.NetworkFailureException;
import app.download.http.SslFailureException;
import app.download.http.HttpUnexpectedStatusException;
import app.download.ui.ErrorReasonText;

public final class ErrorMapper {
    public static final DownloadError toErrorCode(Throwable error) {
        DownloadError code;
        if (error instanceof StorageUnavailableIOException) {
            code = DownloadError.DiskNotMounted;
        } else if (error instanceof InsufficientSpaceIOException) {
            code = DownloadError.InsufficientDiskSpace;
        } else if (error instanceof DownloadException) {
            code = DownloadError.InvalidResumeFile;
        } else if (error instanceof SslFailureException) {
            code = DownloadError.SecureConnectionError;
        } else {
            boolean matched;
            boolean isClientError;
            if (error instanceof IoWrapperException) {
                // A wrapped IO error whose message contains CLEARTEXT in any letter case, for
                // example "cleartext traffic blocked", returns ClearTextCommunicationNotPermitted
                // at once; a null message skips this check.
                String message = error.getMessage();
                if (message != null) {
                    matched = kotlin.text.StringsKt.contains((CharSequence)message, (CharSequence)"CLEARTEXT", true);
                } else {
                    matched = false;
                }

                if (matched) {
                    code = DownloadError.ClearTextCommunicationNotPermitted;
                    return code;
                }
            }

            // Every other wrapped IO error counts as a connection failure.
            if (error instanceof IoWrapperException) {
                code = DownloadError.ConnectionError;
            } else if (error instanceof HttpStatusException) {
                code = DownloadError.HttpResumeRejected;
            } else {
                if (error instanceof HttpClientException) {
                    matched = true;
                } else {
                    matched = false;
                }

                // The statuses 403 and 404 get their own codes; any other client status, for
                // example 400, falls through to the generic HttpClientError.
                if (matched && ((HttpClientException) error).getStatusCode() == 403) {
                    code = DownloadError.HttpClientError403;
                } else {
                    if (error instanceof HttpClientException) {
                        isClientError = true;
                    } else {
                        isClientError = false;
                    }

                    if (isClientError && ((HttpClientException) error).getStatusCode() == 404) {
                        matched = true;
                    } else {
                        matched = false;
                    }

                    if (matched) {
                        code = DownloadError.HttpClientError404;
                    } else {
                        if (error instanceof HttpClientException) {
                            matched = true;
                        } else {
                            matched = false;
                        }

                        if (matched) {
                            code = DownloadError.HttpClientError;
                        } else if (error instanceof HttpServerException) {
                            code = DownloadError.HttpServerError;
                        } else if (error instanceof HttpUnexpectedStatusException) {
                            code = DownloadError.UnexpectedResponseState;
                        } else if (error instanceof NetworkFailureException) {
                            code = DownloadError.NetworkReadError;
                        } else if (error instanceof WriteIOException) {
                            code = DownloadError.FileWriteError;
                        } else {
                            code = DownloadError.Unknown;
                        }
                    }
                }
            }
        }

        return code;
    }

    /**
     * Text comes from the resolver's resources for the code that toErrorCode picks, so two errors
     * with the same code get the same message.
     */
    public static final String toErrorMessage(Throwable error, ResourceProvider resolver) {
        return ErrorReasonText.errorReasonText(toErrorCode(error), resolver);
    }
}
