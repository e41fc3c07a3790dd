/*
 * Exercises the Room-backed queue and history repositories taken from AppContainer. The tests
 * cover ordering and reordering, moving finished items into history with their status, retry-later
 * items hidden until a reset, cleanup of temporary files, and migration of a version-1 database.
 * Each test starts from an empty database. Queue reads block on the Rx single, while history is
 * observed and awaited until an emitted list meets a predicate.
 */
package com.gardato.downloadmanager.app;

import static com.gardato.downloadmanager.testing.TestSupport.awaitValue;
import static com.gardato.downloadmanager.testing.TestSupport.queueItem;
import static com.gardato.downloadmanager.testing.TestSupport.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import app.download.model.DownloadError;
import app.download.model.HistoryItem;
import app.download.model.QueueItem;
import app.queue.data.QueueRepository;
import app.queue.data.HistoryRepository;
import app.queue.manager.QueueManager;

import com.gardato.downloadmanager.modules.queue.QueueOrderManager;
import com.gardato.downloadmanager.storage.room.AppDatabase;
import com.gardato.downloadmanager.storage.room.DatabaseMigrationsKt;
import com.gardato.downloadmanager.testing.TestSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /**
     * JUnit builds a new test instance for each test method, so these repositories are created
     * fresh from the shared container every time.
     */
    private final QueueRepository queue = AppContainer.instance.createQueueRepository();
    private final HistoryRepository history = AppContainer.instance.createHistoryRepository();

    @Before
    public void emptyDatabase() throws Exception {
        // Without this, rows left by an earlier test would shift the names and counts that the
        // assertions expect.
        TestSupport.clearDatabase();
    }

    /**
     * Reloads from the database on every call, so it shows what was persisted rather than any list
     * held in memory.
     */
    private List<String> queuedNames() {
        List<String> names = new ArrayList<>();
        for (QueueItem item : queue.loadItems().blockingGet()) {
            names.add(item.getDestinationName());
        }
        return names;
    }

    @Test
    public void appendedItemsLoadInOrderAndAMovePersists() {
        queue.appendItem(queueItem("http://example.com/a.zip", "a.zip", 10L));
        queue.appendItem(queueItem("http://example.com/b.zip", "b.zip", 20L));
        // A null size stands for an unknown length and must be stored and loaded as such.
        queue.appendItem(queueItem("http://example.com/c.zip", "c.zip", null));
        List<QueueItem> loaded = queue.loadItems().blockingGet();
        assertEquals(List.of("a.zip", "b.zip", "c.zip"), queuedNames());
        assertEquals(Long.valueOf(10), loaded.get(0).getSize());
        assertEquals("http://example.com/a.zip", loaded.get(0).getUrl().toString());

        // Moving index 2 to 0 turns a,b,c into c,a,b; reading it back through a fresh load shows
        // the move was written to storage. The next move, from 0 to 1 on a reloaded list, gives
        // a,c,b.
        new QueueOrderManager(loaded).moveItem(2, 0);
        assertEquals(List.of("c.zip", "a.zip", "b.zip"), queuedNames());
        new QueueOrderManager(queue.loadItems().blockingGet()).moveItem(0, 1);
        assertEquals(List.of("a.zip", "c.zip", "b.zip"), queuedNames());
    }

    @Test
    public void finishedItemsMoveToHistoryWithTheirStatusNewestFirst() throws Exception {
        for (String name : List.of("done.zip", "dropped.zip", "broken.zip")) {
            queue.appendItem(queueItem("http://example.com/" + name, name, 5L));
        }
        List<QueueItem> items = queue.loadItems().blockingGet();
        // The three items finish in three different ways. History is expected newest first, so
        // broken.zip, moved last, is at index 0 and done.zip is at index 2.
        queue.moveToHistoryAsCompleted(items.get(0));
        queue.moveToHistoryAsCancelled(items.get(1));
        queue.moveToHistoryAsFailed(items.get(2), DownloadError.HttpClientError404);
        assertTrue(queuedNames().isEmpty());

        // The flow can emit lists before all three moves are stored, so this waits for the
        // emission holding exactly three items.
        List<HistoryItem> finished = awaitValue(history.observeItems(), list -> list.size() == 3);
        assertEquals("broken.zip", finished.get(0).getTitle());
        assertEquals(HistoryItem.HistoryStatus.Failed, finished.get(0).getStatus());
        assertEquals(DownloadError.HttpClientError404, finished.get(0).getFailureReason());
        assertEquals(HistoryItem.HistoryStatus.Cancelled, finished.get(1).getStatus());
        // A cancelled item keeps no file, while the completed one keeps its destination file and
        // size.
        assertEquals(null, finished.get(1).getFile());
        assertEquals(HistoryItem.HistoryStatus.Completed, finished.get(2).getStatus());
        assertEquals(items.get(0).getDestinationFile(), finished.get(2).getFile());
        assertEquals(Long.valueOf(5), finished.get(2).getSize());

        history.clearItems();
        // Waits for an empty emission so the test ends only after clearItems has reached the
        // database.
        awaitValue(history.observeItems(), List::isEmpty);
    }

    @Test
    public void retryLaterItemsWaitForTheReset() {
        queue.appendItem(queueItem("http://example.com/a.zip", "a.zip", 10L));
        queue.appendItem(queueItem("http://example.com/b.zip", "b.zip", 10L));
        QueueItem first = queue.loadItems().blockingGet().get(0);
        // Marking the item retry-later and saving it hides it from loadItems while its row stays
        // stored. After resetAvailableItems it comes back first, with downloaded still 4 and the
        // flag cleared.
        first.setRetry_later(true);
        first.setDownloaded(4L);
        queue.updateItemDownloadState(first);
        assertEquals(List.of("b.zip"), queuedNames());

        queue.resetAvailableItems();
        List<QueueItem> loaded = queue.loadItems().blockingGet();
        assertEquals(List.of("a.zip", "b.zip"), queuedNames());
        assertEquals(4L, loaded.get(0).getDownloaded());
        assertFalse(loaded.get(0).getRetry_later());
    }

    @Test
    public void staleTemporaryFilesAreDeletedAndQueuedOnesKept() throws Exception {
        QueueItem queued = queueItem("http://example.com/a.zip", "a.zip", 10L);
        // The queued item's temporary file is given content before the item is appended; the stale
        // file sits in the temporary folder but belongs to no queue item.
        writeFile(queued.getTemporaryFile(), "partial");
        queue.appendItem(queued);
        File stale = writeFile(AppDirectories.INSTANCE.createTemporaryFile(), "left over");
        queue.loadItems().blockingGet();

        // deleteStaleTemporaryFiles is a suspend function; runBlocking lets Java call it by
        // passing the lambda's continuation through, and the raw cast satisfies the generic
        // parameter.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new QueueManager().deleteStaleTemporaryFiles((Continuation) continuation));

        assertFalse(stale.exists());
        assertTrue(queued.getTemporaryFile().exists());
    }

    @Test
    public void aVersion1DatabaseMigratesKeepingItsRows() {
        // Builds the version-1 schema and one row by hand so Room sees an existing database that
        // must be migrated when opened.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("version1.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        v1.execSQL("CREATE TABLE `queue_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `temporaryFile` TEXT NOT NULL, `destinationFile` TEXT NOT NULL, `size` INTEGER, `downloaded` INTEGER NOT NULL, `entityTag` TEXT, `retry_later` INTEGER NOT NULL, `contentType` TEXT, `userAgent` TEXT, `cookies` TEXT, `referer` TEXT)");
        v1.execSQL("CREATE TABLE `history_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` TEXT NOT NULL, `title` TEXT NOT NULL, `file` TEXT, `size` INTEGER, `failureReason` TEXT, `creationDate` INTEGER NOT NULL)");
        v1.execSQL("INSERT INTO queue_items (url, temporaryFile, destinationFile, size, downloaded, retry_later) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{"http://example.com/old.iso", "/tmp/old.tmp", "/sdcard/Download/old.iso", 100, 40, 0});
        // setVersion writes SQLite's user_version, which Room reads to decide which migrations to
        // run from version 1.
        v1.setVersion(1);
        v1.close();

        // Without registered migrations from version 1, Room would refuse to open this file unless
        // a fallback were configured.
        AppDatabase migrated = DatabaseMigrationsKt.addAllMigrations(
                Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "version1.db")).build();
        List<QueueItem> items = new QueueRepository(migrated).loadItems().blockingGet();
        assertEquals(1, items.size());
        assertEquals("old.iso", items.get(0).getDestinationName());
        assertEquals(40L, items.get(0).getDownloaded());
        // The migrated row must have sort order 0.0, and its destination name "old.iso" comes from
        // the last segment of the stored destination path.
        assertEquals(0.0, items.get(0).getSortOrder(), 0.0);
        migrated.close();
    }
}
