/*
 * Click listener for the settings dialog's button. It ignores the dialog argument and runs the
 * onConfirm callback of its SettingsDialogBuilder, which SettingsPermissionHandler sets to open
 * the app's settings page.
 */
package app.files.permission;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Triggers the confirm action.
 */
final class SettingsOkListener extends Lambda implements Function1 {
    final SettingsDialogBuilder owner;

    SettingsOkListener(SettingsDialogBuilder owner) {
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
