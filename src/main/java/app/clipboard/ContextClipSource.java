package app.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.download.model.DownloadUrl;
import app.download.model.UrlExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.Sdk25ServicesKt;

public final class ContextClipSource implements ClipSource {
    private final Context context;

    public ContextClipSource(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public DownloadUrl read() {
        DownloadUrl download = null;

        ClipboardManager clipboard  = Sdk25ServicesKt.getClipboardManager(context);
        // This is null when the clipboard holds nothing, and read() then returns null.
        ClipData primaryClip = clipboard.getPrimaryClip();
        if (primaryClip != null) {
            ClipData.Item clipItem = primaryClip.getItemAt(0);
            if (clipItem !=  null) {
                CharSequence clipText = clipItem.getText();
                // Clips holding only a URI or an intent have no text
                if (clipText != null) {
                    download = UrlExtensionsKt.toDownloadUrl(clipText);
                }
            }
        }
        return download;
    }
}
