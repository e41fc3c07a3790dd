/*
 * Zero-argument callback that holds a SettingsPermissionHandler. Invoking it calls the handler's
 * static openAppSettings, which forwards to the private method, and returns Unit; the handler uses
 * it as its settings dialog's confirm action.
 */
package app.files.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Calls back into {@link SettingsPermissionHandler} to open the app's settings page.
 */
final class OpenSettingsAction extends Lambda implements Function0 {
    final SettingsPermissionHandler owner;

    OpenSettingsAction(SettingsPermissionHandler owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        invokeAction();
        return Unit.INSTANCE;
    }

    public final void invokeAction() {
        SettingsPermissionHandler.openAppSettings(owner);
    }
}
