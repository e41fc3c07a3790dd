/*
 * Second error-resume step in ChunkDownloadCallable: it turns a SocketTimeoutException into a
 * NetworkFailureException.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.http.NetworkFailureException;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.SocketTimeoutException;

public final class TimeoutErrorMapper<T, R> implements Function<Throwable, ObservableSource<? extends T>> {
    @Override
    public final ObservableSource<? extends T> apply(Throwable throwable) {
        // The stream still ends with an error; only the type changes, and other errors pass
        // through as they are.
        return throwable instanceof SocketTimeoutException ? Observable.error(new NetworkFailureException((SocketTimeoutException) throwable)) : Observable.error(throwable);
    }
}
