/*
 * Turns a set of download operations into the set of their item ids.
 */
package com.gardato.downloadmanager.modules.engine.download;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class DownloadOperationsKt {
    /**
     * Operations sharing an item id collapse into one id, and an empty set gives an empty set;
     * DownloadCoordinator publishes the result as operationIds.
     */
    public static final Set<Long> toItemIds(Set<DownloadOperation> set) {
        Intrinsics.checkParameterIsNotNull(set, "receiver$0");
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(set, 10));
        Iterator<DownloadOperation> iterator = set.iterator();
        while (iterator.hasNext()) {
            destination.add(iterator.next().getItemId());
        }
        return CollectionsKt.toSet(destination);
    }
}
