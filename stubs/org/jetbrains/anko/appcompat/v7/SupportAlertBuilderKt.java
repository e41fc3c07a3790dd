// Stand-in for Anko's appcompat alert factory, Appcompat (org.jetbrains.anko.appcompat.v7, not
// served by the registry).
package org.jetbrains.anko.appcompat.v7;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.jetbrains.anko.AlertBuilder;

import kotlin.jvm.functions.Function1;

public final class SupportAlertBuilderKt {
    private SupportAlertBuilderKt() {
    }

    public static Function1<Context, AlertBuilder<AlertDialog>> getAppcompat() {
        return AppcompatAlertBuilder::new;
    }
}
