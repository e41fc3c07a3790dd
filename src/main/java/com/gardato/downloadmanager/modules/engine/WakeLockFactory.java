/*
 * Creates the partial wake lock that DownloadService holds while it runs.
 */
package com.gardato.downloadmanager.modules.engine;

import android.content.Context;
import android.os.PowerManager;

import org.jetbrains.anko.Sdk25ServicesKt;

import kotlin.jvm.internal.Intrinsics;

public final class WakeLockFactory {
    public static final PowerManager.WakeLock createWakeLock(Context context) {
        return buildWakeLock(context);
    }

    private static final PowerManager.WakeLock buildWakeLock(Context context) {
        PowerManager powerManager = Sdk25ServicesKt.getPowerManager(context);
        // A partial wake lock keeps the CPU running while the screen may turn off; the tag names
        // this lock in system diagnostics.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.example.download:DownloadServiceWakeLock");
        Intrinsics.checkExpressionValueIsNotNull(wakeLock, "powerManager.newWakeLock\u2026DownloadServiceWakeLock\")");
        return wakeLock;
    }
}
