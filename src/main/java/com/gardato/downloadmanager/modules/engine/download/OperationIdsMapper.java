/*
 * Stateless mapper, shared through INSTANCE, that turns each emitted operation set into its item
 * ids for DownloadCoordinator's operationIds stream.
 */
package com.gardato.downloadmanager.modules.engine.download;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

final class OperationIdsMapper<T, R> implements Function {
    public static final OperationIdsMapper INSTANCE = new OperationIdsMapper();

    OperationIdsMapper() {
    }

    public final Set<Long> apply(Set<DownloadOperation> set) {
        Intrinsics.checkParameterIsNotNull(set, "it");
        return DownloadOperationsKt.toItemIds(set);
    }

    @Override
    public Object apply(Object o) {
        return apply((Set) o);
    }
}
