package app.rx.file;

import app.io.files.FileSinks;

import d.a.o;
import d.a.p;

import e.f.b.j;

import g.z;

import java.io.File;
import java.io.IOException;

final class CopyFileOnSubscribe<T> implements p<Long> {

    final File file;

    final z source;

    CopyFileOnSubscribe(File file, z source) {
        this.file = file;
        this.source = source;
    }

    /**
     * The emitter's a() is called only after writeToFile returns; an IOException from it
     * propagates instead.
     */
    @Override // d.a.p
    public final void a(o<Long> emitter) throws IOException {
        j.b(emitter, "emitter");
        FileSinks.writeToFile(this.file, this.source, new CopyEmitterAdapter(emitter));
        emitter.a();
    }
}
