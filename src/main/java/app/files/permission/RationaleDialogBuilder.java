package app.files.permission;

import androidx.appcompat.app.AlertDialog;

import h.a.a.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Adds the "Ok" button that, when clicked, executes the {@code onGranted} call.
 */
final class RationaleDialogBuilder extends Lambda implements Function1 {
    /**
     * Despite the name, this runs when OK is clicked, before any permission has been granted.
     */
    final Function0 onGranted;

    RationaleDialogBuilder(Function0 onGranted) {
        super(1);
        this.onGranted = onGranted;
    }

    @Override
    public Object invoke(Object alert) {
        invoke((a_2) alert);
        return Unit.INSTANCE;
    }

    public final void invoke(a_2<? extends AlertDialog> alert) {
        // Each dialog gets a new listener holding this builder, so the click reaches this dialog's
        // own callback.
        alert.a(android.R.string.ok, new RationaleOkListener(this));
    }
}
