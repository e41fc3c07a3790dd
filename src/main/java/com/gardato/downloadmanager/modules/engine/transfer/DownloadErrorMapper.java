/*
 * Error-resume function used by ChunkDownloadCallable that rewraps a ReadIOException as a
 * NetworkFailureException.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.http.NetworkFailureException;
import app.io.errors.ReadIOException;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public final class DownloadErrorMapper<T, R> implements Function<Throwable, ObservableSource<? extends T>> {
    @Override
    public final ObservableSource<? extends T> apply(Throwable throwable) {
        // The stream still fails; only the exception type changes, and other errors pass through
        // as they are.
        return throwable instanceof ReadIOException ? Observable.error(new NetworkFailureException((ReadIOException) throwable)) : Observable.error(throwable);
    }
}
