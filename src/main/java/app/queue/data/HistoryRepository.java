/*
 * Gives the screens history items from the Room DAO as LiveData, and hands removal and clearing to
 * BackgroundExecutor as action objects that hold this repository. The DAO is fetched once in the
 * constructor, so observers and queued actions all use the same one.
 */
package app.queue.data;

import androidx.lifecycle.LiveData;

import app.download.async.BackgroundExecutor;
import app.download.model.HistoryItem;

import com.gardato.downloadmanager.storage.room.AppDatabase;
import com.gardato.downloadmanager.storage.room.HistoryDao;

import java.util.List;

/**
 * Wraps the history DAO. Writes are fire-and-forget and give callers no completion signal.
 */
public final class HistoryRepository {
    private final AppDatabase database;
    private final HistoryDao dao;

    public HistoryRepository(AppDatabase database) {
        this.database = database;
        // The DAO is fetched once here and reused by every action.
        this.dao = this.database.historyDao();
    }

    /**
     * Gives code that holds only a repository its private DAO; the actions below are handed the
     * repository, not the DAO.
     */
    public static final HistoryDao access$getDao$p(HistoryRepository $this) {
        return $this.dao;
    }

    public final LiveData<List<HistoryItem>> observeItems() {
        // Returns the DAO's LiveData directly, so observers see changes made by the background
        // deletes.
        return this.dao.observeAll();
    }

    public final void removeItem(HistoryItem item) {
        BackgroundExecutor.execute(new RemoveItemAction(this, item));
    }

    public final void clearItems() {
        BackgroundExecutor.execute(new ClearAllItemsAction(this));
    }
}
