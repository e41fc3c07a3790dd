/*
 * Tests the download content provider through the shared resolver. Two items are queued, and the
 * one queued with 1 is expected to list before the one queued with 2. The test checks that the
 * queue refuses finished rows and that updating an item to SUCCESS moves it from the queue URI to
 * the history URI. It then checks that statistics rows read back with their values, and that
 * deletes stay inside the URI's own scope whatever selection the caller adds.
 */
package com.brirevel.download.data;

import static com.brirevel.download.Items.queue;
import static com.brirevel.download.Items.resolver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
    /**
     * Opens a cursor over every row the URI exposes and returns its row count; try-with-resources
     * closes the cursor even if getCount throws.
     */
    private static int count(Uri uri) {
        try (Cursor cursor = resolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void insertsQueriesAndDeletesItemsAndStats() {
        long first = queue("http://127.0.0.1/a.zip", "a.zip", 2);
        long second = queue("http://127.0.0.1/b.zip", "b.zip", 1);
        ContentValues finished = new ContentValues();
        finished.put("Status", DownloadStatus.SUCCESS.value);
        try {
            // A row whose Status is already SUCCESS must be rejected with
            // IllegalArgumentException; reaching fail means the provider accepted it.
            resolver().insert(DownloadContract.ContractUris.queueUri, finished);
            fail("the queue takes pending items only");
        } catch (IllegalArgumentException expected) {
        }
        try (Cursor cursor = resolver().query(DownloadContract.ContractUris.queueUri, null, null, null, null)) {
            cursor.moveToFirst();
            // second was queued with 1 and first with 2, so the first row of the queue must be
            // second.
            assertEquals("the queue runs in QueueOrder", second, DownloadDatabase.fromCursor(cursor).id);
        }

        // a finished item leaves the queue for history
        resolver().update(ContentUris.withAppendedId(DownloadContract.ContractUris.queueUri, first), finished, null, null);
        assertEquals(1, count(DownloadContract.ContractUris.queueUri));
        assertEquals(1, count(DownloadContract.ContractUris.historyUri));

        // The stored row is read back from History.URI, and its Bytes and ConnectionType columns
        // must hold the 4096 and 2 passed here.
        DownloadDatabase.insertStatistics(resolver(), 1000L, 2, 4096L, 500L);
        try (Cursor stats = resolver().query(DownloadContract.History.URI, null, null, null, null)) {
            stats.moveToFirst();
            assertEquals(4096L, stats.getLong(stats.getColumnIndex("Bytes")));
            assertEquals(2, stats.getInt(stats.getColumnIndex("ConnectionType")));
        }

        // a caller's OR stays inside the history filter and the id
        String[] queuedOnly = {"0", String.valueOf(second)};
        // second is still in the queue, so removing it here would show the OR escaping the history
        // filter; the count of 1 on the next check confirms it survived both deletes.
        assertEquals(0, resolver().delete(DownloadContract.ContractUris.historyUri, "_id=? OR _id=?", queuedOnly));
        assertEquals(0, resolver().delete(ContentUris.withAppendedId(DownloadContract.ContractUris.historyUri, first), "_id=? OR _id=?", queuedOnly));
        assertEquals(1, count(DownloadContract.ContractUris.queueUri));

        // Only first was moved to history, so a delete with no selection removes exactly one row.
        assertEquals(1, resolver().delete(DownloadContract.ContractUris.historyUri, null, null));
        assertEquals(0, count(DownloadContract.ContractUris.historyUri));
        assertEquals(1, resolver().delete(ContentUris.withAppendedId(DownloadContract.ContractUris.queueUri, second), null, null));
        assertEquals(0, count(DownloadContract.ContractUris.queueUri));
    }
}
