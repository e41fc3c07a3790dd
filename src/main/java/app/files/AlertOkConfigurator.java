/*
 * Configures an Anko dialog by adding a positive button labelled with the platform's OK string. It
 * is shared as one instance, and its listener does nothing, so pressing OK only lets the dialog
 * close.
 */
package app.files;

import android.content.DialogInterface;

import org.jetbrains.anko.AlertBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Adds an "Ok" button that does nothing but close the dialog.
 */
final class AlertOkConfigurator extends Lambda implements Function1 {
    public static final AlertOkConfigurator INSTANCE = new AlertOkConfigurator();

    AlertOkConfigurator() {
        // Arity 1 tells the Kotlin Lambda base class that this function takes one argument.
        super(1);
    }

    @Override
    public Object invoke(Object alert) {
        invoke((AlertBuilder) alert);
        return Unit.INSTANCE;
    }

    public final void invoke(AlertBuilder<? extends DialogInterface> alert) {
        alert.positiveButton(android.R.string.ok, NoOpDialogListener.INSTANCE);
    }
}
