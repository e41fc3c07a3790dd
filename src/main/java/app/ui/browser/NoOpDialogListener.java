/*
 * Singleton one-argument function object used as the OK button's click handler: invoke casts its
 * argument to DialogInterface, checks it is non-null, does nothing else and returns Unit.
 */
package app.ui.browser;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoOpDialogListener extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpDialogListener INSTANCE;

    static {
        INSTANCE = new NoOpDialogListener();
    }

    NoOpDialogListener() {
        // Arity 1 matches the single dialog argument that Function1 passes to invoke.
        super(1);
    }

    public final void onDialogClicked(DialogInterface it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
    }

    @Override
    public Object invoke(Object dialog) {
        this.onDialogClicked((DialogInterface)dialog);
        return Unit.INSTANCE;
    }
}
