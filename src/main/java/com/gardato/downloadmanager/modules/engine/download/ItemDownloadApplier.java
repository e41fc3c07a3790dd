/*
 * Per-item callback that copies an engine download from a map keyed by item id onto a queue item.
 */
package com.gardato.downloadmanager.modules.engine.download;

import app.download.model.QueueItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

final class ItemDownloadApplier extends Lambda implements Function1 {
    final Map downloadsById;

    ItemDownloadApplier(Map map) {
        super(1);
        this.downloadsById = map;
    }

    @Override
    public Object invoke(Object o) {
        applyDownload((QueueItem) o);
        return Unit.INSTANCE;
    }

    /**
     * An id missing from the map sets the download to null, clearing any state the item held.
     */
    public final void applyDownload(QueueItem queueItem) {
        Intrinsics.checkParameterIsNotNull(queueItem, "item");
        queueItem.setEngineDownload((DownloadUpdate) this.downloadsById.get(Long.valueOf(queueItem.getId())));
    }
}
