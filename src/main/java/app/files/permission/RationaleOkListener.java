/*
 * Click listener for the rationale dialog's OK button. It ignores the dialog argument and runs the
 * onConfirm callback held by its RationaleDialogBuilder, which StoragePermissionRequester sets to
 * request the permission.
 */
package app.files.permission;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Triggers the confirm action.
 */
final class RationaleOkListener extends Lambda implements Function1 {
    final RationaleDialogBuilder owner;

    RationaleOkListener(RationaleDialogBuilder owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object ignored) {
        invoke((DialogInterface) ignored);
        return Unit.INSTANCE;
    }

    public final void invoke(DialogInterface ignored) {
        owner.onConfirm.invoke();
    }
}
