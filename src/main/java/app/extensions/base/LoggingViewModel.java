/*
 * Base ViewModel that logs when it is cleared and owns a CompositeDisposable for subclass
 * subscriptions. The log tag joins a hex identity hash from ViewModelIdentityFn with the runtime
 * simple class name from ViewModelNameFn. Both are computed lazily once and then cached. Clearing
 * writes "[identity] Name.onCleared" and then disposes every subscription held.
 */
package app.extensions.base;

import androidx.lifecycle.ViewModel;

import app.rx.tag.AppLogger;

public class LoggingViewModel extends ViewModel {
    static final kotlin.reflect.KProperty[] logProperties = new kotlin.reflect.KProperty[]{
            kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LoggingViewModel.class), "logName", "getLogName()Ljava/lang/String;")),
            kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LoggingViewModel.class), "logIdentity", "getLogIdentity()Ljava/lang/String;"))
    };
    /**
     * Subclasses reach this through getDisposables(); onCleared calls dispose() on it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final kotlin.Lazy logName = kotlin.LazyKt.lazy(new ViewModelNameFn(this));
    private final kotlin.Lazy logIdentity = kotlin.LazyKt.lazy(new ViewModelIdentityFn(this));

    /**
     * Returns the cached identity, and only the first call runs ViewModelIdentityFn.
     */
    private final String getLogIdentity() {
        kotlin.Lazy lazyValue = logIdentity;
        kotlin.reflect.KProperty property = logProperties[1];

        return (String) lazyValue.getValue();
    }

    private final String getLogName() {
        kotlin.Lazy lazyValue = logName;
        kotlin.reflect.KProperty property = logProperties[0];

        return (String) lazyValue.getValue();
    }

    /**
     * CompositeDisposable disposes anything added after it has been disposed, so a subscription
     * added after onCleared ends at once and does not outlive the view model.
     */
    protected final io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Logged before disposables.dispose(), so the line is written even if that call throws.
        AppLogger.verbose$default(AppLogger.INSTANCE, "[" + getLogIdentity() + "] " + getLogName() + ".onCleared", null, 2, null);
        disposables.dispose();
    }
}
