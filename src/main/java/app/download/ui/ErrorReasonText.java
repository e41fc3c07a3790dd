/*
 * Turns a DownloadError into the reason text shown to the user. The Context overload selects a
 * string resource id for each error and loads it. The ResourceProvider overload only checks its
 * arguments and passes the provider's Context to the first, so both share one mapping and return
 * the same text.
 */
package app.download.ui;

import android.content.Context;

import app.download.model.DownloadError;
import app.extensions.messages.ResourceProvider;

import com.gardato.download.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

/**
 * Generate error reason text.
 */
public final class ErrorReasonText {

    /**
     * The text of error reason.
     *
     * @param context Context.
     * @return the error reason text.
     */
    public static final String errorReasonText(DownloadError $receiver, Context context) {
        Intrinsics.checkParameterIsNotNull($receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(context, "context");
        int resId;
        // Each of the fifteen listed errors has its own resource, and 403 and 404 have texts
        // separate from the general client error, so which constant a failure becomes decides the
        // wording. The receiver is checked for null first, because a switch on a null enum throws
        // NullPointerException.
        switch ($receiver) {
            case Unknown:
                resId = R.string.downloadErrorReason_unknown;
                break;
            case DiskNotMounted:
                resId = R.string.downloadErrorReason_diskNotMounted;
                break;
            case InsufficientDiskSpace:
                resId = R.string.downloadErrorReason_insufficientDiskSpace;
                break;
            case InvalidResumeFile:
                resId = R.string.downloadErrorReason_invalidResumeFile;
                break;
            case ConnectionError:
                resId = R.string.downloadErrorReason_connectionError;
                break;
            case SecureConnectionError:
                resId = R.string.downloadErrorReason_secureConnectionError;
                break;
            case HttpResumeRejected:
                resId = R.string.downloadErrorReason_httpResumeRejected;
                break;
            case HttpClientError:
                resId = R.string.downloadErrorReason_httpClientError;
                break;
            case HttpClientError403:
                resId = R.string.downloadErrorReason_httpClientError403;
                break;
            case HttpClientError404:
                resId = R.string.downloadErrorReason_httpClientError404;
                break;
            case HttpServerError:
                resId = R.string.downloadErrorReason_httpServerError;
                break;
            case UnexpectedResponseState:
                resId = R.string.downloadErrorReason_unexpectedResponseState;
                break;
            case NetworkReadError:
                resId = R.string.downloadErrorReason_networkReadError;
                break;
            case FileWriteError:
                resId = R.string.downloadErrorReason_fileWriteError;
                break;
            case ClearTextCommunicationNotPermitted:
                resId = R.string.downloadErrorReason_clearTextCommunicationNotPermitted;
                break;
            // Only a constant missing from the cases above lands here and throws
            // NoWhenBranchMatchedException. Adding an error means adding a case and a string
            // resource.
            default:
                throw new NoWhenBranchMatchedException();
        }
        String text = context.getString(resId);
        Intrinsics.checkExpressionValueIsNotNull(text, "context.getString(when (…cationNotPermitted\n    })");
        return text;
    }

    /**
     * The text of error reason.
     *
     * @param resolver Resource provider.
     * @return the error reason text.
     */
    public static final String errorReasonText(DownloadError $receiver, ResourceProvider resolver) {
        Intrinsics.checkParameterIsNotNull($receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(resolver, "resolver");
        // Delegating keeps the mapping in one place; the text depends only on the error and on the
        // Context the provider returns.
        return errorReasonText($receiver, resolver.getContext());
    }
}
