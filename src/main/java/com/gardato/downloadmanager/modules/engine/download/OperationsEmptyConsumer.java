/*
 * Sets DownloadCoordinator's active flag from each operation set: true when any operation is
 * present and false when the set is empty, including any set delivered on subscription.
 */
package com.gardato.downloadmanager.modules.engine.download;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

final class OperationsEmptyConsumer<T> implements Consumer {
    final DownloadCoordinator coordinator;

    OperationsEmptyConsumer(DownloadCoordinator downloadCoordinator) {
        this.coordinator = downloadCoordinator;
    }

    public final void accept(Set<DownloadOperation> set) {
        DownloadCoordinator downloadCoordinator = this.coordinator;
        Intrinsics.checkExpressionValueIsNotNull(set, "operations");
        downloadCoordinator.setActive(!set.isEmpty());
    }

    @Override
    public void accept(Object o) {
        accept((Set) o);
    }
}
