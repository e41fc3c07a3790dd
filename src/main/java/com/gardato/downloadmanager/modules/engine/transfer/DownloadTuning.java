package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.model.TimeInterval;

/**
 * Fixed tuning values, each checked once by TimeInterval.validate when the class loads.
 */
public final class DownloadTuning {
    private static final double smoothingFactor;
    private static final double windowSeconds;

    static {
        // The smoothing factor is one third, and the speed window is 15 seconds.
        TimeInterval.constructorImpl(0.3333333333333333);
        smoothingFactor = 0.3333333333333333;
        TimeInterval.constructorImpl(15.0);
        windowSeconds = 15.0;
    }

    public static final double getSmoothingFactor() {
        return smoothingFactor;
    }

    public static final double getWindowSeconds() {
        return windowSeconds;
    }
}
