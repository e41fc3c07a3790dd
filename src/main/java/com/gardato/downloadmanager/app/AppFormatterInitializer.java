/*
 * A no-argument function that returns a new DataFormatter bound to the app context from
 * AppContainer. The static instance is the one function object; every invoke still creates a fresh
 * formatter.
 */
package com.gardato.downloadmanager.app;

import app.download.ui.DataFormatter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the formatter of sizes, speeds, times and dates.
 */
final class AppFormatterInitializer extends Lambda<DataFormatter> implements Function0<DataFormatter> {
    public static final AppFormatterInitializer instance = new AppFormatterInitializer();

    AppFormatterInitializer() {
        super(0);
    }

    @Override
    public final DataFormatter invoke() {
        return new DataFormatter(AppContainer.instance.getAppContext());
    }
}
