/*
 * A no-argument function that returns a new ResourceProvider for the app context held by
 * AppContainer. The context is read only when invoke runs, not when the class loads.
 */
package com.gardato.downloadmanager.app;

import app.extensions.messages.ResourceProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the string resolver of the app context.
 */
final class StringResolverInitializer extends Lambda<ResourceProvider> implements Function0<ResourceProvider> {
    public static final StringResolverInitializer instance = new StringResolverInitializer();

    StringResolverInitializer() {
        super(0);
    }

    @Override
    public final ResourceProvider invoke() {
        return new ResourceProvider(AppContainer.instance.getAppContext());
    }
}
