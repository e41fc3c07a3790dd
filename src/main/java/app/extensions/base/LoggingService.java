/*
 * Base class for Android services that writes a verbose AppLogger line when the service is created
 * and when it is destroyed. Each line is tagged with a hex identity hash from ServiceIdentityFn
 * and the runtime simple class name from ServiceNameFn. Both values are lazy: they are computed on
 * first use and then reused for every later line. For a subclass FooService whose identity hash is
 * 255, onCreate logs "[ff] FooService.onCreate".
 */
package app.extensions.base;

import android.app.Service;

import app.rx.tag.AppLogger;

/**
 * A base service class that logs its creation and destruction.
 */
public abstract class LoggingService extends Service {
    private final kotlin.Lazy logName = kotlin.LazyKt.lazy(new ServiceNameFn(this));
    private final kotlin.Lazy logIdentity = kotlin.LazyKt.lazy(new ServiceIdentityFn(this));

    static final kotlin.reflect.KProperty[] logProperties = new kotlin.reflect.KProperty[]{
            kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LoggingService.class), "logName", "getLogName()Ljava/lang/String;")),
            kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LoggingService.class), "logIdentity", "getLogIdentity()Ljava/lang/String;"))
    };

    private final String getLogIdentity() {
        kotlin.Lazy lazy = logIdentity;
        kotlin.reflect.KProperty property = logProperties[1];

        return (String) lazy.getValue();
    }

    private final String getLogName() {
        kotlin.Lazy lazy = logName;
        kotlin.reflect.KProperty property = logProperties[0];

        return (String) lazy.getValue();
    }

    @Override
    public void onCreate() {
        // The super call runs before the log line, both here and in onDestroy.
        super.onCreate();
        AppLogger.verbose$default(AppLogger.INSTANCE, "[" + getLogIdentity() + "] " + getLogName() + ".onCreate", null, 2, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.verbose$default(AppLogger.INSTANCE, "[" + getLogIdentity() + "] " + getLogName() + ".onDestroy", null, 2, null);
    }
}
