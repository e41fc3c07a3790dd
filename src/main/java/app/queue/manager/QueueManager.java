/*
 * Supports temporary-file cleanup for the queue: it gathers the temporary file name of every
 * stored queue item and runs file-removal coroutines on the IO dispatcher.
 */
package app.queue.manager;

import app.queue.data.QueueRepository;
import app.download.model.QueueItem;

import com.gardato.downloadmanager.app.AppContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class QueueManager {
    /**
     * Taken from AppContainer.instance when the manager is constructed.
     */
    private final QueueRepository repository =
            AppContainer.instance.createQueueRepository();

    private final List<String> getTemporaryFileNames() {
        List<QueueItem> items = repository.getItems();
        // collectionSizeOrDefault yields the list's size here, so the name list starts with room
        // for one name per item; the DAO is read on the calling thread.
        List<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (QueueItem item : items) {
            names.add(item.getTemporaryFile().getName());
        }
        return names;
    }

    /**
     * Suspends the caller until RemoveStaleFilesCoroutine finishes on the Dispatchers.getIO() context.
     */
    public final Object deleteStaleTemporaryFiles(Continuation<? super Unit> completion) {
        return BuildersKt.withContext(Dispatchers.getIO(), new RemoveStaleFilesCoroutine(this, null), completion);
    }

    public final Object removeFile(File file, Continuation<? super Boolean> completion) {
        // Suspends the caller while DeleteTempFileCoroutine handles the given file on the IO
        // dispatcher, resuming with its Boolean result.
        return BuildersKt.withContext(Dispatchers.getIO(), new DeleteTempFileCoroutine(file, null), completion);
    }

    public static final List access$getTemporaryFileNames$p(QueueManager $this) {
        return $this.getTemporaryFileNames();
    }
}
