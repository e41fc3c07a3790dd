package app.download.http;

import d.a.t;

import e.f.b.j;

import f.D;
import f.G;
import f.J;
import f.z;

/**
 * Requests.
 */
public final class RequestsKt {

    /**
     * Single with HEAD request.
     */
    public static final t<J> head(D head, z url) {
        j.b(head, "receiver$0");
        j.b(url, "url");
        t<J> single = t.a(new HeadRequestSingle(head, url));
        j.a(single, "Single.create { emitter …ption(ex)\n        }\n    }");
        return single;
    }

    /**
     * Single with GET request.
     */
    public static final t<J> get(D single, z url, String entityTag, long downloadedBytes) {
        j.b(single, "receiver$0");
        j.b(url, "url");
        t<J> single2 = t.a(new RangeGetSingle(single, url, entityTag, downloadedBytes));
        j.a(single2, "Single.create { emitter …ption(ex)\n        }\n    }");
        return single2;
    }

    /**
     * Single with GET request, using the default entity tag and downloaded bytes selected by the mask.
     */
    public static t get(D single, z url, String entityTag, long downloadedBytes, int i, Object obj) {
        // Bit 2 of the mask means entityTag was omitted and becomes null; bit 4 means
        // downloadedBytes becomes 0.
        if ((i & 2) != 0) {
            entityTag = null;
        }
        // For example, mask 6 gives get(client, url, null, 0), which is a plain full download with
        // no conditional headers.
        long downloadedBytes2 = (i & 4) != 0 ? 0 : downloadedBytes;
        return get(single, url, entityTag, downloadedBytes2);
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
    public static final G.a_2 addConditionalHeaders(G.a_2 receiver, String entityTag, long downloadedBytes) {
        j.b(receiver, "receiver$0");
        // With zero or negative bytes no headers are added, so the server sends the whole body.
        if (downloadedBytes > 0) {
            // Resume only if the resource entity tag still matches.
            if (entityTag != null) {
                // If the resource changed, the server answers 412 instead of sending bytes from a
                // different version.
                receiver.a("If-Match", entityTag);
            }
            // Open-ended range: 1500 downloaded bytes gives "bytes=1500-", asking for byte 1500
            // through the end.
            receiver.a("Range", "bytes=" + downloadedBytes + "-");
        }
        return receiver;
    }

    /**
     * The value of the "Content-Disposition" response header, or null if not present.
     */
    public static final String getContentDisposition(J receiver) {
        j.b(receiver, "receiver$0");
        return receiver.e("Content-Disposition");
    }

    /**
     * The value of the "Content-Length" response header, or null if not present.
     */
    public static final Long getContentLength(J receiver) {
        j.b(receiver, "receiver$0");
        String value = receiver.e("Content-Length");
        if (value != null) {
            return e.k.f_2.c(value);
        }
        return null;
    }

    /**
     * The value of the "Content-Location" response header, or null if not present.
     */
    public static final String getContentLocation(J receiver) {
        j.b(receiver, "receiver$0");
        return receiver.e("Content-Location");
    }

    /**
     * The value of the "Content-Type" response header, or null if not present.
     */
    public static final String getContentType(J receiver) {
        j.b(receiver, "receiver$0");
        return receiver.e("Content-Type");
    }

    /**
     * Entity tag of the response.
     *
     * The value of the "ETag" response header, or null if not present.
     */
    public static final String getETag(J receiver) {
        j.b(receiver, "receiver$0");
        return receiver.e("ETag");
    }
}
