package app.extensions.base;

import androidx.lifecycle.ViewModel;

import app.rx.tag.AppLogger;

public class LoggingViewModel extends ViewModel {
    /**
     * Index 0 is logName and index 1 is logIdentity, matching the getters below.
     */
    static final e.i.g_2[] logProperties = new e.i.g_2[]{
            e.f.b.o.a(new e.f.b.m(e.f.b.o.a(LoggingViewModel.class), "logName", "getLogName()Ljava/lang/String;")),
            e.f.b.o.a(new e.f.b.m(e.f.b.o.a(LoggingViewModel.class), "logIdentity", "getLogIdentity()Ljava/lang/String;"))
    };
    /**
     * Subclasses reach this through getDisposables(); onCleared calls f() on it.
     */
    private final d.a.b.b_2 disposables = new d.a.b.b_2();
    private final e.e_2 logName = e.f_2.a(new ViewModelNameFn(this));
    private final e.e_2 logIdentity = e.f_2.a(new ViewModelIdentityFn(this));

    private final String getLogIdentity() {
        e.e_2 lazyValue = logIdentity;
        e.i.g_2 property = logProperties[1];

        return (String) lazyValue.getValue();
    }

    private final String getLogName() {
        e.e_2 lazyValue = logName;
        e.i.g_2 property = logProperties[0];

        return (String) lazyValue.getValue();
    }

    protected final d.a.b.b_2 getDisposables() {
        return disposables;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Logged before disposables.f(), so the line is written even if that call throws.
        AppLogger.verbose(AppLogger.instance, "[" + getLogIdentity() + "] " + getLogName() + ".onCleared", null, 2, null);
        disposables.f();
    }
}
