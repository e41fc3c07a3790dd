/*
 * Drives AsyncService through Robolectric with command intents built by DownloadIntents, then
 * polls until the expected change to the database or the files appears, because the service works
 * asynchronously. Each test queues rows through the Items helpers and checks both what was removed
 * and what had to survive.
 */
package com.brirevel.download;

import static com.brirevel.download.Items.queue;
import static com.brirevel.download.Items.read;
import static com.brirevel.download.Items.resolver;
import static com.gardato.downloadmanager.testing.TestSupport.idleUntil;
import static com.gardato.downloadmanager.testing.TestSupport.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.brirevel.download.data.DownloadDatabase;
import com.brirevel.download.data.DownloadStatus;
import com.brirevel.download.util.DownloadIntents;
import com.brirevel.download.util.FileUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsyncServiceTest {
    private static void start(Intent intent) {
        // The service is created and given one start command, with start id 1.
        Robolectric.buildService(AsyncService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void clearCompletedRemovesTheHistoryOnly() throws Exception {
        long finished = queue("http://127.0.0.1/done.zip", "done.zip", 1);
        // Only this row is marked SUCCESS, so it is the one the clear must remove.
        DownloadDatabase.updateStatus(resolver(), finished, DownloadStatus.SUCCESS);
        long pending = queue("http://127.0.0.1/later.zip", "later.zip", 2);

        start(DownloadIntents.createCommandIntent(RuntimeEnvironment.getApplication(), 20001));
        idleUntil("the history to be cleared", () -> read(finished) == null);
        // The queued row must remain; only the completed history goes.
        assertNotNull(read(pending));
    }

    @Test
    public void deleteRemovesTheItemAndItsTempFile() throws Exception {
        long rowId = queue("http://127.0.0.1/part.zip", "part.zip", 1);
        // The row's own temp file gets content, so its deletion can be observed.
        File temp = writeFile(read(rowId).tempFile, "first bytes");

        start(DownloadIntents.createItemCommandIntent(RuntimeEnvironment.getApplication(), 20002, rowId));
        idleUntil("the temp file to be deleted", () -> !temp.exists());
        assertNull(read(rowId));
    }

    @Test
    public void maintenanceStoresTheNotificationSoundAndDeletesTempFilesNoItemTracks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri sound = Uri.fromFile(writeFile(new File(context.getFilesDir(), "chime.ogg"), "sound"));
        // A file-backed URI is set as the default notification sound, so the stored value can be
        // compared exactly.
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, sound);
        long rowId = queue("http://127.0.0.1/kept.zip", "kept.zip", 1);
        File tracked = writeFile(read(rowId).tempFile, "kept");
        // This file sits in the temp directory but belongs to no row, unlike the tracked file.
        File stale = writeFile(new File(FileUtils.getTempDirectory(), "left-over.part"), "stale");

        start(DownloadIntents.createCommandIntent(context, 10000));
        idleUntil("the stale temp file to be deleted", () -> !stale.exists());
        assertTrue(tracked.exists());
        // The sound URI ends up in the settings preferences under the key
        // Download_NotificationDefault.
        assertEquals(sound.toString(), context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("Download_NotificationDefault", null));
    }
}
