/*
 * Reacts to the result of the storage permission request made with request code 1000, the same
 * code StoragePermissionRequester uses. onRequestPermissionsResult, forwarded by the fragment,
 * reads the first grant result. A granted result runs the success callback. A denied result with
 * no rationale to show brings up a dialog whose button opens this app's details page in system
 * settings through OpenSettingsAction.
 */
package app.files.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.gardato.download.R;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

/**
 * Handles the user disabling the permission request so we can explain that they must allow it in the
 * app's settings.
 */
public final class SettingsPermissionHandler {
    private final Fragment fragment;
    private final String permission;
    /**
     * onRequestPermissionsResult ignores results that carry any other request code.
     */
    private final int requestCode;

    public SettingsPermissionHandler(Fragment fragment) {
        this.fragment = fragment;
        this.permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        this.requestCode = 1000;
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Context context = fragment.requireContext();
        // A "package" URI holding this app's name selects which app's details the settings screen
        // shows.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.requireActivity().startActivity(intent);
    }

    public static void openAppSettings(SettingsPermissionHandler handler) {
        handler.openAppSettings();
    }

    private void showOpenSettingsDialog(Function0<Unit> onConfirm) {
        org.jetbrains.anko.DialogsKt.alert(
            fragment.requireActivity(),
            org.jetbrains.anko.appcompat.v7.SupportAlertBuilderKt.getAppcompat(),
            R.string.permission_enforcement_message,
            Integer.valueOf(R.string.permission_enforcement_title),
            new SettingsDialogBuilder(onConfirm)
        ).show();
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults, Function0<Unit> success) {
        if (requestCode == this.requestCode) {
            // Only the first entry counts, since one permission is requested. An empty array, as
            // when the request interaction is interrupted, gives null, and then nothing happens.
            Integer result = ArraysKt.firstOrNull(grantResults);
            handleResult(result, success);
        }
    }

    /**
     * A denied result for which no rationale should be shown any more means the user
     * selected the "Don't ask again" option, so the app's settings are offered instead.
     */
    private void handleResult(Integer result, Function0<Unit> onGranted) {
        if (result != null && result == PackageManager.PERMISSION_GRANTED) {
            onGranted.invoke();
        } else if (result != null && result == PackageManager.PERMISSION_DENIED) {
            // A denial while a rationale is still due shows nothing here.
            if (!fragment.shouldShowRequestPermissionRationale(permission)) {
                showOpenSettingsDialog(new OpenSettingsAction(this));
            }
        }
    }
}
