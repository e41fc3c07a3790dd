package app.download.http;

import e.r;

/**
 * Cancel action for head call.
 */
final class HeadCancelAction extends e.f.b.i implements e.f.a.a_2 {

    /**
     * @param call The call.
     */
    HeadCancelAction(f.f_2 call) {
        super(0, call);
    }

    @Override
    public final String g() {
        // These three members describe the bound function: name cancel, owner class f.f_2, JVM
        // signature cancel()V.
        return "cancel";
    }

    @Override
    public final e.i.e_2 h() {
        return e.f.b.o.a(f.f_2.class);
    }

    @Override
    public final String j() {
        return "cancel()V";
    }

    @Override
    public Object c() {
        cancelCall();
        return r.a;
    }

    /**
     * Cancel call.
     */
    public final void cancelCall() {
        ((f.f_2) c_4).cancel();
    }
}
