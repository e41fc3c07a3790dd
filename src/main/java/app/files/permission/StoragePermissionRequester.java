/*
 * Implements PermissionRequester for WRITE_EXTERNAL_STORAGE on behalf of a fragment. isGranted
 * asks ContextCompat for the current state. request calls Fragment.requestPermissions directly,
 * unless the fragment reports that a rationale should be shown. In that case it first shows a
 * dialog whose OK button runs RequestPermissionAction, which calls back into requestPermission.
 * The outcome arrives in the fragment's onRequestPermissionsResult under request code 1000.
 */
package app.files.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gardato.download.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Requests the permission to read and write to external storage, displaying a rationale if previously denied.
 */
public final class StoragePermissionRequester implements PermissionRequester {
    private final Fragment fragment;
    private final String permission;
    private final int requestCode;

    public StoragePermissionRequester(Fragment fragment) {
        this.fragment = fragment;
        this.permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // This is the same value as SettingsPermissionHandler's request code, and that handler
        // only handles results carrying it.
        this.requestCode = 1000;
    }

    @Override
    public boolean isGranted() {
        // requireContext throws IllegalStateException if the fragment is not attached.
        return ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void request() {
        if (fragment.shouldShowRequestPermissionRationale(permission)) {
            showRationale(new RequestPermissionAction(this));
        } else {
            requestPermission();
        }
    }

    private void requestPermission() {
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    public static void requestPermission(StoragePermissionRequester requester) {
        requester.requestPermission();
    }

    private void showRationale(Function0<Unit> onConfirm) {
        org.jetbrains.anko.DialogsKt.alert(
            fragment.requireActivity(),
            org.jetbrains.anko.appcompat.v7.SupportAlertBuilderKt.getAppcompat(),
            R.string.permission_rationale_message,
            Integer.valueOf(R.string.permission_rationale_title),
            new RationaleDialogBuilder(onConfirm)
        ).show();
    }
}
