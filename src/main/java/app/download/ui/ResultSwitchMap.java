package app.download.ui;

import app.download.model.DownloadResult;

/**
 * Ordinal lookup table for switching on {@link DownloadResult.Status}.
 */
public final class ResultSwitchMap {
    /**
     * One slot per status: Completed, Cancelled and Failed map to 1, 2 and 3, and any other status
     * maps to 0.
     */
    public static final int[] $SwitchMap$DownloadResult$Status = new int[DownloadResult.Status.values().length];

    static {
        $SwitchMap$DownloadResult$Status[DownloadResult.Status.Completed.ordinal()] = 1;
        $SwitchMap$DownloadResult$Status[DownloadResult.Status.Cancelled.ordinal()] = 2;
        $SwitchMap$DownloadResult$Status[DownloadResult.Status.Failed.ordinal()] = 3;
    }
}
