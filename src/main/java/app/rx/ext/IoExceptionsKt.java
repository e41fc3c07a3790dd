package app.rx.ext;

import e.f.b.j;

import java.io.IOException;

public final class IoExceptionsKt {
    /**
     * The match is exact and case-sensitive, so "canceled" or "Canceled." does not count.
     */
    public static final boolean isCanceledException(IOException exception) {
        return hasCanceledMessage(exception);
    }

    private static final boolean hasCanceledMessage(IOException exception) {
        return j.a((Object) exception.getMessage(), (Object) "Canceled");
    }
}
