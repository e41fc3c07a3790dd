package app.rx.file;

import app.io.files.FileSinks;

import d.a.o;
import d.a.p;

import e.f.b.j;

import g.z;

import java.io.File;
import java.io.IOException;

final class WriteFileOnSubscribe<T> implements p<Long> {

    final File file;

    final z source;

    WriteFileOnSubscribe(File file, z source) {
        this.file = file;
        this.source = source;
    }

    /**
     * The emitter's a() is called only after appendToFile returns; an IOException from it
     * propagates instead.
     */
    @Override // d.a.p
    public final void a(o<Long> emitter) throws IOException {
        j.b(emitter, "emitter");
        FileSinks.appendToFile(this.file, this.source, new LongEmitterAdapter(emitter));
        emitter.a();
    }
}
