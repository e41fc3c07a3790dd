package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.model.TimeInterval;

/**
 * Fixed tuning values, each checked once by TimeInterval.validate when the class loads.
 */
public final class DownloadTuning {
    private static final double sampleIntervalSeconds;
    private static final double windowSeconds;

    static {
        // Progress is sampled every third of a second, and the speed window is 15 seconds.
        TimeInterval.constructorImpl(0.3333333333333333);
        sampleIntervalSeconds = 0.3333333333333333;
        TimeInterval.constructorImpl(15.0);
        windowSeconds = 15.0;
    }

    public static final double getSampleIntervalSeconds() {
        return sampleIntervalSeconds;
    }

    public static final double getWindowSeconds() {
        return windowSeconds;
    }
}
