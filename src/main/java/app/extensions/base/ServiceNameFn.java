/*
 * Supplies LoggingService's log name as the simple name of the service's runtime class, so each
 * subclass logs under its own name.
 */
package app.extensions.base;

final class ServiceNameFn extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    final LoggingService service;

    ServiceNameFn(LoggingService service) {
        super(0);
        this.service = service;
    }

    @Override
    public final String invoke() {
        return this.service.getClass().getSimpleName();
    }
}
