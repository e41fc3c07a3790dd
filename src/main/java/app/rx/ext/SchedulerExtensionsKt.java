package app.rx.ext;

import d.a.n;
import d.a.t;

import e.f.b.j;

public final class SchedulerExtensionsKt {
    /**
     * Only operators after this call run on the Android main thread. Earlier ones keep their own
     * scheduler.
     */
    public static final d.a.b_2 observeOnMain(d.a.b_2 stream) {
        j.b(stream, "receiver$0");
        d.a.b_2 observed = stream.a(d.a.a.b.b_2.a());
        j.a((Object) observed, "observeOn(AndroidSchedulers.mainThread())");
        return observed;
    }

    public static final <T> n<T> observeOnMain(n<T> observable) {
        j.b(observable, "receiver$0");
        n<T> observed = observable.a(d.a.a.b.b_2.a());
        j.a((Object) observed, "observeOn(AndroidSchedulers.mainThread())");
        return observed;
    }

    public static final <T> t<T> observeOnMain(t<T> single) {
        j.b(single, "receiver$0");
        t<T> observed = single.a(d.a.a.b.b_2.a());
        j.a((Object) observed, "observeOn(AndroidSchedulers.mainThread())");
        return observed;
    }

    /**
     * The upstream subscription work runs on the io scheduler, wherever this call sits in the
     * chain.
     */
    public static final <T> n<T> subscribeOnIo(n<T> observable) {
        j.b(observable, "receiver$0");
        n<T> subscribed = observable.b(d.a.i.b_2.b());
        j.a((Object) subscribed, "subscribeOn(Schedulers.io())");
        return subscribed;
    }

    public static final <T> t<T> subscribeOnIo(t<T> single) {
        j.b(single, "receiver$0");
        t<T> subscribed = single.b(d.a.i.b_2.b());
        j.a((Object) subscribed, "subscribeOn(Schedulers.io())");
        return subscribed;
    }
}
