/*
 * A no-argument function that builds no bus of its own. Every invoke returns the library's
 * process-wide default EventBus, so all callers share one bus.
 */
package com.gardato.downloadmanager.app;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The bus that carries the download controller events to the service.
 */
final class EventBusInitializer extends Lambda<EventBus> implements Function0<EventBus> {
    public static final EventBusInitializer instance = new EventBusInitializer();

    EventBusInitializer() {
        super(0);
    }

    @Override
    public final EventBus invoke() {
        return EventBus.getDefault();
    }
}
