/*
 * Drives DownloadService under Robolectric against a MockWebServer and checks what it leaves in
 * the provider, on disk and in the recorded system calls. Each test queues rows through Items,
 * starts the service through start, and blocks in awaitStatus until the row reaches a status
 * before asserting. The controller that start keeps is what destroyService tears down after each
 * test.
 */
package com.brirevel.download;

import static com.brirevel.download.Items.queue;
import static com.brirevel.download.Items.read;
import static com.brirevel.download.Items.resolver;
import static com.gardato.downloadmanager.testing.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;

import com.brirevel.download.data.DownloadContract;
import com.brirevel.download.data.DownloadRecord;
import com.brirevel.download.data.DownloadStatus;
import com.brirevel.download.util.DownloadIntents;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    private ServiceController<DownloadService> service;

    @After
    public void destroyService() {
        service.destroy();
    }

    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        Screens.forgetFileProviderRoots();
    }

    private void start(Intent intent) {
        // startCommand(0, 1) delivers the intent as start id 1 with no flags; the result is
        // awaited afterwards rather than expected on return.
        service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    private void awaitStatus(long rowId, DownloadStatus status) throws InterruptedException {
        // Re-reads the row through the provider on every check, so the service's writes are seen.
        idleUntil("item " + rowId + " " + status.name(), () -> read(rowId).status == status);
    }

    @Test
    public void downloadsAQueuedItemToItsFileAndRecordsStatistics() throws Exception {
        server.enqueue(new MockResponse().setBody("the file's text"));
        long rowId = queue(server.url("/notes.txt").toString(), "notes.txt", 1);

        start(DownloadIntents.createStartIntent(RuntimeEnvironment.getApplication(), rowId));
        awaitStatus(rowId, DownloadStatus.SUCCESS);

        DownloadRecord record = read(rowId);
        assertEquals("the file's text", new String(Files.readAllBytes(record.file.toPath()), StandardCharsets.UTF_8));
        assertFalse(record.tempFile.exists());
        // "the file's text" is 15 one-byte characters, so the recorded total equals the body
        // length sent.
        assertEquals(15L, record.totalBytes);
        try (Cursor stats = resolver().query(DownloadContract.History.URI, null, null, null, null)) {
            assertEquals(1, stats.getCount());
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("text/plain", opened.getType());
    }

    @Test
    public void aFailingServerFailsTheItemAtItsRetryLimit() throws Exception {
        // The asserts below require the service to give up after exactly three server errors,
        // counting each in RetryCount, with no fourth request.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(500));
        }
        long rowId = queue(server.url("/broken.zip").toString(), "broken.zip", 1);

        // The resume intent names no row, so the service has to pick the pending item itself.
        start(DownloadIntents.createResumeIntent(RuntimeEnvironment.getApplication()));
        awaitStatus(rowId, DownloadStatus.FAILURE_SERVER_RETRY_COUNT_REACHED);

        assertEquals(3, server.getRequestCount());
        assertEquals(3, read(rowId).retryCount);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void pauseStopsTheDownloadAndCancelDropsAQueuedItem() throws Exception {
        // 100000 bytes sent 1024 per 100 ms take about ten seconds, so the item is still RUNNING
        // when the broadcasts arrive.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[100000])).throttleBody(1024, 100, TimeUnit.MILLISECONDS));
        long running = queue(server.url("/big.bin").toString(), "big.bin", 1);
        long queued = queue(server.url("/next.bin").toString(), "next.bin", 2);

        start(DownloadIntents.createResumeIntent(RuntimeEnvironment.getApplication()));
        awaitStatus(running, DownloadStatus.RUNNING);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // The first broadcast targets the queued row through its RowId extra; the second carries
        // no row and, as the asserts show, stops the running download.
        broadcasts.sendBroadcast(DownloadIntents.createBroadcastIntent(100).putExtra("RowId", queued));
        broadcasts.sendBroadcast(DownloadIntents.createBroadcastIntent(101));
        idleUntil("the service to stop itself", () -> shadowOf(service.get()).isStoppedBySelf());

        DownloadRecord paused = read(running);
        assertEquals(DownloadStatus.PENDING, paused.status);
        // Pausing returns the row to PENDING with its order lowered by 10000, from 1 to -9999, so
        // it stays ahead of the row queued at 2.
        assertEquals(1 - 10000.0, paused.queueOrder, 0.0);
        assertTrue(paused.tempFile.length() < 100000);
        assertEquals(DownloadStatus.CANCELLED, read(queued).status);
        assertEquals(1, server.getRequestCount());
    }
}
