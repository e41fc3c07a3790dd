/*
 * Acts as the app-wide service locator: one static instance hands out shared services and builds
 * fresh objects on request. The database, download controller, download state relay, coordinator,
 * event bus, formatter and string resolver each sit behind a Kotlin lazy delegate, so each is
 * built by its initializer on first access and reused afterwards. Repositories, notifiers and
 * consent flows are created anew on every call. setAppContext must run before getAppContext or
 * createDownloadNotifier, because both throw UninitializedPropertyAccessException while appContext
 * is still null.
 */
package com.gardato.downloadmanager.app;

import android.annotation.SuppressLint;
import android.content.Context;

import app.extensions.messages.ResourceProvider;
import app.ads.adapter.ConsentFlow;
import app.ads.adapter.ConsentManager;
import app.queue.data.QueueRepository;
import app.queue.data.HistoryRepository;
import app.download.ui.DataFormatter;

import com.gardato.downloadmanager.app.notification.DownloadNotifier;
import com.gardato.downloadmanager.modules.engine.control.DownloadController;
import com.gardato.downloadmanager.modules.engine.control.DownloadControllerImpl;
import com.gardato.downloadmanager.modules.engine.download.DownloadCoordinator;
import com.gardato.downloadmanager.modules.engine.download.DownloadStateRelay;
import com.gardato.downloadmanager.storage.room.AppDatabase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.greenrobot.eventbus.EventBus;

/**
 * The lint suppression covers the static appContext field, which holds a Context for the life of
 * the process.
 */
@SuppressLint("StaticFieldLeak")
public final class AppContainer {

    /**
     * This instance is created during class initialisation, before the static block below fills
     * the delegates; that works only because the private constructor reads no static field.
     */
    public static final AppContainer instance = new AppContainer();

    public final DataFormatter getAppFormatter() {
        return resolveAppFormatter();
    }

    /**
     * The parameter check throws on null, so this setter can never reset appContext to null.
     */
    public final void setAppContext(Context value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        appContext = value;
    }

    /**
     * Nothing is cached here; each caller gets its own ConsentManager.
     */
    public final ConsentFlow createConsentFlow() {
        return new ConsentManager();
    }

    /**
     * Every call returns the same lazily built DownloadControllerImpl, exposed only through the
     * DownloadController interface.
     */
    public final DownloadController getDownloadServiceControl() {
        return getDownloadServiceController();
    }

    public final EventBus getEventBus() {
        return resolveEventBus();
    }

    /**
     * Fails fast with UninitializedPropertyAccessException if setAppContext has not been called
     * yet.
     */
    public final Context getAppContext() {
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
        }

        return context;
    }

    /**
     * Each call builds a new HistoryRepository. All of them share the one lazily created AppDatabase.
     */
    public final HistoryRepository createHistoryRepository() {
         return new HistoryRepository(getDatabase());
    }

    public final DownloadStateRelay getMutableDownloadState() {
        return resolveMutableDownloadState();
    }

    /**
     * Has the same precondition as getAppContext; each call wraps the current context in a new
     * DownloadNotifier.
     */
    public final DownloadNotifier createDownloadNotifier() {
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
        }

        return new DownloadNotifier(context);
    }

    public final QueueRepository createQueueRepository() {
         // Each call gives a new QueueRepository over the same cached database instance.
         return new QueueRepository(getDatabase());
    }

    public final DownloadCoordinator getQueueState() {
        return resolveQueueState();
    }

    public final ResourceProvider getStringResolver() {
        return resolveStringResolver();
    }

    private final DataFormatter resolveAppFormatter() {
        Lazy lazy = appFormatterDelegate;
        KProperty property = propertyDelegates[5];
        return (DataFormatter)lazy.getValue();
    }

    /**
     * The first call runs DatabaseInitializer and later calls return the cached result, so both
     * repository factories share one database.
     */
    private final AppDatabase getDatabase() {
        Lazy lazy = databaseDelegate;
        KProperty property = propertyDelegates[0];
        return (AppDatabase)lazy.getValue();
    }

    private final DownloadControllerImpl getDownloadServiceController() {
        Lazy lazy = downloadServiceControllerDelegate;
        KProperty property = propertyDelegates[1];
        return (DownloadControllerImpl)lazy.getValue();
    }

    private final EventBus resolveEventBus() {
        Lazy lazy = eventBusDelegate;
        KProperty property = propertyDelegates[4];
        return (EventBus)lazy.getValue();
    }

    private final DownloadStateRelay resolveMutableDownloadState() {
        Lazy lazy = mutableDownloadStateDelegate;
        KProperty property = propertyDelegates[2];
        return (DownloadStateRelay)lazy.getValue();
    }

    private final DownloadCoordinator resolveQueueState() {
        Lazy lazy = queueStateDelegate;
        KProperty property = propertyDelegates[3];
        return (DownloadCoordinator)lazy.getValue();
    }

    private final ResourceProvider resolveStringResolver() {
        Lazy lazy = stringResolverDelegate;
        KProperty property = propertyDelegates[6];
        return (ResourceProvider)lazy.getValue();
    }

    /**
     * Public and writable directly, so assignments here skip the null check that setAppContext
     * performs.
     */
    public static Context appContext;
    private static final Lazy databaseDelegate;
    private static final Lazy downloadServiceControllerDelegate;
    private static final Lazy mutableDownloadStateDelegate;
    private static final Lazy queueStateDelegate;
    private static final Lazy eventBusDelegate;
    private static final Lazy appFormatterDelegate;
    private static final Lazy stringResolverDelegate;
    static final KProperty[] propertyDelegates;

    private AppContainer() {
    }

    static {
        KProperty[] properties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppContainer.class), "database", "getDatabase()Lcom/gardato/downloadmanager/storage/room/AppDatabase;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppContainer.class), "downloadServiceController", "getDownloadServiceController()Lcom/gardato/downloadmanager/modules/engine/control/DownloadServiceController;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppContainer.class), "mutableDownloadState", "getMutableDownloadState()Lcom/gardato/downloadmanager/modules/engine/state/MutableDownloadState;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppContainer.class), "queueState", "getQueueState()Lcom/gardato/downloadmanager/modules/engine/state/QueueState;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppContainer.class), "eventBus", "getEventBus()Lorg/greenrobot/eventbus/EventBus;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppContainer.class), "appFormatter", "getAppFormatter()Lcom/gardato/downloadmanager/utility/text/AppFormatter;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppContainer.class), "stringResolver", "getStringResolver()Lcom/gardato/common/android/arch/StringResolver;"))};
        propertyDelegates = properties;
        // LazyKt.lazy uses the synchronized mode by default, so if two threads reach a getter
        // first at the same time its initializer still runs only once.
        databaseDelegate = LazyKt.lazy(DatabaseInitializer.instance);
        downloadServiceControllerDelegate = LazyKt.lazy(DownloadServiceControllerInitializer.instance);
        mutableDownloadStateDelegate = LazyKt.lazy(MutableDownloadStateInitializer.instance);
        queueStateDelegate = LazyKt.lazy(QueueStateInitializer.instance);
        eventBusDelegate = LazyKt.lazy(EventBusInitializer.instance);
        appFormatterDelegate = LazyKt.lazy(AppFormatterInitializer.instance);
        stringResolverDelegate = LazyKt.lazy(StringResolverInitializer.instance);
    }
}
