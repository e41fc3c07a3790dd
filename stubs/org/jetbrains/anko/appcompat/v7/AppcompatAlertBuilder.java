// Stand-in for Anko's AppcompatAlertBuilder (org.jetbrains.anko.appcompat.v7, not served by the
// registry): AlertBuilder on AppCompat's AlertDialog.Builder.
package org.jetbrains.anko.appcompat.v7;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.jetbrains.anko.AlertBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Unlike Anko's class, this stub offers only title, message, two buttons labelled by resource, and
 * show(), with no ctx, build() or other setters.
 */
public final class AppcompatAlertBuilder implements AlertBuilder<AlertDialog> {
    private final AlertDialog.Builder builder;

    public AppcompatAlertBuilder(Context context) {
        this.builder = new AlertDialog.Builder(context);
    }

    @Override
    public void setTitle(CharSequence title) {
        builder.setTitle(title);
    }

    @Override
    public void setMessage(CharSequence message) {
        builder.setMessage(message);
    }

    @Override
    public void positiveButton(int buttonTextResource, Function1<? super DialogInterface, Unit> onClicked) {
        builder.setPositiveButton(buttonTextResource, (dialog, which) -> onClicked.invoke(dialog));
    }

    @Override
    public void negativeButton(int buttonTextResource, Function1<? super DialogInterface, Unit> onClicked) {
        builder.setNegativeButton(buttonTextResource, (dialog, which) -> onClicked.invoke(dialog));
    }

    @Override
    public AlertDialog show() {
        return builder.show();
    }
}
