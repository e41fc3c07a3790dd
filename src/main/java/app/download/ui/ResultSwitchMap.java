/*
 * Maps each HistoryStatus ordinal to case numbers 1 to 3 for Completed, Cancelled and Failed,
 * filled at class initialization. Other ordinals stay 0, so a switch that indexes the table by
 * ordinal matches none of these cases.
 */
package app.download.ui;

import app.download.model.HistoryItem;

/**
 * Ordinal lookup table for switching on {@link HistoryItem.HistoryStatus}.
 */
public final class ResultSwitchMap {
    public static final int[] $SwitchMap$HistoryStatus = new int[HistoryItem.HistoryStatus.values().length];

    static {
        $SwitchMap$HistoryStatus[HistoryItem.HistoryStatus.Completed.ordinal()] = 1;
        $SwitchMap$HistoryStatus[HistoryItem.HistoryStatus.Cancelled.ordinal()] = 2;
        $SwitchMap$HistoryStatus[HistoryItem.HistoryStatus.Failed.ordinal()] = 3;
    }
}
