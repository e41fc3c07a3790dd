/*
 * On each subscription, writes the Source into the File through FileSinks.writeToFile. A
 * CopyEmitterAdapter turns each value the writer reports into an onNext, and the stream completes
 * once the write returns.
 */
package app.rx.file;

import app.io.files.FileSinks;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import okio.Source;

import java.io.File;
import java.io.IOException;

final class CopyFileOnSubscribe<T> implements ObservableOnSubscribe<Long> {

    final File file;

    final Source source;

    CopyFileOnSubscribe(File file, Source source) {
        this.file = file;
        this.source = source;
    }

    /**
     * The emitter's onComplete() is called only after writeToFile returns; an IOException from it
     * propagates instead.
     */
    @Override
    public final void subscribe(ObservableEmitter<Long> emitter) throws IOException {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        // Each subscriber triggers its own write with the same Source object; an IOException
        // thrown here is delivered to the subscriber as onError by Observable.create.
        FileSinks.writeToFile(this.file, this.source, new CopyEmitterAdapter(emitter));
        emitter.onComplete();
    }
}
