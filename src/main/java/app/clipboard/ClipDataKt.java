package app.clipboard;

import android.content.ClipData;

import app.download.model.DownloadUrl;
import app.download.model.UrlExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ClipDataKt {
    public static final ClipData.Item firstItem(final ClipData clipData) {
        ClipData.Item retVal;
        Intrinsics.checkParameterIsNotNull(clipData, "receiver$0");
        // Checking the count first makes an empty clip give null instead of asking getItemAt(0)
        // for an item that is not there.
        if (clipData.getItemCount() > 0) {
            retVal = clipData.getItemAt(0);
        } else {
            retVal = null;
        }
        return retVal;
    }

    public static final DownloadUrl toDownloadUrl(final ClipData clipData) {
        Intrinsics.checkParameterIsNotNull(clipData, "receiver$0");
        ClipData.Item item = firstItem(clipData);
        if (item != null) {
            // Items that hold only a URI or an intent have null text, which ends in a null result.
            CharSequence itemText = item.getText();
            if (itemText != null) {
                String itemString = itemText.toString();
                if (itemString != null) {
                    return UrlExtensionsKt.toDownloadUrl(itemString);
                }
            }
        }
        return null;
    }
}
