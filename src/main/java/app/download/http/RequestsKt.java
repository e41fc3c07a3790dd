package app.download.http;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;

/**
 * Requests.
 */
public final class RequestsKt {

    /**
     * Single with HEAD request.
     */
    public static final Single<Response> head(OkHttpClient client, HttpUrl url) {
        Intrinsics.checkParameterIsNotNull(client, "receiver$0");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Single<Response> single = Single.create(new HeadRequestSingle(client, url));
        Intrinsics.checkExpressionValueIsNotNull(single, "Single.create { emitter …ption(ex)\n        }\n    }");
        return single;
    }

    /**
     * Single with GET request.
     */
    public static final Single<Response> get(OkHttpClient client, HttpUrl url, String entityTag, long downloadedBytes) {
        Intrinsics.checkParameterIsNotNull(client, "receiver$0");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Single<Response> single = Single.create(new RangeGetSingle(client, url, entityTag, downloadedBytes));
        Intrinsics.checkExpressionValueIsNotNull(single, "Single.create { emitter …ption(ex)\n        }\n    }");
        return single;
    }

    /**
     * Single with GET request, using the default entity tag and downloaded bytes selected by the mask.
     */
    public static Single get(OkHttpClient client, HttpUrl url, String entityTag, long downloadedBytes, int defaults, Object marker) {
        // Bit 2 of the mask means entityTag was omitted and becomes null; bit 4 means
        // downloadedBytes becomes 0.
        if ((defaults & 2) != 0) {
            entityTag = null;
        }
        // For example, mask 6 gives get(client, url, null, 0), which is a plain full download with
        // no conditional headers.
        return get(client, url, entityTag, (defaults & 4) != 0 ? 0 : downloadedBytes);
    }


    /**
     * Add conditional headers (entity tag and range) to the specified OkHttp request builder.
     * <ul>
     * <li>When <code>downloadedBytes > 0</code>, adds "Range: bytes=NNN-"
     * <li>When <code>downloadedBytes > 0 && entityTag != null</code>, adds "If-Match: ENTITY-TAG"
     * </ul>
     * @param entityTag entity tag associated with the downloaded file.
     * @param downloadedBytes already downloaded bytes amount.
     */
    public static final Request.Builder addConditionalHeaders(Request.Builder receiver, String entityTag, long downloadedBytes) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        // With zero or negative bytes no headers are added, so the server sends the whole body.
        if (downloadedBytes > 0) {
            // Resume only if the resource entity tag still matches.
            if (entityTag != null) {
                // If the resource changed, the server answers 412 instead of sending bytes from a
                // different version.
                receiver.header("If-Match", entityTag);
            }
            // Open-ended range: 1500 downloaded bytes gives "bytes=1500-", asking for byte 1500
            // through the end.
            receiver.header("Range", "bytes=" + downloadedBytes + "-");
        }
        return receiver;
    }

    /**
     * The value of the "Content-Disposition" response header, or null if not present.
     */
    public static final String getContentDisposition(Response receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        return receiver.header("Content-Disposition");
    }

    /**
     * The value of the "Content-Length" response header, or null if not present.
     */
    public static final Long getContentLength(Response receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        String value = receiver.header("Content-Length");
        if (value != null) {
            return kotlin.text.StringsKt.toLongOrNull(value);
        }
        return null;
    }

    /**
     * The value of the "Content-Location" response header, or null if not present.
     */
    public static final String getContentLocation(Response receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        return receiver.header("Content-Location");
    }

    /**
     * The value of the "Content-Type" response header, or null if not present.
     */
    public static final String getContentType(Response receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        return receiver.header("Content-Type");
    }

    /**
     * Entity tag of the response.
     *
     * The value of the "ETag" response header, or null if not present.
     */
    public static final String getETag(Response receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        return receiver.header("ETag");
    }
}
