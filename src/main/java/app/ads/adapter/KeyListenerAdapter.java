/*
 * Adapts a three-argument function to the dialog key listener interface. It passes the dialog, key
 * code and event through and unboxes the Boolean result.
 */
package app.ads.adapter;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class KeyListenerAdapter implements DialogInterface.OnKeyListener {

    KeyListenerAdapter(Function3 function) {
        this.function = function;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Object result = this.function.invoke(dialog, keyCode, event);
        // A null result throws here, and a result that is not a Boolean fails the cast.
        Intrinsics.checkExpressionValueIsNotNull(result, "invoke(...)");
        return (Boolean) result;
    }

    private final Function3 function;
}
