/*
 * Computes LoggingViewModel's identity tag: the view model's identity hash code in base 16, so
 * instances of one class can be told apart in logs. A hash of 4095 gives "fff", and a negative
 * hash keeps its minus sign.
 */
package app.extensions.base;

final class ViewModelIdentityFn extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    final LoggingViewModel viewModel;

    ViewModelIdentityFn(LoggingViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final String invoke() {
        int identityHashCode = System.identityHashCode(viewModel);
        kotlin.text.CharsKt.checkRadix(16);
        String identity = Integer.toString(identityHashCode, 16);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(identity, "java.lang.Integer.toStri\u2026(this, checkRadix(radix))");
        return identity;
    }
}
