package com.gardato.downloadmanager.modules.engine;

import com.gardato.downloadmanager.modules.engine.transfer.DownloadException;
import core.lib.android.resources.text.StringResolver;
import core.lib.android.storage.DiskNotMountedException;
import core.lib.android.storage.FileWriteException;
import core.lib.android.storage.InsufficientDiskSpaceException;
import core.lib.domain.model.ErrorCode;
import core.lib.domain.network.errors.ConnectionException;
import app.download.http.HttpClientException;
import core.lib.domain.network.errors.HttpResumeRejectedException;
import app.download.http.HttpServerException;
import core.lib.domain.network.errors.NetworkReadException;
import core.lib.domain.network.errors.SecureConnectionException;
import core.lib.domain.network.errors.UnexpectedResponseException;
import core.lib.domain.network.messages.ErrorCodeMessages;

public final class ErrorMapper {
    /**
     * The checks run in order and the first match wins, so a subtype must be tested before any
     * type it extends. A null error matches nothing and maps to Unknown.
     */
    public static final ErrorCode toErrorCode(Throwable error) {
        ErrorCode code;
        if (error instanceof DiskNotMountedException) {
            code = ErrorCode.DiskNotMounted;
        } else if (error instanceof InsufficientDiskSpaceException) {
            code = ErrorCode.InsufficientDiskSpace;
        } else if (error instanceof DownloadException) {
            code = ErrorCode.InvalidResumeFile;
        } else if (error instanceof SecureConnectionException) {
            code = ErrorCode.SecureConnectionError;
        } else {
            boolean matched;
            boolean isClientError;
            // A ConnectionException whose message passes the CLEARTEXT check gets its own code.
            // With a null message or no match, it falls through to ConnectionError.
            if (error instanceof ConnectionException) {
                String message = error.getMessage();
                if (message != null) {
                    matched = kotlin.text.StringsKt.contains((CharSequence)message, (CharSequence)"CLEARTEXT", true);
                } else {
                    matched = false;
                }

                if (matched) {
                    code = ErrorCode.ClearTextCommunicationNotPermitted;
                    return code;
                }
            }

            if (error instanceof ConnectionException) {
                code = ErrorCode.ConnectionError;
            } else if (error instanceof HttpResumeRejectedException) {
                code = ErrorCode.HttpResumeRejected;
            } else {
                if (error instanceof HttpClientException) {
                    matched = true;
                } else {
                    matched = false;
                }

                // Status codes 403 and 404 get their own codes. Any other client status, for
                // example 401, maps to the generic HttpClientError.
                if (matched && ((HttpClientException) error).getStatusCode() == 403) {
                    code = ErrorCode.HttpClientError403;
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
                        code = ErrorCode.HttpClientError404;
                    } else {
                        if (error instanceof HttpClientException) {
                            matched = true;
                        } else {
                            matched = false;
                        }

                        if (matched) {
                            code = ErrorCode.HttpClientError;
                        } else if (error instanceof HttpServerException) {
                            code = ErrorCode.HttpServerError;
                        } else if (error instanceof UnexpectedResponseException) {
                            code = ErrorCode.UnexpectedResponseState;
                        } else if (error instanceof NetworkReadException) {
                            code = ErrorCode.NetworkReadError;
                        } else if (error instanceof FileWriteException) {
                            code = ErrorCode.FileWriteError;
                        } else {
                            // Any error type not listed above, including plain runtime exceptions,
                            // maps to Unknown.
                            code = ErrorCode.Unknown;
                        }
                    }
                }
            }
        }

        return code;
    }

    public static final String toErrorMessage(Throwable error, StringResolver resolver) {
        // The text comes from the mapped code, so errors sharing a code also share a message.
        return ErrorCodeMessages.toMessage(toErrorCode(error), resolver);
    }
}
