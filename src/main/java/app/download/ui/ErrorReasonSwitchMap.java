/*
 * Holds a lookup table from each DownloadError ordinal to a case number from 1 to 15, filled once
 * when the class is initialized. The array is sized from values(), so every ordinal is a valid
 * index, and any constant not assigned below keeps 0, which matches no numbered case. A switch can
 * index it with ordinal() and branch on these fixed numbers, so its branches do not depend on the
 * enum's declaration order.
 */
package app.download.ui;

import app.download.model.DownloadError;

/**
 * Ordinal lookup table for switching on {@link DownloadError}.
 */
public final class ErrorReasonSwitchMap {
    public static final int[] $SwitchMap$DownloadError = new int[DownloadError.values().length];

    static {
        $SwitchMap$DownloadError[DownloadError.Unknown.ordinal()] = 1;
        $SwitchMap$DownloadError[DownloadError.DiskNotMounted.ordinal()] = 2;
        $SwitchMap$DownloadError[DownloadError.InsufficientDiskSpace.ordinal()] = 3;
        $SwitchMap$DownloadError[DownloadError.InvalidResumeFile.ordinal()] = 4;
        $SwitchMap$DownloadError[DownloadError.ConnectionError.ordinal()] = 5;
        $SwitchMap$DownloadError[DownloadError.SecureConnectionError.ordinal()] = 6;
        $SwitchMap$DownloadError[DownloadError.HttpResumeRejected.ordinal()] = 7;
        $SwitchMap$DownloadError[DownloadError.HttpClientError.ordinal()] = 8;
        $SwitchMap$DownloadError[DownloadError.HttpClientError403.ordinal()] = 9;
        $SwitchMap$DownloadError[DownloadError.HttpClientError404.ordinal()] = 10;
        $SwitchMap$DownloadError[DownloadError.HttpServerError.ordinal()] = 11;
        $SwitchMap$DownloadError[DownloadError.UnexpectedResponseState.ordinal()] = 12;
        $SwitchMap$DownloadError[DownloadError.NetworkReadError.ordinal()] = 13;
        $SwitchMap$DownloadError[DownloadError.FileWriteError.ordinal()] = 14;
        $SwitchMap$DownloadError[DownloadError.ClearTextCommunicationNotPermitted.ordinal()] = 15;
    }
}
