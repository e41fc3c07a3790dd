/*
 * Maps a download phase to its localized label by choosing a string resource id and resolving it
 * through the given ResourceProvider.
 */
package app.download.ui;

import app.extensions.messages.ResourceProvider;

import com.gardato.download.R;
import com.gardato.downloadmanager.modules.engine.download.DownloadPhase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

/**
 * Generate download phase text.
 */
public final class DownloadPhaseText {

    /**
     * Generate download phase text.
     *
     * @param resolver Text resolver.
     * @return text of download phase.
     */
    public static final String phaseText(DownloadPhase $receiver, ResourceProvider resolver) {
        Intrinsics.checkParameterIsNotNull($receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(resolver, "resolver");
        int resId;
        switch ($receiver) {
            case Connecting:
                resId = R.string.downloadPhase_connecting;
                break;
            case Receiving:
                resId = R.string.downloadPhase_receiving;
                break;
            case Processing:
                resId = R.string.downloadPhase_processing;
                break;
            // Reached only for a phase constant other than the three listed, which then fails with
            // NoWhenBranchMatchedException instead of returning text. A new phase needs its own
            // case and string here.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return resolver.getString(resId);
    }
}
