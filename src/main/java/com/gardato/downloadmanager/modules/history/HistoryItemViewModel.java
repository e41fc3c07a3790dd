/*
 * Adapts one HistoryItem for a row binding, turning its fields into display strings with the
 * shared DataFormatter and ResourceProvider. Both text getters switch on the same status mapping,
 * so getStatusText and getDetailText must agree on which case number goes with which status.
 */
package com.gardato.downloadmanager.modules.history;

import app.download.model.HistoryItem;
import app.download.ui.DataFormatter;
import app.download.ui.ErrorReasonText;
import app.download.ui.ResultSwitchMap;
import app.extensions.messages.ResourceProvider;

import com.gardato.download.R;

/**
 * Display model for one history row: the file name, the outcome, and a detail line, which is the
 * size and date of a completed download, the reason of a failed one and the date of a cancelled
 * one.
 */
public final class HistoryItemViewModel {
    private final HistoryItem item;
    private final DataFormatter formatter;
    private final ResourceProvider resolver;

    public HistoryItemViewModel(HistoryItem item, DataFormatter formatter, ResourceProvider resolver) {
        this.item = item;
        this.formatter = formatter;
        this.resolver = resolver;
    }

    public final HistoryItem getItem() {
        return item;
    }

    public final String getName() {
        return item.getTitle();
    }

    public final String getStatusText() {
        switch (ResultSwitchMap.$SwitchMap$HistoryStatus[item.getStatus().ordinal()]) {
            case 1:
                return resolver.getString(R.string.history_status_completed);
            case 2:
                return resolver.getString(R.string.history_status_cancelled);
            default:
                // Any status not matched above, not only a failed one, gets the failed text.
                return resolver.getString(R.string.history_status_failed);
        }
    }

    public final String getDetailText() {
        // Formatted before the switch, so every branch can reuse it, including case 1, where it
        // follows the size.
        String date = formatter.formatDateTime(item.getCreationDate());
        switch (ResultSwitchMap.$SwitchMap$HistoryStatus[item.getStatus().ordinal()]) {
            case 1:
                // The size and the date are joined by two spaces, a bullet and two spaces.
                return formatter.formatDataSize(item.getSize()) + "  •  " + date;
            case 3:
                // A null failure reason falls back to the date instead of being passed to
                // errorReasonText.
                return item.getFailureReason() != null ? ErrorReasonText.errorReasonText(item.getFailureReason(), resolver) : date;
            default:
                return date;
        }
    }
}
