/*
 * Rx mapping step that turns a list of queue items into row models, handing the queue view model's
 * formatter and resolver to the conversion.
 */
package com.gardato.downloadmanager.modules.queue;

import app.download.model.QueueItem;

import io.reactivex.functions.Function;

import java.util.List;

final class QueueItemsMapper<T, R> implements Function {
    final QueueViewModel viewModel;

    QueueItemsMapper(QueueViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final List<QueueItemModel> apply(List<QueueItem> it) {
        return QueueMappingKt.toItemViewModels(it, QueueViewModel.access$getFormatter$p(this.viewModel), QueueViewModel.access$getResolver$p(this.viewModel));
    }

    /**
     * Untyped bridge: casts the input to a list and calls the typed apply.
     */
    @Override
    public Object apply(Object o) {
        return apply((List) o);
    }
}
