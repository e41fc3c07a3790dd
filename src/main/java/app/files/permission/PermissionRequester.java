package app.files.permission;

public interface PermissionRequester {
    /**
     * This starts the request. The outcome is delivered elsewhere, not returned.
     */
    void request();

    /**
     * Whether this permission has been granted.
     *
     * @return {@code true} if granted, {@code false} otherwise
     */
    boolean isGranted();
}
