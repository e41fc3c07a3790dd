/*
 * Checked exception thrown by DownloadVerifier when the temporary file is shorter than the
 * recorded count.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DownloadException extends Exception {
    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }

    public DownloadException(String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of the mask nulls the message and bit 2 nulls the cause; for example, mask 2 keeps
        // the message and drops the cause.
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : cause);
    }

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
