/*
 * Adapter for Single.flatMap in Downloader that passes each response to the strategy's openSource.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import okhttp3.Response;
import okio.Source;

final class ResponseToSourceMapper<T, R> implements Function {
    final DownloadStrategy strategy;

    ResponseToSourceMapper(DownloadStrategy downloadStrategy) {
        this.strategy = downloadStrategy;
    }

    public final Single<Source> apply(Response response) {
        return this.strategy.openSource(response);
    }

    @Override
    public Object apply(Object o) {
        return apply((Response) o);
    }
}
