/*
 * Supplies LoggingViewModel's log name as the simple name of the runtime class, so each subclass
 * logs under its own name.
 */
package app.extensions.base;

final class ViewModelNameFn extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    final LoggingViewModel viewModel;

    ViewModelNameFn(LoggingViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final String invoke() {
        return viewModel.getClass().getSimpleName();
    }
}
