package app.extensions.base;

final class ViewModelNameFn extends e.f.b.k<String> implements e.f.a.a_2<String> {
    final LoggingViewModel viewModel;

    ViewModelNameFn(LoggingViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final String c() {
        // Runtime class, so each subclass logs its own simple name.
        return viewModel.getClass().getSimpleName();
    }
}
