package app.extensions.base;

final class ServiceIdentityFn extends e.f.b.k<String> implements e.f.a.a_2<String> {
    final LoggingService service;

    ServiceIdentityFn(LoggingService service) {
        super(0);
        this.service = service;
    }

    @Override
    public final String c() {
        // Identity hash in lowercase hex, e.g. 255 gives "ff"; negative hashes keep a minus sign.
        int n = System.identityHashCode(this.service);
        e.k.a_2.a(16);
        String str = Integer.toString(n, 16);
        e.f.b.j.a(str, "java.lang.Integer.toStri\u2026(this, checkRadix(radix))");
        return str;
    }
}
