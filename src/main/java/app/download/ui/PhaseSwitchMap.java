/*
 * Maps each DownloadPhase ordinal to case numbers 1 to 3 for Connecting, Receiving and Processing,
 * filled at class initialization. Unassigned ordinals stay 0 and match no case.
 */
package app.download.ui;

import com.gardato.downloadmanager.modules.engine.download.DownloadPhase;

/**
 * Ordinal lookup table for switching on {@link DownloadPhase}.
 */
public final class PhaseSwitchMap {
    public static final int[] $SwitchMap$DownloadPhase = new int[DownloadPhase.values().length];

    static {
        $SwitchMap$DownloadPhase[DownloadPhase.Connecting.ordinal()] = 1;
        $SwitchMap$DownloadPhase[DownloadPhase.Receiving.ordinal()] = 2;
        $SwitchMap$DownloadPhase[DownloadPhase.Processing.ordinal()] = 3;
    }
}
