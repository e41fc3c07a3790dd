package app.files.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionRequesterKt {

    /**
     * Invokes the {@code onAllowed} callback if this permission is already granted,
     * otherwise requests the permission.
     */
    public static void requestIfNotGranted(PermissionRequester requester, Function0<Unit> onAllowed) {
        if (requester.isGranted()) {
            onAllowed.invoke();
        } else {
            // onAllowed is not called on this path, so the caller must react to the permission
            // result.
            requester.request();
        }
    }
}
