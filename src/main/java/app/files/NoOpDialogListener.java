/*
 * Button click callback for Anko dialogs that ignores the dialog it receives and returns Unit. It
 * is shared as a single instance, and AlertOkConfigurator passes it so that OK only closes the
 * dialog.
 */
package app.files;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog button listener that does nothing.
 */
final class NoOpDialogListener extends Lambda implements Function1 {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    NoOpDialogListener() {
        super(1);
    }

    @Override
    public Object invoke(Object dialog) {
        invoke((DialogInterface) dialog);
        return Unit.INSTANCE;
    }

    public final void invoke(DialogInterface dialog) {
    }
}
