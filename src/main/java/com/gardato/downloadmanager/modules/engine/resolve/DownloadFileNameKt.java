/*
 * Derives a download file name from a resolved query by passing its final URL and three of its
 * headers to FileNameBuilder.
 */
package com.gardato.downloadmanager.modules.engine.resolve;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadFileNameKt {
    public static final String fileNameFor(UrlQueryResult urlQueryResult) {
        Intrinsics.checkParameterIsNotNull(urlQueryResult, "receiver$0");
        // Each call creates a new builder, so the lazy attachment pattern is built again for every
        // call.
        return new FileNameBuilder().buildFileName(urlQueryResult.getUrl().toString(), urlQueryResult.getContentType(), urlQueryResult.getContentDisposition(), urlQueryResult.getContentLocation());
    }
}
