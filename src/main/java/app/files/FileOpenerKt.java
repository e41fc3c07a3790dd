/*
 * Opens a file in another app. openFile builds an ACTION_VIEW intent with viewIntent, then shows a
 * titled chooser if the file exists and some activity resolves the intent; otherwise it shows an
 * alert with an OK button. viewIntent picks the URI by platform level: from Android N on, a
 * FileProvider content URI with read and write grant flags, and before N a plain file URI. In both
 * cases the MIME type comes from the file's extension.
 */
package app.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.gardato.download.R;

import org.jetbrains.anko.AndroidDialogsKt;

import java.io.File;

public final class FileOpenerKt {

    public static Uri toUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * Looks up the type from the extension alone, so "photo.jpg" gives "image/jpeg". An unknown or
     * missing extension yields null, which leaves the intent without a type.
     */
    public static String getMimeType(File file) {
        return MimeTypeMap
            .getSingleton()
            .getMimeTypeFromExtension(kotlin.io.FilesKt.getExtension(file));
    }

    public static void openFile(Activity activity, File file) {
        Intent intent = viewIntent(file, activity);
        if (file.exists() && intent.resolveActivity(activity.getPackageManager()) != null) {
            String chooserTitle = activity.getString(R.string.openFile_chooser_title);
            activity.startActivity(createChooser(intent, chooserTitle));
        } else {
            AndroidDialogsKt.alert(
                activity,
                R.string.openFile_unavailable_message,
                R.string.openFile_unavailable_title,
                AlertOkConfigurator.INSTANCE
            ).show();
        }
    }

    public static Intent createChooser(Intent intent, String title) {
        return Intent.createChooser(intent, title);
    }

    public static Intent viewIntent(File file, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(toUri(file, context), getMimeType(file));
            // The grant flags let the receiving app open the content URI; setFlags replaces any
            // flags already on the intent.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(toUri(file), getMimeType(file));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }

    public static Uri toUri(File file, Context context) {
        return FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
    }

    /**
     * Returns the package name plus ".fileprovider". getUriForFile throws IllegalArgumentException
     * unless a FileProvider with this authority is configured to share the file's path.
     */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
