/*
 * Callable reference to ConsentDialogFragment.onKeyPressed, bound to one fragment and used by
 * KeyListenerAdapter. invoke unboxes the key code, casts the other arguments and calls the
 * fragment through its static accessor. getName, getOwner and getSignature describe the referenced
 * method for reflection.
 */
package app.ads.adapter;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class KeyPressFunction extends FunctionReference implements Function3 {

    KeyPressFunction(ConsentDialogFragment $receiver) {
        super(3, $receiver);
    }

    public final boolean onKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A null dialog or event throws before the fragment is reached.
        Intrinsics.checkParameterIsNotNull(dialog, "p1");
        Intrinsics.checkParameterIsNotNull(event, "p3");
        return ConsentDialogFragment.onKeyPressed((ConsentDialogFragment) this.receiver, dialog, keyCode, event);
    }

    @Override
    public Object invoke(Object dialog, Object keyCode, Object event) {
        // The key code arrives boxed, so it is read through Number.
        return this.onKeyPressed((DialogInterface) dialog, ((Number) keyCode).intValue(), (KeyEvent) event);
    }

    @Override
    public final String getName() {
        return "onKeyPressed";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ConsentDialogFragment.class);
    }

    @Override
    public final String getSignature() {
        return "onKeyPressed(Landroid/content/DialogInterface;ILandroid/view/KeyEvent;)Z";
    }
}
