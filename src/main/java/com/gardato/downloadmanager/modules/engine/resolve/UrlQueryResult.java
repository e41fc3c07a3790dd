/*
 * Immutable value holding what a URL query learned: the final URL, the URL originally requested,
 * and the content length, type, disposition and location. Equality, hashing and toString each
 * cover all six fields.
 */
package com.gardato.downloadmanager.modules.engine.resolve;

import app.download.model.DownloadUrl;
import kotlin.jvm.internal.Intrinsics;

public final class UrlQueryResult {
    private final String contentDisposition;
    /**
     * Boxed so that an absent length can be null.
     */
    private final Long contentLength;
    private final String contentLocation;
    private final String contentType;
    /**
     * The URL the query was started with; url holds where the response actually came from.
     */
    private final DownloadUrl originalUrl;
    private final DownloadUrl url;

    /**
     * url and originalUrl are checked to be non-null; the four header values may each be null.
     */
    public UrlQueryResult(DownloadUrl url, DownloadUrl originalUrl, Long contentLength, String contentType, String contentDisposition, String contentLocation) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(originalUrl, "originalUrl");
        this.url = url;
        this.originalUrl = originalUrl;
        this.contentLength = contentLength;
        this.contentType = contentType;
        this.contentDisposition = contentDisposition;
        this.contentLocation = contentLocation;
    }

    public final DownloadUrl getUrl() {
        return this.url;
    }

    public final Long getContentLength() {
        return this.contentLength;
    }

    public final String getContentType() {
        return this.contentType;
    }

    public final String getContentDisposition() {
        return this.contentDisposition;
    }

    public final String getContentLocation() {
        return this.contentLocation;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance is equal at once. Otherwise the other object must be a UrlQueryResult
        // whose six fields are each equal, with two nulls counting as equal.
        if (this != obj) {
            if (obj instanceof UrlQueryResult) {
                UrlQueryResult urlQueryResult = (UrlQueryResult) obj;
                // Intrinsics.areEqual compares with equals and handles null on either side, so a
                // null and a non-null field make the results unequal.
                if (!Intrinsics.areEqual((Object) this.url, (Object) urlQueryResult.url) || !Intrinsics.areEqual((Object) this.originalUrl, (Object) urlQueryResult.originalUrl) || !Intrinsics.areEqual((Object) this.contentLength, (Object) urlQueryResult.contentLength) || !Intrinsics.areEqual((Object) this.contentType, (Object) urlQueryResult.contentType) || !Intrinsics.areEqual((Object) this.contentDisposition, (Object) urlQueryResult.contentDisposition) || !Intrinsics.areEqual((Object) this.contentLocation, (Object) urlQueryResult.contentLocation)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        DownloadUrl downloadUrl = this.url;
        int i = 0;
        // Polynomial hash over the fields in declaration order with multiplier 31, where a null
        // field counts as 0, which keeps it consistent with equals.
        int hashCode = (downloadUrl != null ? downloadUrl.hashCode() : 0) * 31;
        DownloadUrl downloadUrl2 = this.originalUrl;
        int hashCode2 = (hashCode + (downloadUrl2 != null ? downloadUrl2.hashCode() : 0)) * 31;
        Long l = this.contentLength;
        int hashCode3 = (hashCode2 + (l != null ? l.hashCode() : 0)) * 31;
        String str = this.contentType;
        int hashCode4 = (hashCode3 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.contentDisposition;
        int hashCode5 = (hashCode4 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.contentLocation;
        if (str3 != null) {
            i = str3.hashCode();
        }
        // The last field is added without a further multiply by 31, which closes the polynomial.
        return hashCode5 + i;
    }

    @Override
    public String toString() {
        // Lists every field by name in declaration order, printing "null" for absent values.
        return "UrlQueryResult(url=" + this.url + ", originalUrl=" + this.originalUrl + ", contentLength=" + this.contentLength + ", contentType=" + this.contentType + ", contentDisposition=" + this.contentDisposition + ", contentLocation=" + this.contentLocation + ")";
    }
}
