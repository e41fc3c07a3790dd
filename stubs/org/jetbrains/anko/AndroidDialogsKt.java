// Stand-in for Anko's Context.alert(messageResource, titleResource, init) (org.jetbrains.anko, not
// served by the registry); the app shows these alerts from AppCompat activities only.
package org.jetbrains.anko;

import android.content.Context;
import android.content.DialogInterface;

import org.jetbrains.anko.appcompat.v7.SupportAlertBuilderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AndroidDialogsKt {
    private AndroidDialogsKt() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static AlertBuilder<DialogInterface> alert(Context context, int messageResource, Integer titleResource,
            Function1<? super AlertBuilder<? extends DialogInterface>, Unit> init) {
        // Always builds on AppCompat's dialog, where Anko's Context.alert uses the framework
        // AlertDialog.
        return (AlertBuilder) DialogsKt.alert(context, SupportAlertBuilderKt.getAppcompat(), messageResource, titleResource, (Function1) init);
    }
}
