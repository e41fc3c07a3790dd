/*
 * Anko dialog configurator used by SettingsPermissionHandler. It adds a positive button labelled
 * with the open-settings string, and that button's SettingsOkListener reads onConfirm back through
 * this object when clicked.
 */
package app.files.permission;

import androidx.appcompat.app.AlertDialog;

import com.gardato.download.R;

import org.jetbrains.anko.AlertBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Adds the "open settings" button that, when clicked, executes the {@code onConfirm} call.
 */
final class SettingsDialogBuilder extends Lambda implements Function1 {
    /**
     * The handler supplies this as an OpenSettingsAction, so a click opens the app's details page
     * in system settings.
     */
    final Function0 onConfirm;

    SettingsDialogBuilder(Function0 onConfirm) {
        super(1);
        this.onConfirm = onConfirm;
    }

    @Override
    public Object invoke(Object alert) {
        invoke((AlertBuilder) alert);
        return Unit.INSTANCE;
    }

    public final void invoke(AlertBuilder<? extends AlertDialog> alert) {
        alert.positiveButton(R.string.permission_enforcement_action_openSettings, new SettingsOkListener(this));
    }
}
