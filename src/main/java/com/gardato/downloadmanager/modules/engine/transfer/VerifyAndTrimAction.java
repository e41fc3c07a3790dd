/*
 * An Rx Action bound to one RangeDownloadStrategy. When run, it reads the strategy's item for the
 * size check and again for the temporary file, and it reads the offset through a static accessor
 * on RangeDownloadStrategy. A failed check throws before any trimming happens.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.files.FileUtilsKt;
import io.reactivex.functions.Action;

import java.io.IOException;

/**
 * Before a resumed request, checks that the temp file holds at least the recorded bytes, then cuts
 * it back to the starting offset.
 */
final class VerifyAndTrimAction implements Action {
    final RangeDownloadStrategy strategy;

    VerifyAndTrimAction(RangeDownloadStrategy rangeDownloadStrategy) {
        this.strategy = rangeDownloadStrategy;
    }

    @Override
    public final void run() throws DownloadException, IOException {
        DownloadVerifier.verifyFileSize(this.strategy.getItem());
        // Any bytes past the offset are removed, so the resumed body continues from exactly the
        // recorded count.
        FileUtilsKt.trimToSize(this.strategy.getItem().getTemporaryFile(), RangeDownloadStrategy.getInitialDownloaded(this.strategy));
    }
}
