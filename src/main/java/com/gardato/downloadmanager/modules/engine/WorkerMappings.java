/*
 * Converts the pool's workers into the two shapes the service model publishes: destination names
 * for the downloading notification, and a set of DownloadOperation entries, each pairing an item
 * id with that worker's update stream, for the shared download state.
 */
package com.gardato.downloadmanager.modules.engine;

import com.gardato.downloadmanager.modules.engine.download.DownloadOperation;
import com.gardato.downloadmanager.modules.engine.worker.DownloadWorker;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class WorkerMappings {

    private static final List<String> collectNames(Iterable<DownloadWorker> workers) {
        // Sized from the input when it is a Collection, otherwise with a default capacity of 10;
        // names keep the workers' iteration order and repeat if two workers share a destination.
        ArrayList<String> names = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(workers, 10));
        Iterator<DownloadWorker> iterator = workers.iterator();

        while(iterator.hasNext()) {
            DownloadWorker worker = iterator.next();
            names.add(worker.getItem().getDestinationName());
        }

        return names;
    }

    private static final DownloadOperation toDownloadEntry(DownloadWorker worker) {
        return new DownloadOperation(worker.getItem().getId(), worker.getUpdates());
    }

    private static final Set<DownloadOperation> collectEntries(Set<DownloadWorker> workers) {
        Collection entries = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(workers, 10));
        Iterator<DownloadWorker> iterator = workers.iterator();

        while(iterator.hasNext()) {
            DownloadWorker worker = iterator.next();
            entries.add(toDownloadEntry(worker));
        }

        // Converting to a set drops entries that compare equal.
        return kotlin.collections.CollectionsKt.toSet(entries);
    }

    public static final List toNames(Iterable workers) {
        return collectNames(workers);
    }

    public static final Set toEntries(Set workers) {
        return collectEntries(workers);
    }
}
