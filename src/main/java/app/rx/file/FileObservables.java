package app.rx.file;

import d.a.n;

import e.f.b.j;

import g.z;

import java.io.File;

public final class FileObservables {
    /**
     * Appends through FileSinks.appendToFile, while copyFile uses writeToFile. Each subscription
     * reruns the file operation.
     */
    public static final n<Long> writeFile(File file, z source) {
        j.b(file, "receiver$0");
        j.b(source, "source");
        n<Long> observable = n.a(new WriteFileOnSubscribe(file, source));
        j.a((Object) observable, "Observable.create { emit…mitter.onComplete()\n    }");
        return observable;
    }

    public static final n<Long> copyFile(File file, z source) {
        j.b(file, "receiver$0");
        j.b(source, "source");
        n<Long> observable = n.a(new CopyFileOnSubscribe(file, source));
        j.a((Object) observable, "Observable.create { emit…mitter.onComplete()\n    }");
        return observable;
    }
}
