/*
 * Builds queue rows directly in the download provider and reads them back, giving the tests a
 * known starting state without going through the screens. queue returns the new row id parsed from
 * the inserted URI, which read then passes to DownloadDatabase.
 */
package com.brirevel.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;

import com.brirevel.download.data.DownloadContract;
import com.brirevel.download.data.DownloadDatabase;
import com.brirevel.download.data.DownloadRecord;
import com.brirevel.download.data.DownloadStatus;
import com.brirevel.download.util.FileUtils;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

/** Items of the older version's provider, queued and read through the ContentResolver. */
public final class Items {
    private Items() {
    }

    public static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** A pending item saving to the Download folder (as SaveActivity picks it), written meanwhile to the temp folder. */
    public static long queue(String url, String name, double order) {
        ContentValues values = new ContentValues();
        values.put("Status", DownloadStatus.PENDING.value);
        values.put("DownloadUrl", url);
        values.put("FilePath", new File(FileUtils.getDirectory(0), name).getPath());
        values.put("TempFilePath", new File(FileUtils.getTempDirectory(), name + ".part").getPath());
        // -1 leaves the size unknown; the queue tab shows such a row as "Unknown size".
        values.put("BytesTotal", -1);
        // Lower orders come first in the queue, so callers pass increasing values to fix the row
        // order.
        values.put("QueueOrder", order);
        values.put("RetryCount", 0);
        return ContentUris.parseId(resolver().insert(DownloadContract.ContractUris.queueUri, values));
    }

    public static DownloadRecord read(long rowId) {
        return DownloadDatabase.getDownload(resolver(), rowId);
    }
}
