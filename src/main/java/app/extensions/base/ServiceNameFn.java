package app.extensions.base;

final class ServiceNameFn extends e.f.b.k<String> implements e.f.a.a_2<String> {
    final LoggingService service;

    ServiceNameFn(LoggingService service) {
        super(0);
        this.service = service;
    }

    @Override
    public final String c() {
        // Runtime class, so each subclass logs its own simple name.
        return this.service.getClass().getSimpleName();
    }
}
