/*
 * A Single source for QueueRepository that, on each subscription, hands a LoadItemsAction carrying
 * itself and the emitter to BackgroundExecutor.
 */
package app.queue.data;

import app.download.async.BackgroundExecutor;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Each subscription queues a fresh query, so resubscribing reloads the queue.
 */
final class LoadItemsOnSubscribe<T> implements SingleOnSubscribe {
    final QueueRepository this$0;

    /**
     * The repository is kept so that the queued action, which receives this object, can reach it.
     */
    LoadItemsOnSubscribe(QueueRepository repository) {
        this.this$0 = repository;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // Returns at once; the emitter completes later from the background task.
        BackgroundExecutor.execute(new LoadItemsAction(this, emitter));
    }
}
