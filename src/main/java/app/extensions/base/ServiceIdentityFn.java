/*
 * Computes LoggingService's identity tag: the service's identity hash code written in base 16, so
 * that two live instances of one class can be told apart in logs. A hash of 255 gives "ff", and a
 * negative hash keeps its minus sign.
 */
package app.extensions.base;

final class ServiceIdentityFn extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    final LoggingService service;

    ServiceIdentityFn(LoggingService service) {
        super(0);
        this.service = service;
    }

    @Override
    public final String invoke() {
        int identityHashCode = System.identityHashCode(this.service);
        kotlin.text.CharsKt.checkRadix(16);
        String identity = Integer.toString(identityHashCode, 16);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(identity, "java.lang.Integer.toStri\u2026(this, checkRadix(radix))");
        return identity;
    }
}
