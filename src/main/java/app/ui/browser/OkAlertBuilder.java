/*
 * Singleton function object used as the init block of the missing-browser alert: invoke casts its
 * argument to an Anko AlertBuilder and adds a positive button labelled with the platform OK
 * string, whose click handler is NoOpDialogListener.
 */
package app.ui.browser;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class OkAlertBuilder extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final OkAlertBuilder INSTANCE;

    static {
        INSTANCE = new OkAlertBuilder();
    }

    OkAlertBuilder() {
        super(1);
    }

    public final void buildAlert(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> alert) {
        Intrinsics.checkParameterIsNotNull(alert, "receiver$0");
        alert.positiveButton(android.R.string.ok, NoOpDialogListener.INSTANCE);
    }

    @Override
    public Object invoke(Object alert) {
        // An argument that is not an AlertBuilder throws ClassCastException here.
        this.buildAlert((org.jetbrains.anko.AlertBuilder)alert);
        return Unit.INSTANCE;
    }
}
