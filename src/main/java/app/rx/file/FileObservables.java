/*
 * Builds Observables of Long that write a Source into a File. copyFile wraps a CopyFileOnSubscribe
 * and appendFile wraps an AppendFileOnSubscribe in Observable.create. Nothing is written until
 * subscription, and each new subscription starts the write again.
 */
package app.rx.file;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

import okio.Source;

import java.io.File;

public final class FileObservables {
    public static final Observable<Long> appendFile(File file, Source source) {
        Intrinsics.checkParameterIsNotNull(file, "receiver$0");
        Intrinsics.checkParameterIsNotNull(source, "source");
        // Both arguments are captured now and used later, when a subscriber arrives.
        Observable<Long> observable = Observable.create(new AppendFileOnSubscribe(file, source));
        Intrinsics.checkExpressionValueIsNotNull((Object) observable, "Observable.create { emit…mitter.onComplete()\n    }");
        return observable;
    }

    public static final Observable<Long> copyFile(File file, Source source) {
        Intrinsics.checkParameterIsNotNull(file, "receiver$0");
        Intrinsics.checkParameterIsNotNull(source, "source");
        Observable<Long> observable = Observable.create(new CopyFileOnSubscribe(file, source));
        Intrinsics.checkExpressionValueIsNotNull((Object) observable, "Observable.create { emit…mitter.onComplete()\n    }");
        return observable;
    }
}
