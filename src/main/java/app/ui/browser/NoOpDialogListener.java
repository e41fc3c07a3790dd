package app.ui.browser;

import android.content.DialogInterface;

import e.f.b.j;
import e.f.b.k;
import e.r;

/**
 * Stateless, so the single INSTANCE serves every dialog, and a click runs no action.
 */
final class NoOpDialogListener extends k implements e.f.a.b_2 {
    public static final NoOpDialogListener INSTANCE;

    static {
        NoOpDialogListener listener = new NoOpDialogListener();
        INSTANCE = listener;
    }

    NoOpDialogListener() {
        super(1);
    }

    public final void onDialogClicked(DialogInterface it) {
        j.b(it, "it");
    }

    @Override
    public Object a(Object dialog) {
        // An argument that is not a DialogInterface fails here with ClassCastException.
        this.onDialogClicked((DialogInterface)dialog);
        return r.a;
    }
}
