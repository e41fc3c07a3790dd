package app.files.permission;

import androidx.appcompat.app.AlertDialog;

import org.jetbrains.anko.AlertBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Adds the "Ok" button that, when clicked, executes the {@code onConfirm} call.
 */
final class RationaleDialogBuilder extends Lambda implements Function1 {
    /**
     * Runs when OK is clicked, before any permission has been granted.
     */
    final Function0 onConfirm;

    RationaleDialogBuilder(Function0 onConfirm) {
        super(1);
        this.onConfirm = onConfirm;
    }

    @Override
    public Object invoke(Object alert) {
        invoke((AlertBuilder) alert);
        return Unit.INSTANCE;
    }

    public final void invoke(AlertBuilder<? extends AlertDialog> alert) {
        // Each dialog gets a new listener holding this builder, so the click reaches this dialog's
        // own callback.
        alert.positiveButton(android.R.string.ok, new RationaleOkListener(this));
    }
}
