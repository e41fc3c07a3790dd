/*
 * Maps a list of QueueItem into QueueItemModel rows for the queue screen, each built with the same
 * formatter and resolver; the output keeps the input's order and count.
 */
package com.gardato.downloadmanager.modules.queue;

import app.extensions.messages.ResourceProvider;
import app.download.model.QueueItem;
import app.download.ui.DataFormatter;

import java.util.ArrayList;
import java.util.List;

public final class QueueMappingKt {
  public static final List<QueueItemModel> toItemViewModels(List<QueueItem> $receiver, DataFormatter formatter, ResourceProvider resolver) {
    // Each argument is checked for null first, so a null input throws before any row is built.
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($receiver, "receiver$0");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(formatter, "formatter");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(resolver, "resolver");
    // Sized up front to the input list's size, since the receiver is a collection.
    ArrayList<QueueItemModel> itemViewModels = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault($receiver, 10));
    for (QueueItem item : $receiver) {
      itemViewModels.add(new QueueItemModel(item, formatter, resolver));
    }

    return itemViewModels;
  }
}
