/*
 * Drives the download service end to end against a MockWebServer. Items are appended to the queue,
 * and the service is started through the app's service control and run by DownloadServiceRule.
 * Results are read back from the history flow, the queue, files on disk and shadowed
 * notifications. The tests cover a limit of three parallel downloads, resuming with Range and
 * If-Match, a restart after 412, the three outcomes of errors, and stopping one item or all of
 * them. Tests that run several phases clear the database and destroy the service between phases,
 * so each start gets a new service.
 */
package com.gardato.downloadmanager.modules.engine;

import static com.gardato.downloadmanager.testing.TestSupport.awaitValue;
import static com.gardato.downloadmanager.testing.TestSupport.idleUntil;
import static com.gardato.downloadmanager.testing.TestSupport.queueItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import app.download.model.DownloadError;
import app.download.model.HistoryItem;
import app.download.model.QueueItem;
import app.queue.data.QueueRepository;

import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.app.AppDirectories;
import com.gardato.downloadmanager.testing.TestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /**
     * As a rule, the server is started before each test and shut down after it, so the URLs it
     * hands out are valid only inside one test.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    private final QueueRepository queue = AppContainer.instance.createQueueRepository();
    @Rule
    public final TestSupport.DownloadServiceRule service = new TestSupport.DownloadServiceRule();

    @Before
    public void emptyDatabase() throws Exception {
        TestSupport.clearDatabase();
    }

    /**
     * The URL path is the file name, so the server's recorded path and the saved file name match.
     */
    private QueueItem enqueue(String name, Long size) {
        QueueItem item = queueItem(server.url("/" + name).toString(), name, size);
        queue.appendItem(item);
        return item;
    }

    /** Starts the download service as the controller asks the system to. */
    private void startService() {
        AppContainer.instance.getDownloadServiceControl().startService();
        service.runRequested();
    }

    private List<HistoryItem> awaitHistory(int size) throws InterruptedException {
        return awaitValue(AppContainer.instance.createHistoryRepository().observeItems(), list -> list.size() == size);
    }

    private void awaitServiceStopped() throws InterruptedException {
        // isStoppedBySelf turns true once the service has called stopSelf; idleUntil keeps the
        // looper running until then.
        idleUntil("the service to stop itself", () -> shadowOf(service.get()).isStoppedBySelf());
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The shadow NotificationManager keeps each posted notification under its id, so the latest
     * one posted with that id is returned.
     */
    private static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    /** The titles of the posted notifications whose text is the given one. */
    private static List<String> titlesOf(String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // text() goes through String.valueOf, so a notification without text yields "null" and
            // never matches a real text.
            if (text.equals(text(notification))) {
                titles.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
            }
        }
        return titles;
    }

    private static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void queuedItemsDownloadThreeAtATimeAndLandInHistory() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger concurrent = new AtomicInteger();
        AtomicInteger maxConcurrent = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Each request raises the in-flight count and records the peak, then blocks on the
                // latch for up to 10 seconds, so parallel requests pile up until release.
                maxConcurrent.accumulateAndGet(concurrent.incrementAndGet(), Math::max);
                release.await(10, TimeUnit.SECONDS);
                concurrent.decrementAndGet();
                return new MockResponse().setBody("content of " + request.getPath());
            }
        });
        // An empty a.txt already sits in the downloads folder, so the downloaded a.txt must be
        // saved as a-1.txt and the empty original left alone.
        AppDirectories.INSTANCE.getFileFor("a.txt").createNewFile();
        for (String name : List.of("a.txt", "b.txt", "c.txt", "d.txt")) {
            enqueue(name, null);
        }

        startService();
        // After three requests arrive, a 300 ms pause and a recheck of exactly 3 show that the
        // fourth item does not start while three are blocked.
        idleUntil("three requests", () -> server.getRequestCount() == 3);
        Thread.sleep(300);
        assertEquals(3, server.getRequestCount());
        // The notification posted under this id is expected to name the three files being
        // downloaded.
        String foreground = text(notification(-10234032));
        assertTrue(foreground, foreground.contains("a.txt") && foreground.contains("b.txt") && foreground.contains("c.txt"));
        release.countDown();

        List<HistoryItem> history = awaitHistory(4);
        awaitServiceStopped();
        // A peak of 3 shows the limit held for the whole run, including once the fourth item
        // started.
        assertEquals(3, maxConcurrent.get());
        assertTrue(queue.loadItems().blockingGet().isEmpty());
        for (HistoryItem item : history) {
            assertEquals(HistoryItem.HistoryStatus.Completed, item.getStatus());
            // The body echoes the request path, so stripping "-1" maps a-1.txt back to /a.txt and
            // checks that each file holds its own response.
            assertEquals("content of /" + item.getTitle().replace("-1", ""), read(item.getFile()));
        }
        File renamed = AppDirectories.INSTANCE.getFileFor("a-1.txt");
        assertEquals("content of /a.txt", read(renamed));
        assertEquals("", read(AppDirectories.INSTANCE.getFileFor("a.txt")));
        // The newest history item must have exactly one notification whose text is its title, and
        // that notification must be titled "Download completed".
        assertEquals(List.of("Download completed"), titlesOf(history.get(0).getTitle()));
    }

    @Test
    public void aResumedDownloadAsksForTheRestAndA412StartsOver() throws Exception {
        // The temporary file already holds the 6 bytes "hello ", and downloaded is set to match.
        // The 206 answer carries the remaining 5 bytes, "world", making the 11 bytes of the given
        // size.
        QueueItem partial = queueItem(server.url("/resume.txt").toString(), "resume.txt", 11L);
        TestSupport.writeFile(partial.getTemporaryFile(), "hello ");
        partial.setDownloaded(6L);
        partial.setEntityTag("\"v1\"");
        queue.appendItem(partial);
        server.enqueue(new MockResponse().setResponseCode(206).setBody("world"));

        startService();
        awaitHistory(1);
        RecordedRequest resumed = server.takeRequest();
        // The resumed request must ask from byte 6 onward and send the stored tag as If-Match.
        assertEquals("bytes=6-", resumed.getHeader("Range"));
        assertEquals("\"v1\"", resumed.getHeader("If-Match"));
        assertEquals("hello world", read(AppDirectories.INSTANCE.getFileFor("resume.txt")));
        // The first service is destroyed and the database cleared, so awaitHistory(1) below waits
        // for the new item alone.
        service.destroy();

        TestSupport.clearDatabase();
        QueueItem changed = queueItem(server.url("/changed.txt").toString(), "changed.txt", 8L);
        TestSupport.writeFile(changed.getTemporaryFile(), "old ");
        changed.setDownloaded(4L);
        changed.setEntityTag("\"v1\"");
        queue.appendItem(changed);
        // 412 Precondition Failed rejects the If-Match. The engine is expected to ask again
        // without Range, and the second response must replace the 4 old bytes with the full new
        // body.
        server.enqueue(new MockResponse().setResponseCode(412));
        server.enqueue(new MockResponse().setBody("new body"));

        startService();
        awaitHistory(1);
        assertEquals("bytes=4-", server.takeRequest().getHeader("Range"));
        // takeRequest returns requests in arrival order: first the attempt that resumes from byte
        // 4, then the restart without Range.
        assertEquals(null, server.takeRequest().getHeader("Range"));
        assertEquals("new body", read(AppDirectories.INSTANCE.getFileFor("changed.txt")));
    }
    @Test
    public void errorsGoToHistoryOrRetryLaterOrStopTheQueue() throws Exception {
        enqueue("missing.txt", null);
        // A 404 must end as a Failed history item with HttpClientError404 and a notification whose
        // text is "missing.txt: File not found (404)".
        server.enqueue(new MockResponse().setResponseCode(404));
        startService();
        HistoryItem failed = awaitHistory(1).get(0);
        assertEquals(HistoryItem.HistoryStatus.Failed, failed.getStatus());
        assertEquals(DownloadError.HttpClientError404, failed.getFailureReason());
        assertEquals(List.of("Download failed"), titlesOf("missing.txt: File not found (404)"));
        awaitServiceStopped();
        service.destroy();

        TestSupport.clearDatabase();
        enqueue("busy.txt", null);
        // Four 503 answers are queued, but exactly three requests are expected. The item then
        // leaves the visible queue as retry-later, and resetAvailableItems brings it back.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setResponseCode(503));
        }
        // The server keeps counting across phases, so attempts are measured from this point.
        int before = server.getRequestCount();
        startService();
        awaitServiceStopped();
        assertEquals(3, server.getRequestCount() - before);
        assertTrue(queue.loadItems().blockingGet().isEmpty());
        queue.resetAvailableItems();
        assertEquals("busy.txt", queue.loadItems().blockingGet().get(0).getDestinationName());
        service.destroy();

        TestSupport.clearDatabase();
        // Writes to /dev/full fail for lack of space, and external storage is reported unmounted.
        // The item is expected to stay queued and visible with retry_later false, not to move to
        // history.
        QueueItem unwritable = new QueueItem(0L, app.download.model.DownloadUrl.Companion.parse(server.url("/big.bin").toString()),
                new File("/dev/full"), AppDirectories.INSTANCE.getFileFor("big.bin"), null, 0L, null, false, 0.0, null, null, null, null);
        queue.appendItem(unwritable);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[256 * 1024])));
        startService();
        awaitServiceStopped();
        // Restores the mounted state so the next phase sees usable storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        QueueItem kept = queue.loadItems().blockingGet().get(0);
        assertEquals("big.bin", kept.getDestinationName());
        assertFalse(kept.getRetry_later());
        service.destroy();

        TestSupport.clearDatabase();
        File blocker = AppDirectories.INSTANCE.getFileFor("blocker");
        TestSupport.writeFile(blocker, "a file where a folder is wanted");
        QueueItem unmovable = new QueueItem(0L, app.download.model.DownloadUrl.Companion.parse(server.url("/moved.txt").toString()),
                AppDirectories.INSTANCE.createTemporaryFile(), new File(blocker, "sub/moved.txt"), null, 0L, null, false, 0.0, null, null, null, null);
        queue.appendItem(unmovable);
        server.enqueue(new MockResponse().setBody("moved body"));
        startService();
        awaitServiceStopped();
        assertTrue(queue.loadItems().blockingGet().isEmpty());
        queue.resetAvailableItems();
        QueueItem unmoved = queue.loadItems().blockingGet().get(0);
        assertEquals("moved body", read(unmoved.getTemporaryFile()));
        assertEquals(new File(blocker, "sub/moved.txt"), unmoved.getDestinationFile());
    }

    @Test
    public void stoppingOneItemKeepsItsBytesAndStopAllEndsTheService() throws Exception {
        List<String> requested = java.util.Collections.synchronizedList(new ArrayList<>());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requested.add(request.getPath());
                if (request.getPath().equals("/quick.txt")) {
                    return new MockResponse().setBody("quick").setHeadersDelay(1500, TimeUnit.MILLISECONDS);
                }
                // Other paths get 64 KiB throttled to 8 KiB per 250 ms, about two seconds in all,
                // and a request carrying Range gets 206. quick.txt is delayed 1.5 s before its
                // headers.
                MockResponse slowBody = new MockResponse().throttleBody(8 * 1024, 250, TimeUnit.MILLISECONDS);
                return request.getHeader("Range") == null ? slowBody.setBody(new Buffer().write(new byte[64 * 1024]))
                        : slowBody.setResponseCode(206).setBody(new Buffer().write(new byte[64 * 1024]));
            }
        });
        QueueItem slow = enqueue("slow.bin", null);
        enqueue("quick.txt", null);
        startService();
        // Waits for at least 16 KiB on disk and then another 500 ms, so the engine has time to
        // record progress before the stop.
        idleUntil("some bytes of slow.bin", () -> slow.getTemporaryFile().length() >= 16 * 1024);
        long progressed = System.currentTimeMillis() + 500;
        idleUntil("a progress update", () -> System.currentTimeMillis() > progressed);
        // The first queued item is slow.bin. Stopping it must keep its downloaded count above zero
        // and leave the service running, while quick.txt still finishes into history.
        AppContainer.instance.getDownloadServiceControl().stopDownloadForItem(queue.loadItems().blockingGet().get(0));
        idleUntil("the stopped item saved with its bytes", () -> queue.loadItems().blockingGet().get(0).getDownloaded() > 0);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        assertEquals("quick.txt", awaitHistory(1).get(0).getTitle());

        enqueue("late.bin", null);
        // The running service must pick up late.bin without being restarted.
        AppContainer.instance.getDownloadServiceControl().startAdditionalDownloads();
        idleUntil("the added item requested", () -> requested.contains("/late.bin"));

        AppContainer.instance.getDownloadServiceControl().stopAllDownloads();
        awaitServiceStopped();
        // After stopAllDownloads the service stops itself, and slow.bin and late.bin both remain
        // queued.
        assertEquals(2, queue.loadItems().blockingGet().size());
    }
}
