/*
 * The existing class comment covers the wake lock and self-stop; beyond that, the service forwards
 * EventBus commands to its DownloadServiceModel. onCreate acquires the wake lock, posts the
 * foreground notification, registers for events, attaches StopSelfAction to the model's stop
 * stream and resets the model. onDestroy unregisters, disposes the subscription and releases the
 * lock. The event bus and notifier come from AppContainer when the service object is constructed,
 * so setAppContext must already have run by then.
 */
package com.gardato.downloadmanager.modules.engine;

import android.app.Notification;
import android.content.Intent;
import android.os.Binder;
import android.os.PowerManager;

import app.extensions.base.LoggingService;
import app.rx.tag.AppLogger;

import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.app.notification.DownloadNotifier;
import com.gardato.downloadmanager.modules.engine.control.StartAdditionalDownloadsEvent;
import com.gardato.downloadmanager.modules.engine.control.StopAllDownloadsEvent;
import com.gardato.downloadmanager.modules.engine.control.StopDownloadForItemEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Foreground service that holds a wake lock while the service model runs downloads
 * and stops itself once the service model signals it.
 */
public final class DownloadService extends LoggingService {


    /**
     * Binding is not supported; the service is only ever started.
     */
    @Override
    public Binder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The wake lock is reference counted by default, so this single acquire is balanced by the
        // single release in onDestroy.
        getWakeLock().acquire();

        Notification notification = notificationBuilder.buildForegroundServiceNotification();
        // The foreground notification must be posted right after creation; this id is reused by
        // showDownloadingNotification to update it.
        startForeground(-10234032, notification);

        eventBus.register(this);
        // The subscription is made before reset() runs, and its disposable is added to disposables
        // so onDestroy can cancel it.
        io.reactivex.disposables.Disposable disposable = getServiceModel().getStopServiceEvents().subscribe(new StopSelfAction(this));
        Intrinsics.checkExpressionValueIsNotNull(disposable, "serviceModel.stopService\u2026     stopSelf()\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, disposables);
        getServiceModel().reset();
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        disposables.clear();
        getWakeLock().release();
        super.onDestroy();
    }

    /**
     * Start commands are only logged; the service is driven through the event bus.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.verbose$default(AppLogger.INSTANCE, "DownloadService.onStartCommand() - ignored", null, 2, null);
        // After a process kill the system may recreate the service and pass a null intent, which
        // is harmless here because the intent is never read.
        return START_STICKY;
    }

    /**
     * MAIN thread mode makes every handler here run on the main thread, whatever thread posted the
     * event.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onStartAdditionalDownloads(StartAdditionalDownloadsEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // A request to start more downloads makes the model refresh its work.
        getServiceModel().refresh();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onStopDownloadForItem(StopDownloadForItemEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        getServiceModel().stopItem(event.getItem());
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onStopDownloadService(StopAllDownloadsEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        getServiceModel().stop();
    }

    private final PowerManager.WakeLock getWakeLock() {
        Lazy lazy = wakeLockDelegate;
        KProperty property = propertyDelegates[0];
        return (PowerManager.WakeLock)lazy.getValue();
    }

    private final DownloadServiceModel getServiceModel() {
        Lazy lazy = serviceModelDelegate;
        KProperty property = propertyDelegates[1];
        return (DownloadServiceModel)lazy.getValue();
    }

    private final Lazy wakeLockDelegate;
    private final Lazy serviceModelDelegate;
    private final EventBus eventBus;
    private final DownloadNotifier notificationBuilder;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    static final KProperty[] propertyDelegates;

    public DownloadService() {
        // The wake lock is deferred because a Service has no attached context until after its
        // constructor returns, and PowerManager is looked up through that context.
        this.wakeLockDelegate = LazyKt.lazy(new WakeLockInitializer(this));
        this.serviceModelDelegate = LazyKt.lazy(ServiceModelInitializer.instance);
        this.eventBus = AppContainer.instance.getEventBus();
        // This throws if AppContainer has no context yet, because createDownloadNotifier requires
        // one.
        this.notificationBuilder = AppContainer.instance.createDownloadNotifier();
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    static {
        KProperty[] properties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DownloadService.class), "wakeLock", "getWakeLock()Landroid/os/PowerManager$WakeLock;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DownloadService.class), "serviceModel", "getServiceModel()Lcom/gardato/downloadmanager/modules/engine/DownloadServiceModel;"))};
        propertyDelegates = properties;
    }
}
