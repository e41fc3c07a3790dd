// Stand-in for Anko's alert(...) functions on Context (org.jetbrains.anko, not served by the
// registry): the builder comes from the factory, gets the title and message, then the caller's init.
package org.jetbrains.anko;

import android.content.Context;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogsKt {
    private DialogsKt() {
    }

    public static <D extends DialogInterface> AlertBuilder<D> alert(Context context, Function1<? super Context, ? extends AlertBuilder<D>> factory,
            String message, String title, Function1<? super AlertBuilder<D>, Unit> init) {
        AlertBuilder<D> builder = factory.invoke(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (init != null) {
            init.invoke(builder);
        }
        return builder;
    }

    public static <D extends DialogInterface> AlertBuilder<D> alert(Context context, Function1<? super Context, ? extends AlertBuilder<D>> factory,
            int messageResource, Integer titleResource, Function1<? super AlertBuilder<D>, Unit> init) {
        String title = titleResource != null ? context.getString(titleResource) : null;
        return alert(context, factory, context.getString(messageResource), title, init);
    }
}
