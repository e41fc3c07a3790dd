package app.ui.browser;

import android.content.DialogInterface;

import e.f.b.j;
import e.f.b.k;
import e.r;

/**
 * Stateless shared instance that pairs the platform OK string with NoOpDialogListener on the given
 * alert.
 */
final class OkAlertBuilder extends k implements e.f.a.b_2 {
    public static final OkAlertBuilder INSTANCE;

    static {
        OkAlertBuilder builder = new OkAlertBuilder();
        INSTANCE = builder;
    }

    OkAlertBuilder() {
        super(1);
    }

    public final void buildAlert(h.a.a.a_2<? extends DialogInterface> alert) {
        j.b(alert, "receiver$0");
        alert.a(android.R.string.ok, NoOpDialogListener.INSTANCE);
    }

    @Override
    public Object a(Object alert) {
        // This is a raw cast, so any other argument type throws ClassCastException.
        this.buildAlert((h.a.a.a_2)alert);
        return r.a;
    }
}
