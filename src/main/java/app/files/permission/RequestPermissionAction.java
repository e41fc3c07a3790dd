/*
 * Zero-argument callback that StoragePermissionRequester hands to its rationale dialog. Invoking
 * it runs the requester's static requestPermission, which issues the system permission request,
 * and returns Unit.
 */
package app.files.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Calls back into {@link StoragePermissionRequester} to request the permission.
 */
final class RequestPermissionAction extends Lambda implements Function0 {
    final StoragePermissionRequester owner;

    RequestPermissionAction(StoragePermissionRequester owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        invokeAction();
        return Unit.INSTANCE;
    }

    public final void invokeAction() {
        StoragePermissionRequester.requestPermission(owner);
    }
}
