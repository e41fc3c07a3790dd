package app.extensions.base;

import android.app.Service;

import app.rx.tag.AppLogger;

/**
 * A base service class that logs its creation and destruction.
 */
public abstract class LoggingService extends Service {
    private final e.e_2 logName = e.f_2.a(new ServiceNameFn(this));
    private final e.e_2 logIdentity = e.f_2.a(new ServiceIdentityFn(this));

    /**
     * Index 0 is logName and index 1 is logIdentity; the getters below read these positions.
     */
    static final e.i.g_2[] logProperties = new e.i.g_2[]{
            e.f.b.o.a(new e.f.b.m(e.f.b.o.a(LoggingService.class), "logName", "getLogName()Ljava/lang/String;")),
            e.f.b.o.a(new e.f.b.m(e.f.b.o.a(LoggingService.class), "logIdentity", "getLogIdentity()Ljava/lang/String;"))
    };

    private final String getLogIdentity() {
        e.e_2 properties = logIdentity;
        e.i.g_2 kProp = logProperties[1];

        return (String) properties.getValue();
    }

    private final String getLogName() {
        e.e_2 properties = logName;
        e.i.g_2 kProp = logProperties[0];

        return (String) properties.getValue();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The identity prefix tells apart instances of one class, e.g. "[1a2b]
        // MyService.onCreate".
        AppLogger.verbose(AppLogger.instance, "[" + getLogIdentity() + "] " + getLogName() + ".onCreate", null, 2, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same identity as onCreate, so create and destroy lines of one instance can be paired.
        AppLogger.verbose(AppLogger.instance, "[" + getLogIdentity() + "] " + getLogName() + ".onDestroy", null, 2, null);
    }
}
