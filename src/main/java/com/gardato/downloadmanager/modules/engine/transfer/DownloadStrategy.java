/*
 * The steps of one HTTP transfer, which Downloader chains in this order: initializeDownload, then
 * requestResponse, then openSource on the response, then downloadBody to stream the source into
 * progress updates.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okio.Source;

public interface DownloadStrategy {
    Observable<DownloadUpdate> downloadBody(Source source, double sampleIntervalSeconds, double windowSeconds);

    Completable initializeDownload();

    Single<Source> openSource(Response response);

    Single<Response> requestResponse(OkHttpClient httpClient);
}
