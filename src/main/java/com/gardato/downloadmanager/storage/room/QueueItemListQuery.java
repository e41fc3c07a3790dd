/*
 * Turns every row of the observed queue query into a QueueItem each time Room calls it, using the
 * same column-by-column conversion as the DAO's list readers. It keeps the DAO for its database
 * handle and keeps the query object across calls, so each emission runs the same statement again.
 * Only the cursor is opened and closed on each call.
 */
package com.gardato.downloadmanager.storage.room;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.download.model.DownloadUrl;
import app.download.model.QueueItem;

import com.gardato.downloadmanager.storage.room.converters.FileConverter;
import com.gardato.downloadmanager.storage.room.converters.UrlConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class QueueItemListQuery implements Callable<List<QueueItem>> {

    final QueueItemDaoImpl dao;
    final RoomSQLiteQuery query;

    QueueItemListQuery(final QueueItemDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<QueueItem> call() {
        // Runs on every call, so each result reflects the table at that moment.
        final Cursor cursor = dao.database.query(query);
        try {
            // A missing column makes getColumnIndexOrThrow throw before any row is read.
            final int idCol = cursor.getColumnIndexOrThrow("id");
            final int urlCol = cursor.getColumnIndexOrThrow("url");
            final int tempFileCol = cursor.getColumnIndexOrThrow("temporaryFile");
            final int destFileCol = cursor.getColumnIndexOrThrow("destinationFile");
            final int sizeCol = cursor.getColumnIndexOrThrow("size");
            final int downloadedCol = cursor.getColumnIndexOrThrow("downloaded");
            final int entityTagCol = cursor.getColumnIndexOrThrow("entityTag");
            final int retryLaterCol = cursor.getColumnIndexOrThrow("retry_later");
            final int sortOrderCol = cursor.getColumnIndexOrThrow("sortOrder");
            final int contentTypeCol = cursor.getColumnIndexOrThrow("contentType");
            final int userAgentCol = cursor.getColumnIndexOrThrow("userAgent");
            final int cookiesCol = cursor.getColumnIndexOrThrow("cookies");
            final int refererCol = cursor.getColumnIndexOrThrow("referer");
            // Presized from the row count; no rows gives an empty list.
            final List<QueueItem> result = new ArrayList<QueueItem>(cursor.getCount());
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(idCol);
                final DownloadUrl url = UrlConverter.toDownloadUrl(cursor.getString(urlCol));
                final File temporaryFile = FileConverter.toFile(cursor.getString(tempFileCol));
                final File destinationFile = FileConverter
                        .toFile(cursor.getString(destFileCol));
                final Long size;
                // Checked first so a NULL size stays null instead of being read as a number.
                if (cursor.isNull(sizeCol)) {
                    size = null;
                } else {
                    size = cursor.getLong(sizeCol);
                }
                final long downloaded = cursor.getLong(downloadedCol);
                final String entityTag = cursor.getString(entityTagCol);
                // Any non-zero stored value counts as true.
                final boolean retryLater = cursor.getInt(retryLaterCol) != 0;
                final double sortOrder = cursor.getDouble(sortOrderCol);
                final String contentType = cursor.getString(contentTypeCol);
                final String userAgent = cursor.getString(userAgentCol);
                final String cookies = cursor.getString(cookiesCol);
                final String referer = cursor.getString(refererCol);
                final QueueItem item = new QueueItem(id, url, temporaryFile, destinationFile, size,
                        downloaded, entityTag, retryLater, sortOrder, contentType, userAgent,
                        cookies, referer);
                result.add(item);
            }
            return result;
        } finally {
            // Only the cursor is closed here, so the query stays usable for the next call.
            cursor.close();
        }
    }

    /**
     * Returns the query to Room's pool only when this object is finalized, since every call needs
     * it until then.
     */
    @Override
    protected void finalize() {
        query.release();
    }
}
