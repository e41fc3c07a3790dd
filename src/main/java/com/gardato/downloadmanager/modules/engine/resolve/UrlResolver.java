/*
 * Common contract of the resolvers: a DownloadUrl maps to a Single query result.
 */
package com.gardato.downloadmanager.modules.engine.resolve;

import app.download.model.DownloadUrl;
import io.reactivex.Single;

public interface UrlResolver {
    Single<UrlQueryResult> resolve(DownloadUrl downloadUrl);
}
