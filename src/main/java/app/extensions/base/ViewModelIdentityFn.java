package app.extensions.base;

/**
 * Supplies the view model's identity hash as lowercase hex for its log lines.
 */
final class ViewModelIdentityFn extends e.f.b.k<String> implements e.f.a.a_2<String> {
    final LoggingViewModel viewModel;

    ViewModelIdentityFn(LoggingViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final String c() {
        int n = System.identityHashCode(viewModel);
        e.k.a_2.a(16);
        // E.g. 255 gives "ff"; a negative hash keeps its leading minus sign.
        String str = Integer.toString(n, 16);
        e.f.b.j.a(str, "java.lang.Integer.toStri\u2026(this, checkRadix(radix))");
        return str;
    }
}
