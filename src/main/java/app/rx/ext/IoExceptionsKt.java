/*
 * Treats an IOException as a cancellation only when its message equals "Canceled" exactly; a null
 * or different message gives false.
 */
package app.rx.ext;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class IoExceptionsKt {
    public static final boolean isCanceledException(IOException exception) {
        return hasCanceledMessage(exception);
    }

    private static final boolean hasCanceledMessage(IOException exception) {
        return Intrinsics.areEqual((Object) exception.getMessage(), (Object) "Canceled");
    }
}
