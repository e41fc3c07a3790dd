/*
 * Declares queue storage operations. QueueDaoDefaults holds static helpers that build larger steps
 * from the basic ones. enqueue places a new item after all existing ones by sort order and then
 * inserts it. complete, cancel and fail each delete the queue item and then insert a history entry
 * with the matching status. updateSortOrders writes each item's current sortOrder back one row at
 * a time.
 */
package com.gardato.downloadmanager.storage.room;

import java.io.File;
import java.util.List;

import app.download.model.DownloadError;
import app.download.model.HistoryItem;
import app.download.model.QueueItem;

public interface QueueDao {
    double maxSortOrder();

    /**
     * Enqueues a new queue item.
     */
    long insert(QueueItem item);

    io.reactivex.Flowable<List<QueueItem>> observeQueue();

    int resetAvailableItems();

    List<QueueItem> getQueue();

    long enqueue(QueueItem item);

    void updateSortOrders(List<QueueItem> items);

    void updateSortOrder(long itemId, double sortOrder);

    /**
     * Updates download information for a download item.
     */
    void updateDownloadInfo(long itemId, File destinationFile, long downloaded,
                            Long size, String entityTag, boolean retryLater);

    void delete(QueueItem entry);

    void insertHistory(HistoryItem historyItem);

    List<QueueItem> getItems();

    void complete(QueueItem item);

    void cancel(QueueItem item);

    void fail(QueueItem item, DownloadError reason);

    final class QueueDaoDefaults {

        /**
         * Appends the item to the end of the queue.
         */
        public static long enqueue(QueueDao dao, QueueItem item) {
            // Example: if the largest stored sortOrder is 4.5, the new item gets 5.5 and sorts
            // last; the passed item is modified before it is inserted.
            item.setSortOrder(dao.maxSortOrder() + 1.0);
            return dao.insert(item);
        }

        public static void updateSortOrders(QueueDao dao, List<QueueItem> items) {
            for (QueueItem item : items) {
                dao.updateSortOrder(item.getId(), item.getSortOrder());
            }
        }

        public static void complete(QueueDao dao, QueueItem item) {
            dao.delete(item);
            // An id of 0 lets the history insert assign a fresh id; of the three outcomes, only a
            // completed item keeps its destination file.
            HistoryItem historyItem = new HistoryItem(
                    0,
                    HistoryItem.HistoryStatus.Completed,
                    item.getDestinationName(),
                    item.getDestinationFile(),
                    item.getSize());
            dao.insertHistory(historyItem);
        }

        public static void cancel(QueueDao dao, QueueItem item) {
            dao.delete(item);
            // Cancelled entries store null as the file, so no path is recorded for them.
            HistoryItem historyItem = new HistoryItem(
                    0,
                    HistoryItem.HistoryStatus.Cancelled,
                    item.getDestinationName(),
                    null,
                    item.getSize());
            dao.insertHistory(historyItem);
        }

        public static void fail(QueueDao dao, QueueItem item, DownloadError reason) {
            dao.delete(item);
            // Only fail passes a reason, which ends up in the failureReason column.
            HistoryItem historyItem = new HistoryItem(
                    0,
                    HistoryItem.HistoryStatus.Failed,
                    item.getDestinationName(),
                    null,
                    item.getSize(),
                    reason);
            dao.insertHistory(historyItem);
        }
    }
}
